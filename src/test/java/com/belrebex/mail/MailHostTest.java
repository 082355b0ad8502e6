package com.belrebex.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.base.core.db.generator.User;
import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.core.services.CoreManager;
import com.belrebex.mail.activity.MailBaseActivity;
import com.belrebex.mail.activity.detail.MailDetailActivity;
import com.belrebex.mail.activity.detail.MailWaitSendListActivity;
import com.belrebex.mail.activity.detail.MailWriteActivity;
import com.belrebex.mail.activity.detail.PeopleListActivity;
import com.belrebex.mail.vo.PeopleListVo;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;
import com.belrebex.mail.activity.list.MailListPresenter;
import com.belrebex.mail.activity.setting.AccountSettingActivity;
import com.belrebex.mail.activity.setup.AccountSetting;
import com.belrebex.mail.activity.setup.FolderListActivity;
import com.belrebex.mail.activity.setup.LoginForMailActivity;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.mail.model.MailDraft;
import com.belrebex.mail.vo.MailConfig;
import com.belrebex.qoffice.ShadowAppProcess;
import com.belrebex.qoffice.ShadowStandInBackend;
import com.belrebex.qoffice.UserTaps;
import com.belrebex.qoffice.biz.login.LoginActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.fsck.k9.mail.Address;
import com.icegreen.greenmail.user.GreenMailUser;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import javax.mail.Flags;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import stubs.server.Directory;

/**
 * The mail screens as the app's user reaches them: logged in to the app (stand-in backend), with
 * the mail account's servers on localhost, and the host's side of mail (MailFeatureServiceImpl).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowAppProcess.class, ShadowStandInBackend.class})
public class MailHostTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private GreenMail server;
    private Account account;
    /** The mail login screen that logInToMail filled and sent. */
    private LoginForMailActivity mailLogin;

    @Before
    public void logIn() throws Exception {
        server = new GreenMail(new ServerSetup[]{new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_IMAP),
                new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP)});
        server.start();
        server.setUser("li@corp.cn", "li@corp.cn", "pw");
        account = new Account("li@corp.cn", "pw", "imap://127.0.0.1:" + server.getImap().getPort(),
                "smtp://127.0.0.1:" + server.getSmtp().getPort());

        Directory.Account user = ShadowStandInBackend.server().directory.addAccount("13800000011", EncryptUtils.encrypt("secret"), "Li");
        File db = app.getDatabasePath(user.uid + ".db");
        db.getParentFile().mkdirs();
        db.createNewFile();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(com.belrebex.hbcy.R.id.tvPhone)).setText("13800000011");
        ((TextView) login.findViewById(com.belrebex.hbcy.R.id.tvPasswd)).setText("secret");
        login.findViewById(com.belrebex.hbcy.R.id.ib_submit).performClick();
        waitFor(() -> shadowOf(app).getNextStartedActivity() != null);
    }

    @After
    public void logOut() {
        server.stop();
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout(data -> { });
        }
    }

    private static boolean isSeen(javax.mail.internet.MimeMessage message) {
        try {
            return message.isSet(javax.mail.Flags.Flag.SEEN);
        } catch (javax.mail.MessagingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 李四, the colleague whose address is li@corp.cn, in the organisation's store. */
    private static void saveColleague() {
        User colleague = new User();
        colleague.setUid(501);
        colleague.setOrgId(1);
        colleague.setName("李四");
        colleague.setEmail("li@corp.cn");
        CoreManager.getInstance().getContactsManager().saveUsers(Collections.singletonList(colleague));
    }

    /**
     * Waits (at most 10 s) until a screen's mail task has posted its answer to the main looper and no
     * background thread runs one any more, then runs the answers.
     */
    private static void waitForTheAnswer() throws InterruptedException {
        for (int i = 0; i < 1000 && (shadowOf(Looper.getMainLooper()).isIdle() || inMailTask()); i++) Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean inMailTask() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().startsWith(MailBaseActivity.class.getName())) return true;
            }
        }
        return false;
    }

    /** Runs the main looper until done, at most 10 s. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    @Test
    public void openedMailIsMarkedReadAndShowsTheSenderAsTheColleagueAndItsBodyAndOpensItsAttachmentInTheReader() throws Exception {
        saveColleague();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "plan.txt");
        Files.write(file.toPath(), "预算 100".getBytes(StandardCharsets.UTF_8));
        MailDraft draft = new MailDraft();
        draft.attachmentPath = file.getPath();
        draft.attachmentName = "计划.txt";
        MailManager.getInstance().sendMail(RuntimeEnvironment.getApplication(), "计划", "见附件",
                account, new Address[]{new Address("li@corp.cn", null)}, draft, false);
        MailFetchTest.ListView view = new MailFetchTest.ListView();
        new MailListPresenter(view).setFlagged(account, "INBOX", false, null);
        waitFor(() -> view.done);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MailDetailActivity.class).putExtra("Account", account)
                .putExtra("uid", view.updated.get(0).getUid()).putExtra("folderName", "INBOX");
        MailDetailActivity activity = Robolectric.buildActivity(MailDetailActivity.class, intent).setup().get();
        ListView attachments = activity.findViewById(R.id.lv_mail_detail_attachment);
        waitFor(() -> attachments.getAdapter() != null);

        javax.mail.internet.MimeMessage onServer = server.getManagers().getImapHostManager()
                .getInbox(server.getManagers().getUserManager().getUser("li@corp.cn")).getMessages().get(0).getMimeMessage();
        waitFor(() -> view.updated.get(0).isSet(com.fsck.k9.mail.Flag.SEEN) && isSeen(onServer));

        assertTrue(isSeen(onServer));
        assertEquals("计划", ((TextView) activity.findViewById(R.id.tv_mail_detail_subject)).getText().toString());
        assertEquals("李四", ((TextView) activity.findViewById(R.id.tv_mail_detail_send)).getText().toString());
        String body = shadowOf((WebView) activity.findViewById(R.id.mail_detail_webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(com.belrebex.mail.util.HtmlTextUtil.htmlToText(body).contains("见附件"));
        attachments.performItemClick(attachments.getAdapter().getView(0, null, attachments), 0, 0);
        Intent[] reader = new Intent[1];
        waitFor(() -> (reader[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals("com.belrebex.qoffice.biz.clouddisk.download.DownloadFileActivity", reader[0].getComponent().getClassName());
        assertEquals("预算 100", new String(Files.readAllBytes(new File(reader[0].getStringExtra("filePath")).toPath()), StandardCharsets.UTF_8));
    }

    /** The domain's settings saved in the backend point at the local servers; the mail login screen is filled and sent. */
    private Intent logInToMail(String password) throws Exception {
        return logInToMail(password, server.getImap().getPort());
    }

    private Intent logInToMail(String password, int incomingPort) throws Exception {
        return logInToMail(password, incomingPort, login -> { });
    }

    /** halfTyped acts on the screen once the address is typed up to its domain's last dot. */
    private Intent logInToMail(String password, int incomingPort, Consumer<LoginForMailActivity> halfTyped) throws Exception {
        MailConfig config = new MailConfig();
        config.incomingHost = "127.0.0.1";
        config.incomingPort = incomingPort;
        config.outgoingHost = "127.0.0.1";
        config.outgoingPort = server.getSmtp().getPort();
        MailManager.getInstance().saveConfig("corp.cn_imap", config).blockingAwait();
        for (Account other : MailManager.getInstance().getAccounts()) {
            MailManager.getInstance().deleteAccount(other);
        }

        Intent intent = new Intent(app, LoginForMailActivity.class).putExtra("goToFolder", true);
        LoginForMailActivity login = mailLogin = Robolectric.buildActivity(LoginForMailActivity.class, intent).setup().visible().get();
        ((TextView) login.findViewById(R.id.username_et)).setText("li@corp.");
        halfTyped.accept(login);
        ((TextView) login.findViewById(R.id.username_et)).setText("li@corp.cn");
        TextView typed = login.findViewById(R.id.password_et);
        // The password's clear control shows only once the field holds text, and empties it.
        assertFalse(login.findViewById(R.id.clear_password_btn).isShown());
        typed.setText("x");
        UserTaps.fingerTap(login.findViewById(R.id.clear_password_btn));
        assertEquals("", typed.getText().toString());
        typed.setText(password);
        assertTrue(typed.getTransformationMethod() instanceof PasswordTransformationMethod);
        login.findViewById(R.id.ib_submit).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void mailLoginUsesTheDomainsSettingsFromTheBackendAndOpensTheAccountsFolders() throws Exception {
        Intent next = logInToMail("pw");

        assertEquals(FolderListActivity.class.getName(), next.getComponent().getClassName());
        Account saved = MailManager.getInstance().getAccount("li@corp.cn");
        try {
            assertEquals(saved.getEmail(), ((Account) next.getSerializableExtra("Account")).getEmail());
            assertTrue(saved.getStoreUri().endsWith(":" + server.getImap().getPort()));
        } finally {
            MailManager.getInstance().deleteAccount(saved);
        }
    }

    @Test
    public void aRefusedMailLoginSavesNothingAndOpensTheServerSettingsWithTheDomainsOnes() throws Exception {
        Intent next = logInToMail("wrong");

        assertEquals(AccountSetting.class.getName(), next.getComponent().getClassName());
        assertEquals("li@corp.cn", next.getStringExtra("address"));
        assertEquals(server.getImap().getPort(), ((MailConfig) next.getSerializableExtra("mailConfig")).incomingPort);
        assertTrue(MailManager.getInstance().getAccounts().isEmpty());
        // The user gives up: a finger on the '<' of the title bar atop the form closes the login.
        UserTaps.fingerTap(mailLogin.findViewById(R.id.title).findViewById(R.id.back));
        assertTrue(mailLogin.isFinishing());
    }

    /**
     * The single organisation's sync box starts ticked; the user unticks it and then finishes typing
     * the address, which lists the box again: the login binds the address to no organisation.
     */
    @Test
    public void anOrganisationWhoseSyncBoxTheUserUntickedGetsNoAddressAfterTheLogin() throws Exception {
        Directory.Account li = ShadowStandInBackend.server().directory.accounts.get("13800000011");
        ShadowStandInBackend.server().directory.addOrg("Acme", 1, li);
        com.belrebex.qoffice.app.DataRegistry.getInstance().getContactsRepository().setSyncEnabled(true);
        waitFor(() -> AccountManager.getInstance().getOrganizations().size() == 1);
        Intent next = logInToMail("pw", server.getImap().getPort(), login -> {
            CheckBox box = login.findViewById(R.id.bind_cb);
            assertTrue(box.isShown() && box.isChecked());
            UserTaps.fingerTap(box);
        });

        assertEquals(FolderListActivity.class.getName(), next.getComponent().getClassName());
        waitFor(() -> !li.email.isEmpty());
        assertEquals("", li.email);
    }

    /**
     * The domain's saved IMAP port is wrong: the user types the right one into the settings, which are
     * checked and kept; a check whose dialog the user backs out of, the incoming or then the outgoing
     * one, keeps nothing and leaves the form open.
     */
    @Test
    public void aServerTypedIntoTheSettingsAfterARefusedLoginIsCheckedAndTheAccountSavedUnlessTheCheckIsCancelled() throws Exception {
        Intent next = logInToMail("pw", 1);
        assertEquals(AccountSetting.class.getName(), next.getComponent().getClassName());
        AccountSetting settings = Robolectric.buildActivity(AccountSetting.class, next).setup().get();
        ViewPager pages = settings.findViewById(R.id.viewpager);
        View imap = ((FragmentPagerAdapter) pages.getAdapter()).getItem(0).getView();
        ((TextView) imap.findViewById(R.id.et_incoming_port)).setText(String.valueOf(server.getImap().getPort()));
        settings.findViewById(R.id.right).performClick();
        int toasts = ShadowToast.shownToastCount();
        ShadowDialog.getLatestDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Once the check's answer has reached the screen, a check that went on would say 正在验证邮箱设置 again, then save.
        waitForTheAnswer();
        waitFor(() -> settings.isFinishing() || ShadowToast.shownToastCount() == toasts);
        assertFalse(settings.isFinishing());
        assertTrue(MailManager.getInstance().getAccounts().isEmpty());

        // 完成 again: once the incoming server passes, the outgoing check says 正在验证邮箱设置 under its own dialog.
        settings.findViewById(R.id.right).performClick();
        for (int i = 0; i < 1000 && ShadowToast.shownToastCount() == toasts + 1; i++) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(10); else shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        Dialog checking = ShadowDialog.getLatestDialog();
        assertTrue(checking.isShowing());
        checking.onBackPressed();
        assertFalse(checking.isShowing());
        waitForTheAnswer();
        assertFalse(settings.isFinishing());
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertTrue(MailManager.getInstance().getAccounts().isEmpty());

        settings.findViewById(R.id.right).performClick();
        waitFor(settings::isFinishing);

        assertEquals(settings.getString(R.string.mail_setting_success), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        Account saved = MailManager.getInstance().getAccount("li@corp.cn");
        try {
            assertTrue(saved.getStoreUri().endsWith(":" + server.getImap().getPort()));
        } finally {
            MailManager.getInstance().deleteAccount(saved);
        }
    }

    /**
     * Two mails written while the outgoing server refuses the account wait in the outbox, which the
     * folder list opens: one is resent from there and arrives, the other is deleted and never sent.
     */
    @Test
    public void mailsTheOutgoingServerRefusedWaitInTheOutboxWhereOneIsResentAndTheOtherDeleted() throws Exception {
        server.getManagers().getImapHostManager().createMailbox(server.getManagers().getUserManager().getUser("li@corp.cn"), "Drafts");
        ActivityController<FolderListActivity> shown = Robolectric.buildActivity(FolderListActivity.class, logInToMail("pw")).setup();
        FolderListActivity folders = shown.get();
        waitFor(() -> folders.findViewById(R.id.action3).isShown());
        Account saved = MailManager.getInstance().getAccount("li@corp.cn");
        try {
            GreenMailUser user = server.getManagers().getUserManager().getUser("li@corp.cn");
            user.setPassword("changed");
            writeRefused(folders, "wang@corp.cn", "周会");
            writeRefused(folders, "zhao@corp.cn", "报销");
            user.setPassword("pw");
            shown.pause().resume();

            MailWaitSendListActivity outbox = openOutbox(folders, "Outbox (2)");
            assertEquals(1, rowsReading(folders.findViewById(R.id.layout_detail), "星标邮件"));
            ListView rows = outbox.findViewById(R.id.msg_list);
            UserTaps.longPress(shownRow(rows, "周会"));
            pickRow("重新发送");
            waitFor(() -> "邮件发送成功".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("邮件发送成功", ShadowToast.getTextOfLatestToast());
            assertEquals(1, rows.getAdapter().getCount());
            UserTaps.longPress(shownRow(rows, "报销"));
            pickRow("删除");
            assertEquals(0, rows.getAdapter().getCount());

            MimeMessage[] received = server.getReceivedMessages();
            assertEquals(1, received.length);
            assertEquals("周会", received[0].getSubject());
            assertEquals("wang@corp.cn", ((InternetAddress) received[0].getAllRecipients()[0]).getAddress());
            outbox.finish();
            shown.pause().resume();
            MailWaitSendListActivity empty = openOutbox(folders, "Outbox");
            ListView again = empty.findViewById(R.id.msg_list);
            assertEquals(0, again.getAdapter().getCount());
            // The emptied outbox says so under its title.
            assertTrue(reads(empty.findViewById(R.id.title), "待发送"));
            View none = empty.findViewById(R.id.no_file_layout);
            assertTrue(none.isShown() && none.getHeight() > 0 && reads(none, "没有消息"));
            UserTaps.tap(folders, R.id.back);
            assertTrue(folders.isFinishing());
        } finally {
            MailManager.getInstance().deleteAccount(saved);
        }
    }

    /** Writes a mail from the folder list's 写邮件 and sends it; refused, the screen says so and stays. */
    private void writeRefused(Activity folders, String to, String subject) throws Exception {
        UserTaps.tap(folders, R.id.action3);
        MailWriteActivity write = Robolectric.buildActivity(MailWriteActivity.class, shadowOf(folders).getNextStartedActivity()).setup().get();
        ((EditText) write.findViewById(R.id.et_to)).setText(to);
        ((EditText) write.findViewById(R.id.et_subject)).setText(subject);
        ShadowToast.reset();
        UserTaps.tap(write, R.id.send);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("发送失败", ShadowToast.getTextOfLatestToast());
        assertFalse(write.isFinishing());
        write.finish();
    }

    /** Taps the folder list's outbox row, reading these words, and shows the screen it opens. */
    private MailWaitSendListActivity openOutbox(Activity folders, String words) throws Exception {
        ListView list = folders.findViewById(R.id.layout_detail);
        waitFor(() -> shownRow(list, words) != null);
        UserTaps.tap(shownRow(list, words));
        return Robolectric.buildActivity(MailWaitSendListActivity.class, shadowOf(folders).getNextStartedActivity()).setup().get();
    }

    /** The row that the list shows with a text reading these words. */
    static View shownRow(ListView list, String words) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (reads(list.getChildAt(i), words)) return list.getChildAt(i);
        }
        return null;
    }

    private static int rowsReading(ListView list, String words) {
        int count = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (reads(list.getChildAt(i), words)) count++;
        }
        return count;
    }

    private static boolean reads(View view, String words) {
        if (view instanceof TextView && words.equals(((TextView) view).getText().toString())) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (reads(((ViewGroup) view).getChildAt(i), words)) return true;
        }
        return false;
    }

    /**
     * A received mail is replied to and forwarded from its own screen's menu, and answered with a
     * quick reply of one's own text: each arrives, the reply and the forward with the original
     * quoted, and the quick reply's toast says it was sent.
     */
    @Test
    public void aMailIsRepliedToForwardedAndQuickRepliedWithACustomTextFromItsScreen() throws Exception {
        MailDetailActivity detail = open(received());

        UserTaps.tap(detail, R.id.reply_or_forward);
        pickRow(0);
        MailWriteActivity replying = Robolectric.buildActivity(MailWriteActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        UserTaps.type(replying.findViewById(R.id.et_content), "收到");
        MailFetchTest.send(replying);
        UserTaps.tap(detail, R.id.reply_or_forward);
        pickRow(2);
        MailWriteActivity forwarding = Robolectric.buildActivity(MailWriteActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        ((EditText) forwarding.findViewById(R.id.et_to)).setText("Zhao <zhao@corp.cn>");
        MailFetchTest.send(forwarding);
        // The quick reply's rows: two set texts, then one's own text (自定义), then 取消.
        UserTaps.tap(detail, R.id.reply_quick);
        pickRow(2);
        Dialog custom = ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) custom.findViewById(R.id.dialog_content)).getChildAt(0)).setText("周五前给您");
        custom.findViewById(R.id.dialog_confirm).performClick();
        waitFor(() -> server.getReceivedMessages().length == 4);

        // The two sends overlap, so the mails are told apart by their text.
        MimeMessage reply = null, forward = null, quick = null;
        for (MimeMessage mail : server.getReceivedMessages()) {
            String text = MailFetchTest.text(mail);
            if (text.contains("收到")) reply = mail;
            else if (text.contains("周五前给您")) quick = mail;
            else if (mail.getSubject().startsWith("Fwd")) forward = mail;
        }
        assertEquals("Re: 周报", reply.getSubject());
        assertEquals("wang@corp.cn", ((InternetAddress) reply.getAllRecipients()[0]).getAddress());
        assertEquals("zhao@corp.cn", ((InternetAddress) forward.getAllRecipients()[0]).getAddress());
        assertTrue(MailFetchTest.text(forward).contains("> 本周完成了云盘"));
        assertEquals("wang@corp.cn", ((InternetAddress) quick.getAllRecipients()[0]).getAddress());
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
    }

    /** A reply to a mail that is itself a reply, from the mail's screen, keeps one Re: in its subject. */
    @Test
    public void aReplyToAReplyKeepsOneRePrefix() throws Exception {
        MailDetailActivity detail = open(received("wang@corp.cn", "Re: 周报"));
        UserTaps.tap(detail, R.id.reply_or_forward);
        pickRow(0);
        MailWriteActivity replying = Robolectric.buildActivity(MailWriteActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("Re: 周报", ((EditText) replying.findViewById(R.id.et_subject)).getText().toString());
    }

    /**
     * A received mail is starred and marked unread from its screen's more menu, and deleted from
     * its bottom bar: the server's copy takes each.
     */
    @Test
    public void aMailIsStarredMarkedUnreadAndDeletedFromItsScreen() throws Exception {
        String uid = received();
        MailDetailActivity detail = open(uid);
        waitFor(() -> has(Flags.Flag.SEEN));
        UserTaps.tap(detail, R.id.set_unread);
        pickRow(1);
        waitFor(() -> has(Flags.Flag.FLAGGED));
        assertTrue(has(Flags.Flag.FLAGGED));
        UserTaps.tap(detail, R.id.set_unread);
        pickRow(0);
        waitFor(() -> !has(Flags.Flag.SEEN));
        assertFalse(has(Flags.Flag.SEEN));
        assertTrue(detail.isFinishing());

        MailDetailActivity again = open(uid);
        UserTaps.tap(again, R.id.delete_mail);
        waitFor(again::isFinishing);
        waitFor(() -> onServer() == null);
        assertNull(onServer());
        assertEquals(uid, shadowOf(again).getResultIntent().getStringExtra("uid"));
    }

    /** A reply typed under the mail goes to its sender; an empty one is refused with a word. */
    @Test
    public void aReplyTypedUnderTheMailGoesToItsSender() throws Exception {
        MailDetailActivity detail = open(received());
        UserTaps.tap(detail, R.id.quick_send);
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(refused.isShowing());
        refused.dismiss();
        ((EditText) detail.findViewById(R.id.et_mail_detail_restore)).setText("下午给您");
        UserTaps.tap(detail, R.id.quick_send);
        waitFor(() -> server.getReceivedMessages().length == 2);
        MimeMessage reply = server.getReceivedMessages()[1];
        assertTrue(MailFetchTest.text(reply).contains("下午给您"));
        assertEquals("wang@corp.cn", ((InternetAddress) reply.getAllRecipients()[0]).getAddress());
    }

    /**
     * All of a mail's people, its sender and its recipient, are listed on their own screen; a
     * finger on a colleague's name opens his page, on another's name the page of the address.
     */
    @Test
    public void aMailsPeopleAreListedOnTheirScreenAndANameOpensThePerson() throws Exception {
        saveColleague();
        MailDetailActivity detail = open(received("Wang <wang@corp.cn>"));
        // The sender's line, as tall as the recipients' line under it, opens his page.
        assertTrue(detail.findViewById(R.id.tv_mail_detail_send).getHeight() >= detail.findViewById(R.id.tv_mail_detail_all_people).getHeight());
        UserTaps.tap(detail, R.id.tv_mail_detail_send);
        assertEquals("Wang", shadowOf(detail).getNextStartedActivity().getStringExtra("MAIL_NAME"));
        UserTaps.tap(detail, R.id.tv_mail_detail_all_people);
        PeopleListActivity people = Robolectric.buildActivity(PeopleListActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        ListView rows = people.findViewById(R.id.lv_people_list);
        java.util.List<String> emails = new java.util.ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            PeopleListVo row = (PeopleListVo) rows.getAdapter().getItem(i);
            if (row.getEmail() != null) emails.add(row.getEmail());
        }
        assertEquals(java.util.Arrays.asList("wang@corp.cn", "li@corp.cn"), emails);
        waitFor(() -> ((PeopleListVo) rows.getAdapter().getItem(3)).getUserVo() != null);
        shadowOf(Looper.getMainLooper()).idle();

        UserTaps.tap(((ViewGroup) rows.getChildAt(3)).getChildAt(0));
        Intent li = shadowOf(people).getNextStartedActivity();
        assertEquals("501", li.getStringExtra("UID"));
        assertEquals("李四", li.getStringExtra("NAME"));
        UserTaps.tap(((ViewGroup) rows.getChildAt(1)).getChildAt(0));
        PersonDetailActivity wang = Robolectric.buildActivity(PersonDetailActivity.class, shadowOf(people).getNextStartedActivity()).setup().get();
        assertFalse(wang.isFinishing());
        // His page shows the address.
        java.util.ArrayList<View> shown = new java.util.ArrayList<>();
        wang.getWindow().getDecorView().findViewsWithText(shown, "wang@corp.cn", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(shown.get(0).isShown());
        UserTaps.tap(people, R.id.back);
        assertTrue(people.isFinishing());
    }

    /** The account is deleted from its settings, once confirmed, with its mails on the device. */
    @Test
    public void anAccountIsDeletedFromItsSettings() throws Exception {
        MailManager.getInstance().saveAccount(account);
        Activity folders = Robolectric.buildActivity(Activity.class).setup().get();
        AccountSettingActivity.start(folders, account);
        AccountSettingActivity settings = Robolectric.buildActivity(AccountSettingActivity.class, shadowOf(folders).getNextStartedActivity()).setup().get();
        UserTaps.tap(settings, R.id.del_layout);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        assertTrue(settings.isFinishing());
        assertNull(MailManager.getInstance().getAccount("li@corp.cn"));
    }

    /** A mail from Wang in the account's inbox, fetched to the device; its uid. */
    private String received() throws Exception {
        return received("wang@corp.cn");
    }

    private String received(String from) throws Exception {
        return received(from, "周报");
    }

    private String received(String from, String subject) throws Exception {
        GreenMailUtil.sendTextEmail("li@corp.cn", from, subject, "本周完成了云盘", server.getSmtp().getServerSetup());
        MailFetchTest.ListView view = new MailFetchTest.ListView();
        new MailListPresenter(view).setFlagged(account, "INBOX", false, null);
        waitFor(() -> view.done);
        return view.updated.get(0).getUid();
    }

    /** The mail's screen, as the list opens it, once it shows the mail. */
    private MailDetailActivity open(String uid) throws Exception {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        MailDetailActivity.start(list, account, uid, "INBOX");
        MailDetailActivity detail = Robolectric.buildActivity(MailDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        TextView subject = detail.findViewById(R.id.tv_mail_detail_subject);
        waitFor(() -> subject.getText().length() > 0);
        return detail;
    }

    /** Whether the server's copy of the mail holds the flag. */
    private boolean has(Flags.Flag flag) {
        try {
            return onServer().isSet(flag);
        } catch (javax.mail.MessagingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The server's copy of the inbox's mail not deleted, or null. */
    private MimeMessage onServer() {
        try {
            for (com.icegreen.greenmail.store.StoredMessage stored : server.getManagers().getImapHostManager()
                    .getInbox(server.getManagers().getUserManager().getUser("li@corp.cn")).getMessages()) {
                if (!stored.getFlags().contains(Flags.Flag.DELETED)) return stored.getMimeMessage();
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return null;
    }

    /** Taps the row of the list dialog shown last that reads these words. */
    static void pickRow(String words) {
        ListView rows = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        UserTaps.tapRow(rows, shownRow(rows, words));
    }

    /** Clicks a row of the list dialog shown last. */
    private static void pickRow(int row) {
        ListView rows = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
