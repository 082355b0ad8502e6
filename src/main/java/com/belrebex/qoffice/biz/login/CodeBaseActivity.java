/*
 * Base screen for entering a verification code sent to a phone number. It reads phone, userId and
 * a numeric type from the intent, listens for incoming SMS to fill in the code automatically, and
 * runs a 30-second countdown before showing the resend links. initViews must run after the views
 * are bound. The resend links call requestSmsCode and requestVoiceCode, which each pick one of
 * three request paths by type, and only the last path stores the userId the server returns.
 * onDestroy unregisters the receiver and cancels the timer.
 */
package com.belrebex.qoffice.biz.login;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.util.NetworkUtils;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.login.data.LoginApi;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableObserver;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CodeBaseActivity extends LoginBaseActivity {

    @BindView(R.id.register_checkcode)
    public EditText mCodeView;
    @BindView(R.id.can_not_get_text)
    TextView mCanNotGetText;
    @BindView(R.id.code_message)
    TextView mCodeMessage;
    @BindView(R.id.phone_number)
    TextView mPhoneNumberView;
    /**
     * Selects the request path in requestSmsCode and requestVoiceCode: 4 or 5, 6 or 7, or anything
     * else.
     */
    protected int type;

    /**
     * Only one timer runs at a time: startCountDown cancels this one before creating the next, and
     * onDestroy also cancels it.
     */
    protected CountDownTimer countDownTimer;
    protected String phone;
    /**
     * Starts with the value from the intent and is overwritten by the value getVerifyCode returns
     * in the last request branch.
     */
    protected String userId;
    protected LoginApi loginCodeApi;
    /**
     * Only afterTextChanged does any work. It forwards every edit, including the SMS autofill, to
     * onCodeTextChanged, and initViews attaches it.
     */
    protected TextWatcher codeTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            onCodeTextChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginCodeApi = DataRegistry.getInstance().getLoginRepository();
        phone = getIntent().getStringExtra("phone");
        userId = getIntent().getStringExtra("userId");
        // When an extra is missing, phone and userId stay null and type falls back to 2.
        type = getIntent().getIntExtra("type", 2);
        // The flag is set while the RECEIVE_SMS prompt is open and cleared in registerSmsReceiver
        // once a result arrives.
        setRequestingPermission(true);
        new RxPermissions(this).request(Manifest.permission.RECEIVE_SMS).subscribe(b -> registerSmsReceiver(b));
    }

    // The receiver is registered whatever the permission result was
    private void registerSmsReceiver(Boolean b) throws Exception {
        setRequestingPermission(false);
        smsReceiver = new SmsReceiver();
        IntentFilter smsReceiverIntentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        // The highest priority means this receiver is offered the broadcast ahead of
        // lower-priority receivers.
        smsReceiverIntentFilter.setPriority(Integer.MAX_VALUE);
        registerReceiver(smsReceiver, smsReceiverIntentFilter);
    }

    /**
     * Stays null until the permission request answers, which is why onDestroy checks it before
     * unregistering.
     */
    private SmsReceiver smsReceiver;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
        }
        if (countDownTimer != null) {
            // Cancelling stops later onTick and onFinish callbacks from touching views after the
            // activity is gone.
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Empty by default. It is called after every change to mCodeView once initViews has attached
     * codeTextWatcher.
     */
    protected void onCodeTextChanged() {

    }


    /**
     * Requires the phone extra to be non-null, because its length is read without a check.
     */
    protected void initViews() {
        StringBuilder sb;
        String phone = this.phone;
        // Numbers of 11 or more characters are grouped 3-4-rest, so "13812345678" becomes "138
        // 1234 5678". Shorter numbers are shown unchanged.
        if (this.phone.length() >= 11) {
            sb = new StringBuilder();
            sb.append(this.phone.substring(0, 3)).append(" ").append(this.phone.substring(3, 7)).append(" ").append(this.phone.substring(7, this.phone.length()));
            phone = sb.toString();
        }
        mPhoneNumberView.setText(phone);
        setCanNotGetTextSpan();
        // The first 30-second wait starts as soon as the screen is set up, so the resend links
        // stay hidden until it ends.
        startCountDown(30000);
        mCodeView.addTextChangedListener(codeTextWatcher);
    }

    protected void setCanNotGetTextSpan() {
        // The offsets below assume this string is at least 16 characters long, because setSpan
        // throws for a range past its end.
        SpannableString ss = new SpannableString(getString(com.belrebex.base.R.string.can_not_get_checkcode));
        // Characters 7..11 resend the SMS code
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Restarting the countdown first hides the links, so the code cannot be requested
                // again until the next 30 seconds pass.
                startCountDown(30000);
                requestSmsCode();
            }
        };
        ss.setSpan(clickableSpan, 7, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(com.belrebex.didi.R.color.c_brand)), 7, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Characters 12..16 ask for a voice code after confirmation
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // requestVoiceCode runs only from this dialog's confirm callback.
                CommonDialog commonDialog = new CommonDialog(CodeBaseActivity.this, new CommonDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        requestVoiceCode();
                    }
                });
                commonDialog.setTitle(getResources().getString(com.belrebex.base.R.string.confirm_pick));
                TextView textView = (TextView) LayoutInflater.from(CodeBaseActivity.this).inflate(com.belrebex.didi.R.layout.dialog_text_view, null);
                textView.setText(getString(com.belrebex.base.R.string.call_to_get_voice_code));
                commonDialog.setCustomView(textView);
                commonDialog.show();
            }
        };
        ss.setSpan(clickableSpan2, 12, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(com.belrebex.didi.R.color.c_brand)), 12, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        mCanNotGetText.setMovementMethod(LinkMovementMethod.getInstance());
        mCanNotGetText.setText(ss);
    }

    /**
     * Cancels any running timer, hides the resend links, then ticks once a second. Each tick shows
     * millisUntilFinished / 1000 seconds using integer division, so 29400 ms shows 29. onFinish
     * replaces the message with the links.
     */
    protected void startCountDown(long time) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        mCanNotGetText.setVisibility(View.GONE);
        countDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mCodeMessage.setVisibility(View.VISIBLE);
                String seconds = String.valueOf(millisUntilFinished / 1000);
                mCodeMessage.setText(getString(com.belrebex.base.R.string.code_message, seconds));
            }

            @Override
            public void onFinish() {
                mCodeMessage.setVisibility(View.GONE);
                mCanNotGetText.setVisibility(View.VISIBLE);
            }
        };
        countDownTimer.start();
    }

    protected void requestVoiceCode() {
        // With no network, only a toast is shown and the countdown is not restarted.
        if (NetworkUtils.isNetworkAvailable(this)) {
            // The voice span's click only opens a dialog, so this method restarts the countdown
            // itself. In requestSmsCode, the span does that instead.
            startCountDown(30000);
            // Type 5 sends "unbindAccount" and type 4 sends "bindAccount" to sendBindCode. The
            // first argument here is 2, where the SMS path passes 1.
            if (type == 4 || type == 5) {
                String changeType;
                if (type == 5) {
                    changeType = "unbindAccount";
                } else {
                    changeType = "bindAccount";
                }
                // Success needs no action. On failure, ErrorHandlers extracts a code and a
                // message, and only the message is toasted.
                disposables.add(DataRegistry.getInstance().getRedPacketRepository().sendBindCode(2, changeType).compose(RxSchedulers.completableSchedulers()).subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ErrorHandlers.handleGeneralError(throwable, (code, message) -> {
                            showError(code, message);
                        });
                    }

                    private void showError(Integer code, String msg) {
                        CodeBaseActivity.this.showToast(msg);
                    }
                }));
            } else if (type == 6 || type == 7) {
                // Types 6 and 7 go through queryMessages with 2 as the second argument. Emitted
                // values and completion are ignored.
                disposables.add(DataRegistry.getInstance().getLoginRepository().queryMessages(phone, 2, 0).subscribeWith(new DisposableObserver<Object>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandlers.handleGeneralError(e, (code, message) -> {
                            showError(code, message);
                        });
                    }

                    private void showError(Integer code, String msg) {
                        CodeBaseActivity.this.showToast(msg);
                    }

                    @Override
                    public void onNext(Object o) {

                    }
                }));
            } else {
                // Any other type, including the fallback 2, uses the login API and keeps the
                // returned string as userId.
                loginCodeApi.getVerifyCode(phone, 2, new DataCallback2<String>(this) {
                    @Override
                    public void onDataSuccess(String userS) {
                        CodeBaseActivity.this.userId = userS;
                    }
                });
            }

        } else {
            showToast(getString(com.belrebex.didi.R.string.no_network));
        }
    }

    /**
     * Follows the same three branches as requestVoiceCode but passes 1 instead of 2 in each one.
     * It leaves starting the countdown to its caller.
     */
    protected void requestSmsCode() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (type == 4 || type == 5) {
                String changeType;
                if (type == 5) {
                    changeType = "unbindAccount";
                } else {
                    changeType = "bindAccount";
                }
                disposables.add(DataRegistry.getInstance().getRedPacketRepository().sendBindCode(1, changeType).compose(RxSchedulers.completableSchedulers()).subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ErrorHandlers.handleGeneralError(throwable, (code, message) -> {
                            showError(code, message);
                        });
                    }

                    private void showError(Integer code, String msg) {
                        CodeBaseActivity.this.showToast(msg);
                    }
                }));
            } else if (type == 7 || type == 6) {
                disposables.add(DataRegistry.getInstance().getLoginRepository().queryMessages(phone, 1, 0).subscribeWith(new DisposableObserver<Object>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandlers.handleGeneralError(e, (code, message) -> {
                            showError(code, message);
                        });
                    }

                    private void showError(Integer code, String msg) {
                        CodeBaseActivity.this.showToast(msg);
                    }

                    @Override
                    public void onNext(Object o) {

                    }
                }));
            } else {
                loginCodeApi.getVerifyCode(phone, 1, new DataCallback2<String>(this) {
                    @Override
                    public void onException(int code, String reason) {
                        // Only delegates to DataCallback2's default error handling.
                        super.onException(code, reason);
                    }

                    @Override
                    public void onDataSuccess(String userS) {
                        CodeBaseActivity.this.userId = userS;
                    }
                });
            }

        } else {
            showToast(getString(com.belrebex.didi.R.string.no_network));
        }
    }


    // Fills the code field with the first six-digit number found in an incoming SMS
    public class SmsReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without extras are ignored.
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // A long SMS can arrive as several PDUs. Each one is parsed and searched
                // separately, so a code split across two parts is not found.
                Object[] pdus = (Object[]) bundle.get("pdus");
                if (pdus != null && pdus.length > 0) {
                    // Any exception while casting or parsing a part ends the search silently and
                    // leaves the field unchanged.
                    try {
                        for (Object pdu : pdus) {
                            byte[] pduByteArray = (byte[]) pdu;
                            android.telephony.SmsMessage smsMessage = android.telephony.SmsMessage.createFromPdu(pduByteArray);
                            if (smsMessage != null) {
                                String messageBody = smsMessage.getDisplayMessageBody();
                                if (!TextUtils.isEmpty(messageBody)) {
                                    // The pattern takes the first six consecutive digits, so a
                                    // longer run such as "12345678" yields "123456".
                                    Matcher matcher = Pattern.compile("(\\d{6})").matcher(messageBody);
                                    if (matcher.find()) {
                                        String msgCode = matcher.group(1);
                                        if (msgCode != null && msgCode.length() == 6) {
                                            mCodeView.setText(msgCode);
                                            // Setting the text fires codeTextWatcher, and the
                                            // cursor is moved after the code. Returning stops at
                                            // the first part that matches.
                                            mCodeView.setSelection(msgCode.length());
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception ex) {
                    }
                }
            }
        }
    }
}
