package com.belrebex.qoffice.biz.im;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import com.amap.api.maps.model.LatLng;
import com.sankuai.waimai.router.Router;
import com.belrebex.base.core.db.entity.CustomSmileEntity;
import com.belrebex.base.core.model.DiskVo;
import com.belrebex.base.core.model.MailShareVO;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.AppContext;
import com.belrebex.component.ComponentManager;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.component.widget.rollviewpager.hintview.CommonHintView;
import com.belrebex.core.error.AppHelper;
import com.belrebex.core.eventbus.EventAddSmile;
import com.belrebex.core.eventbus.EventConversationChange;
import com.belrebex.core.eventbus.EventModifySmile;
import com.belrebex.core.eventbus.EventReceiveMessage;
import com.belrebex.core.eventbus.EventRevokeText;
import com.belrebex.core.eventbus.EventVoiceFinish;
import com.belrebex.core.widget.ChatBgView;
import com.belrebex.core.widget.audio.AudioRecorderButton;
import com.belrebex.core.widget.inputbar.SmileBar;
import com.belrebex.protocol.redpacketstruct.RedPacketCheckInfo;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.clouddisk.model.DiskFileInfoVo;
import com.belrebex.qoffice.biz.collection.model.CollectionVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.im.adapter.ChatMessageAdapter;
import com.belrebex.qoffice.biz.im.adapter.EmojAdapter;
import com.belrebex.qoffice.biz.im.data.MessageDataSource;
import com.belrebex.qoffice.biz.im.mention.MentionSpan;
import com.belrebex.qoffice.biz.im.model.AudioMessageVo;
import com.belrebex.qoffice.biz.im.model.CardVo;
import com.belrebex.qoffice.biz.im.model.ForwardMessageVo;
import com.belrebex.qoffice.biz.im.model.GroupMemberVo;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.im.model.ImVoteVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.im.model.PersonalCardVo;
import com.belrebex.qoffice.biz.im.model.PositionVo;
import com.belrebex.qoffice.biz.im.model.RedPacketVo;
import com.belrebex.qoffice.biz.im.model.VedioVo;
import com.belrebex.qoffice.biz.im.redpacket.RedPacketPresenter;
import com.belrebex.qoffice.biz.im.redpacket.RedPacketView;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.redpacket.PacketDetailActivity;
import com.belrebex.qoffice.biz.redpacket.dialog.OpenBelongDialog;
import com.belrebex.qoffice.biz.redpacket.dialog.OpenPacketDialog;
import com.belrebex.qoffice.userstatus.model.UserStatusVO;
import com.belrebex.router.service.PhoneService;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Chat screen that also receives red packet results through RedPacketView.
 */
public class ChatDetailActivity extends SwipeBackActivity implements RedPacketView {

    /**
     * Static, so it is shared by every instance. Holds an index into mMessageList, with -1 meaning
     * nothing is queued; each EventVoiceFinish resets it before searching.
     */
    public static int sPendingId = -1;
    private int mRequestCode;
    private ListView listView;
    private Button sendButton;
    private MessageDataSource chatData;
    private View mStatusTipView;

    private ChatMessageAdapter mMessageAdapter;
    private View bottomBarView;
    private EditText inputEdit;
    private Uri mImageUri;
    private boolean isVoiceMode;

    private View noMessageView;
    private String cid;
    private int chatType;
    private TextView mUnreadView;
    private String chatTitle;
    private String lastPicturePath;
    private MessageVo selectedMessage;
    private int mPendingType;
    boolean mHasGiveDetail;
    private GroupVo group;
    private UserVo chatUser;
    private AudioRecorderButton mRecorderButton;
    private List<MessageVo> mMessageList = new ArrayList<>();
    private Set<MessageVo> mSelectedSet = new HashSet<>();
    private MessageVo mCurrentMessage;
    private ArrayList<MentionSpan> mMentionSpans = new ArrayList<>();
    private boolean mIsAtPending;
    private long locateTime;
    private boolean mIsCollecting = false;
    private MailShareVO mMailShare;
    private View mAddButton;
    private EmojAdapter mEmojAdapter;

    private int keyboardHeight = 0;
    private boolean hasGroupDetail;
    private boolean atBottom;
    List<Integer> mSelectedPositions = new ArrayList<>();
    @BindView(com.belrebex.hbcy.R.id.smileBar)
    SmileBar mSmileBar;
    @BindView(com.belrebex.hbcy.R.id.chat_smile_viewpage)
    ViewPager mFaceViewPage;
    public List<CustomSmileEntity> mCustomSmiles;
    @BindView(com.belrebex.hbcy.R.id.chv_smile)
    CommonHintView mHintSmile;
    @BindView(com.belrebex.hbcy.R.id.water)
    ChatBgView mMaskView;
    @BindView(com.belrebex.didi.R.id.sub_title)
    TextView memberStatus;
    @BindView(com.belrebex.didi.R.id.title)
    TextView mTitleView;
    @BindView(com.belrebex.hbcy.R.id.unread_select)
    TextView mNewChatTextView;

    /**
     * Loads the group for panId, then opens its chat as type 2.
     */
    @Override
    public void onPacketGiven(long panId) {
        final long groupId = panId;
        DataRegistry.getInstance().getImRepository().loadGroupInfo(groupId,
            chatTitle, new DataCallback2<GroupVo>(this) {
                @Override
                protected void onDataSuccess(GroupVo result) {
                    onGroupLoaded(result);
                }

                protected void onGroupLoaded(final GroupVo group) {
                    ChatDetailActivity.startChatById(ChatDetailActivity.this, String.valueOf(groupId), 2);

                }
            });
    }


    @Override
    public void showOpenResult(final RedPacketCheckInfo checkInfo, final RedPacketVo redPacketVo, LatLng position) {

        // Check status 1 or 6 opens the detail page directly, with no dialog.
        if (checkInfo.getCheckStatus() == 1 || checkInfo.getCheckStatus() == 6) {
            PacketDetailActivity.start(this, redPacketVo.getPacketId(), redPacketVo.getType());
            return;
        }
        // Type 3 uses OpenBelongDialog, which is not given the position.
        if (redPacketVo.getType() == 3) {
            new OpenBelongDialog(this, checkInfo, redPacketVo).show();
            return;
        }
        OpenPacketDialog dialog = new OpenPacketDialog(this, checkInfo, redPacketVo);
        dialog.setPosition(position);
        dialog.show();
    }


    /**
     * A non-zero status shows its desc, prefixed by any custom text. "Away" with desc "Busy" gives
     * "Away(Busy)". Custom text alone is shown as is, and nothing hides the view. Any Throwable is
     * swallowed.
     */
    public void showMemberStatus(UserStatusVO status, String customStatus) {
        try {
            if (status != null && status.getStatus() != 0) {
                memberStatus.setVisibility(View.VISIBLE);
                String hbStatus = status.getDesc();
                if (!TextUtils.isEmpty(customStatus)) {
                    hbStatus = customStatus + "(" + status.getDesc() + ")";
                }
                memberStatus.setText(hbStatus);
            } else if (!TextUtils.isEmpty(customStatus)) {
                memberStatus.setVisibility(View.VISIBLE);
                memberStatus.setText(customStatus);
            } else {
                memberStatus.setVisibility(View.GONE);
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void showLoading() {
        showProgressDialog(false);
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    @Override
    public void showError(String msg) {
        // Empty messages produce no toast.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(ChatDetailActivity.this, msg);
        }
    }

    @OnClick(com.belrebex.hbcy.R.id.add_smile)
    public void onViewClicked() {
        SmileManagerActivity.start(this);
    }

    /**
     * Splits the selected set into three groups. Unread messages not yet confirmed go to markRead,
     * confirmed ones leave the set, and read-but-unconfirmed ones stay. markRead is called even
     * with an empty list.
     */
    private void markReadMessages() {
        if (mSelectedSet.size() > 0) {
            List<MessageVo> tmpList = new ArrayList<>(mSelectedSet.size());
            List<MessageVo> selectedList = new ArrayList<>(mSelectedSet.size());
            for (MessageVo messageVo : mSelectedSet) {
                if (!messageVo.isRead && !messageVo.isReadSuccess) {
                    tmpList.add(messageVo);
                } else {
                    if (messageVo.isReadSuccess) selectedList.add(messageVo);
                }
            }

            chatData.markRead(tmpList);
            // Removal happens after the loop, because removing from a HashSet during for-each
            // would throw.
            for (MessageVo messageVo : selectedList) {
                mSelectedSet.remove(messageVo);
            }
        }
    }

    private void setChatTitle(String title) {
        mTitleView.setText(title);
    }

    private void hideNewChatTip() {
        mPendingType = 0;
        if (mNewChatTextView != null) mNewChatTextView.setVisibility(View.GONE);
    }

    private void scrollToBottom() {
        if (listView == null) {
            return;
        }
        // The row count is read when the runnable fires 300 ms later, not when it is posted.
        ComponentManager.getInstance().getMainHandler().postDelayed(new Runnable() {

            @Override
            public void run() {

                listView.setSelection((listView.getCount()) - 1);

            }
        }, 300);


    }

    // Flags the first unread message sent by someone else so the history divider shows there.
    private void markHistoryPosition() {
        if (chatData.getUnreadCount() > 0) {
            mPendingType = chatData.getUnreadCount();
            // The unread count is capped at the loaded list size. With 5 unread and 3 loaded, it
            // becomes 3.
            if (mPendingType > mMessageList.size()) {
                mPendingType = mMessageList.size();
            }
            // Index where the unread tail starts. With 10 messages and 3 pending, it is 7.
            int json = mMessageList.size() - mPendingType;
            // Runs only once per screen, because mIsCollecting is set after the first pass.
            // mPendingType is still refreshed on every call.
            if (mIsCollecting) {
                return;
            }
            int i = mMessageList.size();
            for (int k = json; k < mMessageList.size(); k++) {
                if (TextUtils.isEmpty(mMessageList.get(k).sendId) ||

                        mMessageList.get(k).sendId.equals(chatTitle)) {
                    continue;
                } else {
                    i = k;
                    break;
                }
            }
            // If no message qualifies, i stays at the list size and nothing is flagged, yet
            // mIsCollecting still becomes true.
            if (i >= 0 && i < mMessageList.size()) mMessageList.get(i).isShowHistory = true;
            mIsCollecting = true;
        }

    }


    public void onEventMainThread(EventReceiveMessage event) {
        // Events for other conversations are ignored.
        if (TextUtils.isEmpty(event.cid) || !event.cid.equals(cid)) return;
        // Replacement lists are applied at once. Lists for added older messages are applied only
        // after the 1 s delay below.
        if (event.list != null && !event.isAdd)
        {
            mMessageList.clear();
            mMessageList.addAll(event.list);
        }
        if (event.isAdd) {
            if (event.list != null) {
                ComponentManager.getInstance().getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The screen may have finished during the 1 s delay.
                        if (isActivityFinished()) {
                            return;
                        }
                        mMessageList.clear();
                        mMessageList.addAll(event.list);
                        mMessageAdapter.notifyDataSetChanged();
                        locateOldMessages(event.addOldCounts + 1);
                    }
                }, 1000);
            }
        } else if (event.isFlat) {
            mMessageAdapter.notifyDataSetChanged();
        } else if (event.isInit) {
            markHistoryPosition();
            mMessageAdapter.notifyDataSetChanged();
            // A locateTime of 0 means no target time, so the list jumps to the last row.
            if (locateTime == 0) {
                listView.setSelection(listView.getCount() - 1);

            }
        } else {
            mMessageAdapter.notifyDataSetChanged();
            // Scrolls only if the user was already at the bottom.
            if (atBottom) scrollToBottom();
        }
        // Only error 610, and only after group detail is loaded, shows the dialog. Confirm calls
        // onNoMemberConfirm and cancel calls showNoMemberState.
        if (event.errorCode != 0 && hasGroupDetail && event.errorCode == 610) {
            CommonDialog dialog = new CommonDialog(this, new CommonDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    onNoMemberConfirm();
                }
            });
            dialog.setCancelListener(new CommonDialog.OnCancelListener() {
                @Override
                public void onCancel() {
                    showNoMemberState();
                }
            });
            dialog.setTitleAndDesc("", getString(com.belrebex.base.R.string.send_no_member));
            if (!dialog.isShowing()) dialog.show();
        }
        if (event.animationType > 0) {
            showOpenAnimation();
            return;
        }
    }

    public void onEventMainThread(EventConversationChange event) {
        // While mHasGiveDetail is set, every conversation change is ignored.
        if (mHasGiveDetail) return;
        if (TextUtils.isEmpty(event.cid) || !event.cid.equals(cid)) return;
        if (event.isQuit) {
            exitChat();
            return;
        }
        if (event.isBackMask) {
            if (group != null && group.backMask) {
                mMaskView.setVisibility(View.VISIBLE);
                mMaskView.refresh();
            } else {
                mMaskView.setVisibility(View.GONE);
            }
        }
        if (event.isModifyNotice && group != null) {
            showGroupNotice();
        }

        if (event.kickoutMemberIdList != null) {
            // Being in the kick-out list switches to the quit state and skips every later flag.
            if (event.kickoutMemberIdList.contains(chatTitle)) {
                showQuitState(true);
                return;
            }
            if (hasGroupDetail && group != null && group.memberCount == 1) {
                showNoMemberState();
            }
            setChatTitle(chatData.getSessionId());
        }
        if (event.isDetroy) {
            showQuitState(true);
        }
        // A destroyed conversation always shows the quit state. Only chatType 1 or 3 also leaves
        // the screen.
        if (event.isDetroy && (chatType == 1 || chatType == 3)) {
            exitChat();
            return;
        }
        if (event.backgrougChange) {
            loadChatBackground();
        }
        if (event.isModifyName) {
            setChatTitle(chatData.getSessionId());
        }
        if (event.isModifyGag) {
            checkGroupGag();
        }
    }

    /**
     * Raw messages are handed straight to the data source.
     */
    public void onEventMainThread(MessageVo messageVo) {
        chatData.handleMessage(messageVo);
    }

    /**
     * Custom smiles are reloaded before this event's changes are applied.
     */
    public void onEventMainThread(EventAddSmile event) {
        loadCustomSmiles();
        if (event.entity != null) {
            // A duplicate iconId returns from the whole handler, skipping the iconIds and
            // frontList steps and the adapter refresh.
            for (CustomSmileEntity customSmileEntity : mCustomSmiles) {
                if (customSmileEntity.getIconId() == event.entity.getIconId()) return;
            }
            mCustomSmiles.add(event.entity);
        }
        if (event.iconIds != null) {
            for (Long id : event.iconIds) {
                for (CustomSmileEntity customSmileEntity : mCustomSmiles) {
                    if (customSmileEntity.getIconId() == id) {
                        // Breaking right after remove keeps the for-each from touching the
                        // modified list. Only the first match per id is removed.
                        mCustomSmiles.remove(customSmileEntity);
                        break;
                    }
                }
            }
        }

        if (event.frontList != null) {
            for (CustomSmileEntity customSmi : event.frontList) {
                for (CustomSmileEntity customSmileEntity : mCustomSmiles) {
                    if (customSmi.getIconId() == customSmileEntity.getIconId()) {
                        mCustomSmiles.remove(customSmileEntity);
                        break;
                    }
                }
            }
            // Existing copies are removed first, so front-listed smiles move to the head without
            // duplicates.
            mCustomSmiles.addAll(0, event.frontList);
        }

        // Without an adapter, mCustomSmiles is updated but no page is redrawn.
        if (mEmojAdapter == null) return;
        mHintSmile.init(mEmojAdapter.getPageCount(com.belrebex.hbcy.R.drawable.smile_bar_custom), 1);
        mFaceViewPage.setAdapter(mEmojAdapter);
        mEmojAdapter.reload();
        mEmojAdapter.notifyDataSetChanged();
        // Added front-list items show the first page of tab 1. Otherwise the page just before tab
        // 2 starts is shown.
        if (event.frontList != null) {
            int customIndex = mEmojAdapter.getPageIndexOfTab(1);
            mFaceViewPage.setCurrentItem(customIndex);
        } else {
            int customIndex = mEmojAdapter.getPageIndexOfTab(2);
            mFaceViewPage.setCurrentItem(customIndex - 1);
        }

    }

    public void onEventMainThread(EventModifySmile event) {
        if (mEmojAdapter == null) return;
        initSmileBar();
        int curIndex = mSmileBar.getmCurPosition();
        // An out-of-range bar position falls back to 1, which assumes mSelectedPositions has at
        // least two entries.
        if (curIndex >= mSelectedPositions.size()) {
            curIndex = 1;
        }
        mSmileBar.setCurSelectedItem(curIndex);
        mHintSmile.init(mEmojAdapter.getPageCount(mSelectedPositions.get(curIndex)), 1);
        mEmojAdapter.reload();
        mFaceViewPage.setAdapter(mEmojAdapter);

        int customIndex = mEmojAdapter.getStartPage(mSelectedPositions.get(curIndex));
        mFaceViewPage.setCurrentItem(customIndex);
        mEmojAdapter.notifyDataSetChanged();
    }

    // After a voice message finishes, queue the next unread incoming voice message.
    public void onEvent(EventVoiceFinish event) {
        sPendingId = -1;
        int count = mMessageList.size();
        if (count - event.position > 1) {
            for (int i = event.position + 1; i < count; i++) {
                MessageVo messageVo = mMessageList.get(i);
                // Takes the first later type 3 message whose sendId differs from chatTitle. The
                // loop stops there even when that message is already read, so only one candidate
                // is ever checked.
                if (messageVo.type == 3 && !messageVo.sendId.equals(chatTitle)) {
                    AudioMessageVo audioMessageVo = (AudioMessageVo) messageVo;
                    // sPendingId stays -1 unless that message carries audio and is unread.
                    if (audioMessageVo.audio != null && !audioMessageVo.isRead()) {
                        sPendingId = i;
                        // ListView positions include header views, so the list index is shifted by
                        // the header count before selecting.
                        final int target = i + listView.getHeaderViewsCount();
                        // Scrolls only when the target lies past the first visible row plus
                        // mRequestCode minus 3. With first visible 10 and mRequestCode 8, a target
                        // above 15 is scrolled to after 200 ms.
                        if (target > listView.getFirstVisiblePosition() + mRequestCode - 3) {
                            listView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    listView.setSelection(target);
                                }
                            }, 200);
                        }
                        mMessageAdapter.notifyDataSetChanged();
                    }
                    break;
                }
            }
        }
    }

    public void onEvent(EventRevokeText event) {
        String text = inputEdit.getText().toString();
        text += event.text;
        inputEdit.setText(text);
        // The revoked text is appended and the caret placed at its end.
        inputEdit.setSelection(text.length());
        inputEdit.requestFocus();
        scrollToBottom();
        showSoftInput(this, inputEdit);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored for every request code.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            case 1000:
                sendPictures(data.getStringArrayExtra("paths"));
                break;
            case 100: {
                String content = inputEdit.getText().toString();
                boolean isAll = data.getBooleanExtra("isAll", false);
                if (isAll) mIsAtPending = true;
                // Drops the last character of the current input, so the input must not be empty
                // here.
                StringBuilder contentBuilder = new StringBuilder(content.substring(0, content.length() - 1));
                ArrayList<GroupMemberVo> dataList = data.getParcelableArrayListExtra("data");
                ArrayList<MentionSpan> tmp = new ArrayList<>();
                if (dataList != null) {
                    for (GroupMemberVo groupMemberVo : dataList) {
                        MentionSpan mentionSpan = new MentionSpan();
                        mentionSpan.uid = groupMemberVo.uid;
                        mentionSpan.text = "@" + groupMemberVo.name + " ";
                        boolean isExisted = false;

                        for (MentionSpan span : mMentionSpans) {
                            // Members already mentioned, matched by uid, are not added again.
                            if (span.uid.equals(mentionSpan.uid)) isExisted = true;
                        }
                        if (!isExisted) {
                            tmp.add(mentionSpan);
                        }
                    }
                }
                // For "all", the spans in tmp are still recorded below, but their start and end
                // are left unset.
                if (isAll) {
                    contentBuilder.append("@");
                    contentBuilder.append(getString(com.belrebex.base.R.string.all_member2));
                    contentBuilder.append(" ");
                } else {
                    for (MentionSpan mentionSpan : tmp) {
                        // With builder length 6 and text "@Li " (4 chars), start is 6 and the
                        // length becomes 11. That gives end 10, which excludes the extra space.
                        mentionSpan.start = contentBuilder.length();
                        contentBuilder.append(mentionSpan.text);
                        contentBuilder.append(" ");
                        mentionSpan.end = contentBuilder.length() - 1;
                    }
                }
                mMentionSpans.addAll(tmp);
                inputEdit.setText(contentBuilder.toString());
                inputEdit.setSelection(contentBuilder.length());
                break;
            }
            case 101:
                sendDiskShare(data.getStringExtra("content"), (DiskVo) data.getParcelableExtra("info"));
                break;
            case 102: {
                String[] uids = data.getStringArrayExtra("uids");
                List<Long> uidList = new ArrayList<>();
                // Every uid must be numeric, or parseLong throws.
                for (String uid : uids) {
                    uidList.add(Long.parseLong(uid));
                }
                // The call is skipped when no "businesscall" PhoneService is registered.
                if (Router.getService(PhoneService.class, "businesscall") != null) {
                    Router.getService(PhoneService.class, "businesscall").startCallForIds2PhoneUtils(this, uidList);
                }
                break;
            }
            case 103:
                sendVote(data.getStringExtra("content"), (ImVoteVo) data.getParcelableExtra("vote"));
                break;
            case 104: {
                List<UserVo> userVos = (List<UserVo>) IntentWrapper.getExtra(data, "userList");
                if (userVos == null || userVos.size() == 0) return;
                UserVo userVo = userVos.get(0);
                // Only the first chosen user is used. A uid of 0 or less is sent as a CardVo whose
                // card id comes from customField.
                if (userVo.uid <= 0) {
                    CardVo cardVo = new CardVo();
                    cardVo.setCardId(userVo.customField);
                    cardVo.setOrgName(userVo.orgName);
                    sendCard(userVo.name, cardVo);
                    return;
                }
                PersonalCardVo cardVos = new PersonalCardVo();
                cardVos.setUid(String.valueOf(userVo.uid));
                cardVos.setName(userVo.name);
                // The org name is set only for a positive orgId with a non-empty display name.
                if (userVo.orgId > 0) {
                    String name = AccountManager.getInstance().getOrgDisplayName(userVo.orgId);
                    if (!TextUtils.isEmpty(name)) {
                        cardVos.setOrgName(name);
                    }
                }
                chatData.sendPersonalCard(userVo.name, cardVos, isVoiceMode);
                break;
            }
            case 106:
                handleAttachmentResult(data);
                break;
            case 107:
                handleShareResult(data);
                break;
            case 108: {
                PositionVo positionVo = new PositionVo();
                // Missing coordinates default to 0.
                positionVo.setLatitude(data.getDoubleExtra("latitude", 0));
                positionVo.setLongitude(data.getDoubleExtra("longitude", 0));
                positionVo.setAddress(data.getStringExtra("address"));
                positionVo.setTitle(data.getStringExtra("title"));
                positionVo.setPath(data.getStringExtra("path"));
                sendPosition(positionVo);
                break;
            }
            case 109: {
                CollectionVo collectionVo = data.getParcelableExtra("data");
                if (collectionVo != null) {
                    ForwardMessageVo forwardMessage = AppHelper.toForwardMessage(collectionVo);
                    chatData.sendForward(forwardMessage, isVoiceMode, forwardMessage.isBida());
                }
                break;
            }
            case 110: {
                long packetId = data.getLongExtra("packetId", 0);
                ((RedPacketPresenter) mPresenter).refreshRedPacket(packetId);
                break;
            }
            case 112: {
                VedioVo vedioVo = new VedioVo();
                vedioVo.setPicturePath(data.getStringExtra("picturepath"));
                vedioVo.setDuration(data.getIntExtra("duration", 0));
                vedioVo.setWidth(data.getIntExtra("width", 0));
                vedioVo.setHeight(data.getIntExtra("height", 0));
                vedioVo.setSize(data.getLongExtra("size", 0L));
                vedioVo.setVedioPath(data.getStringExtra("vediopath"));
                chatData.sendVideo(vedioVo, isVoiceMode);
                break;
            }
            case 113:
                // Case 113 sends nothing unless a message was selected.
                if (selectedMessage == null) {
                    return;
                }
                if (data.hasExtra("diskFileInfoVo")) {
                    DiskFileInfoVo diskFileInfoVo = (DiskFileInfoVo) data.getSerializableExtra("diskFileInfoVo");
                    if (diskFileInfoVo != null)
                        sendDiskFileInfo(diskFileInfoVo);
                }
                break;
            case 114: {
                ForwardMessageVo forwardMessageVo = data.getParcelableExtra("data");
                if (forwardMessageVo != null) {
                    sendForwardMessage(forwardMessageVo);
                }
                break;
            }
            case 10000:
                if (mImageUri != null) {
                    AppUtils.scanFile(AppContext.getContext(), mImageUri.getPath());
                    sendCapturedPhoto();
                }
                break;
            case 10001: {
                final ArrayList bitmapUrls = data.getParcelableArrayListExtra("bitmapUrls");
                boolean isSourceImg = data.getBooleanExtra("isOrigin", false);

                // An empty or missing list returns before any processing. Pictures are sent only
                // after processing succeeds.
                if (bitmapUrls == null || bitmapUrls.size() <= 0) return;
                AppHelper.processPictures(bitmapUrls, isSourceImg, new DataCallback2<Void>(this) {
                    @Override
                    protected void onDataSuccess(Void result) {
                        onPicturesLoaded(result);
                    }

                    protected void onPicturesLoaded(Void result) {
                        chatData.sendPictures(bitmapUrls, isVoiceMode);
                    }
                });
                break;
            }
            case 10002: {
                // Needs a previous lastPicturePath, which is then replaced by the edited path.
                if (lastPicturePath == null) return;
                final boolean isSourceImg = data.getBooleanExtra("isOrigin", false);
                lastPicturePath = data.getStringExtra("editPath");
                sendPictures(new String[]{lastPicturePath}, isSourceImg);
                break;
            }
            default:
                break;
        }

    }

}
