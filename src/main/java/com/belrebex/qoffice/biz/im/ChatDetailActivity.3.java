package com.belrebex.qoffice.biz.im;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.widget.fonticon.FontIconTextView;
import com.belrebex.base.core.widget.refreshlist.PullToRefreshListView;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.ComponentManager;
import com.belrebex.component.helpers.MainThread;
import com.belrebex.component.widget.dialog.LoadingDialog;
import com.belrebex.core.error.AppHelper;
import com.belrebex.core.error.EmojiUtil;
import com.belrebex.core.eventbus.EventSelectSmile;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.im.adapter.ChatMessageAdapter;
import com.belrebex.qoffice.biz.im.adapter.EmojView.EmojBigSmileFragment;
import com.belrebex.qoffice.biz.im.adapter.EmojView.EmojSmileFragment;
import com.belrebex.qoffice.biz.im.data.MessageDataSource;
import com.belrebex.qoffice.biz.im.fragment.InputFragment;
import com.belrebex.qoffice.biz.im.fragment.OpenAccountInputFragment;
import com.belrebex.qoffice.biz.im.entity.ChatMessageItem;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.im.model.TextMessageVo;
import com.belrebex.qoffice.biz.im.redpacket.RedPacketPresenter;
import com.belrebex.qoffice.biz.im.redpacket.RedPacketView;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.openaccount.model.OpenAccountVo;

import de.greenrobot.event.EventBus;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimerTask;

public class ChatDetailActivity extends SwipeBackActivity implements RedPacketView {

    private static final int REQUEST_ADD_BIDA = 107;

    public static final String CHAT_ID_KEY = "cid";
    public static final String CHAT_TYPE_KEY = "type";
    private static final String CHAT_NAME_KEY = "chatname";
    public static final String CHAT_ACCEPT_KEY = "isAccept";
    private static final String CHAT_MSG_KEY = "msg";
    private static final String CHAT_DATE_KEY = "time";
    private static final String CHAT_TEXT_KEY = "text";

    private static final String START_BACK_KEY = "startMain";

    @BindView(com.belrebex.hbcy.R.id.chat_list)
    PullToRefreshListView mPullRefreshListView;
    @BindView(com.belrebex.hbcy.R.id.cd_switchlayout)
    KPSwitchPanelLinearLayout mPanelLy;
    @BindView(com.belrebex.hbcy.R.id.unread_select)
    TextView mNewChatTextView;
    @BindView(com.belrebex.hbcy.R.id.chat_detail_gridview)
    View mAddLayout;
    @BindView(com.belrebex.hbcy.R.id.chat_detail_right)
    FontIconTextView mDetailView;
    @BindView(com.belrebex.hbcy.R.id.chat_detail_phone)
    FontIconTextView mPhoneView;
    @BindView(com.belrebex.hbcy.R.id.chat_detail_security)
    FontIconTextView mSecurityView;
    @BindView(com.belrebex.hbcy.R.id.chat_smile_layout)
    View mFaceLayout;
    private int mPendingType;
    private boolean atBottom;
    private int firstVisibleIndex;
    public static int sPendingId = -1;
    private Set<MessageVo> mSelectedSet = new HashSet<MessageVo>();
    private int mRequestCode;
    private View mAddButton;
    private GroupVo group;
    private View emojiLayout;
    private ChatMessageAdapter mMessageAdapter;
    private MessageVo selectedMessage;
    private View bottomBarView;
    private boolean isGroup;
    private boolean isInputLocked;
    private boolean hasGroupDetail;
    private Button sendButton;
    private AudioManager audioManager;
    private TimerTask mTimerTask;
    private long locateTime;
    private ListView listView;

    private String cid;
    private int chatType;
    private String chatName;
    private Uri mImageUri;
    private List<MessageVo> mMessageList = new ArrayList<MessageVo>();
    private List<ChatMessageItem> atItems = new ArrayList<ChatMessageItem>();
    private MessageDataSource chatData;
    private View mTipView;
    private InputFragment inputFragment;

    private TextView mUnreadView;

    private int keyboardHeight = 0;
    private boolean autoScroll = true;
    private String chatTitle;

    private OpenAccountVo mOpenAccountVo;

    /**
     * One shared instance is posted from onScroll, so each post runs the same hint update.
     */
    private Runnable mRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            showNewMessageHint();
        }
    };

    /**
     * CLEAR_TOP is set only when backMain is true. Some starters always set it, and the Bida
     * starters never do.
     */
    public static void startChat(Context ctx, String cid, String name, int type, boolean backMain) {
        Intent intent = new Intent(ctx, ChatDetailActivity.class);
        intent.putExtra(CHAT_ID_KEY, cid);
        intent.putExtra(CHAT_TYPE_KEY, type);
        intent.putExtra(CHAT_NAME_KEY, name);
        intent.putExtra(START_BACK_KEY, backMain);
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
        intent.putExtra(CHAT_TEXT_KEY, text);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ctx.startActivity(intent);
    }


    public static void startChatFromOutside(Context ctx, String cid, String name, int type) {
        Intent intent = new Intent(ctx, ChatDetailActivity.class);
        intent.putExtra(CHAT_ID_KEY, cid);
        intent.putExtra(CHAT_TYPE_KEY, type);
        intent.putExtra(CHAT_NAME_KEY, name);
        intent.putExtra("fromOutside", true);
        ctx.startActivity(intent);
    }


    public static void startAcceptedChat(Context ctx, String cid, String name, String message) {
        Intent intent = new Intent(ctx, ChatDetailActivity.class);
        intent.putExtra(CHAT_ID_KEY, cid);
        intent.putExtra(CHAT_TYPE_KEY, 1);
        intent.putExtra(CHAT_NAME_KEY, name);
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
        intent.putExtra("openAccountVo", openAccountVo);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ctx.startActivity(intent);
    }

    public static void startBidaChat(Context ctx, String cid, String name, int type, boolean backMain) {
        Intent intent = new Intent(ctx, ChatDetailActivity.class);
        intent.putExtra(CHAT_ID_KEY, cid);
        intent.putExtra(CHAT_NAME_KEY, name);
        intent.putExtra(CHAT_TYPE_KEY, type);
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.resetBrightness(this);
        super.onCreate(savedInstanceState);
        keyboardHeight = cn.dreamtobe.kpswitch.util.KeyboardUtil.getValidPanelHeight(this);

        chatName = getIntent().getStringExtra(CHAT_NAME_KEY);
        cid = getIntent().getStringExtra(CHAT_ID_KEY);
        chatType = getIntent().getIntExtra(CHAT_TYPE_KEY, 0);
        // chatTitle holds the current user's id. It is compared with sender ids to skip the user's
        // own messages.
        chatTitle = AccountManager.getInstance().getUserId();
        locateTime = getIntent().getLongExtra(CHAT_DATE_KEY, 0L);
        // This reads the same extra the starters fill from backMain and defaults to true when it
        // is absent.
        autoScroll = getIntent().getBooleanExtra(START_BACK_KEY, true);
        // Both early exits here happen before EventBus registration.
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

        // For an accepted chat, the passed message becomes the conversation draft rather than
        // being sent.
        if (getIntent().getBooleanExtra(CHAT_ACCEPT_KEY, false)) {
            String msg = getIntent().getStringExtra(CHAT_MSG_KEY);
            chatData.setDraft(msg);
        }

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (TextUtils.isEmpty(chatName)) {
            chatName = chatData.getSessionId();
        }

        initChatAddItems();
        initListView();
        setChatTitle(chatName);
        initMailShare();

        // For this type and id, no messages are loaded. Only the read marking runs, with an empty
        // list.
        if (chatType == 1 && cid.equals("10003")) {
            chatData.markMessagesRead(new ArrayList<MessageVo>(), locateTime);
        } else {
            // On load, messages are shown first, then the intent extras are handled, then the Bida
            // input opens if requested. Marking read comes last, with the same locateTime. Load
            // errors are ignored and the list stays empty.
            disposables.add(chatData.loadMessages(locateTime).subscribeWith(new io.reactivex.observers.DisposableObserver<List<MessageVo>>() {
                @Override
                public void onNext(List<MessageVo> t) {
                    showMessages(t);

                    handleIntentExtras(getIntent());

                    if (getIntent().getBooleanExtra("isBida", false)) {
                        // With a group, the Bida input opens in place. Otherwise a separate
                        // activity is started for REQUEST_ADD_BIDA.
                        if (group != null) {
                            openBidaMsgInput();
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

        // The transaction opens before the open-account branch. If that branch finishes early, it
        // is never committed and no input fragment is added.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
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
                        // Input enabling reads bit 0 of the function field of the held
                        // mOpenAccountVo, while the menus come from the refreshed data. A null
                        // refresh result changes nothing.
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

        ft.add(com.belrebex.hbcy.R.id.input_fragmemt, inputFragment);
        ft.commit();
    }

    private void showMessages(List<MessageVo> t) {
        mMessageList.clear();
        mMessageList.addAll(t);
        mMessageAdapter.notifyDataSetChanged();
        // The list contents are replaced, not appended. With no locate time the list jumps to the
        // last row. Otherwise it selects the first row after a 300 ms delay.
        if (locateTime == 0) {
            int unreadCount = chatData.getUnreadCount();
            if (unreadCount > 0 && t.size() > 0) {
                // only the newest unread messages (at most 20) are checked for the birthday animation
                int unreadN = unreadCount > 20 ? 20 : unreadCount;
                // Clamps to the loaded size so the loop index never goes below 0. For example, 35
                // unread and 12 loaded give 20, then 12, so x runs from 11 down to 0.
                unreadN = unreadN > t.size() ? t.size() : unreadN;
                for (int x = t.size() - 1; x >= t.size() - unreadN; x--) {
                    MessageVo message = t.get(x);
                    if (MessageVo.isShowBirthAnimation(message.type, message.content)) {
                        showBirthdayAnimation();
                        break;
                    }
                }
            }
            listView.setSelection(listView.getCount() - 1);
            onListScrolledToEnd();
        } else {
            MainThread.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.setSelection(0);
                }
            }, 300L);
        }

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        loadChatBackground();
    }

    public RedPacketPresenter createPresenter() {
        return new RedPacketPresenter();
    }

    /**
     * A null event is ignored.
     */
    public void onEventMainThread(EventSelectSmile enable) {
        if (enable == null) {
            return;
        }
        inputFragment.setSmileEnable(enable.enable);
    }

    /**
     * The selection is cleared in both directions. Entering select mode preselects selectedMessage
     * and closes the add, smile and keyboard panels.
     */
    private void setSelectMode(boolean select) {
        if (mMessageAdapter == null) {
            return;
        }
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
            mMessageAdapter.setSelectMode(false);
            mMessageAdapter.notifyDataSetChanged();
            inputFragment.setSelectMode(false);
            updateSendButtonState();
        }
    }

    private void initListView() {
        listView = mPullRefreshListView.getRefreshableView();
        // While locating a given time, transcript mode is off so data changes do not pull the list
        // to the bottom.
        if (locateTime > 0) listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
        mPullRefreshListView.setShowIndicator(false);
        mPullRefreshListView.setDisableScrollingWhileRefreshing(false);
        mPullRefreshListView.setNeedAutoSetSelection(false);
        mPullRefreshListView.setOnRefreshListener(() -> loadMoreMessages());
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
                // Header rows are subtracted so offset indexes mMessageList directly. Footer rows
                // are dropped from endItem. For example, firstVisibleItem 3, one header, 8 visible
                // and one footer give offset 2 and endItem 9.
                int offset = firstVisibleItem - listView.getHeaderViewsCount();
                int endItem = offset + visibleItemCount - listView.getFooterViewsCount();
                firstVisibleIndex = offset;
                // The footer count is added so the list counts as at bottom once the last message
                // row is visible, even if the footer is not.
                if (firstVisibleItem + listView.getFooterViewsCount() + visibleItemCount >= totalItemCount) {
                    atBottom = true;
                } else {
                    atBottom = false;
                }
                mRequestCode = visibleItemCount;

                if (mPendingType > 0) {
                    // Shows the hint only when more messages are pending than there are rows from
                    // the first visible one to the end. For example, with 50 messages, offset 40
                    // and 12 pending, 12 > 10, so the hint runnable is posted. Otherwise the hint
                    // is hidden.
                    if (mPendingType > mMessageList.size() - offset) {
                        ComponentManager.getInstance().getMainHandler().post(mRefreshRunnable);
                    } else {
                        hideNewMessageHint();
                    }
                } else {
                    hideNewMessageHint();
                }

                // collect visible incoming messages that still need a read receipt
                if (endItem <= mMessageList.size()) {
                    // offset is negative while a header row is on screen, so each index is
                    // range-checked before use.
                    for (int i = offset; i < endItem; i++) {
                        if (i >= 0 && i < mMessageList.size()) {
                            MessageVo vo = mMessageList.get(i);
                            boolean needId = vo.isNeedBack || vo.isBida;
                            // A receipt is queued only for a message that needs one, is not yet
                            // read or acknowledged, was not sent by the current user, and is not
                            // one of the listed types.
                            if (needId && !vo.isRead && !vo.isReadSuccess
                                    && !vo.getSendId().equals(chatTitle) && vo.type != 3
                                    && vo.type != 5 && vo.type != 37 && vo.type != 43 && vo.type != 6 && vo.type != 7 && vo.type != 40) {
                                // These go into a set, so repeated onScroll calls over the same
                                // rows keep one entry per equal MessageVo.
                                mSelectedSet.add(mMessageList.get(i));
                            }
                        }
                    }
                }
                // This runs on every scroll callback, whether or not this pass added anything.
                sendReadReceipts();
            }
        });

        mMessageAdapter = new ChatMessageAdapter(this, mMessageList, chatData, messageLongClickListener, mentionLongClickListener, popupHelper, (RedPacketPresenter) getPresenter());
        listView.setAdapter(mMessageAdapter);
        // Only values 1, 2 and 3 change the detail icon, and 3 also hides the phone and security
        // icons. Any other value leaves the views as laid out.
        if (chatData.getMessageCount() == 1) {
            mDetailView.setIconAndText(com.belrebex.base.R.string.icon_font_daohang_wo, getString(com.belrebex.base.R.string.details));
        } else if (chatData.getMessageCount() == 2) {
            mDetailView.setIconAndText(com.belrebex.base.R.string.icon_font_qunshezhi, getString(com.belrebex.base.R.string.details));
        } else if (chatData.getMessageCount() == 3) {
            mDetailView.setIconAndText(com.belrebex.base.R.string.icon_font_daohang_wo, getString(com.belrebex.base.R.string.details));
            mPhoneView.setVisibility(View.GONE);
            mSecurityView.setVisibility(View.GONE);
        }

        cn.dreamtobe.kpswitch.util.KeyboardUtil.attach(this, mPanelLy, this::handleKeyboardState);
    }

    private void loadMoreMessages() {
        listOffset = AppHelper.measureListItemHeight(listView, listView.getHeaderViewsCount());
        // The oldest loaded message is the anchor for the request, or null when nothing is loaded
        // yet.
        final MessageVo talkVo = mMessageList.size() > 0 ? mMessageList.get(0) : null;
        // Success and failure both end the refresh indicator through the same delayed call.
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

    /**
     * When the keyboard hides while the add or smile panel is open, or input is locked, the send
     * button state is left as it is.
     */
    private void handleKeyboardState(boolean showing) {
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

    private LoadingDialog popupHelper = new LoadingDialog();

    private EmojBigSmileFragment.OnSmileSelectListener bigSmileListener = new EmojBigSmileFragment.OnSmileSelectListener() {

        @Override
        public void onSmileSelected(String smileName, String gifName, String large, int iconPosition) {
            // An empty gif name means a static smile is sent. Otherwise the gif variant is sent
            // with its large image and position.
            if (TextUtils.isEmpty(gifName)) {
                sendSmileMessage(smileName);
            } else {
                sendGifSmileMessage(smileName, gifName, large, iconPosition);
            }
        }
    };

    private EmojSmileFragment.SmileListener smileListener = new EmojSmileFragment.SmileListener() {
        @Override
        public void onSmileClick(String key) {
            EmojiUtil.insertSmile(key, inputEdit);
        }

        @Override
        public void onDeleteClick() {
            // Deletion is a DEL key-down dispatched through the edit field, so it takes the same
            // path as a keyboard delete.
            KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
            inputEdit.dispatchKeyEvent(event);
        }
    };

    private int listOffset = 0;


    private void showNewMessageHint() {
        if (mNewChatTextView != null) {
            mNewChatTextView.setVisibility(View.VISIBLE);
            // A mention of the current user, searched from one row above the first visible one,
            // takes priority over the plain new-message count.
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
        // Scans backwards from startIndex down to the first of the last mPendingType messages. For
        // example, size 50, 5 pending and startIndex 48 check indexes 48 to 45. The range check
        // covers startIndex -1 and a pending count larger than the list.
        for (int i = startIndex; i >= listSize - mPendingType; i--) {
            if (i >= 0 && i < listSize) {
                MessageVo message = mMessageList.get(i);
                if (message instanceof TextMessageVo) {
                    TextMessageVo textMessage = (TextMessageVo) message;
                    // The current user's own messages never produce the mention hint.
                    if (textMessage.textVo != null && !textMessage.sendId.equals(chatTitle)) {
                        if (textMessage.textVo.isAtAll()) {
                            // The tag holds the matched index. showNewMessageHint sets it to null
                            // when it falls back to the count text.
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

    /**
     * Ends the pull-to-refresh after 1000 ms. The posted runnable can outlive the activity, so it
     * checks that the activity is not finished first.
     */
    private void stopRefreshDelayed() {
        ComponentManager.getInstance().getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isActivityFinished() && mPullRefreshListView != null) {
                    mPullRefreshListView.onRefreshComplete(false, true);
                }
            }
        }, 1000L);
    }

}
