package com.belrebex.qoffice.biz.im;
import android.Manifest;
import android.app.Application;
import android.media.AudioManager;
import android.net.Uri;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.internal.DebouncingOnClickListener;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;
import com.belrebex.base.core.db.entity.CustomSmileEntity;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.LogUtils;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.widget.fonticon.FontIconTextView;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.AppContext;
import com.belrebex.component.ComponentManager;
import com.belrebex.component.thread.executor.BackgroundExecutor;
import com.belrebex.core.error.EmojiUtil;
import com.belrebex.core.widget.ZanIconfont;
import com.belrebex.core.widget.audio.AudioRecorderButton;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.im.adapter.ChatAddAdapter;
import com.belrebex.qoffice.biz.im.adapter.ChatMessageAdapter;
import com.belrebex.qoffice.biz.im.adapter.EmojAdapter;
import com.belrebex.qoffice.biz.im.entity.ChatMessageItem;
import com.belrebex.qoffice.biz.im.bean.MentionSpan;
import com.belrebex.qoffice.biz.im.data.Conversation;
import com.belrebex.qoffice.biz.im.data.impl.ChatConversation;
import com.belrebex.qoffice.biz.im.fragment.InputFragment;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.im.model.SmileMessageVo;
import com.belrebex.qoffice.biz.im.model.SmileVo;
import com.belrebex.qoffice.biz.im.redpacket.RedPacketView;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.open.OrgTypeManager;
import com.belrebex.qoffice.biz.openaccount.model.OpenAccountVo;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;

import net.htmlparser.jericho.Element;
import net.htmlparser.jericho.HTMLElementName;
import net.htmlparser.jericho.Source;

public class ChatDetailActivity extends SwipeBackActivity implements RedPacketView {

    public static int activeChatState = -1;

    private ListView listView;
    private String cid;
    private int chatType;
    private int mPendingType;
    private String chatName;
    private GroupVo group;
    private UserVo contactUser;
    private ChatAddAdapter mAddAdapter;
    private ChatMessageAdapter mMessageAdapter;
    private Conversation chatData;
    private View emojiLayout;
    private View emojiLayout2;
    private EditText inputEdit;
    private Button sendButton;
    private InputFragment inputFragment;
    private View mAddButton;
    private View mEmojiButton;
    private View bottomBarView;
    private TextView mUnreadView;
    private ZanIconfont mZanIcon;
    private AudioRecorderButton mRecorderButton;
    private AudioManager audioManager;
    private int mFirstVisibleIndex;

    private boolean mIsAtPending;
    private List<MessageVo> mMessageList = new ArrayList<>();
    private List<ChatMessageItem> atItems = new ArrayList<>();
    private ArrayList<MentionSpan> mMentionSpans = new ArrayList<>();
    @BindView(com.belrebex.hbcy.R.id.chat_detail_right)
    FontIconTextView mDetailView;
    @BindView(com.belrebex.hbcy.R.id.chat_detail_phone)
    FontIconTextView mPhoneView;
    @BindView(com.belrebex.hbcy.R.id.chat_detail_security)
    FontIconTextView mSecurityView;
    @BindView(com.belrebex.hbcy.R.id.chat_smile_layout)
    View mFaceLayout;
    //添加文件、图片等布局
    @BindView(com.belrebex.hbcy.R.id.chat_detail_gridview)
    View mAddLayout;
    @BindView(com.belrebex.hbcy.R.id.cd_switchlayout)
    KPSwitchPanelLinearLayout mPanelLy;
    private Timer mTimer;
    private int lastIndex = -1;
    private boolean isInputLocked;//语音锁
    private long locateTime;
    private int keyboardHeight = 0;
    private EmojAdapter mEmojAdapter;
    @BindView(com.belrebex.hbcy.R.id.zan_image)
    ImageView mZanImage;
    private Random mRandom;
    private boolean hasGroupDetail;
    private boolean isVoiceMode;
    private boolean inputLocked;
    private boolean isSpeakerOn;

    private OpenAccountVo mOpenAccountVo;
    private Uri mImageUri;
    public List<CustomSmileEntity> mCustomSmiles;

    /**
     * Expects inputFragment, cid, chatData and listView to be set before it runs; every listener
     * in the input bar is wired here.
     */
    private void initViews() {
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
                    if (mRandom == null) {
                        // The seed is currentTimeMillis % 7, so only seeds 0 to 6 occur. The
                        // Random is built once and reused on later taps.
                        mRandom = new Random(System.currentTimeMillis() % 7);
                    }
                    // The index 0 to 2 picks the zan variant. onFinish reuses it to index
                    // EmojiUtil.zanSmileKeys, zanSmileTexts and zanSmileImages, so those arrays
                    // need at least three entries in the same order as zan1 to zan3.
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
                    // The image starts at 10dp square and the scale below grows it up to 15 times,
                    // about 150dp. That matches the 150dp the list travels.
                    int height = AppUtils.dipToPx(AppContext.getApplication(), 10);
                    ViewGroup.LayoutParams layoutParams = mZanImage.getLayoutParams();
                    layoutParams.width = height;
                    layoutParams.height = height;
                    mZanImage.setLayoutParams(layoutParams);
                    int distance = AppUtils.dipToPx(AppContext.getApplication(), 150);
                    int padding = getResources()
                            .getDimensionPixelOffset(com.belrebex.base.R.dimen.activity_horizontal_margin);
                    // Moves the list up from -padding to -(padding + 150dp) over 3 seconds. It has
                    // no fill-after, so the list snaps back when its animation is cleared.
                    TranslateAnimation translate = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                            Animation.ABSOLUTE, -padding, Animation.ABSOLUTE,
                            -(getResources().getDimensionPixelOffset(com.belrebex.base.R.dimen.activity_horizontal_margin)
                                    + distance));
                    translate.setInterpolator(new LinearInterpolator());
                    translate.setDuration(3000);
                    listView.startAnimation(translate);
                    mZanImage.setVisibility(View.VISIBLE);

                    AnimationSet set = new AnimationSet(true);
                    // The pivot is the bottom-right corner (1f, 1f relative to self), so the image
                    // grows up and to the left. Fill-after holds the enlarged size.
                    ScaleAnimation anim = new ScaleAnimation(1, 15, 1, 15, ScaleAnimation.RELATIVE_TO_SELF, 1f,
                            ScaleAnimation.RELATIVE_TO_SELF, 1f);
                    anim.setFillAfter(true);
                    anim.setDuration(3000);
                    // A ±10° wobble around the centre, 80 ms per swing, reversing and repeating
                    // without end (-1). Only clearAnimation in onFinish or onCancel stops it.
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
                    // A press of 10 percent or less sends no message.
                    if (p > 10) {
                        final SmileVo smileVo = new SmileVo(EmojiUtil.zanSmileKeys[mFirstVisibleIndex],
                                EmojiUtil.zanSmileTexts[mFirstVisibleIndex]);
                        smileVo.setPercent(p);
                        smileVo.isAnimate = true;
                        SmileMessageVo message = new SmileMessageVo();
                        message.smileVo = smileVo;
                        message.sendTime = AccountManager.getInstance().getServerTime();
                        ((ChatConversation) chatData).addMessage(message, 0L, "", 12, false, false);
                        mMessageList.add(message);
                        mMessageAdapter.notifyDataSetChanged();
                        listView.clearAnimation();
                        chatData.sendSmileMessage("", smileVo, isVoiceMode);
                        ViewGroup.LayoutParams param = mZanImage.getLayoutParams();
                        // Size in dp = percent × 150 / 100, using integer division, with a 40dp
                        // floor. For example, p = 60 gives 90dp, while p = 20 gives 30dp and is
                        // raised to 40dp.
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
                        an.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Clearing isAnimate and refreshing the adapter lets the list draw
                                // the smile message in its resting state once the overlay is
                                // hidden.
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
                    // Cancelling resets both the list and the image animations and hides the image
                    // without sending anything.
                    mZanImage.clearAnimation();
                    listView.clearAnimation();
                    mZanImage.setVisibility(View.GONE);
                }
            });

        }

        mRecorderButton.setAudioFinishRecorderListenter(recorderListener);
        // The tip shows only if at least one first-use flag is still true. Each item then checks
        // its own flag, so a red packet item with its flag cleared shows nothing.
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

                // While voice input is locked, text changes are ignored completely.
                if (isInputLocked) {
                    return;
                }
                String str = s.toString();
                int length = str.length();

                // A paste of more than 10 characters that contains "pinyin.cn" is never kept: the
                // inserted run is cut out of the field, and every non-empty img src in the page it
                // links to is sent as a 190×190 link message.
                if (count > 10 && str.contains("pinyin.cn")) {
                    // tmp keeps everything except the inserted run: the text before start plus the
                    // text after start + count.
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
                    // Both markers must sit past index 0 of the inserted run. If either is missing
                    // or at position 0, nothing is downloaded, but the run is still removed from
                    // the field.
                    if (s1 > 0 && s2 > 0) {
                        final String url = input.substring(s1 + 4, s2);
                        BackgroundExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                // The download and HTML parse happen off the main thread. Each
                                // sendLink is posted back to the main handler, one per img tag in
                                // page order.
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

                    // setText runs this watcher again with the new text, so the return stops the
                    // rest of this pass from working on the old s.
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
                    // Only an insertion (before == 0) that leaves "@" at the end opens the member
                    // picker, with request code 100. Deleting back to a trailing "@" does not open
                    // it.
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
                        // Deleting one character (before == 1) at the end offset of the last
                        // mention removes that whole mention. The field is rebuilt from the text
                        // before span.start and the text after span.end, and the caret moves to
                        // the end.
                        if (1 == before && start == end) {
                            String temp = inputEdit.getText().toString();
                            text = temp.substring(0, start1).concat(temp.substring(end, temp.length()));
                        }
                        // Drops every mention whose text no longer appears in the field. They are
                        // collected first and removed after the loop, so the list is not changed
                        // while it is being iterated.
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
                // An empty field forgets all mention spans.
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

        // Returning false lets the EditText still handle the touch for focus and caret.
        inputEdit.setOnTouchListener((view, event) -> onInputTouch(view, event));

        if (bottomBarView != null) {
            bottomBarView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    Analytics.onEvent(AnalyticsEvents.CHAT_BIDA_CLICK);
                    if (group != null) {
                        openBidaMsgInput();
                    } else {
                        BidaMsgInputActivity.startForResult(ChatDetailActivity.this, cid, chatType, 107);
                    }
                }
            });
        }

        mEmojiButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The emoji and add buttons follow the same four branches. In the last branch the
                // panel already shows this layout, so it is hidden and focus goes back to the
                // input.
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
                // The requesting flag is set before the permission dialog and cleared only when a
                // result is emitted.
                setPermissionRequesting(true);

                new RxPermissions(ChatDetailActivity.this).request(new String[] {
                        Manifest.permission.RECORD_AUDIO }).subscribe(granted -> {
                    setPermissionRequesting(false);
                    if (granted) {
                        Analytics.onEvent(AnalyticsEvents.CHAT_VOICE_CLICK);

                        // Voice mode toggles only when the permission is granted; a denial leaves
                        // the mode unchanged.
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
                // Runs after every add-button tap, whichever branch was taken.
                hideSendIcon();
            }
        });

        // A non-empty draft from getNickname is restored through parseSmiles.
        String draft = chatData.getNickname();
        if (!TextUtils.isEmpty(draft)) {
            inputEdit.setText(EmojiUtil.parseSmiles(this, draft));
            inputEdit.setSelection(draft.length());
            hideSendIcon();
        }

        // The "text" extra is applied after the draft, so it replaces it.
        String t = getIntent().getStringExtra("text");
        if (t != null) {
            inputEdit.setText(t);
            inputEdit.setSelection(t.length());
            KPSwitchConflictUtil.showKeyboard(mPanelLy, inputEdit);
        }
        if (mAddAdapter != null) {
            mAddAdapter.notifyDataSetChanged();
        }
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

        if (hasGroupDetail && bottomBarView != null) {
            bottomBarView.setVisibility(View.GONE);
        }

        // Runs last, so a read-only conversation hides the header actions, input and bottom bar
        // whatever the earlier steps set.
        if (DataRegistry.getInstance().getImRepository().isReadOnly(cid)) {
            mPhoneView.setVisibility(View.GONE);
            mDetailView.setVisibility(View.GONE);
            mSecurityView.setVisibility(View.GONE);
            inputFragment.setInputVisibility(View.GONE);
            bottomBarView.setVisibility(View.GONE);

        }
    }

    private boolean onInputTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideAddLayout();
            hideFaceLayout();
            hideSendIcon();
            resetInputState();
        }
        return false;
    }

    /**
     * Only ever shows the send button; an empty field leaves the buttons as they are.
     */
    private void updateSendButtonState2() {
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
        mFaceLayout.setVisibility(View.VISIBLE);
        // The smile panel is rebuilt on first use or when the keyboard height differs from the one
        // it was built for; keyboardHeight caches that height.
        if (keyboardHeight != KeyboardUtil.getValidPanelHeight(this) || mEmojAdapter == null) {
            keyboardHeight = KeyboardUtil.getValidPanelHeight(this);
            initSmilePanel();
        }

        showPanel(mFaceLayout.getId());
    }

    private void loadCustomSmiles() {
        // Loads only once. A null result from the repository leaves an empty list, and later calls
        // do nothing.
        if (mCustomSmiles == null) {
            mCustomSmiles = new ArrayList<>();
            List<CustomSmileEntity> smiles = DataRegistry.getInstance().getImMessageRepository().getCustomSmiles();
            if (smiles != null) {
                mCustomSmiles.addAll(smiles);
            }

        }
    }

}
