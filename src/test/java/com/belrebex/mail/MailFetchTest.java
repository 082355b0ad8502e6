/*
 * Runs the mail module against a GreenMail IMAP and SMTP server on local ports. It covers fetching
 * a folder through MailListPresenter and the mail list screen, sending from the write screen and
 * from MailServiceImpl, adding an account, listing folders, deleting selected mails and resending
 * from the outbox. Each test builds an Account that points at the server, drives the code, then
 * idles the paused main looper in 50 ms steps until a condition holds. It then checks what the
 * screen shows and what the server or the local store holds. Tests that save accounts delete them
 * again in finally blocks, so later tests see the same account list.
 */
package com.belrebex.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.util.Pair;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.TextView;

import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.widget.refreshlist.PullToRefreshListView;
import com.belrebex.component.AppContext;
import com.belrebex.core.eventbus.EventConversationChange;
import com.belrebex.mail.activity.detail.MailWaitSendListActivity;
import com.belrebex.mail.activity.detail.MailWriteActivity;
import com.belrebex.mail.activity.list.MailListActivity;
import com.belrebex.mail.activity.setup.FolderListActivity;
import com.belrebex.mail.activity.list.MailListContract;
import com.belrebex.mail.activity.list.MailListPresenter;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.mail.model.MailDraft;
import com.belrebex.mail.store.AttachmentInfo2;
import com.belrebex.mail.store.LocalMessage;
import com.belrebex.mail.store.MailFolder;
import com.belrebex.mail.store.MessageInfoLoader;
import com.belrebex.mail.vo.MailConfig;
import com.belrebex.mail.vo.MailConfigResult;
import com.belrebex.mail.vo.MessageViewInfo;
import com.belrebex.qoffice.UserTaps;
import com.belrebex.router.service.MailFeatureService;
import com.fsck.k9.mail.Address;
import com.fsck.k9.mail.Flag;
import com.sankuai.waimai.router.Router;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

import javax.mail.internet.MimeMessage;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Mail goes through the account's servers (real ones on localhost): the mail list fetches a folder
 * into the device's folder and shows each mail, and the compose screen sends over SMTP.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MailFetchTest {

    /**
     * Started fresh before each test and stopped after it, so received mail never carries over.
     */
    private GreenMail server;

    @Before
    public void startServer() {
        AppContext.init(RuntimeEnvironment.getApplication());
        // Port 0 lets each protocol take a free port; account() and addAccount read the real ports
        // back.
        server = new GreenMail(new ServerSetup[]{new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_IMAP),
                new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP)});
        server.start();
        // One mailbox whose login is its address and whose password is pw; the wrong and changed
        // passwords used in the tests fail against it.
        server.setUser("li@corp.cn", "li@corp.cn", "pw");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Mail list view that records updated mails and the loaded list, and sets done on success or
     * error. Its name hides android.widget.ListView, which later code therefore writes out in
     * full.
     */
    static class ListView implements MailListContract.MailListView {
        final List<LocalMessage> updated = new ArrayList<>();
        List<LocalMessage> loaded;
        boolean done;
        Throwable error;

        public void onMailsLoaded(List<LocalMessage> mails) {
            loaded = mails;
        }

        public void onError(Throwable e) {
            error = e;
            done = true;
        }

        public void onSuccess() {
            done = true;
        }

        public void onMoveCompleted() {
        }

        public void onMailUpdated(LocalMessage mail) {
            updated.add(mail);
        }

        public void onMailsDeleted(List<LocalMessage> mails) {
        }

        public void showLoading() {
        }

        public void hideLoading() {
        }

        public void showToast(String msg) {
        }

        public void showError(String msg) {
        }
    }

    /**
     * Up to 200 rounds of 50 ms, about 10 s. In PAUSED looper mode, main-thread callbacks run only
     * when the looper is idled here.
     */
    private static void await(ListView view) throws InterruptedException {
        for (int i = 0; i < 200 && !view.done; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The store and transport URIs point at the server's chosen IMAP and SMTP ports; only the
     * password varies between tests.
     */
    private Account account(String password) {
        return new Account("li@corp.cn", password, "imap://127.0.0.1:" + server.getImap().getPort(),
                "smtp://127.0.0.1:" + server.getSmtp().getPort());
    }

    @Test
    public void inboxIsFetchedIntoTheDeviceAndShown() throws Exception {
        // Puts one mail into the test mailbox on the server before any fetch.
        GreenMailUtil.sendTextEmail("li@corp.cn", "wang@corp.cn", "周报", "本周完成了云盘", server.getSmtp().getServerSetup());
        Account account = account("pw");
        ListView view = new ListView();
        MailListPresenter presenter = new MailListPresenter(view);

        // The test expects this call to fetch INBOX from the server. The view hears each stored
        // mail in onMailUpdated, and done is set by onSuccess or onError.
        presenter.setFlagged(account, "INBOX", false, null);
        await(view);

        assertEquals(null, view.error);
        assertEquals(1, view.updated.size());
        assertEquals("周报", view.updated.get(0).getSubject());
        assertEquals("wang@corp.cn", view.updated.get(0).getFrom()[0].getAddress());

        // loadMails reads what the fetch stored, and one idle delivers onMailsLoaded.
        presenter.loadMails(account, "INBOX");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, view.loaded.size());
    }

    @Test
    public void wrongPasswordFailsAndStoresNothing() throws Exception {
        Account account = account("wrong");
        ListView view = new ListView();
        new MailListPresenter(view).setFlagged(account, "INBOX", false, null);
        await(view);

        assertTrue(view.error != null);
        assertTrue(view.updated.isEmpty());
        // Nothing unread in the local INBOX shows that the failed login stored no mail.
        assertFalse(account.getLocalStore().getFolder("INBOX").getUnreadMessageCount() > 0);
    }

    @Test
    public void composedMailIsSentToTheRecipientAndKeptAsSent() throws Exception {
        Account account = account("pw");
        // The write screen takes the account through the Account extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MailWriteActivity.class).putExtra("Account", account);
        MailWriteActivity activity = Robolectric.buildActivity(MailWriteActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_to)).setText("Wang <wang@corp.cn>");
        ((EditText) activity.findViewById(R.id.et_subject)).setText("周会");
        UserTaps.type(activity.findViewById(R.id.et_content), "下午三点");
        activity.findViewById(R.id.send).performClick();

        // Sending runs off the main thread. The loop idles the looper until the screen finishes,
        // for at most about 10 s.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        MimeMessage[] received = server.getReceivedMessages();
        assertEquals(1, received.length);
        assertEquals("周会", received[0].getSubject());
        assertEquals("wang@corp.cn", ((javax.mail.internet.InternetAddress) received[0].getAllRecipients()[0]).getAddress());
        // A copy of the sent mail is kept in the account's sent folder in the local store.
        assertEquals(1, account.getLocalStore().getFolder(account.getSentFolderName()).getMessages().size());
    }

    /** The text of a received mail, from its first part when it has several. */
    static String text(MimeMessage mail) throws Exception {
        // A plain text mail gives a String. A multipart mail gives its parts, and the first part
        // holds the body.
        Object content = mail.getContent();
        return content instanceof String ? (String) content
                : ((javax.mail.Multipart) content).getBodyPart(0).getContent().toString();
    }

    /**
     * Clicks send and waits up to about 10 s for the screen to finish, failing the test if it does
     * not.
     */
    static void send(MailWriteActivity activity) throws InterruptedException {
        activity.findViewById(R.id.send).performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void composeWithoutARecipientSendsNothing() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MailWriteActivity.class).putExtra("Account", account("pw"));
        MailWriteActivity activity = Robolectric.buildActivity(MailWriteActivity.class, intent).setup().get();
        // Send is clicked with every field empty.
        activity.findViewById(R.id.send).performClick();
        // A short fixed wait, because no end event is expected. The screen must stay open and the
        // server must receive nothing.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertEquals(0, server.getReceivedMessages().length);
    }

    @Test
    public void openedMailShowsItsBodyAndItsAttachmentOnTheDevice() throws Exception {
        Account account = account("pw");
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "plan.txt");
        Files.write(file.toPath(), "预算 100".getBytes(StandardCharsets.UTF_8));
        MailDraft draft = new MailDraft();
        // The attachment gets a display name different from its file name, so the check below
        // shows which name is used.
        draft.attachmentPath = file.getPath();
        draft.attachmentName = "计划.txt";
        // Sent to the account's own address, so the mail comes back into the same account's INBOX
        // for the fetch below.
        MailManager.getInstance().sendMail(RuntimeEnvironment.getApplication(), "计划", "见附件",
                account, new Address[]{new Address("li@corp.cn", null)}, draft, false);
        ListView view = new ListView();
        new MailListPresenter(view).setFlagged(account, "INBOX", false, null);
        await(view);
        LocalMessage mail = view.updated.get(0);

        // Loads the viewable parts of the fetched mail; the first container holds the body text
        // and the attachments.
        MessageViewInfo.MessageViewContainer container = MessageInfoLoader.load(RuntimeEnvironment.getApplication(), mail).containers.get(0);

        assertTrue(mail.hasAttachments());
        assertEquals("见附件", mail.getPreview());
        assertTrue(com.belrebex.mail.util.HtmlTextUtil.htmlToText(container.text).contains("见附件"));
        assertEquals(1, container.attachments.size());
        AttachmentInfo2 attachment = container.attachments.get(0);
        assertEquals("计划.txt", attachment.name);
        // A null Content-ID marks an ordinary attachment rather than a part referenced inline.
        assertEquals(null, attachment.part.getContentId());
        // The attachment is read through a content URI, and its bytes must be the file's UTF-8
        // text.
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(attachment.uri)) {
            assertEquals("预算 100", new String(org.apache.commons.io.IOUtils.toByteArray(in), StandardCharsets.UTF_8));
        }
    }

    /**
     * Callback for addAccount. errorCode keeps its default of 0 on success, and done is set on
     * either outcome.
     */
    static class Result extends DataCallback2<Void> {
        boolean done;
        int errorCode;

        Result() {
            super(null);
        }

        @Override
        protected void onDataSuccess(Void data) {
            done = true;
        }

        @Override
        public void onException(int errorCode, String errorMsg) {
            this.errorCode = errorCode;
            done = true;
        }
    }

    /**
     * Builds server settings for the local IMAP and SMTP ports, starts adding the account with the
     * given password and waits up to about 10 s for the callback.
     */
    private Result addAccount(String password) throws InterruptedException {
        MailConfig config = new MailConfig();
        config.incomingHost = "127.0.0.1";
        config.incomingPort = server.getImap().getPort();
        config.outgoingHost = "127.0.0.1";
        config.outgoingPort = server.getSmtp().getPort();
        Result result = new Result();
        MailManager.getInstance().addAccount("li@corp.cn", password, 1, null, new MailConfigResult(config), result);
        for (int i = 0; i < 200 && !result.done; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result;
    }

    @Test
    public void loginWithTheServerSettingsSavesTheAccount() throws Exception {
        Result result = addAccount("pw");

        assertEquals(0, result.errorCode);
        Account saved = MailManager.getInstance().getAccount("li@corp.cn");
        assertTrue(saved.isHaveLoginSMTP());
        assertEquals("pw", saved.getStoreUri().split(":")[2].split("@")[0]);
        // Deleted so that later tests see the account list as it was before.
        MailManager.getInstance().deleteAccount(saved);
    }

    @Test
    public void loginWithAWrongPasswordSavesNothing() throws Exception {
        int accounts = MailManager.getInstance().getAccounts().size();
        Result result = addAccount("wrong");

        // A refused login reports ERROR_AUTH and leaves the account count unchanged.
        assertEquals(MailManager.ERROR_AUTH, result.errorCode);
        assertEquals(accounts, MailManager.getInstance().getAccounts().size());
    }

    @Test
    public void notificationMailOfAnotherModuleIsSentFromTheFirstAccount() throws Exception {
        Account account = account("pw");
        // Clears every saved account, so the one saved next is the first and only one.
        for (Account other : MailManager.getInstance().getAccounts()) {
            MailManager.getInstance().deleteAccount(other);
        }
        MailManager.getInstance().saveAccount(account);
        try {
            // Recipients are name and address pairs; the subject and text go to the single pair
            // given here.
            new MailServiceImpl().sendMessage(RuntimeEnvironment.getApplication(),
                    java.util.Collections.singletonList(new Pair<>("Wang", "wang@corp.cn")), "团队提醒", "明天开会");
            // Polls only the server, without idling the main looper, for up to about 10 s.
            for (int i = 0; i < 200 && server.getReceivedMessages().length == 0; i++) {
                Thread.sleep(50);
            }
        } finally {
            // Deleted even if sending fails, so later tests do not find it.
            MailManager.getInstance().deleteAccount(account);
        }
        MimeMessage[] received = server.getReceivedMessages();
        assertEquals(1, received.length);
        assertEquals("团队提醒", received[0].getSubject());
        assertEquals("wang@corp.cn", ((javax.mail.internet.InternetAddress) received[0].getAllRecipients()[0]).getAddress());
    }

    /** Runs the main looper until done, at most 10 s. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The position of the row whose item is named name (a folder, or a mail by its subject), else -1. */
    private static int rowOf(Adapter adapter, String name) {
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // && binds tighter than ||, so each type test pairs with its own name check, and items
            // of any other type are skipped.
            if (item instanceof MailFolder && name.equals(((MailFolder) item).getName())
                    || item instanceof LocalMessage && name.equals(((LocalMessage) item).getSubject())) {
                return i;
            }
        }
        return -1;
    }

    /** The only saved account, as the mail tab leaves it after a login. */
    private Account onlyAccount() {
        for (Account other : MailManager.getInstance().getAccounts()) {
            MailManager.getInstance().deleteAccount(other);
        }
        Account account = account("pw");
        MailManager.getInstance().saveAccount(account);
        return account;
    }

    @Test
    public void folderListCancelsTheMailNotificationAndListsTheAccountsFolders() throws Exception {
        // Creates a Projects mailbox on the server, so that a folder besides INBOX gets listed.
        server.getManagers().getImapHostManager().createMailbox(server.getManagers().getUserManager().getUser("li@corp.cn"), "Projects");
        Account account = onlyAccount();
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Posts one mail notification through the router's MailFeatureService. The assertion below
        // confirms it is showing before the screen opens.
        Router.getService(MailFeatureService.class, "").notifyMail(2);
        assertEquals(1, shadowOf(notifications).size());
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FolderListActivity.class).putExtra("Account", account);
            FolderListActivity activity = Robolectric.buildActivity(FolderListActivity.class, intent).setup().get();
            // Opening the folder list has already cancelled the notification.
            assertEquals(0, shadowOf(notifications).size());
            android.widget.ListView folders = activity.findViewById(R.id.layout_detail);
            // Folders arrive from the server after setup, so the test waits for the Projects row.
            waitFor(() -> rowOf(folders.getAdapter(), "Projects") >= 0);

            int row = rowOf(folders.getAdapter(), "Projects");
            assertTrue(row >= 0);
            assertEquals("li@corp.cn", ((TextView) activity.findViewById(R.id.title)).getText().toString());
            // Takes the row view the adapter builds and clicks it as a user would. The next
            // started activity is the mail list for that folder.
            folders.getAdapter().getView(row, null, folders).performClick();
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(MailListActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals("Projects", opened.getStringExtra("folderName"));
        } finally {
            MailManager.getInstance().deleteAccount(account);
        }
    }

    /** Takes the message list's change events. */
    public static class Conversations {
        /**
         * Conversation ids from each change event, in order of arrival.
         */
        final List<String> changed = new ArrayList<>();

        /**
         * EventBus finds this method by its onEvent name and its event type once the object is
         * registered.
         */
        public void onEvent(EventConversationChange event) {
            changed.add(event.cid);
        }
    }

    /** Opens the account's inbox screen and waits for the mail of this subject to be shown. */
    private MailListActivity openInboxShowing(String subject) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MailListActivity.class)
                .putExtra("Account", account("pw")).putExtra("folderName", "INBOX");
        MailListActivity activity = Robolectric.buildActivity(MailListActivity.class, intent).setup().get();
        // The pull-to-refresh widget wraps the real list, so rows are read from its inner
        // ListView.
        android.widget.ListView list = ((PullToRefreshListView) activity.findViewById(R.id.refresh_list)).getRefreshableView();
        waitFor(() -> rowOf(list.getAdapter(), subject) >= 0);
        return activity;
    }

    @Test
    public void mailListShowsTheServersMailsAndUpdatesTheMailEntryOfTheMessageList() throws Exception {
        GreenMailUtil.sendTextEmail("li@corp.cn", "wang@corp.cn", "周报", "本周完成了云盘", server.getSmtp().getServerSetup());
        Conversations conversations = new Conversations();
        // Registered before the screen opens, so an event sent while the inbox loads is caught.
        EventBus.getDefault().register(conversations);
        try {
            MailListActivity activity = openInboxShowing("周报");
            android.widget.ListView list = ((PullToRefreshListView) activity.findViewById(R.id.refresh_list)).getRefreshableView();

            int row = rowOf(list.getAdapter(), "周报");
            assertTrue(row >= 0);
            // Builds the row view at that position and reads its subject field.
            TextView subject = list.getAdapter().getView(row, null, list).findViewById(R.id.tv_mail_subject);
            assertEquals("周报", subject.getText().toString());
            // The screen must send a conversation change carrying the id this test expects.
            assertTrue(conversations.changed.contains("3"));
        } finally {
            // Unregistered in finally, so the subscriber does not outlive the test on the shared
            // default bus.
            EventBus.getDefault().unregister(conversations);
        }
    }

    @Test
    public void mailsSelectedByALongPressAreDeletedFromTheListAndTheServer() throws Exception {
        GreenMailUtil.sendTextEmail("li@corp.cn", "wang@corp.cn", "周报", "本周完成了云盘", server.getSmtp().getServerSetup());
        GreenMailUtil.sendTextEmail("li@corp.cn", "zhao@corp.cn", "午餐", "楼下见", server.getSmtp().getServerSetup());
        // The two mails may show up at different times, so the test waits for each one.
        MailListActivity activity = openInboxShowing("午餐");
        android.widget.ListView list = ((PullToRefreshListView) activity.findViewById(R.id.refresh_list)).getRefreshableView();
        waitFor(() -> rowOf(list.getAdapter(), "周报") >= 0);

        // A long press starts selection with 午餐 chosen and shows the select bar.
        list.getAdapter().getView(rowOf(list.getAdapter(), "午餐"), null, list).performLongClick();
        assertTrue(activity.findViewById(R.id.select_bar).isShown());
        // Deleting must remove the row, hide the bar and remove the mail from the server, leaving
        // only 周报.
        activity.findViewById(R.id.mail_delete).performClick();
        waitFor(() -> rowOf(list.getAdapter(), "午餐") < 0);

        assertEquals(-1, rowOf(list.getAdapter(), "午餐"));
        assertTrue(rowOf(list.getAdapter(), "周报") >= 0);
        assertFalse(activity.findViewById(R.id.select_bar).isShown());
        // Reads the server's own INBOX for the user, to confirm the delete reached IMAP and not
        // just the local list.
        com.icegreen.greenmail.store.MailFolder inbox = server.getManagers().getImapHostManager()
                .getInbox(server.getManagers().getUserManager().getUser("li@corp.cn"));
        assertEquals(1, inbox.getMessageCount());
        assertEquals("周报", inbox.getMessages().get(0).getMimeMessage().getSubject());
    }

    /**
     * A mail that the outgoing server refuses waits in the outbox marked failed; resent from the
     * outbox screen while still refused, it stays there, marked failed again. Edited anew from its
     * row (recipient, subject and text filled in) and sent once the server takes it, it arrives as
     * edited and the outbox, handed the write screen's result, no longer holds it.
     */
    @Test
    public void aResendThatFailsAgainStaysInTheOutboxMarkedFailedAndIsEditedAnew() throws Exception {
        Account account = onlyAccount();
        com.icegreen.greenmail.user.GreenMailUser user = server.getManagers().getUserManager().getUser("li@corp.cn");
        // The account still holds pw, so the server now refuses its SMTP login and the first send
        // fails.
        user.setPassword("changed");
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MailWriteActivity.class).putExtra("Account", account);
            MailWriteActivity write = Robolectric.buildActivity(MailWriteActivity.class, intent).setup().get();
            ((EditText) write.findViewById(R.id.et_to)).setText("Wang <wang@corp.cn>");
            ((EditText) write.findViewById(R.id.et_subject)).setText("周会");
            UserTaps.type(write.findViewById(R.id.et_content), "下午三点");
            write.findViewById(R.id.send).performClick();
            // Waits for any toast, because a failed send leaves the screen open.
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("发送失败", ShadowToast.getTextOfLatestToast());
            // The refused mail is kept as the first message of the local Outbox.
            LocalMessage mail = account.getLocalStore().getFolder("Outbox").getMessages().get(0);
            assertTrue(mail.isSet(Flag.X_SEND_FAILED));

            // Built without an intent; the test expects it to list the outbox of the only saved
            // account.
            MailWaitSendListActivity activity = Robolectric.buildActivity(MailWaitSendListActivity.class).setup().get();
            android.widget.ListView list = activity.findViewById(R.id.msg_list);
            assertEquals(1, list.getAdapter().getCount());
            UserTaps.longPress(MailHostTest.shownRow(list, "周会"));
            // Cleared so that the wait below ends on the resend's own toast, not on the earlier
            // 发送失败.
            ShadowToast.reset();
            MailHostTest.pickRow("重新发送");
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

            assertEquals(1, list.getAdapter().getCount());
            // The same message, found by uid, is still in Outbox, with the failed flag set again
            // and the in-progress flag cleared.
            assertEquals(mail, account.getLocalStore().getFolder("Outbox").getMessage(mail.getUid()));
            assertTrue(mail.isSet(Flag.X_SEND_FAILED));
            assertFalse(mail.isSet(Flag.X_SEND_IN_PROGRESS));
            assertEquals(RuntimeEnvironment.getApplication().getString(com.belrebex.hbcy.R.string.send_failure_subject),
                    ShadowToast.getTextOfLatestToast());

            // Restores the server password so the edited send is accepted.
            user.setPassword("pw");
            UserTaps.longPress(MailHostTest.shownRow(list, "周会"));
            MailHostTest.pickRow("重新编辑");
            // The edit screen is started for a result and built from that intent, which carries
            // the old recipient, subject and text.
            ShadowActivity.IntentForResult editing = shadowOf(activity).getNextStartedActivityForResult();
            MailWriteActivity edit = Robolectric.buildActivity(MailWriteActivity.class, editing.intent).setup().get();
            assertEquals("Wang <wang@corp.cn>", ((EditText) edit.findViewById(R.id.et_to)).getText().toString());
            assertEquals("周会", ((EditText) edit.findViewById(R.id.et_subject)).getText().toString());
            EditText content = edit.findViewById(R.id.et_content);
            assertEquals("下午三点", content.getText().toString());
            // Appends to the text already filled in, so the sent body is the old text plus the
            // addition.
            content.append("，改到四点");
            UserTaps.tap(edit, R.id.send);
            waitFor(edit::isFinishing);
            assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
            // Robolectric does not pass results back on its own. The write screen's result code
            // and intent are handed to the outbox screen, which then drops the mail from its list.
            shadowOf(activity).receiveResult(editing.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());

            assertEquals(0, list.getAdapter().getCount());
            assertTrue(account.getLocalStore().getFolder("Outbox").getMessages().isEmpty());
            MimeMessage[] received = server.getReceivedMessages();
            assertEquals(1, received.length);
            assertEquals("周会", received[0].getSubject());
            // trim drops any line endings around the body before the comparison.
            assertEquals("下午三点，改到四点", text(received[0]).trim());
        } finally {
            MailManager.getInstance().deleteAccount(account);
        }
    }
}
