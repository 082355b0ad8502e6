/*
 * A login-flow screen whose submit button requests a verification code for the phone number passed
 * in. On success it opens the code-check screen with the same phone number, password and checked
 * flag. The close control simply finishes the screen. A logout event posted on the EventBus
 * finishes it as well.
 */
package com.belrebex.qoffice.biz.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.util.NetworkUtils;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.core.eventbus.EventLogout;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.login.data.LoginApi;

import de.greenrobot.event.EventBus;

public class AttentionGuardDevicesActivity extends SwipeBackActivity implements View.OnClickListener {
    private String            phoneNumber;
    private String            password;
    private Button            submitButton;
    private boolean           checked;

    private static String     checkedExtraKey = "isChecked";

    private LoginApi codeSender;
    private TextView closeView;

    /**
     * Launches the screen for a result with request code 111; the three extras carry the phone
     * number, password and checked flag that onCreate reads back.
     */
    public static void start(Activity activity, String phoneNum, String pwd, boolean isChecked) {
        Intent intent = new Intent(activity, AttentionGuardDevicesActivity.class);
        intent.putExtra("phoneNumToGetCode", phoneNum);
        intent.putExtra("passWdToGetCode", pwd);
        intent.putExtra(checkedExtraKey, isChecked);
        activity.startActivityForResult(intent, 111);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so logout events reach this screen only
        // while it exists.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_attention_commonly_devices);
        phoneNumber = getIntent().getStringExtra("phoneNumToGetCode");
        password = getIntent().getStringExtra("passWdToGetCode");
        checked = getIntent().getBooleanExtra(checkedExtraKey, false);
        // initViews needs the layout set above, because it looks up views by id.
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_submit:
                // Without a network it only shows a toast and sends no request.
                if (NetworkUtils.isNetworkAvailable(this)) {
                    // Asks the login repository for a verification code for the stored phone
                    // number; the next screen opens only when the callback reports success.
                    codeSender.getVerifyCode(phoneNumber, 0, new DataCallback2<String>(this) {
                        @Override
                        public void onDataSuccess(String s) {
                            startCheckCode(s);
                        }

                        public void startCheckCode(String s) {
                            GuardDevicesCheckCodeActivity.start(AttentionGuardDevicesActivity.this, phoneNumber, password, checked);
                        }

                        @Override
                        public void onException(int i, String s) {
                            // Failures are left to the base callback's handling, and this screen
                            // stays open.
                            super.onException(i, s);
                        }
                    });
                } else {
                    showToast(getString(com.belrebex.didi.R.string.no_network));
                }
                break;
            case R.id.close_on_top:
                finish();
                break;
            default:
                break;
        }
    }

    public void initViews() {
        // The repository is fetched here, so a submit click can only send a request after
        // initViews has run.
        codeSender = DataRegistry.getInstance().getLoginRepository();
        closeView = (TextView) findViewById(R.id.close_on_top);
        closeView.setOnClickListener(this);
        submitButton = (Button) findViewById(R.id.ib_submit);
        submitButton.setOnClickListener(this);
    }

    public void onEventMainThread(EventLogout eventLogout) {
        finish();
    }

}
