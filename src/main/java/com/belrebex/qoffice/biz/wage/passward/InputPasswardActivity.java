/*
 * One screen serves two flows, chosen by the intent's type extra. start leaves type out, so it
 * reads as 0: the typed password is checked through WageRepository.checkPassword, and a match
 * opens WageDetailActivity with orgId, wageId and title. startForResult with type 4 stores the
 * typed password through setPassword instead and returns RESULT_OK. onClick routes the back,
 * forgot-password and submit views by their id.
 */
package com.belrebex.qoffice.biz.wage.passward;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.wage.wagedetail.WageDetailActivity;

/**
 * The wage password. Type 4 sets a new one and returns RESULT_OK; otherwise the password is checked
 * and the wage slip (orgId, wageId) opens.
 */
public class InputPasswardActivity extends SwipeBackActivity {

    FontIcon back;
    TextView title;
    EditText inputPassword;
    TextView tip;
    TextView forgetPwd;

    /**
     * Carries no type or title extra, so the check flow runs and WageDetailActivity gets a null
     * title.
     */
    public static void start(Context context, long orgId, long wageId) {
        Intent intent = new Intent(context, InputPasswardActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("wageId", wageId);
        context.startActivity(intent);
    }

    /**
     * Type 4 selects the setting flow and any other value the check. requestCode comes back
     * unchanged in the caller's onActivityResult.
     */
    public static void startForResult(Activity activity, int type, String wageTitle, int requestCode) {
        Intent intent = new Intent(activity, InputPasswardActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", wageTitle);
        activity.startActivityForResult(intent, requestCode);
    }

    private boolean isSetting() {
        // A missing extra defaults to 0, which is the check flow.
        return getIntent().getIntExtra("type", 0) == 4;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_passward);
        ButterKnife.bind(this);
        title.setText(isSetting() ? R.string.wage_set_password : R.string.wage_input_password);
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.forget_password) {
            ForgetPasswordActivity.start(this);
        } else if (id == R.id.ll_container) {
            submit();
        }
    }

    private void submit() {
        String password = inputPassword.getText().toString();
        // An empty entry only shows the input prompt in the tip; no repository call is made.
        if (TextUtils.isEmpty(password)) {
            tip.setText(R.string.wage_input_password);
            return;
        }
        if (isSetting()) {
            // In both flows an error's message goes to the tip line rather than to a toast.
            disposables.add(DataRegistry.getInstance().getWageRepository().setPassword(password)
                    .compose(RxSchedulers.completableToMain())
                    .subscribe(() -> {
                        // The result is set before finish so the caller receives RESULT_OK.
                        setResult(RESULT_OK);
                        finish();
                    }, e -> tip.setText(e.getMessage())));
        } else {
            disposables.add(DataRegistry.getInstance().getWageRepository().checkPassword(password)
                    .compose(RxSchedulers.observableToMain())
                    .subscribe(right -> {
                        if (right) {
                            // Missing id extras fall back to 0.
                            WageDetailActivity.start(this, getIntent().getLongExtra("orgId", 0),
                                    getIntent().getLongExtra("wageId", 0), getIntent().getStringExtra("title"));
                            // Finishing here keeps the password screen off the back stack behind
                            // the slip.
                            finish();
                        } else {
                            tip.setText(R.string.wage_password_wrong);
                        }
                    }, e -> tip.setText(e.getMessage())));
        }
    }
}
