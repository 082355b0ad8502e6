/*
 * Screen for making a group red packet with a total amount and a packet count. The base class
 * watches the money field and this class watches the count field. Both feed onAmountChanged, which
 * checks the total, count and per-packet limits, shows or clears the caution bar, then enables or
 * disables the save button. save() reads the same fields, builds a RedPacketCreation and hands it
 * to the listener set in newInstance. It does nothing while a caution is showing or the count is
 * empty.
 */
package com.belrebex.qoffice.biz.redpacket.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.redpacketstruct.RedPacketCreation;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.redpacket.RedPacketUtils;

public class LuckyPacketFragment extends PacketBaseFragment {

    @BindView(R.id.count)
    EditText    mCountView;

    @BindView(R.id.total_count)
    TextView    mTotalCountView;

    @BindView(R.id.ge)
    TextView    mGeView;

    @BindView(R.id.group_count)
    TextView    mGourpCountView;

    /**
     * The group id goes into the arguments and is read back in the base onCreate. The listener is
     * only held in a field, so a fragment rebuilt from its arguments alone has no listener.
     */
    public static LuckyPacketFragment newInstance(long groupId, PacketSubmitListener listener) {
        LuckyPacketFragment fragment = new LuckyPacketFragment();

        Bundle args = new Bundle();
        args.putLong("groupId", groupId);
        fragment.setArguments(args);

        fragment.setPacketListener(listener);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lucky_packet, container, false);

        ButterKnife.bind(this, view);

        mMoneyView.addTextChangedListener(new MoneyTextWatcher(9));
        mMoneyView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mMoneyView.requestFocus();
            }
        }, 300);

        // group may come back null; getSenderName also depends on it, and then falls back to the
        // account phone.
        group = DataRegistry.getInstance().getContactsGroupRepository().getGroup(groupId);
        if (group != null) {
            mGourpCountView.setText(getString(R.string.packet_group_count, group.memberCount));
        } else {
            mGourpCountView.setVisibility(View.GONE);
        }

        mCountView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                // Caps the count at 4 characters. The setText call fires this watcher again, but
                // the text is then exactly 4 long, so the loop stops after one pass.
                if (s.toString().length() > 4) {
                    String newString = s.toString().substring(0, 4);
                    mCountView.setText(newString);
                    mCountView.setSelection(newString.length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty string tells onAmountChanged to read the money field itself rather than
                // use a passed-in value.
                onAmountChanged("");
            }
        });

        return view;
    }

    @OnClick(com.belrebex.base.R.id.save)
    void save() {
        // The caution bar doubles as the validation state, so any visible tip blocks the submit.
        if (mCautionView.getVisibility() == View.VISIBLE) {
            return;
        }

        String desc = mDescView.getText().toString();

        if(TextUtils.isEmpty(desc)){
            desc = getString(R.string.red_packet_desc);
        }

        // An empty count returns quietly, with no tip and no analytics event.
        int money = getMoneyFen();
        String count = mCountView.getText().toString();
        if (TextUtils.isEmpty(count)) {
            return;
        }

        Analytics.onEvent(AnalyticsEvents.LUCKY_PACKET_SAVE);
        int tCount = Integer.valueOf(count);

        RedPacketCreation creation = new RedPacketCreation();
        creation.setType(2);
        creation.setContent(desc);
        creation.getFromUser().setName(getSenderName());
        creation.getFromUser().setUid(AccountManager.getInstance().getUserId());
        creation.setMoney(money);
        creation.setCount(tCount);
        creation.setGroupId(groupId);
        creation.setOrgId(AccountManager.getInstance().getCurrentOrgId());

        listener.submit(creation);
    }

    @Override
    void onAmountChanged(String tMoney) {
        final int colorDark = getResources().getColor(com.belrebex.didi.R.color.c_dark);
        int colorCaution = getResources().getColor(com.belrebex.didi.R.color.c_caution);

        mCountView.setTextColor(colorDark);
        mTotalCountView.setTextColor(colorDark);
        mGeView.setTextColor(colorDark);

        // tMoney is non-empty only when called from the money watcher. Then it is newer than
        // getMoneyFen, which reads the field.
        int money = getMoneyFen();
        if (!TextUtils.isEmpty(tMoney)) {
            money = RedPacketUtils.toCents(tMoney);
        }

        boolean warning = false;

        // maxTotalAmount, the 20000 per-packet cap and the floor of 1 are compared in the same
        // unit that toCents returns.
        if (money > maxTotalAmount) {
            showCaution(totalLimitTip);
            warning = true;
        }

        String count = mCountView.getText().toString();
        if (!TextUtils.isEmpty(count)) {
            int tCount = Integer.valueOf(count);
            // Later showCaution calls replace earlier ones, so a count over 100 hides a
            // total-over-limit tip. The per-packet check runs only when the count is at most 100
            // and some money text exists.
            if (tCount > 100) {
                showCaution(countLimitTip);
                warning = true;
            } else if (!TextUtils.isEmpty(tMoney) || !TextUtils.isEmpty(mMoneyView.getText().toString())) {
                // Float division gives the average per packet. For example, 1000 over 3 gives
                // 333.33 (passes), and 5 over 10 gives 0.5 (minAmountTip). A count of 0 gives
                // Infinity (singleLimitTip), or NaN for 0/0, which fails a >= 1 and shows
                // minAmountTip.
                float a = Float.valueOf(money) / tCount;
                if (a > 20000) {
                    showCaution(singleLimitTip);
                    warning = true;
                } else if (!(a >= 1)) {
                    showCaution(minAmountTip);
                    warning = true;
                }
            }

            // The count views turn red only when the count is non-empty. A total-only warning with
            // an empty count leaves them dark.
            if (warning) {
                mCountView.setTextColor(colorCaution);
                mTotalCountView.setTextColor(colorCaution);
                mGeView.setTextColor(colorCaution);
            }
        }

        if (!warning) {
            showCaution("");
        }

        updateSureButton();
    }

    /**
     * Run after every validation pass. All three conditions must hold: no caution visible, money
     * non-empty and count non-empty.
     */
    private void updateSureButton() {
        if (mCautionView.getVisibility() == View.VISIBLE) {
            mSureView.setEnabled(false);
            return;
        }

        String money = mMoneyView.getText().toString();
        if (TextUtils.isEmpty(money)) {
            mSureView.setEnabled(false);
            return;
        }

        String count = mCountView.getText().toString();
        if (TextUtils.isEmpty(count)) {
            mSureView.setEnabled(false);
            return;
        }

        mSureView.setEnabled(true);
    }

}
