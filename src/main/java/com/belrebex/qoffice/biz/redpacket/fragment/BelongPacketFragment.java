/*
 * Builds a red packet for chosen group members. The user enters an amount, picks members through
 * SelectMemberActivity, and save() sends a type 3 RedPacketCreation with one entry per member to
 * the listener given to newInstance. The member list is the shared state. onActivityResult
 * replaces it, updateAvatars draws it, updateBigCount multiplies the amount by its size, and
 * onAmountChanged checks its size and the total against the limits before calling
 * updateSubmitState. The submit button is enabled only when no caution is showing, the amount is
 * positive and at least one member is chosen.
 */
package com.belrebex.qoffice.biz.redpacket.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.redpacketstruct.RedPacketCreation;
import com.belrebex.protocol.redpacketstruct.RedPacketUserInfo;
import com.belrebex.qoffice.biz.im.SelectMemberActivity;
import com.belrebex.qoffice.biz.im.model.GroupMemberVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.redpacket.RedPacketUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class BelongPacketFragment extends PacketBaseFragment {

    @BindView(com.belrebex.didi.R.id.member1_avatar_view)
    AvatarImageView member1AvatarView;
    @BindView(com.belrebex.didi.R.id.member2_avatar_view)
    AvatarImageView member2AvatarView;
    @BindView(com.belrebex.didi.R.id.member3_avatar_view)
    AvatarImageView member3AvatarView;
    @BindView(R.id.members_count_tv)
    TextView membersCountTv;
    @BindView(R.id.add_member_fi)
    FontIcon addMemberFi;
    @BindView(R.id.members_layout)
    LinearLayout membersLayout;

    /**
     * Starts out empty and is never null. Its size serves as the packet count in the total, the
     * limits and the sent creation.
     */
    private ArrayList<GroupMemberVo> members = new ArrayList<>();

    /**
     * The group id is stored under "groupId" in the arguments, and the listener is set directly on
     * the instance.
     */
    public static BelongPacketFragment newInstance(long groupId, PacketSubmitListener listener) {
        BelongPacketFragment footer = new BelongPacketFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("groupId", groupId);
        footer.setArguments(bundle);
        footer.setPacketListener(listener);
        return footer;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_belong_packet, container, false);
        ButterKnife.bind(this, view);
        mMoneyView.addTextChangedListener(new MoneyTextWatcher(7));
        mMoneyView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mMoneyView.requestFocus();
            }
        }, 300);
        // An empty description is replaced with this same hint text when the packet is sent.
        mDescView.setHint(R.string.red_packet_desc1);
        addMemberFi.setText(com.belrebex.base.R.string.icon_font_xiayibu);
        addMemberFi.setTextSize(18);
        // With no members yet, this shows the select prompt in place of avatars.
        updateAvatars();
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            final List<GroupMemberVo> selectVo = data.getParcelableArrayListExtra("data");// 选中人
            // The list is cleared even when the result carries no "data" extra, so an empty result
            // leaves no members selected.
            members.clear();
            if (selectVo != null) {
                members.addAll(selectVo);
            }
            // The avatars, the total, the limits and the submit state all depend on members, so all
            // are refreshed. onAmountChanged re-checks the limits and updates the submit state.
            updateAvatars();
            updateBigCount(mMoneyView.getText().toString());
            onAmountChanged(mMoneyView.getText().toString());
        }
    }

    @OnClick(R.id.members_layout)
    void selectPerson() {
        Analytics.onEvent(AnalyticsEvents.BELONG_PACKET_SELECT_MEMBER);
        // The group id goes out as a string, and the current selection is passed so the picker can
        // start from it. The result returns through onActivityResult.
        SelectMemberActivity.launchFromFragment(this, String.valueOf(groupId), 8, members, 111);
    }

    private void updateAvatars() {
        // Every slot is hidden first, so shrinking the selection leaves no stale avatars visible.
        membersCountTv.setVisibility(View.GONE);
        member1AvatarView.setVisibility(View.GONE);
        member2AvatarView.setVisibility(View.GONE);
        member3AvatarView.setVisibility(View.GONE);
        if (CollectionUtils.isEmpty(members)) {
            membersCountTv.setVisibility(View.VISIBLE);
            membersCountTv.setText(com.belrebex.base.R.string.create_team_select);
        } else {
            // Up to three avatars are filled in order. Beyond three, the count text shows the full
            // size, so five members give three avatars plus the formatted text with 5.
            switch (members.size()) {
                case 1:
                    member1AvatarView.setUserAvatar(members.get(0).name, String.valueOf(members.get(0).uid));
                    member1AvatarView.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    member1AvatarView.setUserAvatar(members.get(0).name, String.valueOf(members.get(0).uid));
                    member2AvatarView.setUserAvatar(members.get(1).name, String.valueOf(members.get(1).uid));
                    member1AvatarView.setVisibility(View.VISIBLE);
                    member2AvatarView.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    member1AvatarView.setUserAvatar(members.get(0).name, String.valueOf(members.get(0).uid));
                    member2AvatarView.setUserAvatar(members.get(1).name, String.valueOf(members.get(1).uid));
                    member3AvatarView.setUserAvatar(members.get(2).name, String.valueOf(members.get(2).uid));
                    member1AvatarView.setVisibility(View.VISIBLE);
                    member2AvatarView.setVisibility(View.VISIBLE);
                    member3AvatarView.setVisibility(View.VISIBLE);
                    break;
                default:
                    member1AvatarView.setUserAvatar(members.get(0).name, String.valueOf(members.get(0).uid));
                    member2AvatarView.setUserAvatar(members.get(1).name, String.valueOf(members.get(1).uid));
                    member3AvatarView.setUserAvatar(members.get(2).name, String.valueOf(members.get(2).uid));
                    membersCountTv.setText(String.format(getString(R.string.task_member_more), members.size()));
                    member1AvatarView.setVisibility(View.VISIBLE);
                    member2AvatarView.setVisibility(View.VISIBLE);
                    member3AvatarView.setVisibility(View.VISIBLE);
                    membersCountTv.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @OnClick(com.belrebex.base.R.id.save)
    void save() {
        // These repeat the submit-state guards, so a click while a limit is exceeded or with no
        // members selected sends nothing.
        if (mCautionView.getVisibility() == View.VISIBLE) {
            return;
        }
        if (members == null || members.size() == 0) {
            return;
        }
        Analytics.onEvent(AnalyticsEvents.BELONG_PACKET_SEND);
        String desc = mDescView.getText().toString();
        if (TextUtils.isEmpty(desc)) {
            desc = getString(R.string.red_packet_desc1);
        }
        RedPacketCreation creation = new RedPacketCreation();
        creation.setType(3);
        creation.setContent(desc);
        creation.getFromUser().setName(getSenderName());
        creation.getFromUser().setUid(AccountManager.getInstance().getUserId());
        creation.setMoney(getMoneyFen());
        // The packet count is the number of selected members, not a typed value.
        creation.setCount(members.size());
        creation.setOrgId(AccountManager.getInstance().getCurrentOrgId());
        creation.setGroupId(groupId);
        // Each selected member becomes one RedPacketUserInfo carrying their name and uid, in
        // selection order.
        ArrayList<RedPacketUserInfo> list = new ArrayList<>();
        for (GroupMemberVo member : members) {
            RedPacketUserInfo info = new RedPacketUserInfo();
            info.setName(member.name);
            info.setUid(member.uid);
            list.add(info);
        }
        creation.setMembers(list);
        listener.submit(creation);
    }

    @Override
    protected void updateBigCount(String chNum) {
        if (TextUtils.isEmpty(chNum)) {
            super.updateBigCount(chNum);
        } else {
            // The total is the member count times the amount, so 4 members at "2.5" give 10.0,
            // shown as "10.0". With no members, "" is sent and no total is shown.
            int count = members.size();
            if (count > 0) {
                float n = new BigDecimal(count).multiply(new BigDecimal(chNum)).floatValue();
                super.updateBigCount(String.valueOf(n));
            } else {
                super.updateBigCount("");
            }
        }
    }

    @Override
    void onAmountChanged(String chNum) {
        boolean limit = false;
        // getMoneyFen() supplies the default amount. A non-empty chNum is converted with toCents
        // and replaces it.
        int money = getMoneyFen();
        if (!TextUtils.isEmpty(chNum)) {
            money = RedPacketUtils.toCents(chNum);
        }
        // The limits are checked in a fixed order: single amount, then member count, then total.
        // Only the first one exceeded shows a caution, so a 20001 amount with 101 members reports
        // the single limit.
        if (money > 20000) {
            showCaution(singleLimitTip);
            limit = true;
        }

        int count = members.size();
        if (!limit && count > 100) {
            showCaution(countLimitTip);
            limit = true;
        }
        // The total is the member count times the amount, compared with maxTotalAmount. With zero
        // members it is 0 and never trips this limit.
        if (!limit && count * money > maxTotalAmount) {
            showCaution(totalLimitTip);
            limit = true;
        }
        // Any caution left from an earlier check is cleared here. updateSubmitState reads the
        // caution's visibility right after.
        if (!limit) {
            showCaution("");
        }
        updateSubmitState();
    }

    private void updateSubmitState() {
        if (mCautionView.getVisibility() == View.VISIBLE) {
            mSureView.setEnabled(false);
            return;
        }
        // Both an empty amount field and an amount that resolves to zero or less keep the button
        // disabled.
        if (TextUtils.isEmpty(mMoneyView.getText().toString()) ||
                getMoneyFen() <= 0) {
            mSureView.setEnabled(false);
            return;
        }
        if (members == null || members.size() == 0) {
            mSureView.setEnabled(false);
            return;
        }
        mSureView.setEnabled(true);
    }
}
