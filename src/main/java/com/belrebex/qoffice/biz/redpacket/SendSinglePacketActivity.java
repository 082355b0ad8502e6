package com.belrebex.qoffice.biz.redpacket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrebex.base.core.widget.TipBar;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.redpacketstruct.RedPacketCreation;
import com.belrebex.protocol.redpacketstruct.RedPacketUserInfo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.redpacket.fragment.PacketBaseFragment;

import java.util.ArrayList;

/**
 * Screen for sending a packet to one recipient. The amount is typed in yuan and converted to
 * cents. It is capped at 20000 cents and sent as a creation with count 1.
 */
public class SendSinglePacketActivity extends SendBasePacketActivity {
    @BindView(R.id.caution)
    TipBar mCautionView;
    @BindView(R.id.money)
    EditText mMoneyView;
    @BindView(R.id.total_money)
    TextView mTotalMoneyView;
    @BindView(R.id.yuan)
    TextView mYuanView;
    @BindView(R.id.desc_tv)
    EditText mDescView;
    @BindView(R.id.big_count)
    TextView mBigCountView;
    @BindView(com.belrebex.base.R.id.save)
    View mSaveView;

    String uid;
    String name;
    String title;

    /**
     * Opens the screen for a result. uid and name identify the recipient, who becomes the only
     * member of the creation.
     */
    public static void start(Activity activity, String uid, String name, int requestCode) {
        Intent intent = new Intent(activity, SendSinglePacketActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("name", name);
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * Same as start, plus a title that pre-fills the description field.
     */
    public static void startWithTitle(Activity activity, String uid, String name, String title, int requestCode){
        Intent intent = new Intent(activity,SendSinglePacketActivity.class);
        intent.putExtra("uid",uid);
        intent.putExtra("name",name);
        intent.putExtra("title",title);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before the intent extras are applied to them below.
        initViews();

        uid = getIntent().getStringExtra("uid");
        name = getIntent().getStringExtra("name");
        title = getIntent().getStringExtra("title");

        // An empty or absent title keeps the layout's own description text.
        if(!TextUtils.isEmpty(title)){
            mDescView.setText(title);
        }

        // Without a point, at most 4 digits are kept (7 - 3). With a point, the whole text is cut
        // to 7 characters, e.g. "1234.56".
        mMoneyView.addTextChangedListener(new MoneyTextWatcher(7));
        mMoneyView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mMoneyView.requestFocus();
            }
        }, 300);

    }

    /**
     * Amounts above 20000 cents (200 yuan) return without sending. This matches the upper limit in
     * updateSaveState.
     */
    @OnClick(R.id.save)
    void saveMoney() {
        long money = getMoneyCents();
        if (money > 20000) {
            return;
        }
        Analytics.onEvent(AnalyticsEvents.CO);
        // An empty description falls back to the default packet text.
        title = mDescView.getText().toString();
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.red_packet_desc);
        }
        RedPacketCreation creation = new RedPacketCreation();
        creation.setType(1);
        creation.setContent(title);
        // The sender name sent is the account phone.
        creation.getFromUser().setName(AccountManager.getInstance().getPhone());
        creation.getFromUser().setUid(AccountManager.getInstance().getUserId());
        creation.setMoney(money);
        // Count 1 with a one-element member list, so the whole amount goes to the recipient from
        // the intent.
        creation.setCount(1);
        creation.setOrgId(AccountManager.getInstance().getCurrentOrgId());
        ArrayList<RedPacketUserInfo> members = new ArrayList<>();
        RedPacketUserInfo member = new RedPacketUserInfo();
        member.setUid(uid);
        member.setName(name);
        members.add(member);
        creation.setMembers(members);
        sendPacket(creation);
    }

    /**
     * Reads the field as yuan and returns cents, or 0 for empty text. For example, "12.5" gives
     * 1250.
     */
    int getMoneyCents() {
        String moneyStr = mMoneyView.getText().toString();
        if (!TextUtils.isEmpty(moneyStr)) {
            return RedPacketUtils.toCents(moneyStr);
        } else {
            return 0;
        }
    }

    /**
     * Save is enabled only for 1 to 20000 cents, that is 0.01 to 200.00 yuan.
     */
    private void updateSaveState() {
        long money = getMoneyCents();
        if (money > 20000 || money <= 0) {
            mSaveView.setEnabled(false);
        }else {
            mSaveView.setEnabled(true);
        }
    }

    /**
     * Enforces the length limit and at most two decimals. A leading "0" may only be followed by a
     * point, and a bare "." becomes "0.". Each rewrite calls setText, which runs this watcher
     * again on the corrected text.
     */
    class MoneyTextWatcher implements TextWatcher {

        int maxLength;

        public MoneyTextWatcher(int maxLength) {
            this.maxLength = maxLength;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String str = s.toString().trim();

            if (str.contains(".")) {
                if (str.length() > maxLength) {
                    s = str.substring(0, maxLength);
                    mMoneyView.setText(s);
                    mMoneyView.setSelection(s.length());
                    return;
                } else if (s.length() - 1 - str.indexOf(".") > 2) {
                    s = str.subSequence(0, str.indexOf(".") + 3);
                    mMoneyView.setText(s);
                    mMoneyView.setSelection(s.length());
                    updateBigCount(str);
                    return;
                }
            } else {
                // maxLength - 3 leaves room for the point plus two decimals.
                if (str.length() > maxLength - 3) {
                    s = str.substring(0, maxLength - 3);
                    mMoneyView.setText(s);
                    mMoneyView.setSelection(s.length());
                    return;
                }
            }
            // A lone "." becomes "0." with the cursor placed after the point.
            if (str.substring(0).equals(".")) {
                s = "0" + s;
                mMoneyView.setText(s);
                mMoneyView.setSelection(2);
                updateBigCount(s.toString());
                return;
            }

            // A leading zero followed by anything but a point is cut back to "0", so "05" becomes
            // "0".
            if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    mMoneyView.setText(s.subSequence(0, 1));
                    mMoneyView.setSelection(1);
                    updateBigCount(s.subSequence(0, 1).toString());
                    return;
                }

            }

            updateBigCount(s.toString());
        }

        /**
         * Runs after every change. Amounts above 20000 cents show the caution; others clear it.
         * The save state is then refreshed.
         */
        @Override
        public void afterTextChanged(Editable s) {
            long money = getMoneyCents();

            if (money > 20000) {
                updateCaution(PacketBaseFragment.singleLimitTip);
            } else {
                updateCaution("");
            }
            updateSaveState();

        }
    }

    /**
     * Shows the amount with exactly two decimals. "" gives "0.00", "5" and "5." give "5.00", "5.1"
     * gives "5.10", and "5.123" gives "5.12".
     */
    protected void updateBigCount(String s) {
        if (TextUtils.isEmpty(s))
            mBigCountView.setText("0.00");
        else {
            String[] temp = s.split("\\.");
            String result;
            if (temp.length > 1) {
                String a = temp[0];
                String b = temp[1];
                if (b.length() >= 2) {
                    result = a + "." + b.substring(0, 2);
                } else {
                    result = s + "0";
                }
            } else {
                if (s.contains("."))
                    result = s + "00";
                else
                    result = s + ".00";
            }
            mBigCountView.setText(result);
        }
    }

    /**
     * Empty text hides the tip and gives the amount views the normal colour. Any other text shows
     * the tip and uses the caution colour.
     */
    public void updateCaution(String s) {
        int color = getResources().getColor(com.belrebex.didi.R.color.c_dark);
        if (TextUtils.isEmpty(s)) {
            mCautionView.setVisibility(View.GONE);
        } else {
            color = getResources().getColor(com.belrebex.didi.R.color.c_caution);
            mCautionView.setVisibility(View.VISIBLE);
            mCautionView.setText(s);
        }
        mTotalMoneyView.setTextColor(color);
        mMoneyView.setTextColor(color);
        mYuanView.setTextColor(color);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_send_single_packet;
    }
}
