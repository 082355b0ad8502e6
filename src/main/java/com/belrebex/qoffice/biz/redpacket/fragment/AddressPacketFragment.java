/*
 * Builds a red packet tied to a place. The user enters an amount for each packet and a count,
 * picks a location through PositionSendActivity, and save() turns them into a type 4
 * RedPacketCreation for the listener given to newInstance. Text watchers on the fields feed
 * onAmountChanged, which checks the limits and shows a caution, and updateBigCount, which shows
 * count times amount through the base class. updateSubmitState runs after each limit check and
 * after a place comes back, and save() repeats its caution and address guards. As a result, a
 * click never submits while a caution is showing or before a place is chosen.
 */
package com.belrebex.qoffice.biz.redpacket.fragment;

import android.app.Activity;
import android.content.Intent;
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

import com.belrebex.base.R;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.protocol.redpacketstruct.RedPacketCreation;
import com.belrebex.qoffice.biz.im.model.ImAddressVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.navigation.PositionSendActivity;
import com.belrebex.qoffice.biz.redpacket.RedPacketUtils;
import com.belrebex.qoffice.app.DataRegistry;

import java.math.BigDecimal;

public class AddressPacketFragment extends PacketBaseFragment {

    @BindView(com.belrebex.hbcy.R.id.count)
    EditText mCountView;
    @BindView(com.belrebex.hbcy.R.id.total_count)
    TextView mTotalCountView;
    @BindView(com.belrebex.hbcy.R.id.ge)
    TextView mGeView;
    @BindView(R.id.address)
    TextView mAddressView;
    @BindView(com.belrebex.hbcy.R.id.group_count)
    TextView mGourpCountView;

    /**
     * The group id travels in the arguments bundle under "groupId". The submit listener is set
     * directly on the instance.
     */
    public static AddressPacketFragment newInstance(long groupId, PacketSubmitListener listener) {
        AddressPacketFragment footer = new AddressPacketFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("groupId", groupId);
        footer.setArguments(bundle);
        footer.setPacketListener(listener);
        return footer;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.belrebex.hbcy.R.layout.fragment_address_packet, container, false);
        ButterKnife.bind(this, view);

        // Both the money field and the description field come from the base class.
        // MoneyTextWatcher(7) is attached here so that every amount change passes through it.
        mMoneyView.addTextChangedListener(new MoneyTextWatcher(7));
        mMoneyView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mMoneyView.requestFocus();
            }
        }, 300);

        // The group is looked up by the groupId the base class holds. If the repository has no
        // group for that id, the member-count row is hidden rather than showing a missing value.
        group = DataRegistry.getInstance().getContactsGroupRepository().getGroup(groupId);
        if (group != null) {
            mGourpCountView.setText(getString(com.belrebex.hbcy.R.string.packet_group_count, group.memberCount));
        } else {
            mGourpCountView.setVisibility(View.GONE);
        }
        mDescView.setHint(com.belrebex.hbcy.R.string.red_packet_desc2);

        // A change to the count affects both the limit check and the displayed total, so this
        // watcher recomputes both.
        mCountView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The count is capped at four characters, so "12345" becomes "1234" with the
                // cursor at the end. Calling setText fires the watcher again with four characters,
                // which then passes unchanged.
                if (s.toString().length() > 4) {
                    CharSequence newText = s.toString().substring(0,4);
                    mCountView.setText(newText);
                    mCountView.setSelection(newText.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The empty string makes onAmountChanged take the amount from getMoneyFen(). The
                // money text itself is passed to updateBigCount so that the total is recomputed
                // with the new count.
                onAmountChanged("");
                updateBigCount(mMoneyView.getText().toString());
            }
        });
        return view;
    }

    /**
     * Shows count times amount when both are present. For a count of "3" and an amount of "1.5",
     * BigDecimal gives 4.5 and the base receives "4.5". An empty amount is passed through
     * unchanged, and an empty or zero count sends "", so no total is shown.
     */
    @Override
    protected void updateBigCount(String chNum) {
        if (TextUtils.isEmpty(chNum)) {
            super.updateBigCount(chNum);
        } else {
            String countStr = mCountView.getText().toString();
            if (TextUtils.isEmpty(countStr)) {
                super.updateBigCount("");
            } else {
                int count = Integer.valueOf(countStr);
                if (count > 0) {
                    float n = new BigDecimal(countStr).multiply(new BigDecimal(chNum)).floatValue();
                    super.updateBigCount(String.valueOf(n));
                } else {
                    super.updateBigCount("");
                }
            }
        }
    }

    /**
     * Stays null until the picker returns RESULT_OK. While it is null, the submit button stays
     * disabled and save() does nothing.
     */
    private ImAddressVo selectedAddress;

    /**
     * The result is accepted on resultCode alone. An existing address object is reused and
     * overwritten, so a second pick replaces every field.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (selectedAddress == null) {
                selectedAddress = new ImAddressVo();
            }
            // Missing coordinates or scope default to 0, and a missing title or address becomes
            // null.
            selectedAddress.setLatitude(data.getDoubleExtra("latitude", 0));
            selectedAddress.setLongitude(data.getDoubleExtra("longitude", 0));
            selectedAddress.setTitle(data.getStringExtra("title"));
            selectedAddress.setScope(data.getIntExtra("scope", 0));
            selectedAddress.setDetail(data.getStringExtra("address"));
            mAddressView.setText(selectedAddress.getTitle());
            updateSubmitState();
        }
    }

    @OnClick(com.belrebex.hbcy.R.id.address_layout)
    void selectAddress() {
        Analytics.onEvent(AnalyticsEvents.ADDRESS_PACKET_SELECT_ADDRESS);
        // The previous scope is passed so the picker reopens with the last choice. When no place
        // has been picked yet, 500 is sent instead.
        PositionSendActivity.startFromFragment(this, 2, (selectedAddress != null ? selectedAddress.getScope() : 500), 111);
    }

    @OnClick(R.id.save)
    void save() {
        // These early returns repeat the checks in updateSubmitState, so a click that slips
        // through while limits are exceeded or no place is set sends nothing.
        if (mCautionView.getVisibility() == View.VISIBLE) {
            return;
        }
        if (selectedAddress == null) {
            return;
        }
        Analytics.onEvent(AnalyticsEvents.ADDRESS_PACKET_SEND);
        String desc = mDescView.getText().toString();
        // An empty description falls back to the same string that is used as the field hint.
        if (TextUtils.isEmpty(desc)) {
            desc = getString(com.belrebex.hbcy.R.string.red_packet_desc2);
        }
        int money = getMoneyFen();
        String countStr = mCountView.getText().toString();
        // An empty count aborts the send instead of letting Integer.valueOf fail on "".
        if (TextUtils.isEmpty(countStr)) {
            return;       
        }
        int count = Integer.valueOf(countStr);
        RedPacketCreation creation = new RedPacketCreation();
        // The place data from selectedAddress goes into the RplInfo block, with the scope stored
        // as its range.
        creation.setType(4);
        creation.setContent(desc);
        creation.getFromUser().setName(getSenderName());
        creation.getFromUser().setUid(AccountManager.getInstance().getUserId());
        creation.setMoney(money);
        creation.setCount(count);
        creation.setGroupId(groupId);
        creation.setOrgId(AccountManager.getInstance().getCurrentOrgId());
        creation.getRplInfo().setPoi(selectedAddress.getTitle());
        creation.getRplInfo().setAddress(selectedAddress.getDetail());
        creation.getRplInfo().setRange(selectedAddress.getScope());
        creation.getRplInfo().setLongitude(selectedAddress.getLongitude());
        creation.getRplInfo().setLatitude(selectedAddress.getLatitude());
        listener.submit(creation);
    }

    /**
     * This overrides the base hook. It first resets the colours of the three count views to the
     * normal colour, so a limit that has cleared no longer leaves them red.
     */
    @Override
    void onAmountChanged(String chNum) {
        boolean limit = false;

        int color = getResources().getColor(com.belrebex.didi.R.color.c_dark);
        final int red = getResources().getColor(com.belrebex.didi.R.color.c_caution);
        mCountView.setTextColor(color);
        mTotalCountView.setTextColor(color);
        mGeView.setTextColor(color);
        String countStr = mCountView.getText().toString();
        float money = getMoneyFen();
        // A non-empty chNum is converted with toCents and replaces the stored amount. The count
        // watcher passes "", so in that case the getMoneyFen() value is used.
        if (!TextUtils.isEmpty(chNum)) {
            money = RedPacketUtils.toCents(chNum);
        }
        int count = TextUtils.isEmpty(countStr) ? 0 : Integer.valueOf(countStr);
        // The total check comes first and skips the others. For example, 20000 times a count of
        // 100 is tested against maxTotalAmount before the single-amount and count checks run.
        if (money * count > maxTotalAmount) {
            showCaution(totalLimitTip);
            limit = true;
            mCountView.setTextColor(red);
            mTotalCountView.setTextColor(red);
            mGeView.setTextColor(red);
        } else {
            // Both of these checks can fire together. showCaution is then called twice, with the
            // count message last. Only the count check turns the count views red.
            if (money > 20000) {
                showCaution(singleLimitTip);
                limit = true;
            }
            if (count > 100) {
                showCaution(countLimitTip);
                limit = true;
                mCountView.setTextColor(red);
                mTotalCountView.setTextColor(red);
                mGeView.setTextColor(red);
            }
        }
        // With no limit hit, an empty caution is shown. updateSubmitState reads the caution's
        // visibility to decide the button state.
        if (!limit) {
            showCaution("");
        }
        updateSubmitState();
    }

    /**
     * The caution check comes first, so any active limit keeps the button disabled whatever else
     * is filled in. As in BelongPacketFragment, the money must be above zero.
     */
    private void updateSubmitState() {
        if (mCautionView.getVisibility() == View.VISIBLE) {
            mSureView.setEnabled(false);
            return;
        }
        if (TextUtils.isEmpty(mMoneyView.getText().toString()) || getMoneyFen() <= 0) {
            mSureView.setEnabled(false);
            return;
        }
        // 人数
        if (TextUtils.isEmpty(mCountView.getText().toString())) {
            mSureView.setEnabled(false);
            return;
        }

        if (selectedAddress == null) {
            mSureView.setEnabled(false);
            return;
        }

        mSureView.setEnabled(true);
    }
}
