/*
 * Shows a red-packet card sent by checkInfo's sender and lets the signed-in user open it. onCreate
 * inflates and binds the layout, sizes the card from the screen width and fills in the sender, the
 * title and the user's own avatar; showExpired then switches the card to its expired form when
 * needed. Tapping open plays a looping frame animation while the repository's openPacket request
 * runs. A non-null result, while the dialog is still showing, leads to the detail screen through
 * clickDetail; an error restores the button image and shows a toast. onCreate dereferences both
 * constructor arguments, so neither may be null.
 */
package com.belrebex.qoffice.biz.redpacket.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.didi.R;
import com.belrebex.protocol.redpacketstruct.RedPacketCheckInfo;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.im.model.RedPacketVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.redpacket.PacketDetailActivity;
import com.belrebex.qoffice.biz.redpacket.model.SubRedPacketDetailVO;

import io.reactivex.observers.DisposableObserver;

public class OpenBelongDialog extends Dialog {
    /**
     * Its height is set in onCreate from the screen width, so any height given in the layout is
     * overwritten.
     */
    @BindView(R.id.content_layout)
    View mContentLayout;
    @BindView(com.belrebex.base.R.id.from)
    TextView mFromView;
    @BindView(R.id.avatar)
    AvatarImageView mAvatarView;
    @BindView(R.id.name)
    TextView mNameView;
    @BindView(R.id.title)
    TextView mTitleView;
    @BindView(com.belrebex.hbcy.R.id.open)
    ImageView mOpenView;
    @BindView(com.belrebex.hbcy.R.id.look_detail)
    TextView mLookDetailView;
    /**
     * Only showExpired changes this view, giving it a smaller bottom margin on the expired card.
     */
    @BindView(com.belrebex.hbcy.R.id.org_logo_item)
    View mLogoView;
    @BindView(com.belrebex.base.R.id.bottom)
    View mBottomView;
    private RedPacketCheckInfo checkInfo;
    private RedPacketVo packetVo;

    /**
     * The check result and packet are only stored here; views do not exist until onCreate inflates
     * the layout.
     */
    public OpenBelongDialog(Context context, RedPacketCheckInfo checkInfo, RedPacketVo vo) {
        super(context, R.style.share_dialog);
        this.checkInfo = checkInfo;
        this.packetVo = vo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before ButterKnife.bind, because binding looks up every required
        // view in the inflated content and fails if one is absent.
        setContentView(com.belrebex.hbcy.R.layout.dialog_openbelong);
        ButterKnife.bind(this);
        // For a 1080px-wide screen at density 3, 40dp is 120px, so contentWidth is 960 and the
        // card height becomes (int)(960 × 1.323) = 1270.
        int contentWidth = getContext().getResources().getDisplayMetrics().widthPixels - AppUtils.dipToPx(getContext(), 40F);
        ViewGroup.LayoutParams lp = mContentLayout.getLayoutParams();
        lp.height = (int) (contentWidth * 1.323F);
        mContentLayout.setLayoutParams(lp);

        mFromView.setText("来自" + checkInfo.getFromUser().getName() + "的红包");
        mTitleView.setText(packetVo.getTitle());
        mAvatarView.setRadius(0);
        // The avatar and name show the signed-in account's phone and user id, not the sender's.
        mAvatarView.setUserAvatar(AccountManager.getInstance().getPhone(), AccountManager.getInstance().getUserId());
        mNameView.setText(AccountManager.getInstance().getPhone());
        mLookDetailView.setText(getContext().getString(com.belrebex.hbcy.R.string.red_packet_detail) + getContext().getString(com.belrebex.base.R.string.icon_font_xiayibu));
        // This runs after the packet title is set, so on an expired packet its text replaces that
        // title.
        showExpired();
    }

    private void showExpired() {
        // Only check status 3 changes the card; any other status leaves the layout as inflated.
        if (checkInfo.getCheckStatus() == 3) {
            mOpenView.setVisibility(View.GONE);
            mBottomView.setVisibility(View.GONE);
            mLookDetailView.setVisibility(View.VISIBLE);

            // The cast requires the logo's parent to be a RelativeLayout; any other parent throws
            // ClassCastException here.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mLogoView.getLayoutParams();
            lp.bottomMargin = AppUtils.dipToPx(getContext(), 6F);
            mLogoView.setLayoutParams(lp);

            mTitleView.setText("红包已过期");
        }
    }

    @OnClick(com.belrebex.hbcy.R.id.open)
    void clickOpen() {
        // Four frames of 100ms each give a 400ms cycle, and because an AnimationDrawable is not
        // one-shot by default it repeats until stop is called.
        final AnimationDrawable animation = new AnimationDrawable();
        animation.addFrame(getContext().getResources().getDrawable(com.belrebex.base.R.drawable.redbag_zy001), 100);
        animation.addFrame(getContext().getResources().getDrawable(com.belrebex.base.R.drawable.redbag_zy002), 100);
        animation.addFrame(getContext().getResources().getDrawable(com.belrebex.base.R.drawable.redbag_zy003), 100);
        animation.addFrame(getContext().getResources().getDrawable(com.belrebex.base.R.drawable.redbag_zy004), 100);
        mOpenView.setImageDrawable(animation);
        animation.start();
        // This dialog always sends 0.0 for both coordinates; it has no position to pass.
        DataRegistry.getInstance().getRedPacketRepository().openPacket(packetVo.getPacketId(), 0.0, 0.0)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new DisposableObserver<SubRedPacketDetailVO>() {
                    @Override
                    public void onNext(SubRedPacketDetailVO subRedPacketDetailVO) {
                        onSuccess(subRedPacketDetailVO);
                    }

                    public void onSuccess(SubRedPacketDetailVO result) {
                        // If the dialog was dismissed, or the result is null, the animation and
                        // the screen are left as they are.
                        if (isShowing() && result != null) {
                            animation.stop();
                            mOpenView.clearAnimation();
                            clickDetail();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors that arrive after dismissal are dropped without any message.
                        if (isShowing())
                            ErrorHandlers.handleGeneralError(e, (code, msg) -> onFailure(animation, code, msg));
                    }

                    @Override
                    public void onComplete() {

                    }

                    // The button is reset to its static image so the user can tap open again; the
                    // server's message is shown as a toast.
                    private void onFailure(AnimationDrawable animation, Integer code, String msg) {
                        animation.stop();
                        mOpenView.clearAnimation();
                        mOpenView.setImageResource(com.belrebex.base.R.drawable.redbag_open);
                        ToastUtils.show(getContext(), msg);
                    }
                });
    }

    @OnClick(R.id.close)
    void clickClose() {
        dismiss();
    }

    @OnClick(com.belrebex.hbcy.R.id.look_detail)
    void clickDetail() {
        // Shared by the detail link and the success path; the packet id is converted to a
        // primitive long, and the dialog closes right after the activity starts.
        PacketDetailActivity.start(getContext(), Long.valueOf(packetVo.getPacketId()).longValue(), packetVo.getType());
        dismiss();
    }
}
