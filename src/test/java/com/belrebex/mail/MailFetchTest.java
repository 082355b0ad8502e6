package com.belrebex.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.belrebex.component.AppContext;
import com.belrebex.mail.activity.detail.MailWriteActivity;
import com.belrebex.mail.activity.list.MailListContract;
import com.belrebex.mail.activity.list.MailListPresenter;
import com.belrebex.mail.store.LocalMessage;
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

import javax.mail.internet.MimeMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Mail goes through the account's servers (real ones on localhost): the mail list fetches a folder
 * into the device's folder and shows each mail, and the compose screen sends over SMTP.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MailFetchTest {

    private GreenMail server;

    @Before
    public void startServer() {
        AppContext.init(RuntimeEnvironment.getApplication());
        server = new GreenMail(new ServerSetup[]{new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_IMAP),
                new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP)});
        server.start();
        server.setUser("li@corp.cn", "li@corp.cn", "pw");
    }

    @After
    public void stopServer() {
        server.stop();
    }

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

    private static void await(ListView view) throws InterruptedException {
        for (int i = 0; i < 200 && !view.done; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private Account account(String password) {
        return new Account("li@corp.cn", password, "imap://127.0.0.1:" + server.getImap().getPort(),
                "smtp://127.0.0.1:" + server.getSmtp().getPort());
    }

    @Test
    public void inboxIsFetchedIntoTheDeviceAndShown() throws Exception {
        GreenMailUtil.sendTextEmail("li@corp.cn", "wang@corp.cn", "周报", "本周完成了云盘", server.getSmtp().getServerSetup());
        Account account = account("pw");
        ListView view = new ListView();
        MailListPresenter presenter = new MailListPresenter(view);

        presenter.setFlagged(account, "INBOX", false, null);
        await(view);

        assertEquals(null, view.error);
        assertEquals(1, view.updated.size());
        assertEquals("周报", view.updated.get(0).getSubject());
        assertEquals("wang@corp.cn", view.updated.get(0).getFrom()[0].getAddress());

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
        assertFalse(account.getLocalStore().getFolder("INBOX").getUnreadMessageCount() > 0);
    }

    @Test
    public void composedMailIsSentToTheRecipientAndKeptAsSent() throws Exception {
        Account account = account("pw");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MailWriteActivity.class).putExtra("Account", account);
        MailWriteActivity activity = Robolectric.buildActivity(MailWriteActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_to)).setText("Wang <wang@corp.cn>");
        ((EditText) activity.findViewById(R.id.et_subject)).setText("周会");
        ((EditText) activity.findViewById(R.id.et_content)).setText("下午三点");
        activity.findViewById(R.id.send).performClick();

        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        MimeMessage[] received = server.getReceivedMessages();
        assertEquals(1, received.length);
        assertEquals("周会", received[0].getSubject());
        assertEquals("wang@corp.cn", ((javax.mail.internet.InternetAddress) received[0].getAllRecipients()[0]).getAddress());
        assertEquals(1, account.getLocalStore().getFolder(account.getSentFolderName()).getMessages().size());
    }

    @Test
    public void composeWithoutARecipientSendsNothing() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MailWriteActivity.class).putExtra("Account", account("pw"));
        MailWriteActivity activity = Robolectric.buildActivity(MailWriteActivity.class, intent).setup().get();
        activity.findViewById(R.id.send).performClick();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertEquals(0, server.getReceivedMessages().length);
    }
}
