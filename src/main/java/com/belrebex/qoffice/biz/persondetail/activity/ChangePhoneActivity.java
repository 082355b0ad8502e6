/*
 * Shows the signed-in account's phone number and starts the change flow. launch opens the screen,
 * onCreate binds the views and fills the label from AccountManager's user name, and tapping the
 * change button hands off to CheckPasswordActivity.
 */
package com.belrebex.qoffice.biz.persondetail.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.core.widget.CustomizedButton;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.login.CheckPasswordActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;

public class ChangePhoneActivity extends SwipeBackActivity {
    @BindView(R.id.current_phone_tv)
    TextView currentPhoneTv;
    @BindView(R.id.change_btn)
    CustomizedButton changeBtn;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, ChangePhoneActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        ButterKnife.bind(this);
        initBack();
        // The account's user name is shown as the current phone number, after a fixed label
        // prefix.
        currentPhoneTv.setText("当前手机号：" + AccountManager.getInstance().getUserName());

    }

    @OnClick(R.id.change_btn)
    public void onViewClicked() {
        // The fixed argument 7 goes to the password check screen, and this screen is not finished,
        // so it stays underneath.
        CheckPasswordActivity.start(this, 7);
    }
}
