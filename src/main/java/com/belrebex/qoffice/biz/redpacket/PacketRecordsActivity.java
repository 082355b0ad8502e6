/*
 * Shows a user's red packet records in two tabs, received and given out, below a header that shows
 * whether an account is bound and how much money is not yet credited. A RedPacketRecordPresenter
 * loads the data and answers through the RedPacketRecordView callbacks here. showRecords and
 * showUserInfo update the shared header state (unEnterMoney, aliInfo) and redraw it through
 * updateWithdrawViews; records go to the page whose type matches. Binding runs from the withdraw
 * button through RegisterActivity and onActivityResult, then through an optional payOrder
 * authorization and loadAliInfo. showAliInfo then saves the info and broadcasts an
 * EventPacketUserInfoChange.
 */
package com.belrebex.qoffice.biz.redpacket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belrebex.base.core.BasePresenter2;
import com.belrebex.base.core.pay.PayManager;
import com.belrebex.base.core.pay.PayResult;
import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.widget.dialog.DialogUtils;
import com.belrebex.base.core.widget.GeekTextView;
import com.belrebex.base.core.widget.designtablayout.TabLayout;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.component.widget.viewpagerheader.ScrollableLayout;
import com.belrebex.core.eventbus.EventPacketUserInfoChange;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;
import com.belrebex.qoffice.biz.login.RegisterActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.redpacket.callback.RedPacketRecordPresenter;
import com.belrebex.qoffice.biz.redpacket.callback.RedPacketRecordView;
import com.belrebex.qoffice.biz.redpacket.fragment.PacketRecordsFragment;
import com.belrebex.qoffice.biz.redpacket.model.AliInfoVO;
import com.belrebex.qoffice.biz.redpacket.model.RedPacketDetailVO;
import com.belrebex.qoffice.biz.redpacket.model.RedPacketRecordsDetailVO;
import com.belrebex.qoffice.biz.redpacket.model.RedUserVO;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PacketRecordsActivity extends SwipeBackActivity implements RedPacketRecordView {
    /**
     * Pages in tab order: index 0 is the receive list and index 1 the give-out list. pageTitles
     * holds their titles at the same indexes, and the pager adapter reads both lists.
     */
    private List<PacketRecordsFragment>  fragments    = new ArrayList<>(2);
    private List<String>                 pageTitles   = new ArrayList<>();
    /**
     * Direct handles on the two pages, so presenter callbacks can route by record type (2 to
     * receive, 1 to give-out).
     */
    private PacketRecordsFragment        receiveFragment;
    private PacketRecordsFragment        giveOutFragment;
    @BindView(R.id.remain_tv)
    GeekTextView   remainTv;
    @BindView(R.id.withdraw_tv)
    TextView       withdrawTv;
    @BindView(R.id.withdraw_layout)
    LinearLayout   withdrawLayout;
    @BindView(R.id.ali_name_tv)
    TextView       aliNameTv;
    @BindView(R.id.ali_pay_layout)
    LinearLayout   aliPayLayout;
    @BindView(com.belrebex.base.R.id.tab_layout)
    TabLayout      tabLayout;
    @BindView(com.belrebex.base.R.id.view_pager)
    ViewPager      viewPager;
    @BindView(R.id.scrollableLayout)
    ScrollableLayout scrollableLayout;
    @BindView(R.id.help_fi)
    FontIcon         helpFi;
    @BindView(R.id.hint_layout)
    LinearLayout     hintLayout;
    @BindView(R.id.right_tv)
    TextView     rightTv;
    /**
     * Read from the launch intent and 1 when the extra is absent; both start methods pass 2, and
     * only 2 shows the withdraw and bind header.
     */
    private int  bizCode;

    /**
     * Amount not yet credited, copied from the latest records result; above zero it turns on the
     * hint row while no account is bound.
     */
    private long unEnterMoney;
    /**
     * Last account info from showUserInfo or showAliInfo; it is null until loaded, and while it is
     * null the header stays hidden.
     */
    private AliInfoVO aliInfo;
    /**
     * Result string kept from a successful payOrder, so a later bind can go straight to
     * loadAliInfo without authorizing again.
     */
    private String    authResult;

    @Override
    public BasePresenter2 createPresenter() {
        return newPresenter();
    }

    public static void start(Context activity) {
        Intent intent = new Intent(activity, PacketRecordsActivity.class);
        intent.putExtra("bizCode", 2);
        activity.startActivity(intent);
    }

    /**
     * Any nonzero tab opens the give-out page; 0 behaves like start.
     */
    public static void startWithTab(Context activity, int tab) {
        Intent intent = new Intent(activity, PacketRecordsActivity.class);
        intent.putExtra("bizCode", 2);
        intent.putExtra("showtab", tab);
        activity.startActivity(intent);
    }

    public RedPacketRecordPresenter newPresenter() {
        return new RedPacketRecordPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEventMainThread receives changes
        // only while the screen exists.
        EventBus.getDefault().register(this);
        bizCode = getIntent().getIntExtra("bizCode", 1);
        pageTitles.add(getString(R.string.red_packet_receive));
        pageTitles.add(getString(R.string.red_packet_give_out));
        // Fragment type 2 goes with page 0 and type 1 with page 1, and showRecords relies on this
        // pairing. bizCode is read above because new fragments take it as an argument.
        fragments.add(receiveFragment = findOrCreateFragment(0, 2));
        fragments.add(giveOutFragment = findOrCreateFragment(1, 1));
        viewPager.setAdapter(new RecordsPagerAdapter(getSupportFragmentManager()));
        // The scrolling header tracks page 0 first and then whichever page a tab selects, so it
        // collapses along with the visible list.
        scrollableLayout.getHelper().setCurrentChild(fragments.get(0));
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                if (position == 1) {
                    Analytics.onEvent(AnalyticsEvents.RED_PACKET_GIVE_OUT_TAB);
                }
                scrollableLayout.getHelper().setCurrentChild(fragments.get(position));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // For example showtab 1, or any other nonzero value, opens on give-out; a missing extra
        // reads as 0 and stays on receive.
        int showTab = getIntent().getIntExtra("showtab", 0);
        if (showTab != 0) {
            viewPager.setCurrentItem(1);
        }

        initClickListeners();
        // Draws the hidden, not-loaded header until loadUserInfo answers through showUserInfo.
        updateWithdrawViews();
        ((RedPacketRecordPresenter) getPresenter()).loadUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reuses a page the fragment manager restored under the tag FragmentPagerAdapter gives it
     * (android:switcher:<pager id>:1 for page 1). The adapter would return that restored instance
     * instead of calling getItem. Otherwise it builds a new page bound to this screen's presenter.
     */
    private PacketRecordsFragment findOrCreateFragment(int position, int type) {
        Fragment restored = getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + position);
        if (restored instanceof PacketRecordsFragment) {
            // Its arguments still name the presenter of the screen before, which has let go of
            // its view; it loads through this screen's.
            IntentWrapper.putExtra(restored.getArguments(), "presenter", getPresenter());
            return (PacketRecordsFragment) restored;
        }
        return PacketRecordsFragment.newInstance((RedPacketRecordPresenter) getPresenter(), type, bizCode);
    }

    private void initClickListeners() {
        initTitleBar();
        setOnClickListener(rightTv, view -> onBindClick(view));
        setOnClickListener(helpFi, view -> onHelpClick(view));
        setOnClickListener(withdrawTv, view -> onWithdrawClick(view));
    }

    /**
     * Opens RegisterActivity for the current user with 5; this button is visible only while an
     * account is bound.
     */
    private void onBindClick(View view) {
        Analytics.onEvent(AnalyticsEvents.RED_PACKET_UNBIND);
        RegisterActivity.launch(this, AccountManager.getInstance().getUserName(), AccountManager.getInstance().getUserId(), 5);
    }

    private void onHelpClick(View view) {
        DialogUtils.showAlert(this, getString(R.string.red_packet_not_bind_hint), getString(com.belrebex.base.R.string.i_know), null, true);
    }

    /**
     * Logs the tap and stops if PayManager's auth check fails; otherwise it opens RegisterActivity
     * for the current user with 4.
     */
    private void onWithdrawClick(View view) {
        Analytics.onEvent(AnalyticsEvents.RED_PACKET_WITHDRAW);
        if (!PayManager.getInstance().checkAuth(this)) {
            return;
        }
        RegisterActivity.launch(this, AccountManager.getInstance().getUserName(), AccountManager.getInstance().getUserId(), 4);
    }

    /**
     * Picks one of three header states. With bizCode other than 2, or no aliInfo yet, both layouts
     * and the right button hide. With a bound account id, the nick and unbind button show. With no
     * account id, the withdraw layout shows the uncredited amount: unEnterMoney 150 turns on the
     * hint row, labels the button packet_bind and sets remainTv from formatMoney(150); at 0 the
     * hint hides and the label becomes packet_bind_2.
     */
    private void updateWithdrawViews() {
        if (bizCode == 2) {
            if (aliInfo != null) {
                //已绑定支付宝
                if (!TextUtils.isEmpty(aliInfo.getBuyerAccountId())) {
                    withdrawLayout.setVisibility(View.GONE);
                    aliPayLayout.setVisibility(View.VISIBLE);
                    aliNameTv.setText(aliInfo.getNick());
                    rightTv.setVisibility(View.VISIBLE);
                    rightTv.setText(getString(R.string.red_packet_unbind_1));
                } else {//未绑定支付宝
                    withdrawLayout.setVisibility(View.VISIBLE);
                    aliPayLayout.setVisibility(View.GONE);
                    if (unEnterMoney > 0) {//有未入账
                        hintLayout.setVisibility(View.VISIBLE);
                        withdrawTv.setText(getString(R.string.packet_bind));
                    } else {
                        hintLayout.setVisibility(View.GONE);
                        withdrawTv.setText(getString(R.string.packet_bind_2));
                    }
                    remainTv.setText(RedPacketUtils.formatMoney(unEnterMoney));
                    rightTv.setVisibility(View.GONE);
                }
            } else {//未加载到
                withdrawLayout.setVisibility(View.GONE);
                aliPayLayout.setVisibility(View.GONE);
                rightTv.setVisibility(View.GONE);
            }
        } else {
            withdrawLayout.setVisibility(View.GONE);
            aliPayLayout.setVisibility(View.GONE);
            rightTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 111 with RESULT_OK and extra type 4 continues the bind. Without a
        // cached authResult it rechecks auth and calls loadText; with one it loads the account
        // info directly.
        if (resultCode == Activity.RESULT_OK && requestCode == 111) {
            int actionFlag = data.getIntExtra("type", 0);
            if (actionFlag == 4) {
                if (TextUtils.isEmpty(authResult)) {
                    if (!PayManager.getInstance().checkAuth(this)) {
                        return;
                    }
                    ((RedPacketRecordPresenter) mPresenter).loadText();
                } else {
                    ((RedPacketRecordPresenter) getPresenter()).loadAliInfo(authResult);
                }
            }
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(EventPacketUserInfoChange event) {
        // showAliInfo posts with from 1, so this screen's own broadcast does not trigger a reload;
        // any other source reloads the user info.
        if (event.from == 1) {
            return;
        }
        ((RedPacketRecordPresenter) getPresenter()).loadUserInfo();
    }

    @Override
    public void showRecords(int type, RedPacketRecordsDetailVO result, boolean isRefresh) {
        // Every batch of records, on either tab, refreshes the uncredited amount and the header
        // before going to the page whose type matches; types other than 1 and 2 only update the
        // header.
        unEnterMoney = result.getUnEnterMoney();
        updateWithdrawViews();
        if(type == 2){
            receiveFragment.onRecordsLoaded(result, isRefresh);
        }else if(type == 1){
            giveOutFragment.onRecordsLoaded(result, isRefresh);
        }
    }

    @Override
    public void showUserInfo(AliInfoVO aliInfo) {
        this.aliInfo = aliInfo;
        updateWithdrawViews();
    }

    @Override
    public void showText(String text) {
        // Passes the text to PayManager.payOrder. Only a result with status "9000" and code "200"
        // stores its result string in authResult and loads the account info with it. Any other
        // result, or an exception while reading it, leaves the state unchanged.
        PayManager.getInstance().payOrder(this, text, new DataCallback2<PayResult>(this) {
            @Override
            protected void onDataSuccess(PayResult data) {
                handlePayResult(data);
            }

            protected void handlePayResult(PayResult result) {
                try {
                    if (TextUtils.equals(result.getStatus(), "9000") && TextUtils.equals(result.getCode(), "200")) {
                        authResult = result.getResult();
                        ((RedPacketRecordPresenter) getPresenter()).loadAliInfo(authResult);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void showAliInfo(AliInfoVO aliInfo) {
        // Saves the newly bound info and broadcasts the change with from 1, which
        // onEventMainThread here ignores but other listeners receive; it then redraws the header
        // and shows the bind hint dialog.
        this.aliInfo = aliInfo;
        RedPacketUtils.saveUserInfo(this.aliInfo);
        EventBus.getDefault().post(new EventPacketUserInfoChange(1));
        updateWithdrawViews();
        DialogUtils
                .showAlert(this, getString(R.string.red_packet_bind_hint), getString(com.belrebex.base.R.string.i_know), null, true);
    }

    @Override
    public void showDetail(RedPacketDetailVO detail, int idx, int bizCode) {
        // The bizCode parameter, not the field, picks the branch. With 1, the opened packet
        // updates the give-out page if the user sent it, else the receive page, and
        // PacketDetailActivity opens. Otherwise a duplicate packet updates the give-out page only
        // when the user sent it, and shows an expiry toast. A single packet opens a chat with the
        // first sub-packet's user (kind 1), and a group packet opens the group chat (kind 2).
        if(bizCode == 1){
            if (detail.fromMe()) {
                if (giveOutFragment != null) {
                    giveOutFragment.onPacketOpened(detail, idx);
                }
            } else {
                if (receiveFragment != null) {
                    receiveFragment.onPacketOpened(detail, idx);
                }
            }
            PacketDetailActivity.start(this, detail);
        }else {
            if(detail.getIsDup()){
                if(detail.fromMe()){
                    if (giveOutFragment != null) {
                        giveOutFragment.onPacketOpened(detail, idx);
                    }
                }
                showToast("该红包已过期");
            }else {
                if(detail.isSingleType()){
                    try{
                        // An empty sub-packet list or a missing user throws here, and the catch
                        // then skips opening the chat.
                        RedUserVO user = detail.getSubRedPackets().get(0).getUser();
                        ChatDetailActivity.startWithPacket(this, user.getUid(), user.getName(), 1, detail.getId());
                    }catch (Exception e){}

                }else {
                    // When the group is no longer in the local contacts repository, a toast says
                    // the packet cannot be sent and will be refunded, and no chat opens.
                    if (DataRegistry.getInstance().getContactsGroupRepository()
                            .getGroup(detail.getGroupId()) == null) {
                        ToastUtils.show(this, "你已不在该群，红包不能发送，48小时后会自动退款");
                        return;
                    }
                    ChatDetailActivity.startWithPacket(this, String.valueOf(detail.getGroupId()),"", 2, detail.getId());
                }
            }
        }
    }

    /**
     * Serves the prebuilt pages; getItem is used only for positions the fragment manager has not
     * restored, and findOrCreateFragment has already picked up those.
     */
    private class RecordsPagerAdapter extends FragmentPagerAdapter {
        RecordsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_packet_records;
    }
}
