package com.belrebex.qoffice.biz.login;

import static com.belrebex.qoffice.biz.setting.MeTabSettingTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.ShadowStandInBackend;
import com.belrebex.qoffice.UserTaps;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.MainActivity;

import com.belrebex.base.core.widget.dialog.CommonDialog;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.Directory;

/**
 * The login's guard paths: a device the account has not used asks for a check code first, and
 * three wrong passwords send the user to the code login.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceGuardTest {

    /**
     * Started activities are recorded on the application, so each next screen is read from this
     * object's shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void logOut() {
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout(data -> { });
        }
    }

    private Directory.Account account(String phone) throws Exception {
        // Stored through EncryptUtils.encrypt, so typing "secret" logs in and any other text
        // counts as a wrong password.
        Directory.Account account = ShadowStandInBackend.server().directory.addAccount(phone, EncryptUtils.encrypt("secret"), "Guard");
        // Lays the empty database file for the account's uid that the login's database open needs
        // under the JVM.
        LoginStartTest.givePlainDatabase(account);
        return account;
    }

    /** Submits the login form and waits until the answer has been handled. */
    private void logIn(String phone, String password, BooleanSupplier answered) throws InterruptedException {
        // A fresh LoginActivity for each call, so one attempt's screen state cannot carry into the
        // next.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.tvPhone)).setText(phone);
        ((TextView) login.findViewById(R.id.tvPasswd)).setText(password);
        UserTaps.tap(login.findViewById(R.id.ib_submit));
        waitFor(answered);
    }

    @Test
    public void aNewDeviceIsTrustedWithACheckCodeAndThenLogsIn() throws Exception {
        Directory.Account account = account("13800001211");
        // The account already knows one device. The count of 2 at the end shows the login's device
        // was added once trusted.
        account.devices.put("tablet-x", new String[]{"Tablet X", "1700000000"});
        // With deviceGuard on, a password login from a device the account does not know leads to
        // the attention screen instead of the main screen.
        account.deviceGuard = true;
        // The one-element array lets the lambda keep what it polled. getNextStartedActivity
        // removes each intent it returns, so the value must be kept the first time it is non-null.
        Intent[] next = new Intent[1];
        logIn("13800001211", "secret", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        Intent attention = next[0];
        assertEquals(AttentionGuardDevicesActivity.class.getName(), attention.getComponent().getClassName());

        AttentionGuardDevicesActivity ask = Robolectric.buildActivity(AttentionGuardDevicesActivity.class, attention).setup().get();
        UserTaps.tap(ask, R.id.ib_submit);
        // Cleared so that the wait below stops only at a newly started screen.
        next[0] = null;
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(GuardDevicesCheckCodeActivity.class.getName(), next[0].getComponent().getClassName());

        GuardDevicesCheckCodeActivity code = Robolectric.buildActivity(GuardDevicesCheckCodeActivity.class, next[0]).setup().get();
        ((TextView) code.findViewById(R.id.register_checkcode)).setText(ShadowStandInBackend.server().directory.checkCodes.get("13800001211"));
        next[0] = null;
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // The device list grows from 1 to 2, and the logged-in user is this account.
        assertEquals(2, account.devices.size());
        assertEquals(account.uid, AccountManager.getInstance().getUserId());
    }

    // On the check code screen, a digit typed, deleted and typed again: 下一步 is enabled and reads
    // again, not in the near-white of an empty code.
    @Test
    public void theNextStepReadsAgainOnceACodeIsRetyped() throws Exception {
        // A plain Activity acts as the caller, so the check code screen's start can be read from
        // its shadow as a start for result.
        Activity attention = Robolectric.buildActivity(Activity.class).setup().get();
        GuardDevicesCheckCodeActivity.start(attention, "13877961002", "secret", false);
        GuardDevicesCheckCodeActivity code = Robolectric.buildActivity(GuardDevicesCheckCodeActivity.class,
                shadowOf(attention).getNextStartedActivityForResult().intent).setup().get();
        UserTaps.tap(code, R.id.tvLinear);
        // Typed, cleared and typed again. The checks below show the button follows the latest
        // text, not the first change.
        for (String typed : new String[]{"1", "", "1"}) {
            ((TextView) code.findViewById(R.id.register_checkcode)).setText(typed);
        }
        TextView next = code.findViewById(com.belrebex.base.R.id.next_step);
        assertTrue(next.isEnabled());
        assertNotEquals(Color.parseColor("#f6f6f6"), next.getCurrentTextColor());
    }

    @Test
    public void threeWrongPasswordsLeadToTheCodeLogin() throws Exception {
        Directory.Account account = account("13800001212");
        for (int i = 1; i <= 3; i++) {
            int failures = i;
            logIn("13800001212", "wrong", () -> account.failures == failures);
            assertEquals(i, account.failures);
        }
        // After the third failure a CommonDialog appears, and its confirm button leads to the
        // phone input of the code login.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
        UserTaps.tap(ShadowDialog.getLatestDialog().findViewById(com.belrebex.base.R.id.dialog_confirm));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(InputPhoneActivity.class.getName(), next.getComponent().getClassName());
        // Even the right password is refused for now.
        ShadowDialog.reset();
        logIn("13800001212", "secret", () -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The dialog stays up and no login happens, even with the right password.
        assertEquals(false, AccountManager.getInstance().isLoggedIn());
    }
}
