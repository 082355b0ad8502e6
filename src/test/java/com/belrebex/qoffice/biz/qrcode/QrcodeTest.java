package com.belrebex.qoffice.biz.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.UserTaps;
import com.belrebex.qoffice.biz.im.AddGroupActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.setting.MeTabSettingTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A scanned code acted on, and a login on another device confirmed from the phone. */
@RunWith(RobolectricTestRunner.class)
public class QrcodeTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void logOut() {
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout(data -> { });
        }
    }

    // A group's code, for a group the user is not in, opens the screen that asks to join it;
    // any other web address opens in the web view.
    @Test
    public void eachKindOfCodeOpensItsScreen() throws Exception {
        MeTabSettingTest.logIn("13800000301");
        QrcodeActivity scan = Robolectric.buildActivity(QrcodeActivity.class).setup().get();
        new QrcodeResultHandler(scan).handleResult("https://office-portal.example/qr?groupId=55&userId=7&token=t1", true);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(AddGroupActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(55L, next.getLongExtra("groupId", 0));

        new QrcodeResultHandler(scan).handleResult("https://example.org/page", false);
        assertEquals(CommonWebViewActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    // A web page's login code, scanned and confirmed, logs the page in as the user; a code the
    // server does not know is refused with the app's own message.
    @Test
    public void aScannedWebLoginIsConfirmedAndAnUnknownOneRefused() throws Exception {
        MeTabSettingTest.logIn("13800000302");
        java.util.Map<String, String> webLogins = com.belrebex.qoffice.ShadowStandInBackend.server().login.webLogins;
        webLogins.put("ticket-1", "");
        QrcodeActivity scan = Robolectric.buildActivity(QrcodeActivity.class).setup().get();
        new QrcodeResultHandler(scan).handleResult("https://qrlogin.example/l?token=ticket-1", false);
        Intent[] next = new Intent[1];
        MeTabSettingTest.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(QrcodeLoginActivity.class.getName(), next[0].getComponent().getClassName());
        QrcodeLoginActivity confirm = Robolectric.buildActivity(QrcodeLoginActivity.class, next[0]).setup().get();
        UserTaps.tap(confirm.findViewById(R.id.qrcode_login_confirm));
        MeTabSettingTest.waitFor(confirm::isFinishing);
        assertEquals(AccountManager.getInstance().getUserId(), webLogins.get("ticket-1"));

        Intent unknown = new Intent(app, QrcodeLoginActivity.class)
                .putExtra("ticket", "ticket-2").putExtra("confirmTicket", "Me").putExtra("type", 0);
        QrcodeLoginActivity refused = Robolectric.buildActivity(QrcodeLoginActivity.class, unknown).setup().get();
        UserTaps.tap(refused.findViewById(R.id.qrcode_login_confirm));
        MeTabSettingTest.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(com.belrebex.base.R.string.LOGIN_TWODIMENSIONCODE_TOEKN_TIMEOUT), ShadowToast.getTextOfLatestToast());
        assertFalse(refused.isFinishing());
    }
}
