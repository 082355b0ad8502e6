/*
 * Shows a received red packet, from its sender's avatar and name, and opens it with the device
 * position when one is set. onCreate sizes the card, the top band and the open button from the
 * screen width, then checkInfo's status chooses the title and which of the open button, the detail
 * link and the address row appear. clickOpen animates the button while openPacket runs; a non-null
 * result goes to the detail screen, and failure codes 6008 and 6009 redraw the card the way
 * statuses 2 and 3 do. setPosition supplies the coordinates used by both clickOpen and
 * clickAddressScope.
 */
package com.belrebex.qoffice.biz.redpacket.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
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

import com.amap.api.maps.model.LatLng;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.redpacketstruct.RedPacketCheckInfo;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.im.model.RedPacketVo;
import com.belrebex.qoffice.biz.navigation.PositionDetailActivity;
import com.belrebex.qoffice.biz.redpacket.PacketDetailActivity;
import com.belrebex.qoffice.biz.redpacket.model.SubRedPacketDetailVO;

import io.reactivex.observers.DisposableObserver;

public class OpenPacketDialog extends Dialog {

    @BindView(com.belrebex.didi.R.id.content_layout)
    View mContentLayout;
    @BindView(com.belrebex.didi.R.id.avatar)
    AvatarImageView mAvatarView;
    @BindView(com.belrebex.didi.R.id.name)
    TextView mNameView;
    @BindView(com.belrebex.didi.R.id.title)
    TextView mTitleView;
    @BindView(R.id.open)
    ImageView mOpenView;
    @BindView(R.id.reapacket_desc)
    TextView mDescView;
    @BindView(R.id.top_bg)
    View mTopView;
    @BindView(R.id.look_detail)
    TextView mLookDetailView;
    @BindView(R.id.address_not_scope)
    View mAddressView;
    @BindView(R.id.scope_txt)
    TextView mScopeView;
    private RedPacketVo redPacketVo;
    /**
     * Stays null until setPosition is called; null is passed on to the position screen as it is.
     */
    private LatLng position;
    private RedPacketCheckInfo checkInfo;

    public OpenPacketDialog(Context context, RedPacketCheckInfo checkInfo, RedPacketVo redPacketVo) {
        super(context, com.belrebex.didi.R.style.share_dialog);
        this.redPacketVo = redPacketVo;
        this.checkInfo = checkInfo;
    }

    /**
     * Only affects clicks made after it is called, because the coordinates are read when open or
     * the address row is tapped.
     */
    public void setPosition(LatLng position) {
        this.position = position;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_openpacket);
        ButterKnife.bind(this);
        // setFlags keeps the paint's existing flags and adds the underline flag.
        mScopeView.getPaint().setFlags(mScopeView.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        int contentWidth = getContext().getResources().getDisplayMetrics().widthPixels - AppUtils.dipToPx(getContext(), 40F);
        ViewGroup.LayoutParams lp = mContentLayout.getLayoutParams();
        // With contentWidth 960, the card height becomes (int)(960 × 1.28) = 1228.
        lp.height = (int) (contentWidth * 1.28F);
        mContentLayout.setLayoutParams(lp);

        ViewGroup.LayoutParams topLp = mTopView.getLayoutParams();
        // With contentWidth 960, the top band height becomes (int)(960 × 0.89) = 854.
        topLp.height = (int) (contentWidth * 0.89F);
        mTopView.setLayoutParams(topLp);

        RelativeLayout.LayoutParams lpp = (RelativeLayout.LayoutParams) mOpenView.getLayoutParams();
        // Division binds before subtraction, so only the 96dp value is halved: at density 3 that
        // is 288 / 2 = 144, giving a top margin of 854 − 144 = 710.
        lpp.topMargin = topLp.height - AppUtils.dipToPx(getContext(), 96F) / 2;
        mOpenView.setLayoutParams(lpp);
        // Unlike OpenBelongDialog, the avatar and name here are the sender's.
        mAvatarView.setUserAvatar(checkInfo.getFromUser().getName(), checkInfo.getFromUser().getUid());
        mNameView.setText(checkInfo.getFromUser().getName());
        // Packet type 4 selects the alternate description text; every other type uses the plain
        // one.
        if (redPacketVo.getType() == 4) {
            mDescView.setText("给你发了一个位置红包");
        } else {
            mDescView.setText("给你发了一个红包");
        }

        // Statuses other than 2, 3, 4 and 5 change nothing here, so the title and the view
        // visibilities stay as the layout defines them.
        if (checkInfo.getCheckStatus() == 4) { //可以抢
            mOpenView.setVisibility(View.VISIBLE);
            mTitleView.setText(redPacketVo.getTitle());
        } else if (checkInfo.getCheckStatus() == 3) {
            mTitleView.setText("红包已过期");
            // For packet type 1 an expired packet shows no detail link.
            if (redPacketVo.getType() != 1) {
                mLookDetailView.setVisibility(View.VISIBLE);
            }
        } else if (checkInfo.getCheckStatus() == 2) {
            mTitleView.setText("手慢了，红包已领完");
            mLookDetailView.setVisibility(View.VISIBLE);
        } else if (checkInfo.getCheckStatus() == 5){
            mTitleView.setText("你不在位置范围内");
            mAddressView.setVisibility(View.VISIBLE);
            mLookDetailView.setVisibility(View.VISIBLE);
        }
        // The detail label is the detail string followed by the icon-font glyph string, set for
        // every status even when the link stays hidden.
        mLookDetailView.setText(getContext().getString(R.string.red_packet_detail) + getContext().getString(com.belrebex.base.R.string.icon_font_xiayibu));
    }

    @OnClick(R.id.open)
    void clickOpen() {
        final AnimationDrawable animation = new AnimationDrawable();
        animation.addFrame(getContext().getResources().getDrawable(com.belrebex.base.R.drawable.redbag_zy001), 100);
        animation.addFrame(getContext().getResources().getDrawable(com.belrebex.base.R.drawable.redbag_zy002), 100);
        animation.addFrame(getContext().getResources().getDrawable(com.belrebex.base.R.drawable.redbag_zy003), 100);
        animation.addFrame(getContext().getResources().getDrawable(com.belrebex.base.R.drawable.redbag_zy004), 100);
        mOpenView.setImageDrawable(animation);
        animation.start();
        // Without a position, latitude and longitude are both sent as 0.
        double x = 0;
        double y = 0;
        if (position != null) {
            x = position.latitude;
            y = position.longitude;
        }
        // The latitude goes into x and the longitude into y, in that order.
        DataRegistry.getInstance().getRedPacketRepository().openPacket(redPacketVo.getPacketId(), x, y)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new DisposableObserver<SubRedPacketDetailVO>() {
                    @Override
                    public void onNext(SubRedPacketDetailVO subRedPacketDetailVO) {
                        onSuccess(subRedPacketDetailVO);
                    }

                    public void onSuccess(SubRedPacketDetailVO result) {
                        // The same guard as in OpenBelongDialog: a null result or a dismissed
                        // dialog leaves the animation running and the card unchanged.
                        if (isShowing() && result != null) {
                            animation.stop();
                            mOpenView.clearAnimation();
                            clickDetail();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isShowing())
                            ErrorHandlers.handleGeneralError(e, (code, msg) -> onFailure(animation, code, msg));
                    }

                    @Override
                    public void onComplete() {
                    }

                    private void onFailure(AnimationDrawable animation, Integer code, String msg) {
                        animation.stop();
                        mOpenView.clearAnimation();
                        mOpenView.setImageResource(com.belrebex.base.R.drawable.redbag_open);
                        // Code 6008 hides the button and repeats the status 2 layout, and 6009
                        // repeats the status 3 layout, including its rule for type 1; any other
                        // code only shows the message as a toast.
                        if (code == 6008) {
                            mOpenView.setVisibility(View.GONE);
                            mTitleView.setText("手慢了，红包已领完");
                            mLookDetailView.setVisibility(View.VISIBLE);
                        } else if (code == 6009) {
                            mOpenView.setVisibility(View.GONE);
                            mTitleView.setText("红包已过期");
                            if (redPacketVo.getType() != 1) {
                                mLookDetailView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ToastUtils.show(getContext(), msg);
                        }
                    }
                });
    }

    @OnClick(com.belrebex.didi.R.id.close)
    void clickClose() {
        dismiss();
    }

    @OnClick(R.id.look_detail)
    void clickDetail() {
        // Starts the detail screen with the packet id as it is and then closes the dialog; the
        // success path also runs this method.
        PacketDetailActivity.start(getContext(), redPacketVo.getPacketId(), redPacketVo.getType());
        dismiss();
    }

    @OnClick(R.id.address_not_scope)
    void clickAddressScope(){
        // The dialog stays open, and position may still be null at this point.
        PositionDetailActivity.start(getContext(), redPacketVo.getAddress(), position);
    }
}
