package com.belrebex.qoffice.biz.im;
import android.media.AudioManager;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.db.entity.CustomSmileEntity;
import com.belrebex.base.core.model.MailShareVO;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.dialog.DialogUtils;
import com.belrebex.base.core.widget.fonticon.FontIconTextView;
import com.belrebex.base.core.widget.fonticon.FontIconWidget;
import com.belrebex.base.core.widget.refreshlist.PullToRefreshListView;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.component.widget.rollviewpager.hintview.CommonHintView;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.core.error.EmojiUtil;
import com.belrebex.core.widget.ChatBgView;
import com.belrebex.core.widget.ZanIconfont;
import com.belrebex.core.widget.audio.AudioRecorderButton;
import com.belrebex.base.core.widget.dialog.ListDialog;
import com.belrebex.core.widget.inputbar.ChatVoiceView;
import com.belrebex.core.widget.inputbar.SmileBar;
import com.belrebex.protocol.traffic.GiveDetail;
import com.belrebex.qoffice.biz.collection.model.CollectionVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.im.adapter.ChatAddAdapter;
import com.belrebex.qoffice.biz.im.adapter.ChatMessageAdapter;
import com.belrebex.qoffice.biz.im.adapter.EmojAdapter;
import com.belrebex.qoffice.biz.im.adapter.EmojView.EmojSmileFragment;
import com.belrebex.qoffice.biz.im.data.MessageDataSource;
import com.belrebex.qoffice.biz.im.entity.ChatMessageItem;
import com.belrebex.qoffice.biz.im.entity.MentionSpan;
import com.belrebex.qoffice.biz.im.fragment.InputFragment;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.im.model.MultiMessageVo;
import com.belrebex.qoffice.biz.im.mvp.ChatDetailView;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.openaccount.model.OpenAccountVo;
import com.belrebex.qoffice.app.DataRegistry;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Chat screen for a conversation; implements ChatDetailView and binds its header, notice, reply,
 * recorder and panel views through BindView.
 */
public class ChatDetailActivity extends SwipeBackActivity implements ChatDetailView {

    @BindView(com.belrebex.hbcy.R.id.mail_layout)
    View mailLayout;

    @BindView(com.belrebex.hbcy.R.id.tv_mail_subject)
    TextView mailSubjectTV;

    @BindView(com.belrebex.hbcy.R.id.tv_mail_content)
    TextView mailContentTV;

    @BindView(com.belrebex.hbcy.R.id.chat_list)
    PullToRefreshListView mPullRefreshListView;

    @BindView(com.belrebex.hbcy.R.id.chat_detail_right)
    FontIconTextView mDetailView;

    @BindView(com.belrebex.hbcy.R.id.chat_detail_security)
    FontIconTextView mSecurityView;

    @BindView(com.belrebex.hbcy.R.id.chat_detail_phone)
    FontIconTextView mPhoneView;

    @BindView(com.belrebex.hbcy.R.id.water)
    ChatBgView mMaskView;

    @BindView(com.belrebex.hbcy.R.id.chv_hint)
    CommonHintView mHintView;

    @BindView(com.belrebex.hbcy.R.id.chv_smile)
    CommonHintView mHintSmile;

    @BindView(com.belrebex.hbcy.R.id.chat_mi_image)
    View mMiView;

    @BindView(com.belrebex.hbcy.R.id.chat_refer)
    View mChatRefer;

    @BindView(com.belrebex.hbcy.R.id.zan_image)
    ImageView mZanImage;

    @BindView(com.belrebex.hbcy.R.id.btn_go_rank)
    Button mBtnGoRank;

    @BindView(com.belrebex.hbcy.R.id.animation_view)
    LottieAnimationView animationView;

    @BindView(com.belrebex.hbcy.R.id.animation_birthday)
    LottieAnimationView birthAnimationView;

    @BindView(com.belrebex.hbcy.R.id.notice_layout)
    View mNoticeLayout;

    @BindView(com.belrebex.hbcy.R.id.notice_close)
    TextView mNoticeCloce;

    @BindView(com.belrebex.hbcy.R.id.notice_icon)
    TextView mNoticeIcon;

    @BindView(com.belrebex.hbcy.R.id.notice_content)
    TextView mNoticeContent;

    @BindView(com.belrebex.hbcy.R.id.notice_title_name)
    View mNoticeTitleName;

    @BindView(com.belrebex.hbcy.R.id.notice_title_icon)
    TextView mNoticeTitleIcon;

    @BindView(com.belrebex.hbcy.R.id.title_content)
    TextView mNoticeTitleContent;

    @BindView(com.belrebex.didi.R.id.back)
    View mBack;

    @BindView(com.belrebex.hbcy.R.id.recorder_layout)
    View mRecorderLayout;

    @BindView(com.belrebex.hbcy.R.id.recorder_voice)
    ChatVoiceView mVoiceView;

    @BindView(com.belrebex.hbcy.R.id.recorder_time)
    TextView mTimeView;

    @BindView(com.belrebex.hbcy.R.id.recorder_text)
    TextView mStateView;

    @BindView(com.belrebex.hbcy.R.id.recorder_delete)
    TextView mDeleteIcon;

    @BindView(com.belrebex.hbcy.R.id.chat_smile_layout)
    View mFaceLayout;

    @BindView(com.belrebex.hbcy.R.id.chat_detail_gridview)
    View mAddLayout;

    @BindView(com.belrebex.hbcy.R.id.chat_smile_viewpage)
    ViewPager mFaceViewPage;

    @BindView(com.belrebex.hbcy.R.id.chat_add_viewpage)
    ViewPager mAddViewPage;

    @BindView(com.belrebex.didi.R.id.title)
    TextView mTitleView;

    @BindView(com.belrebex.didi.R.id.sub_title)
    TextView memberStatus;

    @BindView(com.belrebex.hbcy.R.id.reply_layout)
    View mReplyLayout;

    @BindView(com.belrebex.hbcy.R.id.reply_text)
    TextView mReplyText;

    @BindView(com.belrebex.hbcy.R.id.reply_divide)
    View mReplyDivide;

    @BindView(com.belrebex.hbcy.R.id.reply_close)
    FontIconWidget mReplyClose;

    @BindView(com.belrebex.hbcy.R.id.unread_select)
    TextView mNewChatTextView;

    @BindView(com.belrebex.hbcy.R.id.im_chat_detail_pic_shortcut)
    SimpleDraweeView im_pic_shortcut;

    @BindView(com.belrebex.hbcy.R.id.ll_chat_detail_pic_shortcut)
    LinearLayout ll_pic_shortcut;

    @BindView(com.belrebex.hbcy.R.id.set_icon)
    ImageView setIcon;

    @BindView(com.belrebex.hbcy.R.id.smileBar)
    SmileBar mSmileBar;

    @BindView(com.belrebex.hbcy.R.id.cd_switchlayout)
    KPSwitchPanelLinearLayout mPanelLy;

    private String cid;

    private int chatType;

    private String chatName;

    public List<CustomSmileEntity> mCustomSmiles;

    private boolean isEarPhone;

    private EditText inputEdit;

    /**
     * Stays 0 until a keyboard height is stored.
     */
    private int keyboardHeight = 0;

    private View bottomBarView;

    private View recorderView;

    private TextView mHintTextView;

    private View mVoiceButton;

    private View mSmileButton;

    private AudioRecorderButton mRecorderButton;

    private boolean autoScroll = true;

    private Button sendButton;

    private boolean isVoiceMode;

    private InputFragment inputFragment;

    private View mAddButton;

    private String lastPicturePath;

    private ChatAddAdapter mAddAdapter;

    private boolean hasGroupDetail;

    private UserVo contactUser;

    private EmojAdapter mEmojAdapter;

    private boolean mIsAtPending;

    private GroupVo group;

    private ChatMessageAdapter mMessageAdapter;

    /**
     * These collections start out empty rather than null, so code can iterate them before any data
     * arrives.
     */
    private List<MessageVo> mMessageList = new ArrayList<>();

    private List<ChatMessageItem> atItems = new ArrayList<>();

    private Set<MessageVo> mSelectedSet = new HashSet<>();

    private ArrayList<MentionSpan> mMentionSpans = new ArrayList<>();

    private String chatTitle;

    private UserVo chatUser;

    private MessageDataSource chatData;

    private boolean mIsCollecting = false;

    private OpenAccountVo mOpenAccountVo;

    private boolean isInitialized;

    private boolean inputLocked;

    private MessageVo selectedMessage;

    private ListView listView;

    private int counter;

    private boolean atBottom;

    private ZanIconfont mZanIcon;

    private int mRequestCode;

    private boolean isAdmin;

    private Random mRandom;

    private int mRetryCount;

    /**
     * Static, so one value is shared by all instances and readable without one; -1 is the starting
     * state.
     */
    public static int activeChatState = -1;

    private boolean isUpdating;

    private int mFirstVisibleIndex;

    private int mPendingType;

    private int firstVisibleIndex;

    private MessageVo mSelectedMessage;

    boolean mHasHeader;

    GiveDetail giveDetail;

    private MailShareVO mMailShare;

    private long locateTime;

    private AudioManager audioManager;

    private Uri mImageUri;

    private Timer mTimer;

    private TimerTask mTimerTask;

    private boolean isInputLocked;

    List<Integer> mSelectedPositions = new ArrayList<>();

    /**
     * Bridges the smile picker to the input field: picked smiles are inserted at the cursor and
     * the delete key removes text before it.
     */
    private EmojSmileFragment.SmileListener smileListener = new EmojSmileFragment.SmileListener() {
        @Override
        public void onSmileSelected(String insert) {
            EmojiUtil.insertSmile(insert, inputEdit);
        }

        @Override
        public void onDelete() {
            // Sends a synthetic DEL key-down so the EditText deletes the character before the
            // cursor exactly as a hardware backspace would.
            KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
            inputEdit.dispatchKeyEvent(event);
        }
    };

    /**
     * Callbacks from the input fragment, covering its init, send and the actions taken on selected
     * messages.
     */
    private InputFragment.InputListener mInputListener = new InputFragment.InputListener() {
        @Override
        public void onInit() {
            // Views are set up before the chat-type specific setup in initChatByType.
            initViews();
            initChatByType();
        }

        @Override
        public void onSendClick() {
            sendInput();
        }

        // Closes the add panel, the face panel and the keyboard panel together so none is left
        // open behind another.
        @Override
        public void onHidePanels() {
            hideAddLayout();
            hideFaceLayout();
            hideKeyboardPanel();
        }

        // Asks for confirmation, then revokes the selected messages and leaves selection mode.
        @Override
        public void onDeleteClick() {
            if (mMessageAdapter != null) {
                // With no selected messages the delete button does nothing and no dialog is shown.
                if (!CollectionUtils.isEmpty(mMessageAdapter.getSelectedMessages())) {
                    final CommonDialog dialog = new CommonDialog(ChatDetailActivity.this);
                    dialog.setTitle(getString(com.belrebex.base.R.string.del_card));
                    dialog.setCancelListener(new CommonDialog.OnCancelListener() {

                        @Override
                        public void onCancel() {
                            dialog.dismiss();
                        }
                    });
                    dialog.setConfirmListener(new CommonDialog.OnConfirmListener() {

                        @Override
                        public void onConfirm() {
                            // The selection is read again at confirm time because it may have
                            // changed while the dialog was open; an empty list skips the revoke.
                            List<MessageVo> delete = mMessageAdapter.getSelectedMessages();
                            if (delete != null && delete.size() > 0) {
                                chatData.revokeMessages(delete);
                            }
                            // Selection mode ends even when nothing was revoked, so confirming
                            // always leaves the list in normal mode.
                            mMessageAdapter.clearSelection();
                            setSelectMode(false);
                        }
                    });
                    dialog.show();
                }
            }
        }

        // Collects all selected messages as a single multi-message entry, capped at 20.
        @Override
        public void onCollectClick() {
            if (mMessageAdapter != null) {
                if (!CollectionUtils.isEmpty(mMessageAdapter.getSelectedMessages())) {
                    List<MessageVo> collect = mMessageAdapter.getSelectedMessages();


                    // Every selected message must have status 0 and pass canCollect; the first one
                    // that fails aborts the whole collect and nothing is saved.
                    for (MessageVo messageVo : collect) {
                        if (messageVo.status != 0) {
                            ToastUtils.show(ChatDetailActivity.this, "发送失败的消息不支持收藏");
                            return;
                        }

                        if (!canCollect(messageVo)) {
                            DialogUtils.showMessage(ChatDetailActivity.this, getString(com.belrebex.base.R.string.can_not_collect));
                            return;
                        }
                    }


                    // The 20-item cap is checked only after every message passes validation, so 21
                    // valid messages get the limit toast and 21 with one failed message get the
                    // failure toast.
                    if (collect.size() > 20) {
                        ToastUtils.show(ChatDetailActivity.this, "超出收藏上限，最多收藏20条");
                        return;
                    }

                    // Sorting fixes the order of the ids concatenated below, so the same set of
                    // messages gives the same unique id however it was selected.
                    Collections.sort(collect);

                    // Ids are joined without a separator, e.g. ids 12 and 345 give "12345", and
                    // the hash of that string becomes the collection's unique id.
                    String content = "";
                    for (MessageVo vo : collect) {
                        content += vo.messageId;
                    }

                    CollectionVo vo = new CollectionVo();
                    vo.setUniqueId(EncryptUtils.hash(content));
                    vo.setUid(ChatDetailActivity.this.cid);
                    vo.setName(chatData.getTitle());
                    vo.setCollectTime(AccountManager.getInstance().getServerTime());
                    vo.setContentType(31);

                    // The uid type is 1 only when the data source reports exactly two messages,
                    // otherwise 0.
                    vo.setUidType(chatData.getMessageCount() == 2 ? 1 : 0);

                    MultiMessageVo multiMessageVo = new MultiMessageVo();
                    multiMessageVo.list = collect;
                    vo.setContent(multiMessageVo.getExtraData(true));

                    // Both callbacks below hide this progress dialog, so it comes down whether the
                    // request succeeds or fails.
                    showProgressDialog();
                    DataRegistry.getInstance().getCollectionRepository().addCollection(vo).compose(RxSchedulers.applySchedulers()).subscribe(new io.reactivex.observers.DisposableCompletableObserver() {

                        @Override
                        public void onComplete() {
                            hideProgressDialog();
                            showToast(getString(com.belrebex.base.R.string.chat_collect_success));
                            // Selection is cleared only on success; after an error it is kept so
                            // the same messages can be collected again.
                            if (mMessageAdapter != null) {
                                mMessageAdapter.clearSelection();
                                setSelectMode(false);
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            hideProgressDialog();
                            // ErrorHandlers supplies a code and a description, and only the
                            // description is shown.
                            ErrorHandlers.handle(throwable, this::showError);
                        }

                        private void showError(Integer code, String desc) {
                            showToast(desc);
                        }
                    });
                }
            }
        }

        // Forwards the selected messages, capped at 20, either one by one or merged.
        @Override
        public void onForwardClick() {
            if (mMessageAdapter != null) {
                if (!CollectionUtils.isEmpty(mMessageAdapter.getSelectedMessages())) {
                    final ArrayList<MessageVo> messages = mMessageAdapter.getSelectedMessages();

                    int length = messages.size();

                    // Unlike collecting, forwarding checks the 20-message cap before validating
                    // each message.
                    if (length > 20) {
                        ToastUtils.show(ChatDetailActivity.this, com.belrebex.base.R.string.message_forward_error);
                        return;
                    }

                    for (final MessageVo messageVo : messages) {
                        if (messageVo.status != 0) {
                            ToastUtils.show(ChatDetailActivity.this, "发送失败的消息不支持转发");
                            return;
                        }

                        if (!canForward(messageVo)) {
                            // Messages rejected by canForward get the red-packet text when their
                            // type is 34 or 28, and the system-message text for any other type.
                            if (messageVo.type != 34 && messageVo.type != 28) {
                                DialogUtils.showMessage(ChatDetailActivity.this, "系统消息不支持转发");
                            } else {
                                DialogUtils.showMessage(ChatDetailActivity.this, "红包消息不支持转发");
                            }
                            return;
                        }
                    }


                    // Only a multi-message selection offers the choice of separate or merged
                    // forwarding; a single message is always forwarded separately.
                    if (length > 1) {
                        String[] mAdapters = getResources().getStringArray(com.belrebex.base.R.array.forward);
                        final ListDialog dialog = new ListDialog(ChatDetailActivity.this, mAdapters);
                        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position,
                                                    long id) {

                                dialog.dismiss();
                                // Position 0 forwards the messages one by one; any other position
                                // merges them into one forward.
                                if (position == 0) {
                                    forwardMessages(messages, false);
                                } else {
                                    // A merge is refused as a whole if any message has type 8, 19,
                                    // 43 or 31; the first match shows its dialog and stops.
                                    for (final MessageVo messageVo : messages) {
                                        if (messageVo.type == 8 ||
                                                messageVo.type == 19) {
                                            DialogUtils.showMessage(ChatDetailActivity.this, "图文消息不支持合并转发");
                                            return;
                                        } else if (messageVo.type == 43) {
                                            DialogUtils.showMessage(ChatDetailActivity.this, "分享文件不支持合并转发");
                                            return;
                                        } else if (messageVo.type == 31) {
                                            DialogUtils.showMessage(ChatDetailActivity.this, getString(com.belrebex.base.R.string.message_not_forward));
                                            return;
                                        }
                                    }

                                    forwardMessages(messages, true);
                                }
                            }
                        });

                        dialog.show();
                    } else {
                        forwardMessages(messages, false);
                    }
                }
            }
        }
    };

    /**
     * A single Runnable instance, so the same reference can be posted and later removed.
     */
    private Runnable mRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            refreshView();
        }
    };
}
