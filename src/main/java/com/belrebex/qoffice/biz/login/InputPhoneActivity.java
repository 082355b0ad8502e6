/*
 * Collects and checks a phone number, then sends the user to the code-entry or registration
 * screen, depending on the integer "type" passed in by start(). onCreate reads the extras, enables
 * the next button only once the field holds at least 11 digits, and changes the texts and
 * behaviour for types 1, 7 and 8. next() validates the number and either requests a message code
 * (types 7 and 8) or asks the login repository for a verify code (all other types). The field
 * phoneType is set once in onCreate and read by every later step. The activity finishes when a
 * logout event arrives on the EventBus.
 */
package com.belrebex.qoffice.biz.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.widget.TitleTopBar;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.component.widget.text.LinkTouchMovementMethod;
import com.belrebex.component.widget.textview.PhoneEditText;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.core.error.AppHelper;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.core.eventbus.EventLogout;
import com.belrebex.core.widget.span.ClickSpan;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import de.greenrobot.event.EventBus;

import io.reactivex.observers.DisposableObserver;

/**
 * 输入手机号码
 */
public class InputPhoneActivity extends SwipeBackActivity {

    @BindView(R.id.clear_phone_number)
    View                 mClearView;
    @BindView(com.belrebex.base.R.id.next_step)
    View                 mNextView;
    @BindView(R.id.register_phone)
    PhoneEditText        mPhoneView;
    @BindView(R.id.title_bar)
    TitleTopBar          title;
    @BindView(R.id.input_phone_text1)
    TextView             inputPhoneText1;
    @BindView(R.id.input_phone_text2)
    LinearLayout         inputPhoneText2;
    @BindView(R.id.input_phone_text3)
    TextView             inputPhoneText3;
    @BindView(R.id.input_phone_text4)
    TextView             inputPhoneText4;
    /**
     * Read from the "type" extra in onCreate, defaulting to 2; decides titles, hints and which
     * request next() makes.
     */
    private int          phoneType;

    /**
     * Opens this screen for a result with request code 111; "phone" may be null or empty, in which
     * case the field starts blank.
     */
    public static void start(Activity activity, String phone, int type) {
        Intent intent = new Intent(activity, InputPhoneActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, 111);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window content out of screenshots and non-secure displays while
        // the phone number is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        initBaseView();
        // Registration is needed for onEventMainThread to receive logout events; it is undone in
        // onDestroy.
        EventBus.getDefault().register(this);

        final String phone = getIntent().getStringExtra("phone");
        mPhoneView.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the digits returned by getPhoneNumber rather than the raw text. Anything at
                // 11 or more enables the button, so next() still rejects lengths other than
                // exactly 11.
                if (mPhoneView.getPhoneNumber().length() >= 11) {
                    mNextView.setEnabled(true);
                } else {
                    mNextView.setEnabled(false);
                }
            }
        });
        // A prefilled number is shown with the cursor at its end; with no number the button starts
        // disabled until the watcher sees enough digits.
        if (!TextUtils.isEmpty(phone)) {
            mPhoneView.setText(phone);
            mPhoneView.setSelection(mPhoneView.getText()
                                             .toString()
                                             .length());
        } else {
            mNextView.setEnabled(false);
        }
        phoneType = getIntent().getIntExtra("type", 2);
        if (phoneType == 1) {
            inputPhoneText1.setVisibility(View.VISIBLE);
            inputPhoneText2.setVisibility(View.VISIBLE);
        }
        // 更换手机号
        if (phoneType == 7) {
            title.setTitle(com.belrebex.base.R.string.change_phone);
            inputPhoneText1.setVisibility(View.VISIBLE);
            inputPhoneText1.setText("更换手机号后，登录的手机号和企业通讯录均同步修改");
            mPhoneView.setHint("请输入新手机号码");
        }
        // 数据迁移，需验证旧手机号码
        if (phoneType == 8) {
            title.setTitle(com.belrebex.base.R.string.data_translate);
            inputPhoneText4.setVisibility(View.VISIBLE);
            inputPhoneText4.setText("为了信息安全，需要对旧手机号码进行验证");
            inputPhoneText3.setVisibility(View.VISIBLE);
            inputPhoneText3.setMovementMethod(LinkTouchMovementMethod.getInstance());
            final String customer = getString(com.belrebex.base.R.string.phone_num);
            String customerService = "温馨提示:\n1.修改成功后，新手机号码将会和旧手机号码账号进行关联\n2.如果旧手机号码不再使用，请联系客服：" + customer;
            SpannableString spannableString = new SpannableString(customerService);
            ClickSpan clickSpan = new ClickSpan() {
                @Override
                public void onClick(View widget) {
                    AppHelper.callNumber(InputPhoneActivity.this, customer);
                }
            };
            // The span starts at the prefix length and ends after the appended number's length, so
            // only the customer-service number is clickable; for a 10-character number the span
            // covers exactly those last 10 characters.
            spannableString.setSpan(clickSpan, "温馨提示:\n1.修改成功后，新手机号码将会和旧手机号码账号进行关联\n2.如果旧手机号码不再使用，请联系客服：".length(), "温馨提示:\n1.修改成功后，新手机号码将会和旧手机号码账号进行关联\n2.如果旧手机号码不再使用，请联系客服：".length() + customer.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            inputPhoneText3.setText(spannableString);
            mPhoneView.setEnabled(false);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } else {
            // Only editable modes get the clear button; tapping it empties the field, which runs
            // the watcher and disables next.
            mPhoneView.setClearView(mClearView);
            mClearView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    mPhoneView.setText("");
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.input_phone;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(com.belrebex.base.R.id.next_step)
    void next() {
        // Validation order: empty gives one message, wrong length or a first digit other than 1
        // gives another. For example, a 10-digit value or one starting with 2 is rejected.
        final String phone = mPhoneView.getPhoneNumber();

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(this, com.belrebex.base.R.string.rolodex_edit_no_phone);
            return;
        }

        if (phone.length() != 11 || !phone.startsWith("1")) {
            ToastUtils.showToast(this, com.belrebex.base.R.string.input_phone_error);
            return;
        }


        if (phoneType == 7) {
            // When changing the phone, the new number must differ from the logged-in user name,
            // which here holds the current phone.
            if (phone.equals(AccountManager.getInstance()
                                          .getUserName())) {
                ToastUtils.showToast(this, "手机号码未更换");
                return;
            }
            Analytics.onEvent(AnalyticsEvents.CHANGE_PHONE);
            sendCode(phone);
        } else if (phoneType == 8) {
            sendCode(phone);
        } else {
            // Loading is shown here because verifyPhone does not show it itself; its callbacks
            // hide it.
            showLoading();
            verifyPhone(phone);
        }
    }

    /**
     * Requests a message for the number; on success it opens InputCodeActivity with an empty code
     * string. The subscription is added to mCompositeSubscription, which the base activity holds.
     */
    private void sendCode(String phone) {
        showLoading();
        mCompositeSubscription.add(DataRegistry.getInstance()
                                       .getLoginRepository()
                                       .queryMessages(phone, 0, 1)
                                       .subscribeWith(new DisposableObserver<Object>() {
                                           @Override
                                           public void onNext(Object o) {
                                               hideLoading();
                                               InputCodeActivity.start(InputPhoneActivity.this, phone, "", phoneType);
                                           }

                                           @Override
                                           public void onError(Throwable e) {
                                               hideLoading();
                                               // The general handler passes a code and a message;
                                               // only the message is shown as a toast.
                                               ErrorHandlers.handleGeneralError(e, this::showError);
                                           }

                                           private void showError(Integer code, String msg) {
                                               ToastUtils.showToast(InputPhoneActivity.this, msg);
                                           }

                                           @Override
                                           public void onComplete() {
                                           }
                                       }));
    }

    /**
     * Asks the repository for a verify code; the string it returns decides the next screen.
     */
    private void verifyPhone(final String phone) {
        DataRegistry.getInstance()
                    .getLoginRepository()
                    .getVerifyCode(phone, 0, new DataCallback2<String>(this) {
                        @Override
                        public void onDataSuccess(String s) {
                            handleResult(s);

                        }

                        public void handleResult(String s) {
                            hideLoading();
                            // For type 3, an empty result goes to registration with type 1, and a
                            // non-empty one goes to code entry with that value. Every other type
                            // goes to registration with phoneType.
                            if (phoneType == 3) {
                                if (TextUtils.isEmpty(s)) {
                                    RegisterActivity.launch(InputPhoneActivity.this, phone, s, 1);
                                } else {
                                    InputCodeActivity.start(InputPhoneActivity.this, phone, s, phoneType);
                                }
                            } else {
                                RegisterActivity.launch(InputPhoneActivity.this, phone, s, phoneType);
                            }
                        }

                        @Override
                        public void onException(int errorCode, String errorMsg) {
                            // The base callback handles the error first; the loading shown in
                            // next() is then hidden.
                            super.onException(errorCode, errorMsg);
                            hideLoading();
                        }
                    });
    }

    @OnClick(R.id.service_agreement)
    void clickService() {
        CommonWebViewActivity.startWithCookie(this, "https://statics.example/cdn/htmls/service-contract/index.html", true, false);
    }

    @OnClick(R.id.personal_agreement)
    void clickPerson() {
        CommonWebViewActivity.startWithCookie(this, "https://statics.example/cdn/htmls/privacy-policy/index.html", true, false);
    }

    /**
     * Invoked on the main thread for each EventLogout while registered; closes this screen.
     */
    public void onEventMainThread(EventLogout eventLogout) {
        finish();
    }
}
