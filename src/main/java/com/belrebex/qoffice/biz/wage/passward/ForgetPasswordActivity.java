/*
 * On the next-step button, the typed login password goes encrypted to the login repository's
 * fetchUserInfo. Success opens InputPasswardActivity in type 4, its setting mode, with request
 * code 1. Whatever that screen returns, onActivityResult copies its result code as this screen's
 * own and finishes. A loading indicator covers the request and is hidden on either outcome.
 */
package com.belrebex.qoffice.biz.wage.passward;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.belrebex.base.core.widget.TitleTopBar;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * A forgotten wage password is replaced once the user has given the account's login password,
 * which the server checks as CheckPasswordActivity has it checked; the password screen then opens
 * in its setting mode, and this screen closes with its answer.
 */
public class ForgetPasswordActivity extends SwipeBackActivity {

    private EditText password;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ForgetPasswordActivity.class));
    }

    @Override
    public int getLayoutId() {
        // Reuses the check_password layout, with the title bar retitled in onCreate.
        return R.layout.check_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        ((TitleTopBar) findViewById(R.id.title_bar)).setTitle(R.string.wage_forget_password);
        password = findViewById(R.id.tvPasswd);
        findViewById(com.belrebex.base.R.id.next_step).setOnClickListener(v -> next());
    }

    private void next() {
        String text = password.getText().toString();
        // An empty field sends nothing and shows no message.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        showLoading();
        disposables.add(DataRegistry.getInstance().getLoginRepository().fetchUserInfo(EncryptUtils.encrypt(text))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    hideLoading();
                    // The empty string fills the wage title extra, which the setting mode does not
                    // read.
                    InputPasswardActivity.startForResult(this, 4, "", 1);
                }, e -> {
                    hideLoading();
                    ErrorHandlers.handleGeneralError(e, (code, message) -> ToastUtils.show(this, message));
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any returning activity ends this screen with that
        // activity's result code.
        setResult(resultCode);
        finish();
    }
}
