/*
 * Routes a scanned QR string to one action: meeting or activity sign-in, joining or opening a
 * group chat, opening a person's detail page, approving a desktop or ticket login, opening an
 * invoice page, opening a plain URL in the web view, or showing the raw text in a dialog.
 * handleResult tests the parsed URI in a fixed order and returns at the first branch that starts
 * work. A branch whose parameters are missing falls through to the URL check and then the text
 * dialog. The scanning flag lets the caller hold off new scans while one is handled, and the
 * signing flag blocks a second sign request while one is in flight.
 */
package com.belrebex.qoffice.biz.qrcode;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belrebex.base.R;
import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.util.Pair2;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.component.AppContext;
import com.belrebex.component.helpers.MainThread;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.core.eventbus.ActivityChangeEvent;
import com.belrebex.core.eventbus.MeetChangeEvent;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.activity.filter.ActivityApiImpl;
import com.belrebex.qoffice.biz.friends.data.FriendSource;
import com.belrebex.qoffice.biz.im.AddGroupActivity;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;
import com.belrebex.qoffice.biz.workbench.meetremind.MeetRemindUtils;
import com.belrebex.qoffice.biz.workbench.team.MeetSignManager;
import com.belrebex.uban.UrlConfig;

import de.greenrobot.event.EventBus;

import io.reactivex.observers.DisposableObserver;

import java.net.URL;

public class QrcodeResultHandler {
    private Activity      activity;
    /**
     * Set when a non-empty result is accepted and cleared only by resetScanning or by dismissing
     * the text dialog. Paths that start another screen or finish the activity leave it true.
     */
    private boolean       scanning;
    /**
     * Set just before a sign request is sent and cleared in onComplete or onSignError, so taps
     * during a request are ignored.
     */
    private boolean signing = false;

    public QrcodeResultHandler(Activity activity) {
        this.activity = activity;
    }

    public void setScanning(boolean scanning) {
        this.scanning = scanning;
    }

    public boolean isScanning() {
        return scanning;
    }

    /**
     * finish tells the navigation branches whether to close the host activity after starting the
     * next screen. Most of them honour it, but joining a new group and the sign paths do not. An
     * empty or null result returns at once and leaves scanning untouched.
     */
    public void handleResult(final String result, final boolean finish) {
        if (TextUtils.isEmpty(result)) {
            return;
        }

        // Set before any branch so that isScanning reports true while the asynchronous requests
        // below are still running.
        scanning = true;
        String host = "";
        String cmd = "";
        String userId;
        String groupId;
        String token;
        final String uid;

        // For plain text such as "hello", getHost returns null. The host branches are then skipped
        // and the text reaches the URL check and the dialog.
        Uri uri = Uri.parse(result);
        if (uri != null) {

            host = uri.getHost();
            // Codes on the app's own domain are checked for sign-in, group, uid and weblogin in
            // that order. The first check that starts work returns.
            if (!TextUtils.isEmpty(host) && host.equals(UrlConfig.domain)) {
                cmd = uri.getQueryParameter("cmd");
                //参会签到
                if (!TextUtils.isEmpty(cmd)
                        && ("meetsign".equals(cmd) || "activitysign".equals(cmd))) {
                    String meetId = uri.getQueryParameter("id");
                    String code = uri.getQueryParameter("code");

                    // The scanned code is passed through getSignCode together with the id. If the
                    // id or the resulting code is empty, sign-in is skipped and the group and uid
                    // checks run next.
                    code = MeetRemindUtils.getSignCode(meetId, code);

                    if (!TextUtils.isEmpty(meetId) && !TextUtils.isEmpty(code)) {
                        if ("meetsign".equals(cmd)) {
                            signMeeting(meetId, code);
                        } else if ("activitysign".equals(cmd)) {
                            signActivity(meetId, code);
                        }

                        return;
                    }
                }

                // A groupId alone is not enough. joinGroup also needs userId and token and returns
                // false without them, so the uid check can still run.
                groupId = uri.getQueryParameter("groupId");

                if (!TextUtils.isEmpty(groupId)) {
                    userId = uri.getQueryParameter("userId");
                    token = uri.getQueryParameter("token");

                    if (joinGroup(userId, groupId, token, finish)) {
                        return;
                    }
                }

                //查看名片
                uid = uri.getQueryParameter("uid");
                if (!TextUtils.isEmpty(uid)) {
                    openPersonDetail(uid, finish);
                    return;
                }

                //电脑端扫码登录
                String path = uri.getPath();
                // contains matches "weblogin" anywhere in the path, for example
                // "/app/weblogin/confirm".
                if (!TextUtils.isEmpty(path) && path.contains("weblogin")) {
                    final String loginToken = uri.getQueryParameter("token");
                    if (!TextUtils.isEmpty(loginToken)) {
                        showLoading(activity.getString(R.string.qrcode_handling));
                        // The scanning user's account name goes along with the token. On success,
                        // the name the callback returns is passed with the token to
                        // QrcodeLoginActivity.
                        DataRegistry.getInstance().getLoginRepository().checkQrLogin(loginToken, AccountManager.getInstance().getUserName(), new DataCallback2<String>(activity) {

                            @Override
                            public void onDataSuccess(String data) {
                                onLoginSuccess(data);
                            }

                            @Override
                            public void onException(int errorCode, String message) {
                                // super keeps the base callback's own error handling. The lines
                                // after it remove the loading indicator and re-allow scanning
                                // after the delay.
                                super.onException(errorCode, message);
                                hideLoading();
                                resetScanning();
                            }

                            public void onLoginSuccess(String userName) {
                                hideLoading();
                                QrcodeLoginActivity.start(activity, loginToken, userName);
                                if (finish) {
                                    activity.finish();
                                }
                            }
                        });
                        return;
                    }

                }
            }
            else if (!TextUtils.isEmpty(host) && host.equals("pis.baiwang.com")) {
                // A code from the invoice host is only handled when it carries encodeID. The whole
                // scanned string, not only the parameter, is opened in the invoice web view.
                if (!TextUtils.isEmpty(uri.getQueryParameter("encodeID"))) {
                    CommonWebViewActivity.startWithInvoice(activity, result, 1);
                    return;
                }
            }
            else if (!TextUtils.isEmpty(host)
                    && (host.equals("ticket.one.example") || host.equals("ticket.two.example"))) {
                // Both ticket hosts use checkTicketLogin instead of checkQrLogin, and
                // QrcodeLoginActivity is started with an extra argument of 1.
                final String ticket = uri.getQueryParameter("ticket");
                if (!TextUtils.isEmpty(ticket)) {
                    showLoading(activity.getString(R.string.qrcode_handling));
                    DataRegistry.getInstance().getLoginRepository().checkTicketLogin(ticket, new DataCallback2<String>(activity) {

                        @Override
                        protected void onDataSuccess(String data) {
                            onLoginSuccess(data);
                        }

                        protected void onLoginSuccess(String userName) {
                            hideLoading();
                            QrcodeLoginActivity.start(activity, ticket, userName, 1);
                            if (finish) {
                                activity.finish();
                            }
                        }

                        @Override
                        public void onException(int errorCode, String message) {
                            super.onException(errorCode, message);
                            hideLoading();
                            resetScanning();
                        }
                    });
                    return;
                }

            }
            else if (result.contains("qrlogin.example/l")) {
                //二维码登录
                String token1 = uri.getQueryParameter("token");
                if (!TextUtils.isEmpty(token1)) {
                    showLoading(activity.getString(R.string.qrcode_handling));
                    DataRegistry.getInstance().getLoginRepository().checkQrLogin(token1, AccountManager.getInstance().getUserName(), new DataCallback2<String>(activity) {

                        @Override
                        public void onDataSuccess(String data) {
                            onLoginSuccess(data);
                        }

                        @Override
                        public void onException(int errorCode, String message) {
                            super.onException(errorCode, message);
                            hideLoading();
                            resetScanning();
                        }

                        public void onLoginSuccess(String userName) {
                            hideLoading();
                            QrcodeLoginActivity.start(activity, token1, userName);
                            if (finish) {
                                activity.finish();
                            }
                        }
                    });
                    return;
                }
            }
        }

        boolean isUrl = false;
        try {
            new URL(result);
            isUrl = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isUrl) {
            CommonWebViewActivity.start(activity, result);
            return;
        }

        // Reached only for text that no branch above handled and that is not a URL. The dialog
        // shows the raw text. Because isUrl is false here, the confirm text is blanked and the
        // cancel button gets the confirm label.
        final CommonDialog commonDialog = new CommonDialog(activity);
        commonDialog.setTitle(activity.getString(R.string.qrcode_result));

        TextView textView = (TextView) View.inflate(activity, com.belrebex.didi.R.layout.dialog_text_view, null);
        textView.setText(result);
        commonDialog.setCustomView(textView);
        commonDialog.setConfirmText(activity.getString(R.string.qrcode_goNet));
        if (! isUrl) {
            commonDialog.setCancelText(activity.getString(R.string.confirm));
            commonDialog.setConfirmText("");
        }

        commonDialog.show();

        // Dismissing the dialog re-allows scanning at once, with no delay.
        commonDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                scanning = false;
            }
        });
    }

    /**
     * Clears scanning on the main thread after 1000 ms, and only while the activity is still
     * alive. Until then isScanning keeps reporting true. If the activity is finishing, the flag
     * stays set.
     */
    private void resetScanning() {
        MainThread.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity != null && !activity.isFinishing()) {
                    scanning = false;
                }
            }
        }, 1000);
    }

    // A sign code whose id is no number is dropped, and scanning goes on.
    private Long parseSignId(String meetingId) {
        try {
            // For example "42" gives 42L, while "abc" or a value outside the long range throws and
            // gives null.
            return Long.parseLong(meetingId);
        } catch (NumberFormatException e) {
            resetScanning();
            return null;
        }
    }

    /**
     * Parses the id, marks signing, shows loading and sends meetSign. Any result finishes the
     * activity and shows the outcome after one second. An error shows a toast and re-allows
     * scanning. A second call while one is pending returns without doing anything.
     */
    private void signMeeting(final String meetingId, final String code) {
        if (signing) {
            return;
        }

        // A bad id returns before signing is set, so later sign attempts are not blocked.
        Long id = parseSignId(meetingId);
        if (id == null) {
            return;
        }

        signing = true;
        showLoading(activity.getString(R.string.qrcode_handling));
        MeetSignManager.getInstance().meetSign(id, code)
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new DisposableObserver<Pair2<Integer, Long>>() {
                    @Override
                    public void onNext(Pair2<Integer, Long> integerLongPair2) {
                        onSignResult(integerLongPair2);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The throwable is handed to handleResourceError, which reports back
                        // through onSignError with a code and a message.
                        ErrorHandlers.handleResourceError(e, (integer, s) -> onSignError(integer, s));
                    }

                    @Override
                    public void onComplete() {
                        // RxJava calls either onComplete or onError, never both, so the error path
                        // clears signing itself in onSignError.
                        signing = false;
                    }

                    public void onSignResult(Pair2<Integer, Long> sign) {
                        // A first value of 0 is the only case that posts MeetChangeEvent, using
                        // the meeting id parsed again from the string. Other values still finish
                        // the activity and get their toast.
                        if (sign.getFirst() == 0) {
                            EventBus.getDefault()
                                    .post(new MeetChangeEvent(Long.valueOf(meetingId).longValue(),
                                            3, true));
                        }
                        // The toast is posted 1000 ms ahead while the activity finishes right
                        // away, so it appears after the screen has closed.
                        MainThread.postDelayed(() -> showSignToast(sign), 1000);
                        hideLoading();
                        activity.finish();
                    }

                    private void showSignToast(Pair2<Integer, Long> sign) {
                        MeetRemindUtils.showSignResult(sign.getFirst(), sign.getSecond());
                    }

                    private void onSignError(Integer code2, String message) {
                        // Codes 1007 and 1015 are shown with the meet_sign_be_closed text, 1004
                        // and 1014 with meet_sign_not_allow, and 1011 with meet_sign_qr_invalid.
                        // Any other code keeps the message it came with.
                        if (code2 == 1007
                                || code2 == 1015) {
                            message = activity.getString(com.belrebex.hbcy.R.string.meet_sign_be_closed);
                        }
                        else if (code2 == 1004
                                || code2 == 1014) {
                            message = activity.getString(com.belrebex.hbcy.R.string.meet_sign_not_allow);
                        }
                        else if (code2 == 1011) {
                            message = activity.getString(com.belrebex.hbcy.R.string.meet_sign_qr_invalid);
                        }

                        hideLoading();
                        ToastUtils.show(AppContext.getContext(), message);
                        resetScanning();
                        signing = false;
                    }


                })
        ;
    }

    /**
     * Follows the same flow as signMeeting, but uses activitySign and handleActivityError, posts
     * ActivityChangeEvent on a first value of 0, and shows error messages unchanged.
     */
    private void signActivity(final String meetingId, final String code) {
        if (signing) {
            return;
        }

        Long id = parseSignId(meetingId);
        if (id == null) {
            return;
        }

        signing = true;
        showLoading(activity.getString(R.string.qrcode_handling));
        ActivityApiImpl.getInstance().activitySign(id, code)
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new DisposableObserver<Pair2<Integer, Long>>() {
                    @Override
                    public void onNext(Pair2<Integer, Long> integerLongPair2) {
                        onSignResult(integerLongPair2);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandlers.handleActivityError(e, (integer, s) -> onSignError(integer, s));
                    }

                    @Override
                    public void onComplete() {
                        signing = false;
                    }

                    public void onSignResult(Pair2<Integer, Long> sign) {
                        if (sign.getFirst() == 0) {
                            EventBus.getDefault().post(new ActivityChangeEvent(true));
                        }
                        MainThread.postDelayed(() -> showSignToast(sign), 1000);
                        hideLoading();
                        activity.finish();
                    }

                    private void showSignToast(Pair2<Integer, Long> sign) {
                        MeetRemindUtils.showSignResult(sign.getFirst(), sign.getSecond());
                    }

                    private void onSignError(Integer code2, String message) {
                        hideLoading();
                        ToastUtils.show(AppContext.getContext(), message);
                        resetScanning();
                        signing = false;
                    }


                })
        ;
    }

    /**
     * Returns false when any argument is empty or when groupId does not parse or parses to 0, so
     * handleResult goes on to the next check. Otherwise it returns true. A group already held
     * locally opens its chat and finishes the activity if asked. An unknown group opens
     * AddGroupActivity with the user and token and never finishes the activity.
     */
    private boolean joinGroup(String userId, String groupId, String token, boolean finish) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(groupId) || TextUtils.isEmpty(token)) {
            return false;
        }

        long id = 0L;
        try {
            id = Long.valueOf(groupId);
        } catch (Exception ignored) {
        }
        if (id == 0L) {
            return false;
        }

        if (DataRegistry.getInstance().getContactsGroupRepository().getGroup(id) != null) {
            ChatDetailActivity.startChatById(activity, groupId, 2);
            if (finish) {
                activity.finish();
            }
            return true;
        } else {
            AddGroupActivity.start(activity, Long.valueOf(groupId), userId, token);
            return true;
        }
    }

    /**
     * uid "0" or a non-number returns false before any request. Otherwise loading is shown, the
     * user name is fetched by uid, and PersonDetailActivity opens with FriendSource.SOURCE_SCAN. A
     * failure hides loading and re-allows scanning after the delay.
     */
    private boolean openPersonDetail(final String uid, final boolean finish) {
        if (TextUtils.isEmpty(uid)) {
            return false;
        }

        long userId = 0L;
        try {
            userId = Long.parseLong(uid);
        } catch (Exception ignored) {
        }

        if (userId == 0L) {
            return false;
        }

        showDefaultLoading();
        DataRegistry.getInstance().getFriendsRepository().getUserName(String.valueOf(uid), new DataCallback2<String>(activity) {
            @Override
            public void onDataSuccess(String data) {
                onPersonLoaded(data);
            }

            public void onPersonLoaded(String userName) {
                hideLoading();
                PersonDetailActivity.startByUser(activity, userName, uid, "", FriendSource.SOURCE_SCAN);
                if (finish) {
                    activity.finish();
                }
            }

            @Override
            public void onException(int errorCode, String message) {
                super.onException(errorCode, message);
                hideLoading();
                resetScanning();
            }
        });
        return true;
    }

    /**
     * This and the two helpers below act only when the host is an AppBaseActivity. Any other
     * activity gets no progress dialog and no error from them.
     */
    private void showDefaultLoading() {
        if (activity != null && activity instanceof AppBaseActivity) {
            ((AppBaseActivity) activity).showProgressDialog();
        }
    }

    private void showLoading(String message) {
        if (activity != null && activity instanceof AppBaseActivity) {
            ((AppBaseActivity) activity).showProgressDialog(message);
        }
    }

    private void hideLoading() {
        if (activity != null && activity instanceof AppBaseActivity) {
            ((AppBaseActivity) activity).hideProgressDialog();
        }
    }

}
