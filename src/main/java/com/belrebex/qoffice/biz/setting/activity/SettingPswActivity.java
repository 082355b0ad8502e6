/*
 * Password-change screen: the user enters the old password and the new one twice. The finish
 * button stays disabled until all three trimmed inputs have at least 8 characters. On click,
 * setPsw checks that the two new entries match and follow the letter-and-digit rule, then asks the
 * login repository to change the password for the current account's user name. On success it
 * stores the encrypted new password in the cache preferences and closes; on error the callback's
 * own handling runs and progress is hidden. A shared focus listener colours the underline under
 * whichever field has focus.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.login.data.AccountManager;

public class SettingPswActivity extends SwipeBackActivity {
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.line0)
    View line0;
    @BindView(com.belrebex.base.R.id.line1)
    View line1;
    @BindView(R.id.finish)
    TextView btnFinish;
    @BindView(R.id.phoneNum)
    TextView tvPhone;
    @BindView(R.id.etOldPsw)
    TextView etOldPsw;
    @BindView(R.id.etPsw)
    EditText etPsw;
    @BindView(R.id.etPswConfirm)
    EditText etConfirm;
    /**
     * Maps each field to its underline: etOldPsw to line0, etPsw to line1, and any other view (of
     * the three registered, only etConfirm) to line2. The line turns brand colour on focus and
     * gray when focus leaves.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (v.getId() == R.id.etOldPsw) {
                if (hasFocus) {
                    SettingPswActivity.this.line0.setBackgroundColor(SettingPswActivity.this.getResources().getColor(com.belrebex.didi.R.color.c_brand));
                } else {
                    SettingPswActivity.this.line0.setBackgroundColor(SettingPswActivity.this.getResources().getColor(com.belrebex.didi.R.color.c_gray4));
                }
            } else if (v.getId() == R.id.etPsw) {
                if (hasFocus) {
                    SettingPswActivity.this.line1.setBackgroundColor(SettingPswActivity.this.getResources().getColor(com.belrebex.didi.R.color.c_brand));
                } else {
                    SettingPswActivity.this.line1.setBackgroundColor(SettingPswActivity.this.getResources().getColor(com.belrebex.didi.R.color.c_gray4));
                }
            } else if (hasFocus) {
                SettingPswActivity.this.line2.setBackgroundColor(SettingPswActivity.this.getResources().getColor(com.belrebex.didi.R.color.c_brand));
            } else {
                SettingPswActivity.this.line2.setBackgroundColor(SettingPswActivity.this.getResources().getColor(com.belrebex.didi.R.color.c_gray4));
            }
        }
    };
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        // All three fields are rechecked on every edit, whichever field changed. For example, old
        // 8 characters, new 8, confirm 7 leaves the button disabled, and "  abc1234  " counts as 7
        // because trim removes the spaces.
        @Override
        public void afterTextChanged(Editable editable) {
            if (SettingPswActivity.this.etPsw.getText().toString().trim().length() >= 8 && SettingPswActivity.this.etConfirm.getText().toString().trim().length() >= 8 && SettingPswActivity.this.etOldPsw.getText().toString().trim().length() >= 8) {
                SettingPswActivity.this.btnFinish.setEnabled(true);
            } else {
                SettingPswActivity.this.btnFinish.setEnabled(false);
            }
        }
    };

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SettingPswActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.psw_setting);
        ButterKnife.bind(this);
        initTitleBar();
        initListeners();
    }

    /**
     * Called from onCreate after ButterKnife.bind, since the bound fields are null before that.
     */
    private void initListeners() {
        this.tvPhone.setText(AccountManager.getInstance().getUserName());
        this.etPsw.setOnFocusChangeListener(this.focusChangeListener);
        this.etConfirm.setOnFocusChangeListener(this.focusChangeListener);
        this.etOldPsw.setOnFocusChangeListener(this.focusChangeListener);
        this.etPsw.addTextChangedListener(this.textWatcher);
        this.etConfirm.addTextChangedListener(this.textWatcher);
        this.etOldPsw.addTextChangedListener(this.textWatcher);
    }

    @OnClick(R.id.finish)
    void setPsw() {
        if (isInputValid()) {
            showProgress();
            // The field texts are sent as typed, without the trim used by the text watcher's
            // length gate.
            DataRegistry.getInstance().getLoginRepository().changePassword(AccountManager.getInstance().getUserName(), this.etOldPsw.getText().toString(), this.etPsw.getText().toString(), new DataCallback2(this) {
                @Override
                public void onDataSuccess(Object o) {
                    handleSuccess((Void) o);
                }

                public void handleSuccess(Void v) {
                    SettingPswActivity.this.hideProgress();
                    SettingPswActivity settingPswActivity = SettingPswActivity.this;
                    settingPswActivity.showToast(settingPswActivity.getString(com.belrebex.base.R.string.modify_password_success));
                    // etPsw is read when the reply arrives, so the stored value is whatever the
                    // field holds at that moment.
                    PreferenceHelper.getCacheHelper().putString2("password", EncryptUtils.encrypt(SettingPswActivity.this.etPsw.getText().toString()));
                    SettingPswActivity.this.finish();
                }

                @Override
                public void onException(int code, String errorMsg) {
                    // super.onException keeps DataCallback2's own error handling; this override
                    // only adds hiding the progress.
                    super.onException(code, errorMsg);
                    SettingPswActivity.this.hideProgress();
                }

                @Override
                public void onProgress(Object o, int progress) {
                }
            });
        }
    }

    private boolean isInputValid() {
        String str = this.etPsw.getText().toString();
        String ok = this.etConfirm.getText().toString();
        // The match check runs before the format check, so mismatched entries report only the
        // mismatch.
        if (!str.equals(ok)) {
            showToast(getString(com.belrebex.base.R.string.two_password_different));
            return false;
        } else if (!str.matches("^(?![a-zA-Z]+$)(?![0-9]+$)[a-zA-Z0-9]{8,}$")) {
            showToast(getString(com.belrebex.base.R.string.need_number_and_word));
            return false;
        } else {
            return true;
        }
    }
}
