/*
 * Drives MainActivity under Robolectric after a login made by logIn, by building it from that
 * intent, handing it later intents through newIntent, and reading back the activities it starts
 * from the application's shadow. The backend server, PreferenceHelper and AccountManager are
 * singletons that keep their state from one test to the next, so logOut undoes after each test
 * what the tests change on them. Tests clear the record of started activities before the step they
 * check, so that a read returns what that step started and not what the opening started. Work that
 * runs off the main thread, such as the org sync, the version check or the friend requests, is
 * awaited with waitFor before anything is asserted.
 */
package com.belrebex.qoffice.biz.main;

import static com.belrebex.qoffice.biz.setting.MeTabSettingTest.childShowing;
import static com.belrebex.qoffice.biz.setting.MeTabSettingTest.logIn;
import static com.belrebex.qoffice.biz.setting.MeTabSettingTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.hbcy.R;
import com.belrebex.mail.activity.detail.MailWaitSendListActivity;
import com.belrebex.mail.activity.setup.LoginForMailActivity;
import com.belrebex.qoffice.ShadowStandInBackend;
import com.belrebex.qoffice.UserTaps;
import com.belrebex.qoffice.biz.friends.NewFriendsActivity;
import com.belrebex.qoffice.biz.im.GroupEnterInfoListActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.setting.activity.UpgradeActivity;
import com.belrebex.qoffice.biz.setting.activity.BaseSettingActivity;
import com.belrebex.qoffice.biz.setting.activity.FontSizeActivity;
import com.belrebex.qoffice.biz.setting.activity.SettingActivity;
import com.belrebex.qoffice.biz.setting.activity.TabSettingActivity;
import com.belrebex.qoffice.biz.setting.handlock.LockActivity;
import com.belrebex.qoffice.biz.workbench.WorkbenchScreens;
import com.belrebex.qoffice.biz.workbench.main.WorkbenchFragment;
import com.belrebex.qoffice.biz.workbench.newcalendar.CalendarDetailActivity;
import com.belrebex.qoffice.biz.workbench.newcalendar.CalendarEventTest;
import com.belrebex.qoffice.biz.workbench.newcalendar.CreateOrEditCalendarActivity;
import com.belrebex.qoffice.biz.workbench.newremind.CreateOrEditNewRemindActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The main screen as the app opens it after a login, and the requests that notices and other
 * screens send it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * The application serves as the context for the intents and its shadow records every activity
     * started through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs after each test and resets the shared state the tests set: the server's latest version,
     * the lock key, the default tab and the login. Without it a later test could open on the
     * upgrade screen, on the lock, or on another tab.
     */
    @After
    public void logOut() {
        ShadowStandInBackend.server().login.latestVersion = null;
        PreferenceHelper.getInstance().putString2("lock_key", "");
        // Undoes the default tab that theDefaultTabFromTheSettingsIsShownAtOpening chooses.
        PreferenceHelper.getInstance().putInt2("def_tab_position", 0);
        // The logout runs only while logged in, and its callback is ignored.
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout(data -> { });
        }
    }

    @Test
    public void eachNoticeOpensWhatItIsAbout() throws Exception {
        // setup takes the activity through create, start and resume, with the intent that logIn
        // returns.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, logIn("13800001201")).setup();
        // Drops whatever the opening started, so that each read below sees only what a notice
        // started.
        shadowOf(app).clearNextStartedActivities();
        // Each pair gives a launch_type and the activity class that this value must start.
        Object[][] notices = {{13, NewFriendsActivity.class}, {14, GroupEnterInfoListActivity.class}, {12, MailWaitSendListActivity.class}};
        for (Object[] notice : notices) {
            // newIntent delivers the intent to the running MainActivity, as a notice tapped while
            // the app is open would.
            main.newIntent(new Intent(app, MainActivity.class).putExtra("launch_type", (int) notice[0]));
            // getNextStartedActivity takes one recorded start off the record, so each notice's
            // check reads only its own start.
            assertEquals(((Class<?>) notice[1]).getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
        // The daily schedule notice and the workbench's calendar request show the agenda tab.
        main.newIntent(new Intent(app, MainActivity.class).putExtra("launch_type", 4).putExtra("scheduleDailyNotify", true));
        // The daily schedule notice starts no other screen and only moves the tab.
        assertTrue(main.get().findViewById(R.id.tab_agenda).isSelected());
        // A bare launch_type 3 selects the message tab.
        main.newIntent(new Intent(app, MainActivity.class).putExtra("launch_type", 3));
        assertTrue(main.get().findViewById(R.id.tab_message).isSelected());
        // MainActivity.start with 3 still ends on the agenda tab (checked below), so the intent it
        // builds carries more than the bare launch_type 3 sent just above.
        MainActivity.start(main.get(), 3);
        // start only records the intent under Robolectric, so it is read back and delivered by
        // hand.
        main.newIntent(shadowOf(app).getNextStartedActivity());
        assertTrue(main.get().findViewById(R.id.tab_agenda).isSelected());
    }

    /** The outbox that the waiting-mail notice opens goes on to the mail once closed, as its back arrow does on a device. */
    @Test
    public void theOutboxANoticeOpenedGoesOnToTheMailOnceClosed() throws Exception {
        // Each test logs in with its own number.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, logIn("13800001214")).setup();
        shadowOf(app).clearNextStartedActivities();
        // launch_type 12 starts the outbox, as eachNoticeOpensWhatItIsAbout checks.
        main.newIntent(new Intent(app, MainActivity.class).putExtra("launch_type", 12));
        // The outbox is built from the intent the notice started, so it sees the same extras.
        MailWaitSendListActivity outbox = Robolectric.buildActivity(MailWaitSendListActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Finishing stands in for the back arrow, and the next start recorded is the mail's.
        outbox.finish();
        // With no mail account yet, the mail's first screen is its login.
        assertEquals(LoginForMailActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void afterALoginTheOrganisationSwitchListsTheAccountsOrganisations() throws Exception {
        // Orgs are added after the login and before MainActivity opens, so the sync it starts
        // fetches both.
        stubs.server.Directory directory = ShadowStandInBackend.server().directory;
        Intent afterLogin = logIn("13800001204");
        stubs.server.Directory.Account account = directory.accounts.get("13800001204");
        directory.addOrg("Alpha Works", 1, account);
        directory.addOrg("Beta Works", 1, account);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, afterLogin).setup().get();
        // The sync runs on the contacts' serial background queue, which a full run keeps busy.
        for (int i = 0; i < 4 && AccountManager.getInstance().syncOrganizations().size() < 2; i++) {
            // One waitFor can end before the busy queue reaches the sync, so it is retried up to
            // four times; the loop stops as soon as two orgs are synced.
            waitFor(() -> AccountManager.getInstance().syncOrganizations().size() == 2);
        }
        // The list screen is started from main and built from the intent that start recorded.
        SelectOrgActivity.start(main, 1);
        SelectOrgActivity select = Robolectric.buildActivity(SelectOrgActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        android.widget.ListView list = select.findViewById(R.id.select_list);
        // Both orgs of the account are listed, and nothing more.
        assertEquals(2, list.getAdapter().getCount());
        // Clicks the first row that is not the current org, so the switch is visible in
        // getCurrentOrgId; the return ends the test after that one switch.
        for (int i = 0; i < 2; i++) {
            long org = ((com.belrebex.qoffice.biz.contacts.model.OrganizationVo) list.getAdapter().getItem(i)).id;
            if (org != AccountManager.getInstance().getCurrentOrgId()) {
                shadowOf(list).performItemClick(i);
                assertEquals(org, AccountManager.getInstance().getCurrentOrgId());
                // Picking an org also closes the list.
                assertTrue(select.isFinishing());
                return;
            }
        }
    }

    @Test
    public void aNewerVersionOnTheServerOpensTheUpgradeScreen() throws Exception {
        // The version check runs in the background after the opening, and logOut resets this
        // field.
        ShadowStandInBackend.server().login.latestVersion = "9.1.0";
        ShadowStandInBackend.server().login.latestUrl = "http://localhost/app-9.1.0.apk";
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn("13800001202")).setup().get();
        // A one-slot array lets the lambda keep the intent it found, since a lambda cannot assign
        // a local variable.
        Intent[] next = new Intent[1];
        // Polls until the version check has started something, then keeps that intent.
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(UpgradeActivity.class.getName(), next[0].getComponent().getClassName());
        // Building the upgrade screen comes before the flag and the service tab's dot are checked.
        Robolectric.buildActivity(UpgradeActivity.class, next[0]).setup();
        assertTrue(com.belrebex.qoffice.upgrade.UpgradeHelper.hasNewVersion());
        assertTrue(main.findViewById(R.id.tab_service_dot).isShown());
    }

    @Test
    public void anOpeningWithAGestureLockSetAsksForIt() throws Exception {
        Intent afterLogin = logIn("13800001203");
        // Right after the login no lock is asked for.
        Robolectric.buildActivity(MainActivity.class, afterLogin).setup();
        // Runs the first opening's posted work before the lock key is stored, so that opening
        // cannot pick the lock up late.
        shadowOf(Looper.getMainLooper()).idle();
        // The lock key is stored only after the opening that followed the login.
        PreferenceHelper.getInstance().putString2("lock_key", "0125");
        shadowOf(app).clearNextStartedActivities();
        // An intent without the login's extras is a later opening of the app, and that opening
        // asks for the lock.
        Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        Intent lock = shadowOf(app).getNextStartedActivity();
        assertEquals(LockActivity.class.getName(), lock.getComponent().getClassName());
        // The lock is told it comes from the opening, through fromWhere.
        assertEquals("loading", lock.getStringExtra("fromWhere"));
    }

    @Test
    public void aPushWithAnActionOpensItsChatAndThenTheAction() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, logIn("13800001205")).setup();
        shadowOf(app).clearNextStartedActivities();
        // Asks the router for the push service and starts a push for chat u-777 whose JSON carries
        // an action link.
        com.sankuai.waimai.router.Router.getService(com.belrebex.router.service.ImPushService.class, "")
                .startPushActivity(app, 17, "u-777", "Kilo", "{\"action\":\"qoffice://open/notice\"}");
        // The push starts MainActivity, and the test delivers that intent as the system would.
        main.newIntent(shadowOf(app).getNextStartedActivity());
        // The chat opens first and the action on top of it (the last started comes first here).
        Intent action = shadowOf(app).getNextStartedActivity();
        assertEquals(com.belrebex.core.common.CommonRedirectActivity.class.getName(), action.getComponent().getClassName());
        assertEquals("qoffice://open/notice", action.getDataString());
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(com.belrebex.qoffice.biz.im.ChatDetailActivity.class.getName(), chat.getComponent().getClassName());
        // The chat opens on the cid the push was given.
        assertEquals("u-777", chat.getStringExtra("cid"));
    }

    // Opened to the calendar, the user goes to 消息 and turns the phone: the rebuilt screen stays there.
    @Test
    public void aRotationAfterACalendarRequestKeepsTheTabTheUserWentTo() throws Exception {
        // launch_type 4 on the login intent opens on the agenda tab.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                logIn("13877961001").putExtra("launch_type", 4)).setup();
        assertTrue(main.get().findViewById(R.id.tab_agenda).isSelected());
        // The user then moves to the message tab.
        UserTaps.tap(main.get().findViewById(R.id.tab_message));
        // Changing the qualifiers to landscape makes recreate build a new activity from saved
        // state.
        RuntimeEnvironment.setQualifiers("+land");
        main.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The original intent still carries launch_type 4, so unless the user's tab is restored
        // the rebuilt screen would select the agenda again.
        assertTrue(main.get().findViewById(R.id.tab_message).isSelected() && !main.get().findViewById(R.id.tab_agenda).isSelected());
    }

    @Test
    public void aNewFontSizeRebuildsTheMainScreenWhoseAgendaAddsFromItsMenuAsAfterARotation() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, logIn("13800001206")).setup();
        MainActivity before = main.get();
        // 我的 → 设置 → 基本设置 → 字体大小.
        UserTaps.tap(before.findViewById(R.id.tab_service));
        shadowOf(Looper.getMainLooper()).idle();
        // The settings button is on the service tab, which the idle above has finished showing.
        UserTaps.tap(before, R.id.setting_btn);
        // Each settings screen is built from the intent its predecessor started, read from that
        // activity's shadow.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, shadowOf(before).getNextStartedActivity()).setup().get();
        UserTaps.tap(setting, R.id.base_setting_layout);
        BaseSettingActivity base = Robolectric.buildActivity(BaseSettingActivity.class, shadowOf(setting).getNextStartedActivity()).setup().get();
        UserTaps.tap(base, R.id.font_size_layout);
        FontSizeActivity font = Robolectric.buildActivity(FontSizeActivity.class, shadowOf(base).getNextStartedActivity()).setup().get();
        // Picking size 3 shows its check mark, fi_3.
        UserTaps.tap(font, R.id.ll_font_3);
        assertTrue(font.findViewById(R.id.fi_3).isShown());
        // Leaving the font screen starts MainActivity again through the application, and that
        // intent is delivered to main below.
        UserTaps.tap(font, R.id.back);
        assertTrue(font.isFinishing());
        main.newIntent(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        // Without the key the read gives 1, so 3 shows that the pick was stored.
        assertEquals(3, PreferenceHelper.getInstance().getIntWithDefault("custom_font_size", 1));
        // The rebuilt screen is back on 我的, where 字体大小 was chosen.
        assertTrue(main.get() != before && main.get().findViewById(R.id.tab_service).isSelected());
        // 日程's + opens its menu on the rebuilt screen, and again after a rotation, which keeps 日程 shown; an item opens its screen.
        Object[][] items = {{"日程", CreateOrEditCalendarActivity.class}, {"备忘", CreateOrEditNewRemindActivity.class}};
        // The first item is tried on the rebuilt screen, and each later one after a further
        // rotation.
        for (Object[] item : items) {
            // Items are compared by identity with the first row of the table.
            if (item != items[0]) {
                RuntimeEnvironment.setQualifiers("+land");
                main.recreate();
                shadowOf(Looper.getMainLooper()).idle();
                // The agenda tab was tapped in the previous pass and must survive the rotation.
                assertTrue(main.get().findViewById(R.id.tab_agenda).isSelected() && !main.get().findViewById(R.id.tab_message).isSelected());
            }
            UserTaps.tap(main.get().findViewById(R.id.tab_agenda));
            shadowOf(Looper.getMainLooper()).idle();
            // The + opens the floating menu; childShowing finds the shown child that holds the
            // label, and then the label inside it.
            UserTaps.tap(main.get(), R.id.fab_add);
            android.view.ViewGroup menu = (android.view.ViewGroup) childShowing(main.get().findViewById(R.id.float_action_layout), (String) item[0]);
            UserTaps.tap(childShowing(menu, (String) item[0]));
            // The item is started for a result, which is handed back at receiveResult below.
            Intent opened = shadowOf(main.get()).getNextStartedActivityForResult().intent;
            assertEquals(((Class<?>) item[1]).getName(), opened.getComponent().getClassName());
            // Only the calendar item is filled in and saved; the memo item is only checked to
            // open.
            if (item == items[0]) {
                // Standup, tomorrow at 09:00.
                CreateOrEditCalendarActivity editor = Robolectric.buildActivity(CreateOrEditCalendarActivity.class, opened).setup().get();
                ((android.widget.TextView) editor.findViewById(R.id.content_et)).setText("Standup");
                // reveal brings the start-time row into view before it is tapped, which opens the
                // picker that pickTime answers.
                UserTaps.tap(WorkbenchScreens.reveal(editor.findViewById(R.id.start_time_layout)));
                java.util.Calendar tomorrow = java.util.Calendar.getInstance();
                // Adding one day rolls over the end of a month, for example from the 31st to the
                // 1st.
                tomorrow.add(java.util.Calendar.DATE, 1);
                tomorrow.set(java.util.Calendar.HOUR_OF_DAY, 9);
                tomorrow.set(java.util.Calendar.MINUTE, 0);
                WorkbenchScreens.pickTime(tomorrow.getTimeInMillis());
                // right_tv saves the event, and the editor finishes only after that, so the test
                // waits for it.
                UserTaps.tap(editor, R.id.right_tv);
                waitFor(editor::isFinishing);
                // Passes the editor's result code and intent to main, as onActivityResult would
                // receive them.
                shadowOf(main.get()).receiveResult(opened, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
            }
        }
        // In landscape a finger on tomorrow's date cell lists Standup beside the calendar, its title whole; a finger on it opens it.
        android.view.View strip = CalendarEventTest.shownPage(main.get().findViewById(R.id.calendar_viewpager));
        // x is the centre of the second of seven equal columns: at a width of 700 it is 700 / 7 ×
        // 1.5 = 150, inside the column from 100 to 200; y is half the date row's height.
        CalendarEventTest.touch(main.get(), strip, strip.getWidth() / 7f * 1.5f, main.get().getResources().getDimension(R.dimen.calendar_week_date_height) / 2);
        android.widget.ListView list = WorkbenchScreens.find(main.get(), WorkbenchFragment.class).getView().findViewById(R.id.lv_workbench);
        // settledRow gives null when no row shows Standup, which the assertion below catches.
        android.view.View row = WorkbenchScreens.settledRow(list, "Standup");
        android.view.View title = row == null ? null : row.findViewById(R.id.txt_title);
        android.graphics.Rect seen = new android.graphics.Rect();
        // A visible rect as tall as the title means the title is not cut off at the top or the
        // bottom.
        assertTrue(title != null && title.getGlobalVisibleRect(seen) && seen.height() == title.getHeight() && WorkbenchScreens.titles(list).contains("Standup"));
        UserTaps.tapRow(list, row);
        assertEquals(CalendarDetailActivity.class.getName(), shadowOf(main.get()).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void theDefaultTabFromTheSettingsIsShownAtOpening() throws Exception {
        Intent afterLogin = logIn("13800001207");
        // The settings screen is built without an intent and stores the choice in preferences.
        TabSettingActivity settings = Robolectric.buildActivity(TabSettingActivity.class).setup().get();
        android.support.v7.widget.RecyclerView rows = settings.findViewById(R.id.recycle_view);
        rows.measure(0, 0);
        // The RecyclerView creates no rows until it is measured and laid out, and without that
        // findViewHolderForAdapterPosition gives null.
        rows.layout(0, 0, 480, 1600);
        // Row 2's button stores the default tab, which the opening below reads and which logOut
        // resets.
        UserTaps.tap(rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.button));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, afterLogin).setup().get();
        assertTrue(main.findViewById(R.id.tab_work).isSelected());
    }

    @Test
    public void newlyMatchedPhoneContactsShowOnTheContactsTabUntilItIsOpenedWhichKeepsItsPagesOnTheNextVisit() throws Exception {
        Intent afterLogin = logIn("13800001208");
        stubs.server.Directory directory = ShadowStandInBackend.server().directory;
        // The org is added before the opening so that the contacts tab lists it.
        directory.addOrg("Echo Works", 0, directory.accounts.get("13800001208"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, afterLogin).setup().get();
        java.util.List<com.belrebex.qoffice.biz.friends.model.SimpleUser> found = new java.util.ArrayList<>();
        // Two new accounts are registered on the server and built into the users that the matching
        // would find.
        for (String phone : new String[]{"13800001209", "13800001210"}) {
            stubs.server.Directory.Account account = ShadowStandInBackend.server().directory.addAccount(phone, "x", "Friend " + phone);
            com.belrebex.qoffice.biz.friends.model.SimpleUser user = new com.belrebex.qoffice.biz.friends.model.SimpleUser();
            user.setUid(account.uid);
            user.setName(account.name);
            user.setMobile(phone);
            found.add(user);
        }
        // As the phone book matching stores what it found.
        ((com.belrebex.qoffice.biz.friends.data.impl.FriendManagerImpl) com.belrebex.qoffice.app.DataRegistry.getInstance()
                .getFriendsRepository()).saveRequests(found);
        // The dot updates in the background after the save, so the test waits for it to show.
        android.widget.TextView dot = main.findViewById(R.id.tab_contacts_dot);
        waitFor(dot::isShown);
        // The dot counts the two saved users.
        assertEquals("2", dot.getText().toString());
        UserTaps.tap(main.findViewById(R.id.tab_contacts));
        // Opening the contacts tab hides the dot.
        assertTrue(!dot.isShown());
        // The colleagues page lists the organisation, and again after another tab; its row opens it.
        waitFor(() -> orgRow(main) != null);
        assertTrue(orgRow(main) != null);
        // Going to another tab and back must keep the contacts pages, so the row shows again.
        UserTaps.tap(main.findViewById(R.id.tab_message));
        UserTaps.tap(main.findViewById(R.id.tab_contacts));
        waitFor(() -> orgRow(main) != null);
        UserTaps.tap(orgRow(main));
        // The org row opens the org structure screen through the application.
        Intent org = shadowOf(app).getNextStartedActivity();
        assertEquals(com.belrebex.qoffice.biz.contacts.orgstruct.OrgStructActivity.class.getName(), org.getComponent().getClassName());
    }

    /** The contacts tab's row of the organisation Echo Works, or null. */
    private static android.view.View orgRow(MainActivity main) {
        // The dept layout can be absent before the tab's page is built, so null is returned rather
        // than thrown, which keeps waitFor polling.
        android.view.ViewGroup depts = main.findViewById(R.id.dept_layout);
        return depts == null ? null : com.belrebex.qoffice.biz.setting.MeTabSettingTest.childShowing(depts, "Echo Works");
    }

    @Test
    public void anOrganisationsAddressFillsANewInvoiceTitle() throws Exception {
        stubs.server.Directory directory = ShadowStandInBackend.server().directory;
        Intent afterLogin = logIn("13800001213");
        stubs.server.Directory.Org org = directory.addOrg("Delta Works", 1, directory.accounts.get("13800001213"));
        // The address is set on the server's org after addOrg, before the opening whose sync reads
        // it.
        org.address = "Hangzhou, Wensan Road 9";
        Robolectric.buildActivity(MainActivity.class, afterLogin).setup();
        // The org sync lists the organisation first and fills its name and address after.
        waitFor(() -> AccountManager.getInstance().getOrganization(org.orgId) != null
                && !android.text.TextUtils.isEmpty(AccountManager.getInstance().getOrganization(org.orgId).address));
        // The invoice form reads the org id from InvoiceOrgHolder as it is built, so the id is set
        // first.
        com.belrebex.qoffice.biz.invoice.data.InvoiceOrgHolder.setOrgId(org.orgId);
        android.app.Activity form = Robolectric.buildActivity(com.belrebex.qoffice.biz.invoice.AddOrEditInvoiceActivity.class).setup().get();
        assertEquals("Delta Works", ((android.widget.TextView) form.findViewById(R.id.et_name)).getText().toString());
        assertEquals("Hangzhou, Wensan Road 9", ((android.widget.TextView) form.findViewById(R.id.et_address)).getText().toString());
    }
}
