/*
 * Builds the invite/share screen. onCreate chooses which share icons to show from
 * OrgTypeManager.hasOrgs() and whether a routed ShareService exists. It then starts a background
 * task that renders a QR code of UrlConfig.shareHomeUrl into qrBitmap, which is posted back to the
 * main thread for display and recycled in onDestroy. Icon taps go through onIconClick to either
 * the contact picker, which leads to an invite SMS in onActivityResult, or to a QQ, WeChat or
 * Moments share. Repeated taps on the QR image toggle a stored log switch.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.sankuai.waimai.router.Router;
import com.belrebex.base.core.share.QqShare;
import com.belrebex.base.core.share.WechatShare;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.ComponentManager;
import com.belrebex.component.helpers.MainThread;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.core.widget.imageview.IconView;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.open.OrgTypeManager;
import com.belrebex.router.service.ShareService;
import com.belrebex.uban.UrlConfig;

import java.util.List;

public class ShareActivity extends SwipeBackActivity implements IconView.OnIconClickListener {

    /**
     * These fields are filled by ShareActivity_ViewBinding, so they must stay non-private and keep
     * these ids.
     */
    @BindView(R.id.share_uban)
    IconView ivUban;
    @BindView(R.id.share_qq)
    IconView ivQQ;
    @BindView(R.id.share_wechat)
    IconView ivWeChat;
    @BindView(R.id.share_moment)
    IconView ivMoment;

    @BindView(R.id.scanIcon)
    ImageView erweima;

    @BindView(R.id.share_to)
    RelativeLayout shareTo;

    /**
     * Written on the background thread by loadQrCode, read on the main thread by showQrCode, and
     * recycled in onDestroy.
     */
    private Bitmap qrBitmap;
    
    private ShareService shareService;

    public static void start(Context context) {
        Intent intent = new Intent(context, ShareActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is null when the router has no "share" implementation. In that case the three
        // third-party share icons are hidden below.
        shareService = Router.getService(ShareService.class, "share");
        initBack();

        // The in-app invite icon is offered only to users with no orgs. Otherwise it is hidden and
        // never gets a click listener.
        if (OrgTypeManager.getInstance().hasOrgs()) {
            ivUban.setVisibility(View.GONE);
        } else {
            ivUban.setIconClickListener(this);
            ivUban.setActionMode(2);
        }

        // The whole share row is hidden only when both paths are gone: the invite icon (orgs
        // exist) and the third-party icons (no service).
        if (OrgTypeManager.getInstance().hasOrgs() && shareService == null) {
            shareTo.setVisibility(View.GONE);
        }

        // Only the visible icons are registered with this activity, so onIconClick can only see
        // ids of shown icons.
        if (shareService == null) {
            ivQQ.setVisibility(View.GONE);
            ivWeChat.setVisibility(View.GONE);
            ivMoment.setVisibility(View.GONE);
        } else {
            ivQQ.setIconClickListener(this);
            ivQQ.setActionMode(2);

            ivWeChat.setIconClickListener(this);
            ivWeChat.setActionMode(2);

            ivMoment.setIconClickListener(this);
            ivMoment.setActionMode(2);
        }

        // QR generation runs off the main thread under the task name "code", so a slow encode does
        // not block onCreate.
        runInBackground("code", ShareActivity.this::loadQrCode);
    }

    /**
     * The QR code is sized by the base module's erweima_size dimension. A null result leaves the
     * image view untouched; otherwise display is posted to the main thread, because views may only
     * be changed there.
     */
    private void loadQrCode() {
        qrBitmap = AppUtils.createQrCode(UrlConfig.shareHomeUrl, getResources().getDimensionPixelSize(com.belrebex.base
                .R.dimen.erweima_size));
        if (qrBitmap != null) {
            MainThread.post(ShareActivity.this::showQrCode);
        }
    }

    private void showQrCode() {
        erweima.setImageBitmap(qrBitmap);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where QR generation failed or has not yet produced a
        // bitmap.
        if (qrBitmap != null) {
            qrBitmap.recycle();
        }
    }

    private void pickContact() {
        // Request code 111 is the value onActivityResult checks. The other arguments are passed
        // through unchanged.
        SelectPersonActivity.startForResultWithBiz(this, 12, 2, 1, 1, 65, 111);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks return at once without sending anything.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 111) {
            List<UserVo> userList = IntentWrapper.getExtra(data, "userList");
            // A null or empty list sends nothing. With several users picked, only the first one
            // gets the invite SMS.
            if (userList != null && userList.size() > 0) {
                UserVo user = userList.get(0);
                // The progress dialog opened here is closed on both the success path and the
                // exception path of the callback.
                showProgressDialog(getString(com.belrebex.base.R.string.msg_sending));
                DataRegistry.getInstance().getContactsRepository().sendInviteSms(user.orgId, user.mobile, new
                        DataCallback2(ShareActivity.this) {
                            @Override
                            public void onDataSuccess(Object o) {
                                handleSuccess((Void) o);
                            }

                            public void handleSuccess(Void result) {
                                ShareActivity.this.hideProgressDialog();
                                // The success toast is skipped once the activity is finishing,
                                // though the dialog is still hidden.
                                if (!ShareActivity.this.isFinishing())
                                ShareActivity.this.showToast(getString(com.belrebex.base.R.string.send_sms_success));
                            }

                            @Override
                            public void onException(int function, String errorCode) {
                                ShareActivity.this.hideProgressDialog();
                                // The dialog is closed first; the rest of the error handling is
                                // left to DataCallback2.
                                super.onException(function, errorCode);
                            }
                        });
            }
        }
    }

    private void shareToWeChat() {
        // The same call as shareToMoments except that the second argument is true here. The
        // out_share thumbnail is decoded again on every tap.
        WechatShare.getInstance().share(this, true, getString(com.belrebex.base.R.string.share_title),
                getString(com.belrebex.base.R.string.share_content), BitmapFactory.decodeResource
                        (this.getResources(), R.drawable.out_share), UrlConfig.shareHomeUrl);
    }

    private void shareToMoments() {
        WechatShare.getInstance().share(this, false, getString(com.belrebex.base.R.string.share_title),
                getString(com.belrebex.base.R.string.share_content), BitmapFactory.decodeResource
                        (this.getResources(), R.drawable.out_share), UrlConfig.shareHomeUrl);
    }

    private void shareToQq() {
        // Same title, text and URL as the WeChat shares, with an empty string in the slot where
        // WeChat receives a thumbnail bitmap.
        QqShare.getInstance().share(this, getString(com.belrebex.base.R.string.share_title),
                getString(com.belrebex.base.R.string.share_content), "", UrlConfig.shareHomeUrl);
    }

    @Override
    public void onIconClick(IconView iconView) {
        // Ids that match no case fall through to the empty default.
        int checkId = iconView.getId();
        switch (checkId) {
            case R.id.share_uban:
                pickContact();
                break;
            case R.id.share_qq:
                shareToQq();
                break;
            case R.id.share_wechat:
                shareToWeChat();
                break;
            case R.id.share_moment:
                shareToMoments();
                break;
            default:
                break;
        }
    }

    /**
     * Hidden toggle on the QR image. When the switch is on, one tap turns it off. Otherwise each
     * tap restarts a 1000 ms timer that resets clickCount, so taps must come less than a second
     * apart. From the third tap a toast shows how many remain, for example 8 - 3 = 5. The eighth
     * tap turns the switch on.
     */
    @OnClick(R.id.scanIcon)
    void swichLog(View view) {
        boolean isOpenLogSwitch = PreferenceHelper.getInstance().getBooleanWithDefault("login_log_switch", false);
        if (isOpenLogSwitch) {
            PreferenceHelper.getInstance().putBoolean2("login_log_switch", false);
            ToastUtils.show(this, getString(com.belrebex.base.R.string.close_log_switch));
        } else {
            // 展示开发日志
            ComponentManager.getInstance().getMainHandler().removeCallbacks(resetClickRunnable);
            // Re-posting after removeCallbacks keeps the count alive only while taps continue; a
            // one-second pause zeroes it.
            ComponentManager.getInstance().getMainHandler().postDelayed(resetClickRunnable, clickResetDelay);
            clickCount++;
            if (clickCount >= 3) {
                // The check is exact equality, so only the eighth tap turns the switch on. After
                // that, the saved true sends the next tap down the turn-off branch.
                if (clickCount == logClickThreshold) {
                    PreferenceHelper.getInstance().putBoolean2("login_log_switch", true);
                    ToastUtils.show(this, getString(com.belrebex.base.R.string.open_log_switch));
                    // The view is disabled for 2000 ms so extra taps right after turning the
                    // switch on cannot fall straight into the turn-off branch.
                    view.setClickable(false);

                    ComponentManager.getInstance().getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The view is re-enabled only while isFinished() reports false.
                            if (!isFinished()) {
                                view.setClickable(true);
                            }
                        }
                    }, 2000);
                } else {
                    ToastUtils.show(this, getString(com.belrebex.base.R.string.open_log_prompt,
                            logClickThreshold - clickCount));
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.share_setting;
    }

    /**
     * The number of quick taps needed to turn the log switch on; the prompt toast counts down to
     * it.
     */
    private int logClickThreshold = 8;

    private int clickCount = 0;

    /**
     * Milliseconds of inactivity after which resetClickRunnable clears the tap count.
     */
    private int clickResetDelay = 1000;

    /**
     * Posted on the main handler by swichLog; it only zeroes the tap counter.
     */
    Runnable resetClickRunnable = new Runnable() {
        @Override
        public void run() {
            clickCount = 0;
        }
    };

}
