/*
 * Provides one single-choice list screen that serves three settings, picked by the "type" extra:
 * image loading, update interval and receive content. The type decides the title, the string array
 * of options and the stored index to preselect. A tap marks the row and saves that index at once.
 * The update interval is a global value read and written through static helper calls, so it needs
 * no account and restarts syncing when changed. The other two settings are stored per account
 * through a helper built from the "Account" extra.
 */
package com.belrebex.mail.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.mail.Account;
import com.belrebex.mail.R;
import com.belrebex.mail.activity.MailBaseActivity;
import com.belrebex.mail.activity.setting.adapter.OptionAdapter;
import com.belrebex.mail.manager.AccountSettingHelper;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.mail.manager.SyncSettingManager;

import java.util.Arrays;

/**
 * 通用选项选择页面（图片加载、更新频率、收取内容）
 *
 */
public class CommonSelectActivity extends MailBaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.select_list)
    ListView select_list;
    @BindView(R.id.bottom_tip)
    TextView bottomTip;

    /**
     * Type codes that callers pass to start() and that onCreate and onItemClick switch on.
     */
    public static final int LOAD_IMG_TYPE = 1;
    public static final int UPDATA_TIME_TYPE = 2;
    public static final int MAIL_RECEIVE_TYPE = 3;

    /**
     * Option labels from a string array; a row's position is the index that gets stored, so row 0
     * is stored as 0.
     */
    String[] options = null;
    private OptionAdapter optionAdapter;
    private MailManager accountManager;
    private int selectedIndex = -1;
    private AccountSettingHelper accountSetting;
    private Account account;
    private int selectType;

    public static void start(Activity activity, Account account, int type) {
        Intent intent = new Intent(activity, CommonSelectActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("Account", account);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updata_setting);
        ButterKnife.bind(this);
        initBack();
        accountManager = MailManager.getInstance();
        account = (Account) getIntent().getSerializableExtra("Account");
        selectType = getIntent().getIntExtra("type", -1);
        // The update interval branch never builds accountSetting, which is why MailSetting can
        // start this type with a null account.
        if (selectType == UPDATA_TIME_TYPE) {
            title.setText(R.string.mail_updata_setting);
            options = getResources().getStringArray(R.array.updata_time_select);
            selectedIndex = AccountSettingHelper.getUpdateTimeIndex();
            optionAdapter = new OptionAdapter(this, Arrays.asList(options));
            optionAdapter.setSelected(selectedIndex);
            select_list.setAdapter(optionAdapter);
        } else {
            // Image loading and receive content are per-account, so the helper wraps the account
            // from the intent.
            accountSetting = new AccountSettingHelper(account);
            switch (selectType) {
                case LOAD_IMG_TYPE:
                    title.setText(R.string.mail_receive_load_img);
                    options = getResources().getStringArray(R.array.load_mail_select);
                    selectedIndex = accountSetting.getLoadImgType();
                    // The tip under the list shows right away for the stored image choice, not
                    // only after a tap.
                    showBottomTip(selectedIndex);
                    break;
                case MAIL_RECEIVE_TYPE:
                    title.setText(R.string.mail_receive_content);
                    options = getResources().getStringArray(R.array.mail_receive_mode);
                    selectedIndex = accountSetting.getReceiveMode();
                    break;
                default:
                    break;
            }
            optionAdapter = new OptionAdapter(this, Arrays.asList(options));
            optionAdapter.setSelected(selectedIndex);
            select_list.setAdapter(optionAdapter);
        }
        select_list.setOnItemClickListener(this);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The row mark is updated first; the setting for the current type is then saved from the
        // same position.
        optionAdapter.setSelected(position);
        switch (selectType) {
            case LOAD_IMG_TYPE:
                showBottomTip(position);
                accountSetting.setLoadImgType(position);
                break;
            case UPDATA_TIME_TYPE:
                AccountSettingHelper.setUpdateTimeIndex(position);
                // Syncing is restarted so the new interval takes effect without waiting for the
                // old schedule.
                SyncSettingManager.getInstance().restartSync();
                break;
            case MAIL_RECEIVE_TYPE:
                accountSetting.setReceiveMode(position);
                break;
            default:
                break;
        }
    }

    /**
     * Maps an image-loading position to its tip: 0 is all networks, 1 is Wi-Fi only and 2 is not
     * loading. For example, tapping the second row shows the Wi-Fi tip.
     */
    private void showBottomTip(int position) {
        int res = 0;
        switch (position) {
            case 0:
                res = R.string.load_img_type_for_all_net;
                break;
            case 1:
                res = R.string.load_img_type_for_wifi;
                break;
            case 2:
                res = R.string.load_img_type_for_not_load;
                break;
        }
        // The tip is made visible here because it is only used by the image loading type.
        bottomTip.setVisibility(View.VISIBLE);
        bottomTip.setText(res);
    }

}
