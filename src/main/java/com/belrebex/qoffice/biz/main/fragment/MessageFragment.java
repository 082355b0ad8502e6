package com.belrebex.qoffice.biz.main.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.internal.DebouncingOnClickListener;

import com.sankuai.waimai.router.Router;
import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.MBaseFragment;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.util.NetworkUtils;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.widget.ActionSheet;
import com.belrebex.base.core.widget.ActionSheet.ActionItem;
import com.belrebex.base.core.widget.TipBar;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.dialog.ImageDialog;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.base.qoffice.event.EventRecord;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.component.helpers.MainThread;
import com.belrebex.core.error.AppHelper;
import com.belrebex.core.eventbus.EventConversationChange;
import com.belrebex.core.eventbus.EventNetworkChanged;
import com.belrebex.base.core.widget.dialog.ListDialog;
import com.belrebex.core.services.CoreManager;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.search.SearchActivity;
import com.belrebex.qoffice.biz.friends.AddFriendsActivity;
import com.belrebex.qoffice.biz.friends.NewFriendsActivity;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;
import com.belrebex.qoffice.biz.im.ChatKefuActivity;
import com.belrebex.qoffice.biz.im.GroupEnterInfoListActivity;
import com.belrebex.qoffice.biz.im.ImCheckNetHelpActivity;
import com.belrebex.qoffice.biz.im.MessageBoxActivity;
import com.belrebex.qoffice.biz.im.SingleBoxActivity;
import com.belrebex.qoffice.biz.im.data.GroupDataSource;
import com.belrebex.qoffice.biz.im.data.MessageDataSource;
import com.belrebex.qoffice.biz.im.data.impl.ChatConversation;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.adapter.ConversationAdapter;
import com.belrebex.qoffice.biz.open.OrgTypeManager;
import com.belrebex.qoffice.biz.qrcode.QrcodeActivity;
import com.belrebex.qoffice.widget.SecretDialog;
import com.belrebex.router.service.MailService;
import com.belrebex.router.service.PhoneService;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends MBaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {

    private List<ChatConversation> conversations;
    private ListView listView;
    private ConversationAdapter adapter;
    private MessageDataSource selectedConversation;
    private GroupDataSource conversationManager;
    private View securityDotView;
    private View noNotifyLayout;
    private FontIcon noNotifyIcon;
    private TipBar netChangeTip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        conversationManager = DataRegistry.getInstance().getImRepository();
        conversations = conversationManager.getGroupList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tab_message, container, false);
        v.findViewById(R.id.plus).setOnClickListener(this);
        v.findViewById(R.id.search).setOnClickListener(this);
        v.findViewById(R.id.huojian).setOnClickListener(this);
        v.findViewById(R.id.security).setOnClickListener(this);
        securityDotView = v.findViewById(R.id.security_dot_view);
        if (PreferenceHelper.getCacheHelper().getBooleanWithDefault("firstMessageTopMilao", true)) {
            securityDotView.setVisibility(View.VISIBLE);
        } else {
            securityDotView.setVisibility(View.GONE);
        }

        listView = (ListView) v.findViewById(android.R.id.list);

        adapter = new ConversationAdapter(getActivity(), conversations);
        initHeaderView();

        listView.setAdapter(adapter);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                if (firstVisibleItem == 0) {
                    MessageFragment.this.firstVisibleItem = 1;
                } else {
                    MessageFragment.this.firstVisibleItem = firstVisibleItem;
                }
                if (firstVisibleItem + listView.getFooterViewsCount() + visibleItemCount >= totalItemCount) {
                    atBottom = true;
                } else {
                    atBottom = false;
                }
            }
        });

        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);

        return v;
    }

    private void initHeaderView() {

        View headView = View.inflate(getActivity(), R.layout.tab_message_header, null);
        netChangeTip = (TipBar) headView.findViewById(R.id.net_change_text);
        noNotifyLayout = headView.findViewById(R.id.no_notify_layout);
        noNotifyIcon = (FontIcon) headView.findViewById(R.id.no_notify_fi);

        netChangeTip.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ImCheckNetHelpActivity.start(getActivity());
            }
        });

        noNotifyLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppHelper.openNotificationSettings(getActivity());
            }
        });

        noNotifyIcon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                PreferenceHelper.getInstance().putLong2("no_notify_hide_time",
                        AccountManager.getInstance().getServerTime());
                updateNoNotifyTip();
            }
        });

        listView.addHeaderView(headView);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateNoNotifyTip();
    }

    public void onEventMainThread(EventConversationChange eventConversationChange) {
        if (!eventConversationChange.backgrougChange && !eventConversationChange.isBackMask) {
            //更新cell
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                if (eventConversationChange.isJuhe) {
                    int index = 0;
                    for (int i = 0; i < conversations.size(); i++) {
                        ChatConversation chatConversation = conversations.get(i);
                        if (chatConversation.getDraft().equals("11")) {
                            index = i;
                            break;
                        }
                    }
                    adapter.setHighlightEnabled(true);
                    final int finalIndex = index;
                    MainThread.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listView.setSelection(finalIndex + 1);
                        }
                    }, 300);
                }
            }
        }
    }

    private void updateNoNotifyTip() {
        if (netChangeTip == null || noNotifyLayout == null) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            netChangeTip.setVisibility(View.VISIBLE);
            noNotifyLayout.setVisibility(View.GONE);
            return;
        }
        if (shouldShowNoNotifyTip()) {
            netChangeTip.setVisibility(View.GONE);
            noNotifyLayout.setVisibility(View.VISIBLE);
        } else {
            netChangeTip.setVisibility(View.GONE);
            noNotifyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 通知权限已关闭，且距上次关闭提示超过10天时显示提示。
     *
     * @return 是否显示通知关闭提示
     */
    private boolean shouldShowNoNotifyTip() {
        long serverTime = com.belrebex.qoffice.biz.login.data.AccountManager.getInstance().getServerTime();
        long time2 = PreferenceHelper.getInstance().getLong("no_notify_hide_time");
        return getActivity() != null
                && !NotificationManagerCompat.from(getActivity()).areNotificationsEnabled()
                && (serverTime - time2) > 864000000L;
    }

    public void onEventMainThread(EventNetworkChanged event) {
        updateNoNotifyTip();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.plus:
                Analytics.onEvent(AnalyticsEvents.CLICK_PLUS);
                showPlusMenu(v);
                break;
            case R.id.search:
                Analytics.onEvent(AnalyticsEvents.CLICK_SEARCH);
                SearchActivity.startSearchWithType(getActivity(), 0, "");
                break;
            case R.id.huojian:
                Analytics.onEvent(AnalyticsEvents.CLICK_HUOJIAN);
                SelectPersonActivity.startWithCount(getActivity(),
                        22, 1, 371);
                break;
            case R.id.security:
                PreferenceHelper.getCacheHelper().putBoolean2("firstMessageTopMilao", false);
                securityDotView.setVisibility(View.GONE);
                Analytics.onEvent(AnalyticsEvents.CLICK_SECURITY);
                SecretDialog secretDialog = new SecretDialog(getActivity());
                secretDialog.setListener(new SecretDialog.SelectListener() {
                    @Override
                    public void onSelect(int type) {
                        if (type == 0) {
                            SelectPersonActivity
                                    .startWithNeedType(getActivity(),
                                            2, 1, 1000, 2, 305);
                        } else {
                            SelectPersonActivity
                                    .startWithNeedType(getActivity(),
                                            23, 1, 1, 2, 305);
                        }
                    }
                });
                secretDialog.show();
                break;
        }
    }

    private void showWorkNotifyIntro() {
        ImageDialog imageDialog = new ImageDialog(getActivity());
        imageDialog.setContent("工作消息通知聚合展示", "消息列表的工作通知将聚合至消息中心分类展示",
                com.belrebex.base.R.drawable.work_fun);

        imageDialog.setConfirmListener(new ImageDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                DataRegistry.getInstance().getImRepository().setShowAll(true);
            }
        });
        imageDialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        position -= listView.getHeaderViewsCount();
        if (position < 0 || position >= conversations.size())
            return;
        MessageDataSource conversation = conversations.get(position);
        if (conversation.getDraft().equals("1")) {
            Analytics.onEvent(AnalyticsEvents.CLICK_BUSINESS_CALL);
            //电话
            PhoneService phoneService = Router.getService(PhoneService.class, "businesscall");
            if (phoneService != null) {
                phoneService.startPhoneRecordsActivity(getActivity());
            }
            return;
        } else if (conversation.getDraft().equals("3")) {
            Analytics.onEvent(AnalyticsEvents.CLICK_MAIL);

            //邮箱
            openMailTab(getActivity(), conversation.getLastMessage());
            return;
        } else if (conversation.getDraft().equals("5")) {
            return;
        } else if (conversation.getDraft().equals("6")) {
            Analytics.onEvent(AnalyticsEvents.CLICK_NEW_FRIENDS);
            //添加好友
            NewFriendsActivity.start(getActivity());
            return;
        } else if (conversation.getDraft().equals("250")) {
            GroupEnterInfoListActivity.start(getActivity());
            return;
        } else if (conversation.getDraft().equals("11")) {
            //消息盒子
            MessageBoxActivity.start(getActivity());
            return;
        } else if (conversation.getDraft().equals("19")) {
            ChatKefuActivity.start(getActivity());
            return;
        } else if (conversation.getDraft().equals("10105")) {
            Analytics.onEvent(AnalyticsEvents.CLICK_SESSION_10105);
        } else if (conversation.getDraft().equals("10104")) {
            Analytics.onEvent(AnalyticsEvents.CLICK_SESSION_10104);
        } else if (conversation.getDraft().equals("10108")) {
            Analytics.onEvent(AnalyticsEvents.CLICK_SESSION_10108);
        } else if (conversation.getDraft().equals("10103")) {
            Analytics.onEvent(AnalyticsEvents.CLICK_SESSION_10103);
        } else if (conversation.getDraft().equals("10102")) {
            Analytics.onEvent(AnalyticsEvents.CLICK_SESSION_10102);
        } else if (conversation.getDraft().equals("12000")
                || conversation.getDraft().equals(
                "20000")) {
            Analytics.onEvent(AnalyticsEvents.CLICK_SESSION_12000);
        } else if (conversation.getDraft().equals("10100")) {
            Analytics.onEvent(AnalyticsEvents.CLICK_SESSION_10100);
        } else if (conversation.getDraft().equals("10106")) {
            Analytics.onEvent(AnalyticsEvents.CLICK_SESSION_10106);
        } else if (conversation.getDraft().equals("10110")) {
            Analytics.onEvent(AnalyticsEvents.CLICK_SESSION_10110);
        }
        if (conversation.getMessageCount() == 3) {
            EventRecord record =
                    new EventRecord(conversation.getDraft(), conversation.getDraft(), "1");
            record.setValue("0");
            Analytics.onEvent(record);
        }

        if (conversation.getMessageCount() == 2) {
            Analytics.onEvent(AnalyticsEvents.CLICK_GROUP_SESSION);
        } else if (conversation.getMessageCount() == 1) {
            Analytics.onEvent(AnalyticsEvents.CLICK_SINGLE_SESSION);
        }

        if (conversationManager.isSessionMuted(conversation.getDraft()) && !conversation.getDraft().equals("19999")) {
            SingleBoxActivity.start(getActivity(),
                    conversation.getDraft(), conversation.getSessionId());
        } else {
            ChatDetailActivity.startChatById(getActivity(),
                    conversation.getDraft(), conversation.getMessageCount());
        }
    }

    private void openMailTab(Context context, MessageVo lastMessage) {
        MailService mailService = Router.getService(MailService.class, "mail");
        if (mailService != null) {
            mailService.startActivityForImTab(context, lastMessage == null ? -1 : lastMessage.type);
        }
    }


    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        position -= listView.getHeaderViewsCount();
        if (position < 0 || position >= conversations.size())
            return true;
        MessageDataSource conversation = conversations.get(position);
        final List<String> items = new ArrayList<String>();
        if (!conversation.isTop()) {
            if (conversation.getUnreadCount() > 0) {
                items.add(getString(com.belrebex.base.R.string.set_readed));
            } else {
                if (!conversation.getDraft().equals("11")) {
                    items.add(getString(com.belrebex.base.R.string.set_unreaded));
                }
            }
        }
        if (!conversation.isTop()) {
            if (conversation.isLoading()) {
                items.add(getString(com.belrebex.base.R.string.cancel_top));
            } else {
                items.add(getString(com.belrebex.base.R.string.top));
            }
        }

        selectedConversation = conversation;

        if (!conversation.getDraft().equals("11")) {
            items.add(getString(com.belrebex.base.R.string.delete));
        }

        if (items.size() > 0) {
            final ListDialog listDialog = new ListDialog(getActivity(), items);
            listDialog.setTitle(conversation.getSessionId());
            listDialog.setOnItemClickListener((parent1, view1, position1, id1) -> {
                String item = items.get(position1);
                handleMenuAction(item);
                listDialog.dismiss();
            });
            listDialog.show();
        }
        return true;
    }

    private void handleMenuAction(String item) {
        if (item.equals(getString(com.belrebex.base.R.string.cancel_top))
                || item.equals(getString(com.belrebex.base.R.string.top))) {

            switch (selectedConversation.getMessageCount()) {
                case 2:
                    DataRegistry.getInstance().getImRepository().setGroupSetting(
                            Long.valueOf(selectedConversation.getDraft()), selectedConversation.getSessionId(), !selectedConversation.isLoading());
                    break;
                case 3:
                    DataRegistry.getInstance().getOpenAccountRepository().setTop(selectedConversation.getDraft(), !selectedConversation.isLoading());
                    break;
                default:
                    DataRegistry.getInstance().getImRepository().updateSessionFlag(
                            selectedConversation.getDraft(), selectedConversation.getSessionId(), !selectedConversation.isLoading());
                    break;
            }
        } else if (item.equals(getString(com.belrebex.base.R.string.delete))) {
            if (selectedConversation.isTop()) {
                GroupVo groupVo = DataRegistry.getInstance().getContactsGroupRepository().getGroupById(Long.parseLong(selectedConversation.getDraft()));
                if (groupVo != null && groupVo.isSecurit()) {
                    String id = AccountManager.getInstance().getUserId();
                    if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(groupVo.createId) && groupVo.createId.equals(id)) {
                        //dialog和退出操作
                        showQuitOwnerDialog(selectedConversation.getDraft());
                        return;
                    }
                }
            }

            DataRegistry.getInstance().getImRepository().markSessionRead(selectedConversation.getDraft());
        } else if (item.equals(getString(com.belrebex.base.R.string.set_readed)) || item.equals(getString(com.belrebex.base.R.string.set_unreaded))) {
            if (selectedConversation.getUnreadCount() > 0) {
                if (selectedConversation.getDraft().equals("11")) {
                    List<ChatConversation> sessions = DataRegistry.getInstance().getImRepository().getSessions();
                    if (sessions.size() > 0) {
                        for (ChatConversation conversation : sessions) {
                            if (AppHelper.isCustomServiceId(conversation.getDraft())) {
                                if (conversation.getUnreadCount() > 0) {
                                    DataRegistry.getInstance().getImRepository().setSessionUnread(conversation.getDraft(), conversation.getMessageCount(),
                                            conversation.getGroupId());
                                }
                            }
                        }
                    }
                } else {
                    DataRegistry.getInstance().getImRepository().setSessionUnread(selectedConversation.getDraft(), selectedConversation.getMessageCount(),
                            selectedConversation.getGroupId());
                }
            } else {
                ChatConversation chatConversation = (ChatConversation) selectedConversation;
                chatConversation.setUnreadCount(1);
                EventBus.getDefault().post(new EventConversationChange(chatConversation.getDraft()));
                CoreManager.getInstance().getConversationRepository().save(chatConversation);
            }
        }
    }

    private void showQuitOwnerDialog(final String groupId) {
        CommonDialog commonDialog = new CommonDialog(getActivity());
        commonDialog.setConfirmListener(() -> quitSecurityGroup(groupId));
        commonDialog.setTitleAndDesc(getString(com.belrebex.base.R.string.security_quit_owner), getString(com.belrebex.base.R.string.security_quit_owner_desc));
        if (!commonDialog.isShowing()) {
            commonDialog.show();
        }
    }

    private void quitSecurityGroup(String groupId) {
        showProgressDialog();
        requestQuitGroup(groupId);
    }

    private void requestQuitGroup(String groupId) {
        DataRegistry.getInstance().getImRepository().leaveSession(groupId, new DataCallback2<Void>(getActivity()) {
            @Override
            public void onDataSuccess(Void aVoid) {
                handleSuccess(aVoid);
            }

            public void handleSuccess(Void aVoid) {
                hideProgressDialog();
            }

            @Override
            public void onException(int errorCode, String error) {
                super.onException(errorCode, error);
                hideProgressDialog();
            }
        });
    }

    private void showPlusMenu(View v) {
        if (getActivity() == null || isDetached()) {
            return;
        }
        showPlusMenuDialog(v);
    }

    private void showPlusMenuDialog(View v) {
        final List<ActionItem> items = new ArrayList<>();
        items.add(new ActionItem(getString(com.belrebex.base.R.string.icon_font_faxiaoxi),
                getString(com.belrebex.base.R.string.contacts_manager_chat)));
        items.add(new ActionItem(getString(com.belrebex.base.R.string.icon_font_tianjia1),
                getString(com.belrebex.base.R.string.add_friends)));
        items.add(new ActionItem(getString(com.belrebex.base.R.string.icon_font_saoyisao),
                getString(com.belrebex.base.R.string.scan)));
        items.add(new ActionItem(getString(com.belrebex.base.R.string.icon_font_xiaoxi),
                getString(com.belrebex.base.R.string.guide_msg)));

        if (!OrgTypeManager.getInstance().hasOrgs()) {
            items.add(new ActionItem(getString(com.belrebex.base.R.string.icon_font_qiandao),
                    getString(com.belrebex.base.R.string.sign)));
        }

        if (PreferenceHelper.getInstance().getBooleanOrFalse("app_work_message")) {
            items.add(new ActionItem(getString(com.belrebex.base.R.string.icon_font_gongzuocopy),
                    getString(com.belrebex.base.R.string.close_work_notify)));
        } else {
            items.add(new ActionItem(getString(com.belrebex.base.R.string.icon_font_gongzuocopy),
                    getString(com.belrebex.base.R.string.open_work_notify)));
        }

        //投屏入口仅在部分版本显示
        if (AppUtils.isCaiyunVersion() || AppUtils.isHunanVersion()) {
            items.add(new ActionItem(getString(com.belrebex.base.R.string.icon_font_touping_xian),
                getString(com.belrebex.base.R.string.contacts_mirror)));
        }

        final ActionSheet actionSheet = new ActionSheet(getActivity(), items);
        actionSheet.setOnItemClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                int tag = (int) v.getTag();
                String text = items.get(tag).text;
                if (text.equals(getString(com.belrebex.base.R.string.contacts_manager_chat))) {
                    Analytics.onEvent(AnalyticsEvents.CLICK_MENU_GROUP_CHAT);
                    //发起群聊
                    SelectPersonActivity.startWithCount(getActivity(),
                            8, 1000, 369);
                } else if (text.equals(getString(com.belrebex.base.R.string.add_friends))) {
                    //添加好友
                    AddFriendsActivity.start(getActivity(), 2);
                } else if (text.equals(getString(com.belrebex.base.R.string.scan))) {
                    QrcodeActivity.start(getActivity());
                } else if (text.equals(getString(com.belrebex.base.R.string.guide_msg))) {
                    //发起导游消息
                    SelectPersonActivity.startForResult(getActivity(),
                            512,
                            50, 1, 0x7f, 111);
                } else if (text.equals(getString(com.belrebex.base.R.string.sign))) {
                    AppHelper.openAppTargetDefault(getActivity(), "4", "", "", 1, true);
                } else if (text.equals(getString(com.belrebex.base.R.string.contacts_mirror))) {
                    //toast提示5.0以下手机不可用
                    if(Build.VERSION.SDK_INT < 21){
                        showToast(getString(com.belrebex.base.R.string.contacts_mirror_sdk_hint));
                    } else {
                        Router.startUri(getContext(), "/mirror/mirror");
                    }
                }
                else if (text.equals(getString(com.belrebex.base.R.string.close_work_notify))) {
                    DataRegistry.getInstance().getImRepository().setShowAll(false);
                } else if (text.equals(getString(com.belrebex.base.R.string.open_work_notify))) {
                    if (!PreferenceHelper.getInstance().getBooleanOrFalse("show_work_new_intro_msg")) {
                        PreferenceHelper.getInstance().putBoolean2("show_work_new_intro_msg", true);
                        showWorkNotifyIntro();
                    } else {
                        DataRegistry.getInstance().getImRepository().setShowAll(true);
                    }
                }

                actionSheet.dismiss();
            }
        });
        actionSheet.show(v, (AppBaseActivity) getActivity());
    }

    private int firstVisibleItem;
    private boolean atBottom;

    public void scrollToUnread() {
        if (conversations == null || conversations.size() == 0) {
            return;
        }
        boolean hasUnreadAtFont = false;
        int size = conversations.size();
        for (int i = 0; i < size; i++) {
            int seletion = i + listView.getHeaderViewsCount();
            MessageDataSource conversation = conversations.get(i);
            if (conversation.getUnreadCount() > 0 && !conversation.isMuted()) {
                if (!conversation.getDraft().equals("6") && !conversation.getDraft().equals("250")) {
                    if (seletion > firstVisibleItem && !atBottom) {
                        scrollToPosition(seletion);
                        return;
                    } else {
                        hasUnreadAtFont = true;
                    }
                }
            }
        }

        if (hasUnreadAtFont) {
            scrollToPosition(0);
        } else {
            for (int i = 0; i < size; i++) {
                int seletion = i + listView.getHeaderViewsCount();
                MessageDataSource conversation = conversations.get(i);
                if (conversation.getUnreadCount() > 0) {
                    if (seletion > firstVisibleItem && !atBottom) {
                        scrollToPosition(seletion);
                        return;
                    }
                }
            }
            scrollToPosition(0);
        }
    }

    private void scrollToPosition(int position) {
        listView.setSelection(position);
    }

}
