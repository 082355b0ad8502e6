/*
 * Shows the receive settings for one account passed under "Account". It has an auto mode switch
 * and summaries of the receive content mode and the image loading option, both edited in
 * CommonSelectActivity. Turning auto mode on hides the foot layout, and turning it off shows it
 * again. The two summaries are refreshed in onResume, so a value changed in CommonSelectActivity
 * appears when the user returns.
 */
package com.belrebex.mail.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.mail.Account;
import com.belrebex.mail.R;
import com.belrebex.mail.activity.MailBaseActivity;
import com.belrebex.mail.manager.AccountSettingHelper;

/**
 * 接收设置页面
 *
 */
public class MailReceiveSetting extends MailBaseActivity {

    @BindView(R.id.top_bar)
    RelativeLayout topBar;
    @BindView(R.id.back)
    View back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.auto_mode_setting_layout)
    LinearLayout autoModeSettingLayout;
    @BindView(R.id.replying_swbt)
    SwitchButton replyingSwbt;
    @BindView(R.id.load_img_setting)
    LinearLayout loadImgSettingLayout;
    @BindView(R.id.foot_layout)
    LinearLayout footLayout;
    @BindView(R.id.receive_conten_layout)
    LinearLayout receiveContenLayout;
    @BindView(R.id.receive_conten_view)
    TextView receiveContenView;
    @BindView(R.id.receive_img_view)
    TextView receiveImgView;

    private Account account;
    private AccountSettingHelper accountSetting;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_setting);
        ButterKnife.bind(this);
        initBack();
        // No null check here; the account is passed straight to the helper that every setting
        // below uses.
        account = (com.belrebex.mail.Account) getIntent().getSerializableExtra("Account");
        accountSetting = new AccountSettingHelper(account);

        // The switch both stores the auto mode flag and toggles the foot layout, so the visible
        // options follow the stored state.
        replyingSwbt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                accountSetting.setAutoModeEnabled(checked);
                if (checked) {
                    footLayout.setVisibility(View.GONE);
                } else {
                    footLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        // The listener is already in place when the stored state is applied, so the visibility
        // logic can run for the initial state too.
        replyingSwbt.setChecked(accountSetting.isAutoModeEnabled());
    }

    @Override
    protected void onResume() {
        // -1 means no stored value, and the text keeps whatever the layout shows. Otherwise the
        // index picks from the same array CommonSelectActivity lists, so a stored 1 shows that
        // screen's second option.
        int loadImageType = accountSetting.getLoadImgType();
        if(loadImageType!= -1) {
            String[] mailImgReceive = getResources().getStringArray(R.array.load_mail_select);
            receiveImgView.setText(mailImgReceive[loadImageType]);
        }

        // Same lookup for receive content, indexing the array shown for MAIL_RECEIVE_TYPE.
        int receiveContent = accountSetting.getReceiveMode();
        if(receiveContent != -1) {
            String[] mailReceiveTypes = getResources().getStringArray(R.array.mail_receive_mode);
            receiveContenView.setText(mailReceiveTypes[receiveContent]);
        }
        super.onResume();
    }

    @OnClick(R.id.receive_conten_layout)
    void goContenSetting() {
        CommonSelectActivity.start(this, account, CommonSelectActivity.MAIL_RECEIVE_TYPE);
    }

    @OnClick(R.id.load_img_setting)
    void goLoadImgSetting() {
        CommonSelectActivity.start(this, account, CommonSelectActivity.LOAD_IMG_TYPE);
    }

}
