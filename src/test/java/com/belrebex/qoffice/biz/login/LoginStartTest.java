package com.belrebex.qoffice.biz.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.core.common.CommonRedirectActivity;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.core.services.CoreManager;
import com.belrebex.hbcy.R;
import com.belrebex.push.MiPushReceiver;
import com.belrebex.qoffice.ShadowStandInBackend;
import com.belrebex.qoffice.UserTaps;
import com.belrebex.qoffice.YbApplication;
import com.belrebex.qoffice.biz.enterpriseserve.MyselfFragment;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;
import com.belrebex.qoffice.biz.im.data.MessageCache;
import com.belrebex.qoffice.biz.im.model.ForwardMessageVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.im.model.TextMessageVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.biz.main.contacts.ContactsTab;
import com.belrebex.qoffice.biz.main.fragment.MessageFragment;
import com.belrebex.qoffice.biz.workbench.meetremind.MeetRemindDetailActivity;
import com.belrebex.qoffice.biz.work.WorkFragment;
import com.belrebex.qoffice.biz.workbench.main.SdContainerFragment;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.time.Duration;

import stubs.server.Directory;

/**
 * The program's start as a user meets it: the application, the launcher and the login screen,
 * against the stand-in backend that the app reaches through its own server setting.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginStartTest {

    /**
     * getNextStartedActivity on this application's shadow returns and removes the latest recorded
     * start, so each start can be read only once.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The app and the stand-in outlive a test: a logged-in account logs out as the app does. */
    @After
    public void logOut() {
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout(data -> { });
        }
    }

    @Test
    public void launchStopsAtTheSignatureCheckAndGoesOnAtTheLoginScreen() {
        // No @Config sets another application here, so the app's own YbApplication runs with its
        // full start-up.
        assertTrue(app instanceof YbApplication);
        // The same ACTION_MAIN launcher intent that a home screen sends to SplashActivity.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity.class);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The host's certificate is not the app's: the check refuses and opens nothing.
        assertTrue(splash.isFinishing());
        assertEquals("签名不正确，请从官方渠道下载", ShadowToast.getTextOfLatestToast());
        // The splash finishes on the refusal alone and records no start.
        assertNull(shadowOf(app).getNextStartedActivity());

        // Built directly, because the splash opens nothing in this environment.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(login.findViewById(R.id.tvPhone).isShown());
        assertTrue(login.findViewById(R.id.ib_submit).isShown());
        // The row of links under the button stays above the bottom row, not under it.
        assertTrue(screenBottom(login.findViewById(R.id.mobile_login)) <= screenTop(login.findViewById(R.id.tv_new_user)));
    }

    @Test
    public void aStoredTokenGoesFromTheSplashStraightToTheMainScreen() throws Exception {
        // loggedIn leaves a stored login token behind, and the splash then finds it.
        loggedIn("13800000005");
        assertFalse(AccountManager.getInstance().getLoginToken().isEmpty());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        // The signature check refuses the host's certificate and stays in force: the test begins
        // behind it and the permission request, where the granted permissions lead (checkSession).
        Method checkSession = SplashActivity.class.getDeclaredMethod("checkSession");
        checkSession.setAccessible(true);
        checkSession.invoke(splash);
        // Idling runs what checkSession posted, so MainActivity's start is recorded before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aSplashLeftBeforeItsCountdownEndsOpensNothingLater() throws Exception {
        // Set up and then sent into checkSession, as in the previous test, so that the countdown
        // is running.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        Method checkSession = SplashActivity.class.getDeclaredMethod("checkSession");
        checkSession.setAccessible(true);
        checkSession.invoke(controller.get());
        // The user goes back before the second the countdown waits for the login screen.
        controller.pause().stop().destroy();
        // Two seconds of looper time outlast the countdown's one second, so any start still
        // pending would be recorded by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void eachTabOfTheMainScreenShowsItsFragment() throws Exception {
        // loggedIn returns the login's intent to MainActivity, so the main screen opens with
        // whatever extras the login gave it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, loggedIn("13800000006")).setup().get();
        int[] tabs = {R.id.tab_message, R.id.tab_agenda, R.id.tab_work, R.id.tab_contacts, R.id.tab_service};
        String[] tags = {"message", "agenda", "work", "contacts", "service"};
        Class<?>[] fragments = {MessageFragment.class, SdContainerFragment.class, WorkFragment.class, ContactsTab.class, MyselfFragment.class};
        // Tabs are tapped from last to first, so the message tab at index 0 is tapped last, after
        // another tab is already showing.
        for (int i = tabs.length - 1; i >= 0; i--) {
            UserTaps.tap(main.findViewById(tabs[i]));
            // Idling lets the tab's fragment transaction commit before the fragment is looked up
            // by its tag.
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = main.getSupportFragmentManager().findFragmentByTag(tags[i]);
            // Each tag must hold the fragment class at the same index, and the fragment must be
            // visible with its tab selected; the tag is the assert message, so a failure names the
            // tab.
            assertTrue(tags[i], fragments[i].isInstance(shown));
            assertTrue(tags[i], shown.isVisible());
            assertTrue(tags[i], main.findViewById(tabs[i]).isSelected());
        }
    }

    @Test
    public void aLogoutHandsTheMainScreenBackToTheLoginScreen() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, loggedIn("13800000007")).setup();
        // As the lock screen does: log out, then send the main screen the logout request.
        AccountManager.getInstance().logoutAndClearPush(true);
        // newIntent delivers the logout request to the MainActivity already running instead of
        // building a new one, as FLAG_ACTIVITY_CLEAR_TOP does on a device.
        main.newIntent(new Intent(app, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("isLogout", true).putExtra("fromWhere", "handLock").putExtra("phone", "13800000007"));
        assertFalse(AccountManager.getInstance().isLoggedIn());
        assertTrue(main.get().isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The login screen is built from the intent that MainActivity started, so it receives the
        // phone extra passed along.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        // Spaces are stripped before comparing, because the phone field's text may contain them.
        assertEquals("13800000007", ((TextView) login.findViewById(R.id.tvPhone)).getText().toString().replace(" ", ""));
    }

    @Test
    public void aRefusedLoginShowsTheAppsOwnError() throws InterruptedException {
        // The account exists with the password "right", so the login below is refused for the
        // wrong password, not for a missing account.
        ShadowStandInBackend.server().directory.addAccount("13800000002", EncryptUtils.encrypt("right"), "Li");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(login, "13800000002", "wrong");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(com.belrebex.base.R.string.LOGIN_PWD_ERROR), ShadowToast.getTextOfLatestToast());
        // A refused login starts no screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aRightLoginLandsOnTheMainScreen() throws Exception {
        Directory.Account account = ShadowStandInBackend.server().directory.addAccount("13800000003", EncryptUtils.encrypt("secret"), "Zhang");
        // Without this empty file, the login could not open the account's database on the JVM.
        givePlainDatabase(account);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(login, "13800000003", "secret");
        Intent[] next = new Intent[1];
        // The array keeps the polled intent, since getNextStartedActivity removes it from the
        // record.
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertNotNull(next[0]);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        // The message tab and the tab content area are both on screen once MainActivity is built
        // from the login's intent.
        assertTrue(main.findViewById(R.id.tab_message).isShown());
        assertTrue(main.findViewById(R.id.realtabcontent).isShown());
    }

    @Test
    public void afterALoginTheChatsMessagesAreWrittenToAndReadBackFromTheAccountsDatabase() throws Exception {
        Directory.Account account = ShadowStandInBackend.server().directory.addAccount("13800000004", EncryptUtils.encrypt("secret"), "Wang");
        givePlainDatabase(account);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(login, "13800000004", "secret");
        waitFor(() -> shadowOf(app).getNextStartedActivity() != null);
        assertEquals(account.uid, AccountManager.getInstance().getUserId());

        TextMessageVo sent = new TextMessageVo();
        // A fixed message id, so the same message can be read back by that id.
        sent.messageId = 7001;
        sent.cid = "42";
        sent.type = 1;
        sent.sendTime = 1700000000000L;
        sent.content = "hello";
        MessageCache store = CoreManager.getInstance().getMessageStore();
        store.saveMessage(sent);
        MessageVo[] read = new MessageVo[1];
        // The read is polled until the row appears, so a save that completes later still passes.
        waitFor(() -> (read[0] = store.getMessage(7001)) != null);
        assertEquals("hello", read[0].content);
        assertEquals("42", read[0].cid);
        // The file named after the uid has grown beyond the empty file that givePlainDatabase
        // laid, so the message went into this account's own database.
        assertTrue(app.getDatabasePath(account.uid + ".db").length() > 0);
    }

    @Test
    public void aCodeLoginOfAnAccountOfTwoOrganisationsGoesThroughTheOrganisationPicker() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account account = directory.addAccount("13800000010", EncryptUtils.encrypt("secret"), "Sun");
        givePlainDatabase(account);
        // Two organisations for one account, so the code login has to ask which one to enter.
        directory.addOrg("First", 1, account);
        directory.addOrg("Second", 1, account);
        // tv_cannot_login opens the phone screen of the code login.
        UserTaps.tap(Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.tv_cannot_login));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(InputPhoneActivity.class.getName(), next.getComponent().getClassName());

        InputPhoneActivity phone = Robolectric.buildActivity(InputPhoneActivity.class, next).setup().get();
        UserTaps.type(phone.findViewById(R.id.register_phone), "13800000010");
        UserTaps.tap(phone.findViewById(R.id.next_step));
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(InputCodeActivity.class.getName(), started[0].getComponent().getClassName());

        InputCodeActivity code = Robolectric.buildActivity(InputCodeActivity.class, started[0]).setup().get();
        UserTaps.type(code.findViewById(R.id.register_checkcode), directory.checkCodes.get("13800000010"));
        started[0] = null;
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(LoginSelectOrgActivity.class.getName(), started[0].getComponent().getClassName());

        LoginSelectOrgActivity select = Robolectric.buildActivity(LoginSelectOrgActivity.class, started[0]).setup().get();
        ListView orgs = select.findViewById(R.id.select_list);
        // The list fills after the organisations reply, with one entry for each addOrg call, 2 in
        // all.
        waitFor(() -> orgs.getAdapter().getCount() == 2);
        assertEquals(2, orgs.getAdapter().getCount());
        // The second organisation's id is read before the click, so the current organisation can
        // be compared afterwards.
        long second = ((OrganizationVo) orgs.getAdapter().getItem(1)).id;
        shadowOf(orgs).performItemClick(1);
        // The click both sets the current organisation and starts the main screen, with no further
        // wait.
        assertEquals(second, AccountManager.getInstance().getCurrentOrgId());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aForgottenPasswordIsSetAgainWithACodeAndLogsIn() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        givePlainDatabase(directory.addAccount("13800000011", EncryptUtils.encrypt("old"), "Zhou"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.tvPhone)).setText("13800000011");
        UserTaps.tap(login.findViewById(R.id.reset_password));
        InputPhoneActivity phone = Robolectric.buildActivity(InputPhoneActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        UserTaps.tap(phone.findViewById(R.id.next_step));
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(RegisterActivity.class.getName(), started[0].getComponent().getClassName());

        RegisterActivity reset = Robolectric.buildActivity(RegisterActivity.class, started[0]).setup().get();
        UserTaps.type(reset.findViewById(R.id.register_checkcode), directory.checkCodes.get("13800000011"));
        UserTaps.type(reset.findViewById(R.id.register_passwod_1), "newpass88");
        UserTaps.type(reset.findViewById(R.id.register_passwod_2), "newpass88");
        UserTaps.tap(reset.findViewById(R.id.next_step));
        started[0] = null;
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(EncryptUtils.encrypt("newpass88"), directory.accounts.get("13800000011").password);
    }

    @Test
    public void aNewUserRegistersWithACodeAndLogsIn() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        // The stand-in numbers accounts in turn: the new account's database is laid ready.
        givePlainDatabase(String.valueOf(Long.parseLong(directory.addAccount("13800000098", "", "Wu").uid) + 1));
        UserTaps.tap(Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.tv_new_user));
        InputPhoneActivity phone = Robolectric.buildActivity(InputPhoneActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        UserTaps.type(phone.findViewById(R.id.register_phone), "13800000012");
        UserTaps.tap(phone.findViewById(R.id.next_step));
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(RegisterActivity.class.getName(), started[0].getComponent().getClassName());

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, started[0]).setup().get();
        UserTaps.type(register.findViewById(R.id.register_username), "Qian");
        UserTaps.type(register.findViewById(R.id.register_checkcode), directory.checkCodes.get("13800000012"));
        UserTaps.type(register.findViewById(R.id.register_passwod_1), "newpass88");
        // The repeat differs on purpose, so that the submit below shows the mismatch toast before
        // the repeat is typed again.
        UserTaps.type(register.findViewById(R.id.register_passwod_2), "newpass89");
        // Both show dots while 显示密码 is off; a finger on it shows the first in clear and drops the repeat.
        TextView first = register.findViewById(R.id.register_passwod_1), second = register.findViewById(R.id.register_passwod_2);
        // The two passwords are nine characters each, so while hidden the two layouts together
        // show 18 bullets.
        assertEquals("\u2022".repeat(18), first.getLayout().getText() + "" + second.getLayout().getText());
        View display = register.findViewById(R.id.display_password);
        // Scrolls the toggle into the visible area, so a finger touch at its position lands on it.
        display.requestRectangleOnScreen(new Rect(0, 0, display.getWidth(), display.getHeight()), true);
        UserTaps.fingerTap(display);
        // The first field's layout now holds the clear text, and the repeat field is hidden.
        assertEquals("newpass88", first.getLayout().getText().toString());
        assertFalse(second.isShown());
        // A second touch hides the password again before the form is submitted.
        UserTaps.fingerTap(display);
        UserTaps.tap(register.findViewById(R.id.next_step));
        // The first submit is refused with the app's own mismatch message and starts nothing.
        assertEquals(app.getString(com.belrebex.base.R.string.two_password_different), ShadowToast.getTextOfLatestToast());
        UserTaps.type(register.findViewById(R.id.register_passwod_2), "newpass88");
        UserTaps.tap(register.findViewById(R.id.next_step));
        started[0] = null;
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("Qian", directory.accounts.get("13800000012").name);
    }

    @Test
    public void aCodeLoginOfAnAccountWithNoPasswordSetsOneFirst() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        givePlainDatabase(directory.addAccount("13800000013", "", "Zheng"));
        UserTaps.tap(Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.tv_cannot_login));
        InputPhoneActivity phone = Robolectric.buildActivity(InputPhoneActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        UserTaps.type(phone.findViewById(R.id.register_phone), "13800000013");
        UserTaps.tap(phone.findViewById(R.id.next_step));
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        InputCodeActivity code = Robolectric.buildActivity(InputCodeActivity.class, started[0]).setup().get();
        UserTaps.type(code.findViewById(R.id.register_checkcode), directory.checkCodes.get("13800000013"));
        started[0] = null;
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        // After the check code, this account is sent to set a password instead of to the main
        // screen.
        assertEquals(SetPasswordActivity.class.getName(), started[0].getComponent().getClassName());

        SetPasswordActivity set = Robolectric.buildActivity(SetPasswordActivity.class, started[0]).setup().get();
        UserTaps.type(set.findViewById(R.id.register_passwod_1), "newpass88");
        UserTaps.type(set.findViewById(R.id.register_passwod_2), "newpass88");
        UserTaps.tap(set.findViewById(R.id.next_step));
        started[0] = null;
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(EncryptUtils.encrypt("newpass88"), directory.accounts.get("13800000013").password);
    }

    @Test
    public void aClickedPushOfAChatOpensTheChatThroughTheMainScreen() throws Exception {
        loggedIn("13800000008");
        // A clicked push first opens MainActivity; the chat opens only once the main screen is
        // built from that intent.
        new MiPushReceiver().onNotificationMessageClicked(app, new MiPushMessage("{\"type\":1,\"from\":\"42\",\"name\":\"Li\"}"));
        Intent pushed = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), pushed.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, pushed).setup();
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatDetailActivity.class.getName(), chat.getComponent().getClassName());
        // The chat's cid is the push payload's "from" value.
        assertEquals("42", chat.getStringExtra("cid"));
    }

    @Test
    public void aPushOpenedWithNoExtrasBringsTheMainScreenForward() {
        // An intent with no extras still brings up the main screen.
        Robolectric.buildActivity(com.belrebex.push.OppoPushActivity.class, new Intent(app, com.belrebex.push.OppoPushActivity.class)).setup();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSharedTextWaitsForTheLoginAndASignInLinkOpensTheMeeting() throws Exception {
        // A shared text that arrives before any login.
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "hello")
                .setClass(app, CommonRedirectActivity.class);
        // The redirect finishes at once and hands the text on to the login screen, where it waits
        // as a ForwardMessageVo under "messageVo".
        assertTrue(Robolectric.buildActivity(CommonRedirectActivity.class, share).setup().get().isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("hello", next.<ForwardMessageVo>getParcelableExtra("messageVo").getContent());

        loggedIn("13800000009");
        // The link's id=5 reaches the meeting screen as a long extra named "meetingId".
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("hbybg://meetsign?id=5&code=ab")).setClass(app, CommonRedirectActivity.class);
        Robolectric.buildActivity(CommonRedirectActivity.class, link).setup();
        // The latest start comes first: the meeting, over the main screen.
        Intent meeting = shadowOf(app).getNextStartedActivity();
        assertEquals(MeetRemindDetailActivity.class.getName(), meeting.getComponent().getClassName());
        assertEquals(5L, meeting.getLongExtra("meetingId", 0));
        // The main screen's start was recorded first, so it is removed second.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    // A web link whose path is only slashes opens as a web page, and a sign-in link without its
    // meeting id leaves the user on the main screen; neither closes the app.
    @Test
    public void aLinkOfOnlySlashesOrASignInLinkWithoutIdOpensWithoutACrash() throws Exception {
        loggedIn("13877500001");
        // A web address whose path is only slashes.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://office-portal.example//")).setClass(app, CommonRedirectActivity.class);
        Robolectric.buildActivity(CommonRedirectActivity.class, link).setup();
        assertEquals(CommonWebViewActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        Intent sign = new Intent(Intent.ACTION_VIEW, Uri.parse("hbybg://meetsign?code=ab")).setClass(app, CommonRedirectActivity.class);
        Robolectric.buildActivity(CommonRedirectActivity.class, sign).setup();
        // A sign-in link without an id falls back to the main screen.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** Logs in a new account of the stand-in through the login screen; returns the intent it starts. */
    private Intent loggedIn(String phone) throws Exception {
        // Every caller gets a fresh account with the password "secret" and its database file laid
        // in advance.
        givePlainDatabase(ShadowStandInBackend.server().directory.addAccount(phone, EncryptUtils.encrypt("secret"), "Zhao"));
        logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), phone, "secret");
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        // Fails right here if the login lands anywhere other than the main screen, so callers can
        // rely on the returned intent.
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    private static int screenTop(View view) {
        // getLocationOnScreen fills x and y into a two-element array, and the top edge is the y
        // value.
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[1];
    }

    private static int screenBottom(View view) {
        // The bottom edge is the top plus the height. A view at y 300 with height 48 ends at 348.
        return screenTop(view) + view.getHeight();
    }

    /**
     * SQLCipher's native library does not load on the JVM: the account gets the plain database an
     * older install leaves, which the app's own opener then keeps using.
     */
    static void givePlainDatabase(Directory.Account account) throws IOException {
        givePlainDatabase(account.uid);
    }

    static void givePlainDatabase(String uid) throws IOException {
        // The path comes from the app's own getDatabasePath, so the file lies where the app opens
        // uid.db.
        File db = RuntimeEnvironment.getApplication().getDatabasePath(uid + ".db");
        // Creates the databases folder first, since a fresh test app may not have it yet.
        db.getParentFile().mkdirs();
        // createNewFile leaves an existing file as it is, so calling this twice for one uid does
        // no harm.
        db.createNewFile();
    }

    /**
     * Sets both fields directly and taps submit without waiting for the reply, so each caller
     * waits for the effect it expects.
     */
    private static void logIn(LoginActivity login, String phone, String password) {
        ((TextView) login.findViewById(R.id.tvPhone)).setText(phone);
        ((TextView) login.findViewById(R.id.tvPasswd)).setText(password);
        UserTaps.tap(login.findViewById(R.id.ib_submit));
    }

    /** Runs the main looper until the reply from the stand-in has been handled, at most 10 s. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds, each giving 10 ms of looper time and 10 ms of real sleep: the looper
        // time runs posted work, and the sleep lets a reply from another thread arrive. The loop
        // ends without failing when the rounds run out, so the assert after each call is what
        // catches a missing reply.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }
}
