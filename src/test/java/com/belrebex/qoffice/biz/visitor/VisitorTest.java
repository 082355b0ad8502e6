/*
 * Robolectric tests that drive the visitor screens against the stub server returned by
 * ShadowStandInBackend. Each test first seeds accounts and an org in the stub directory, logs in
 * and waits until the app's current org is that org. It then starts VisitorInputCodeActivity from
 * a bare caller activity and follows each started screen through opened. The logged-in
 * AccountManager singleton and the server state are shared across steps, and logOut clears the
 * session after every test.
 */
package com.belrebex.qoffice.biz.visitor;

import static com.belrebex.qoffice.biz.setting.MeTabSettingTest.logIn;
import static com.belrebex.qoffice.biz.setting.MeTabSettingTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.ShadowStandInBackend;
import com.belrebex.qoffice.UserTaps;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.contacts.ContactsScreensTest;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.biz.visitor.ui.VisitRecordsActivity;
import com.belrebex.qoffice.biz.visitor.ui.VisitorDetailActivity;
import com.belrebex.qoffice.biz.visitor.ui.VisitorInputCodeActivity;
import com.belrebex.qoffice.biz.visitor.ui.VisitorRegisterActivity;
import com.belrebex.qoffice.biz.visitor.ui.setting.VisitorSettingActivity;
import com.belrebex.qoffice.biz.work.WorkTabTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.Directory;
import stubs.server.StubServer;

/**
 * Visitors (app 630522): the organisation's administrator registers a visit, it is listed, and at
 * the front desk (their visitor setting) checks the visitor's code and confirms the visit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class VisitorTest {

    /**
     * Runs after every test so that no session carries into the next test's logIn. The guard skips
     * logout when a test failed before logging in, and the logout result is ignored.
     */
    @After
    public void logOut() {
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout(data -> { });
        }
    }

    /** The screen the caller opened next, once the app has started it. */
    private static <T extends Activity> T opened(Activity caller, Class<T> type) throws Exception {
        // A one-element array, because the lambda below cannot assign a local variable; it carries
        // the captured intent out of the wait condition.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent from the shadow's queue, so the polling stops
        // at the first started screen, and that intent cannot be read again afterwards.
        waitFor(() -> (next[0] = shadowOf(caller).getNextStartedActivity()) != null);
        // Checking the class name before building makes a wrong screen fail here, rather than
        // later on a missing view.
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        // setup runs the screen through create, start and resume with the captured intent, so its
        // extras reach the new screen.
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    @Test
    public void aVisitIsRegisteredListedAndConfirmedByItsCodeAtTheFrontDesk() throws Exception {
        logIn("13800001651");
        StubServer server = ShadowStandInBackend.server();
        Directory.Account me = server.directory.accounts.get("13800001651");
        // The logged-in account is passed to addOrg, and the test then treats it as the org's
        // administrator.
        Directory.Org org = server.directory.addOrg("Acme", 1, me);
        DataRegistry.getInstance().getContactsRepository().setSyncEnabled(true);
        // Blocks until the app has switched to the new org, so the visitor calls below run against
        // it.
        waitFor(() -> AccountManager.getInstance().getCurrentOrgId() == org.orgId);
        // A plain Activity used only as a launcher, whose shadow records what
        // VisitorInputCodeActivity.start opens.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        // The org's administrator, not at the front desk: the visitor screen offers registration and records.
        VisitorInputCodeActivity.start(caller);
        VisitorInputCodeActivity codeScreen = opened(caller, VisitorInputCodeActivity.class);
        // The code field stays hidden because this account is not yet at the front desk.
        assertFalse(codeScreen.findViewById(R.id.code_et).isShown());
        UserTaps.tap(codeScreen.findViewById(R.id.reservation_item));
        VisitorRegisterActivity register = opened(codeScreen, VisitorRegisterActivity.class);
        ((TextView) register.findViewById(R.id.et_visitor_name)).setText("Wang");
        ((TextView) register.findViewById(R.id.et_visitor_company)).setText("Globex");
        UserTaps.tap(register.findViewById(R.id.btn_submit));
        VisitorDetailActivity page = opened(register, VisitorDetailActivity.class);
        TextView name = page.findViewById(R.id.name_tv);
        // The detail page fills in asynchronously, so the test waits for the name before reading
        // the rest of the content.
        waitFor(() -> "Wang".equals(name.getText().toString()));
        List<String> shown = WorkTabTest.texts(page.findViewById(R.id.content_layout));
        assertTrue(shown.toString(), shown.contains("Globex"));
        assertEquals("未到访问时间", ((TextView) page.findViewById(R.id.status_tv)).getText().toString());
        // The access code is the text that comes right after the 访问码： label in content order. If
        // the label were absent, indexOf would return -1 and this would read the first text
        // instead.
        String code = shown.get(shown.indexOf("访问码：") + 1);

        // Drains pending main-looper work before tapping the code screen, which is now in the
        // background.
        shadowOf(Looper.getMainLooper()).idle();
        UserTaps.tap(codeScreen.findViewById(R.id.histor_item));
        // The ActivityController is kept rather than going through opened, so the same list can be
        // paused and resumed later to reload it.
        ActivityController<VisitRecordsActivity> list = Robolectric.buildActivity(VisitRecordsActivity.class,
                shadowOf(codeScreen).getNextStartedActivity()).setup();
        VisitRecordsActivity records = list.get();
        ListView visits = records.findViewById(R.id.lv_visit_records);
        waitFor(() -> visits.getCount() == 1);
        // Each record's text begins with the name, two spaces and then the status.
        assertTrue(visits.getItemAtPosition(0).toString().startsWith("Wang  未到访问时间"));

        // The administrator puts themselves at the front desk, in the visitor settings.
        shadowOf(Looper.getMainLooper()).idle();
        UserTaps.tap(codeScreen.findViewById(R.id.top_layout));
        VisitorSettingActivity settings = opened(codeScreen, VisitorSettingActivity.class);
        CompoundButton reception = settings.findViewById(R.id.sb_reception);
        // The switch becomes enabled only after the settings have loaded, and toggling it earlier
        // would be lost.
        waitFor(reception::isEnabled);
        assertFalse(reception.isChecked());
        reception.setChecked(true);
        // Waits until the stub server itself records this account at the front desk.
        waitFor(() -> server.visits.atFrontDesk(org.orgId, me));

        // At the front desk: a wrong code is refused, the visitor's code opens the visit to confirm.
        VisitorInputCodeActivity.start(caller);
        // A fresh code screen is opened after the setting changes, and this time it shows the code
        // field.
        VisitorInputCodeActivity desk = opened(caller, VisitorInputCodeActivity.class);
        assertTrue(desk.findViewById(R.id.code_et).isShown());
        ((TextView) desk.findViewById(R.id.code_et)).setText("ZZZ999");
        UserTaps.tap(desk.findViewById(R.id.ib_submit));
        // The error toast appears asynchronously, so the test waits for it before comparing its
        // text.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(desk.getString(R.string.visit_code_error), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) desk.findViewById(R.id.code_et)).setText(code.toLowerCase());
        UserTaps.tap(desk.findViewById(R.id.ib_submit));
        VisitorDetailActivity confirm = opened(desk, VisitorDetailActivity.class);
        TextView button = confirm.findViewById(R.id.btn_view_1);
        waitFor(() -> "确认到访".equals(button.getText().toString()));
        UserTaps.tap(button);
        // Confirming the visit closes the detail page, and the toast reports the result.
        waitFor(confirm::isFinishing);
        assertEquals("已确认到访", ShadowToast.getTextOfLatestToast());

        // Pausing and resuming the kept records screen makes it reload, after which the single row
        // shows the visit as arrived.
        list.pause().resume();
        waitFor(() -> visits.getItemAtPosition(0).toString().startsWith("Wang  已到访"));
        assertTrue(visits.getItemAtPosition(0).toString().startsWith("Wang  已到访"));
    }
    @Test
    public void anAdminTheCreatorSetsInThePickerPutsHimselfAtTheFrontDesk() throws Exception {
        // Sets up an org whose creator, Boss, makes Wu an admin through the contacts picker,
        // before Wu ever logs in.
        StubServer server = ShadowStandInBackend.server();
        Directory.Account boss = server.directory.addAccount("13800001654", EncryptUtils.encrypt("secret"), "Boss");
        Directory.Org org = server.directory.addOrg("Desk Co", 1, boss);
        Directory.Dept hall = server.directory.addDept(org, "Hall", 0);
        Directory.Account wu = server.directory.addAccount("13800001655", EncryptUtils.encrypt("secret"), "Wu");
        server.directory.addMember(org, wu, hall.id);
        ContactsScreensTest.setAdminInThePicker(boss, org, hall, wu);

        // Wu, admin now (role 0), is offered 访客设置, and his finger turns 在前台接待访客 on.
        Robolectric.buildActivity(MainActivity.class, ContactsScreensTest.logIn(wu, wu.mobile)).setup();
        // Both conditions are needed: the org switch alone could pass before the admin info for Wu
        // has arrived.
        waitFor(() -> AccountManager.getInstance().getCurrentOrgId() == org.orgId && AccountManager.getInstance().getAdminInfo(org.orgId, wu.uid) != null);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        VisitorInputCodeActivity.start(caller);
        VisitorInputCodeActivity codeScreen = opened(caller, VisitorInputCodeActivity.class);
        // Wu is admin but not yet at the front desk, so the top layout leads to the visitor
        // settings.
        UserTaps.fingerTap(codeScreen.findViewById(R.id.top_layout));
        VisitorSettingActivity settings = opened(codeScreen, VisitorSettingActivity.class);
        CompoundButton reception = settings.findViewById(R.id.sb_reception);
        waitFor(reception::isEnabled);
        UserTaps.fingerTap(reception);
        // The check is against the server state, and the assertions then confirm both that state
        // and the switch shown on screen.
        waitFor(() -> server.visits.atFrontDesk(org.orgId, wu));
        assertTrue(server.visits.atFrontDesk(org.orgId, wu));
        assertTrue(reception.isChecked());
    }

    @Test
    public void aMemberIsSentToTheRegistrationAndCancelsTheVisitOnItsPage() throws Exception {
        StubServer server = ShadowStandInBackend.server();
        // Boss never logs in, so the plain password value is never used.
        Directory.Account boss = server.directory.addAccount("13800001653", "x", "Boss");
        Directory.Org org = server.directory.addOrg("Acme", 1, boss);
        logIn("13800001652");
        // The member is added only after logIn, and the sync and wait that follow make the app
        // pick up the new org.
        server.directory.addMember(org, server.directory.accounts.get("13800001652"));
        DataRegistry.getInstance().getContactsRepository().setSyncEnabled(true);
        waitFor(() -> AccountManager.getInstance().getCurrentOrgId() == org.orgId);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        // Neither administrator nor at the front desk: the code screen closes and opens the registration.
        VisitorInputCodeActivity.start(caller);
        VisitorInputCodeActivity codeScreen = opened(caller, VisitorInputCodeActivity.class);
        // With neither admin role nor front-desk duty, the code screen finishes at once and hands
        // off straight to the registration screen.
        assertTrue(codeScreen.isFinishing());
        VisitorRegisterActivity register = opened(codeScreen, VisitorRegisterActivity.class);
        // An empty name is refused with a toast, and no detail screen is started.
        UserTaps.tap(register.findViewById(R.id.btn_submit));
        assertEquals(register.getString(R.string.visitor_name_empty), ShadowToast.getTextOfLatestToast());
        ((TextView) register.findViewById(R.id.et_visitor_name)).setText("Zhao");
        UserTaps.tap(register.findViewById(R.id.btn_submit));
        VisitorDetailActivity page = opened(register, VisitorDetailActivity.class);
        TextView button = page.findViewById(R.id.btn_view_1);
        // For a member, the action button on the visit's page offers cancellation.
        waitFor(() -> "取消访问".equals(button.getText().toString()));
        shadowOf(Looper.getMainLooper()).idle();
        UserTaps.tap(button);
        TextView status = page.findViewById(R.id.status_tv);
        waitFor(() -> "已取消".equals(status.getText().toString()));
        assertEquals("已取消", status.getText().toString());
        // Once the visit is cancelled, the whole button row is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.btn_layout).getVisibility());
    }
}
