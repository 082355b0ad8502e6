package com.belrebex.qoffice.biz.im;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import com.belrebex.base.core.BasePresenter2;
import com.belrebex.base.core.db.entity.CustomSmileEntity;
import com.belrebex.base.core.model.MailShareVO;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.util.FileSizeUtils;
import com.belrebex.base.core.util.ImageCropper;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.biz.orderroom.model.MeetInviteMemberVo;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.widget.dialog.LoadingDialog;
import com.belrebex.core.error.EmojiUtil;
import com.belrebex.core.error.audio.AudioManager2;
import com.belrebex.core.widget.audio.AudioRecorderButton;
import com.belrebex.base.core.widget.dialog.ListDialog;
import com.belrebex.core.widget.inputbar.ChatVoiceView;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.clouddisk.index.DiskIndexActivity;
import com.belrebex.qoffice.biz.collection.CollectionsListActivity;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.im.adapter.ChatAddAdapter;
import com.belrebex.qoffice.biz.im.adapter.ChatMessageAdapter;
import com.belrebex.qoffice.biz.im.adapter.EmojView.EmojBigSmileFragment;
import com.belrebex.qoffice.biz.im.adapter.EmojView.EmojCustomFragment;
import com.belrebex.qoffice.biz.im.adapter.EmojView.EmojSmileFragment;
import com.belrebex.qoffice.biz.im.data.MessageDataSource;
import com.belrebex.qoffice.biz.im.entity.ChatMessageItem;
import com.belrebex.qoffice.biz.im.entity.MentionSpan;
import com.belrebex.qoffice.biz.im.fragment.InputFragment;
import com.belrebex.qoffice.biz.im.model.ForwardMessageVo;
import com.belrebex.qoffice.biz.im.model.GroupMemberVo;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.im.redpacket.RedPacketView;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.navigation.PositionSendActivity;
import com.belrebex.qoffice.biz.redpacket.SendGroupPacketActivity;
import com.belrebex.qoffice.biz.redpacket.SendSinglePacketActivity;
import com.belrebex.qoffice.biz.selectfile.DiskUploadSelectActivity;
import com.belrebex.qoffice.biz.selector.MultiSelectorActivity;
import com.belrebex.qoffice.biz.video.ui.VedioActivity;
import com.belrebex.qoffice.biz.workbench.meetremind.CreateOrEditMeetActivity;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteVo;
import com.belrebex.router.service.ActivityRequestService;
import com.sankuai.waimai.router.Router;
import java.util.ArrayList;
import java.util.List;

/**
 * Chat screen for one conversation, identified by cid and chatType. It hosts the input toolbar,
 * the voice recorder overlay, the smile pickers and the message long-press actions.
 */
public class ChatDetailActivity extends SwipeBackActivity implements RedPacketView {

    @BindView(com.belrebex.hbcy.R.id.recorder_text)
    TextView mStateView;
    @BindView(com.belrebex.hbcy.R.id.recorder_time)
    TextView mTimeView;
    @BindView(com.belrebex.hbcy.R.id.recorder_voice)
    ChatVoiceView mVoiceView;
    @BindView(com.belrebex.hbcy.R.id.recorder_layout)
    View mRecorderLayout;
    @BindView(com.belrebex.hbcy.R.id.recorder_delete)
    TextView mDeleteIcon;

    private GroupVo group;
    private ChatMessageAdapter mMessageAdapter;
    private ChatAddAdapter mAddAdapter;
    private boolean isVoiceMode;

    private MessageDataSource chatData;

    private InputFragment inputFragment;
    private EditText inputEdit;
    private ListView listView;
    private MessageVo mSelectedMessage;
    private int mMessageCount;
    private int mScrollPosition;
    private boolean mIsLoading;

    private LoadingDialog popupHelper = new LoadingDialog();
    
    @Override
    public BasePresenter2 getBaseInfo() {
        return createPresenter();
    }

    /**
     * 转发过来的聊天
     */
    public static void startForwardMessage(Context context, String chatId, String chatName,
            int type,
            ForwardMessageVo forward, boolean fromOutside) {
        // The extra keys "cid", "type" and "chatname" are shared by every start method.
        Intent intent = new Intent(context, ChatDetailActivity.class);
        intent.putExtra("cid", chatId);
        intent.putExtra("type", type);
        intent.putExtra("chatname", chatName);
        intent.putExtra("message", forward);
        intent.putExtra("fromOutside", fromOutside);
        // With FLAG_ACTIVITY_CLEAR_TOP, any activities above an existing instance in the task are
        // closed rather than stacking a new screen on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void startChat(Context context, String chatId, String chatName, int type) {
        // Chats in the single box open SingleBoxActivity instead, except chat "19999", which
        // always opens here.
        if (DataRegistry.getInstance().getImRepository().isInSingleBox(chatId)
                && !chatId.equals("19999")) {
            SingleBoxActivity.start(context, chatId, chatName);
            return;
        }
        Intent intent = new Intent(context, ChatDetailActivity.class);
        intent.putExtra("cid", chatId);
        intent.putExtra("type", type);
        intent.putExtra("chatname", chatName);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void startWithMail(Context context, String chatId, String chatName, int type,
            MailShareVO shareVO) {
        Intent intent = new Intent(context, ChatDetailActivity.class);
        intent.putExtra("cid", chatId);
        intent.putExtra("type", type);
        intent.putExtra("chatname", chatName);
        intent.putExtra("mail", shareVO);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * This entry sets no "chatname" extra.
     */
    public static void startMailChat(Context context, String chatId, int type, MailShareVO shareVO) {
        Intent intent = new Intent(context, ChatDetailActivity.class);
        intent.putExtra("cid", chatId);
        intent.putExtra("type", type);
        intent.putExtra("mail", shareVO);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }


    public static void startWithPacket(Context context, String chatId, String chatName, int type,
            long packetId) {
        Intent intent = new Intent(context, ChatDetailActivity.class);
        intent.putExtra("cid", chatId);
        intent.putExtra("type", type);
        intent.putExtra("chatname", chatName);
        intent.putExtra("packetId", packetId);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }


    private Uri mImageUri;
    private View mAnchorView;

    private List<ChatMessageItem> atItems = new ArrayList<>();

    private String cid;
    private int chatType;
    private String chatTitle;
    private String chatName;

    /**
     * Each span holds char offsets into inputEdit's text plus the mentioned uid.
     */
    private ArrayList<MentionSpan> mMentionSpans = new ArrayList<>();

    private boolean autoScroll = true;
    /**
     * Wraps showNewMessageHint so the hint can be run as a Runnable.
     */
    private Runnable mRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            showNewMessageHint();
        }
    };


    private View.OnClickListener toolbarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every toolbar item must carry its icon's drawable id as an Integer tag. A null tag
            // fails on unboxing, and any other type fails the cast.
            int id = (int) v.getTag();
            boolean enable = false;
            switch (id) {
                case com.belrebex.base.R.drawable.mess_collect:
                    Analytics.onEvent(AnalyticsEvents.CLICK_COLLECTION);
                    // Each toolbar action uses its own request code, such as 109 here and 10001,
                    // 10000, 108, 101, 114, 107, 1000, 104, 110 and 112 below. Keep them distinct
                    // so results can be told apart.
                    CollectionsListActivity.startForResult(ChatDetailActivity.this, cid, chatType, chatData
                            .getTitle(), 109);
                    enable = true;
                    break;
                case com.belrebex.base.R.drawable.mess_photo:
                    // The original-image option is enabled only for chat "19999".
                    boolean enableOriginal = cid.equals("19999");
                    MultiSelectorActivity.startForResult(
                        ChatDetailActivity.this, 0, 9,
                            enableOriginal, 10001);
                    Analytics.onEvent(AnalyticsEvents.CLICK_PHOTO);
                    enable = true;

                    break;
                case com.belrebex.base.R.drawable.mess_camera:
                    Analytics.onEvent(AnalyticsEvents.CLICK_CAMERA);
                    // The lock-check skip is set before the camera activity starts. The returned
                    // Uri is kept in a field so it outlives this click.
                    setSkipLockCheck(true);
                    mImageUri = ImageCropper.takePhoto(ChatDetailActivity.this, FileSizeUtils.getCameraPath(), 10000);
                    enable = true;
                    break;
                case com.belrebex.base.R.drawable.mess_location:
                    Analytics.onEvent(AnalyticsEvents.CLICK_LOCATION);
                    PositionSendActivity.start(ChatDetailActivity.this, 108);
                    enable = true;
                    break;
                case com.belrebex.base.R.drawable.mess_yun:
                    // A missing "firstasyncsuccess" flag reads as false, so the disk stays closed
                    // until the flag has been set.
                    if (PreferenceHelper.getInstance().getBooleanOrFalse("firstasyncsuccess")) {
                        if (group != null) {
                            // Group types 2 and 5 open the disk in the group's own orgId. Every
                            // other group uses the current account's org.
                            if (group.type != 2 && group.type != 5) {
                                DiskIndexActivity.startForGroupResult(ChatDetailActivity.this,
                                        AccountManager.getInstance().getCurrentOrgId(), group
                                                .groupToken, group.cid, 3, 101);
                            } else {
                                DiskIndexActivity.startForGroupResult(ChatDetailActivity.this,
                                        group.orgId, group.groupToken, group.cid, 3, 101);
                            }
                        } else {
                            DiskIndexActivity.startForResult(ChatDetailActivity.this, AccountManager
                                    .getInstance().getCurrentOrgId(), 3, 101);
                        }
                    } else {
                        showToast(getResources().getString(com.belrebex.base.R.string.disk_is_preparing));
                    }
                    enable = true;
                    break;
                case com.belrebex.base.R.drawable.mess_meet:
                    MeetInviteVo meetInviteVo = new MeetInviteVo();
                    List<MeetInviteMemberVo> meetInviteMemberVos = new ArrayList<>();
                    meetInviteVo.setMembers(meetInviteMemberVos);
                    // chatType 1 is handled as a one-to-one chat, with cid as the other person's
                    // uid. chatType 2 is handled as a group whose members load asynchronously.
                    // Other types add no members.
                    if (chatType == 1) {
                        MeetInviteMemberVo member = new MeetInviteMemberVo();
                        member.setName(chatName);
                        member.setUid(cid);
                        meetInviteMemberVos.add(member);
                        CreateOrEditMeetActivity.startForResult(ChatDetailActivity.this, meetInviteVo,
                                114);
                    } else if (chatType == 2) {
                        showLoading();
                        DataRegistry.getInstance().getImRepository().getGroupMembers(cid,
                                new DataCallback2<List<GroupMemberVo>>(ChatDetailActivity.this) {
                            @Override
                            public void onDataSuccess(List<GroupMemberVo> groupMemberVos) {
                                // A null or empty member list opens no meeting screen.
                                if (groupMemberVos == null || groupMemberVos.size() == 0) {
                                    return;
                                }
                                hideLoading();
                                for (GroupMemberVo vo : groupMemberVos) {
                                    // The current user is left out of the invite. Each member's
                                    // uid must be non-null.
                                    if (vo.uid.equals(AccountManager.getInstance().getUserId())) {
                                        continue;
                                    }
                                    MeetInviteMemberVo member = new MeetInviteMemberVo();
                                    member.setName(vo.name);
                                    member.setUid(vo.uid);
                                    // meetInviteMemberVos is the same list already set on
                                    // meetInviteVo, so members added here appear in the invite
                                    // without another setMembers call.
                                    meetInviteMemberVos.add(member);
                                }
                                CreateOrEditMeetActivity.startForResult(ChatDetailActivity.this, meetInviteVo,
                                        114);
                            }
                        });
                    }
                    enable = true;
                    break;
                case com.belrebex.base.R.drawable.mess_mess:
                    // A missing flag counts as first use. After clearing this feature's flag, the
                    // new tip stays visible only while the red-packet flag is still unused. The
                    // mess_red case mirrors this.
                    if (PreferenceHelper.getInstance().getBooleanWithDefault("firstusebida", true)) {
                        PreferenceHelper.getInstance().putBoolean2("firstusebida", false);
                        if (PreferenceHelper.getInstance().getBooleanWithDefault
                                ("firstusehongbao", true)) {
                            inputFragment.setNewTipVisibility(View.VISIBLE);
                        } else {
                            inputFragment.setNewTipVisibility(View.GONE);
                        }
                        mAddAdapter.notifyDataSetChanged();
                    }
                    Analytics.onEvent(AnalyticsEvents.CLICK_BIDA);
                    // A group chat needs group loaded before bida can open.
                    if (chatType == 2) {
                        if (group == null) {
                            return;
                        }
                        openBidaMsgInput();
                        enable = true;
                    } else {
                        BidaMsgInputActivity.startForResult(ChatDetailActivity.this, cid, chatType,
                                107);
                        enable = true;
                    }
                    break;
                case com.belrebex.base.R.drawable.mess_file:
                    DiskUploadSelectActivity.startForResult(ChatDetailActivity.this, 1000);
                    enable = true;
                    break;
                case com.belrebex.base.R.drawable.mess_rolodex:
                    Analytics.onEvent(AnalyticsEvents.CLICK_CARD);
                    SelectPersonActivity.startForResult(ChatDetailActivity.this, 21, 1, 1, 0, 49, 104);
                    enable = true;
                    break;
                case com.belrebex.base.R.drawable.mess_red:
                    if (PreferenceHelper.getInstance().getBooleanWithDefault("firstusehongbao", true)) {
                        PreferenceHelper.getInstance().putBoolean2("firstusehongbao", false);
                        if (PreferenceHelper.getInstance().getBooleanWithDefault
                                ("firstusebida", true)) {
                            inputFragment.setNewTipVisibility(View.VISIBLE);
                        } else {
                            inputFragment.setNewTipVisibility(View.GONE);
                        }
                        mAddAdapter.notifyDataSetChanged();
                    }
                    if (chatType == 1) {
                        Analytics.onEvent(AnalyticsEvents.CLICK_SINGLE_RED_PACKET);
                        SendSinglePacketActivity.start(ChatDetailActivity.this, cid, chatData.getTitle(),
                                110);
                    } else if (chatType == 2) {
                        Analytics.onEvent(AnalyticsEvents.CLICK_GROUP_RED_PACKET);
                        // In group chats cid must be a numeric string, or Long.valueOf throws
                        // NumberFormatException. Chat types other than 1 and 2 open nothing here.
                        SendGroupPacketActivity.start(ChatDetailActivity.this, Long.valueOf(cid),
                                110);
                    }
                    break;
                case com.belrebex.base.R.drawable.mess_video:
                    ActivityRequestService requestService = Router.getService(ActivityRequestService.class,
                            "videonew");
                    // On platforms that need runtime permissions, the routed "videonew" service
                    // requests access with code 112. If that service is absent, VedioActivity
                    // starts directly.
                    if (AppUtils.needsRuntimePermission() && requestService != null) {
                        requestService.requestWithCode(ChatDetailActivity.this, 112);
                    } else {
                        VedioActivity.start(ChatDetailActivity.this, 112);
                    }
                    Analytics.onEvent(AnalyticsEvents.CLICK_VIDEO);
                    enable = true;
                    break;
                case com.belrebex.base.R.drawable.mess_feedback:
                    // Feedback leaves enable false, so the input area is not collapsed after
                    // switching to text input.
                    switchToTextInput();
                    Analytics.onEvent(AnalyticsEvents.CLICK_FEEDBACK);
                    if (isVoiceMode) {
                        cn.dreamtobe.kpswitch.util.KeyboardUtil.showKeyboard(inputEdit);
                        inputEdit.requestFocus();
                    }
                    break;
                case com.belrebex.base.R.drawable.mess_vote:
                    createVote();
                    Analytics.onEvent(AnalyticsEvents.CLICK_VOTE);
                    enable = true;
                    break;
                case com.belrebex.base.R.drawable.mess_safe:
                    Analytics.onEvent(AnalyticsEvents.CLICK_SAFE);
                    openSafeMessage();
                    enable = true;
                    break;
                default:
                    enable = true;
                    break;

            }

            // enable decides whether the keyboard panel and add layout close after the action. It
            // stays false for red packets and feedback. The group bida branch with a null group
            // returns before reaching this point.
            if (enable) {
                hideKeyboardPanel();
                hideAddLayout();
                updateSendButtonState();
            }
        }
    };

    private AudioRecorderButton.OnAudioRecordListener recorderListener = new AudioRecorderButton
            .OnAudioRecordListener() {
        @Override
        public void onStateChanged(int state) {
            // Recorder callbacks can still arrive while the activity is finishing. Returning early
            // keeps them away from the views.
            if (isFinished()) {
                return;
            }
            // State 1 shows the normal recording overlay. State 3 switches it to the cancel look,
            // with the delete icon, the cancel background and the volume view hidden. Any other
            // state hides the overlay.
            if (state == 1) {
                mRecorderLayout.setVisibility(View.VISIBLE);
                mStateView.setText(getString(com.belrebex.hbcy.R.string.str_recorder_want_cancel2));
                mStateView.setTextColor(getResources().getColor(com.belrebex.didi.R.color.c_gray3));
                mDeleteIcon.setText(com.belrebex.base.R.string.icon_font_yuyin1);
                mVoiceView.setVisibility(View.VISIBLE);
                mRecorderLayout.setBackgroundResource(com.belrebex.base.R.drawable.recorder_normal_bg);
            } else if (state == 3) {
                mStateView.setText(getString(com.belrebex.hbcy.R.string.str_recorder_want_cancel));
                mStateView.setTextColor(getResources().getColor(com.belrebex.didi.R.color.c_white));
                mDeleteIcon.setText(com.belrebex.base.R.string.icon_font_shanchu2);
                mVoiceView.setVisibility(View.GONE);
                mRecorderLayout.setBackgroundResource(com.belrebex.base.R.drawable.recorder_cancel_bg);
            } else {
                mRecorderLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onVolumeChanged(int level, int seconds) {
            if (isFinished()) {
                return;
            }
            mVoiceView.setVolume(level);
            // The countdown appears from 50 seconds on, counting toward 60. For example, seconds =
            // 52 shows 8 seconds left.
            if (seconds >= 50) {
                mTimeView.setVisibility(View.VISIBLE);
                mTimeView.setText("还可以说" + (60 - seconds) + "秒");
            } else {
                mTimeView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onRecordFinished(int millisecond, String filePath, int[] amplitudes) {
            if (isFinished()) {
                return;
            }
            // Any audio that is playing is stopped before the new voice message is sent.
            AudioManager2.getInstance().stopPlaying();
            sendVoice(millisecond, filePath, amplitudes, false);
            mRecorderLayout.setVisibility(View.GONE);
        }
    };


    private EmojBigSmileFragment.OnSmileSelectListener bigSmileListener = new EmojBigSmileFragment.OnSmileSelectListener() {
        @Override
        public void onSmileSelected(String value, String fileId, String gifId, int sendType) {
            // An empty or null fileId means a built-in smile, which is sent by value only.
            if (TextUtils.isEmpty(fileId)) {
                sendDefaultSmile(value);
            } else {
                sendGifSmile(value, fileId, gifId, sendType);
            }
        }
    };

    private EmojSmileFragment.SmileListener smileListener = new EmojSmileFragment.SmileListener() {
        @Override
        public void onSmileClick(String value) {
            EmojiUtil.insertEmoji(value, inputEdit);
        }

        @Override
        public void onDelete() {
            // A DEL key press is simulated so the EditText deletes through its own key handling.
            // Only ACTION_DOWN is dispatched.
            KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
            inputEdit.dispatchKeyEvent(keyEvent);
        }
    };

    private EmojCustomFragment.CustomSmileListener customSmileListener = new EmojCustomFragment
            .CustomSmileListener() {
        @Override
        public void onCustomSmileClick(CustomSmileEntity customSmileEntity) {
            // A null entity, or a null or empty url, is ignored.
            if (customSmileEntity == null || customSmileEntity.getUrl() == null ||
                    customSmileEntity.getUrl().isEmpty()) {
                return;
            }
            sendCustomSmile(customSmileEntity);
        }

        @Override
        public void onAddClick() {
            CustomSmileActivity.start(ChatDetailActivity.this);
        }
    };

    /**
     * -1 means no index has been recorded yet.
     */
    private int lastIndex = -1;
    private int listOffset = 0;

    private View.OnLongClickListener messageLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // The voice-text bubble gets its own copy, forward and collect dialog. The chosen
            // row's label text, not its index, is passed to handleMessageAction.
            if (v.getId() == com.belrebex.hbcy.R.id.voice_text_layout) {
                final MessageVo messageVO = (MessageVo) v.getTag();
                List<String> items = new ArrayList<>();
                items.add(getString(com.belrebex.base.R.string.copy));
                items.add(getString(com.belrebex.base.R.string.forward));
                items.add(getString(com.belrebex.base.R.string.chat_collect));

                final ListDialog dialog = new ListDialog(ChatDetailActivity.this, items);
                dialog.setOnItemClickListener((parent, view1, position1, id1) -> {
                    dialog.dismiss();
                    String content = items.get(position1);

                    handleMessageAction(content, messageVO, true);
                });
                dialog.show();
            } else {
                // In select mode a long press is consumed and does nothing. Returning true also
                // keeps a click from following the long press.
                if (mMessageAdapter != null && mMessageAdapter.isSelectMode()) {
                    return true;
                }
                popupHelper.setLongPressed(true);
                Analytics.onEvent(AnalyticsEvents.LONG_CLICK_MESSAGE);
                showMessagePopup(v);
            }
            return true;
        }
    };

    private View.OnLongClickListener mentionLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {

            if (mMessageAdapter != null && mMessageAdapter.isSelectMode()) return true;

            // Mentions apply only in group chats (chatType 2). Everywhere else the press is just
            // consumed.
            if (chatType != 2) {
                return true;
            }

            MessageVo msg = (MessageVo) v.getTag();

            String sendId = msg.sendId;

            boolean isExistId = false;

            // A sender who already has a span is not mentioned twice. Their uid must be non-null,
            // or equals throws.
            for (MentionSpan span : mMentionSpans) {
                if (span.uid.equals(sendId)) {
                    isExistId = true;
                }
            }

            String name = msg.name;
            String text = inputEdit.getText().toString();
            String newText = text;

            if (!isExistId) {
                newText = text + "@" + name + " ";
            }

            // setText runs even when nothing was appended, so the whole text is replaced and the
            // cursor moves to the end. Stored span offsets stay valid only because mentions are
            // always appended at the end.
            inputEdit.setText(newText);

            inputEdit.setSelection(newText.length());

            MentionSpan mentionSpan = new MentionSpan();

            // Offsets are char positions in the new text. Example: text "hi" and name "Ann" give
            // newText "hi@Ann ", so start is 2 and end is 6, which leaves out the trailing space.
            mentionSpan.start = text.length();
            mentionSpan.end = newText.length() - 1;
            mentionSpan.uid = sendId;
            mentionSpan.text = "@" + name + " ";

            if (!isExistId)
                mMentionSpans.add(mentionSpan);

            return true;
        }
    };


}
