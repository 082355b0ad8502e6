/*
 * Runs the screen for one conversation. It reads the conversation id and kind from the launching
 * intent, gets a MessageDataSource from the IM repository, and keeps the loaded messages in
 * mMessageList, which ChatMessageAdapter shows in a pull-to-refresh list. Input reaches the data
 * source's send methods from several places: InputFragment callbacks, the emoji and add-item
 * layouts inside the KPSwitch panel, the audio recorder, and the results of other screens, which
 * onActivityResult routes by request code. EventBus events, registered in onCreate and
 * unregistered in onDestroy, replace or redraw the list and react to group and smile changes. Most
 * input views come from InputFragment, so they are null until its onInit callback has run
 * initViews.
 */
package com.belrebex.qoffice.biz.im;

import android.Manifest;
import android.animation.Animator;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.amap.api.maps.model.LatLng;
import com.belrebex.base.core.BasePresenter2;
import com.belrebex.base.core.db.entity.CustomSmileEntity;
import com.belrebex.base.core.db.generator.Single;
import com.belrebex.base.core.model.DiskVo;
import com.belrebex.base.core.model.MailShareVO;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.DataCallback;
import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.util.FileSizeUtils;
import com.belrebex.base.core.util.ImageCropper;
import com.belrebex.base.core.util.LogUtils;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.util.StringUtils;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.dialog.DialogUtils;
import com.belrebex.base.core.widget.dialog.ListDialog;
import com.belrebex.base.core.widget.fonticon.FontIconTextView;
import com.belrebex.base.core.widget.fonticon.FontIconWidget;
import com.belrebex.base.core.widget.refreshlist.PullToRefreshListView;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.biz.orderroom.model.MeetInviteMemberVo;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.AppContext;
import com.belrebex.component.ComponentManager;
import com.belrebex.component.helpers.ClipboardUtils;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.component.helpers.FileUtils;
import com.belrebex.component.helpers.MainThread;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.component.thread.executor.BackgroundExecutor;
import com.belrebex.component.util.GsonUtil;
import com.belrebex.component.util.ToastUtil;
import com.belrebex.component.widget.dialog.LoadingDialog;
import com.belrebex.component.widget.rollviewpager.hintview.CommonHintView;
import com.belrebex.core.error.AppHelper;
import com.belrebex.core.error.EmojiUtil;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.core.error.EventBusHelper;
import com.belrebex.core.error.PictureUtils;
import com.belrebex.core.error.audio.AudioManager2;
import com.belrebex.core.eventbus.EventAddSmile;
import com.belrebex.core.eventbus.EventConversationChange;
import com.belrebex.core.eventbus.EventModifySmile;
import com.belrebex.core.eventbus.EventPushMessage;
import com.belrebex.core.eventbus.EventReceiveMessage;
import com.belrebex.core.eventbus.EventRevokeText;
import com.belrebex.core.eventbus.EventSelectSmile;
import com.belrebex.core.eventbus.EventVoiceFinish;
import com.belrebex.core.services.CoreManager;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.voice.VoiceRecognizer;
import com.belrebex.core.widget.ChatBgView;
import com.belrebex.core.widget.EmojiManager;
import com.belrebex.core.widget.ZanIconfont;
import com.belrebex.core.widget.audio.AudioRecorderButton;
import com.belrebex.core.widget.inputbar.ChatVoiceView;
import com.belrebex.core.widget.inputbar.SmileBar;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.customsmile.IconDetail;
import com.belrebex.protocol.emailshare.EmailExtra;
import com.belrebex.protocol.emailshare.EmailInfo;
import com.belrebex.protocol.redpacketstruct.RedPacketCheckInfo;
import com.belrebex.protocol.traffic.GiveDetail;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.app.cache.AppCacheManager;
import com.belrebex.qoffice.biz.bonus.BonusDialog;
import com.belrebex.qoffice.biz.bonus.GetBonusActivity;
import com.belrebex.qoffice.biz.bonus.model.BonusDetailVo;
import com.belrebex.qoffice.biz.clouddisk.CloudDiskManager;
import com.belrebex.qoffice.biz.clouddisk.index.DiskIndexActivity;
import com.belrebex.qoffice.biz.clouddisk.model.DiskFileInfoVo;
import com.belrebex.qoffice.biz.clouddisk.select.DiskSelectDirOrFileActivity;
import com.belrebex.qoffice.biz.collection.CollectionsListActivity;
import com.belrebex.qoffice.biz.collection.model.CollectionVo;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.friends.model.FriendVo;
import com.belrebex.qoffice.biz.im.adapter.ChatAddAdapter;
import com.belrebex.qoffice.biz.im.adapter.ChatMessageAdapter;
import com.belrebex.qoffice.biz.im.adapter.EmojAdapter;
import com.belrebex.qoffice.biz.im.adapter.EmojView.EmojBigSmileFragment;
import com.belrebex.qoffice.biz.im.adapter.EmojView.EmojCustomFragment;
import com.belrebex.qoffice.biz.im.adapter.EmojView.EmojSmileFragment;
import com.belrebex.qoffice.biz.im.data.MessageDataSource;
import com.belrebex.qoffice.biz.im.data.impl.ChatConversation;
import com.belrebex.qoffice.biz.im.entity.ChatMessageItem;
import com.belrebex.qoffice.biz.im.fragment.InputFragment;
import com.belrebex.qoffice.biz.im.fragment.OpenAccountInputFragment;
import com.belrebex.qoffice.biz.im.mention.MentionSpan;
import com.belrebex.qoffice.biz.im.model.AssistantMessageVo;
import com.belrebex.qoffice.biz.im.model.AudioMessageVo;
import com.belrebex.qoffice.biz.im.model.AudioVo;
import com.belrebex.qoffice.biz.im.model.CardVo;
import com.belrebex.qoffice.biz.im.model.CustomSmileMessageVo;
import com.belrebex.qoffice.biz.im.model.CustomSmileVo;
import com.belrebex.qoffice.biz.im.model.EncMessageVo;
import com.belrebex.qoffice.biz.im.model.ForwardMessageVo;
import com.belrebex.qoffice.biz.im.model.GroupMemberVo;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.im.model.ImVoteVo;
import com.belrebex.qoffice.biz.im.model.ImageMessageVo;
import com.belrebex.qoffice.biz.im.model.MailMessageVo;
import com.belrebex.qoffice.biz.im.model.MailVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.im.model.MultiMessageVo;
import com.belrebex.qoffice.biz.im.model.PersonalCardVo;
import com.belrebex.qoffice.biz.im.model.PictureVo;
import com.belrebex.qoffice.biz.im.model.PositionMessageVo;
import com.belrebex.qoffice.biz.im.model.PositionVo;
import com.belrebex.qoffice.biz.im.model.RedPacketVo;
import com.belrebex.qoffice.biz.im.model.RedpacketMessageVo;
import com.belrebex.qoffice.biz.im.model.ReplyVo;
import com.belrebex.qoffice.biz.im.model.SmileManagerVo;
import com.belrebex.qoffice.biz.im.model.SmileMessageVo;
import com.belrebex.qoffice.biz.im.model.SmileVo;
import com.belrebex.qoffice.biz.im.model.TextMessageVo;
import com.belrebex.qoffice.biz.im.model.VedioMessageVo;
import com.belrebex.qoffice.biz.im.model.VedioVo;
import com.belrebex.qoffice.biz.im.mvp.ChatDetailView;
import com.belrebex.qoffice.biz.im.redpacket.RedPacketPresenter;
import com.belrebex.qoffice.biz.im.redpacket.RedPacketView;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.biz.navigation.PositionSendActivity;
import com.belrebex.qoffice.biz.open.OrgTypeManager;
import com.belrebex.qoffice.biz.openaccount.OpenAccountDetailActivity;
import com.belrebex.qoffice.biz.openaccount.model.OpenAccountVo;
import com.belrebex.qoffice.biz.redpacket.PacketDetailActivity;
import com.belrebex.qoffice.biz.redpacket.SendGroupPacketActivity;
import com.belrebex.qoffice.biz.redpacket.SendSinglePacketActivity;
import com.belrebex.qoffice.biz.redpacket.dialog.OpenBelongDialog;
import com.belrebex.qoffice.biz.redpacket.dialog.OpenPacketDialog;
import com.belrebex.qoffice.biz.selectfile.DiskUploadSelectActivity;
import com.belrebex.qoffice.biz.selector.MultiSelectorActivity;
import com.belrebex.qoffice.biz.selector.SinglePictureActivity;
import com.belrebex.qoffice.biz.video.ui.VedioActivity;
import com.belrebex.qoffice.biz.vote.ActCreateNewVote;
import com.belrebex.qoffice.biz.vote.model.VoteUser;
import com.belrebex.qoffice.biz.workbench.meetremind.CreateOrEditMeetActivity;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteVo;
import com.belrebex.qoffice.biz.workbench.model.teamremind.TeamRemindVo;
import com.belrebex.qoffice.biz.workbench.newremind.CreateOrEditNewRemindActivity;
import com.belrebex.qoffice.userstatus.model.UserStatusVO;
import com.belrebex.qoffice.widget.SecretDialog;
import com.belrebex.router.model.IUserVo;
import com.belrebex.router.service.ActivityRequestService;
import com.belrebex.router.service.MailService;
import com.belrebex.router.service.PhoneService;
import com.belrebex.uban.UrlConfig;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.sankuai.waimai.router.Router;
import com.tbruyelle.rxpermissions2.RxPermissions;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableObserver;

import net.htmlparser.jericho.Element;
import net.htmlparser.jericho.HTMLElementName;
import net.htmlparser.jericho.Source;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Chat screen for a conversation; implements ChatDetailView and binds its header, notice, reply,
 * recorder and panel views through BindView.
 * <p>
 * Chat screen for one conversation, identified by cid and chatType. It hosts the input toolbar,
 * the voice recorder overlay, the smile pickers and the message long-press actions.
 * <p>
 * Chat screen that also receives red packet results through RedPacketView.
 */
public class ChatDetailActivity extends SwipeBackActivity implements ChatDetailView, RedPacketView {

    /**
     * Request code for BidaMsgInputActivity. onActivityResult passes its result to
     * handleBidaIntent, which sends the returned audio or text and then plays the Lottie animation
     * in animationView.
     */
    private static final int REQUEST_ADD_BIDA = 107;

    /**
     * Extra keys for the launching intent. Several start helpers and onNewIntent write or read the
     * same keys as plain literals ("cid", "type", "chatname", "time", "text"). A key changed here
     * must also change in those literals, or the value stops arriving.
     */
    public static final String CHAT_ID_KEY = "cid";

    public static final String CHAT_TYPE_KEY = "type";

    private static final String CHAT_NAME_KEY = "chatname";

    public static final String CHAT_ACCEPT_KEY = "isAccept";

    private static final String CHAT_MSG_KEY = "msg";

    private static final String CHAT_DATE_KEY = "time";

    private static final String CHAT_TEXT_KEY = "text";

    /**
     * Read into autoScroll, with true when the extra is missing. When it is false, exitChat
     * finishes the screen instead of opening MainActivity.
     */
    private static final String START_BACK_KEY = "startMain";

    /**
     * Preference key holding the path of the last picture offered in the recent-picture shortcut.
     * checkRecentPicture compares against it, so the same picture is offered only once.
     */
    private static final String SHOW_IMAGE_TIME = "picLastSave";

    @BindView(com.belrebex.hbcy.R.id.mail_layout)
    View mailLayout;

    @BindView(com.belrebex.hbcy.R.id.tv_mail_subject)
    TextView mailSubjectTV;

    @BindView(com.belrebex.hbcy.R.id.tv_mail_content)
    TextView mailContentTV;

    /**
     * Pull-to-refresh wrapper. Its inner ListView is kept in listView, and pulling it down calls
     * loadMoreMessages to fetch older messages.
     */
    @BindView(com.belrebex.hbcy.R.id.chat_list)
    PullToRefreshListView mPullRefreshListView;

    @BindView(com.belrebex.hbcy.R.id.chat_detail_right)
    FontIconTextView mDetailView;

    // 安全键盘
    @BindView(com.belrebex.hbcy.R.id.chat_detail_security)
    FontIconTextView mSecurityView;

    // 拨打电话
    @BindView(com.belrebex.hbcy.R.id.chat_detail_phone)
    FontIconTextView mPhoneView;

    /**
     * Overlay shown when the group has backMask set, or in the group-detail state when
     * chatData.getType2() is 1. EventConversationChange hides it again once backMask is cleared.
     */
    @BindView(com.belrebex.hbcy.R.id.water)
    ChatBgView mMaskView;

    //添加聊天更多选项的viewPage的指示器
    @BindView(com.belrebex.hbcy.R.id.chv_hint)
    CommonHintView mHintView;

    //显示表情的viewPage的指示器
    @BindView(com.belrebex.hbcy.R.id.chv_smile)
    CommonHintView mHintSmile;

    /**
     * In the group-detail state, shown in place of the title when chatData.getType2() is not 1.
     */
    @BindView(com.belrebex.hbcy.R.id.chat_mi_image)
    View mMiView;

    // 向他索要名片
    @BindView(com.belrebex.hbcy.R.id.chat_refer)
    View mChatRefer;

    /**
     * Image that flies up during the thumb-up gesture on mZanIcon. initViews picks one of three
     * drawables for it and animates its size.
     */
    @BindView(com.belrebex.hbcy.R.id.zan_image)
    ImageView mZanImage;

    @BindView(com.belrebex.hbcy.R.id.btn_go_rank)
    Button mBtnGoRank;

    /**
     * Lottie view played after each BidaMsgInputActivity result and hidden when the animation
     * ends.
     */
    @BindView(com.belrebex.hbcy.R.id.animation_view)
    LottieAnimationView animationView;

    /**
     * Lottie view for the birthday effect. playBirthdayAnimation ignores new requests while it is
     * visible.
     */
    @BindView(com.belrebex.hbcy.R.id.animation_birthday)
    LottieAnimationView birthAnimationView;

    /**
     * Group notice bar. Collapsed, it shows one title line; expanded through clickNoticeTitle, it
     * shows the full notice and a close button.
     */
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

    /**
     * Recording overlay driven by recorderListener. State 1 shows it with the volume meter, state
     * 3 switches it to the cancel look, and any other state hides it.
     */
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

    //添加文件、图片等布局
    @BindView(com.belrebex.hbcy.R.id.chat_detail_gridview)
    View mAddLayout;

    //显示表情的viewPage
    @BindView(com.belrebex.hbcy.R.id.chat_smile_viewpage)
    ViewPager mFaceViewPage;

    //添加聊天更多选项的viewPage
    @BindView(com.belrebex.hbcy.R.id.chat_add_viewpage)
    ViewPager mAddViewPage;

    @BindView(com.belrebex.didi.R.id.title)
    TextView mTitleView;

    @BindView(com.belrebex.didi.R.id.sub_title)
    TextView memberStatus;

    /**
     * Reply preview bar opened by the reply menu item. sendWithReply and replyClose both hide it
     * and clear mSelectedMessage.
     */
    @BindView(com.belrebex.hbcy.R.id.reply_layout)
    View mReplyLayout;

    @BindView(com.belrebex.hbcy.R.id.reply_text)
    TextView mReplyText;

    @BindView(com.belrebex.hbcy.R.id.reply_divide)
    View mReplyDivide;

    @BindView(com.belrebex.hbcy.R.id.reply_close)
    FontIconWidget mReplyClose;

    /**
     * Floating hint for unread or @-mention messages. Its tag holds a list index when it points at
     * an @-mention, and is null when it points at the first unread message; clickUnread reads the
     * tag to decide where to jump.
     */
    @BindView(com.belrebex.hbcy.R.id.unread_select)
    TextView mNewChatTextView;

    /**
     * Recent-picture shortcut filled by checkRecentPicture. It is hidden after ten seconds, when
     * the add layout closes, or on pause. A tap opens the preview with request code 10002.
     */
    @BindView(com.belrebex.hbcy.R.id.im_chat_detail_pic_shortcut)
    SimpleDraweeView im_pic_shortcut;

    @BindView(com.belrebex.hbcy.R.id.ll_chat_detail_pic_shortcut)
    LinearLayout ll_pic_shortcut;

    @BindView(com.belrebex.hbcy.R.id.set_icon)
    ImageView setIcon;

    // 智能表情切换栏
    @BindView(com.belrebex.hbcy.R.id.smileBar)
    SmileBar mSmileBar;

    /**
     * Panel container shared by the keyboard, the emoji layout and the add layout.
     * KPSwitchConflictUtil decides which of them occupies it at any moment.
     */
    @BindView(com.belrebex.hbcy.R.id.cd_switchlayout)
    KPSwitchPanelLinearLayout mPanelLy;

    /**
     * Conversation id from the intent. Several handlers parse it as a number. getChatUserId turns
     * a non-numeric id into 0, while the direct Long.valueOf calls throw NumberFormatException for
     * one.
     */
    private String cid;

    /**
     * Chat kind from the intent, 0 when the extra is absent. The branches here treat 1 as a
     * one-to-one chat (single packets, a single meeting invitee), 2 as a group chat (member lists)
     * and 3 as an open-account chat (OpenAccountInputFragment).
     */
    private int chatType;

    /**
     * Display name from the intent; onCreate falls back to chatData.getSessionId() when it is
     * empty. It is also passed to saveDraft, and used as the peer's name for meeting and vote
     * invitations.
     */
    private String chatName;

    /**
     * Custom smiles. loadCustomSmiles fills this list on first use, and EventAddSmile edits it in
     * place afterwards. EmojAdapter is built with this same list instance.
     */
    public List<CustomSmileEntity> mCustomSmiles;

    private boolean isEarPhone;

    /**
     * Set from InputFragment in initViews and null before the fragment's onInit callback runs.
     * Event handlers that touch it depend on that callback having run.
     */
    private EditText inputEdit;// 输入框edittext

    /**
     * 临时保存键盘高度,当键盘高度改变时刷新最右侧更多选项view
     * Stays 0 until a keyboard height is stored.
     */
    private int keyboardHeight = 0;

    // 整个底部
    private View bottomBarView;

    private View recorderView;

    private TextView mHintTextView;

    private View mVoiceButton;

    private View mSmileButton;

    private AudioRecorderButton mRecorderButton;

    /**
     * Taken from START_BACK_KEY, true when the extra is missing. Its only use is in exitChat,
     * where false means the screen simply finishes instead of returning to MainActivity.
     */
    private boolean autoScroll = true;

    private Button sendButton;

    /**
     * Toggled by toggleVoiceMode. It is passed to every chatData send call in this class except
     * sendPosition. Picture, audio, emoji and text sends switch it back off after sending.
     */
    private boolean isVoiceMode;// 判断是否为语音模式

    private InputFragment inputFragment;

    private View mAddButton;

    private String lastPicturePath;

    private ChatAddAdapter mAddAdapter;

    /**
     * Copied once from chatData.isTop() in onCreate. When true, the screen keeps the default
     * background, the right button offers quit or destroy group, the phone button opens the member
     * list, and most menu entries are left out.
     */
    private boolean hasGroupDetail;

    private UserVo contactUser;

    private EmojAdapter mEmojAdapter;

    /**
     * Set when the member picker returns "all". It is passed to sendReply and reset after each
     * text send.
     */
    private boolean mIsAtPending;

    private GroupVo group;

    private ChatMessageAdapter mMessageAdapter;

    /**
     * Backing list of ChatMessageAdapter. Loads and events replace its contents with clear and
     * addAll, so the instance given to the adapter stays the one being filled.
     */
    private List<MessageVo> mMessageList = new ArrayList<>();

    //更多选项
    private List<ChatMessageItem> atItems = new ArrayList<>();

    /**
     * Visible incoming messages that still need a read receipt. onScroll adds them, and
     * markReadMessages acks them and prunes the confirmed ones.
     */
    private Set<MessageVo> mSelectedSet = new HashSet<>();

    private ArrayList<MentionSpan> mMentionSpans = new ArrayList<>();

    /**
     * Holds the current user's id, set in onCreate, not a title. Comparisons against sendId use it
     * to tell the user's own messages apart.
     */
    private String chatTitle;

    private UserVo chatUser;

    private MessageDataSource chatData;// 数据源

    /**
     * Ensures markHistoryPosition flags the history divider at most once per screen.
     */
    private boolean mIsCollecting = false;

    private OpenAccountVo mOpenAccountVo;

    /**
     * Last known gag state of the group. The gag observer uses it to show or hide the input bar
     * only when the state actually flips.
     */
    private boolean isInitialized;

    /**
     * Blocks repeated vote taps while the group member list loads.
     */
    private boolean inputLocked;

    /**
     * Message most recently opened in the long-press menu. handleMenuItem, saveToAlbum and the
     * request 113 result read it, and the reply menu item clears it.
     */
    private MessageVo selectedMessage;

    private ListView listView;

    /**
     * Audio mode saved by setupAudioMode for restoreAudioMode. The values -2 and -123 are markers
     * used only by those two methods.
     */
    private int counter;

    /**
     * True when the last rows of the list are on screen. Ordinary message updates scroll to the
     * bottom only while this holds.
     */
    private boolean atBottom;

    // 点赞
    private ZanIconfont mZanIcon;

    /**
     * Number of rows visible at the last scroll. Voice auto-play uses it to decide whether the
     * next voice message needs scrolling into view.
     */
    private int mRequestCode;

    /**
     * Set to true by showMessageMenu when the user manages the group, and never reset in this
     * class. While true, the menu offers recall on other members' messages.
     */
    private boolean isAdmin;

    private Random mRandom;

    /**
     * For a multi-image message (type 19), holds the tag stored under multi_image_layout on the
     * long-pressed view. It is passed to ForwardMessageConverter on every forward.
     */
    private int mRetryCount;

    public static int activeChatState = -1;

    /**
     * Speakerphone state saved by setupAudioMode so restoreAudioMode can put it back.
     */
    private boolean isUpdating;

    /**
     * Index 0 to 2 of the thumb-up variant chosen in onStart. onFinish reads it again to pick the
     * matching smile key, text and image.
     */
    private int mFirstVisibleIndex;

    /**
     * Count of unread messages below the view, taken from chatData.getUnreadCount() and capped at
     * the list size. It drives the new-message hint and drops to 0 once the user scrolls to them
     * or taps the hint.
     */
    private int mPendingType;

    /**
     * Index into mMessageList of the first visible row, header rows removed.
     */
    private int firstVisibleIndex;

    /**
     * Message being replied to. The reply menu item sets it, and sendWithReply turns it into a
     * ReplyVo.
     */
    private MessageVo mSelectedMessage;

    boolean mHasHeader;

    GiveDetail giveDetail;

    private MailShareVO mMailShare;

    /**
     * Send time to open the chat at. 0 opens at the newest message; any other value loads around
     * that time and keeps the list from jumping to the bottom.
     */
    private long locateTime;

    private AudioManager audioManager;

    /**
     * Uri returned by ImageCropper.takePhoto. The 10000 result sends the picture behind it and
     * then clears it.
     */
    private Uri mImageUri;

    /**
     * Timer that hides the picture shortcut after ten seconds; cancelPictureTimer releases it
     * together with mTimerTask.
     */
    private Timer mTimer;

    private TimerTask mTimerTask;

    /**
     * True while the voice recorder replaces the text input. Meanwhile the text watcher ignores
     * changes and the keyboard handler leaves the buttons alone.
     */
    private boolean isInputLocked;//语音锁

    /**
     * 表情栏图标资源集合
     */
    List<Integer> mSelectedPositions = new ArrayList<>();

    private int mMessageCount;

    private int mScrollPosition;

    private boolean mIsLoading;

    /**
     * Shared with ChatMessageAdapter. A long-press marks it before the message menu opens.
     */
    private LoadingDialog popupHelper = new LoadingDialog();

    private View mAnchorView;

    /**
     * Group page count last passed to mHintSmile. The indicator is rebuilt only when the user
     * moves into a group with a different page count.
     */
    private int lastIndex = -1;

    /**
     * Height measured just before older messages are requested. scrollToPosition subtracts a later
     * measurement from it to keep the previous top row in place.
     */
    private int listOffset = 0;

    /**
     * Static, so it is shared by every instance. Holds an index into mMessageList, with -1 meaning
     * nothing is queued; each EventVoiceFinish resets it before searching. It is reset to -1
     * whenever any chat screen pauses.
     */
    public static int sPendingId = -1;

    private View emojiLayout;

    private boolean isGroup;

    private View mTipView;

    private TextView mUnreadView;

    private View emojiLayout2;

    private View mEmojiButton;

    private boolean isSpeakerOn;

    private View mRecordView;

    private ListView mListView;

    private View mBackButton;

    private View mStatusTipView;

    private View noMessageView;

    /**
     * Set when the closed-conversation dialog is dismissed. From then on EventConversationChange
     * is ignored while the screen exits.
     */
    boolean mHasGiveDetail;

    private MessageVo mCurrentMessage;

    private String mUid;

    private View bottomPanel;

    private View mInputLayout;

    private int mSelectedPosition = -1;

    public static int sCurrentIndex = -1;

    private View mHeaderView;

    private EmojSmileFragment.SmileListener smileListener = new EmojSmileFragment.SmileListener() {

        @Override
        public void onSmileClick(String smile) {
            EmojiUtil.insertSmile(smile, inputEdit);
        }

        @Override
        public void onDelete() {
            KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN,
                    KeyEvent.KEYCODE_DEL);
            inputEdit.dispatchKeyEvent(event);
        }
    };

    private InputFragment.InputListener mInputListener = new InputFragment.InputListener() {
        // onInit calls initViews, which reads the fragment's views into fields, before
        // initChatByType, which writes to those fields (inputEdit, bottomBarView, mPhoneView). The
        // two calls must keep this order.
        @Override
        public void onInit() {
            initViews();
            initChatByType();
        }

        @Override
        public void onSendClick() {
            sendInputText();
        }

        @Override
        public void onHidePanels() {
            hideAddLayout();
            hideFaceLayout();
            hideKeyboardPanel();
        }

        @Override
        public void onDeleteClick() {
            // Deletes the selected messages after a confirmation. Nothing happens while the
            // selection is empty or the adapter is missing.
            if (mMessageAdapter != null) {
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
                            List<MessageVo> delete = mMessageAdapter.getSelectedMessages();
                            if (delete != null && delete.size() > 0) {
                                // Deletion goes through revokeMessages on the data source.
                                // Afterwards the selection is cleared and select mode is left.
                                chatData.revokeMessages(delete);
                            }
                            mMessageAdapter.clearSelection();
                            setSelectMode(false);
                        }
                    });
                    dialog.show();
                }
            }
        }

        @Override
        public void onCollectClick() {
            // Collects the selected messages as one combined record.
            if (mMessageAdapter != null) {
                if (!CollectionUtils.isEmpty(mMessageAdapter.getSelectedMessages())) {
                    List<MessageVo> collect = mMessageAdapter.getSelectedMessages();


                    // Every message is checked before the count limit. A selection of 25 messages
                    // with one failed send therefore reports the failed message, not the
                    // 20-message limit.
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


                    if (collect.size() > 20) {
                        ToastUtils.show(ChatDetailActivity.this, "超出收藏上限，最多收藏20条");
                        return;
                    }

                    // Sorting puts the messages in MessageVo's natural order before their ids are
                    // joined. The same set of messages then gives the same string whatever order
                    // they were tapped in.
                    Collections.sort(collect);

                    // The unique id is the hash of all message ids joined without a separator: ids
                    // "a1" and "b2" give hash("a1b2"). Collecting the same selection again
                    // produces the same id.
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

                    // uidType is 1 when getMessageCount() reports 2 and 0 otherwise; the record's
                    // uid is the conversation id and its name the conversation title.
                    vo.setUidType(chatData.getMessageCount() == 2 ? 1 : 0);

                    MultiMessageVo multiMessageVo = new MultiMessageVo();
                    multiMessageVo.list = collect;
                    vo.setContent(multiMessageVo.getExtraData(true));

                    showProgressDialog();
                    // The record is stored through applySchedulers. On completion the selection is
                    // cleared; on error the general handler's description is shown as a toast.
                    DataRegistry.getInstance().getCollectionRepository().addCollection(vo).compose(RxSchedulers.applySchedulers()).subscribe(new DisposableCompletableObserver() {

                        @Override
                        public void onComplete() {
                            hideProgressDialog();
                            showToast(getString(com.belrebex.base.R.string.chat_collect_success));
                            if (mMessageAdapter != null) {
                                mMessageAdapter.clearSelection();
                                setSelectMode(false);
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            hideProgressDialog();
                            ErrorHandlers.handleGeneralError(throwable, this::showError);
                        }

                        private void showError(Integer code, String desc) {
                            showToast(desc);
                        }
                    });
                }
            }
        }

        @Override
        public void onForwardClick() {
            // Forwards the selected messages, either one by one or merged into one record.
            if (mMessageAdapter != null) {
                if (!CollectionUtils.isEmpty(mMessageAdapter.getSelectedMessages())) {
                    final ArrayList<MessageVo> messages = mMessageAdapter.getSelectedMessages();

                    int length = messages.size();

                    // Selections over 20 messages are refused before any per-message check.
                    if (length > 20) {
                        ToastUtils.show(ChatDetailActivity.this, com.belrebex.base.R.string.message_forward_error);
                        return;
                    }

                    for (final MessageVo messageVo : messages) {
                        if (messageVo.status != 0) {
                            ToastUtils.show(ChatDetailActivity.this, "发送失败的消息不支持转发");
                            return;
                        }

                        // For messages canForward rejects, the explanation depends on type: 34 and
                        // 28 get the red-packet text, every other type gets the system-message
                        // text.
                        if (!canForward(messageVo)) {
                            if (messageVo.type != 34 && messageVo.type != 28) {
                                DialogUtils.showMessage(ChatDetailActivity.this, "系统消息不支持转发");
                            } else {
                                DialogUtils.showMessage(ChatDetailActivity.this, "红包消息不支持转发");
                            }
                            return;
                        }
                    }


                    // With more than one message the user picks a mode: position 0 forwards each
                    // message separately, any other position merges them. A single message is
                    // forwarded without asking.
                    if (length > 1) {
                        String[] mAdapters = getResources().getStringArray(com.belrebex.base.R.array.forward);
                        final ListDialog dialog = new ListDialog(ChatDetailActivity.this, mAdapters);
                        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position,
                                                    long id) {

                                dialog.dismiss();
                                if (position == 0) {
                                    forwardMessages(messages, false);
                                } else {
                                    // Merged forwarding refuses the whole selection if any message
                                    // has type 8, 19, 43 or 31, each type with its own
                                    // explanation.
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
     * Posted from onScroll while unread messages lie below the view. releaseResources removes
     * pending posts when the screen is destroyed.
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
            // Every add-panel item view carries its drawable id as tag, and the switch dispatches
            // on that id.
            int id = (int) v.getTag();
            // When enable ends up true, the keyboard and add layout close and the send button
            // state is refreshed. The feedback and red-packet items leave the panel open, and the
            // rocket item returns early in a group whose GroupVo is not loaded yet.
            boolean enable = false;
            switch (id) {
                case com.belrebex.base.R.drawable.mess_collect:
                    Analytics.onEvent(AnalyticsEvents.CLICK_COLLECTION);
                    CollectionsListActivity.startForResult(ChatDetailActivity.this, cid, chatType, chatData
                            .getTitle(), 109);
                    enable = true;
                    break;
                case com.belrebex.base.R.drawable.mess_photo:
                    // Original-size sending is offered only for cid "19999". Up to 9 pictures may
                    // be picked, and they come back as request 10001.
                    boolean enableOriginal = cid.equals("19999");
                    MultiSelectorActivity.startForResult(
                        ChatDetailActivity.this, 0, 9,
                            enableOriginal, 10001);
                    Analytics.onEvent(AnalyticsEvents.CLICK_PHOTO);
                    enable = true;

                    break;
                case com.belrebex.base.R.drawable.mess_camera:
                    Analytics.onEvent(AnalyticsEvents.CLICK_CAMERA);
                    // setLeavingForSystemPage is raised before the camera opens. The output Uri is
                    // kept in mImageUri for the 10000 result.
                    setLeavingForSystemPage(true);
                    mImageUri = ImageCropper.takePhoto(ChatDetailActivity.this, FileSizeUtils.getCameraPath(), 10000);
                    enable = true;
                    break;
                case com.belrebex.base.R.drawable.mess_location:
                    Analytics.onEvent(AnalyticsEvents.CLICK_LOCATION);
                    PositionSendActivity.start(ChatDetailActivity.this, 108);
                    enable = true;
                    break;
                case com.belrebex.base.R.drawable.mess_yun:
                    // The disk screen opens only after the "firstasyncsuccess" preference has been
                    // set; otherwise a preparing toast is shown. Groups of type 2 and 5 open under
                    // the group's own orgId, while other groups and non-group chats open under the
                    // current org; all return as request 101.
                    if (PreferenceHelper.getInstance().getBooleanOrFalse("firstasyncsuccess")) {
                        if (group != null) {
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
                    // The meeting invite is pre-filled with the chat partner in a one-to-one chat,
                    // or with every group member except the user in a group. Both cases return as
                    // request 114, which forwards the returned message into this chat.
                    MeetInviteVo meetInviteVo = new MeetInviteVo();
                    List<MeetInviteMemberVo> meetInviteMemberVos = new ArrayList<>();
                    meetInviteVo.setMembers(meetInviteMemberVos);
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
                                hideLoading();
                                // An empty or missing member list stops here without opening the
                                // meeting screen.
                                if (groupMemberVos == null || groupMemberVos.size() == 0) {
                                    return;
                                }
                                for (GroupMemberVo vo : groupMemberVos) {
                                    if (vo.uid.equals(AccountManager.getInstance().getUserId())) {
                                        continue;
                                    }
                                    MeetInviteMemberVo member = new MeetInviteMemberVo();
                                    member.setName(vo.name);
                                    member.setUid(vo.uid);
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
                    // First use of the rocket item clears its first-use flag. The "new" badge
                    // stays only while the red-packet flag is still set, and the adapter is
                    // refreshed so the item redraws.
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
                    // In a group, the permission check in sendBida applies; other chats open the
                    // rocket input screen directly.
                    if (chatType == 2) {
                        if (group == null) {
                            return;
                        }
                        sendBida();
                        enable = true;
                    } else {
                        BidaMsgInputActivity.startForResult(ChatDetailActivity.this, cid, chatType,
                                REQUEST_ADD_BIDA);
                        enable = true;
                    }
                    break;
                case com.belrebex.base.R.drawable.mess_file:
                    DiskUploadSelectActivity.startForResult(ChatDetailActivity.this, 1000);
                    enable = true;
                    break;
                case com.belrebex.base.R.drawable.mess_rolodex:
                    Analytics.onEvent(AnalyticsEvents.CLICK_CARD);
                    SelectPersonActivity.startForResultWithBiz(ChatDetailActivity.this, 21, 1, 1, 0, 49, 104);
                    enable = true;
                    break;
                case com.belrebex.base.R.drawable.mess_red:
                    // Same first-use handling as the rocket item, with the two preference flags
                    // swapped.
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
                    // Both packet screens return as request 110, whose result refreshes the
                    // returned packetId.
                    if (chatType == 1) {
                        Analytics.onEvent(AnalyticsEvents.CLICK_SINGLE_RED_PACKET);
                        SendSinglePacketActivity.start(ChatDetailActivity.this, cid, chatData.getTitle(),
                                110);
                    } else if (chatType == 2) {
                        Analytics.onEvent(AnalyticsEvents.CLICK_GROUP_RED_PACKET);
                        // The group packet screen needs cid as a number; Long.valueOf throws
                        // NumberFormatException for a non-numeric id.
                        SendGroupPacketActivity.start(ChatDetailActivity.this, Long.valueOf(cid),
                                110);
                    }
                    break;
                case com.belrebex.base.R.drawable.mess_video:
                    // When runtime permissions are needed and the "videonew" service is
                    // registered, the service starts the recorder; otherwise VedioActivity opens
                    // directly. Both return as request 112.
                    ActivityRequestService requestService = Router.getService(ActivityRequestService.class,
                            "videonew");
                    if (AppUtils.needsRuntimePermission() && requestService != null) {
                        requestService.requestWithCode(ChatDetailActivity.this, 112);
                    } else {
                        VedioActivity.start(ChatDetailActivity.this, 112);
                    }
                    Analytics.onEvent(AnalyticsEvents.CLICK_VIDEO);
                    enable = true;
                    break;
                case com.belrebex.base.R.drawable.mess_feedback:
                    // Feedback switches the mode whose messages ask for a receipt (isVoiceMode) and
                    // leaves enable false, so the panel stays open on the item's new state.
                    toggleVoiceMode();
                    Analytics.onEvent(AnalyticsEvents.CLICK_FEEDBACK);
                    if (isVoiceMode) {
                        KeyboardUtil.showKeyboard(inputEdit);
                        inputEdit.requestFocus();
                    }
                    break;
                case com.belrebex.base.R.drawable.mess_vote:
                    // createVote handles one-to-one and group chats differently and returns as
                    // request 103.
                    createVote();
                    Analytics.onEvent(AnalyticsEvents.CLICK_VOTE);
                    enable = true;
                    break;
                case com.belrebex.base.R.drawable.mess_safe:
                    Analytics.onEvent(AnalyticsEvents.CLICK_SAFE);
                    onSecurityAction();
                    enable = true;
                    break;
                default:
                    enable = true;
                    break;

            }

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
            // Every callback first returns if the screen is finishing, so a late recorder event
            // does not touch released views.
            if (isFinished()) {
                return;
            }
            // State 1 shows the normal recording look with the volume meter, state 3 shows the
            // cancel look without the meter, and any other state hides the overlay.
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
            // From 50 seconds on, the time left out of 60 is shown: at 53 seconds the text says 7
            // seconds remain.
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
            // Any playing audio is stopped first. The recording is then sent as a plain voice
            // message (isBd false), and the overlay closes.
            AudioManager2.getInstance().stopPlaying();
            sendAudioMessage(millisecond, filePath, amplitudes, false);
            mRecorderLayout.setVisibility(View.GONE);
        }
    };

    private EmojBigSmileFragment.OnSmileSelectListener bigSmileListener = new EmojBigSmileFragment.OnSmileSelectListener() {
        @Override
        public void onSmileSelected(String emoji, String md5, String gifMd5, int gifSize) {
            // An empty md5 means a built-in big emoji, sent by its key. Otherwise md5, gif md5 and
            // size describe a sticker, sent as a smile message.
            if (TextUtils.isEmpty(md5)) {
                sendBigEmoji(emoji);
            } else {
                sendSmileWithSize(emoji, md5, gifMd5, gifSize);
            }
        }
    };

    private EmojCustomFragment.CustomSmileListener customSmileListener = new EmojCustomFragment
            .CustomSmileListener() {
        @Override
        public void onCustomSmileClick(CustomSmileEntity customSmileEntity) {
            // Entries with a null or empty URL are ignored.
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

    private View.OnLongClickListener messageLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // The transcription area under a voice message gets its own three-item menu. It is
            // handled with singleSelect true, so copy, forward and collect work on the transcribed
            // text.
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

                    handleMenuItem(content, messageVO, true);
                });
                dialog.show();
            } else {
                // In select mode the long-press is consumed without a menu. Otherwise the shared
                // popupHelper is flagged before showMessageMenu builds the menu from the view's
                // tag.
                if (mMessageAdapter != null && mMessageAdapter.isSelectMode()) {
                    return true;
                }
                popupHelper.setLongPressed(true);
                Analytics.onEvent(AnalyticsEvents.LONG_CLICK_MESSAGE);
                showMessageMenu(v);
            }
            return true;
        }
    };

    private View.OnLongClickListener mentionLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {

            if (mMessageAdapter != null && mMessageAdapter.isSelectMode()) return true;

            // Mentions by long-press exist only in group chats; the event is consumed either way.
            if (chatType != 2) {
                return true;
            }

            MessageVo msg = (MessageVo) v.getTag();

            String sendId = msg.sendId;

            boolean isExistId = false;

            // A sender already mentioned is not added again. The text is still set, which moves
            // the cursor to the end.
            for (MentionSpan span : mMentionSpans) {
                if (span.uid.equals(sendId)) {
                    isExistId = true;
                }
            }

            String name = msg.name;
            String text = inputEdit.getText().toString();
            String newText = text;

            if (!isExistId) {
                // The mention is appended with a trailing space. For text "hi" and name "Li" the
                // result is "hi@Li ", and the span gets start 2 and end 5, the index of that
                // space.
                newText = text + "@" + name + " ";
            }

            inputEdit.setText(newText);

            inputEdit.setSelection(newText.length());

            MentionSpan mentionSpan = new MentionSpan();

            mentionSpan.start = text.length();
            mentionSpan.end = newText.length() - 1;
            mentionSpan.uid = sendId;
            mentionSpan.text = "@" + name + " ";

            if (!isExistId)
                mMentionSpans.add(mentionSpan);

            return true;
        }
    };

    /**
     * 转发过来的聊天
     */
    public static void startForwardMessage(Context context, String chatId, String chatName,
            int type,
            ForwardMessageVo forward, boolean fromOutside) {
        // The message travels as the "message" extra. handleIntentExtras sends it once the
        // conversation's messages have loaded, and fromOutside makes exitChat finish instead of
        // opening MainActivity.
        Intent intent = new Intent(context, ChatDetailActivity.class);
        intent.putExtra("cid", chatId);
        intent.putExtra("type", type);
        intent.putExtra("chatname", chatName);
        intent.putExtra("message", forward);
        intent.putExtra("fromOutside", fromOutside);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void startChat(Context context, String chatId, String chatName, int type) {
        // Conversations held in the single box open SingleBoxActivity instead, except cid "19999".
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

    public static void startChat(Context ctx, String cid, String name, int type, boolean backMain) {
        Intent intent = new Intent(ctx, ChatDetailActivity.class);
        intent.putExtra(CHAT_ID_KEY, cid);
        intent.putExtra(CHAT_TYPE_KEY, type);
        intent.putExtra(CHAT_NAME_KEY, name);
        intent.putExtra(START_BACK_KEY, backMain);
        // Without backMain the intent has no CLEAR_TOP flag, and autoScroll becomes false, so
        // exitChat later finishes the screen rather than opening MainActivity.
        if (backMain) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        ctx.startActivity(intent);
    }

    public static void startChatAtTime(Context ctx, String cid, String name, int type, long createTime, boolean backMain) {
        Intent intent = new Intent(ctx, ChatDetailActivity.class);
        intent.putExtra(CHAT_ID_KEY, cid);
        intent.putExtra(CHAT_TYPE_KEY, type);
        intent.putExtra(CHAT_NAME_KEY, name);
        // The time is stored in locateTime. That loads messages around it and keeps the list from
        // auto-scrolling to the bottom.
        intent.putExtra(CHAT_DATE_KEY, createTime);
        intent.putExtra(START_BACK_KEY, backMain);
        if (backMain) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        ctx.startActivity(intent);
    }

    public static void startChatWithText(Context ctx, String cid, String name, int type, String text) {
        Intent intent = new Intent(ctx, ChatDetailActivity.class);
        intent.putExtra(CHAT_ID_KEY, cid);
        intent.putExtra(CHAT_TYPE_KEY, type);
        intent.putExtra(CHAT_NAME_KEY, name);
        // initViews places this text in the input box; when the screen receives a new intent
        // instead, onNewIntent does.
        intent.putExtra(CHAT_TEXT_KEY, text);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ctx.startActivity(intent);
    }

    public static void startChatFromOutside(Context ctx, String cid, String name, int type) {
        Intent intent = new Intent(ctx, ChatDetailActivity.class);
        intent.putExtra(CHAT_ID_KEY, cid);
        intent.putExtra(CHAT_TYPE_KEY, type);
        intent.putExtra(CHAT_NAME_KEY, name);
        // fromOutside makes exitChat finish the screen instead of returning to MainActivity.
        intent.putExtra("fromOutside", true);
        ctx.startActivity(intent);
    }

    public static void startAcceptedChat(Context ctx, String cid, String name, String message) {
        Intent intent = new Intent(ctx, ChatDetailActivity.class);
        intent.putExtra(CHAT_ID_KEY, cid);
        intent.putExtra(CHAT_TYPE_KEY, 1);
        intent.putExtra(CHAT_NAME_KEY, name);
        // In onCreate the accepted-request message is stored as the conversation draft.
        intent.putExtra(CHAT_ACCEPT_KEY, true);
        intent.putExtra(CHAT_MSG_KEY, message);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ctx.startActivity(intent);
    }

    public static void startChatById(Context ctx, String cid, int type) {
        Intent intent = new Intent(ctx, ChatDetailActivity.class);
        intent.putExtra(CHAT_ID_KEY, cid);
        intent.putExtra(CHAT_TYPE_KEY, type);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ctx.startActivity(intent);
    }

    public static void startChatOfType(Context ctx, String cid, int type, boolean backMain) {
        Intent intent = new Intent(ctx, ChatDetailActivity.class);
        intent.putExtra(CHAT_ID_KEY, cid);
        intent.putExtra(CHAT_TYPE_KEY, type);
        intent.putExtra(START_BACK_KEY, backMain);
        if (backMain) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        ctx.startActivity(intent);
    }

    public static void startOpenAccountChat(Context ctx, String cid, String name, int type, OpenAccountVo openAccountVo) {
        Intent intent = new Intent(ctx, ChatDetailActivity.class);
        intent.putExtra(CHAT_ID_KEY, cid);
        intent.putExtra(CHAT_TYPE_KEY, type);
        intent.putExtra(CHAT_NAME_KEY, name);
        // Passing the OpenAccountVo spares onCreate the repository lookup for chatType 3.
        intent.putExtra("openAccountVo", openAccountVo);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ctx.startActivity(intent);
    }

    public static void startBidaChat(Context ctx, String cid, String name, int type, boolean backMain) {
        Intent intent = new Intent(ctx, ChatDetailActivity.class);
        intent.putExtra(CHAT_ID_KEY, cid);
        intent.putExtra(CHAT_NAME_KEY, name);
        intent.putExtra(CHAT_TYPE_KEY, type);
        // isBida makes onCreate start the rocket message flow as soon as the history has loaded.
        intent.putExtra("isBida", true);
        intent.putExtra(START_BACK_KEY, backMain);
        ctx.startActivity(intent);
    }

    public static void startBidaChatNamed(Context ctx, String cid, String name) {
        Intent intent = new Intent(ctx, ChatDetailActivity.class);
        intent.putExtra(CHAT_ID_KEY, cid);
        intent.putExtra(CHAT_NAME_KEY, name);
        intent.putExtra(CHAT_TYPE_KEY, 1);
        intent.putExtra("isBida", true);
        ctx.startActivity(intent);
    }

    public static void startBidaChatById(Context ctx, String cid) {
        Intent intent = new Intent(ctx, ChatDetailActivity.class);
        intent.putExtra(CHAT_ID_KEY, cid);
        intent.putExtra(CHAT_TYPE_KEY, 2);
        intent.putExtra("isBida", true);
        ctx.startActivity(intent);
    }

    // The names other screens start the chat under.

    public static void launch(Context ctx, String cid, String name, int type) {
        startChat(ctx, cid, name, type);
    }

    public static void start(Context ctx, String cid, String name, int type) {
        startChat(ctx, cid, name, type);
    }

    public static void start(Context ctx, String cid, int type) {
        startChatById(ctx, cid, type);
    }

    public static void openConversation(Context ctx, String cid, int type) {
        startChatById(ctx, cid, type);
    }

    public static void startChatWithName(Context ctx, String uid, String name) {
        startChat(ctx, uid, name, 1);
    }

    public static void startChatWithFlag(Context ctx, String cid, String name, int type, boolean backMain) {
        startChat(ctx, cid, name, type, backMain);
    }

    public static void startBida(Context ctx, String cid, String name) {
        startBidaChatNamed(ctx, cid, name);
    }

    public static void startGroupChatWithMail(Context ctx, String cid, int type, MailShareVO shareVO) {
        startMailChat(ctx, cid, type, shareVO);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Brightness is reset before super.onCreate. The saved keyboard height seeds
        // keyboardHeight, so the first panel opening can tell whether the height changed.
        AppUtils.resetBrightness(this);
        super.onCreate(savedInstanceState);
        keyboardHeight = KeyboardUtil.getKeyboardHeight(this);

        chatName = getIntent().getStringExtra(CHAT_NAME_KEY);
        cid = getIntent().getStringExtra(CHAT_ID_KEY);
        chatType = getIntent().getIntExtra(CHAT_TYPE_KEY, 0);
        chatTitle = AccountManager.getInstance().getUserId();
        mUid = chatTitle;
        locateTime = getIntent().getLongExtra(CHAT_DATE_KEY, 0L);
        autoScroll = getIntent().getBooleanExtra(START_BACK_KEY, true);
        // An empty cid or a missing conversation finishes the screen before EventBus registration
        // and before any view setup.
        if (TextUtils.isEmpty(cid)) {
            finish();
            return;
        }

        chatData = DataRegistry.getInstance().getImRepository().getConversation(cid, chatName, chatType);
        if (chatData == null) {
            finish();
            return;
        }
        hasGroupDetail = chatData.isTop();

        EventBus.getDefault().register(this);

        // For an accepted request, the message handed over becomes the draft.
        if (getIntent().getBooleanExtra(CHAT_ACCEPT_KEY, false)) {
            String msg = getIntent().getStringExtra(CHAT_MSG_KEY);
            chatData.setDraft(msg);
        }

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (TextUtils.isEmpty(chatName)) {
            chatName = chatData.getSessionId();
        }

        // initChatAddItems must run before the add panel is first shown, because every
        // ChatAddAdapter takes atItems as built here.
        initChatAddItems();
        initListView();
        setChatTitle(chatName);
        initMailShare();

        // For this one-to-one id no history is loaded; the conversation is only marked read.
        if (chatType == 1 && cid.equals("10003")) {
            chatData.markMessagesRead(new ArrayList<MessageVo>(), locateTime);
        } else {
            // Each emission replaces the list first. Forwarded messages and red packets from the
            // intent are handled next, then the rocket flow if requested. Finally the loaded
            // messages are marked read.
            disposables.add(chatData.loadMessages(locateTime).subscribeWith(new DisposableObserver<List<MessageVo>>() {
                @Override
                public void onNext(List<MessageVo> t) {
                    showMessages(t);

                    handleIntentExtras(getIntent());

                    if (getIntent().getBooleanExtra("isBida", false)) {
                        if (group != null) {
                            sendBida();
                        } else {
                            BidaMsgInputActivity.startForResult(ChatDetailActivity.this, cid, chatType, REQUEST_ADD_BIDA);
                        }
                    }
                    chatData.markMessagesRead(t, locateTime);
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            }));
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // chatType 3 needs an OpenAccountVo from the intent or the repository. Without one the
        // screen finishes before the fragment is added.
        if (chatType == 3) {
            mOpenAccountVo = (OpenAccountVo) getIntent().getSerializableExtra("openAccountVo");
            if (mOpenAccountVo == null) {
                mOpenAccountVo = DataRegistry.getInstance().getOpenAccountRepository().getOpenAccount(cid);
                if (mOpenAccountVo == null) {
                    finish();
                    return;
                }
            }
            inputFragment = OpenAccountInputFragment.newInstance(cid, mOpenAccountVo.menus, mInputListener);

            DataRegistry.getInstance().getOpenAccountRepository().refreshOpenAccount(mOpenAccountVo, new DataCallback2<OpenAccountVo>(this) {
                @Override
                public void onDataSuccess(OpenAccountVo data) {
                    if (data != null) {
                        // Bit 0 of function enables text input: function 5 enables it, 4 disables
                        // it. The menus come from the refreshed data.
                        if ((mOpenAccountVo.function & 1) == 1) {
                            inputFragment.enableInput();
                        } else {
                            inputFragment.disableInput();
                        }
                        ((OpenAccountInputFragment) inputFragment).setMenus(data.menus);
                    }
                }

                @Override
                public void onException(int code, String message) {
                }
            });
        } else {
            inputFragment = InputFragment.newInstance(mInputListener);
        }

        // The fragment reports back through mInputListener, whose onInit wires up the input views.
        ft.add(com.belrebex.hbcy.R.id.input_fragmemt, inputFragment);
        ft.commit();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The chat background is applied once the layout that getRootLayout returns exists.
        loadChatBackground();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent != null) {

            // A "text" extra replaces the input content and moves the cursor to its end.
            String text = intent.getStringExtra("text");
            if (text != null) {
                inputEdit.setText(text);
                inputEdit.setSelection(text.length());
            }

            String chatCid = intent.getStringExtra("cid");
            // For the same conversation, forwarded messages leave select mode and are sent, and
            // otherwise a positive "time" reloads the history around it. An intent for another
            // conversation is started afresh and this screen finishes.
            if (!TextUtils.isEmpty(chatCid) && chatCid.equals(cid)) {
                ForwardMessageVo forward = intent.getParcelableExtra("message");// 单条
                ArrayList<ForwardMessageVo> forwardList = intent.getParcelableArrayListExtra("messageList"); // 多条
                if (forward != null || forwardList != null) {
                    setSelectMode(false);
                    handleIntentExtras(intent);
                } else {
                    long time = intent.getLongExtra("time", 0);
                    if (time > 0) {
                        locateTime = time;
                        disposables.add(chatData.loadMessages(time).subscribeWith(new DisposableObserver<List<MessageVo>>() {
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

    @Override
    protected void onResume() {
        super.onResume();
        // On every resume an EventPushMessage carrying this cid in clearCid is posted, and the
        // saved earphone preference is applied to the audio mode.
        EventPushMessage message = new EventPushMessage();
        message.clearCid = cid;
        EventBusHelper.post(message);
        setupAudioMode();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing any chat screen clears the shared auto-play target, stops playback, restores the
        // audio mode and hides the picture shortcut.
        sPendingId = -1;
        AudioManager2.getInstance().stop();
        restoreAudioMode();

        hidePictureShortcut();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The global image cache is cleared, the conversation is closed and updated in the
        // repository, and EventBus, the picture timer, playback, the animation and the hint
        // runnable are released.
        if (ComponentManager.getInstance().getImageCache() != null) {
            ComponentManager.getInstance().getImageCache().clear();
        }
        DataRegistry.getInstance().getImRepository().closeConversation(cid);
        EventBus.getDefault().unregister(this);
        cancelPictureTimer();
        if (chatData != null) {
            DataRegistry.getInstance().getImRepository().updateConversation(cid, chatType, chatData.getGroupId());
        }
        releaseResources();
    }

    @Override
    public BasePresenter2 getBaseInfo() {
        // Each call builds a new RedPacketPresenter.
        return createPresenter();
    }

    private void showMessages(List<MessageVo> t) {
        mMessageList.clear();
        mMessageList.addAll(t);
        mMessageAdapter.notifyDataSetChanged();
        // Opening normally (locateTime 0) jumps to the newest message and marks where unread
        // history starts. Opening at a time selects the first row after 300 ms instead.
        if (locateTime == 0) {
            int unreadCount = chatData.getUnreadCount();
            if (unreadCount > 0 && t.size() > 0) {
                // only the newest unread messages (at most 20) are checked for the birthday animation
                int unreadN = unreadCount > 20 ? 20 : unreadCount;
                // The scan is also capped by the list size: 30 unread and 12 loaded messages give
                // unreadN 12, so indices 11 down to 0 are checked, and the first match plays the
                // animation once.
                unreadN = unreadN > t.size() ? t.size() : unreadN;
                for (int x = t.size() - 1; x >= t.size() - unreadN; x--) {
                    MessageVo message = t.get(x);
                    if (MessageVo.isShowBirthAnimation(message.type, message.content)) {
                        playBirthdayAnimation();
                        break;
                    }
                }
            }
            listView.setSelection(listView.getCount() - 1);
            markHistoryPosition();
        } else {
            MainThread.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.setSelection(0);
                }
            }, 300L);
        }

    }

    public RedPacketPresenter createPresenter() {
        return new RedPacketPresenter();
    }

    public void onEventMainThread(EventSelectSmile enable) {
        // A null event is ignored; otherwise the smile button's enabled state follows the event
        // flag.
        if (enable == null) {
            return;
        }
        inputFragment.setSmileEnable(enable.enable);
    }

    private void setSelectMode(boolean select) {
        if (mMessageAdapter == null) {
            return;
        }
        // The previous selection is cleared either way. Entering select mode starts with the
        // long-pressed selectedMessage already chosen and closes every panel.
        mMessageAdapter.clearSelected();
        if (select) {
            mMessageAdapter.setSelectMode(true);
            mMessageAdapter.addSelected(selectedMessage);
            mMessageAdapter.notifyDataSetChanged();
            hideAddLayout();
            hideFaceLayout();
            hideKeyboardPanel();
            inputFragment.setSelectMode(true);
        } else {
            // Leaving select mode restores the thumb-up and rocket buttons when the input is
            // empty.
            mMessageAdapter.setSelectMode(false);
            mMessageAdapter.notifyDataSetChanged();
            inputFragment.setSelectMode(false);
            updateSendButtonState();
        }
    }

    private void initListView() {
        listView = mPullRefreshListView.getRefreshableView();
        // With a target time, transcript mode is disabled so that later data changes do not pull
        // the list to the bottom.
        if (locateTime > 0) listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
        mPullRefreshListView.setShowIndicator(false);
        mPullRefreshListView.setDisableScrollingWhileRefreshing(false);
        mPullRefreshListView.setNeedAutoSetSelection(false);
        mPullRefreshListView.setOnRefreshListener(() -> loadMoreMessages());
        // Any touch on the list closes panels and keyboard. The listener returns false, so the
        // list still scrolls.
        listView.setOnTouchListener((v, event) -> {
            onListTouch(v, event);
            return false;
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Header rows are removed so offset indexes mMessageList, and endItem also
                // excludes footer rows.
                int offset = firstVisibleItem - listView.getHeaderViewsCount();
                int endItem = offset + visibleItemCount - listView.getFooterViewsCount();
                firstVisibleIndex = offset;
                // atBottom is true when the last row is on screen. First row 10, with 8 visible
                // rows and 18 in total, gives 18 >= 18.
                if (firstVisibleItem + listView.getFooterViewsCount() + visibleItemCount >= totalItemCount) {
                    atBottom = true;
                } else {
                    atBottom = false;
                }
                mRequestCode = visibleItemCount;

                // The hint shows while unread messages remain below the view. With 50 messages,
                // offset 40 and 12 unread, 12 > 10 posts the hint. With 5 unread the tip is
                // hidden, which also zeroes mPendingType.
                if (mPendingType > 0) {
                    if (mPendingType > mMessageList.size() - offset) {
                        ComponentManager.getInstance().getMainHandler().post(mRefreshRunnable);
                    } else {
                        hideNewChatTip();
                    }
                } else {
                    hideNewChatTip();
                }

                // collect visible incoming messages that still need a read receipt
                if (endItem <= mMessageList.size()) {
                    for (int i = offset; i < endItem; i++) {
                        if (i >= 0 && i < mMessageList.size()) {
                            MessageVo vo = mMessageList.get(i);
                            // Only messages that ask for a receipt or are rocket messages qualify.
                            // The user's own messages and types 3, 5, 37, 43, 6, 7 and 40 are left
                            // out.
                            boolean needId = vo.isNeedBack || vo.isBida;
                            if (needId && !vo.isRead && !vo.isReadSuccess
                                    && !vo.getSendId().equals(chatTitle) && vo.type != 3
                                    && vo.type != 5 && vo.type != 37 && vo.type != 43 && vo.type != 6 && vo.type != 7 && vo.type != 40) {
                                mSelectedSet.add(mMessageList.get(i));
                            }
                        }
                    }
                }
                // Acks go out on every scroll callback, so each visible batch is acknowledged as
                // soon as it appears.
                markReadMessages();
            }
        });

        // The adapter receives both long-press listeners, the shared popupHelper and the red
        // packet presenter.
        mMessageAdapter = new ChatMessageAdapter(this, mMessageList, chatData, messageLongClickListener, mentionLongClickListener, popupHelper, (RedPacketPresenter) getPresenter());
        listView.setAdapter(mMessageAdapter);
        // The detail button's icon depends on getMessageCount(). For 3, the phone and security
        // buttons are hidden.
        if (chatData.getMessageCount() == 1) {
            mDetailView.setIconAndText(com.belrebex.base.R.string.icon_font_daohang_wo, getString(com.belrebex.base.R.string.details));
        } else if (chatData.getMessageCount() == 2) {
            mDetailView.setIconAndText(com.belrebex.base.R.string.icon_font_qunshezhi, getString(com.belrebex.base.R.string.details));
        } else if (chatData.getMessageCount() == 3) {
            mDetailView.setIconAndText(com.belrebex.base.R.string.icon_font_daohang_wo, getString(com.belrebex.base.R.string.details));
            mPhoneView.setVisibility(View.GONE);
            mSecurityView.setVisibility(View.GONE);
        }

        // Keyboard show and hide events are routed to handleKeyboardState.
        KeyboardUtil.attach(this, mPanelLy, this::handleKeyboardState);
    }

    private void loadMoreMessages() {
        // A measured height is stored before loading. scrollToPosition later subtracts a new
        // measurement from it so the view does not jump when older rows arrive.
        listOffset = AppHelper.measureListItemHeight(listView, listView.getHeaderViewsCount());
        // The oldest loaded message, or null for an empty list, goes to chatData.resendMessage.
        // The refresh spinner stops one second after either success or failure.
        final MessageVo talkVo = mMessageList.size() > 0 ? mMessageList.get(0) : null;
        chatData.resendMessage(talkVo, new DataCallback2<Void>(this) {
            @Override
            public void onDataSuccess(Void data) {
                stopRefreshDelayed();
            }

            @Override
            public void onException(int code, String message) {
                super.onException(code, message);
                stopRefreshDelayed();
            }
        });
    }

    private boolean onListTouch(View v, MotionEvent event) {
        hideAddLayout();
        hideFaceLayout();
        hideKeyboardPanel();
        updateSendButtonState();
        return false;
    }

    private void handleKeyboardState(boolean showing) {
        // While the keyboard is up, the thumb-up and rocket buttons hide. When it goes down they
        // return only if no panel layout is open and the recorder is not active.
        if (showing) {
            hideSendIcon();
        } else {
            if (mAddLayout != null && mAddLayout.getVisibility() == View.VISIBLE) {
                return;
            }
            if (mFaceLayout != null && mFaceLayout.getVisibility() == View.VISIBLE) {
                return;
            }
            if (isInputLocked) {
                return;
            }
            updateSendButtonState();
        }
    }

    private void showNewMessageHint() {
        if (mNewChatTextView != null) {
            mNewChatTextView.setVisibility(View.VISIBLE);
            // An @-mention just above the first visible row takes priority, and findAtMeMessage
            // sets the text and tag itself. Otherwise the unread count is shown with a null tag;
            // with nothing unread the hint hides.
            if (firstVisibleIndex >= 0 && findAtMeMessage(firstVisibleIndex - 1)) {
                return;
            }
            if (mPendingType > 0) {
                mNewChatTextView.setTag(null);
                mNewChatTextView.setText(getString(com.belrebex.base.R.string.chat_new_count, String.valueOf(mPendingType)));
            } else {
                mNewChatTextView.setVisibility(View.GONE);
            }
        }
    }

    private boolean findAtMeMessage(int startIndex) {
        int listSize = mMessageList.size();
        // Scans backwards from startIndex down to the first unread index. With 40 messages, 5
        // unread and start 38 it checks 38 down to 35. A text from someone else that mentions
        // everyone, or lists the user's id, returns true.
        for (int i = startIndex; i >= listSize - mPendingType; i--) {
            if (i >= 0 && i < listSize) {
                MessageVo message = mMessageList.get(i);
                if (message instanceof TextMessageVo) {
                    TextMessageVo textMessage = (TextMessageVo) message;
                    if (textMessage.textVo != null && !textMessage.sendId.equals(chatTitle)) {
                        if (textMessage.textVo.isAtAll()) {
                            mNewChatTextView.setTag(i);
                            mNewChatTextView.setText(textMessage.name + "@你");
                            return true;
                        } else if (textMessage.textVo.getAtList() != null) {
                            for (String uid : textMessage.textVo.getAtList()) {
                                if (uid.equals(chatTitle)) {
                                    mNewChatTextView.setTag(i);
                                    mNewChatTextView.setText(textMessage.name + "@你");
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    private void stopRefreshDelayed() {
        // The spinner is stopped one second later, unless the screen has finished in the meantime.
        ComponentManager.getInstance().getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinished() && mPullRefreshListView != null) {
                    mPullRefreshListView.onRefreshComplete(false, true);
                }
            }
        }, 1000L);
    }

    private void initViews() {
        // All input views come from InputFragment, which is why this runs from its onInit
        // callback.
        mAddButton = inputFragment.getAddButton();
        emojiLayout = inputFragment.getEmojiLayout();
        mEmojiButton = inputFragment.getEmojiButton();
        bottomBarView = inputFragment.getBottomBarView();
        sendButton = inputFragment.getSendButton();
        inputEdit = inputFragment.getInputEdit();
        mUnreadView = inputFragment.getUnreadView();
        mRecorderButton = inputFragment.getRecorderButton();
        emojiLayout2 = inputFragment.getEmojiLayout2();
        mZanIcon = inputFragment.getZanIcon();
        // For cid "19999" the thumb-up icon and the rocket bar are hidden.
        if (cid.equals("19999")) {
            mZanIcon.setVisibility(View.GONE);
            bottomBarView.setVisibility(View.GONE);
        }
        if (mZanIcon != null) {
            mZanIcon.setOnFinishListenter(new ZanIconfont.OnFinishListener() {
                @Override
                public void onStart() {
                    listView.setSelection(listView.getCount() - 1);
                    hideKeyboard();
                    // The random generator is created on first use, seeded with the current time
                    // modulo 7, and picks one of three thumb-up variants.
                    if (mRandom == null) {
                        mRandom = new Random(System.currentTimeMillis() % 7);
                    }
                    mFirstVisibleIndex = mRandom.nextInt(3);
                    switch (mFirstVisibleIndex) {

                        case 0:
                            mZanImage.setImageResource(com.belrebex.hbcy.R.drawable.zan1);
                            break;
                        case 1:
                            mZanImage.setImageResource(com.belrebex.hbcy.R.drawable.zan2);
                            break;
                        case 2:
                            mZanImage.setImageResource(com.belrebex.hbcy.R.drawable.zan3);
                            break;
                        default:
                            break;
                    }
                    // The image starts at 10 dp. Over 3 s the list slides up from the margin to
                    // the margin plus 150 dp, while the image grows up to fifteenfold from its
                    // bottom-right corner and wobbles between 10 and -10 degrees every 80 ms.
                    int height = AppUtils.dipToPx(AppContext.getApplication(), 10);
                    ViewGroup.LayoutParams layoutParams = mZanImage.getLayoutParams();
                    layoutParams.width = height;
                    layoutParams.height = height;
                    mZanImage.setLayoutParams(layoutParams);
                    int distance = AppUtils.dipToPx(AppContext.getApplication(), 150);
                    int padding = getResources()
                            .getDimensionPixelOffset(com.belrebex.base.R.dimen.activity_horizontal_margin);
                    TranslateAnimation translate = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                            Animation.ABSOLUTE, -padding, Animation.ABSOLUTE,
                            -(getResources().getDimensionPixelOffset(com.belrebex.base.R.dimen.activity_horizontal_margin)
                                    + distance));
                    translate.setInterpolator(new LinearInterpolator());
                    translate.setDuration(3000);
                    listView.startAnimation(translate);
                    mZanImage.setVisibility(View.VISIBLE);

                    AnimationSet set = new AnimationSet(true);
                    ScaleAnimation anim = new ScaleAnimation(1, 15, 1, 15, ScaleAnimation.RELATIVE_TO_SELF, 1f,
                            ScaleAnimation.RELATIVE_TO_SELF, 1f);
                    anim.setFillAfter(true);
                    anim.setDuration(3000);
                    RotateAnimation ra = new RotateAnimation(10, -10, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                            RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                    ra.setDuration(80);
                    ra.setRepeatCount(-1);
                    ra.setRepeatMode(Animation.REVERSE);
                    set.addAnimation(ra);
                    set.addAnimation(anim);
                    set.setInterpolator(new LinearInterpolator());
                    set.setFillAfter(true);
                    mZanImage.startAnimation(set);

                }

                @Override
                public void onFinish(int p) {
                    LogUtils.logVerbose("---", "percent=" + p);
                    mZanImage.clearAnimation();
                    // Only a press above 10 percent sends a message. The message is added to the
                    // list locally before chatData sends it, so it shows at once with its animate
                    // flag set.
                    if (p > 10) {
                        final SmileVo smileVo = new SmileVo(EmojiUtil.zanSmileKeys[mFirstVisibleIndex],
                                EmojiUtil.zanSmileTexts[mFirstVisibleIndex]);
                        smileVo.setPercent(p);
                        smileVo.isAnimate = true;
                        SmileMessageVo message = new SmileMessageVo();
                        message.smileVo = smileVo;
                        message.sendTime = AccountManager.getInstance().getServerTime();
                        ((ChatConversation) chatData).fillMessage(message, 0L, "", 12, false, false);
                        mMessageList.add(message);
                        mMessageAdapter.notifyDataSetChanged();
                        listView.clearAnimation();
                        chatData.sendSmileMessage("", smileVo, isVoiceMode);
                        ViewGroup.LayoutParams param = mZanImage.getLayoutParams();
                        // The final size is percent * 150 / 100 dp, but at least 40 dp: 20 percent
                        // gives 30 dp, raised to 40 dp, and 80 percent gives 120 dp.
                        int size = smileVo.getPercent() * 150 / 100;
                        int newSize = AppUtils.dipToPx(AppContext.getApplication(), 40);
                        Application application = AppContext.getApplication();
                        if (newSize > AppUtils.dipToPx(application, size)) {
                            param.width = newSize;
                        }
                        else {
                            param.width = AppUtils.dipToPx(AppContext.getApplication(), size);
                        }

                        param.height = param.width;
                        mZanImage.setImageResource(EmojiUtil.zanSmileImages[mFirstVisibleIndex]);
                        // pivot given in absolute pixels
                        RotateAnimation an = new RotateAnimation(-30, 0, 0.5f, 0.5f);
                        an.setInterpolator(new LinearInterpolator());
                        an.setDuration(300);
                        mZanImage.startAnimation(an);
                        // After the 300 ms rotation the image hides and the message drops its
                        // animate flag, which redraws it without the effect.
                        an.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                mZanImage.setVisibility(View.GONE);
                                smileVo.isAnimate = false;
                                mMessageAdapter.notifyDataSetChanged();
                            }
                        });

                    }

                }

                @Override
                public void onProgress(int p) {

                }

                @Override
                public void onCancel() {
                    // Cancelling stops both animations and hides the image without sending.
                    mZanImage.clearAnimation();
                    listView.clearAnimation();
                    mZanImage.setVisibility(View.GONE);
                }
            });

        }

        mRecorderButton.setAudioFinishRecorderListenter(recorderListener);
        // The "new" badge shows when a first-use flag is still set and the matching item, red
        // packet or rocket, is in the panel.
        if ((PreferenceHelper.getInstance().getBooleanWithDefault("firstusehongbao", true)
                || PreferenceHelper.getInstance().getBooleanWithDefault("firstusebida", true))
                && atItems != null
                && atItems.size() > 0) {

            for (ChatMessageItem item : atItems) {

                if (item.name.equals(getString(com.belrebex.hbcy.R.string.red_packet))
                        && PreferenceHelper.getInstance().getBooleanWithDefault("firstusehongbao", true)) {
                    inputFragment.setNewTipVisibility(0);
                } else if (item.name.equals(getString(com.belrebex.base.R.string.chat_bida))
                        && PreferenceHelper.getInstance().getBooleanWithDefault("firstusebida", true)) {
                    inputFragment.setNewTipVisibility(0);
                }
            }
        }
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {

                // Changes made while the recorder is active are ignored, including text set from
                // code.
                if (isInputLocked) {
                    return;
                }
                String str = s.toString();
                int length = str.length();

                // A pasted chunk over 10 characters containing "pinyin.cn" is removed from the
                // input. The text from four characters after the start of "点击[" up to " ]查看" is
                // fetched. For the chunk "ab点击[ U ]查看", the markers sit at 2 and 7, so "U" is
                // taken; a marker at index 0 is not used.
                if (count > 10 && str.contains("pinyin.cn")) {
                    String tmp = "";
                    if (start > 0) {
                        tmp = str.substring(0, start);
                    }
                    if ((start + count) < length) {
                        tmp += str.substring((start + count), length);
                    }

                    String input = str.substring(start, start + count);
                    int s1 = input.indexOf("点击[");
                    int s2 = input.indexOf(" ]查看");
                    if (s1 > 0 && s2 > 0) {
                        final String url = input.substring(s1 + 4, s2);
                        // The page is downloaded off the main thread. Each img element with a
                        // non-empty src is posted back to the main thread and sent as a 190 by 190
                        // link message.
                        BackgroundExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                String html = AppUtils.downloadText(url);
                                if (!TextUtils.isEmpty(html)) {
                                    Source source = new Source(html);
                                    List<Element> list = source.getAllElements(HTMLElementName.IMG);
                                    for (Element element : list) {
                                        final String src = (element).getAttributeValue("src");
                                        if (!TextUtils.isEmpty(src)) {
                                            ComponentManager.getInstance().getMainHandler().post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    chatData.sendLink(src, 190, 190, isVoiceMode);
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        });
                    }

                    // Setting the text re-enters this watcher with the shorter text. The pasted
                    // chunk is removed whether or not a URL was found.
                    inputEdit.setText(tmp);
                    if (tmp.length() > 0) {
                        inputEdit.setSelection(tmp.length());
                    }
                    return;
                } else if (length > 1000) {
                    int selectionEnd = Selection.getSelectionEnd(inputEdit.getText());
                    String tmp = str.substring(0, 1000);
                    inputEdit.setText(tmp);
                    Editable editable = inputEdit.getText();
                    int len = editable.length();

                    if (selectionEnd > len) {
                        selectionEnd = len;
                    }
                    Selection.setSelection(editable, selectionEnd);
                    return;
                }else {
                    // Empty input shows the emoji layout, or the add button where the fragment has
                    // no emoji layout, and hides send; any text does the opposite.
                    if (TextUtils.isEmpty(s)) {
                        if (emojiLayout != null) {
                            emojiLayout.setVisibility(View.VISIBLE);
                        } else {
                            mAddButton.setVisibility(View.VISIBLE);
                        }
                        sendButton.setVisibility(View.GONE);
                    } else {

                        if (emojiLayout != null) {
                            emojiLayout.setVisibility(View.GONE);
                        } else {
                            mAddButton.setVisibility(View.GONE);
                        }
                        sendButton.setVisibility(View.VISIBLE);
                    }

                }
                if (chatType == 2) {
                    // Typing "@" at the end in a group opens the member picker (request 100). Text
                    // containing the localized "@all" stops here, so the mention cleanup below is
                    // skipped.
                    if (str.endsWith("@") && 0 == before) {
                        SelectMemberActivity.launchForResult(ChatDetailActivity.this, cid, 1, 100);
                        return;
                    } else if (str.contains(
                            String.format("%s%s", "@", getString(com.belrebex.base.R.string.all_member2)))) {
                        return;
                    }
                    mIsAtPending = false;
                    if (mMentionSpans.size() > 0) {
                        MentionSpan span = mMentionSpans.get(mMentionSpans.size() - 1);
                        int start1 = span.start;
                        int end = span.end;
                        String text = null;
                        List<MentionSpan> removeSpans = null;
                        // Deleting one character at the end index of the last mention removes the
                        // whole mention. For "hi@Li " with span 2..5, deleting the space leaves
                        // "hi@Li", and the new text is "hi" plus whatever follows index 5, which
                        // is "hi".
                        if (1 == before && start == end) {
                            String temp = inputEdit.getText().toString();
                            text = temp.substring(0, start1).concat(temp.substring(end, temp.length()));
                        }
                        // Mentions whose text no longer appears anywhere in the input are dropped.
                        for (MentionSpan mentionSpan : mMentionSpans) {
                            if (!str.contains(mentionSpan.text)) {
                                if (null == removeSpans) {
                                    removeSpans = new ArrayList<>();
                                }
                                removeSpans.add(mentionSpan);
                            }
                        }
                        if (removeSpans != null) {
                            mMentionSpans.removeAll(removeSpans);
                        }
                        if (text != null) {
                            inputEdit.setText(text);
                            inputEdit.setSelection(text.length());
                        }
                    }
                }
                // An empty input drops every mention.
                if (s.length() == 0) {
                    mMentionSpans.clear();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        inputEdit.setOnTouchListener((view, event) -> onInputTouch(view, event));

        if (bottomBarView != null) {
            // The rocket bar acts like the rocket panel item: groups go through the permission
            // check in sendBida, and other chats open the input screen.
            bottomBarView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    Analytics.onEvent(AnalyticsEvents.CHAT_BIDA_CLICK);
                    if (group != null) {
                        sendBida();
                    } else {
                        BidaMsgInputActivity.startForResult(ChatDetailActivity.this, cid, chatType, REQUEST_ADD_BIDA);
                    }
                }
            });
        }

        mEmojiButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Four cases: the panel is closed (open it, hide the keyboard, show emojis); the
                // keyboard is up (swap it for emojis); another layout is open (switch to emojis);
                // or emojis are showing (go back to the keyboard).
                if (mPanelLy.getHeight() == 0 || !mPanelLy.isVisible()) {
                    KPSwitchConflictUtil.showPanel(mPanelLy);
                    KeyboardUtil.hideKeyboard(inputEdit);
                    showFacePanel();
                } else if (mPanelLy.isKeyboardShowing()) {
                    KPSwitchConflictUtil.showPanel(mPanelLy);
                    showFacePanel();
                } else if (mFaceLayout.getVisibility() == View.GONE) {

                    KPSwitchConflictUtil.showPanel(mPanelLy);
                    showFacePanel();
                } else {
                    hideFaceLayout();
                    KPSwitchConflictUtil.showKeyboard(mPanelLy, inputEdit);
                    updateSendButtonState2();
                }
            }
        });

        mUnreadView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Microphone permission is requested on every tap. Only a grant toggles
                // isInputLocked, which switches between recorder and keyboard.
                setPermissionRequesting(true);

                new RxPermissions(ChatDetailActivity.this).request(new String[] {
                        Manifest.permission.RECORD_AUDIO }).subscribe(granted -> {
                    setPermissionRequesting(false);
                    if (granted) {
                        Analytics.onEvent(AnalyticsEvents.CHAT_VOICE_CLICK);

                        isInputLocked = !isInputLocked;
                        if (isInputLocked) {
                            showVoiceRecorder();
                            KeyboardUtil.hideKeyboard(inputEdit);

                        } else {
                            hideVoiceRecorder();
                            KPSwitchConflictUtil.showKeyboard(mPanelLy, inputEdit);
                            updateSendButtonState2();
                        }

                    }
                });
            }
        });


        mAddButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View arg0) {
                // Same four-way toggle as the emoji button, applied to the add layout. The
                // thumb-up and rocket buttons hide afterwards.
                if (mPanelLy.getHeight() == 0 || !mPanelLy.isVisible()) {
                    KPSwitchConflictUtil.showPanel(mPanelLy);
                    KeyboardUtil.hideKeyboard(inputEdit);
                    showAddPanel();
                } else if (mPanelLy.isKeyboardShowing()) {
                    KPSwitchConflictUtil.showPanel(mPanelLy);
                    showAddPanel();

                } else if (mAddLayout.getVisibility() == View.GONE) {
                    KPSwitchConflictUtil.showPanel(mPanelLy);
                    showAddPanel();
                } else {
                    hideAddLayout();
                    KPSwitchConflictUtil.showKeyboard(mPanelLy, inputEdit);
                    updateSendButtonState2();
                }
                hideSendIcon();
            }
        });

        // The stored draft, read through getNickname, is restored with its smiles rendered, and
        // the cursor is set at the draft's raw length.
        String draft = chatData.getNickname();
        if (!TextUtils.isEmpty(draft)) {
            inputEdit.setText(EmojiUtil.parseSmiles(this, draft));
            inputEdit.setSelection(draft.length());
            hideSendIcon();
        }

        // An intent text overrides the draft and opens the keyboard.
        String t = getIntent().getStringExtra("text");
        if (t != null) {
            inputEdit.setText(t);
            inputEdit.setSelection(t.length());
            KPSwitchConflictUtil.showKeyboard(mPanelLy, inputEdit);
        }
        if (mAddAdapter != null) {
            mAddAdapter.notifyDataSetChanged();
        }
        // The input style follows isVoiceMode, which starts false.
        if (isVoiceMode) {
            inputFragment.showVoiceInput();
        } else {
            inputFragment.showTextInput();
        }
        if (DataRegistry.getInstance().getImRepository().isRestricted(cid)) {
            showRestrictedHint();
        }

        /** 隐藏电话图标 **/
        if (OrgTypeManager.getInstance().hasOrgs() && !hasGroupDetail) {
            mPhoneView.setVisibility(View.GONE);
        }

        // The rocket bar stays hidden in the group-detail state. Read-only conversations hide
        // every action button and the whole input.
        if (hasGroupDetail && bottomBarView != null) {
            bottomBarView.setVisibility(View.GONE);
        }

        if (DataRegistry.getInstance().getImRepository().isReadOnly(cid)) {
            mPhoneView.setVisibility(View.GONE);
            mDetailView.setVisibility(View.GONE);
            mSecurityView.setVisibility(View.GONE);
            inputFragment.setInputVisibility(View.GONE);
            bottomBarView.setVisibility(View.GONE);

        }
    }

    private boolean onInputTouch(View view, MotionEvent event) {
        // Only a finger-down closes the panels. The method returns false, leaving the touch to the
        // EditText.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideAddLayout();
            hideFaceLayout();
            hideSendIcon();
            updateSendButtonState2();
        }
        return false;
    }

    private void updateSendButtonState2() {
        // Shows send when there is text. Empty text leaves the buttons as they are.
        String text = inputEdit.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            sendButton.setVisibility(View.VISIBLE);
            if (emojiLayout != null) {
                emojiLayout.setVisibility(View.GONE);
            } else {
                mAddButton.setVisibility(View.GONE);
            }
        }
    }

    private void showFacePanel() {
        // EmojAdapter receives the keyboard height when built, so the pages are rebuilt on first
        // use and whenever that height has changed since.
        mFaceLayout.setVisibility(View.VISIBLE);
        if (keyboardHeight != KeyboardUtil.getKeyboardHeight(this) || mEmojAdapter == null) {
            keyboardHeight = KeyboardUtil.getKeyboardHeight(this);
            initSmilePanel();
        }

        updatePanelState(mFaceLayout.getId());
    }

    private void loadCustomSmiles() {
        // Loads from the repository only once; later additions, removals and reordering arrive
        // through EventAddSmile.
        if (mCustomSmiles == null) {
            mCustomSmiles = new ArrayList<>();
            List<CustomSmileEntity> smiles = DataRegistry.getInstance().getImMessageRepository().getSmiles();
            if (smiles != null) {
                mCustomSmiles.addAll(smiles);
            }

        }
    }

    /**
     * The order of mSelectedPositions defines the bar's tabs and is what EmojAdapter and
     * selectSmilePage index: recent first, then custom, then every downloaded pack not marked
     * deleted.
     */
    private void initSmileBar() {
        //设置表情顶部栏
        mSelectedPositions.clear();

        //最近表情
        if (chatType == 3) {
            // Open-account chats get only the recent tab, and the settings icon is hidden.
            mSelectedPositions.add(R.drawable.smile_bar_1);
            mSmileBar.setResIds(mSelectedPositions);
            setIcon.setVisibility(View.GONE);
        } else {
            mSelectedPositions.add(R.drawable.smile_bar_1);

            //自定义表情
            mSelectedPositions.add(R.drawable.smile_bar_custom);

            //用户下载的表情包
            List<SmileManagerVo> saveList = EmojiUtil.getDownloadedSmiles();
            for(SmileManagerVo smileManagerVo : saveList){
                if(!smileManagerVo.isDelete){
                    mSelectedPositions.add(EmojiUtil.getSmileBarIcon(smileManagerVo.id,false));
                }
            }

            mSmileBar.setResIds(mSelectedPositions);
        }
    }

    /**
     * 显示智能表情 页面
     */
    private void initSmilePanel() {
        loadCustomSmiles();

        initSmileBar();
        // Tapping a tab jumps to that group's first page. The indicator starts at four pages, and
        // PagerListener resizes it on the first page change.
        mSmileBar.setSmileSelectListener(r -> selectSmilePage(r));
        mSmileBar.setCurSelectedItem(0);

        mEmojAdapter = new EmojAdapter(getSupportFragmentManager(), mSelectedPositions, smileListener,
                bigSmileListener,customSmileListener,KeyboardUtil.getKeyboardHeight(this), mCustomSmiles);
        mHintSmile.initView(4, 1);
        mHintSmile.setCurrent(0);
        mFaceViewPage.setAdapter(mEmojAdapter);
        mFaceViewPage.addOnPageChangeListener(new PagerListener());
    }

    /**
     * 选中表情栏某项时切换到对应页
     */
    private void selectSmilePage(int r) {
        // Maps the tab's icon to the first page of its group in EmojAdapter.
        int newItem = mEmojAdapter.getPageOfIcon(mSelectedPositions.get(r));
        mFaceViewPage.setCurrentItem(newItem);
        mEmojAdapter.notifyDataSetChanged();
    }

    private void showAddPanel() {
        mAddLayout.setVisibility(View.VISIBLE);

        //初始化键盘初始高度
        if (keyboardHeight != KeyboardUtil.getKeyboardHeight(this) || mAddAdapter == null) {
            keyboardHeight = KeyboardUtil.getKeyboardHeight(this);
            // ChatAddAdapter receives the keyboard height when built, so a changed height means a
            // new adapter and a new page listener.
            mAddAdapter = new ChatAddAdapter(getSupportFragmentManager(), toolbarClickListener, atItems, keyboardHeight);
            mAddViewPage.setAdapter(mAddAdapter);
            mAddViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int i) {
                    if (mHintView != null) {
                        mHintView.setCurrent(i);
                    }
                }

                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }
        // The add panel reopens at page 0 with a freshly sized indicator.
        mAddViewPage.setCurrentItem(0, false);
        mHintView.initView(mAddAdapter.getCount(), 1);
        mHintView.setCurrent(0);
        updatePanelState(mAddLayout.getId());
        // Storage permission is requested on each opening. With a grant, checkRecentPicture may
        // show the recent-picture shortcut.
        setRequestingPermission(true);
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> onStoragePermissionResult(granted));

    }

    private void onStoragePermissionResult(Boolean granted) throws Exception {
        setRequestingPermission(false);
        //有读取照片权限后再查
        if (granted) {
            checkRecentPicture();
        }
    }

    /**
     * 显示分享的邮件
     */
    private void initMailShare() {
        // A "mail" extra shows the share card with subject and preview. send_btn then shares it,
        // and btn_cancel hides it.
        mMailShare = getIntent().getParcelableExtra("mail");
        if (mMailShare != null) {
            mailLayout.setVisibility(View.VISIBLE);
            mailSubjectTV.setText(mMailShare.subject);
            mailContentTV.setText(mMailShare.preview);
        } else {
            mailLayout.setVisibility(View.GONE);
        }
    }

    private void sendEmailInfo(EmailInfo emailInfo) {
        // Shares the assembled email. The value returned is taken as the mail key and sent into
        // this chat as a mail message.
        disposables.add(DataRegistry.getInstance().getFileRepository().shareEmail(emailInfo)
                .compose(RxSchedulers.mainTransformer())
                .subscribeWith(new DisposableObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        onMailShared((String) o);
                    }

                    public void onMailShared(String mailKey) {
                        hideProgressDialog();
                        sendMailMessage(mMailShare, mailKey);
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                        ErrorHandler.handle(e, (c, m) -> {
                            showError(c, m);
                        });
                    }

                    private void showError(Integer c, String m) {
                        ToastUtil.show(ChatDetailActivity.this, m);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @OnClick(R.id.send_btn)
    public void sendMail() {
        // Uploads the mail's images, then shares the email.
        ArrayList<DiskVo> images = mMailShare.images;
        final EmailInfo emailInfo = new EmailInfo();
        emailInfo.setBody(mMailShare.body);
        emailInfo.setEmailKey(mMailShare.emailKey);
        emailInfo.setFromAddress(mMailShare.fromAddress);
        emailInfo.setFromName(mMailShare.fromName);
        emailInfo.setSubject(mMailShare.subject);
        List<Observable<String>> observableList = new ArrayList<>();
        ArrayList<EmailExtra> extras = new ArrayList<>();
        // The extras list is attached to emailInfo before the uploads start. Each upload adds its
        // attachment to this same list, so the email shared in onComplete carries all of them, in
        // upload completion order.
        emailInfo.setExtras(extras);
        if (images != null && images.size() > 0) {
            for (DiskVo disk : images) {
                observableList.add(DataRegistry.getInstance().getFileRepository()
                        .uploadFile(disk.getFilePath(), false)
                        .doOnNext((Consumer<String>) s -> addEmailAttachment(disk, extras, s))
                        .compose(RxSchedulers.ioTransformer()));
            }
        }
        mailLayout.setVisibility(View.GONE);
        showProgressDialog(getString(com.belrebex.base.R.string.share_process));

        if (observableList.size() > 0) {
            // flatMap with concurrency equal to the upload count runs every upload at once. The
            // first error ends the chain, and the mail is then not shared.
            disposables.add(Observable.fromIterable(observableList)
                    .flatMap(Functions.<Observable<String>>identity(), observableList.size())
                    .compose(RxSchedulers.mainTransformer())
                    .subscribeWith(new DisposableObserver<String>() {
                        @Override
                        public void onNext(String s) {
                            onFileUploaded(s);
                        }

                        public void onFileUploaded(String url) {

                        }

                        @Override
                        public void onError(Throwable e) {
                            hideProgressDialog();
                            ErrorHandler.handle(e, (c, m) -> {
                                showError(c, m);
                            });
                        }

                        private void showError(Integer c, String m) {
                            ToastUtil.show(ChatDetailActivity.this, m);
                        }

                        @Override
                        public void onComplete() {
                            sendEmailInfo(emailInfo);
                        }
                    }));
        } else {
            sendEmailInfo(emailInfo);
        }
    }

    private static void addEmailAttachment(DiskVo disk, ArrayList<EmailExtra> extras, String s) throws Exception {
        EmailExtra extra = new EmailExtra();
        extra.setName(disk.getFileName());
        extra.setUrl(s);
        // Synchronized because uploads finish on io threads and all add to the one shared list.
        synchronized (extras) {
            extras.add(extra);
        }
    }

    private void sendMailMessage(MailShareVO mailShare, String mailData) {
        MailVo mailVo = new MailVo();
        // The mail key becomes the message URL; preview, send time and sender come from the shared
        // mail.
        mailVo.setUrl(mailData);
        mailVo.setContent(mailShare.preview);
        mailVo.setSendTime(mailShare.sendTime);
        mailVo.setSender(mailShare.fromName);
        chatData.sendMail(mailShare.subject, mailVo, isVoiceMode);
    }

    private void sendPosition(PositionVo positionVo) {
        // Positions are sent with false instead of isVoiceMode.
        chatData.sendPosition(positionVo, false);
    }

    private void sendCustomSmile(CustomSmileEntity entity){
        chatData.sendSmile(entity, isVoiceMode);
    }

    @OnClick(R.id.btn_cancel)
    public void cancleShareMail() {
        mailLayout.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_group_rank)
    public void goRank() {
        Analytics.onEvent(AnalyticsEvents.GROUP_RANK_CLICK);
        // Opens the pedometer route with page index "1.0" and an empty fromUid.
        new com.sankuai.waimai.router.common.DefaultUriRequest(this, "/pedometer/main")
                .putExtra("pageIndex", "1.0").putExtra("fromUid", "").start();
    }

    /**
     * 初始化更多选项列表
     */
    private void initChatAddItems() {
        // Restricted chats get only picture, camera and video. Group-detail chats get picture,
        // camera and feedback. All others get picture and camera, plus the full list unless
        // chatType is 3 or cid starts with "oa".
        if (DataRegistry.getInstance().getImRepository().isRestrictedChat(cid)) {
            atItems.add(new ChatMessageItem(getString(com.belrebex.base.R.string.chat_picture), com.belrebex.base.R.drawable.mess_photo, com.belrebex.didi.R.color.c_a_green));
            atItems.add(new ChatMessageItem(getString(com.belrebex.base.R.string.chat_camera), com.belrebex.base.R.drawable.mess_camera, com.belrebex.didi.R.color.c_a_blue));
            atItems.add(new ChatMessageItem(getString(com.belrebex.base.R.string.chat_vedio), com.belrebex.base.R.drawable.mess_video, com.belrebex.didi.R.color.c_a_blue));

        } else {
            atItems.add(new ChatMessageItem(getString(com.belrebex.base.R.string.chat_picture), com.belrebex.base.R.drawable.mess_photo, com.belrebex.didi.R.color.c_a_green));
            atItems.add(new ChatMessageItem(getString(com.belrebex.base.R.string.chat_camera), com.belrebex.base.R.drawable.mess_camera, com.belrebex.didi.R.color.c_a_blue));

            if (hasGroupDetail) {
                atItems.add(new ChatMessageItem(getString(com.belrebex.base.R.string.replay_content), com.belrebex.base.R.drawable.mess_feedback, com.belrebex.didi.R.color.c_a_green));
            } else {
                AppCacheManager appCacheManager = DataRegistry.getInstance().getBusinessRepository();
                // Later items depend on cid not being "19999", on OrgTypeManager reporting no
                // organizations, or on apps "1" and "6" being in the app cache.
                if (chatType != 3 && !cid.startsWith("oa")) {
                    atItems.add(new ChatMessageItem(getString(com.belrebex.base.R.string.chat_vedio), com.belrebex.base.R.drawable.mess_video, com.belrebex.didi.R.color.c_a_blue));
                    if (!cid.equals("19999")) {
                        atItems.add(new ChatMessageItem(getString(com.belrebex.base.R.string.security_chat), com.belrebex.base.R.drawable.mess_safe, com.belrebex.didi.R.color.c_a_green));
                    }
                    if (!cid.equals("19999") && !OrgTypeManager.getInstance().hasOrgs()) {
                        atItems.add(new ChatMessageItem(getString(com.belrebex.base.R.string.chat_bida), com.belrebex.base.R.drawable.mess_mess, com.belrebex.base.R.color.c_a_red));
                    }
                    atItems.add(new ChatMessageItem(getString(com.belrebex.base.R.string.chat_card), com.belrebex.base.R.drawable.mess_rolodex, com.belrebex.didi.R.color.c_a_blue));
                    if (appCacheManager.containsApp("1") && !OrgTypeManager.getInstance().hasOrgs()) {
                        atItems.add(new ChatMessageItem(getString(com.belrebex.base.R.string.my_disk1), com.belrebex.base.R.drawable.mess_yun, com.belrebex.didi.R.color.c_a_blue));
                    }
                    atItems.add(new ChatMessageItem(getString(com.belrebex.base.R.string.chat_disk), com.belrebex.base.R.drawable.mess_file, com.belrebex.didi.R.color.c_a_green));
                    atItems.add(new ChatMessageItem(getString(com.belrebex.base.R.string.my_position), com.belrebex.base.R.drawable.mess_location, com.belrebex.didi.R.color.c_a_green));
                    atItems.add(new ChatMessageItem(getString(R.string.collection), com.belrebex.base.R.drawable.mess_collect, com.belrebex.didi.R.color.c_a_blue));
                    if (!cid.equals("19999")) {
                        if (appCacheManager.containsApp("6")) {
                            atItems.add(new ChatMessageItem(getString(com.belrebex.base.R.string.chat_vote), com.belrebex.base.R.drawable.mess_vote, com.belrebex.base.R.color.c_a_red));
                        }
                        atItems.add(new ChatMessageItem(getString(com.belrebex.base.R.string.chat_meeting), com.belrebex.base.R.drawable.mess_meet, com.belrebex.didi.R.color.c_a_yellow));
                    }

                }
            }

        }
    }

    /**
     * 发送火箭消息，非群主或管理员且群内未开启时给出提示
     */
    private void sendBida() {
        boolean isManager;
        // In department groups, anyone with an admin role type other than -1 counts as manager; in
        // other groups only the creator does. Callers check that group is loaded first.
        if (group.isDepartmentGroup()) {
            isManager = AccountManager.getInstance().getAdminRoleType(group.orgId, group.departmentId, chatTitle) != -1;
        } else {
            isManager = !TextUtils.isEmpty(group.createId) && group.createId.equals(AccountManager.getInstance().getUserId());
        }
        if (!isManager && !group.canSendBida) {
            ToastUtil.show(this,
                    "\u672c\u7fa4\u5df2\u5173\u95ed\u706b\u7bad\u6d88\u606f\u529f\u80fd\uff0c\u82e5\u8981\u4f7f\u7528\u8bf7\u8054\u7cfb\u7fa4\u4e3b\u6216\u7ba1\u7406\u5458");
        } else {
            BidaMsgInputActivity.startForResult(this, cid, chatType, REQUEST_ADD_BIDA);
        }
    }

    /**
     * 判断是否开启了关闭消息
     */
    private void checkGroupGag() {
        // The gag list is a JSON array of group ids kept in preferences. When it is absent nothing
        // changes. Otherwise membership hides the input and sets isInitialized, and absence shows
        // the input and clears it.
        String value = PreferenceHelper.getInstance().getString("group_gag_list");
        if (!TextUtils.isEmpty(value)) {
            List<Long> groups = (List<Long>) GsonUtil.fromJson(value, new com.google.gson.reflect.TypeToken<List<Long>>() {
            }.getType());
            if (groups.contains(group.cid)) {
                isInitialized = true;
                hideInputPanel();
            } else {
                isInitialized = false;
                showInputPanel();
            }
        }
    }

    /**
     * PagerListener 接口用于监听用户改变时的选中页面
     */
    public class PagerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            // The indicator is rebuilt only when the current group's page count differs from
            // lastIndex.
            int index = mEmojAdapter.getGroupPageCount(position);
            if (lastIndex != index) {
                lastIndex = index;
                mHintSmile.initView(lastIndex, 1);
            }
            // The selected dot is the position relative to the group's first page: page 7 in a
            // group starting at page 5 selects dot 2.
            mHintSmile.setCurrent(position - mEmojAdapter.getGroupStartPage(position));

            // The bar tab follows the page, so swiping into another group highlights that group's
            // tab.
            int lastPosition = mEmojAdapter.getGroupIndex(position);
            if (lastPosition != mSmileBar.getmCurPosition()) {
                mSmileBar.setCurSelectedItem(lastPosition);
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

    @Override
    public void onSuccess() {
        // After the bonus page call succeeds, the stored giveDetail opens GetBonusActivity.
        if (giveDetail != null) {
            GetBonusActivity.start(this, new BonusDetailVo(cid, chatData.getSessionId(),
                    giveDetail.getOrgId(), giveDetail.getTrafficCount(), giveDetail.getTitle(), giveDetail.getActivationDate()));
        }
    }

    @Override
    public void showError(int errorCode, String errorInfo) {
        // Codes 701 and 702 show fixed dialogs; any other code is shown as a toast with the server
        // text.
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

    @Override
    public void showGiveDetail(final GiveDetail detail) {
        giveDetail = detail;
        // A received bonus opens its detail, and an expired one shows a dialog. Otherwise
        // BonusDialog lets the user choose when to activate it.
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
                    // The base time is the account's current time, not the device clock. Adding
                    // months rolls the year: December + 1 gives January of the next year. A day
                    // past the month's end is cut to its last day: January 31 + 1 month gives
                    // February 28 in a non-leap year.
                    Calendar c = Calendar.getInstance(Locale.getDefault());
                    c.setTimeInMillis(AccountManager.getInstance().getServerTime());
                    switch (v.getId()) {
                        case com.belrebex.hbcy.R.id.button_now:
                            // Each button stores the chosen activation time in giveDetail and
                            // loads the bonus page with option 1, 2 or 3; onSuccess then opens the
                            // result.
                            giveDetail.setActivationDate(AccountManager.getInstance().getServerTime());
                            ((RedPacketPresenter) getPresenter()).loadBonusPage(detail.getTrafficGiveDetailId(), 1);
                            break;
                        case com.belrebex.hbcy.R.id.button_nexmonth:
                            c.add(Calendar.MONTH, 1);
                            giveDetail.setActivationDate(c.getTimeInMillis());
                            ((RedPacketPresenter) getPresenter()).loadBonusPage(detail.getTrafficGiveDetailId(), 2);
                            break;
                        case com.belrebex.hbcy.R.id.button_after_nexmonth:
                            c.add(Calendar.MONTH, 2);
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
        // The switch uses getMessageCount() as the conversation kind: 1 loads the peer's details,
        // 2 sets up the group, and 3 applies the open-account input rule.
        switch (chatData.getMessageCount()) {
            case 1:
                if (!DataRegistry.getInstance().getImRepository().isSpecialConversation(cid)) {
                    long chatUserId = getChatUserId();
                    // A non-numeric cid gives 0 and skips the peer lookup.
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

                                // Collects the department ids the peer holds in the current
                                // organization.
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
                                            // The first branch is always taken. After that, a
                                            // branch replaces the current pick only when the pick
                                            // has parentIds and the branch has more
                                            // comma-separated entries: over a pick with "1,2",
                                            // "1,2,5" wins and "1" is skipped.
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

                                // The status lookup also runs on the background thread. The UI
                                // update is posted to the main thread and skipped if the screen
                                // has finished.
                                UserStatusVO vo = DataRegistry.getInstance().getUserStatusRepository().getUserStatus(cid);

                                String name2 = name;
                                MainThread.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        if (isFinished()) {
                                            return;
                                        }
                                        showMemberStatus(vo, name2);

                                        if (users != null && users.size() > 0) {
                                            chatUser = users.get(0);
                                            // When the peer is not logged in, a server check
                                            // decides whether the invite view appears.
                                            if (!chatUser.isLogin) {
                                                DataRegistry.getInstance().getContactsRepository().queryLoginState(chatUserId,
                                                        new DataCallback2<Boolean>(ChatDetailActivity.this) {
                                                    @Override
                                                    public void onDataSuccess(Boolean data) {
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
                                // Without contacts in the current organization, a peer with a
                                // mobile number enables the phone button and becomes contactUser
                                // for showCallDialog.
                                UserVo user = CoreManager.getInstance().getContactManager().queryUser(chatUserId);
                                if (user != null && !TextUtils.isEmpty(user.mobile)) {
                                    MainThread.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mPhoneView.setVisibility(View.VISIBLE);
                                            contactUser = user;
                                        }
                                    });
                                }
                            }

                        }
                    });

                }

                break;

            case 2:

                // A group missing from the repository closes the chat through exitChat.
                if (group == null) {
                    group = DataRegistry.getInstance().getContactsGroupRepository().getGroup(Long.valueOf(cid));
                }

                if (group == null) {
                    exitChat();
                } else {

                    checkGroupGag();

                    disposables.add(DataRegistry.getInstance().getImRepository().refreshConversation(cid).subscribe());

                    // The observer reacts only to changes: a gag hides the input unless it was
                    // already gagged, and a lifted gag shows it only if it had been gagged.
                    disposables.add(DataRegistry.getInstance().getImRepository().observeGroupGag(group.cid)
                            .compose(RxSchedulers.applySchedulers()).subscribeWith(new DisposableObserver<Boolean>() {
                        @Override
                        public void onNext(Boolean result) {
                            if (result) {
                                if (!isInitialized) {
                                    hideInputPanel();
                                }

                            } else {
                                if (isInitialized) {
                                    showInputPanel();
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

                    // The notice shows until it is closed. The closed flag is keyed by a hash of
                    // group id plus notice text, so an edited notice shows again.
                    String key = EncryptUtils.hash(group.cid + group.notice);
                    if (!StringUtils.isEmpty(group.notice) && !PreferenceHelper.getInstance().getBooleanWithDefault(key, false)) {
                        showGroupNotice();
                    }

                    if (group.backMask) {
                        mMaskView.setVisibility(View.VISIBLE);
                        mMaskView.refresh();

                        mMessageAdapter.setMaskMode(true);

                    }

                    // Encrypted conversations show a marker under the title and an encryption hint
                    // in the input.
                    if (chatData.isEnabled()) {
                        memberStatus.setVisibility(View.VISIBLE);
                        memberStatus.setText(getString(com.belrebex.base.R.string.chat_message_enc));
                        inputEdit.setHint(com.belrebex.base.R.string.message_enc_hint);
                    } else {
                        memberStatus.setVisibility(View.GONE);
                    }
                }
                // In the group-detail state the creator gets destroy and others get quit. The
                // phone button shows details unless the group has exactly two members, and a group
                // with one member shows a tip.
                if (hasGroupDetail && group != null) {
                    if (chatTitle.equals(group.createId)) {
                        mDetailView.setIconAndText(com.belrebex.base.R.string.icon_font_jiesan,
                                getString(com.belrebex.base.R.string.destroy_group));
                    } else {
                        mDetailView.setIconAndText(com.belrebex.base.R.string.icon_font_tuichu1,
                                getString(com.belrebex.didi.R.string.just_for_close));
                    }

                    if (group.memberCount == 2) {
                        mPhoneView.setVisibility(View.GONE);
                    } else {
                        mPhoneView.setIconAndText(com.belrebex.base.R.string.icon_font_qunshezhi,
                                getString(com.belrebex.base.R.string.details));
                    }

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

                // With bit 0 of function clear, the open-account input is disabled.
                if (mOpenAccountVo != null && (mOpenAccountVo.function & 1) != 1) {
                    inputFragment.disableInput();
                }

                break;
        }
    }

    private void loadChatBackground() {
        // The group-detail state keeps the default background.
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
            // Only values starting with "local" change the background, and the last character
            // picks the drawable: "local3" selects hhbj_3, while 5, 0 or 8 fall back to the
            // default color. A last character that is not a digit makes Integer.valueOf throw
            // NumberFormatException.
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
        // Toggles between the one-line title and the expanded notice with its close button.
        // Expanding renders emojis in the notice text.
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
        mNoticeLayout.setVisibility(View.GONE);
        Analytics.onEvent(AnalyticsEvents.CLICK_CLOSE_GROUP_NOTICE);
        // The closed flag uses the same key as initChatByType, so this notice stays hidden until
        // its text changes.
        GroupVo groupVo = DataRegistry.getInstance().getContactsGroupRepository().getGroup(Long.valueOf(cid));
        String key = EncryptUtils.hash(groupVo.cid + groupVo.notice);
        PreferenceHelper.getInstance().putBoolean2(key, true);
    }

    private void showGroupNotice() {
        // Shows the notice collapsed; an empty notice hides the bar.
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
        // A one-to-one vote lists the partner directly. A group vote loads every member first, the
        // user included, and opens the screen even when loading returned nothing.
        if (1 == chatType) {
            VoteUser u = new VoteUser();
            u.uid = cid;
            u.name = chatName;
            voters.add(u);

            ActCreateNewVote.start(this, 103, voters);

        } else {
            // inputLocked blocks repeat taps while the member list is loading. It is cleared when
            // the request succeeds or fails.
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

                @Override
                public void onException(int code, String message) {
                    super.onException(code, message);
                    inputLocked = false;
                }

            });
        }
    }

    /**
     * Saves the current speakerphone state in isUpdating and the current mode in counter, then
     * applies the "EarPhone" preference: MODE_IN_COMMUNICATION with the speaker off, or
     * MODE_NORMAL. restoreAudioMode relies on counter and isUpdating being set here
     * first.
     */
    private void setupAudioMode() {
        counter = -2;
        isUpdating = this.audioManager.isSpeakerphoneOn();
        isEarPhone = PreferenceHelper.getInstance().getBooleanOrFalse("EarPhone");
        if (counter == -123) {
            return;
        }
        counter = this.audioManager.getMode();

        boolean earPhone = this.isEarPhone;
        // A SecurityException from the audio calls is swallowed, leaving the mode as it was.
        try {
            if (earPhone) {
                this.audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                this.audioManager.setSpeakerphoneOn(false);
            } else {
                this.audioManager.setMode(AudioManager.MODE_NORMAL);
            }

        } catch (SecurityException e) {
        }
    }

    private void restoreAudioMode() {
        try {
            // When counter still holds -2, it becomes -123 and nothing is restored. Otherwise the
            // saved mode and speakerphone state are put back.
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
        // A single forward is sent right away and may play the birthday effect. Otherwise the
        // forward list, which may be null, is handed to chatData.
        ForwardMessageVo forward = intent.getParcelableExtra("message");// 单条
        ArrayList<ForwardMessageVo> forwardList;
        if (intent.getParcelableExtra("message") != null) {
            // 单条转发
            sendForwardMessage(forward);
            if (MessageVo.isShowBirthAnimation(forward.getType(), forward.getContent())) {
                playBirthdayAnimation();
            }
        } else {
            forwardList = intent.getParcelableArrayListExtra("messageList"); // 多条转发

            chatData.setForwardMessages(forwardList);
        }
        // A positive packetId refreshes that red packet through the presenter.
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

    public void scrollToPosition(int location) {
        if (listView != null && listView.getAdapter() != null) {
            // Keeps the old top row in place after older rows are prepended. The new offset is
            // listOffset minus the height measured up to location, plus the refresh header's
            // height.
            int newOffset = listOffset - AppHelper.measureListItemHeight(listView, location);
            listView.setSelectionFromTop(location, newOffset + mPullRefreshListView.getHeaderHeight());
        }
    }

    @Override
    public void onPacketGiven(long panId) {
        // The id received is treated as a group id. Once its info has loaded, the group chat
        // opens.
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

        // Check status 1 or 6 opens the packet detail. Type 3 packets open OpenBelongDialog, and
        // the rest open OpenPacketDialog with the given location.
        if (checkInfo.getCheckStatus() == 1 || checkInfo.getCheckStatus() == 6) {
            PacketDetailActivity.start(this, redPacketVo.getPacketId(), redPacketVo.getType());
            return;
        }
        if (redPacketVo.getType() == 3) {
            new OpenBelongDialog(this, checkInfo, redPacketVo).show();
            return;
        }
        OpenPacketDialog dialog = new OpenPacketDialog(this, checkInfo, redPacketVo);
        dialog.setPosition(position);
        dialog.show();
    }

    public void showMemberStatus(UserStatusVO status, String customStatus) {
        try {
            // A non-zero status shows its description, combined with the department name when
            // there is one: "Sales" and "Busy" give "Sales(Busy)". With no status only the
            // department shows, with neither the line hides, and any exception is swallowed.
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
        // The progress dialog is shown by calling showProgressDialog with false.
        showProgressDialog(false);
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    @Override
    public void showError(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(ChatDetailActivity.this, msg);
        }
    }

    @OnClick(com.belrebex.hbcy.R.id.add_smile)
    public void onViewClicked() {
        SmileManagerActivity.start(this);
    }

    private void markReadMessages() {
        // Messages still unread are acked. Messages already confirmed leave the set; those read
        // but not yet confirmed stay for a later round. ackRead is called even with an empty list.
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

            chatData.ackRead(tmpList);
            for (MessageVo messageVo : selectedList) {
                mSelectedSet.remove(messageVo);
            }
        }
    }

    private void setChatTitle(String title) {
        mTitleView.setText(title);
    }

    private void hideNewChatTip() {
        // Zeroing mPendingType keeps the hint hidden until the count is set again.
        mPendingType = 0;
        if (mNewChatTextView != null) mNewChatTextView.setVisibility(View.GONE);
    }

    private void scrollToBottom() {
        if (listView == null) {
            return;
        }
        // The 300 ms delay lets the list take in new rows before the last one is selected.
        ComponentManager.getInstance().getMainHandler().postDelayed(new Runnable() {

            @Override
            public void run() {

                listView.setSelection((listView.getCount()) - 1);

            }
        }, 300);


    }

    // Flags the first unread message sent by someone else so the history divider shows there.
    private void markHistoryPosition() {
        // Example: 5 unread out of 40 start the scan at index 35, and the first message there with
        // a sender other than the user gets isShowHistory. If all are the user's, nothing is
        // flagged, but the method still will not run again.
        if (chatData.getUnreadCount() > 0) {
            mPendingType = chatData.getUnreadCount();
            if (mPendingType > mMessageList.size()) {
                mPendingType = mMessageList.size();
            }
            int json = mMessageList.size() - mPendingType;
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
            if (i >= 0 && i < mMessageList.size()) mMessageList.get(i).isShowHistory = true;
            mIsCollecting = true;
        }

    }

    public void onEventMainThread(EventReceiveMessage event) {
        // Events for other conversations are ignored.
        if (TextUtils.isEmpty(event.cid) || !event.cid.equals(cid)) return;
        // A list without isAdd replaces the contents at once.
        if (event.list != null && !event.isAdd)
        {
            mMessageList.clear();
            mMessageList.addAll(event.list);
        }
        // An added list replaces the contents one second later and scrolls to addOldCounts + 1,
        // keeping the previously first row in view. isFlat only redraws, and isInit marks the
        // divider and jumps to the bottom unless a time was targeted. Any other update redraws and
        // follows new messages only when the list was at the bottom.
        if (event.isAdd) {
            if (event.list != null) {
                ComponentManager.getInstance().getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinished()) {
                            return;
                        }
                        mMessageList.clear();
                        mMessageList.addAll(event.list);
                        mMessageAdapter.notifyDataSetChanged();
                        scrollToPosition(event.addOldCounts + 1);
                    }
                }, 1000);
            }
        } else if (event.isFlat) {
            mMessageAdapter.notifyDataSetChanged();
        } else if (event.isInit) {
            markHistoryPosition();
            mMessageAdapter.notifyDataSetChanged();
            if (locateTime == 0) {
                listView.setSelection(listView.getCount() - 1);

            }
        } else {
            mMessageAdapter.notifyDataSetChanged();
            if (atBottom) scrollToBottom();
        }
        // Only error 610, and only after group detail is loaded, shows the dialog. Confirm leaves
        // the group and cancel keeps the chat open in its plain state.
        if (event.errorCode != 0 && hasGroupDetail && event.errorCode == 610) {
            CommonDialog dialog = new CommonDialog(this, new CommonDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    quitGroup();
                }
            });
            dialog.setCancelListener(new CommonDialog.OnCancelListener() {
                @Override
                public void onCancel() {
                    applyPlainChatState();
                }
            });
            dialog.setTitleAndDesc("", getString(com.belrebex.base.R.string.send_no_member));
            if (!dialog.isShowing()) dialog.show();
        }
        // A positive animationType plays the birthday effect.
        if (event.animationType > 0) {
            playBirthdayAnimation();
            return;
        }
    }

    public void onEventMainThread(EventConversationChange event) {
        // Once the closed-conversation dialog has been dismissed, these events are ignored.
        if (mHasGiveDetail) return;
        if (TextUtils.isEmpty(event.cid) || !event.cid.equals(cid)) return;
        // Order matters. Quitting exits before anything else, and a kick of the user disables the
        // chat and stops. Destruction disables the chat with a dialog and exits directly for
        // chatType 1 or 3.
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
            if (event.kickoutMemberIdList.contains(chatTitle)) {
                applyDisabledChatState(true);
                return;
            }
            // When others are removed and only one member remains in the group-detail state, the
            // plain state applies. The title is refreshed either way.
            if (hasGroupDetail && group != null && group.memberCount == 1) {
                applyPlainChatState();
            }
            setChatTitle(chatData.getSessionId());
        }
        if (event.isDetroy) {
            applyDisabledChatState(true);
        }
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
            // Gag changes re-read the preference list.
            checkGroupGag();
        }
    }

    public void onEventMainThread(MessageVo messageVo) {
        // Message events go straight to the data source.
        chatData.handleMessage(messageVo);
    }

    public void onEventMainThread(EventAddSmile event) {
        // The custom list is loaded first, so the changes apply to the full list.
        loadCustomSmiles();
        // An entity already present returns at once, which also skips the removals, the reordering
        // and the adapter refresh.
        if (event.entity != null) {
            for (CustomSmileEntity customSmileEntity : mCustomSmiles) {
                if (customSmileEntity.getIconId() == event.entity.getIconId()) return;
            }
            mCustomSmiles.add(event.entity);
        }
        if (event.iconIds != null) {
            // Each deleted id removes one matching entry.
            for (Long id : event.iconIds) {
                for (CustomSmileEntity customSmileEntity : mCustomSmiles) {
                    if (customSmileEntity.getIconId() == id) {
                        mCustomSmiles.remove(customSmileEntity);
                        break;
                    }
                }
            }
        }

        if (event.frontList != null) {
            // frontList entries move to the front, replacing older entries with the same icon id.
            for (CustomSmileEntity customSmi : event.frontList) {
                for (CustomSmileEntity customSmileEntity : mCustomSmiles) {
                    if (customSmi.getIconId() == customSmileEntity.getIconId()) {
                        mCustomSmiles.remove(customSmileEntity);
                        break;
                    }
                }
            }
            mCustomSmiles.addAll(0, event.frontList);
        }

        // Without an emoji adapter there is nothing on screen to refresh. Otherwise the pager is
        // rebound: after a reorder it shows the tab-1 page, and otherwise the page before the
        // tab-2 page.
        if (mEmojAdapter == null) return;
        mHintSmile.init(mEmojAdapter.getPageCount(com.belrebex.hbcy.R.drawable.smile_bar_custom), 1);
        mFaceViewPage.setAdapter(mEmojAdapter);
        mEmojAdapter.reload();
        mEmojAdapter.notifyDataSetChanged();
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
        // The bar is rebuilt. When the selected tab no longer exists, for example after its pack
        // was deleted, tab 1 is chosen and the pager jumps to its first page.
        initSmileBar();
        int curIndex = mSmileBar.getmCurPosition();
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
        // Delivered through onEvent rather than onEventMainThread, so this runs on the thread that
        // posts the event. The shared target is cleared before searching.
        sPendingId = -1;
        int count = mMessageList.size();
        // With messages 0 to 9 and position 4, the search starts at 5. The first incoming voice
        // message decides: if it is unread it becomes sPendingId, and if read the search stops.
        if (count - event.position > 1) {
            for (int i = event.position + 1; i < count; i++) {
                MessageVo messageVo = mMessageList.get(i);
                if (messageVo.type == 3 && !messageVo.sendId.equals(chatTitle)) {
                    AudioMessageVo audioMessageVo = (AudioMessageVo) messageVo;
                    if (audioMessageVo.audio != null && !audioMessageVo.isRead()) {
                        sPendingId = i;
                        final int target = i + listView.getHeaderViewsCount();
                        // The list scrolls to it after 200 ms only when it is in the last three
                        // visible rows or below: with first visible 20 and 8 visible rows, targets
                        // above 25.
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
        // The revoked text is appended to the input, and the cursor moves to the end before the
        // keyboard opens.
        String text = inputEdit.getText().toString();
        text += event.text;
        inputEdit.setText(text);
        inputEdit.setSelection(text.length());
        inputEdit.requestFocus();
        scrollToBottom();
        showKeyboard(this, inputEdit);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. Each request code matches one of the screens started in
        // this class.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            case 1000:
                sendPaths(data.getStringArrayExtra("paths"));
                break;
            case 100: {
                String content = inputEdit.getText().toString();
                boolean isAll = data.getBooleanExtra("isAll", false);
                if (isAll) mIsAtPending = true;
                // The "@" that opened the picker is dropped before the names are added.
                StringBuilder contentBuilder = new StringBuilder(content.substring(0, content.length() - 1));
                ArrayList<GroupMemberVo> dataList = data.getParcelableArrayListExtra("data");
                ArrayList<MentionSpan> tmp = new ArrayList<>();
                if (dataList != null) {
                    for (GroupMemberVo groupMemberVo : dataList) {
                        MentionSpan mentionSpan = new MentionSpan();
                        mentionSpan.uid = groupMemberVo.uid;
                        mentionSpan.text = "@" + groupMemberVo.name + " ";
                        boolean isExisted = false;

                        // Members already mentioned are skipped.
                        for (MentionSpan span : mMentionSpans) {
                            if (span.uid.equals(mentionSpan.uid)) isExisted = true;
                        }
                        if (!isExisted) {
                            tmp.add(mentionSpan);
                        }
                    }
                }
                // "All" appends the localized "@all " text and creates no spans. Otherwise each
                // new mention is appended with an extra space: "hi @" with member "Li" gives "hi
                // @Li  ", with span start 3 and end 7.
                if (isAll) {
                    contentBuilder.append("@");
                    contentBuilder.append(getString(com.belrebex.base.R.string.all_member2));
                    contentBuilder.append(" ");
                } else {
                    for (MentionSpan mentionSpan : tmp) {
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
                sendDiskMessage(data.getStringExtra("content"), (DiskVo) data.getParcelableExtra("info"));
                break;
            case 102: {
                String[] uids = data.getStringArrayExtra("uids");
                List<Long> uidList = new ArrayList<>();
                // Each uid must be numeric, or Long.parseLong throws NumberFormatException. The
                // call goes through the "businesscall" service only when it is registered.
                for (String uid : uids) {
                    uidList.add(Long.parseLong(uid));
                }
                if (Router.getService(PhoneService.class, "businesscall") != null) {
                    Router.getService(PhoneService.class, "businesscall").startCallForIds2PhoneUtils(this, uidList);
                }
                break;
            }
            case 103:
                sendVoteMessage(data.getStringExtra("content"), (ImVoteVo) data.getParcelableExtra("vote"));
                break;
            case 104: {
                List<UserVo> userVos = (List<UserVo>) IntentWrapper.getExtra(data, "userList");
                if (userVos == null || userVos.size() == 0) return;
                UserVo userVo = userVos.get(0);
                // A contact without a positive uid is sent as a business card built from
                // customField. Others are sent as a personal card, with the organization's display
                // name when known.
                if (userVo.uid <= 0) {
                    CardVo cardVo = new CardVo();
                    cardVo.setCardId(userVo.customField);
                    cardVo.setOrgName(userVo.orgName);
                    sendCardMessage(userVo.name, cardVo);
                    return;
                }
                PersonalCardVo cardVos = new PersonalCardVo();
                cardVos.setUid(String.valueOf(userVo.uid));
                cardVos.setName(userVo.name);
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
                // Attachment results come back as "paths" and are sent the same way as request
                // 1000.
                handleAttachmentResult(data);
                break;
            case REQUEST_ADD_BIDA:
                handleBidaIntent(data);
                break;
            case 108: {
                PositionVo positionVo = new PositionVo();
                positionVo.setLatitude(data.getDoubleExtra("latitude", 0));
                positionVo.setLongitude(data.getDoubleExtra("longitude", 0));
                positionVo.setAddress(data.getStringExtra("address"));
                positionVo.setTitle(data.getStringExtra("title"));
                positionVo.setPath(data.getStringExtra("path"));
                sendPosition(positionVo);
                break;
            }
            case 109: {
                // A collection picked for request 109 is forwarded with its rocket flag kept.
                CollectionVo collectionVo = data.getParcelableExtra("data");
                if (collectionVo != null) {
                    ForwardMessageVo forwardMessage = AppHelper.toForwardMessage(collectionVo);
                    chatData.sendForwardMessage(forwardMessage, isVoiceMode, forwardMessage.isBida());
                }
                break;
            }
            case 110: {
                long packetId = data.getLongExtra("packetId", 0);
                ((RedPacketPresenter) mPresenter).refreshRedPacket(packetId);
                break;
            }
            case 112: {
                // Video fields come from the recorder's extras, with 0 as the default for numbers.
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
                // Saving to disk needs the long-pressed message still set. The chosen folder then
                // receives its picture.
                if (selectedMessage == null) {
                    return;
                }
                if (data.hasExtra("diskFileInfoVo")) {
                    DiskFileInfoVo diskFileInfoVo = (DiskFileInfoVo) data.getSerializableExtra("diskFileInfoVo");
                    if (diskFileInfoVo != null)
                        uploadToCloudDisk(diskFileInfoVo);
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
                // The photo is added to the media store and then sent.
                if (mImageUri != null) {
                    AppUtils.scanFile(AppContext.getContext(), mImageUri.getPath());
                    sendCapturedImage();
                }
                break;
            case 10001: {
                // Picked pictures are processed first and then sent as media items. The isOrigin
                // flag goes to processPictures, not to the send.
                final ArrayList bitmapUrls = data.getParcelableArrayListExtra("bitmapUrls");
                boolean isSourceImg = data.getBooleanExtra("isOrigin", false);

                if (bitmapUrls == null || bitmapUrls.size() <= 0) return;
                AppHelper.processPictures(bitmapUrls, isSourceImg, new DataCallback2<Void>(this) {
                    @Override
                    protected void onDataSuccess(Void result) {
                        onPicturesLoaded(result);
                    }

                    protected void onPicturesLoaded(Void result) {
                        chatData.sendMediaItems(bitmapUrls, isVoiceMode);
                    }
                });
                break;
            }
            case 10002: {
                // The edited shortcut picture replaces lastPicturePath and is sent with the
                // returned isOrigin flag.
                if (lastPicturePath == null) return;
                final boolean isSourceImg = data.getBooleanExtra("isOrigin", false);
                lastPicturePath = data.getStringExtra("editPath");
                sendPicturePaths(new String[]{lastPicturePath}, isSourceImg);
                break;
            }
            default:
                break;
        }

    }

    private void uploadToCloudDisk(final DiskFileInfoVo diskFileInfoVo) {
        ToastUtils.show(this, com.belrebex.base.R.string.file_uploading);
        // Remote URLs get auth parameters, and local paths become file URIs. The encoded bytes are
        // written to a temp file, which is uploaded to the chosen folder, and both the reference
        // and the data source are closed.
        String uri = selectedMessage.getContent();
        if (TextUtils.isEmpty(uri)) {
            return;
        }

        Uri localUri = null;
        if (uri.startsWith("http")) {
            localUri = Uri.parse(AppHelper.appendAuthParams(uri));
        } else {
            localUri = Uri.parse("file://" + uri);
        }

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
                            CloseableReference.closeSafely(imageReference);
                        }
                    }
                } finally {
                    dataSource.close();
                }
            }

            // Fetch failures are ignored without a message.
            @Override
            public void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {

            }

            @Override
            public void onProgressUpdate(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {

            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    private void playBirthdayAnimation() {
        // A running birthday animation is not restarted.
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
        // bidaType 1 sends audio as a rocket message, and 2 sends text with its mentions. The
        // animation plays for any result, including other types.
        int bidaType = intent.getIntExtra("bidaType", 0);
        if (bidaType == 1) {
            int audioLength = intent.getIntExtra("audioLength", 0);
            String audioPath = intent.getStringExtra("audioPath");
            int[] voice = intent.getIntArrayExtra("voice");
            sendAudioMessage(audioLength, audioPath, voice, true);
        } else if (bidaType == 2) {
            String text = intent.getStringExtra("text");
            ArrayList<MentionSpan> atList = (ArrayList<MentionSpan>) intent.getSerializableExtra("atList");
            sendMentionText(text, atList);
        }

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
                if (pictures != null && pictures.size() > 0) {
                    // Original-size pictures are marked and sized from their file on disk; GIFs
                    // are left as they are.
                    if (isOrigin) {
                        for (PictureVo pictureVo : pictures) {
                            if (!pictureVo.isGif()) {
                                pictureVo.setIsOrigin(true);
                                pictureVo.setSize(new File(pictureVo.getOriginPath()).length());
                            }
                        }
                    }
                    chatData.sendPictures(pictures, isVoiceMode);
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
        if (paths == null || paths.length == 0) {
            return;
        }
        chatData.sendPaths(paths, isVoiceMode);
    }

    private void sendCapturedImage() {
        PictureVo pictureVo = PictureUtils.fromUri(this, mImageUri);
        // Clearing the Uri means a second 10000 result cannot send the same photo again.
        mImageUri = null;
        chatData.sendPicture(pictureVo, isVoiceMode);
        if (isVoiceMode) {
            toggleVoiceMode();
        }
    }

    private void sendMentionText(String text, ArrayList<MentionSpan> spans) {
        // Rocket text goes out with its own span list and no reply, and true as the last argument;
        // sendWithReply passes false there.
        chatData.sendReply(text, mIsAtPending, spans, null, isVoiceMode, true);
        inputEdit.setText("");
    }

    private void sendWithReply(String text) {
        ReplyVo replyVo = null;
        // A pending reply becomes a ReplyVo carrying sender, name, content and time, and the reply
        // bar closes.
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
        // Text matching the birthday rule plays the effect on the sender's screen too.
        if (MessageVo.isShowBirthAnimation(1, text)) {
            playBirthdayAnimation();
        }
    }

    private void sendAudioMessage(int audioLength, String audioPath, int[] voice, boolean isBd) {
        // A length below 1 is refused with a toast. The rocket flag isBd is passed on unchanged.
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
        // Select mode is left first. Otherwise the draft is saved and the chat exits.
        if (mMessageAdapter != null && mMessageAdapter.isSelectMode()) {
            setSelectMode(false);
            return;
        }
        saveDraft();
        exitChat();
    }

    @Override
    public void onBackPressed() {
        if (mMessageAdapter != null && mMessageAdapter.isSelectMode()) {
            setSelectMode(false);
            return;
        }
        // An open panel or keyboard is closed first, without leaving the screen.
        if (mPanelLy != null && mPanelLy.getVisibility() == View.VISIBLE) {
            hideKeyboardPanel();
            updateSendButtonState();
            return;
        }
        KeyboardUtil.hideKeyboard(inputEdit);
        saveDraft();
        exitChat();
    }

    private void exitChat() {
        // The screen finishes directly when it was started from outside, for cid "10108", or when
        // autoScroll is false. Otherwise MainActivity opens with launch_type 5 and this screen
        // finishes.
        if (getIntent().getBooleanExtra("fromOutside", false) || "10108".equals(cid) || !autoScroll) {
            finish();
        } else {
            openMainTab();
        }
    }

    private void applyDisabledChatState(boolean showDialog) {
        // Hides every action and the keyboard. With a dialog, dismissing it deletes the
        // conversation, and for conversation type 2 also the group, then exits.
        mDetailView.setVisibility(View.GONE);
        mPhoneView.setVisibility(View.GONE);
        inputFragment.hideExtraButtons();
        mSecurityView.setVisibility(View.GONE);
        mailLayout.setVisibility(View.GONE);
        hideKeyboard();
        if (showDialog) {
            CommonDialog commonDialog = new CommonDialog(this);
            commonDialog.setTitleAndDesc("", !hasGroupDetail ? getString(com.belrebex.base.R.string.group_no) : "会话已结束，聊天消息自动删除");
            commonDialog.hideCancel();
            commonDialog.setConfirmText(getString(com.belrebex.base.R.string.i_know));
            commonDialog.show();
            commonDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // mHasGiveDetail blocks further conversation events while the screen exits.
                    mHasGiveDetail = true;
                    if (chatData.getConversationType() == 2) {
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
        // Hiding the input also hides the picture shortcut and the keyboard.
        if (inputFragment != null) {
            inputFragment.hideInputBar();
            hidePictureShortcut();
            hideKeyboard();
        }
    }

    private void applyOwnerChatState() {

        // Owner state: the right button becomes settings, phone and security hide, the extra input
        // buttons go except for "19999", and the rank button shows when the chat has a rank.
        mDetailView.setVisibility(View.VISIBLE);
        mPhoneView.setVisibility(View.GONE);
        if (!cid.equals("19999")) {
            inputFragment.hideExtraButtons();
        }
        mSecurityView.setVisibility(View.GONE);
        mailLayout.setVisibility(View.GONE);
        mDetailView.setIconAndText(com.belrebex.base.R.string.icon_font_shezhi, getString(com.belrebex.base.R.string.center_setting));
        if (DataRegistry.getInstance().getImRepository().hasRank(cid)) {
            mBtnGoRank.setVisibility(View.VISIBLE);
        }
    }

    private void applyPlainChatState() {
        mPhoneView.setVisibility(View.GONE);
        inputFragment.hideExtraButtons();
        hideKeyboard();
    }

    private void openMainTab() {
        // Returns to MainActivity with launch_type 5, clearing the screens above it.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("launch_type", 5);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void confirmQuitGroup() {
        if (group != null) {
            CommonDialog dialog = new CommonDialog(this, () -> quitGroup());
            // The creator sees the owner texts, because confirming makes quitGroup dismiss the
            // group rather than leave it.
            if (group.createId.equals(mUid)) {
                dialog.setTitleAndDesc(getString(com.belrebex.base.R.string.security_quit_owner), getString(com.belrebex.base.R.string.security_quit_owner_desc));
            } else {
                dialog.setTitleAndDesc(getString(com.belrebex.base.R.string.security_quit), getString(com.belrebex.base.R.string.security_quit_desc));
            }
            dialog.show();
        }
    }

    private void quitGroup() {
        showLoading();
        // The creator dismisses the group and others leave it. Success exits the chat; loading is
        // hidden on success and failure alike.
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
        // The draft is saved trimmed. Empty input clears an existing draft, and nothing is written
        // when both are empty.
        String draft = inputEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(draft)) {
            DataRegistry.getInstance().getImRepository().saveDraft(cid, chatType, chatName, draft);
        } else if (!TextUtils.isEmpty(chatData.getDraft())) {
            DataRegistry.getInstance().getImRepository().saveDraft(cid, chatType, chatName, "");
        }
    }

    @OnClick(com.belrebex.hbcy.R.id.reply_close_btn)
    void replyClose() {
        mReplyLayout.setVisibility(View.GONE);
        mSelectedMessage = null;
    }

    void sendInputText() {
        // Mentions and the all-flag are reset even when nothing was sent.
        String inputText = inputEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(inputText)) {
            sendWithReply(inputText);
            if (isVoiceMode) {
                toggleVoiceMode();
            }
        }
        mMentionSpans.clear();
        mIsAtPending = false;
    }

    void toggleVoiceMode() {
        // The add panel is redrawn, and the input switches between its voice and text styles.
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
        // In the group-detail state this button quits. Otherwise it opens the detail screen for
        // system, one-to-one, group or open-account conversations.
        if (hasGroupDetail) {
            confirmQuitGroup();
            Analytics.onEvent(AnalyticsEvents.SECURITY_QUIT);
        } else {
            if (DataRegistry.getInstance().getImRepository().isSystemConversation(cid)) {
                SystemDetailActivity.start(this, cid);
                return;
            }

            if (chatData.getConversationType() == 1) {
                SingleChatDetailActivity.start(this, cid, chatName);
            } else if (chatData.getConversationType() == 2) {
                GroupChatDetailActivity.start(this, cid);
            } else if (chatData.getConversationType() == 3) {
                OpenAccountDetailActivity.start(this, cid);
            }
        }
    }

    @OnClick(com.belrebex.hbcy.R.id.unread_select)
    void clickUnread() {
        int position;
        // The tag points to an @-mention index. Without a tag the first unread message is the
        // target and the hint resets: 40 messages with 5 unread jump to index 35.
        Object tag = mNewChatTextView.getTag();
        if (tag != null) {
            position = (Integer) tag;
        } else {
            position = mMessageList.size() - mPendingType;
            mNewChatTextView.setVisibility(View.GONE);
            mPendingType = 0;
        }
        if (position >= 0 && position < mMessageList.size()) {
            listView.setSelection(position + listView.getHeaderViewsCount());
        }
    }

    @OnClick(com.belrebex.hbcy.R.id.chat_detail_phone)
    void clickPhone() {
        // In the group-detail state this opens the member list. One-to-one chats get the call
        // dialog, and other chats a member picker for a business call (request 102).
        if (hasGroupDetail) {
            GroupMemberActivity.start(this, Long.valueOf(cid));
        } else {
            Analytics.onEvent(AnalyticsEvents.CHAT_CALL);
            if (chatData.getConversationType() == 1) {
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
        // In a one-to-one chat, a group whose id equals cid opens if it exists. Otherwise
        // SecretDialog creates one, with choice 0 giving type 1 and any other choice type 3.
        // Groups open the member picker in mode 3.
        if (chatType == 1) {
            GroupVo groupVo = DataRegistry.getInstance().getContactsGroupRepository().getGroup(Long.valueOf(cid));
            if (groupVo != null) {
                startChatById(this, String.valueOf(groupVo.cid), 2);
            } else {
                SecretDialog dialog = new SecretDialog(this);
                dialog.setListener(new SecretDialog.SelectListener() {
                    @Override
                    public void onSelect(int type) {
                        sendShareMessage(type == 0 ? 1 : 3);
                    }
                });
                dialog.show();
            }

        } else if (chatType == 2) {
            SelectMemberActivity.launchWithName(this, cid, chatData.getSessionId(), 3);
        }
    }

    @OnClick(2131296853)
    void clickUnActive() {
        // Reads the peer loaded by initChatByType and sends an activation SMS when the user
        // manager knows their id.
        UserVo userInfo = chatUser;
        long uid = CoreManager.getInstance().getUserManager().getUserId(userInfo.uid);
        if (uid != 0) {
            showLoading();
            DataRegistry.getInstance().getContactsRepository().sendActivationSms(chatUser.orgId, chatUser.mobile, new DataCallback2<Void>(this) {
                @Override
                public void onDataSuccess(Void aVoid) {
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
        // Opening one layout hides the other two. The thumb-up and rocket buttons hide, and the
        // panel is laid out again.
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

    private void sendShareMessage(final int type) {
        // The peer comes from chatUser, or is built from cid and the session name.
        ArrayList<IUserVo> list = new ArrayList<>();
        if (chatUser != null) {
            list.add(chatUser);
        }else {
            UserVo userVo = new UserVo();
            userVo.setUid(Long.valueOf(cid));
            userVo.setName(chatData.getSessionId());
            list.add(userVo);
        }
        showLoading();
        // The new group's name is the user's phone, "&" and the session name; on success its chat
        // opens.
        String name= AccountManager.getInstance().getPhone()+"&"+chatData.getSessionId();
        DataRegistry.getInstance().getImRepository().createGroupChat(list,name,type,0L, new DataCallback2(this){
            @Override
            public void onDataSuccess(Object object) {
                onSendSuccess((String) object);
            }

            public void onSendSuccess(String groupCid) {
                hideProgressDialog();
                startChatById(ChatDetailActivity.this, groupCid, 2);
            }

            @Override
            public void onException(int errorCode, String errorMsg) {
                hideProgressDialog();
                // Error 631 shows a dialog whose confirm fills the input with a remind text
                // containing the share home URL.
                if (errorCode == 631) {
                    DialogUtils.showTwoTextDialogWithConfirm(ChatDetailActivity.this, getString(com.belrebex.base.R.string.schedule_remind),
                            getString(com.belrebex.base.R.string.version_old), getString(com.belrebex.base.R.string.confirm),
                            new CommonDialog.OnConfirmListener() {
                                @Override
                        public void onConfirm() {
                            inputEdit.setText(getString(com.belrebex.base.R.string.version_old_remind, UrlConfig.shareHomeUrl));
                        }
                    });
                } else {
                    super.onException(errorCode,errorMsg);
                }
            }
        });
    }

    private long getChatUserId() {
        // A non-numeric cid yields 0, which callers treat as no user.
        long uid = 0;
        try {
            uid = Long.valueOf(cid);
        } catch (Exception e) {
        }
        return uid;
    }

    /**
     * 选择打电话类型
     */
    private void showCallDialog() {

        // A known contactUser is called directly when it has a mobile, and the dialog is skipped
        // either way.
        if (contactUser != null) {
            if (!TextUtils.isEmpty(contactUser.mobile)) {
                AppHelper.callNumberWithTitle(this, contactUser.mobile, contactUser.name,
                        String.valueOf(contactUser.uid));
            }
            return;
        }

        long uid= getChatUserId();
        if (uid == 0) {
            return;
        }

        UserVo vo = CoreManager.getInstance().getContactService().getUserById(uid);
        boolean isUserService = false;
        boolean isfriend = false;
        // The user is looked up in contacts, then among friends, then through the user service.
        if (vo == null) {
            FriendVo friendVo = DataRegistry.getInstance().getFriendsRepository().getFriendById(String.valueOf(uid));
            if (friendVo != null) {
                vo = new UserVo();
                vo.setFromFriend(friendVo);
                isfriend = true;
            }
            if (vo == null) {
                vo = CoreManager.getInstance().getUserService().getUserById(uid);
                isUserService = true;
            }
        }

        if (vo != null) {
            final UserVo vo1=vo;
            // Friends with a mobile number are called directly.
            if (isfriend && !TextUtils.isEmpty(vo1.mobile)) {
                AppHelper.callNumberWithTitle(this, vo1.mobile, vo1.name, String.valueOf(vo1.uid));
            }else {
                String[] callArray ;
                // Option set: only the device call for user-service results with a mobile; the
                // call_array choices for people with a mobile outside the current organization;
                // otherwise only the business call.
                if (isUserService && !TextUtils.isEmpty(vo1.mobile)) {
                    callArray = new String[] {getResources().getString(com.belrebex.base.R.string.current_device_to_call)};
                }else if (!(TextUtils.isEmpty(vo1.mobile))
                        && !DataRegistry.getInstance().getContactRepository().isOrgMember(AccountManager.getInstance().getCurrentOrgId(), String.valueOf(uid))) {
                    //not orgContact
                    callArray = getResources().getStringArray(com.belrebex.base.R.array.call_array);
                } else {
                    callArray = new String[] {getResources().getString(com.belrebex.base.R.string.binesscall)};
                }
                final String[] callArray1=callArray;
                ListDialog callDialog = new ListDialog(ChatDetailActivity.this, callArray);
                callDialog.setItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The choice is matched by its label. A business call is refused while the
                        // floating call service runs.
                        boolean isCurrentDeviceCall = callArray1[position]
                                .equals(ChatDetailActivity.this.getString(com.belrebex.base.R.string.current_device_to_call));
                        if (isCurrentDeviceCall) {
                            AppHelper.callNumberWithTitle(ChatDetailActivity.this, vo1.mobile, vo1.name, String.valueOf(vo1.uid));
                        } else if (callArray1[position]
                                .equals(ChatDetailActivity.this.getString(com.belrebex.base.R.string.binesscall))) {
                            PhoneService service=Router.getService(PhoneService.class,"businesscall");
                            if (service != null) {
                                if (service.isFloatServiceRunning(ChatDetailActivity.this)) {
                                    ChatDetailActivity.this.showMessage(ChatDetailActivity.this.getString(com.belrebex.base.R.string.in_meeting_tips));
                                    callDialog.dismiss();
                                    return;
                                }
                                service.startSinglePhoneCallActivity(ChatDetailActivity.this, String.valueOf(vo1.uid), vo1.name, vo1.mobile);
                            }
                        }
                        callDialog.dismiss();
                    }
                });
                if (!callDialog.isShowing()) {
                    callDialog.show();
                }
            }
        }else {
            // When nobody is found, a toast reports it.
            ToastUtils.showToast(this, com.belrebex.base.R.string.chat_not_friend);
        }
    }

    /**
     * 检查最近的图片，时间不超过600秒
     */
    private void checkRecentPicture() {
        long now= System.currentTimeMillis();
        String lastSavePath=PreferenceHelper.getInstance().getString(SHOW_IMAGE_TIME);
        // The newest picture by DATE_TAKEN comes first.
        String[] title= {MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_TAKEN};
        String order= MediaStore.Images.Media.DATE_TAKEN+" desc";
        Cursor cursor= getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, title, null, null, order);
        if (null == cursor) {
            return;
        }
        try {
            if (cursor.moveToFirst()) {
                    final long takenTime=cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN));
                    lastPicturePath=cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                    // Shown only if taken within the last 600000 ms (10 minutes) and different
                    // from the last shortcut path. The path is stored so the picture is offered
                    // once, and the shortcut hides after 10 s.
                    if ((now - takenTime) <= 600000) {
                        if (!lastSavePath.equals(lastPicturePath)) {
                            ll_pic_shortcut.setVisibility(View.VISIBLE);
                            im_pic_shortcut.setImageURI(Uri.parse("file://" + lastPicturePath));
                            schedulePictureDismiss();
                            PreferenceHelper.getInstance().putString2(SHOW_IMAGE_TIME, lastPicturePath);
                            im_pic_shortcut.setOnClickListener(new DebouncingOnClickListener() {
                                @Override
                                public void doClick(View v) {
                                    SinglePictureActivity.startPreview(ChatDetailActivity.this, ChatDetailActivity.this.lastPicturePath, 10002);
                                }
                            });
                        }
                    }
            }
        } finally {
            cursor.close();
        }
    }

    private void schedulePictureDismiss() {
        // The timer runs on its own thread, so the hide is posted to the main handler.
        mTimer = new Timer("PictureDismiss");
        mTimerTask = new TimerTask() {

            @Override
            public void run() {
                ComponentManager.getInstance().getMainHandler().post(new Runnable() {

                    @Override
                    public void run() {
                        hidePictureShortcut();
                    }
                });
            }
        };

        mTimer.schedule(mTimerTask, 10 * 1000);
    }

    private void hidePictureShortcut() {
        // The timer is cancelled only when the shortcut is visible.
        if (ll_pic_shortcut != null && ll_pic_shortcut.getVisibility() == View.VISIBLE) {
            ll_pic_shortcut.setVisibility(View.GONE);
            cancelPictureTimer();
        }
    }

    private void cancelPictureTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * 隐藏表情布局
     */
    private void hideFaceLayout() {
        if (mFaceLayout != null) {
            mFaceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏加号布局
     */
    private void hideAddLayout() {
        if (mAddLayout != null) {
            mAddLayout.setVisibility(View.GONE);
        }
        hidePictureShortcut();
    }

    /**
     * A group whose only member is the user says so under the title.
     */
    private void showSingleMemberTip() {
        memberStatus.setVisibility(View.VISIBLE);
        memberStatus.setText(com.belrebex.hbcy.R.string.send_no_member);
    }

    private void showRestrictedHint() {
        inputEdit.setHint(com.belrebex.hbcy.R.string.chat_restricted_hint);
    }

    /**
     * An attachment picked for request 106 comes back as file paths, sent like those of 1000.
     */
    private void handleAttachmentResult(Intent data) {
        sendPaths(data.getStringArrayExtra("paths"));
    }

    /**
     * Lays the panel out again after one of its layouts was shown or hidden.
     */
    private void refreshPanelLayout() {
        if (mPanelLy != null) {
            mPanelLy.requestLayout();
        }
    }

    /**
     * Stops what could outlive the screen: the playing voice, the birthday animation and the
     * pending new-message hint.
     */
    private void releaseResources() {
        AudioManager2.getInstance().stop();
        if (birthAnimationView != null) {
            birthAnimationView.cancelAnimation();
        }
        ComponentManager.getInstance().getMainHandler().removeCallbacks(mRefreshRunnable);
    }

    private void hideSendIcon() {
        // The check is on mZanIcon, so both buttons hide together only once initViews has run.
        if (mZanIcon != null) {
            mZanIcon.setVisibility(View.GONE);
            bottomBarView.setVisibility(View.GONE);
        }
    }

    private void updateSendButtonState() {
        // Service chats and "19999" keep the buttons hidden. Empty input shows thumb-up and,
        // outside the group-detail state, the rocket bar, while any text hides both.
        if (!DataRegistry.getInstance().getImRepository().isServiceChat(cid)
                && !cid.equals("19999")) {
            if (mZanIcon != null) {
                if (TextUtils.isEmpty(inputEdit.getText().toString())) {
                    mZanIcon.setVisibility(View.VISIBLE);
                    if (!hasGroupDetail) {
                        bottomBarView.setVisibility(View.VISIBLE);
                    }
                }else {
                    hideSendIcon();
                }

            }
        }
    }

    /**
     * 隐藏输入面板
     */
    private void hideKeyboardPanel() {
        if (mPanelLy != null) {
            KPSwitchConflictUtil.hidePanelAndKeyboard(mPanelLy);
        }
    }

    private void updateVoiceToggle() {
        // The color follows isVoiceMode, and the icon follows isInputLocked: the keyboard icon
        // while recording, the voice icon otherwise.
        if (isVoiceMode) {
            mUnreadView.setTextColor(getResources().getColor(com.belrebex.didi.R.color.c_brand));
        } else {
            mUnreadView.setText(com.belrebex.base.R.string.icon_font_huihua_yuyin);
            mUnreadView.setTextColor(getResources().getColor(com.belrebex.base.R.color.s_text_sub_main_color));
        }
        if (isInputLocked) {
            mUnreadView.setText(com.belrebex.base.R.string.icon_font_huihua_jianpan);
        } else {
            mUnreadView.setText(com.belrebex.base.R.string.icon_font_huihua_yuyin);
        }
    }

    /**
     * 显示语音录制界面
     */
    private void showVoiceRecorder() {
        if (mRecorderButton == null) {
            return;
        }
        // Panels close, the recorder button replaces the second emoji layout, send hides, and the
        // emoji or add button returns.
        hideKeyboardPanel();
        mRecorderButton.setVisibility(View.VISIBLE);
        emojiLayout2.setVisibility(View.GONE);
        updatePanelState(mRecorderButton.getId());
        sendButton.setVisibility(View.GONE);
        if(emojiLayout != null) {
            emojiLayout.setVisibility(View.VISIBLE);
        }else{
            mAddButton.setVisibility(View.VISIBLE);
        }

        updateVoiceToggle();
    }

    /**
     * 隐藏语音录制界面
     */
    private void hideVoiceRecorder() {
        // The lock is cleared before the null check, so the text watcher resumes even without a
        // recorder button.
        isInputLocked = false;
        if (mRecorderButton == null) {
            return;
        }
        mRecorderButton.setVisibility(View.GONE);
        emojiLayout2.setVisibility(View.VISIBLE);
        updateVoiceToggle();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return super.onTouchEvent(event);
    }

    /**
     * 展示消息对应的菜单
     * @param sender
     */
    private void showMessageMenu(final View sender) {
        // Only views tagged with a MessageVo get a menu, and shared mails and encrypted messages
        // get none.
        if (sender == null || sender.getTag() == null || !(sender.getTag() instanceof MessageVo)) {
            return;
        }
        final MessageVo vo = (MessageVo) sender.getTag();
        if (vo instanceof MailMessageVo) {
            MailMessageVo mailVo = (MailMessageVo) vo;
            if (mailVo.mMailVo.getIsShare() != 0) {
                return;
            }
        }
        if (vo instanceof EncMessageVo) {
            return;
        }
        selectedMessage = vo;
        final List<String> menuList = new ArrayList<>();
        // Service chats offer copy for text, recall for the user's own successful messages younger
        // than a minute (red packets excepted), delete, and album or disk saving for types 2 and
        // 35.
        if (DataRegistry.getInstance().getImRepository().isServiceChat(cid)) {
            if (vo.type == 1) {
                menuList.add(getString(com.belrebex.base.R.string.copy));
            }
            // This holds an age, server time minus send time: 30000 ms qualifies for recall, 61000
            // does not.
            long sendTime = AccountManager.getInstance().getServerTime() - vo.sendTime;
            if (sendTime > 0 && sendTime < 60 * 1000 && vo.sendId.equals(chatTitle) && vo.status == 0) {
                if (!(selectedMessage instanceof RedpacketMessageVo)) {
                    menuList.add(getString(com.belrebex.base.R.string.chat_back));
                }
            }

            menuList.add(getString(com.belrebex.base.R.string.delete));

            if (vo.type == 2 || vo.type == 35) {
                menuList.add(getString(com.belrebex.base.R.string.save_to_album));

                if (DataRegistry.getInstance().getBusinessRepository().isSaveToDiskEnabled("1")) {
                    menuList.add(getString(com.belrebex.base.R.string.save_to_disk));
                }
            }
        } else {
            if (chatType != 3) {
                // isAdmin is set here and stays true for the rest of the screen.
                if (chatType == 2 && group != null) {
                    if (group.isDepartmentGroup()) {// 部门群按管理角色判断
                        if (AccountManager.getInstance().getAdminRoleType(group.orgId, group.departmentId, chatTitle)!=-1) {
                            isAdmin = true;
                        }
                    } else {
                        if (!TextUtils.isEmpty(group.createId) && group.createId.equals(chatTitle)) {
                            isAdmin = true;
                        }
                    }
                }
                long time = AccountManager.getInstance().getServerTime() - vo.sendTime;
                if (time > 0 && time < 60 * 1000 && vo.sendId.equals(chatTitle) && vo.status == 0) {
                    // 红包消息不可撤回
                    if (!(selectedMessage instanceof RedpacketMessageVo)) {
                        menuList.add(getString(com.belrebex.base.R.string.chat_back));
                    }
                }
                //如果此消息是发给自己的且消息发送成功
                if (vo.type == 1 && !vo.sendId.equals(chatTitle) && vo.status == 0) {
                    // Reply is offered for incoming successful text when the chat is not blocked,
                    // not in the group-detail state, and the fragment allows replies.
                    if (!DataRegistry.getInstance().getImRepository().isBlockedChat(cid)
                        && !hasGroupDetail && !(inputFragment.isReplyBlocked())) {
                        menuList.add(getString(com.belrebex.base.R.string.reply));//消息引用
                    }
                }
                if (!hasGroupDetail) {
                    // Voice messages that are not rocket messages offer transcription, or hiding
                    // it when text already exists.
                    if (vo.type == 3 && !vo.isBida) {
                        AudioMessageVo audioVo = (AudioMessageVo) vo;
                        if (audioVo.audio != null) {
                            if (!TextUtils.isEmpty(audioVo.audio.text)) {
                                menuList.add(getString(com.belrebex.base.R.string.chat_voice_to_text_close));
                            } else {
                                menuList.add(getString(com.belrebex.base.R.string.chat_voice_to_text));
                            }
                        }
                    }
                    if (vo.type == 1) {
                        menuList.add(getString(com.belrebex.base.R.string.copy));
                    }
                    if (vo.status == 0) {
                        if (canForward(vo)) {
                            menuList.add(getString(com.belrebex.base.R.string.forward));
                        }
                        if (canCollect(vo)) {
                            menuList.add(getString(com.belrebex.base.R.string.chat_collect));
                        }
                    }
                }
            }
            boolean show=true;

            // Open accounts with bit 0x40 in function hide delete: 65 & 64 = 64 hides it, and 1
            // keeps it.
            if (chatType == 3&&null!=mOpenAccountVo && ((mOpenAccountVo.function & 0x40) == 64)) {
                show=false;
            }

            if (show) {
                menuList.add(getString(com.belrebex.base.R.string.delete));
            }

            if (chatType != 3) {
                if (!hasGroupDetail) {
                    if (vo.type == 1 && !OrgTypeManager.getInstance().hasOrgs()) {
                        menuList.add(getString(com.belrebex.base.R.string.operation_send_mail));
                    }

                    if (vo.type == 1) {
                        menuList.add(getString(com.belrebex.base.R.string.to_sch));
                    }
                }
                if (vo.type == 19) {
                    // For type 19, the view's tag under multi_image_layout becomes mRetryCount for
                    // a later forward.
                    mRetryCount = (Integer) sender.getTag(com.belrebex.hbcy.R.id.multi_image_layout);
                }
            }

            if (vo.type == 2 && !hasGroupDetail) {
                menuList.add(getString(com.belrebex.base.R.string.save_to_album));

                if (DataRegistry.getInstance().getBusinessRepository().isSaveToDiskEnabled("1")) {
                    menuList.add(getString(com.belrebex.base.R.string.save_to_disk));
                }
            }
            if (chatType != 3 && vo.type == 30 && vo instanceof CustomSmileMessageVo) {
                CustomSmileMessageVo smileMessageVo = (CustomSmileMessageVo) vo;
                if (smileMessageVo.customSmileVo != null && !DataRegistry.getInstance().getImMessageRepository().hasSmile(smileMessageVo.customSmileVo.getIconId())) {
                    // The add-to-custom-smile entry goes first when the sticker is not saved yet.
                    menuList.add(0, getString(com.belrebex.base.R.string.add_to_customsmile));
                }
            }
            // Admins may recall other members' messages outside the top state, except red packets.
            if (isAdmin && !vo.sendId.equals(AccountManager.getInstance().getUserId())
                    && !chatData.isTop() && !(selectedMessage instanceof RedpacketMessageVo)) {
                menuList.add(getString(com.belrebex.base.R.string.chat_back));
            }
            if (!hasGroupDetail && chatType != 3) {
                if (!DataRegistry.getInstance().getImRepository().isBlockedChat(cid)){
                    if (!(selectedMessage instanceof RedpacketMessageVo)) {
                        menuList.add(getString(com.belrebex.base.R.string.more));
                    }
                } else {
                    if (cid.equals("19999")) {
                        menuList.add(getString(com.belrebex.base.R.string.more));
                    }
                }
            }
        }
            // Labels are matched back by string in handleMenuItem, so each label there must equal
            // the one added here.
            if (menuList.size() > 0) {
                ListDialog listDialog = new ListDialog(this, menuList);
                listDialog.setItemClickListener((parent, view, position, id) -> {
                            onMenuItemSelected(listDialog, menuList, parent, view, position, id);
                        }
                );
                listDialog.show();
            }
    }

    private void onMenuItemSelected(ListDialog listDialog, List<String> menuList, AdapterView<?> parent, View view, int position, long id) {
        listDialog.dismiss();
        // Menu choices always act on selectedMessage with singleSelect false.
        String menuStr = menuList.get(position);
        handleMenuItem(menuStr,selectedMessage,false);
    }

    private boolean canCollect(MessageVo vo) {
        // Text (1), picture (2), voice (3) and types 10, 26 and 35 can be collected.
        return vo.type == 1 || vo.type == 2 || vo.type == 3
                || vo.type == 10 || vo.type == 26 || vo.type == 35;
    }

    private boolean canForward(MessageVo vo) {
        // Everything collectable can be forwarded, plus the listed types.
        if (canCollect(vo)) {
            return true;
        }

        return vo.type == 4 || vo.type == 5 || vo.type == 37
                || vo.type == 43 || vo.type == 6 || vo.type == 7
                || vo.type == 40 || vo.type == 11|| vo.type == 12
                || vo.type == 16 || vo.type == 8 || vo.type == 19
                || vo.type == 22 || vo.type == 29 || vo.type == 24
                || vo.type == 17 || vo.type == 27 || vo.type == 30
                || vo.type == 31 || vo.type == 17
                || vo.type == 42 || vo.type==41;
    }

    private void setAudioProgress(AudioMessageVo audioMessageVo, boolean progress) {
        // Redraws the list and, for the newest message, scrolls so the progress state stays in
        // view.
        audioMessageVo.audio.isProgress = progress;
        mMessageAdapter.notifyDataSetChanged();

        int lastPosition = mMessageList.size() - 1;
        if (audioMessageVo == mMessageList.get(lastPosition)) {
            scrollToBottom();
        }
    }

    private void transcribeAudio(AudioMessageVo audioMessageVo, File file) {
        disposables.add(VoiceRecognizer.getInstance().recognize(file.getAbsolutePath())
                .compose(RxSchedulers.applyObservable())
                .subscribeWith(new DisposableObserver<String>() {
                    @Override
                    public void onNext(String text) {
                        audioMessageVo.audio.isProgress = false;
                        // A trailing full-width comma becomes a full stop: "好，" becomes "好。". An
                        // empty result shows a failure toast, and the progress flag is cleared
                        // either way.
                        if (!TextUtils.isEmpty(text)) {
                            // A trailing full-width comma is turned into a full stop
                            if (text.endsWith("，")) {
                                audioMessageVo.audio.text = text.substring(0, text.length() - 1) + "。";
                            } else {
                                audioMessageVo.audio.text = text;
                            }
                            mMessageAdapter.notifyDataSetChanged();

                            int lastPosition = mMessageList.size() - 1;
                            if (audioMessageVo == mMessageList.get(lastPosition)) {
                                scrollToBottom();
                            }
                        } else {
                            ToastUtils.show(ChatDetailActivity.this, "转换失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        setAudioProgress(audioMessageVo, false);
                        ErrorHandlers.handleGeneralError(e, (code, msg) -> {
                            ToastUtils.show(ChatDetailActivity.this, msg);
                        });
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    private File findCachedAudioFile(AudioMessageVo audioMessageVo) {
        // The message's own local path is tried first, then a cache file named by the md5 of its
        // URL; null means it must be downloaded.
        if (!TextUtils.isEmpty(audioMessageVo.audio.getPath())) {
            File file = new File(audioMessageVo.audio.getPath());
            if (file.exists()) {
                return file;
            }
        }

        File audioDir = FileUtils.getAudioCacheDir(this);
        File audioFile = new File(audioDir, EncryptUtils.md5(audioMessageVo.audio.getUrl()));
        if (audioFile.exists()) {
            return audioFile;
        }
        return null;
    }

    private void handleMenuItem(String smyle, MessageVo item, boolean singleSelect) {
        // Dispatch is by comparing the label with each menu string, so labels must be unique
        // across menu entries.
        if (smyle.equals(getString(com.belrebex.base.R.string.delete))) {
            chatData.deleteMessage(item.messageId);
        } else if (smyle.equals(getString(com.belrebex.base.R.string.forward))) {
            forwardMessage(item, singleSelect);
        } else if (smyle.equals(getString(com.belrebex.base.R.string.copy))) {
            if (singleSelect) {
                // From the transcription area, copy takes the transcribed text; otherwise it takes
                // the message content.
                ClipboardUtils.copy(((AudioMessageVo) item).audio.text);
            } else {
                ClipboardUtils.copy(item.content);
            }
            ToastUtils.showResource(this, com.belrebex.base.R.string.copy_success);
        } else if (smyle.equals(getString(com.belrebex.base.R.string.chat_back))) {
            // Recalling someone else's message asks for confirmation first, while the user's own
            // messages are recalled at once. isAdmin is passed along in both cases.
            if (!item.sendId.equals(AccountManager.getInstance().getUserId())) {
                DialogUtils.showConfirmDialog(ChatDetailActivity.this, "确定要撤回" + item.name + "的消息",
                        "确定撤回", () -> chatData.updateMessage(item, isAdmin, new DataCallback2<Void>(ChatDetailActivity.this) {
                            @Override
                            public void onDataSuccess(Void data) {

                            }
                        }));
            } else {
                chatData.updateMessage(item, isAdmin, new DataCallback2<Void>(ChatDetailActivity.this) {
                    @Override
                    public void onDataSuccess(Void data) {

                    }
                });
            }
        } else if (smyle.equals(getString(com.belrebex.base.R.string.to_sch))) {
            TeamRemindVo remindVo = new TeamRemindVo();
            remindVo.setContent(item.content);
            CreateOrEditNewRemindActivity.start(this, remindVo);
        } else if (smyle.equals(getString(com.belrebex.base.R.string.operation_send_mail))) {
            Analytics.onEvent(AnalyticsEvents.CHAT_SEND_MAIL);

            MailService mailService = Router.getService(MailService.class, "mail");
            if (mailService != null){
                mailService.startActivityAddtext(this, item.content);
            }
        } else if (smyle.equals(getString(com.belrebex.base.R.string.save_to_album))) {
            saveToAlbum();
        } else if (smyle.equals(getString(com.belrebex.base.R.string.save_to_disk))) {
            saveToDisk();
        } else if (smyle.equals(getString(com.belrebex.base.R.string.reply))) {
            // The reply target is stored, the bar shows, selectedMessage is cleared, and the
            // keyboard opens after 300 ms.
            mSelectedMessage = item;
            mReplyLayout.setVisibility(View.VISIBLE);
            String content = item.getContent();
            mReplyText.setText(getString(com.belrebex.base.R.string.chat_reply_text, item.getName(), content));
            selectedMessage = null;
            MainThread.postDelayed(() -> showKeyboardForReply(), 300L);
        } else if (smyle.equals(getString(com.belrebex.base.R.string.chat_collect))) {
            CollectionVo collectionVo = buildCollectionVo(item, singleSelect);
            DataRegistry.getInstance().getCollectionRepository().addCollection(collectionVo)
                    .compose(RxSchedulers.applyCompletable())
                    .subscribe(new DisposableCompletableObserver() {
                @Override
                public void onComplete() {
                    showToast(getString(com.belrebex.base.R.string.chat_collect_success));
                }

                @Override
                public void onError(Throwable e) {
                    ErrorHandlers.handleGeneralError(e, (code, msg) -> {
                        showToast(msg);
                    });
                }
            });
        } else if (smyle.equals(getString(com.belrebex.base.R.string.add_to_customsmile))) {
            if(item instanceof CustomSmileMessageVo) {
                loadCustomSmiles();
                // canAdd checks the current number of custom smiles before the sticker is saved.
                if(!CoreManager.getInstance().getCustomSmileManager().canAdd(this, mCustomSmiles.size())) {
                    return;
                }
                CustomSmileMessageVo messageVo = (CustomSmileMessageVo) item;
                if(messageVo == null || messageVo.customSmileVo == null)
                    return;

                CustomSmileVo customSmileVo = messageVo.customSmileVo;
                IconDetail detail = new IconDetail();
                detail.setHigh(customSmileVo.getHeight());
                detail.setWidth(customSmileVo.getWidth());
                detail.setIsGif(customSmileVo.isGif());
                detail.setIconId(customSmileVo.getIconId());
                detail.setUrl(customSmileVo.getUrl());
                DataRegistry.getInstance().getImMessageRepository().addSmileFromIcon(detail, "", new DataCallback2<CustomSmileEntity>(this) {
                    @Override
                    protected void onDataSuccess(CustomSmileEntity data) {
                        handleSmileAdded(data);
                    }

                    protected void handleSmileAdded(CustomSmileEntity customSmileEntity) {
                        ToastUtils.show(ChatDetailActivity.this, ChatDetailActivity.this.getString(com.belrebex.base.R.string.add_success));
                    }
                });
            }
        } else if (getString(com.belrebex.base.R.string.more).equals(smyle)) {
            if (mMessageAdapter != null) {
                setSelectMode(true);
            }
        } else if (getString(com.belrebex.base.R.string.chat_voice_to_text).equals(smyle)) {
            if (item instanceof AudioMessageVo) {
                AudioMessageVo audioMessageVo = (AudioMessageVo) item;
                if (audioMessageVo.audio == null) {
                    return;
                }

                setAudioProgress(audioMessageVo, true);

                File audioFile = findCachedAudioFile(audioMessageVo);
                // Without a local file, the content URL is downloaded into the audio cache and
                // then transcribed; a download error clears the progress flag.
                if (audioFile == null) {
                    DataRegistry.getInstance().getFileRepository()
                            .download(audioMessageVo.content, FileUtils.getAudioCacheDir(this).getAbsolutePath(), new DataCallback2<String>(this) {
                                @Override
                                public void onDataSuccess(String data) {
                                    transcribeAudio(audioMessageVo, new File(data));
                                }

                                @Override
                                public void onException(int code, String msg) {
                                    super.onException(code, msg);
                                    setAudioProgress(audioMessageVo, false);
                                }
                            });
                } else {
                    transcribeAudio(audioMessageVo, audioFile);
                }
            }
        } else if (getString(com.belrebex.base.R.string.chat_voice_to_text_close).equals(smyle)) {
            if (item instanceof AudioMessageVo) {
                AudioMessageVo audioMessageVo = (AudioMessageVo) item;
                if (audioMessageVo.audio != null) {
                    // Hiding the transcription simply empties its text.
                    audioMessageVo.audio.text = "";
                    mMessageAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void showKeyboardForReply() {

        KPSwitchConflictUtil.showKeyboard(mPanelLy, inputEdit);
        hideSendIcon();
        scrollToBottom();
    }

    private CollectionVo buildCollectionVo(MessageVo item, boolean singleSelect) {
        CollectionVo collectionVo = new CollectionVo();
        // The unique id joins the conversation kind and the message id: a group message "m9" gives
        // "2_m9".
        collectionVo.setUniqueId(chatData.getMessageCount() + "_" + item.getMessageId());
        collectionVo.setUid(item.sendId);
        if (chatData.getMessageCount() == 2) {
            collectionVo.setName(item.name + " - " + chatData.getSessionId());
        } else {
            collectionVo.setName(item.name);
        }

        collectionVo.setCollectTime(AccountManager.getInstance().getServerTime());
        // From the transcription area the record is saved as type 1, holding the transcription
        // text.
        if (singleSelect) {
            collectionVo.setContentType(1);
        } else {
            collectionVo.setContentType(item.type);
        }

        if (item instanceof AudioMessageVo) {
            AudioMessageVo audioMessageVo = (AudioMessageVo)item;
            if (singleSelect) {
                collectionVo.setTextVo(audioMessageVo.audio.text);
            } else {
                collectionVo.setAudioVo(audioMessageVo.audio);
            }
        } else if (item instanceof PositionMessageVo) {
            collectionVo.setPositionVo(((PositionMessageVo)item).positionVo);
        } else if (item instanceof ImageMessageVo) {
            collectionVo.setPictureVo(((ImageMessageVo)item).picture);
        } else if (item instanceof AssistantMessageVo) {
            collectionVo.setAssistantVo(((AssistantMessageVo)item).assistantVo);
        } else if (item instanceof TextMessageVo) {
            collectionVo.setTextVo(item.getContent());
        } else if (item instanceof VedioMessageVo) {
            collectionVo.setVedioVo(((VedioMessageVo)item).vedioVo);
        }

        return collectionVo;
    }

    private void forwardMessage(MessageVo messageVo, boolean isVoice) {
        if (isVoice) {
            // Forward the recognized text of a voice message as a text message
            AudioMessageVo audioMessageVo = (AudioMessageVo) messageVo;
            MessageVo textMessageVo = new MessageVo();
            textMessageVo.type = 1;
            textMessageVo.content = audioMessageVo.audio.text;

            messageVo = textMessageVo;
        }

        ForwardMessageVo forwardMessageVo = ForwardMessageConverter.convert(messageVo, mRetryCount);
        if (forwardMessageVo != null) {
            long sourceGroupId = 0;
            // For getMessageCount 2 the draft value is parsed as the source group id, and
            // Long.valueOf throws for a non-numeric draft.
            if (chatData.getMessageCount() == 2) {
                sourceGroupId = Long.valueOf(chatData.getDraft());
            }

            SelectChatActivity.startWithGroup(this, sourceGroupId, forwardMessageVo);
            if (mMessageAdapter != null) {
                mMessageAdapter.clearSelected();
                setSelectMode(false);
            }
        }
    }

    private void forwardMessages(List<MessageVo> messageVos, boolean folderForward) {
        if (CollectionUtils.isEmpty(messageVos)) return;

        // Messages are sorted into MessageVo's natural order before forwarding.
        Collections.sort(messageVos);

        if (folderForward) {
            ForwardMessageVo forwardMessageVo = new ForwardMessageVo();

            // The merged record is titled with the session and the user's name in a one-to-one
            // chat, and with the session alone otherwise. It is sent as type 31.
            if (chatData.getMessageCount() == 1) {
                forwardMessageVo.setContent(chatData.getSessionId() + "和" + AccountManager.getInstance().getName() + "的聊天记录");
            } else {
                forwardMessageVo.setContent(chatData.getSessionId() + "的聊天记录");
            }
            forwardMessageVo.setMultijson(MultiMessageVo.getExtraData(messageVos, true));
            forwardMessageVo.setType(31);

            SelectChatActivity.start(this, forwardMessageVo);
            if (mMessageAdapter != null) {
                mMessageAdapter.clearSelected();
                setSelectMode(false);
            }
        } else {
            ArrayList<ForwardMessageVo> forwardMessageVos = new ArrayList<>();
            for (int i = 0; i < messageVos.size(); i++) {
                // ForwardMessageConverter may return null; such messages are left out without
                // notice.
                ForwardMessageVo forwardMessageVo = ForwardMessageConverter.convert(messageVos.get(i), mRetryCount);
                if (forwardMessageVo != null) {
                    forwardMessageVos.add(forwardMessageVo);
                }
            }

            if (!CollectionUtils.isEmpty(forwardMessageVos)) {
                // With one convertible message the single-message screen opens, with several the
                // list screen opens.
                long sourceGroupId = 0;
                if (chatData.getMessageCount() == 2) {
                    sourceGroupId = Long.valueOf(chatData.getDraft());
                }

                if (forwardMessageVos.size() == 1) {
                    SelectChatActivity.startWithGroup(this, sourceGroupId, forwardMessageVos.get(0));
                } else {
                    SelectChatActivity.startWithMessageList(this, sourceGroupId, forwardMessageVos);
                }
                if (mMessageAdapter != null) {
                    mMessageAdapter.clearSelected();
                    setSelectMode(false);
                }
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consuming the back key-up while the panel is visible keeps onBackPressed from running,
        // so the first back only closes the panel.
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (mPanelLy != null && mPanelLy.getVisibility() == View.VISIBLE) {
                KPSwitchConflictUtil.hidePanelAndKeyboard(mPanelLy);
                updateSendButtonState();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public int getLayoutId() {
        return com.belrebex.hbcy.R.layout.chat_detail;
    }

    private void saveToDisk() {
        DiskSelectDirOrFileActivity.startForResult(this, 113);
    }

    private void saveToAlbum() {
        // Needs selectedMessage set by the menu; an empty content does nothing.
        String fileUrl = selectedMessage.getContent();
        if (TextUtils.isEmpty(fileUrl)) {
            return;
        }
        Uri uri;
        if (fileUrl.startsWith("http")) {
            uri = Uri.parse(AppHelper.normalizeImageUrl(fileUrl));
        } else {
            uri = Uri.parse("file://" + fileUrl);
        }

        Fresco.getImagePipeline()
                .fetchEncodedImage(ImageRequest.fromUri(uri), this)
                .subscribe(new BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
                    @Override
                    public void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                        try {
                            // Bytes found in the image pipeline are saved straight to the album.
                            // Otherwise the cached file named by the URL's md5 is used, or the
                            // image is downloaded first.
                            CloseableReference<PooledByteBuffer> ret = dataSource.getResult();
                            if (ret != null) {
                                try {
                                    PooledByteBuffer buffer = ret.get();
                                    int srcLen = buffer.size();
                                    byte[] srcByteArray = new byte[srcLen];
                                    buffer.read(0, srcByteArray, 0, srcLen);
                                    AppHelper.saveImageToAlbum(ChatDetailActivity.this, srcByteArray);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    CloseableReference.closeSafely(ret);
                                }
                            } else {
                                // Not in the image pipeline: use the cached file or download it first
                                if (!TextUtils.isEmpty(fileUrl)) {
                                    String path = FileUtils.getImageCachePath(ChatDetailActivity.this) + File.separator + EncryptUtils.md5(fileUrl);
                                    File file = new File(path);
                                    if (file.exists()) {
                                        AppHelper.saveFileToAlbum(ChatDetailActivity.this, file);
                                    } else {
                                        showLoading("正在保存");
                                        DataRegistry.getInstance().getFileRepository()
                                                .download(fileUrl, FileUtils.getImageCachePath(ChatDetailActivity.this), new DataCallback2<String>(ChatDetailActivity.this) {
                                                    @Override
                                                    protected void onDataSuccess(String data) {
                                                        handleDownloadedPath(data);
                                                    }

                                                    protected void handleDownloadedPath(String path) {
                                                        hideLoading();
                                                        AppHelper.saveFileToAlbum(ChatDetailActivity.this, new File(path));
                                                    }

                                                    @Override
                                                    public void onException(int code, String msg) {
                                                        super.onException(code, msg);
                                                        hideLoading();
                                                    }
                                                });
                                    }
                                }
                            }
                        } finally {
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
}
