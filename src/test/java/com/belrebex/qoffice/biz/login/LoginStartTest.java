package com.belrebex.qoffice.biz.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.core.services.CoreManager;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.ShadowStandInBackend;
import com.belrebex.qoffice.YbApplication;
import com.belrebex.qoffice.biz.im.data.MessageCache;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.im.model.TextMessageVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import stubs.server.Directory;

/**
 * The program's start as a user meets it: the application, the launcher and the login screen,
 * against the stand-in backend that the app reaches through its own server setting.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginStartTest {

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
        assertTrue(app instanceof YbApplication);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity.class);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The host's certificate is not the app's: the check refuses and opens nothing.
        assertTrue(splash.isFinishing());
        assertEquals("签名不正确，请从官方渠道下载", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(login.findViewById(R.id.tvPhone).isShown());
        assertTrue(login.findViewById(R.id.ib_submit).isShown());
    }

    @Test
    public void aRefusedLoginShowsTheAppsOwnError() throws InterruptedException {
        ShadowStandInBackend.server().directory.addAccount("13800000002", EncryptUtils.encrypt("right"), "Li");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(login, "13800000002", "wrong");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(com.belrebex.base.R.string.LOGIN_PWD_ERROR), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aRightLoginLandsOnTheMainScreen() throws Exception {
        Directory.Account account = ShadowStandInBackend.server().directory.addAccount("13800000003", EncryptUtils.encrypt("secret"), "Zhang");
        givePlainDatabase(account);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(login, "13800000003", "secret");
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertNotNull(next[0]);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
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
        sent.messageId = 7001;
        sent.cid = "42";
        sent.type = 1;
        sent.sendTime = 1700000000000L;
        sent.content = "hello";
        MessageCache store = CoreManager.getInstance().getMessageStore();
        store.saveMessage(sent);
        MessageVo[] read = new MessageVo[1];
        waitFor(() -> (read[0] = store.getMessage(7001)) != null);
        assertEquals("hello", read[0].content);
        assertEquals("42", read[0].cid);
        assertTrue(app.getDatabasePath(account.uid + ".db").length() > 0);
    }

    /**
     * SQLCipher's native library does not load on the JVM: the account gets the plain database an
     * older install leaves, which the app's own opener then keeps using.
     */
    static void givePlainDatabase(Directory.Account account) throws IOException {
        File db = RuntimeEnvironment.getApplication().getDatabasePath(account.uid + ".db");
        db.getParentFile().mkdirs();
        db.createNewFile();
    }

    private static void logIn(LoginActivity login, String phone, String password) {
        ((TextView) login.findViewById(R.id.tvPhone)).setText(phone);
        ((TextView) login.findViewById(R.id.tvPasswd)).setText(password);
        login.findViewById(R.id.ib_submit).performClick();
    }

    /** Runs the main looper until the reply from the stand-in has been handled, at most 10 s. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }
}
