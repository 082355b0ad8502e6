package com.belrebex.qoffice.biz.im;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;
import com.belrebex.base.core.db.generator.Single;
import com.belrebex.base.core.model.MailShareVO;
import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.util.StringUtils;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.dialog.DialogUtils;
import com.belrebex.base.core.widget.fonticon.FontIconTextView;
import com.belrebex.base.core.widget.refreshlist.PullToRefreshListView;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.component.helpers.MainThread;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.component.thread.executor.BackgroundExecutor;
import com.belrebex.core.error.AppHelper;
import com.belrebex.core.error.EventBusHelper;
import com.belrebex.core.error.audio.AudioManager2;
import com.belrebex.core.eventbus.EventPushMessage;
import com.belrebex.core.services.CoreManager;
import com.belrebex.core.widget.ChatBgView;
import com.belrebex.core.widget.EmojiManager;
import com.belrebex.core.widget.ZanIconfont;
import com.belrebex.protocol.traffic.GiveDetail;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.bonus.BonusDialog;
import com.belrebex.qoffice.biz.bonus.GetBonusActivity;
import com.belrebex.qoffice.biz.bonus.model.BonusDetailVo;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.im.adapter.ChatMessageAdapter;
import com.belrebex.qoffice.biz.im.adapter.EmojAdapter;
import com.belrebex.qoffice.biz.im.data.MessageDataSource;
import com.belrebex.qoffice.biz.im.entity.ChatMessageItem;
import com.belrebex.qoffice.biz.im.fragment.InputFragment;
import com.belrebex.qoffice.biz.im.model.ForwardMessageVo;
import com.belrebex.qoffice.biz.im.model.GroupMemberVo;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.im.redpacket.RedPacketPresenter;
import com.belrebex.qoffice.biz.im.redpacket.RedPacketView;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.openaccount.model.OpenAccountVo;
import com.belrebex.qoffice.biz.vote.ActCreateNewVote;
import com.belrebex.qoffice.biz.vote.model.VoteUser;
import com.belrebex.qoffice.userstatus.model.UserStatusVO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ChatDetailActivity extends SwipeBackActivity implements RedPacketView {

    /**
     * Shared across instances; it is reset to -1 whenever any chat screen pauses.
     */
    public static int sPendingId = -1;

    @BindView(com.belrebex.hbcy.R.id.chat_list)
    PullToRefreshListView mPullRefreshListView;

    private ListView listView;
    private ChatMessageAdapter mMessageAdapter;
    private EmojAdapter mEmojAdapter;

    @BindView(com.belrebex.hbcy.R.id.notice_title_name)
    View mNoticeTitleName;

    @BindView(com.belrebex.hbcy.R.id.notice_layout)
    View mNoticeLayout;

    @BindView(com.belrebex.hbcy.R.id.notice_content)
    TextView mNoticeContent;

    @BindView(com.belrebex.hbcy.R.id.title_content)
    TextView mNoticeTitleContent;

    @BindView(com.belrebex.hbcy.R.id.notice_icon)
    TextView mNoticeIcon;

    @BindView(com.belrebex.hbcy.R.id.notice_title_icon)
    TextView mNoticeTitleIcon;

    @BindView(com.belrebex.hbcy.R.id.notice_close)
    TextView mNoticeCloce;

    private InputFragment inputFragment;

    // 整个底部
    private View bottomBarView;

    private Button sendButton;
    private EditText inputEdit;
    private View emojiLayout2;
    private View mAddButton;
    // 点赞
    private ZanIconfont mZanIcon;
    @BindView(com.belrebex.didi.R.id.title)
    TextView mTitleView;

    @BindView(com.belrebex.didi.R.id.sub_title)
    TextView memberStatus;

    @BindView(com.belrebex.hbcy.R.id.chat_mi_image)
    View mMiView;

    // 拨打电话
    @BindView(com.belrebex.hbcy.R.id.chat_detail_phone)
    FontIconTextView mPhoneView;

    @BindView(com.belrebex.hbcy.R.id.chat_detail_right)
    FontIconTextView mDetailView;

    // 向他索要名片
    @BindView(com.belrebex.hbcy.R.id.chat_refer)
    View mChatRefer;

    // 安全键盘
    @BindView(com.belrebex.hbcy.R.id.chat_detail_security)
    FontIconTextView mSecurityView;

    @BindView(com.belrebex.hbcy.R.id.water)
    ChatBgView mMaskView;

    private String chatName;
    private boolean isEarPhone, isUpdating;
    private int chatType, counter;
    private String cid;
    private MessageDataSource chatData;
    private boolean inputLocked = false;
    private String chatTitle;
    private boolean isVoiceMode = false;
    private List<ChatMessageItem> atItems = new ArrayList<>();
    private UserVo chatUser, contactUser;

    private MailShareVO mMailShare;

    private int keyboardHeight = 0;

    private boolean isInputLocked, isInitialized;

    private boolean hasGroupDetail;

    private View mBackButton;

    private OpenAccountVo mOpenAccountVo;

    private GroupVo group;

    private AudioManager audioManager;
    private long locateTime;
    private int listOffset = 0;

    private int mRequestCode;
    private MessageVo mSelectedMessage;

    GiveDetail giveDetail;

    /**
     * Called once the bonus request succeeds. It opens the bonus page from the giveDetail kept by
     * showGiveDetail, and does nothing if none was stored.
     */
    @Override
    public void onSuccess() {
        if (giveDetail != null) {
            GetBonusActivity.start(this, new BonusDetailVo(cid, chatData.getSessionId(),
                    giveDetail.getOrgId(), giveDetail.getTrafficCount(), giveDetail.getTitle(), giveDetail.getActivationDate()));
        }
    }

    @Override
    public void showError(int errorCode, String errorInfo) {
        // 701 and 702 get a dialog with a fixed message. Any other code shows the server's
        // errorInfo as a toast.
        switch (errorCode) {
            case 701:
                DialogUtils.showMessageWithTitleAndConfirm((Context) this, "流量已领取!", "我知道了",
                        (CommonDialog.OnConfirmListener) null);
                break;
            case 702:
                DialogUtils.showMessageWithTitleAndConfirm((Context) this, "流量在该时间点会过期!", "我知道了",
                        (CommonDialog.OnConfirmListener) null);
                break;
            default:
                ToastUtils.show(this, errorInfo);
                break;
        }
    }

    /**
     * Three outcomes. Already received opens the bonus page at once. Expired shows a dialog.
     * Otherwise the user picks when the traffic starts: now, next month or the month after.
     */
    @Override
    public void showGiveDetail(final GiveDetail detail) {
        giveDetail = detail;
        if (detail.getIsReceive()) {
            GetBonusActivity.start(this, new BonusDetailVo(cid, chatData.getSessionId(),
                    detail.getOrgId(), detail.getTrafficCount(), detail.getTitle(), detail.getActivationDate()));
        } else if (detail.getIsExpired()) {
            DialogUtils.showMessageWithTitleAndConfirm((Context) this, "流量已过期!", "我知道了",
                    (CommonDialog.OnConfirmListener) null);
        } else {
            final BonusDialog dialog = new BonusDialog(ChatDetailActivity.this);
            dialog.setClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    dialog.dismiss();
                    // The base time is the account's current time, not the device clock. The
                    // Calendar is lenient, so adding months rolls the year: December + 1 gives
                    // January of the next year. An overflowing day also rolls on: January 31 + 1
                    // month becomes March 3 in a non-leap year.
                    Calendar c = Calendar.getInstance(Locale.getDefault());
                    c.setTimeInMillis(AccountManager.getInstance().getCurrentTime());
                    switch (v.getId()) {
                        case com.belrebex.hbcy.R.id.button_now:
                            // giveDetail is updated before loadBonusPage. onSuccess later builds
                            // the BonusDetailVo from it, so it must carry the chosen activation
                            // date. The last argument (1, 2 or 3) matches the button pressed.
                            giveDetail.setActivationDate(AccountManager.getInstance().getCurrentTime());
                            ((RedPacketPresenter) getPresenter()).loadBonusPage(detail.getTrafficGiveDetailId(), 1);
                            break;
                        case com.belrebex.hbcy.R.id.button_nexmonth:
                            c.set(Calendar.MONTH, c.get(Calendar.MONTH) + 1);
                            giveDetail.setActivationDate(c.getTimeInMillis());
                            ((RedPacketPresenter) getPresenter()).loadBonusPage(detail.getTrafficGiveDetailId(), 2);
                            break;
                        case com.belrebex.hbcy.R.id.button_after_nexmonth:
                            c.set(Calendar.MONTH, c.get(Calendar.MONTH) + 2);
                            giveDetail.setActivationDate(c.getTimeInMillis());
                            ((RedPacketPresenter) getPresenter()).loadBonusPage(detail.getTrafficGiveDetailId(), 3);
                            break;

                    }
                }
            });
            dialog.setData(detail, chatData.getDraft(), chatData.getSessionId());
            dialog.show();
        }

    }

    private void initChatByType() {
        switch (chatData.getMessageCount()) {
            case 1:
                if (!DataRegistry.getInstance().getImRepository().isSpecialConversation(cid)) {
                    long chatUserId = getChatUserId();
                    // Id 0 means there is no peer user to load, so none of the user-dependent UI
                    // is set up.
                    if (chatUserId == 0) {
                        return;
                    }

                    BackgroundExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            List<UserVo> users = new ArrayList<UserVo>();
                            DataRegistry.getInstance().getContactsRepository().loadUsers(users, chatUserId);

                            long orgid = AccountManager.getInstance().getCurrentOrgId();

                            if (users.size() > 0) {
                                List<Long> deptIds = null;

                                // Only records in the current organisation give department ids. If
                                // none match, deptIds stays null and the name shown is empty.
                                for (UserVo u : users) {
                                    if (u.orgId == orgid) {
                                        if (deptIds == null) {
                                            deptIds = new ArrayList<Long>();
                                        }
                                        deptIds.add(u.departmentId);
                                    }
                                }
                                // Pick the deepest department of the user in the current organisation
                                BranchVo zhiDeep = null;
                                if (deptIds != null) {
                                    List<BranchVo> branchVos = CoreManager.getInstance().getBranchManager().queryBranches(orgid, deptIds);
                                    if (branchVos != null && branchVos.size() > 0) {
                                        for (BranchVo b : branchVos) {
                                            if (zhiDeep != null && !TextUtils.isEmpty(zhiDeep.parentIds)) {
                                                if (TextUtils.isEmpty(b.parentIds)) {
                                                    continue;
                                                }
                                                String[] bs = b.parentIds.split(",");
                                                String[] us = zhiDeep.parentIds.split(",");
                                                if (bs == null || us == null || bs.length <= us.length) {
                                                    continue;
                                                }
                                            }
                                            zhiDeep = b;
                                        }
                                    }
                                }

                                String name = zhiDeep != null ? zhiDeep.name : "";

                                UserStatusVO vo = DataRegistry.getInstance().getUserStatusRepository().getUserStatus(cid);

                                String name2 = name;
                                MainThread.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        // The background load can finish after the screen has
                                        // closed. This check stops any UI work on a finished
                                        // activity.
                                        if (isFinished()) {
                                            return;
                                        }
                                        showUserStatus(vo, name2);

                                        if (users != null && users.size() > 0) {
                                            // The first loaded record becomes chatUser, whatever
                                            // its organisation.
                                            chatUser = users.get(0);
                                            if (!chatUser.isLogin) {
                                                DataRegistry.getInstance().getContactsRepository().queryLoginState(chatUserId,
                                                        new DataCallback2<Boolean>(ChatDetailActivity.this) {
                                                    @Override
                                                    public void onDataSuccess(Boolean data) {
                                                        // The "ask for card" entry appears only when the
                                                        // peer is not logged in and has a mobile number.
                                                        if (!data && !TextUtils.isEmpty(chatUser.mobile)) {
                                                            mChatRefer.setVisibility(View.VISIBLE);
                                                        }
                                                    }
                                                });
                                            }

                                        }

                                    }
                                });
                            } else {
                                UserVo user = CoreManager.getInstance().getContactManager().queryUser(chatUserId);
                                if (user != null && !TextUtils.isEmpty(user.mobile)) {
                                    mPhoneView.setVisibility(View.VISIBLE);
                                    contactUser = user;
                                }
                            }

                        }
                    });

                }

                break;

            case 2:

                if (group == null) {
                    // Long.valueOf throws NumberFormatException if cid is not numeric. If the
                    // group cannot be found, the chat is closed.
                    group = DataRegistry.getInstance().getContactsGroupRepository().getGroup(Long.valueOf(cid));
                }

                if (group == null) {
                    exitChat(true);
                } else {

                    checkGroupGag();

                    mDisposables.add(DataRegistry.getInstance().getImRepository().refreshConversation(cid).subscribe());

                    mDisposables.add(DataRegistry.getInstance().getImRepository().observeGroupGag(group.cid)
                            .compose(RxSchedulers.applySchedulers()).subscribeWith(new io.reactivex.observers.DisposableObserver<Boolean>() {
                        @Override
                        public void onNext(Boolean result) {
                            if (result) {
                                if (!isInitialized) {
                                    showGagLayout();
                                }

                            } else {
                                if (isInitialized) {
                                    hideGagLayout();
                                }

                            }
                            isInitialized = result;
                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    }));

                    // The key hashes the group cid together with the notice text, so a changed
                    // notice gets a new key and shows again after an earlier one was closed.
                    // clickNoticeClose must build the key the same way.
                    String key = EncryptUtils.hash(group.cid + group.notice);
                    if (!StringUtils.isEmpty(group.notice) && !PreferenceHelper.getInstance().getBoolean(key, false)) {
                        showGroupNotice();
                    }

                    if (group.backMask) {
                        mMaskView.setVisibility(View.VISIBLE);
                        mMaskView.refresh();

                        mMessageAdapter.setMaskMode(true);

                    }

                    if (chatData.isEnabled()) {
                        memberStatus.setVisibility(View.VISIBLE);
                        memberStatus.setText(getString(com.belrebex.base.R.string.chat_message_enc));
                        inputEdit.setHint(com.belrebex.base.R.string.message_enc_hint);
                    } else {
                        memberStatus.setVisibility(View.GONE);
                    }
                }
                if (hasGroupDetail && group != null) {
                    // The creator sees "destroy group"; everyone else sees the close/quit action.
                    if (chatTitle.equals(group.createId)) {
                        mDetailView.setIconAndText(com.belrebex.base.R.string.icon_font_jiesan,
                                getString(com.belrebex.base.R.string.destroy_group));
                    } else {
                        mDetailView.setIconAndText(com.belrebex.base.R.string.icon_font_tuichu1,
                                getString(com.belrebex.didi.R.string.just_for_close));
                    }

                    // With exactly two members the phone entry is hidden; otherwise it becomes the
                    // group details entry.
                    if (group.memberCount == 2) {
                        mPhoneView.setVisibility(View.GONE);
                    } else {
                        mPhoneView.setIconAndText(com.belrebex.base.R.string.icon_font_qunshezhi,
                                getString(com.belrebex.base.R.string.details));
                    }

                    // A group with only one member shows a tip.
                    if (group.memberCount == 1) {
                        showSingleMemberTip();
                    }

                    bottomBarView.setVisibility(View.GONE);
                    mMessageAdapter.setMemberCount(group.memberCount);
                    if (chatData.getType2() == 1) {
                        mMaskView.setVisibility(View.VISIBLE);
                        mMaskView.refresh();
                    } else {
                        mMiView.setVisibility(View.VISIBLE);
                        mTitleView.setVisibility(View.GONE);
                    }

                    mSecurityView.setVisibility(View.GONE);
                }
                break;

            case 3:

                // Bit 0 of function must be set for input to stay enabled. If mOpenAccountVo is
                // null, input is left as is.
                if (mOpenAccountVo != null && (mOpenAccountVo.function & 1) != 1) {
                    inputFragment.disableInput();
                }

                break;
        }
    }

    @Override
    protected void onResume() {
        // Every resume posts this conversation's cid as clearCid, then applies the audio mode.
        // onPause restores the mode.
        super.onResume();
        EventPushMessage message = new EventPushMessage();
        message.clearCid = cid;
        EventBusHelper.post(message);
        setupAudioMode();
    }

    private void loadChatBackground() {
        // Skipped entirely when hasGroupDetail is set.
        if (hasGroupDetail) {
            return;
        }
        String chatBackUrl = "";
        if (chatType == 1) {
            Single single = DataRegistry.getInstance().getImRepository().getSingle(cid);
            if (single != null && !TextUtils.isEmpty(single.getChatBackgroud())) {
                chatBackUrl = single.getChatBackgroud();
            }
        } else if (chatType == 2) {
            GroupVo groupVo = DataRegistry.getInstance().getContactsGroupRepository().getGroup(Long.valueOf(cid));
            if (groupVo != null && !TextUtils.isEmpty(groupVo.chatBackgroud)) {
                chatBackUrl = groupVo.chatBackgroud;
            }
        }
        if (!TextUtils.isEmpty(chatBackUrl)) {
            // Only values with the "local" prefix are handled; any other background value leaves
            // the layout as it is. The last character picks the drawable: "local3" gives hhbj_3.
            // Digits with no drawable, such as 5, fall back to the plain activity colour. A
            // non-digit last character makes Integer.valueOf throw NumberFormatException.
            if (chatBackUrl.startsWith("local")) {
                switch (Integer.valueOf(chatBackUrl.substring(chatBackUrl.length() - 1, chatBackUrl.length()))) {
                    case 1:
                        getRootLayout().getChildAt(0).setBackgroundResource(com.belrebex.hbcy.R.drawable.hhbj_1);
                        break;
                    case 2:
                        getRootLayout().getChildAt(0).setBackgroundResource(com.belrebex.hbcy.R.drawable.hhbj_2);
                        break;
                    case 3:
                        getRootLayout().getChildAt(0).setBackgroundResource(com.belrebex.hbcy.R.drawable.hhbj_3);
                        break;
                    case 4:
                        getRootLayout().getChildAt(0).setBackgroundResource(com.belrebex.hbcy.R.drawable.hhbj_4);
                        break;
                    case 6:
                        getRootLayout().getChildAt(0).setBackgroundResource(com.belrebex.hbcy.R.drawable.hhbj_6);
                        break;
                    case 7:
                        getRootLayout().getChildAt(0).setBackgroundResource(com.belrebex.hbcy.R.drawable.hhbj_7);
                        break;
                    default:
                        getRootLayout().getChildAt(0).setBackgroundColor(getResources().getColor(com.belrebex.didi.R.color.activity_bg));
                        break;
                }
            }

        }
    }

    @OnClick(com.belrebex.hbcy.R.id.notice_title_layout)
    void clickNoticeTitle() {
        // Toggles between the one-line title and the expanded notice. The visibility of
        // mNoticeContent is the state flag.
        if (mNoticeContent.getVisibility() == View.GONE) {
            mNoticeTitleContent.setVisibility(View.INVISIBLE);
            mNoticeTitleIcon.setVisibility(View.VISIBLE);
            mNoticeTitleName.setVisibility(View.VISIBLE);
            mNoticeCloce.setVisibility(View.VISIBLE);
            mNoticeContent.setVisibility(View.VISIBLE);
            mNoticeContent.setText(group.notice);
            EmojiManager.getInstance().applyEmoji(this, mNoticeContent);
            mNoticeIcon.setText(com.belrebex.base.R.string.icon_font_youjianshangyifeng);
        } else {
            mNoticeTitleContent.setVisibility(View.VISIBLE);
            mNoticeTitleIcon.setVisibility(View.GONE);
            mNoticeTitleName.setVisibility(View.GONE);
            mNoticeCloce.setVisibility(View.GONE);
            mNoticeContent.setVisibility(View.GONE);

            mNoticeIcon.setText(com.belrebex.base.R.string.icon_font_youjianxiayifeng);

        }
    }

    @OnClick(com.belrebex.hbcy.R.id.notice_close)
    void clickNoticeClose() {
        // Marks this exact notice as dismissed. The key must match the one checked in
        // initChatByType, or the notice will reappear.
        mNoticeLayout.setVisibility(View.GONE);
        Analytics.onEvent(AnalyticsEvents.CLICK_CLOSE_GROUP_NOTICE);
        GroupVo groupVo = DataRegistry.getInstance().getContactsGroupRepository().getGroup(Long.valueOf(cid));
        String key = EncryptUtils.hash(groupVo.cid + groupVo.notice);
        PreferenceHelper.getInstance().putBoolean(key, true);
    }

    private void showGroupNotice() {
        if (!TextUtils.isEmpty(group.notice)) {
            mNoticeTitleContent.setVisibility(View.VISIBLE);
            mNoticeTitleIcon.setVisibility(View.GONE);
            mNoticeTitleName.setVisibility(View.GONE);
            mNoticeCloce.setVisibility(View.GONE);
            mNoticeContent.setVisibility(View.GONE);
            mNoticeLayout.setVisibility(View.VISIBLE);

            mNoticeIcon.setText(com.belrebex.base.R.string.icon_font_youjianxiayifeng);
            mNoticeTitleContent.setText("群公告: " + group.notice);
        } else {
            mNoticeLayout.setVisibility(View.GONE);
        }
    }

    private void createVote() {
        ArrayList<VoteUser> voters = new ArrayList<>();
        // In a one-to-one chat the only voter is the peer. In a group, every member returned
        // becomes a voter; a null list starts the vote with no voters. 103 is the request code in
        // both cases.
        if (1 == chatType) {
            VoteUser u = new VoteUser();
            u.uid = cid;
            u.name = chatName;
            voters.add(u);

            ActCreateNewVote.start(this, 103, voters);

        } else {
            // inputLocked blocks repeat taps while the member list is loading. It is cleared in
            // onDataSuccess.
            if (inputLocked) {
                return;
            }
            inputLocked = true;

            DataRegistry.getInstance().getImRepository().getGroupMembers(cid, new DataCallback2<List<GroupMemberVo>>(this) {
                @Override
                public void onDataSuccess(List<GroupMemberVo> data) {
                    inputLocked = false;
                    if (data != null) {
                        for (GroupMemberVo m : data) {
                            VoteUser v = new VoteUser();
                            v.uid = m.uid;
                            v.name = m.name;
                            voters.add(v);
                        }
                    }
                    ActCreateNewVote.start(ChatDetailActivity.this, 103, voters);
                }

            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        sPendingId = -1;
        AudioManager2.getInstance().stop();
        restoreAudioMode();

        hidePictureShortcut();
    }

    /**
     * Saves the current speakerphone state in isUpdating and the current mode in counter, then
     * applies the "EarPhone" preference. Mode 3 is MODE_IN_COMMUNICATION with the speaker off;
     * mode 0 is MODE_NORMAL. restoreAudioMode relies on counter and isUpdating being set here
     * first.
     */
    private void setupAudioMode() {
        // -2 marks that the real mode has not been read yet. restoreAudioMode checks for this
        // value.
        counter = -2;
        isUpdating = this.audioManager.isSpeakerphoneOn();
        isEarPhone = PreferenceHelper.getInstance().getBooleanOrFalse("EarPhone");
        if (counter == -123) {
            return;
        }
        counter = this.audioManager.getMode();

        boolean earPhone = this.isEarPhone;
        try {
            if (earPhone) {
                this.audioManager.setMode(3);
                this.audioManager.setSpeakerphoneOn(false);
            } else {
                this.audioManager.setMode(0);
            }

        } catch (SecurityException e) {
        }
    }

    /**
     * Undoes setupAudioMode. A counter still at -2 means setup never read the device mode, so
     * nothing is restored and the field is marked -123. Otherwise the saved mode and the saved
     * speakerphone state from isUpdating are put back.
     */
    private void restoreAudioMode() {
        try {
            if (this.counter == -2) {
                this.counter = -123;
            } else {
                this.audioManager.setMode(this.counter);
                this.audioManager.setSpeakerphoneOn(this.isUpdating);
            }
        } catch (SecurityException e) {
        }
    }

    private void handleIntentExtras(Intent intent) {
        ForwardMessageVo forward = intent.getParcelableExtra("message");// 单条
        ArrayList<ForwardMessageVo> forwardList;
        // A single forwarded message takes precedence. Only when it is absent is "messageList"
        // passed on, and that list may be null.
        if (intent.getParcelableExtra("message") != null) {
            // 单条转发
            sendForwardMessage(forward);
            if (MessageVo.isShowBirthAnimation(forward.getType(), forward.getContent())) {
                showBirthAnimation();
            }
        } else {
            forwardList = intent.getParcelableArrayListExtra("messageList"); // 多条转发

            chatData.setForwardMessages(forwardList);
        }
        // Only a positive packetId triggers a refresh; 0 means the extra was not given.
        long packetId = intent.getLongExtra("packetId", 0);
        if (packetId > 0) {
            ((RedPacketPresenter) mPresenter).refreshRedPacket(packetId);
        }

    }

    private void sendForwardMessage(ForwardMessageVo forward) {
        if (forward != null) {
            chatData.sendForwardMessage(forward, isVoiceMode, false);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent != null) {

            String text = intent.getStringExtra("text");
            if (text != null) {
                // Text handed in fills the input, with the cursor placed at its end.
                inputEdit.setText(text);
                inputEdit.setSelection(text.length());
            }

            // An intent for a different conversation is started as a new activity and this one
            // finishes. Only intents for the same cid are handled here.
            String chatCid = intent.getStringExtra("cid");
            if (!TextUtils.isEmpty(chatCid) && chatCid.equals(cid)) {
                ForwardMessageVo forward = intent.getParcelableExtra("message");// 单条
                ArrayList<ForwardMessageVo> forwardList = intent.getParcelableArrayListExtra("messageList"); // 多条
                // Forwarded content leaves select mode before it is sent. Without it, a positive
                // "time" extra reloads messages from that time and keeps it in locateTime.
                if (forward != null || forwardList != null) {
                    setSelectMode(false);
                    handleIntentExtras(intent);
                } else {
                    long time = intent.getLongExtra("time", 0);
                    if (time > 0) {
                        locateTime = time;
                        mDisposables.add(chatData.loadMessages(time).subscribeWith(new io.reactivex.observers.DisposableObserver<List<MessageVo>>() {
                            @Override
                            public void onNext(List<MessageVo> messageVos) {
                                showMessages(messageVos);
                            }

                            @Override
                            public void onComplete() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }
                        }));
                    }

                }

            } else {
                startActivity(intent);
                finish();
            }

        }
    }

    /**
     * Places the item so its top sits at listOffset minus its own measured height, below the
     * pull-to-refresh header. Example: listOffset 0, item height 120, header 60 gives a top of
     * -60. Nothing happens until the list has an adapter.
     */
    public void scrollToPosition(int location) {
        if (listView != null && listView.getAdapter() != null) {
            int newOffset = listOffset - AppHelper.measureListItemHeight(listView, location);
            listView.setSelectionFromTop(location, newOffset + mPullRefreshListView.getHeaderHeight());
        }
    }


}
