/*
 * Drives the mail screens and helpers under Robolectric using two accounts, one IMAP and one POP3.
 * CommonSelectActivity is opened with a "type" extra and an "Account" extra and chosen from
 * through its ListView, and AccountSettingHelper is read afterwards to check what was stored. The
 * tests also cover MailManager's account list and its cap of five, EmailValidator, and
 * MailSearchActivity filtering LocalMessages that were put straight into a folder of the account's
 * local store.
 */
package com.belrebex.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.component.AppContext;
import com.belrebex.mail.activity.detail.MailSearchActivity;
import com.belrebex.mail.activity.setting.CommonSelectActivity;
import com.belrebex.mail.activity.setting.MailReceiveSetting;
import com.belrebex.mail.manager.AccountSettingHelper;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.mail.store.LocalMessage;
import com.belrebex.mail.store.MailFolder;
import com.belrebex.mail.validator.EmailValidator;
import com.belrebex.qoffice.UserTaps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import javax.mail.Session;
import javax.mail.internet.MimeMessage;

/**
 * Mail accounts are kept on the device, and each account's receive settings are chosen on the
 * select screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MailSettingTest {

    /**
     * Both fields are made fresh for each test; work is IMAP and home is POP3, and their receive
     * modes start at index 1.
     */
    private final Account work = new Account("li@corp.cn", "pw", "imap://mail.corp.cn:993", "smtp://mail.corp.cn:465");
    private final Account home = new Account("li@home.cn", "pw", "pop3://mail.home.cn:995", "smtp://mail.home.cn:465");

    @Before
    public void startApp() {
        AppContext.init(RuntimeEnvironment.getApplication());
    }

    /**
     * setup() takes the activity through create, start and resume, so the list is filled when it
     * is returned; type selects which setting the screen edits.
     */
    private ListView open(Account account, int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonSelectActivity.class)
                .putExtra("type", type).putExtra("Account", account);
        CommonSelectActivity activity = Robolectric.buildActivity(CommonSelectActivity.class, intent).setup().get();
        return activity.findViewById(R.id.select_list);
    }

    private static void choose(ListView list, int position) {
        // The row comes from the adapter and its position is also passed as the id, so the list's
        // item-click listener runs as it would after a real tap.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void receiveModeChosenOnTheScreenHoldsForThatAccountOnly() {
        // Chosen from the account's receive settings, whose row then shows it.
        Intent settings = new Intent(RuntimeEnvironment.getApplication(), MailReceiveSetting.class).putExtra("Account", work);
        ActivityController<MailReceiveSetting> receive = Robolectric.buildActivity(MailReceiveSetting.class, settings).setup();
        UserTaps.tap(receive.get(), R.id.receive_conten_layout);
        // Robolectric records the started intent rather than launching it, so the chooser is built
        // by hand from that intent.
        Intent select = shadowOf(receive.get()).getNextStartedActivity();
        CommonSelectActivity chooser = Robolectric.buildActivity(CommonSelectActivity.class, select).setup().get();
        ListView list = chooser.findViewById(R.id.select_list);
        // Before any choice, row 1 is the checked one.
        assertTrue(((CheckedTextView) list.getAdapter().getView(1, null, list)).isChecked());
        choose(list, 0);
        UserTaps.tap(chooser, R.id.back);
        assertTrue(chooser.isFinishing());
        // Pausing and resuming makes the settings screen show its row again after the chooser
        // closes, and the row text must now be entry 0 of mail_receive_mode.
        receive.pause().resume();
        assertEquals(receive.get().getResources().getStringArray(R.array.mail_receive_mode)[0],
                ((TextView) receive.get().findViewById(R.id.receive_conten_view)).getText().toString());
        assertEquals(0, new AccountSettingHelper(work).getReceiveMode());
        // Only the account passed to the chooser changes: work is now 0 and home still 1.
        assertEquals(1, new AccountSettingHelper(home).getReceiveMode());

        list = open(work, CommonSelectActivity.MAIL_RECEIVE_TYPE);
        // Reopening the chooser for work shows row 0 checked, so the choice was stored rather than
        // held on the closed screen.
        assertTrue(((CheckedTextView) list.getAdapter().getView(0, null, list)).isChecked());
    }

    @Test
    public void updateIntervalIsOneForAllAccounts() {
        // No account is passed here because the interval is one value for every account, read back
        // through the static getUpdateTimeIndex.
        choose(open(null, CommonSelectActivity.UPDATA_TIME_TYPE), 2);
        assertEquals(2, AccountSettingHelper.getUpdateTimeIndex());
    }

    @Test
    public void accountsSurviveARestartAndAreCappedAtFive() {
        MailManager manager = MailManager.getInstance();
        manager.saveAccount(work);
        manager.saveAccount(home);
        // refreshAccounts reloads the saved list, and that reload stands in the test for an app
        // restart.
        manager.refreshAccounts();
        assertEquals(2, manager.getAccounts().size());
        // An address in different case still finds work with the same uuid.
        Account kept = manager.getAccountByAddress("LI@corp.cn");
        assertEquals(work.getUuid(), kept.getUuid());
        assertTrue(kept.isImap());
        assertFalse(manager.getAccountByAddress("li@home.cn").isImap());

        for (int i = 0; i < 3; i++) {
            manager.saveAccount(new Account("a" + i + "@x.cn", "", "imap://x.cn:993", ""));
        }
        // Two accounts plus three more makes five, and canAddAccount is false from that count on;
        // deleting one brings it back to four.
        assertFalse(manager.canAddAccount());
        manager.deleteAccount(work);
        manager.refreshAccounts();
        assertTrue(manager.canAddAccount());
    }

    @Test
    public void onlyAWholeAddressIsAnEmail() {
        assertTrue(EmailValidator.isValidEmail("li@corp.cn"));
        // A domain without a dot, a space in place of "@", and an empty string are all rejected.
        assertFalse(EmailValidator.isValidEmail("li@corp"));
        assertFalse(EmailValidator.isValidEmail("li corp.cn"));
        assertFalse(EmailValidator.isValidEmail(""));
    }

    /**
     * Builds a MimeMessage with a default Session, and saveChanges updates its headers before it
     * is wrapped in a LocalMessage and put into the folder.
     */
    private static void keep(Account account, MailFolder folder, String uid, String from, String subject, String text) throws Exception {
        MimeMessage message = new MimeMessage(Session.getInstance(new java.util.Properties()));
        message.setFrom(from);
        message.setSubject(subject, "UTF-8");
        message.setText(text, "UTF-8");
        message.saveChanges();
        folder.put(new LocalMessage(account, folder, uid, message));
    }

    @Test
    public void searchFindsTheFolderMailsBySubjectSenderOrText() throws Exception {
        MailFolder inbox = work.getLocalStore().getFolder("INBOX");
        keep(work, inbox, "1", "Wang <wang@corp.cn>", "周报", "本周完成了云盘");
        keep(work, inbox, "2", "zhao@corp.cn", "午餐", "楼下见");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MailSearchActivity.class)
                .putExtra("Account", work).putExtra("folderName", "INBOX");
        MailSearchActivity activity = Robolectric.buildActivity(MailSearchActivity.class, intent).setup().get();
        EditText keyword = activity.findViewById(R.id.search_et);
        ListView results = activity.findViewById(R.id.search_list);

        // The results are checked right after setText, so the list is filtered as the text
        // changes.
        keyword.setText("云盘");
        assertEquals("1", ((LocalMessage) results.getAdapter().getItem(0)).getUid());
        assertEquals(1, results.getAdapter().getCount());
        // An upper-case keyword still matches the sender address of message 2.
        keyword.setText("ZHAO");
        assertEquals("2", ((LocalMessage) results.getAdapter().getItem(0)).getUid());
        keyword.setText("wang");
        assertEquals(1, results.getAdapter().getCount());
        // An empty keyword shows no messages rather than all of them.
        keyword.setText("");
        assertEquals(0, results.getAdapter().getCount());
    }
}
