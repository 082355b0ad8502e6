package com.belrebex.qoffice.biz.im;

import android.animation.Animator;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.belrebex.base.core.model.DiskVo;
import com.belrebex.base.core.util.DataCallback;
import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.fonticon.FontIconTextView;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.ComponentManager;
import com.belrebex.component.helpers.FileUtils;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.component.widget.popup.PopupHelper;
import com.belrebex.core.error.AppHelper;
import com.belrebex.core.error.EmojiUtil;
import com.belrebex.core.error.PictureUtils;
import com.belrebex.core.services.CoreManager;
import com.belrebex.core.widget.ZanIconfont;
import com.belrebex.core.widget.audio.AudioRecorderButton;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.clouddisk.CloudDiskManager;
import com.belrebex.qoffice.biz.clouddisk.model.DiskFileInfoVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.im.adapter.ChatAddAdapter;
import com.belrebex.qoffice.biz.im.adapter.ChatMessageAdapter;
import com.belrebex.qoffice.biz.im.adapter.EmojAdapter;
import com.belrebex.qoffice.biz.im.adapter.EmojView.EmojBigSmileFragment;
import com.belrebex.qoffice.biz.im.adapter.EmojView.EmojSmileFragment;
import com.belrebex.qoffice.biz.im.data.MessageDataSource;
import com.belrebex.qoffice.biz.im.fragment.InputFragment;
import com.belrebex.qoffice.biz.im.entity.ChatMessageItem;
import com.belrebex.qoffice.biz.im.mention.MentionSpan;
import com.belrebex.qoffice.biz.im.model.AudioVo;
import com.belrebex.qoffice.biz.im.model.CardVo;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.im.model.ImVoteVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.im.model.PictureVo;
import com.belrebex.qoffice.biz.im.model.ReplyVo;
import com.belrebex.qoffice.biz.im.model.SmileVo;
import com.belrebex.qoffice.biz.im.redpacket.RedPacketView;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.biz.openaccount.OpenAccountDetailActivity;
import com.belrebex.qoffice.biz.openaccount.model.OpenAccountVo;
import com.belrebex.qoffice.widget.SecretDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ChatDetailActivity extends SwipeBackActivity implements RedPacketView {

    public static int activeChatState = -1;

    @BindView(com.belrebex.hbcy.R.id.chat_detail_gridview)
    View mAddLayout;
    @BindView(com.belrebex.hbcy.R.id.chat_smile_layout)
    View mFaceLayout;
    @BindView(com.belrebex.hbcy.R.id.reply_layout)
    View mReplyLayout;
    @BindView(com.belrebex.hbcy.R.id.unread_select)
    TextView mNewChatTextView;
    @BindView(com.belrebex.hbcy.R.id.cd_switchlayout)
    KPSwitchPanelLinearLayout mPanelLy;
    @BindView(com.belrebex.hbcy.R.id.animation_view)
    LottieAnimationView animationView;
    @BindView(com.belrebex.hbcy.R.id.chat_detail_phone)
    FontIconTextView mPhoneView;
    @BindView(com.belrebex.hbcy.R.id.chat_detail_security)
    FontIconTextView mSecurityView;
    @BindView(com.belrebex.hbcy.R.id.chat_detail_right)
    FontIconTextView mDetailView;
    @BindView(com.belrebex.hbcy.R.id.mail_layout)
    View mailLayout;
    @BindView(com.belrebex.hbcy.R.id.btn_go_rank)
    Button mBtnGoRank;
    @BindView(com.belrebex.hbcy.R.id.animation_birthday)
    LottieAnimationView birthAnimationView;

    private String cid;
    private int chatType;
    private String chatName;
    private String mUid;

    private PopupHelper popupHelper = new PopupHelper();

    private Random mRandom;

    private MessageDataSource chatData;

    private boolean hasGroupDetail;
    private UserVo chatUser;
    private ChatAddAdapter mAddAdapter;
    private OpenAccountVo mOpenAccountVo;
    private GroupVo group;

    private boolean inputLocked;
    private boolean isEarPhone, isVoiceMode;

    private AudioManager audioManager;

    boolean mHasGiveDetail;

    private MessageVo mSelectedMessage;

    private ListView listView;
    private View bottomPanel;
    private Button sendButton;
    private View emojiLayout, emojiLayout2;
    private ZanIconfont mZanIcon;

    private AudioRecorderButton mRecorderButton;
    private EditText inputEdit;

    private Uri mImageUri;

    private EmojAdapter mEmojAdapter;

    private List<MessageVo> mMessageList = new ArrayList<>();


    private boolean mIsAtPending;
    private List<ChatMessageItem> atItems = new ArrayList<>();
    private ArrayList<MentionSpan> mMentionSpans = new ArrayList<>();

    private MessageVo selectedMessage;

    private boolean autoScroll = true;
    private boolean isUpdating;
    private InputFragment inputFragment;
    private int mFirstVisibleIndex, mUnreadCount;
    private ChatMessageAdapter mMessageAdapter;


    private Runnable mRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            showNewMessageHint();
        }
    };

    private EmojBigSmileFragment.OnSmileSelectListener bigSmileListener = new EmojBigSmileFragment.OnSmileSelectListener() {
        @Override
        public void onSmileSelected(String emoji, String md5, String gifMd5, int gifSize) {
            // A big smile without an md5 is sent as a plain emoji. With an md5 it is sent with its
            // GIF md5 and size.
            if (TextUtils.isEmpty(md5)) {
                sendBigEmoji(emoji);
            } else {
                sendSmileWithSize(emoji, md5, gifMd5, gifSize);
            }
        }
    };

    private EmojSmileFragment.SmileListener smileListener = new EmojSmileFragment.SmileListener() {

        @Override
        public void onSmileClick(String smile) {
            EmojiUtil.insertSmile(smile, inputEdit);
        }

        @Override
        public void onDelete() {
            // Delete is sent as a DEL key-down event, so the EditText removes text the same way a
            // keyboard backspace does.
            KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN,
                    KeyEvent.KEYCODE_DEL);
            inputEdit.dispatchKeyEvent(event);
        }
    };

    private void uploadToCloudDisk(final DiskFileInfoVo diskFileInfoVo) {
        ToastUtils.show(this, com.belrebex.base.R.string.file_uploading);
        String uri = selectedMessage.getContent();
        if (TextUtils.isEmpty(uri)) {
            return;
        }

        Uri localUri = null;
        // Remote images need the auth parameters appended. Local paths get a file scheme so the
        // image pipeline can load them as a URI.
        if (uri.startsWith("http")) {
            localUri = Uri.parse(AppHelper.appendAuthParams(uri));
        } else {
            localUri = Uri.parse("file://" + uri);
        }

        // The encoded bytes are fetched rather than a decoded bitmap, so the uploaded file holds
        // the image exactly as stored. Results are delivered on the UI thread.
        DataSource<CloseableReference<PooledByteBuffer>> dataSource = Fresco.getImagePipeline().fetchEncodedImage(ImageRequest.fromUri(localUri), this);
        dataSource.subscribe(new BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
            @Override
            public void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                try {
                    CloseableReference<PooledByteBuffer> imageReference = dataSource.getResult();
                    if (imageReference != null) {
                        try {
                            PooledByteBuffer imageBuffer = imageReference.get();
                            int length = imageBuffer.size();
                            byte[] imageByte = new byte[length];
                            imageBuffer.read(0, imageByte, 0, length);
                            File file = FileUtils.createTempFile(ChatDetailActivity.this);
                            FileUtils.writeBytes(imageByte, file);
                            CloudDiskManager.getInstance().uploadFile(diskFileInfoVo.orgId, diskFileInfoVo.shareType, diskFileInfoVo.shareId, diskFileInfoVo.id, "", file.getAbsolutePath(), diskFileInfoVo.isSafe);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // The reference is released whether or not the copy or upload throws.
                            CloseableReference.closeSafely(imageReference);
                        }
                    }
                } finally {
                    // The data source is closed in the outer finally so it is released even when
                    // the result is null.
                    dataSource.close();
                }
            }

            @Override
            public void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {

            }

            @Override
            public void onProgressUpdate(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {

            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    private void playBirthdayAnimation() {
        // A birthday animation that is already showing is not restarted by a second trigger.
        if (birthAnimationView.getVisibility() == View.VISIBLE) {
            return;
        }
        birthAnimationView.useHardwareAcceleration(true);
        birthAnimationView.enableMergePathsForKitKatAndAbove(true);
        birthAnimationView.setVisibility(View.VISIBLE);
        birthAnimationView.setAnimation("birthday.json");
        birthAnimationView.playAnimation();
        birthAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                birthAnimationView.setVisibility(View.GONE);

            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
    }

    private void handleBidaIntent(Intent intent) {
        int bidaType = intent.getIntExtra("bidaType", 0);
        if (bidaType == 1) {
            int audioLength = intent.getIntExtra("audioLength", 0);
            String audioPath = intent.getStringExtra("audioPath");
            int[] voice = intent.getIntArrayExtra("voice");
            // Messages from this intent are sent with the flag set to true. Locally recorded audio
            // can pass false.
            sendAudioMessage(audioLength, audioPath, voice, true);
        } else if (bidaType == 2) {
            String text = intent.getStringExtra("text");
            ArrayList<MentionSpan> atList = (ArrayList<MentionSpan>) intent.getSerializableExtra("atList");
            sendMentionText(text, atList);
        }

        // The animation plays for any bidaType, including values other than 1 and 2, which send
        // nothing. It hides itself when it ends.
        animationView.setVisibility(View.VISIBLE);
        animationView.setImageAssetsFolder("images");
        animationView.setAnimation("data.json");
        animationView.playAnimation();
        animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                animationView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }


    private void sendPicturePaths(final String[] paths, final boolean isOrigin) {
        AppHelper.loadPicturesWithOptions(paths, true, isOrigin, new DataCallback<List<PictureVo>>() {
            @Override
            public void onDataReceived(List<PictureVo> pictures) {
                // A null or empty result sends nothing. For origin sends, only non-GIF pictures
                // are marked as origin and sized from the original file's length.
                if (pictures != null && pictures.size() > 0) {
                    if (isOrigin) {
                        for (PictureVo pictureVo : pictures) {
                            if (!pictureVo.isGif()) {
                                pictureVo.setIsOrigin(true);
                                pictureVo.setSize(new File(pictureVo.getOriginPath()).length());
                            }
                        }
                    }
                    chatData.sendPictures(pictures, isVoiceMode);
                    // After sending from voice mode, the input switches back to text.
                    if (isVoiceMode) {
                        toggleVoiceMode();
                    }
                }
            }

            @Override
            public void onException(int code, String msg) {
            }
        });
    }

    private void sendPaths(final String[] paths) {
        // Null or empty path arrays are ignored.
        if (paths == null || paths.length == 0) {
            return;
        }
        chatData.sendPaths(paths, isVoiceMode);
    }

    private void sendCapturedImage() {
        PictureVo pictureVo = PictureUtils.fromUri(this, mImageUri);
        // The captured URI is consumed once, and the field is cleared before sending.
        mImageUri = null;
        chatData.sendPicture(pictureVo, isVoiceMode);
        if (isVoiceMode) {
            toggleVoiceMode();
        }
    }

    private void sendMentionText(String text, ArrayList<MentionSpan> spans) {
        chatData.sendReply(text, mIsAtPending, spans, null, isVoiceMode, true);
        inputEdit.setText("");
    }

    private void sendWithReply(String text) {
        ReplyVo replyVo = null;
        // The reply is captured from the selected message, then the selection is cleared so only
        // this one message is sent as a reply.
        if (mSelectedMessage != null) {
            replyVo = new ReplyVo();
            replyVo.setUid(mSelectedMessage.sendId);
            replyVo.setName(mSelectedMessage.name);
            replyVo.setContent(mSelectedMessage.content);
            replyVo.setTime(mSelectedMessage.sendTime);
            mReplyLayout.setVisibility(View.GONE);
            mSelectedMessage = null;
        }
        chatData.sendReply(text, mIsAtPending, mMentionSpans, replyVo, isVoiceMode, false);
        inputEdit.setText("");
        // The birthday check runs on the text that was just sent.
        if (MessageVo.isShowBirthAnimation(1, text)) {
            playBirthdayAnimation();
        }
    }

    private void sendAudioMessage(int audioLength, String audioPath, int[] voice, boolean isBd) {
        // Recordings shorter than 1 are rejected with a toast and never sent.
        if (audioLength < 1) {
            ToastUtils.show(this, com.belrebex.base.R.string.record_too_short);
            return;
        }
        AudioVo audioVo = new AudioVo();
        audioVo.setDuration(audioLength);
        audioVo.setPath(audioPath);
        audioVo.setVoice(voice);
        chatData.sendAudio(audioVo, isVoiceMode, isBd);
        if (isVoiceMode) {
            toggleVoiceMode();
        }
    }

    private void sendBigEmoji(String emoji) {
        chatData.sendEmoji(emoji, isVoiceMode);
        if (isVoiceMode) {
            toggleVoiceMode();
        }
    }

    private void sendSmileWithSize(String emoji, String md5, String gifMd5, int size) {
        SmileVo smileVo = new SmileVo(md5, gifMd5);
        smileVo.setSize(size);
        chatData.sendSmileMessage(emoji, smileVo, isVoiceMode);
        if (isVoiceMode) {
            toggleVoiceMode();
        }
    }

    private void sendDiskMessage(String spaceName, DiskVo diskVo) {
        chatData.sendDiskFile(spaceName, diskVo, isVoiceMode);
    }

    private void sendVoteMessage(String json, ImVoteVo imVoteVo) {
        chatData.sendVote(json, imVoteVo, isVoiceMode);
    }

    private void sendCardMessage(String json, CardVo cardVo) {
        chatData.sendCard(json, cardVo, isVoiceMode);
    }


    @OnClick(2131296532)
    void onBackClick() {
        if (mMessageAdapter != null && mMessageAdapter.isSelectMode()) {
            setSelectMode(false);
            return;
        }
        // The back button in the title bar skips the panel check that the system back key does.
        saveDraft();
        exitChat();
    }

    @Override
    public void onBackPressed() {
        // Back first leaves selection mode, then closes an open panel while staying in the chat.
        // Only after both does it save the draft and leave.
        if (mMessageAdapter != null && mMessageAdapter.isSelectMode()) {
            setSelectMode(false);
            return;
        }
        if (mPanelLy != null && mPanelLy.getVisibility() == View.VISIBLE) {
            hideKeyboardPanel();
            updateSendButtonState();
            return;
        }
        cn.dreamtobe.kpswitch.util.KeyboardUtil.hideKeyboard(inputEdit);
        saveDraft();
        exitChat();
    }

    private void exitChat() {
        // Finish directly when opened from outside, for this cid, or when autoScroll is off.
        // Otherwise return to the main tab.
        if (getIntent().getBooleanExtra("fromOutside", false) || "10108".equals(cid) || !autoScroll) {
            finish();
        } else {
            openMainTab();
        }
    }

    private void applyDisabledChatState(boolean showDialog) {
        mDetailView.setVisibility(View.GONE);
        mPhoneView.setVisibility(View.GONE);
        inputFragment.hideExtraButtons();
        mSecurityView.setVisibility(View.GONE);
        mailLayout.setVisibility(View.GONE);
        hideSoftKeyboard();
        if (showDialog) {
            CommonDialog commonDialog = new CommonDialog(this);
            // The message depends on whether this is a group-detail chat.
            commonDialog.setTitleAndDesc("", !hasGroupDetail ? getString(com.belrebex.base.R.string.group_no) : "会话已结束，聊天消息自动删除");
            commonDialog.hideCancel();
            commonDialog.setConfirmText(getString(com.belrebex.base.R.string.i_know));
            commonDialog.show();
            // Any dismissal of the dialog, including back, deletes the conversation and leaves the
            // chat. For group chats the group is also removed from contacts, which requires a
            // numeric cid.
            commonDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mHasGiveDetail = true;
                    if (chatData.getChatType() == 2) {
                        DataRegistry.getInstance().getContactsGroupRepository().removeGroup(Long.valueOf(cid));
                    }
                    DataRegistry.getInstance().getImRepository().deleteConversation(cid);
                    exitChat();
                }
            });


        }
    }

    private void showInputPanel() {
        if (inputFragment != null) {
            inputFragment.showInputBar();
        }
    }

    private void hideInputPanel() {
        if (inputFragment != null) {
            inputFragment.hideInputBar();
            hidePictureShortcut();
            hideSoftKeyboard();
        }
    }


    private void applyOwnerChatState() {

        mDetailView.setVisibility(View.VISIBLE);
        mPhoneView.setVisibility(View.GONE);
        if (!cid.equals("19999")) {
            inputFragment.hideExtraButtons();
        }
        mSecurityView.setVisibility(View.GONE);
        mailLayout.setVisibility(View.GONE);
        mDetailView.setIconAndText(com.belrebex.base.R.string.icon_font_shezhi, getString(com.belrebex.base.R.string.center_setting));
        // The rank button is only ever shown here, never hidden.
        if (DataRegistry.getInstance().getImRepository().hasRank(cid)) {
            mBtnGoRank.setVisibility(View.VISIBLE);
        }
    }

    private void applyPlainChatState() {
        mPhoneView.setVisibility(View.GONE);
        inputFragment.hideExtraButtons();
        hideSoftKeyboard();
    }


    private void openMainTab() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("launch_type", 5);
        // CLEAR_TOP brings an existing main screen forward and drops the activities above it.
        // Finishing removes this chat from the stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    /**
     * Nothing happens without a loaded group. The creator is warned that quitting removes the
     * group for everyone, while other members only leave.
     */
    private void confirmQuitGroup() {
        if (group != null) {
            CommonDialog dialog = new CommonDialog(this, () -> quitGroup());
            if (group.createId.equals(mUid)) {
                dialog.setTitleAndDesc(getString(com.belrebex.base.R.string.security_quit_owner), getString(com.belrebex.base.R.string.security_quit_owner_desc));
            } else {
                dialog.setTitleAndDesc(getString(com.belrebex.base.R.string.security_quit), getString(com.belrebex.base.R.string.security_quit_desc));
            }
            dialog.show();
        }
    }

    /**
     * This is reached only through the confirm dialog, so group is non-null. The owner check must
     * match the dialog's wording.
     */
    private void quitGroup() {
        showLoading();
        if (group.createId.equals(mUid)) {
            deleteGroup();
        } else {
            leaveGroup();
        }
    }

    private void deleteGroup() {
        DataRegistry.getInstance().getImRepository().dismissGroup(cid, new DataCallback2<Void>(this) {
            @Override
            public void onDataSuccess(Void aVoid) {
                hideLoading();
                exitChat();
            }

            // Loading is hidden on both success and failure. The superclass still does its default
            // error handling.
            @Override
            public void onException(int code, String message) {
                super.onException(code, message);
                hideLoading();
            }
        });
    }

    private void leaveGroup() {
        DataRegistry.getInstance().getImRepository().quitGroup(cid, new DataCallback2<Void>(this) {
            @Override
            public void onDataSuccess(Void aVoid) {
                hideLoading();
                exitChat();
            }

            @Override
            public void onException(int code, String exp) {
                super.onException(code, exp);
                hideLoading();
            }
        });
    }

    private void saveDraft() {
        // The text is trimmed, so whitespace-only input counts as empty.
        String draft = inputEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(draft)) {
            DataRegistry.getInstance().getImRepository().saveDraft(cid, chatType, chatName, draft);
        } else if (!TextUtils.isEmpty(chatData.getDraft())) {
            DataRegistry.getInstance().getImRepository().saveDraft(cid, chatType, chatName, "");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ComponentManager.getInstance().getImageCache() != null) {
            ComponentManager.getInstance().getImageCache().clear();
        }
        DataRegistry.getInstance().getImRepository().closeConversation(cid);
        EventBus.getDefault().unregister(this);
        cancelPictureTimer();
        // The conversation is updated only when a data source was created. closeConversation and
        // the EventBus unregister run regardless.
        if (chatData != null) {
            DataRegistry.getInstance().getImRepository().updateConversation(cid, chatType, chatData.getGroupId());
        }
        releaseResources();
    }

    @OnClick(com.belrebex.hbcy.R.id.reply_close_btn)
    void replyClose() {
        mReplyLayout.setVisibility(View.GONE);
        mSelectedMessage = null;
    }

    void sendInputText() {
        String inputText = inputEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(inputText)) {
            sendWithReply(inputText);
            if (isVoiceMode) {
                toggleVoiceMode();
            }
        }
        // Mentions and the pending flag are reset even when nothing was sent, so stale mentions
        // never attach to the next message. This must come after sendWithReply, which reads the
        // spans.
        mMentionSpans.clear();
        mIsAtPending = false;
    }


    void toggleVoiceMode() {
        // The add-panel adapter is refreshed so its items redraw for the new mode.
        isVoiceMode = !isVoiceMode;
        if (mAddAdapter != null) {
            mAddAdapter.notifyDataSetChanged();
        }
        if (isVoiceMode) {
            inputFragment.showVoiceInput();
        } else {
            inputFragment.showTextInput();
        }
    }

    @OnClick(com.belrebex.hbcy.R.id.chat_detail_right)
    void clickRight() {
        // In a group-detail chat, this button starts the quit flow instead of opening details.
        if (hasGroupDetail) {
            confirmQuitGroup();
            Analytics.onEvent(AnalyticsEvents.SECURITY_QUIT);
        } else {
            // System conversations are checked before chat type. Types other than 1, 2 and 3 open
            // nothing.
            if (DataRegistry.getInstance().getImRepository().isSystemConversation(cid)) {
                SystemDetailActivity.start(this, cid);
                return;
            }

            if (chatData.getChatType() == 1) {
                SingleChatDetailActivity.start(this, cid, chatName);
            } else if (chatData.getChatType() == 2) {
                GroupChatDetailActivity.start(this, cid);
            } else if (chatData.getChatType() == 3) {
                OpenAccountDetailActivity.start(this, cid);
            }
        }
    }

    @OnClick(com.belrebex.hbcy.R.id.unread_select)
    void clickUnread() {
        // A tag on the hint holds an explicit target position. That path leaves the hint and the
        // unread counter as they are.
        int position;
        Object tag = mNewChatTextView.getTag();
        if (tag != null) {
            position = (Integer) tag;
        } else {
            // Without a tag, this jumps to the first unread message. With 50 messages and 5 unread
            // the target is 45. The hint is then cleared.
            position = mMessageList.size() - mUnreadCount;
            mNewChatTextView.setVisibility(View.GONE);
            mUnreadCount = 0;
        }
        // If the unread count exceeds the list size, the position goes negative and no scroll
        // happens. Header views are added because ListView positions include them.
        if (position >= 0 && position < mMessageList.size()) {
            listView.setSelection(position + listView.getHeaderViewsCount());
        }
    }

    @OnClick(com.belrebex.hbcy.R.id.chat_detail_phone)
    void clickPhone() {
        // The member list needs cid to parse as a number.
        if (hasGroupDetail) {
            GroupMemberActivity.start(this, Long.valueOf(cid));
        } else {
            Analytics.onEvent(AnalyticsEvents.CHAT_CALL);
            if (chatData.getChatType() == 1) {
                showCallDialog();
            } else {
                SelectMemberActivity.launchForResult(this, cid, 2, 102);
            }
        }
    }

    @OnClick(com.belrebex.hbcy.R.id.chat_detail_security)
    void clickSecurity() {
        Analytics.onEvent(AnalyticsEvents.CHAT_SECURITY);
        onSecurityAction();
    }

    private void onSecurityAction() {
        // This uses the field chatType, not the data source's type. A single chat whose cid
        // matches a contacts group opens that group as chat type 2.
        if (chatType == 1) {
            GroupVo groupVo = DataRegistry.getInstance().getContactsGroupRepository().getGroup(cid);
            if (groupVo != null) {
                startChatById(this, String.valueOf(groupVo.cid), 2);
            } else {
                SecretDialog dialog = new SecretDialog(this);
                dialog.setListener(new SecretDialog.SelectListener() {
                    @Override
                    public void onSelect(int type) {
                        // Dialog choice 0 starts type 1, and any other choice starts type 3.
                        startSecretChat(type == 0 ? 1 : 3);
                    }
                });
                dialog.show();
            }

        } else if (chatType == 2) {
            SelectMemberActivity.launchForResult(this, cid, chatData.getSessionId(), 3);
        }
    }

    @OnClick(2131296853)
    void clickUnActive() {
        UserVo userInfo = chatUser;
        long uid = CoreManager.getInstance().getUserManager().getUserId(userInfo.uid);
        // A user id of 0 sends no SMS and shows no message.
        if (uid != 0) {
            showLoading();
            DataRegistry.getInstance().getContactsRepository().sendActivationSms(chatUser.orgId, chatUser.mobile, new DataCallback2<Void>(this) {
                @Override
                public void onDataSuccess(Void aVoid) {
                    // On success the loading view and toast are skipped once the activity is
                    // finishing.
                    if (!isFinishing()) {
                        hideLoading();
                        showToast(getString(com.belrebex.base.R.string.send_sms_success));
                    }
                }

                @Override
                public void onException(int code, String msg) {
                    hideLoading();
                    super.onException(code, msg);
                }
            });
        }
    }

    /**
     * @description : 更新表情等布局的状态
     */
    private void updatePanelState(int layoutId) {
        // Each panel hides the other two, so only one is open at a time. An unknown id hides none,
        // but the send icon is still hidden and the layout refreshed.
        if (layoutId == mFaceLayout.getId()) {
            hideVoiceRecorder();
            hideAddLayout();
        } else if (layoutId == mRecorderButton.getId()) {
            hideFaceLayout();
            hideAddLayout();
        } else if (layoutId == mAddLayout.getId()) {
            hideFaceLayout();
            hideVoiceRecorder();
        }
        hideSendIcon();
        refreshPanelLayout();
    }


}
