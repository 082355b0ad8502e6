/*
 * Shows one stored mail message and the actions a user can take on it. The account, uid and folder
 * come from the launching Intent; the LocalMessage is loaded through MailManager, the header views
 * are filled, and the body and attachment list are rendered after a background load. The header
 * and bottom bar offer reply, forward, quick reply, delete, mark unread, star, memo scheduling,
 * and chat, phone or "youban" actions with the mail's participants, which first resolve addresses
 * to contact users. Previous and next buttons walk the switchBeans list from the caller: a switch
 * clears the views, then a Handler message delayed by 300 ms swaps the Intent and reruns
 * reloadMail. Fields such as localMessage, messageInfo, attachmentIndexes and mailAddresses are
 * written by the load path and read later by the click handlers, so those handlers depend on a
 * completed load.
 */
package com.belrebex.mail.activity.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fsck.k9.mail.Address;
import com.fsck.k9.mail.Flag;
import com.fsck.k9.mail.Message.RecipientType;
import com.fsck.k9.mail.MessagingException;
import com.fsck.k9.mail.Part;
import com.fsck.k9.mail.internet.MessageExtractor;
import com.fsck.k9.mail.internet.MimeUtility;
import com.sankuai.waimai.router.Router;
import com.belrebex.base.core.model.DiskVo;
import com.belrebex.base.core.model.MailShareVO;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.LogUtils;
import com.belrebex.base.core.util.NetworkUtils;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.util.UserSession;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.dialog.DialogItem2;
import com.belrebex.base.core.widget.dialog.ListDialog;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.event.MailEvent;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.component.helpers.FileUtils;
import com.belrebex.component.helpers.JsonUtils;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.component.task.callback.TaskCallback;
import com.belrebex.component.widget.scrollview.ScrollListView;
import com.belrebex.mail.Account;
import com.belrebex.mail.R;
import com.belrebex.mail.activity.MailBaseActivity;
import com.belrebex.mail.activity.detail.adapter.AttachmentAdapter;
import com.belrebex.mail.manager.AccountSettingHelper;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.mail.model.MailContentType;
import com.belrebex.mail.model.MailDraft;
import com.belrebex.mail.other.MailWebView;
import com.belrebex.mail.other.MailWebViewClient;
import com.belrebex.mail.other.NonLockingScrollView;
import com.belrebex.mail.store.AttachmentInfo2;
import com.belrebex.mail.store.LocalAttachmentPart;
import com.belrebex.mail.store.LocalMessage;
import com.belrebex.mail.store.MessageInfoLoader;
import com.belrebex.mail.util.FileUtil;
import com.belrebex.mail.util.HtmlTextUtil;
import com.belrebex.mail.util.MailTextUtil;
import com.belrebex.mail.util.MailUtil;
import com.belrebex.mail.validator.EmailValidator;
import com.belrebex.mail.vo.MessageViewInfo;
import com.belrebex.mail.vo.MessageViewInfo.MessageViewContainer;
import com.belrebex.mail.vo.PeopleListVo;
import com.belrebex.mail.vo.ScheduleAttach;
import com.belrebex.mail.vo.SwitchBean;
import com.belrebex.router.model.IUserVo;
import com.belrebex.router.service.ContactService;
import com.belrebex.router.service.MailFeatureService;
import com.belrebex.router.service.MemoNavigator;

import de.greenrobot.event.EventBus;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableObserver;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.htmlparser.jericho.Element;
import net.htmlparser.jericho.Source;

import org.apache.commons.io.IOUtils;

/**
 * Uses helpers inherited from MailBaseActivity (runTask, runTaskInPool, showLoading, hideLoading,
 * isPageClosed, showToast, cancelTask) and registers itself as the click listener of every action
 * view, so onClick is the single dispatch point for the screen's buttons.
 */
public class MailDetailActivity extends MailBaseActivity {

    /**
     * Holds this activity, set in onCreate; the background code in downloadAndOpenAttachment and
     * buildShareInfo uses it to reach the content resolver and the app directories.
     */
    private Context context;
    private Account account;
    private String folderName;
    /**
     * Reloaded from MailManager in several places (setupMailView, reloadAttachmentList,
     * refreshMessageBody), so each reload replaces the instance that the click handlers read.
     */
    private LocalMessage localMessage;
    /**
     * Set from the Intent and overwritten before a previous or next switch; findAdjacentMail looks
     * up the current position in switchBeans by this value.
     */
    private String mailUid;
    /**
     * fontMail moves to the previous entry of switchBeans through findAdjacentMail(false) and
     * nextMail to the following one; setupMailView disables whichever has no neighbour.
     */
    @BindView(R.id.fontMail)
    FontIcon fontMail;
    @BindView(R.id.nextMail)
    FontIcon nextMail;

    @BindView(R.id.detail_scrollview)
    NonLockingScrollView detailScrollview;
    /**
     * Quick reply input at the bottom; loadMailHeaders sets its hint and setupMailView's
     * TextWatcher recolours the underline and the send button from its content.
     */
    @BindView(R.id.et_mail_detail_restore)
    EditText etMailDetailRestore;
    @BindView(R.id.bottom_line)
    View bottomLine;
    @BindView(R.id.action_youban)
    View actionYouban;
    @BindView(R.id.action_chat)
    View actionChat;
    @BindView(R.id.action_phone)
    View actionPhone;
    @BindView(R.id.tv_mail_detail_all_people)
    TextView tvMailDetailAllPeople;
    @BindView(R.id.ll_attachment)
    LinearLayout llAttachment;
    @BindView(R.id.tv_mail_detail_subject)
    TextView tvMailDetailSubject;
    @BindView(R.id.tv_mail_detail_time)
    TextView tvMailDetailTime;
    @BindView(R.id.tv_mail_detail_send)
    TextView tvMailDetailSend;
    @BindView(R.id.tv_mail_detail_attachment_top)
    TextView tvMailDetailAttachmentTop;
    @BindView(R.id.tv_mail_detail_attachment_top_font)
    FontIcon tvMailDetailAttachmentTopFont;
    @BindView(R.id.tv_mail_detail_attachment_bottom)
    TextView tvMailDetailAttachmentBottom;
    @BindView(R.id.lv_mail_detail_attachment)
    ScrollListView lvMailDetailAttachment;
    @BindView(R.id.webView_divider)
    View webViewDivider;
    @BindView(R.id.mail_detail_webview)
    MailWebView mailDetailWebview;
    /**
     * Despite the name, this bar button opens showMoreMenu, which offers both mark-unread and star
     * or unstar.
     */
    @BindView(R.id.set_unread)
    View barSetUnread;
    @BindView(R.id.reply_quick)
    View barReplyQuick;
    @BindView(R.id.reply_or_forward)
    View barReplyOrForward;
    @BindView(R.id.delete_mail)
    View barDeleteMail;
    /**
     * Hidden by reloadMail when MailUtil.getFolderType returns 3, 4, 5 or 6; otherwise it opens
     * memo creation with the mail attached.
     */
    @BindView(R.id.schedule_mail)
    View schedule_mail;
    /**
     * Shows quick reply send progress; sendQuickReply publishes 50 and then 100 and hides the bar
     * on success or error.
     */
    @BindView(R.id.progress_mail)
    ProgressBar progressMail;
    @BindView(R.id.quick_send)
    Button quickSend;
    /**
     * Visible exactly when the message has Flag.FLAGGED, set on load and updated right away by
     * toggleStar before the server call finishes.
     */
    @BindView(R.id.tv_mail_detail_star)
    ImageView tv_mail_detail_star;
    /**
     * Its measured height is subtracted when scrolling to the attachment section, so the section
     * is not hidden under the bar.
     */
    @BindView(R.id.top_bar)
    View topBar;

    private MailManager mailManager;

    private MessageViewInfo messageInfo;

    /**
     * Filled by loadMailHeaders; header taps, the hint and the share info all read
     * fromAddresses[0], so this code needs at least one From address.
     */
    private Address[] fromAddresses;
    private Address[] toAddresses;
    private Address[] ccAddresses;
    private String subject;
    //邮件中所有人的邮箱地址
    private List<String> mailAddresses;

    /**
     * Written just before each sendQuickReply call, from the input box, a preset quick reply or
     * the custom dialog.
     */
    private String replyText;
    /**
     * HTML body of the first container; shown in the web view and parsed by buildShareInfo for img
     * tags.
     */
    private String messageText;

    /**
     * Maps attachment list row positions to indexes in container.attachments, keeping only parts
     * with no Content-ID. Example: attachments [inline, fileA, inline, fileB] give [1, 3], so
     * tapping row 1 downloads container.attachments.get(3).
     */
    private List<Integer> attachmentIndexes;
    private MailWebViewClient webViewClient;

    /**
     * Ordered list of mails the user can step through; it is passed unchanged into each switch
     * Intent so the order stays the same across switches.
     */
    private ArrayList<SwitchBean> switchBeans;
    /**
     * Numeric id of the signed-in user, parsed from UserSession; used to exclude that user from
     * recipient lists.
     */
    private long currentUid;

    /**
     * Starts with an empty switch list, so both previous and next buttons end up disabled.
     */
    public static void start(Activity activity, Account account, String uid, String folderName) {
        startWithSwitchBeans(activity, account, uid, folderName, new ArrayList<SwitchBean>());
    }

    /**
     * Uses request code 10000; deleteMail returns RESULT_OK with the deleted message's "uid" extra
     * so the caller can update its list.
     */
    public static void startWithSwitchBeans(Activity activity, Account account, String uid, String folderName, ArrayList<SwitchBean> switchBeans) {
        Intent intent = new Intent(activity, MailDetailActivity.class);
        intent.putExtra("Account", account);
        intent.putExtra("uid", uid);
        intent.putExtra("folderName", folderName);
        intent.putExtra("SwitchBean", switchBeans);
        activity.startActivityForResult(intent, 10000);
    }
    /**
     * Cache from email address to contact user, filled by queryPeopleThenAct and read through
     * buildUserMapById; entries build up over repeated queries.
     */
    private Map<String, IUserVo> usersByMail = new HashMap<>();

    /**
     * Sender entries from the last buildPeopleList call, passed to PeopleListActivity next to the
     * full list.
     */
    ArrayList<PeopleListVo> fromPeople = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_detail);
        context = this;
        // Views must be bound before reloadMail, because setupMailView and loadMailHeaders write
        // to them right away.
        ButterKnife.bind(this);
        reloadMail();
    }

    /**
     * Shared by onCreate and the switch Handler: the Intent extras are read first, so the rest of
     * the chain uses the new account, uid and folder. A failure anywhere in setupMailView,
     * including header parsing, finishes the activity.
     */
    private void reloadMail() {
        readIntentExtras();
        initCommonViews();
        mailManager = MailManager.getInstance();
        try {
            setupMailView();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }

        // Only hides the schedule button here; this method never sets it back to visible.
        int folderType = MailUtil.getFolderType(folderName);
        if (folderType == 3 ||
                folderType == 4 ||
                folderType == 5 ||
                folderType == 6) {
            schedule_mail.setVisibility(View.GONE);
        }
    }

    /**
     * Runs before a delayed switch so the old mail's subject, sender, body and attachments are not
     * shown during the 300 ms wait; stopLoading halts any web view load still in progress.
     */
    private void clearViews() {
        tvMailDetailSubject.setText("");
        tvMailDetailSend.setText("");
        tvMailDetailAttachmentTop.setText("");
        mailDetailWebview.stopLoading();
        mailDetailWebview.setText("");
        tvMailDetailAttachmentBottom.setText("");
        lvMailDetailAttachment.setAdapter(null);
        llAttachment.setVisibility(View.GONE);
    }

    /**
     * 读取并初始化intent传递过来的数据
     */
    public void readIntentExtras() {
        Intent intent = getIntent();
        try {
            account = (Account) intent.getSerializableExtra("Account");
            mailUid = intent.getStringExtra("uid");
            folderName = intent.getStringExtra("folderName");
            currentUid = Long.valueOf(UserSession.getInstance().getUserId());
            currentUser = Router.getService(ContactService.class, "").getUserByUid(currentUid);
            if (getIntent().hasExtra("SwitchBean")) {
                // Unchecked cast; the extra is put as an ArrayList<SwitchBean> by
                // startWithSwitchBeans and by the switch code in onClick.
                switchBeans = (ArrayList<SwitchBean>) getIntent().getSerializableExtra("SwitchBean");
            } else {
                switchBeans = new ArrayList<SwitchBean>();
            }
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * 初始化布局以及设置数据
     *
     * @throws Exception
     */
    private void setupMailView() throws Exception {

        localMessage = MailManager.getInstance().getMessage(account, folderName, mailUid);
        if (localMessage.isSet(Flag.FLAGGED)) {
            tv_mail_detail_star.setVisibility(View.VISIBLE);
        } else {
            tv_mail_detail_star.setVisibility(View.GONE);
        }

        // MailEvent type 15 with this uid is posted on every open, whether or not the mail was
        // already seen.
        MailEvent event = new MailEvent(15);
        event.uid = mailUid;
        EventBus.getDefault().post(event);
        if (!localMessage.isSet(Flag.SEEN)) { // 标记已读
            // Passes the folder name of the message's local folder, not the folderName extra, to
            // markAsRead.
            mailManager.markAsRead(account, localMessage.getLocalFolder().getName(), mailUid, null);
        }
        loadMailHeaders();

        webViewDivider.setVisibility(View.VISIBLE);

        tvMailDetailSend.setOnClickListener(this);
        tvMailDetailAllPeople.setOnClickListener(this);
        quickSend.setOnClickListener(this);
        tvMailDetailAttachmentTop.setOnClickListener(this);

        actionPhone.setOnClickListener(this);
        actionChat.setOnClickListener(this);
        actionYouban.setOnClickListener(this);
        barSetUnread.setOnClickListener(this);
        barReplyQuick.setOnClickListener(this);
        barReplyOrForward.setOnClickListener(this);
        barDeleteMail.setOnClickListener(this);
        schedule_mail.setOnClickListener(this);
        nextMail.setOnClickListener(this);
        fontMail.setOnClickListener(this);

        // findAdjacentMail is called once per direction; with a one-entry list or a uid missing
        // from it, both buttons are disabled.
        if (findAdjacentMail(true) == null) {
            nextMail.setEnabled(false);
        } else {
            nextMail.setEnabled(true);
        }
        if (findAdjacentMail(false) == null) {
            fontMail.setEnabled(false);
        } else {
            fontMail.setEnabled(true);
        }

        etMailDetailRestore.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only recolours: a whitespace-only text still turns the controls brand-coloured,
                // but onClick checks the trimmed text and shows the empty text dialog instead of
                // sending.
                if (s != null && !TextUtils.isEmpty(s.toString())) {
                    bottomLine.setBackgroundColor(getResources().getColor(R.color.c_brand));
                    quickSend.setTextColor(getResources().getColor(R.color.c_brand));
                } else {
                    bottomLine.setBackgroundColor(getResources().getColor(R.color.c_gray2));
                    quickSend.setTextColor(getResources().getColor(R.color.c_gray2));
                }
            }
        });
    }

    /**
     * moreMenu and quickReplyMenu are rebuilt on each open so their labels are current;
     * emptyTextDialog is created once and reused; customReplyDialog is rebuilt each time the
     * custom entry is picked.
     */
    private ListDialog moreMenu;
    private ListDialog quickReplyMenu;
    private CommonDialog customReplyDialog;
    private CommonDialog emptyTextDialog;

    /**
     * The menu is created on first use and kept; positions 0, 1 and 2 of the reply_or_forward
     * array map to reply, reply all and forward. The isShowing check stops a second show on a
     * double tap.
     */
    private void showReplyMenu() {
        if (replyMenu == null) {
            replyMenu = new ListDialog(MailDetailActivity.this, getResources().getStringArray(R.array.reply_or_forward), new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    switch (position) {
                        case 0:
                            Analytics.onEvent(AnalyticsEvents.MAIL_DETAIL_REPLY);
                            MailWriteActivity.startReply(MailDetailActivity.this, account, localMessage, false, null);
                            break;
                        case 1:
                            Analytics.onEvent(AnalyticsEvents.MAIL_DETAIL_REPLY_ALL);
                            MailWriteActivity.startReply(MailDetailActivity.this, account, localMessage, true, null);
                            break;
                        case 2:
                            Analytics.onEvent(AnalyticsEvents.MAIL_DETAIL_FORWARD);
                            MailWriteActivity.startForward(MailDetailActivity.this, account, localMessage, null);
                            break;
                    }
                    replyMenu.dismiss();
                }
            });
        }
        if (!replyMenu.isShowing()) {
            replyMenu.show();
        }
    }

    private ListDialog replyMenu;

    /**
     * Resolves the address through MailManager; a null result gives "", an empty personal part
     * falls back to the bare address. Example: a resolved address with personal "Ann" returns
     * "Ann", and one with no personal returns its address.
     */
    public String getDisplayName(Address address) {
        MailManager mailManager = MailManager.getInstance();
        Address resolved = mailManager.resolveAddress(address);
        if (resolved == null) {
            return "";
        }
        if (TextUtils.isEmpty(resolved.getPersonal())) {
            return resolved.getAddress();
        }
        return resolved.getPersonal();
    }

    /**
     * Builds the address list, the subject (or the no-subject string), the sent time and the
     * sender label. The sender name is then passed through MailFeatureService.formatMail, and the
     * quick reply hint is sized to its length. It ends by starting the background body load, so
     * anything that throws earlier stops the body from loading.
     */
    private void loadMailHeaders() throws MessagingException {
        fromAddresses = localMessage.getFrom();
        toAddresses = localMessage.getRecipients(RecipientType.TO);
        ccAddresses = localMessage.getRecipients(RecipientType.CC);
        // 总的邮箱
        mailAddresses = new ArrayList<>();
        for (Address address : fromAddresses) {
            mailAddresses.add(address.getAddress());
        }
        for (Address address : toAddresses) {
            mailAddresses.add(address.getAddress());
        }
        for (Address address : ccAddresses) {
            mailAddresses.add(address.getAddress());
        }

        subject = localMessage.getSubject();
        if (TextUtils.isEmpty(subject)) {
            subject = getString(R.string.general_no_subject);
        }
        tvMailDetailSubject.setText(subject);
        tvMailDetailTime.setText(formatSentTime(localMessage.getSentDate()));
        tvMailDetailSend.setText(getDisplayName(fromAddresses[0]));
        if (tvMailDetailSend.getText() != null) {
            MailFeatureService mailFeatureService = Router.getService(MailFeatureService.class, "");
            String s = mailFeatureService.formatMail(tvMailDetailSend.getText().toString());
            tvMailDetailSend.setText(s);
        }
        // The hint template receives the unformatted display name, while the sender label above
        // shows the formatMail result.
        String template = getString(R.string.mail_detail_fast_send);
        template = String.format(template, getDisplayName(fromAddresses[0]));
        SpannableString originalWord = new SpannableString(template);
        // Font size in sp is 350 divided by the template length, clamped to 8..15. Example: length
        // 20 gives 17, clamped to 15; length 30 gives 11; length 50 gives 7, clamped to 8.
        int textSize = 350 / template.length();
        if (textSize > 15)
            textSize = 15;
        if (textSize < 8)
            textSize = 8;
        originalWord.setSpan(new AbsoluteSizeSpan(textSize, true), 0, originalWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        etMailDetailRestore.setHint(new SpannedString(originalWord));

        loadMessageContent();
    }

    /**
     * A one-element array carries the first container from doInBackground to onSuccess, because
     * the anonymous callback can only capture an effectively final local. The task name
     * "loadMessageContent" matches the cancelTask call in onDestroy. An empty container list makes
     * get(0) throw in the background, which lands in onError and shows the server failure toast.
     */
    private void loadMessageContent() {
        final MessageViewContainer[] containers = new MessageViewContainer[1];
        runTaskInPool("loadMessageContent", "loadMessageContent", 1, new TaskCallback<Void>() {

            @Override
            public Void doInBackground() throws Exception {
                messageInfo = MessageInfoLoader.load(MailDetailActivity.this, localMessage);
                // Also stores messageInfo, which buildShareInfo and downloadMissingAttachments
                // later check and read.
                containers[0] = messageInfo.containers.get(0);
                return super.doInBackground();
            }

            @Override
            public void onSuccess(Void result) {
                if (containers[0] != null)
                    try {
                        showMessageContent(containers[0]);
                    } catch (MessagingException e) {
                        e.printStackTrace();
                    }
                // Runs even when rendering threw, so missing inline parts are fetched and
                // refreshMessageBody renders the body again once they arrive.
                downloadMissingAttachments(false);
                super.onSuccess(result);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(MailDetailActivity.this, getString(R.string.req_server_fail));
                super.onError(e);
            }

        });
    }

    /**
     * Picks the preferred MIME part and falls back to the other type with a conversion: HTML mode
     * turns a plain part into HTML, TEXT mode strips an HTML part to text. It returns "" when
     * neither part exists or for any other content type; sendQuickReply only calls it with HTML.
     */
    private String extractBody(com.fsck.k9.mail.Message message, MailContentType mailContentType) throws MessagingException {
        if (mailContentType == MailContentType.HTML) {
            Part part = MimeUtility.findFirstPartByMimeType(message, "text/html");
            if (part != null) {
                return MessageExtractor.getTextFromPart(part);
            } else {
                Part altPart = MimeUtility.findFirstPartByMimeType(message, "text/plain");
                if (altPart != null) {
                    String text = MessageExtractor.getTextFromPart(altPart);
                    return HtmlTextUtil.textToHtml(text);
                }
            }
        } else if (mailContentType == MailContentType.TEXT) {
            Part textPart = MimeUtility.findFirstPartByMimeType(message, "text/plain");
            if (textPart != null) {
                return MessageExtractor.getTextFromPart(textPart);
            } else {
                Part htmlPart = MimeUtility.findFirstPartByMimeType(message, "text/html");
                if (htmlPart != null) {
                    String html = MessageExtractor.getTextFromPart(htmlPart);
                    return HtmlTextUtil.htmlToText(html);
                }
            }
        }
        return "";
    }

    /**
     * Skips all work once the page is closed. It resets the web view, installs a client built from
     * the root part, loads the body, then fills the attachment views. countNonInlineAttachments
     * must run before the listeners are used, because it refills attachmentIndexes, which the row
     * click handler indexes.
     */
    private void showMessageContent(MessageViewContainer messageViewContainer) throws MessagingException {
        if (isPageClosed()) {
            return;
        }
        mailDetailWebview.reset();
        webViewClient = (MailWebViewClient) MailWebViewClient.create(messageViewContainer.rootPart);
        mailDetailWebview.setWebViewClient(webViewClient);

        messageText = messageViewContainer.text;
        // Images are switched off only when there is text and MailTextUtil asks for blocking; this
        // method never switches them on.
        if (messageText != null && MailTextUtil.shouldBlockImages(messageText)) {
            setImagesBlocked(true);
        }
        mailDetailWebview.setText(messageText);


        // countNonInlineAttachments loads the message info again on this thread, separately from
        // the container passed in.
        int count = countNonInlineAttachments();
        if (count == 0) {
            tvMailDetailAttachmentTopFont.setVisibility(View.GONE);
            llAttachment.setVisibility(View.GONE);
        } else {
            llAttachment.setVisibility(View.VISIBLE);
            tvMailDetailAttachmentTop.setText(count + "");
            tvMailDetailAttachmentTopFont.setVisibility(View.VISIBLE);
            tvMailDetailAttachmentBottom.setText(String.format(getString(R.string.mail_detail_attachment), count));
            // filterContentAttachments uses the same no-Content-ID rule as
            // countNonInlineAttachments, adding null checks, so adapter rows line up with
            // attachmentIndexes.
            AttachmentAdapter adapter = new AttachmentAdapter(MailDetailActivity.this, filterContentAttachments(messageViewContainer.attachments));
            lvMailDetailAttachment.setAdapter(adapter);
            // Long-pressing a row deletes its cached copy, found at the same hashed path the click
            // handler uses: the app directory, the download folder, the hash of the uri, then the
            // extension of the attachment name. The toast is shown whatever delete() returns.
            lvMailDetailAttachment.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    AttachmentInfo2 attachment = filterContentAttachments(messageViewContainer.attachments).get(position);
                    String fileName = EncryptUtils.hash(attachment.uri.toString());
                    String savedPath = FileUtils.getAppDirPath(MailDetailActivity.this) + File.separator + "mailDwonlaod" + File.separator + fileName + "." + FileUtils.getExtension(attachment.name);
                    File targetFile = new File(savedPath);
                    targetFile.delete();
                    showToast("del success");
                    return true;
                }
            });

            lvMailDetailAttachment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                    // Ignores taps on rows that have no index entry, which also covers the empty
                    // list before countNonInlineAttachments has run.
                    if (attachmentIndexes == null || attachmentIndexes.size() <= position) {
                        return;
                    }
                    currentAttachmentIndex = position;
                    // The row title's tag is only tested for null: null goes straight to a
                    // download, and a non-null tag leads to the cache path being recomputed from
                    // the uri hash.
                    String savedPath = (String) ((TextView) view.findViewById(R.id.tv_title)).getTag();
                    if (savedPath != null) {
                        AttachmentInfo2 attachment = filterContentAttachments(messageViewContainer.attachments).get(position);
                        String fileName = EncryptUtils.hash(attachment.uri.toString());
                        String saveDir = FileUtils.getAppDirPath(MailDetailActivity.this)
                                + File.separator + "mailDwonlaod"
                                + File.separator;
                        savedPath = saveDir + fileName + "." + FileUtils.getExtension(attachment.name);
                        File targetFile = new File(savedPath);
                        // A cached file opens at once in the reader; otherwise the content uri is
                        // copied into the cache in the background, and if that copy fails the
                        // attachment is downloaded from the server instead.
                        if (targetFile.exists()) {
                            MailFeatureService mailFeatureService = Router.getService(MailFeatureService.class, "");
                            mailFeatureService.startReader(MailDetailActivity.this, savedPath, attachment.name, attachment.size);
                        } else {
                            final String finalSaveDir = saveDir;
                            final String finalSavedPath = savedPath;
                            runTask("copy", new TaskCallback<Void>() {

                                @Override
                                public Void doInBackground() throws Exception {
                                    File saveFile = new File(finalSavedPath);
                                    // The directory and an empty file are created before copying,
                                    // since FileOutputStream cannot create missing parent folders.
                                    if (!saveFile.exists()) {
                                        ensureDirectory(finalSaveDir);
                                        saveFile.createNewFile();
                                    }
                                    InputStream inputStream = getContentResolver().openInputStream(attachment.uri);
                                    OutputStream outputStream = new FileOutputStream(saveFile);
                                    IOUtils.copy(inputStream, outputStream);
                                    outputStream.flush();
                                    inputStream.close();
                                    return super.doInBackground();
                                }

                                @Override
                                public void onSuccess(Void result) {
                                    MailFeatureService mailFeatureService = Router.getService(MailFeatureService.class, "");
                                    mailFeatureService.startReader(MailDetailActivity.this, finalSavedPath, attachment.name, attachment.size);
                                    super.onSuccess(result);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    downloadAndOpenAttachment();
                                    super.onError(e);
                                }
                            });
                        }
                    } else {
                        downloadAndOpenAttachment();
                    }
                }
            });
        }

    }

    private void ensureDirectory(String dir) {
        if (!TextUtils.isEmpty(dir)) {
            File dirFile = new File(dir);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
        }
    }

    private IUserVo currentUser;// 当前用户

    /**
     * Row position of the last tapped attachment; downloadAndOpenAttachment maps it through
     * attachmentIndexes to the index in container.attachments.
     */
    private int currentAttachmentIndex;

    /**
     * 下载并打开附件
     */
    public void downloadAndOpenAttachment() {
        showLoading();
        Observable.create(new ObservableOnSubscribe<Pair<String, File>>() {
            @Override
            public void subscribe(ObservableEmitter<Pair<String, File>> emitter) throws Exception {

                String saveDir = FileUtils.getAppDirPath(context)
                        + File.separator + "mailDwonlaod";
                File folder = new File(saveDir);
                if (!folder.exists()) {
                    folder.mkdirs();
                }

                LocalMessage localMessage = MailManager.getInstance().getMessage(account, folderName, mailUid);
                MessageViewContainer container = MessageInfoLoader.load(context, localMessage).containers.get(0);
                // Two-step lookup: row position, then attachmentIndexes, then the index in the
                // freshly loaded container's attachments. This relies on the reloaded list having
                // the same order as the one behind the adapter.
                AttachmentInfo2 attachmentInfo = container.attachments.get(attachmentIndexes.get(currentAttachmentIndex));
                LocalAttachmentPart attachmentPart = (LocalAttachmentPart) attachmentInfo.part;
                LocalMessage localMessage1 = attachmentPart.getMessage();
                MailManager.getInstance().downloadAttachment(account, localMessage1, attachmentInfo.part, null);

                // Same hashed name as the click handler's cache path, so a later tap finds this
                // file and opens it without downloading again.
                String fileName = EncryptUtils.hash(attachmentInfo.uri.toString()) + "." + FileUtils.getExtension(attachmentInfo.name);
                File targetFile = FileUtil.createFile(new File(saveDir), fileName);
                InputStream is = context.getContentResolver().openInputStream(attachmentInfo.uri);
                OutputStream os;
                os = new FileOutputStream(targetFile);
                IOUtils.copy(is, os);
                os.flush();
                os.close();
                if (is != null) {
                    is.close();
                }
                if (targetFile == null) {
                    emitter.onError(new FileNotFoundException());
                } else {
                    emitter.onNext(new Pair<>(fileName, targetFile));
                    emitter.onComplete();
                }
            }
        }).compose(RxSchedulers.observableTransformer()).subscribeWith(new io.reactivex.observers.DisposableObserver() {
            @Override
            public void onNext(Object o) {
                Pair pair = (Pair) o;
                hideLoading();
                MailFeatureService mailFeatureService = Router.getService(MailFeatureService.class, "");
                mailFeatureService.startReader(MailDetailActivity.this, ((File) pair.second).getPath(), (String) pair.first, ((File) pair.second).length());
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                showToast("文件下载失败请重试");
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Keeps non-null attachments that have a part and no Content-ID, so inline content parts drop
     * out. A null or empty input is returned as the same object, so a null list stays null.
     */
    private List<AttachmentInfo2> filterContentAttachments(List<AttachmentInfo2> attachments) {
        if (attachments == null || attachments.size() == 0) {
            return attachments;
        }
        List<AttachmentInfo2> filteredList = new ArrayList<>();
        for (AttachmentInfo2 attachment : attachments) {
            if (attachment != null && attachment.part != null && attachment.part.getContentId() == null) {
                filteredList.add(attachment);
            }
        }

        return filteredList;
    }

    /**
     * Inverts the flag: blocking images means telling the web view not to load them.
     */
    public void setImagesBlocked(boolean blocked) {
        mailDetailWebview.setLoadImages(!blocked);
    }

    /**
     * Written by sendQuickReply when quoting is on; if building the draft throws, the previous
     * value (null on the first send) is passed to sendMail.
     */
    private MailDraft draft;

    /**
     * 获取除正文以外的PeopleListVo集合 from to cc
     */
    private ArrayList<PeopleListVo> buildPeopleList() {
        ArrayList<PeopleListVo> mResultList = new ArrayList<>();
        ArrayList<PeopleListVo> toList = new ArrayList<>();
        ArrayList<PeopleListVo> ccList = new ArrayList<>();
        // Side effect: fromPeople is replaced here, so onClick must call this before reading
        // fromPeople.
        ArrayList<PeopleListVo> fromList = toPeopleList(fromAddresses, 4);
        fromPeople = fromList;
        if (fromList != null && fromList.size() > 0) {
            mResultList.add(new PeopleListVo(getString(R.string.message_compose_from_hint)));
            mResultList.addAll(fromList);
        }

        if (toAddresses != null && toAddresses.length > 0) {
            toList = toPeopleList(toAddresses, 2);
        }

        if (ccAddresses != null && ccAddresses.length > 0) {
            ccList = toPeopleList(ccAddresses, 3);
        }

        if ((toList == null || toList.size() == 0) && (ccList == null || ccList.size() == 0)) {
            toList = new ArrayList<>();
            PeopleListVo peopleListVo = new PeopleListVo();
            peopleListVo.setEmail(account.getEmail());
            peopleListVo.setName(currentUser.getName());
            peopleListVo.setType(2);
            toList.add(peopleListVo);
        }

        if (toList != null && toList.size() > 0) {
            mResultList.add(new PeopleListVo(getString(R.string.message_compose_to_hint)));
            mResultList.addAll(toList);
        }

        if (ccList != null && ccList.size() > 0) {
            mResultList.add(new PeopleListVo(getString(R.string.message_compose_cc_hint_people)));
            mResultList.addAll(ccList);
        }
        return mResultList;
    }

    /**
     * 转换为PeopleListVo的集合
     */
    private ArrayList<PeopleListVo> toPeopleList(Address[] toOrCcAddresses, int type) {
        if (toOrCcAddresses.length == 1 && toOrCcAddresses[0].getAddress() == null) {
            return null;
        }
        ArrayList<PeopleListVo> listVos = new ArrayList<>();
        PeopleListVo listVo;
        for (Address address : toOrCcAddresses) {
            if (EmailValidator.isValidEmail(address.getAddress())) {
                listVo = new PeopleListVo();
                if (!TextUtils.isEmpty(address.getAddress())) {
                    listVo.setEmail(address.getAddress());
                } else {
                    listVo.setEmail("");
                }
                if (!TextUtils.isEmpty(address.getPersonal())) {
                    listVo.setName(address.getPersonal());
                } else {
                    listVo.setName("");
                }
                listVo.setType(type);
                listVos.add(listVo);
            }
        }
        return listVos;
    }

    /**
     * Called after request code 1000 returns: it reloads the message and replaces the adapter with
     * the filtered attachments. It leaves attachmentIndexes and the count labels as they were, and
     * any exception is only printed.
     */
    protected void reloadAttachmentList() {
        try {
            localMessage = MailManager.getInstance().getMessage(account, folderName, mailUid);
            MessageViewContainer container = MessageInfoLoader.load(this, localMessage).containers.get(0);
            AttachmentAdapter adapter = new AttachmentAdapter(MailDetailActivity.this, filterContentAttachments(container.attachments));
            lvMailDetailAttachment.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 10002 passes the returned user ids to MemoNavigator.startCallForIds; 10003 creates a
     * reminder for the picked users minus the current one, with the mail described as
     * ScheduleAttach JSON. Both need RESULT_OK, but 1000 reloads the attachment list whatever the
     * result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10002) {
                long[] ids = data.getLongArrayExtra("uids");
                List<Long> uids = new ArrayList<>();
                for (long id : ids) {
                    uids.add(id);
                }
                MemoNavigator memoNavigator = Router.getService(MemoNavigator.class, "");
                memoNavigator.startCallForIds(this, uids);
            } else if (requestCode == 10003) {
                ArrayList<IUserVo> users = new ArrayList<>();
                Serializable serializableUsers = data.getSerializableExtra("data");
                if (serializableUsers != null) {
                    users = removeCurrentUser((ArrayList<IUserVo>) serializableUsers);
                }

                ScheduleAttach scheduleAttach = new ScheduleAttach(localMessage.getSubject(), localMessage.getAccount().getEmail(), localMessage.getUid(), folderName);
                String json = AppUtils.toJson2(scheduleAttach);
                MemoNavigator memoNavigator = Router.getService(MemoNavigator.class, "");
                // An empty subject is replaced by the no-subject string for the reminder title;
                // the JSON keeps the raw subject.
                memoNavigator.createNewRemindActivityForMail(MailDetailActivity.this, TextUtils.isEmpty(localMessage.getSubject()) ? getString(R.string.mail_no_subject) : localMessage.getSubject(), users, json);
            }
        }
        if (requestCode == 1000) {
            reloadAttachmentList();
        }
    }

    /**
     * Removes only the first entry whose uid equals currentUid and returns the same list, now
     * changed. The == compares unboxed primitive longs, so it is a numeric comparison.
     */
    private ArrayList<IUserVo> removeCurrentUser(ArrayList<IUserVo> users) {
        int size = users.size();
        for (int i = 0; i < size; i++) {
            if (Long.valueOf(users.get(i).getUid()) == currentUid) {
                users.remove(i);
                return users;
            }
        }
        return users;
    }

    /**
     * sourceId is the hash of the sender address, uid and folder name, with the sent time in
     * milliseconds appended. The share object is returned without images when there are no
     * containers or attachments. Otherwise img src values are paired with attachments by position,
     * each attachment copied to the cache under its uri hash. Example: 3 img tags and 2
     * attachments give 2 images; 1 img tag and 3 attachments give 1. Any exception is logged and
     * null returned, and callers pass that null on as is.
     */
    private MailShareVO buildShareInfo() {
        try {
            // Re-reads the From addresses from the message, replacing the array loadMailHeaders
            // set.
            fromAddresses = localMessage.getFrom();
            String sourceId = EncryptUtils.hash(fromAddresses[0].getAddress() + localMessage.getUid() + localMessage.getLocalFolder().getName()) + localMessage.getSentDate().getTime();
            MailShareVO shareVO = new MailShareVO(sourceId, getDisplayName(fromAddresses[0]), fromAddresses[0].getAddress(), messageText, localMessage.getSubject(), localMessage.getPreview(), localMessage.getSentDate().getTime());

            if (messageInfo == null || messageInfo.containers == null || messageInfo.containers.size() <= 0) {
                return shareVO;
            }
            Source source = new Source(messageText);
            List<Element> elements = source.getAllElements("img");
            List<String> images = new ArrayList<>();
            for (Element element : elements) {
                String src = element.getAttributeValue("src");
                if (!TextUtils.isEmpty(src) && src.startsWith("")) {
                    images.add(src);
                }
            }
            List<AttachmentInfo2> list = messageInfo.containers.get(0).attachments;
            int index = 0;
            if (list == null || list.size() <= 0) {
                return shareVO;
            }

            ArrayList<DiskVo> diskVos = new ArrayList<>();
            for (AttachmentInfo2 info : list) {
                // Stops when every img src has been used, so extra attachments are never copied.
                if (index >= images.size()) {
                    break;
                }
                InputStream file = context.getContentResolver().openInputStream(info.uri);
                File newFile = new File(FileUtils.getCacheDirPath(MailDetailActivity.this), EncryptUtils.hash(info.uri.toString()));
                FileUtils.writeStreamToFile(file, newFile);
                // A copy that produced no file still uses up its image name, so the next
                // attachment is paired with the next src.
                if (!newFile.exists()) {
                    index++;
                    continue;
                }
                DiskVo diskVo = new DiskVo();
                diskVo.setFileName(images.get(index));
                diskVo.setFilePath(newFile.getAbsolutePath());
                diskVos.add(diskVo);
                index++;
            }
            shareVO.images = diskVos;
            return shareVO;
        } catch (Exception e) {
            LogUtils.logException("", "getMailShareVO error ", e);
            return null;
        }
    }

    /**
     * Dispatches by view id; the webview_* ids reuse the same actions as the bottom bar.
     * super.onClick runs after every branch, including ids this method does not handle.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_mail_detail_all_people) {
            Analytics.onEvent(AnalyticsEvents.MAIL_DETAIL_ALL_PEOPLE);
            // buildPeopleList runs before fromPeople is read in the next call, because Java
            // evaluates arguments left to right and the list build refreshes fromPeople.
            ArrayList<PeopleListVo> list = buildPeopleList();
            PeopleListActivity.start(this, account, list, fromPeople, localMessage.getSubject(), buildShareInfo());

        } else if (id == R.id.webview_response) {
            MailWriteActivity.startReply(this, account, localMessage, false, null);
        } else if (id == R.id.webview_response_all) {
            MailWriteActivity.startReply(this, account, localMessage, true, null);
        } else if (id == R.id.webview_transmit) {
            MailWriteActivity.startForward(this, account, localMessage, null);
        } else if (id == R.id.webview_delete) {
            deleteMail(localMessage);
        } else if (id == R.id.webview_unread) {
            // markAsUnread only starts an async request and finish() follows at once, so its
            // callbacks may run after the activity has begun finishing.
            markAsUnread();
            finish();
        } else if (id == R.id.quick_send) {
            // The trimmed text decides whether to send, but the untrimmed text is sent; the box is
            // cleared before the send task starts.
            if (!TextUtils.isEmpty(etMailDetailRestore.getText().toString().trim())) {
                replyText = etMailDetailRestore.getText().toString();
                etMailDetailRestore.setText("");
                sendQuickReply();
            } else {
                showEmptyTextDialog();
            }
        } else if (id == R.id.tv_mail_detail_attachment_top) { // 附件
            Analytics.onEvent(AnalyticsEvents.MAIL_DETAIL_ATTACHMENT);
            runTask("scroll", "scroll", new TaskCallback<Void>() {
                @Override
                public Void doInBackground() throws Exception {

                    // Target y is the scroll content height minus the attachment list height, the
                    // bottom label and the top bar (the "- +" is plain subtraction). Example:
                    // content 3000, list 400, label 50, bar 150 gives 2400.
                    detailScrollview.smoothScrollTo(0, detailScrollview.getChildAt(0).getMeasuredHeight() - lvMailDetailAttachment.getMeasuredHeight() - tvMailDetailAttachmentBottom.getMeasuredHeight() - +topBar.getMeasuredHeight());
                    return super.doInBackground();
                }
            });

        } else if (id == R.id.tv_mail_detail_send) {// 查看邮件发件人的人员信息
            // Strips at most one leading and one trailing double quote from the display name
            // before opening the contact page. Example: "\"Ann Lee\"" becomes "Ann Lee".
            String name = getDisplayName(fromAddresses[0]);
            if (name.startsWith("\""))
                name = name.substring(1);
            if (name.endsWith("\""))
                name = name.substring(0, name.length() - 1);
            Router.getService(ContactService.class, "").startPersonDetailActivityForMail(this, fromAddresses[0].getAddress(), name);

        } else if (id == R.id.action_chat) {
            queryPeopleThenAct(R.id.action_chat);

        } else if (id == R.id.action_phone) {
            queryPeopleThenAct(R.id.action_phone);

        } else if (id == R.id.action_youban) {
            queryPeopleThenAct(R.id.action_youban);

        } else if (id == R.id.set_unread) {
            showMoreMenu();
        } else if (id == R.id.reply_quick) {
            Analytics.onEvent(AnalyticsEvents.MAIL_QUICK_REPLY);
            // Each quick reply string becomes a DialogItem2 whose getText returns it. The custom
            // entry opens a dialog whose confirm sends the typed text; the cancel entry only
            // dismisses; any other entry is sent as the reply, with analytics for options A and B.
            List<DialogItem2> dialogItems = new ArrayList<>();
            for (String s : getResources().getStringArray(R.array.mail_quick_repy)) {
                DialogItem2 item2 = new DialogItem2() {
                    @Override
                    public void onSelected() {
                        if (getString(R.string.custom).equals(getText())) {
                            Analytics.onEvent(AnalyticsEvents.MAIL_QUICK_REPLY_CUSTOM);
                            customReplyDialog = new CommonDialog(MailDetailActivity.this);
                            customReplyDialog.setTitle(getString(R.string.custom));
                            final EditText text = new EditText(MailDetailActivity.this);
                            text.setTextSize(16);
                            text.setHint(getString(R.string.mail_hint));
                            text.setBackgroundColor(Color.WHITE);
                            text.setGravity(Gravity.CENTER_VERTICAL);
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AppUtils.dimensionToPx((Context) MailDetailActivity.this, 50));
                            text.setLayoutParams(params);
                            customReplyDialog.setCustomView(text);
                            customReplyDialog.setConfirmListener(new CommonDialog.OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    Analytics.onEvent(AnalyticsEvents.MAIL_QUICK_REPLY_CUSTOM_SEND);
                                    String s = text.getText().toString();
                                    replyText = s;
                                    sendQuickReply();
                                    quickReplyMenu.dismiss();
                                }
                            });
                            customReplyDialog.setCancelListener(new CommonDialog.OnCancelListener() {
                                @Override
                                public void onCancel() {
                                    quickReplyMenu.dismiss();
                                }
                            });
                            customReplyDialog.show();
                        } else if (!getString(R.string.cancel).equals(getText())) {
                            replyText = getText();
                            if (getString(R.string.mail_quickRepy_a).equals(replyText)) {
                                Analytics.onEvent(AnalyticsEvents.MAIL_QUICK_REPLY_OPTION_A);
                            } else if (getString(R.string.mail_quickRepy_b).equals(replyText)) {
                                Analytics.onEvent(AnalyticsEvents.MAIL_QUICK_REPLY_OPTION_B);
                            }
                            sendQuickReply();
                        }
                        // Also runs right after the custom dialog is shown, so the list closes
                        // behind it; the dialog's confirm and cancel listeners dismiss it again.
                        quickReplyMenu.dismiss();
                    }

                    @Override
                    public String getText() {
                        return s;
                    }
                };
                dialogItems.add(item2);
            }
            quickReplyMenu = new ListDialog(this, dialogItems, false);
            quickReplyMenu.show();
        } else if (id == R.id.reply_or_forward) {
            Analytics.onEvent(AnalyticsEvents.MAIL_DETAIL_REPLY_OR_FORWARD);
            showReplyMenu();
        } else if (id == R.id.delete_mail) {
            deleteMail(localMessage);
        } else if (id == R.id.schedule_mail) {
            Analytics.onEvent(AnalyticsEvents.MAIL_DETAIL_SCHEDULE);
            // Builds the same ScheduleAttach as the reminder flow, but serialises it with
            // JsonUtils.toJson and opens memo creation.
            ScheduleAttach scheduleAttach = new ScheduleAttach(localMessage.getSubject(), localMessage.getAccount().getEmail(), localMessage.getUid(), folderName);
            String json = JsonUtils.toJson(scheduleAttach);
            MemoNavigator memoNavigator = Router.getService(MemoNavigator.class, "");
            memoNavigator.navigateToCreateMemo(this, localMessage.getSubject(), json);
        } else if (id == R.id.fontMail) {
            // mailUid is updated first so a quick second tap finds its neighbour from the new
            // position. removeMessages(1) drops a pending switch, so a burst of taps loads only
            // the last target. The Intent carries the bean's own account and folder with the same
            // switchBeans list.
            SwitchBean bean = findAdjacentMail(false);
            if (bean != null) {
                mailUid = bean.uid;
                // 清空view
                clearViews();
                // 延迟重新加载邮件
                handler.removeMessages(1);
                Intent intent = new Intent(context, MailDetailActivity.class);
                intent.putExtra("Account", bean.mAccount);
                intent.putExtra("uid", bean.uid);
                intent.putExtra("folderName", bean.folderName);
                intent.putExtra("SwitchBean", switchBeans);

                Message message = handler.obtainMessage(1);
                message.obj = intent;
                handler.sendMessageDelayed(message, 300);
            }
        } else if (id == R.id.nextMail) {
            // Same switch sequence as the previous button, moving forward in switchBeans.
            SwitchBean bean = findAdjacentMail(true);
            if (bean != null) {
                mailUid = bean.uid;
                // 清空view
                clearViews();
                // 延迟重新加载邮件
                handler.removeMessages(1);
                Intent intent = new Intent(context, MailDetailActivity.class);
                intent.putExtra("Account", bean.mAccount);
                intent.putExtra("uid", bean.uid);
                intent.putExtra("folderName", bean.folderName);
                intent.putExtra("SwitchBean", switchBeans);
                Message message = handler.obtainMessage(1);
                message.obj = intent;
                handler.sendMessageDelayed(message, 300);
            }
        }
        super.onClick(v);

    }

    /**
     * The task name includes the action id, so chat, phone and youban requests are tracked as
     * separate tasks. Each address in mailAddresses is resolved through ContactService in the
     * background and found users are cached in usersByMail; onSuccess runs the chosen action and
     * hides the loading view.
     */
    private void queryPeopleThenAct(final int id) {
        runTaskInPool("queryPeople" + id, "queryPeople" + id, 1, new TaskCallback<Object>() {

            @Override
            public void onStart() {
                showLoading();
                super.onStart();
            }

            @Override
            public Object doInBackground() throws Exception {
                if (mailAddresses.size() > 0) {
                    for (int i = 0; i < mailAddresses.size(); i++) {
                        IUserVo userVo = Router.getService(ContactService.class, "").getUserByMail(mailAddresses.get(i));
                        if (userVo != null) {
                            usersByMail.put(mailAddresses.get(i), userVo);
                        }
                    }
                }
                return super.doInBackground();
            }

            @Override
            public void onSuccess(Object result) {
                if (id == R.id.action_chat) {
                    openChatWithRecipients();
                } else if (id == R.id.action_phone) {
                    openSmsCompose();
                } else if (id == R.id.action_youban) {
                    openYoubanWithRecipients();
                }
                hideLoading();
            }

        });

    }

    /**
     * Includes the current user when they were resolved from an address, since collectRecipients
     * is called with true.
     */
    private void openSmsCompose() {
        Analytics.onEvent(AnalyticsEvents.MAIL_DETAIL_PHONE);
        List<IUserVo> recipients = collectRecipients(true);

        MailUtil.startCall(this, recipients, currentUser, subject, false);
    }

    /**
     * Users come from buildUserMapById, so several addresses of one user count once. With
     * containUser false, the current user is removed by id; remove(currentUid) autoboxes to Long
     * and matches the map's keys.
     */
    private List<IUserVo> collectRecipients(boolean containUser) {
        List<IUserVo> recipients = new ArrayList<>();
        Map<Long, IUserVo> usersMap = buildUserMapById();
        if (!containUser) {
            usersMap.remove(currentUid);
        }
        recipients.addAll(usersMap.values());
        return recipients;
    }

    // 收件人和发件人全选
    private void openChatWithRecipients() {
        // The list is filled before usersMap.remove(currentUid), so the list passed to startChat
        // still holds the current user if they were resolved.
        MailShareVO shareVO = buildShareInfo();
        Analytics.onEvent(AnalyticsEvents.MAIL_DETAIL_CHAT);
        List<IUserVo> list = new ArrayList<>();
        Map<Long, IUserVo> usersMap = buildUserMapById();
        list.addAll(usersMap.values());
        usersMap.remove(currentUid);
        MailUtil.startChat(this, list, currentUser, subject, false, shareVO);
    }

    private void openYoubanWithRecipients() {
        Analytics.onEvent(AnalyticsEvents.MAIL_DETAIL_YOUBAN);
        List<IUserVo> recipients = collectRecipients(true);
        MailFeatureService mailFeatureService = Router.getService(MailFeatureService.class, "");
        mailFeatureService.goYban(this, recipients, currentUser, subject, folderName, localMessage.getAccount().getEmail(), localMessage.getUid(), false);
    }

    /**
     * Keyed by user id, so when two addresses resolve to the same id, the one visited later
     * replaces the earlier one.
     */
    private Map<Long, IUserVo> buildUserMapById() {
        final Map<Long, IUserVo> ids = new HashMap<>();
        for (IUserVo user : usersByMail.values()) {
            ids.put(user.getUserId(), user);
        }
        return ids;
    }

    /**
     * The dialog is built once with a confirm listener that does nothing; its title and a freshly
     * inflated text view are set again on each show.
     */
    public void showEmptyTextDialog() {
        if (emptyTextDialog == null) {
            emptyTextDialog = new CommonDialog(this, new CommonDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                }
            });
        }
        emptyTextDialog.setTitle(getString(R.string.quick_send_no_text_title));
        TextView tv = (TextView) View.inflate(this, R.layout.dialog_text_view, null);
        tv.setText(getString(R.string.quick_send_no_text_tip));
        emptyTextDialog.setCustomView(tv);
        emptyTextDialog.show();
    }

    /**
     * Runs in the "mailTask" pool with publishProgress(0, 50) before sending and (0, 100) after.
     * The subject comes from the displayed subject view, so a mail with no subject uses the
     * localized placeholder; the first MailWriteActivity.PREFIX_PATTERN match is removed.
     * Recipients are localMessage.getFrom() only. When the account setting says to quote, the HTML
     * body (or converted plain text) is quoted in prefix style through a draft.
     */
    private void sendQuickReply() {
        runTaskInPool("mailTask", "sendMail", 2, new TaskCallback<Void>() {
            @Override
            public void onStart() {
                progressMail.setVisibility(View.VISIBLE);
                progressMail.setProgress(0);
                super.onStart();
            }

            @Override
            public Void doInBackground() throws Exception {
                publishProgress(0, 50);
                String subject = "";
                if (!TextUtils.isEmpty(tvMailDetailSubject.getText().toString())) {
                    subject = MailWriteActivity.PREFIX_PATTERN.matcher(tvMailDetailSubject.getText().toString()).replaceFirst("");
                    if (!subject.toLowerCase(Locale.US).startsWith("") && !subject.startsWith(getString(R.string.reply_pre))) {
                        subject = getString(R.string.reply_pre) + subject;
                    }
                }
                AccountSettingHelper helper = new AccountSettingHelper(account);
                if (helper.shouldQuoteOriginal()) {
                    try {
                        String text = extractBody(localMessage, MailContentType.HTML);
                        draft = MailUtil.buildReplyDraft(MailDetailActivity.this, localMessage, text, MailWriteActivity.QuoteStyle.PREFIX);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    MailManager.getInstance().sendMail(MailDetailActivity.this, subject, replyText, account, localMessage.getFrom(), draft, true);
                } else {
                    MailManager.getInstance().sendMail(MailDetailActivity.this, subject, replyText, account, localMessage.getFrom(), null, true);
                }
                publishProgress(0, 100);
                return super.doInBackground();
            }

            @Override
            public void onProgress(long loaded, long total, Object... objects) {
                // Only the total argument is used as the progress value, so publishProgress(0, 50)
                // shows 50.
                progressMail.setProgress((int) total);
                super.onProgress(loaded, total, objects);
            }

            @Override
            public void onSuccess(Void result) {
                // Toasts are skipped while finishing, but the progress bar is still hidden in both
                // outcomes.
                if (!isFinishing())
                    ToastUtils.showRes(MailDetailActivity.this, R.string.send_sms_success);
                progressMail.setVisibility(View.GONE);
                super.onSuccess(result);
            }

            @Override
            public void onError(Throwable e) {
                if (!isFinishing())
                    ToastUtils.showRes(MailDetailActivity.this, R.string.send_sms_fail);
                progressMail.setVisibility(View.GONE);
                super.onError(e);
            }

        });
    }

    /**
     * The pattern comes from a string resource and is formatted in the default locale.
     */
    private String formatSentTime(Date sentDate) {
        SimpleDateFormat sdf = new SimpleDateFormat(getString(R.string.mail_detail_time));
        return sdf.format(sentDate);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels tasks by the names they were started under, such as "loadMessageContent"; the
        // send, delete and flag tasks are not cancelled here.
        cancelTask("checkAndAddAttachment");
        cancelTask("loadMessageContentForPic");
        cancelTask("loadMessageContent");
    }

    /**
     * Wraps the blocking download loop in a Completable; nothing runs until subscribe, and
     * threading is applied by the caller's completableTransformer.
     */
    private Completable prepareAttachmentDownload(final MessageViewContainer container, final int size) {
        return Completable.create(emitter -> MailDetailActivity.this.downloadAttachmentsTo(size, container, emitter));
    }

    /**
     * Walks the first size attachments and downloads only inline local parts whose body is
     * missing. Once the page is closed no new downloads start, though the loop still runs to the
     * end. A failed download is ignored so the others proceed, and the emitter completes after the
     * loop.
     */
    private void downloadAttachmentsTo(int size, MessageViewContainer container, CompletableEmitter completableEmitter) throws Exception {
        for (int i = 0; i < size; i++) {
            AttachmentInfo2 attachment = container.attachments.get(i);
            if (needsAttachmentDownload(attachment) && !isPageClosed()) {
                // The cast is safe only because needsAttachmentDownload has checked isLocalPart
                // first.
                LocalAttachmentPart part = (LocalAttachmentPart) attachment.part;
                LocalMessage messageForPart = part.getMessage();
                try {
                    MailManager.getInstance().downloadAttachment(account, messageForPart, attachment.part, null);
                } catch (Exception e) {
                }
            }
        }
        completableEmitter.onComplete();
    }

    /**
     * Returns early when there is no message, the message is already marked X_DOWNLOADED_FULL, or
     * there are no containers or attachments. Only a manual trigger shows the loading view;
     * loadMessageContent passes false. On completion the body is rendered again so fetched inline
     * parts appear.
     */
    private void downloadMissingAttachments(final boolean manualTrigger) {
        if (localMessage == null || localMessage.isSet(Flag.X_DOWNLOADED_FULL) || (messageInfo == null || messageInfo.containers == null || messageInfo.containers.size() <= 0)) {
            return;
        }
        final MessageViewContainer[] containers = {messageInfo.containers.get(0)};

        final MessageViewContainer container = containers[0];
        if (container == null || container.attachments == null) {
            return;
        }

        final int size = container.attachments.size();
        if (size == 0) {
            return;
        }

        if (manualTrigger)
            showLoading();

        prepareAttachmentDownload(container, size).compose(RxSchedulers.completableTransformer()).subscribe(new CompletableObserver() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                refreshMessageBody();
            }
        });
    }

    /**
     * Reloads the message and resets only the body text after inline parts were downloaded,
     * leaving header and attachment views alone. hideLoading pairs with a manual trigger's
     * showLoading, and exceptions are ignored so a failed refresh keeps the old body.
     */
    public void refreshMessageBody() {
        if (isPageClosed())
            return;
        hideLoading();
        try {
            localMessage = MailManager.getInstance().getMessage(account, folderName, mailUid);
            webViewDivider.setVisibility(View.VISIBLE);
            MessageViewContainer container = MessageInfoLoader.load(this, localMessage).containers.get(0);
            messageText = container.text;
            mailDetailWebview.setText(messageText);
        } catch (Exception e) {
        }
    }

    // 附件列表下标
    private int countNonInlineAttachments() {
        if (attachmentIndexes == null) {
            attachmentIndexes = new ArrayList<>();
        } else {
            attachmentIndexes.clear();
        }
        if (localMessage == null) {
            return 0;
        }
        int count = 0;
        try {
            MessageViewContainer container = MessageInfoLoader.load(this, localMessage).containers.get(0);
            if (container == null || container.attachments == null)
                return 0;

            int size = container.attachments.size();
            for (int i = 0; i < size; i++) {
                Part part = container.attachments.get(i).part;
                if (part.getContentId() == null) {
                    attachmentIndexes.add(i);
                    count++;
                }
            }
        } catch (MessagingException e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * All three must hold: the part has a Content-ID (inline content), its body is null, and it is
     * a LocalAttachmentPart. The checks short-circuit left to right.
     */
    private boolean needsAttachmentDownload(AttachmentInfo2 attachmentInfo) {
        return attachmentInfo.part.getContentId() != null
                && bodyMissing(attachmentInfo)
                && isLocalPart(attachmentInfo);
    }

    private boolean bodyMissing(AttachmentInfo2 attachmentInfo) {
        return attachmentInfo.part.getBody() == null;
    }

    private boolean isLocalPart(AttachmentInfo2 attachmentInfo) {
        return attachmentInfo.part instanceof LocalAttachmentPart;
    }

    /**
     * 删除邮件
     */
    private void deleteMail(final LocalMessage lm) {
        final List<LocalMessage> messages = new ArrayList<>();
        messages.add(lm);
        final String uid = lm.getUid();
        runTask("delMessages", "delMessages", new TaskCallback<Void>() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public Void doInBackground() throws Exception {
                try {
                    mailManager.deleteMessages(messages);
                } catch (MessagingException e) {
                    e.printStackTrace();
                }
                return super.doInBackground();
            }

            @Override
            public void onSuccess(Void result) {
                Intent intent = new Intent();
                intent.putExtra("uid", uid);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * MailManager reports through the callback: onStart shows loading, onFinish and onError hide
     * it, and onSuccess posts MailEvent type 1 with the uid. A MessagingException thrown while
     * starting the call is only printed.
     */
    private void markAsUnread() {
        try {
            mailManager.markAsUnread(account, localMessage, folderName, new TaskCallback<Void>() {
                @Override
                public void onStart() {
                    showLoading();
                }

                @Override
                public void onFinish() {
                    hideLoading();
                }

                @Override
                public void onError(Throwable e) {
                    hideLoading();
                }

                @Override
                public void onSuccess(Void result) {
                    MailEvent event = new MailEvent(1);
                    event.uid = localMessage.getUid();
                    EventBus.getDefault().post(event);
                }
            });
        } catch (MessagingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilt on each call so the second item reads unflag or flag from the current FLAGGED state.
     * When offline, the menu is shown again and nothing runs. The toast after starring is picked
     * by comparing the item label fixed when the menu was built.
     */
    public void showMoreMenu() {
        String itemName2 = localMessage.isSet(Flag.FLAGGED) ? getString(R.string.mail_menu_cancle_flag) : getString(R.string.mail_menu_flag);
        final String[] menuitems = {getString(R.string.mail_more_unread), itemName2};
        moreMenu = new ListDialog(context, getResources().getString(R.string.mail_more_flag), menuitems, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!NetworkUtils.isConnected(MailDetailActivity.this)) {
                    showToastRes(R.string.mail_net_work_error);
                    moreMenu.show();
                    return;
                }

                switch (position) {
                    case 0:
                        // 标记未读
                        Analytics.onEvent(AnalyticsEvents.MAIL_DETAIL_MARK_UNREAD);
                        markAsUnread();
                        moreMenu.dismiss();
                        finish();
                        break;
                    case 1:
                        // 标记星标  或者取消星标
                        Analytics.onEvent(AnalyticsEvents.MAIL_DETAIL_STAR);
                        toggleStar(Flag.FLAGGED);
                        moreMenu.dismiss();
                        // The label was unflag when the mail was starred at build time, so that
                        // case shows the unstar toast and the other the star success toast.
                        if (menuitems[1].equals(getString(R.string.mail_menu_cancle_flag))) {
                            ToastUtils.show(MailDetailActivity.this, getString(R.string.mail_star_field));
                        } else {
                            ToastUtils.show(MailDetailActivity.this, getString(R.string.mail_star_success));
                        }
                        break;

                    default:
                        moreMenu.dismiss();
                        break;
                }
            }
        });
        moreMenu.show();
    }

    /**
     * The intended star state, kept in a field so the async onSuccess can put it in the event.
     */
    private boolean flagged = false;

    /**
     * The star view is updated at once from the opposite of the current FLAGGED state, before the
     * background setFlag call. On success MailEvent type 12 carries the uid and that new state;
     * localMessage itself is not reloaded here.
     */
    private void toggleStar(final Flag flag) {
        flagged = !localMessage.isSet(Flag.FLAGGED);
        if (flagged) {
            tv_mail_detail_star.setVisibility(View.VISIBLE);
        } else {
            tv_mail_detail_star.setVisibility(View.GONE);
        }
        runTaskInPool("mailTask", "setFlag", 2, new TaskCallback<Void>() {

            @Override
            public Void doInBackground() throws Exception {
                mailManager.setFlag(localMessage.getAccount(), localMessage, folderName, flag);
                return super.doInBackground();
            }

            @Override
            public void onSuccess(Void result) {
                MailEvent event = new MailEvent(12);
                event.uid = localMessage.getUid();
                event.flagged = flagged;

                EventBus.getDefault().post(event);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

        });
    }

    // 延迟切换到上一封或下一封邮件
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only messages with what 1 and an Intent object are handled: setIntent must run
            // before reloadMail so readIntentExtras sees the new extras. Returning false lets the
            // Handler's own handleMessage run afterwards.
            if (msg != null && msg.what == 1 && msg.obj instanceof Intent) {
                setIntent((Intent) msg.obj);
                reloadMail();
            }
            return false;
        }
    });

    /**
     * Finds the first entry whose uid equals mailUid and returns its neighbour in the requested
     * direction. Example: uids [a, b, c] with current b give a for previous and c for next; with
     * current c, next is null. A uid not in the list, a null uid or an empty list gives null for
     * both.
     */
    private SwitchBean findAdjacentMail(boolean isNext) {
        if (mailUid == null || switchBeans == null || switchBeans.size() == 0) {
            return null;
        }
        SwitchBean beanLast = null;
        SwitchBean beanNext = null;
        for (int i = 0; i < switchBeans.size(); i++) {
            SwitchBean switchBean = switchBeans.get(i);
            if (mailUid.equals(switchBean.uid)) {
                if (i > 0) {
                    beanLast = switchBeans.get(i - 1);
                } else {
                    beanLast = null;
                }
                if (i + 1 < switchBeans.size()) {
                    beanNext = switchBeans.get(i + 1);
                } else {
                    beanNext = null;
                }
                break;
            }
        }
        if (isNext) {
            return beanNext;
        } else {
            return beanLast;
        }
    }
}
