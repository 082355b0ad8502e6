/*
 * Drives the pedometer's screens under Robolectric against the test server, whose Directory
 * receives accounts, organisations and departments. Colleagues get their day's counts through
 * walked, which logs each in, sets the count with StepManager and logs out. Screens are built from
 * the intents the app starts, taken with getNextStartedActivity, and asynchronous results are
 * polled with MeTabSettingTest.waitFor. A test's shared state lives in singletons and preferences:
 * AccountManager's session and current organisation, and the keys step_sensor_type, step_day_start
 * and pedometerincstep. The helpers ranks and shownCount read lists and view trees, sendSteps
 * feeds the step counter, and slide drags a finger.
 */
package com.belrebex.qoffice.pedometer;

import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.pedometer.GoalActivity;
import com.belrebex.pedometer.PedometerMainActivity;
import com.belrebex.pedometer.PickerActivity;
import com.belrebex.pedometer.model.DayStartSteps;
import com.belrebex.pedometer.model.PedometerItem;
import com.belrebex.pedometer.widget.PedometerScrollTxt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.core.error.AppHelper;
import com.belrebex.core.services.CoreManager;
import com.belrebex.hbcy.R;
import com.belrebex.pedometer.rank.MonthRankActivity;
import com.belrebex.pedometer.rank.PraiseMeActivity;
import com.belrebex.pedometer.rank.SingleRankActivity;
import com.belrebex.core.common.jsbridge.SchemaController;
import com.belrebex.pedometer.service.StepManager;
import com.belrebex.qoffice.ShadowStandInBackend;
import com.belrebex.qoffice.UserTaps;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.im.SelectChatActivity;
import com.belrebex.qoffice.biz.im.model.ForwardMessageVo;
import com.belrebex.qoffice.biz.login.LoginActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.biz.setting.MeTabSettingTest;
import com.belrebex.qoffice.biz.work.model.Shortcut;
import com.belrebex.router.service.PedometerService;
import com.sankuai.waimai.router.Router;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SensorEventBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubs.server.Directory;

/**
 * The pedometer on a device with a step counter: the screen counts the day's steps from the
 * sensor, uploads them to the stand-in backend, and ranks the organisation's colleagues.
 */
@RunWith(RobolectricTestRunner.class)
public class PedometerTest {

    /**
     * Logs out after every test, so the next one starts with no session in the AccountManager
     * singleton. The check skips the logout when no one is logged in.
     */
    @After
    public void logOut() {
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout(data -> { });
        }
    }

    @Test
    public void theCountedStepsAreUploadedAndRankedAmongColleagues() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        // The two colleagues get their counts first, 9000 steps and 50 steps, each logged in and
        // out again. That way the test's own account is the one logged in afterwards.
        Directory.Account bo = walked("13900000301", 9000);
        Directory.Account cy = walked("13900000302", 50);
        // MainActivity is built below from the intent logIn returns. The account itself is read
        // back from the directory by its phone number.
        Intent afterLogin = MeTabSettingTest.logIn("13900000303");
        Directory.Account me = directory.accounts.get("13900000303");
        Directory.Org org = directory.addOrg("Walkers", 1, me);
        Directory.Dept hill = directory.addDept(org, "Hill", 0);
        Directory.Dept road = directory.addDept(org, "Road", 0);
        // The 9000-step colleague joins me in Road and the 50-step one goes to Hill. The
        // department page should therefore list two members and the company page three.
        directory.addMember(org, me, road.id);
        directory.addMember(org, bo, road.id);
        directory.addMember(org, cy, hill.id);
        // The current organisation is set before MainActivity is built. The wait below checks that
        // all three of its users reached the local contacts.
        AccountManager.getInstance().setCurrentOrgId(org.orgId);
        // The main screen brings the organisation's departments and members to the device.
        Robolectric.buildActivity(MainActivity.class, afterLogin).setup();
        MeTabSettingTest.waitFor(() -> CoreManager.getInstance().getContactManager().getUsersByOrgId(org.orgId).size() == 3);

        // A step counter found earlier by the app's own check, whose total was 5000 when the
        // day began.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The step counter is registered with the SensorManager shadow, so the screen finds a
        // sensor to listen to.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        PreferenceHelper.getCacheHelper().putInt2("step_sensor_type", 2);
        DayStartSteps dayStart = new DayStartSteps();
        dayStart.setTime(DateUtils.getTodayMillis());
        // With the day's start at 5000, a later sensor total of 5123 should show as 123 steps for
        // the day.
        dayStart.setSteps(5000);
        PreferenceHelper.getInstance().putObject("step_day_start", dayStart);

        // Opened from the work tab's pedometer shortcut.
        Activity work = Robolectric.buildActivity(Activity.class).setup().get();
        Shortcut shortcut = new Shortcut();
        shortcut.setTargetType(1);
        shortcut.setAppId("7");
        // openShortcut with target type 1 and app id "7" starts PedometerMainActivity from the
        // work activity. Its intent is taken from there to build the screen.
        AppHelper.openShortcut(work, shortcut);
        ActivityController<PedometerMainActivity> controller = Robolectric.buildActivity(PedometerMainActivity.class,
                shadowOf(work).getNextStartedActivity()).setup();
        PedometerMainActivity screen = controller.get();
        // The event is sent only after the screen has registered a listener; an event sent earlier
        // would reach no one.
        MeTabSettingTest.waitFor(() -> !shadowOf(sensors).getListeners().isEmpty());
        sendSteps(sensors, 5123);
        shadowOf(Looper.getMainLooper()).idle();
        // "sport" is the fragment holding the day's count, and shownCount returns the first
        // PedometerScrollTxt text in its view: 5123 − 5000 = 123.
        assertEquals("123", shownCount(screen.getSupportFragmentManager().findFragmentByTag("sport").getView()));

        // Leaving the screen uploads the count.
        controller.pause().stop();
        // pedometerincstep settles at 123, the count the screen held when it was paused and
        // stopped.
        MeTabSettingTest.waitFor(() -> PreferenceHelper.getInstance().getInt("pedometerincstep") == 123);
        assertEquals(123, PreferenceHelper.getInstance().getInt("pedometerincstep"));

        // The day's ranking, as the screen opens on its rank tab (pageIndex "1"): the company's
        // page beside the department's.
        PedometerMainActivity.start(screen, "1", null);
        PedometerMainActivity ranking = Robolectric.buildActivity(PedometerMainActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        // The rank fragment's ViewPager holds the department page at 0 and the company page at 1.
        // Switching to page 1 and idling makes that page build its view.
        ViewPager pages = ranking.getSupportFragmentManager().findFragmentByTag("rank").getView().findViewById(R.id.viewpager);
        pages.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = ((FragmentStatePagerAdapter) pages.getAdapter()).getItem(1).getView().findViewById(R.id.listView);
        // More than three rows are expected: my own row on top plus the three members.
        MeTabSettingTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 3);
        List<String> ranked = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            PedometerItem item = (PedometerItem) list.getAdapter().getItem(i);
            // Rows whose item is null are left out, and the rest are written as "rank uid steps".
            // For example, 9000 > 123 > 50 gives ranks 1, 2, 3 below my own row.
            if (item != null) ranked.add(item.rank + " " + item.uid + " " + item.stepCount);
        }
        // My own row first, then the colleagues, most steps first.
        assertEquals(Arrays.asList("2 " + me.uid + " 123", "1 " + bo.uid + " 9000", "2 " + me.uid + " 123",
                "3 " + cy.uid + " 50"), ranked);

        // The department's page lists my department's (Road's) members only: my row, then Bo and me.
        ListView department = ((FragmentStatePagerAdapter) pages.getAdapter()).getItem(0).getView().findViewById(R.id.listView);
        // More than two rows are expected: my own row plus Road's two members, without the 50-step
        // Hill member.
        MeTabSettingTest.waitFor(() -> department.getAdapter() != null && department.getAdapter().getCount() > 2);
        List<String> inRoad = new ArrayList<>();
        for (int i = 0; i < department.getAdapter().getCount(); i++) {
            PedometerItem item = (PedometerItem) department.getAdapter().getItem(i);
            if (item != null) inRoad.add(item.rank + " " + item.uid);
        }
        // Only rank and uid are compared on the department page.
        assertEquals(Arrays.asList("2 " + me.uid, "1 " + bo.uid, "2 " + me.uid), inRoad);

        // Bo is praised; the stand-in takes it and the row counts it.
        list.getAdapter().getView(1, null, list).findViewById(R.id.ll_praise).performClick();
        PedometerItem praised = (PedometerItem) list.getAdapter().getItem(1);
        // The same item object is watched until isPraise turns true, after which its praise count
        // must be 1.
        MeTabSettingTest.waitFor(() -> praised.isPraise);
        assertEquals(1, praised.praiseNumber);

        // The month's ranking, from the day's ranking's month control, lays out its rows.
        UserTaps.tap(ranking.getSupportFragmentManager().findFragmentByTag("rank").getView().findViewById(R.id.month));
        // The month control's intent builds MonthRankActivity. Its page 1 is shown and idled just
        // like the day's company page.
        MonthRankActivity month = Robolectric.buildActivity(MonthRankActivity.class, shadowOf(ranking).getNextStartedActivity()).setup().get();
        ViewPager monthPages = month.findViewById(R.id.viewpager);
        monthPages.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        ListView monthList = ((FragmentStatePagerAdapter) monthPages.getAdapter()).getItem(1).getView().findViewById(R.id.listView);
        // The wait is for laid-out children, not just adapter items, because the step count is
        // read from a child view.
        MeTabSettingTest.waitFor(() -> monthList.getChildCount() > 3);
        // Starts at 1 to skip my own row at 0, then walks the adapter to the 9000-step account's
        // row.
        int boRow = 1;
        while (!bo.uid.equals(((PedometerItem) monthList.getAdapter().getItem(boRow)).uid)) boRow++;
        // The short list is laid out from its top, so the child at boRow shows that same adapter
        // position.
        assertEquals("9000", ((TextView) monthList.getChildAt(boRow).findViewById(R.id.tv_step_count)).getText().toString());

        // Bo's list of who praised him, as his own ranking row opens it.
        AccountManager.getInstance().logout(data -> { });
        // The login screen fills in his remembered password; he clears it and types it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.tvPhone)).setText(bo.mobile);
        ((TextView) login.findViewById(R.id.tvPasswd)).setText("");
        ((TextView) login.findViewById(R.id.tvPasswd)).setText("secret");
        // The wait compares the session's user id, so it holds only once this account in
        // particular is logged in.
        login.findViewById(R.id.ib_submit).performClick();
        MeTabSettingTest.waitFor(() -> bo.uid.equals(AccountManager.getInstance().getUserId()));
        // The earlier screen still serves as the context that starts the rank tab, which now opens
        // for the praised account.
        PedometerMainActivity.start(screen, "1", null);
        PedometerMainActivity his = Robolectric.buildActivity(PedometerMainActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        ViewPager hisPages = his.getSupportFragmentManager().findFragmentByTag("rank").getView().findViewById(R.id.viewpager);
        // Page 0 is the department page. Its row 0 is the account's own row, whose ll_praise_me
        // control opens the list of who praised it.
        ListView hisList = ((FragmentStatePagerAdapter) hisPages.getAdapter()).getItem(0).getView().findViewById(R.id.listView);
        MeTabSettingTest.waitFor(() -> hisList.getChildCount() > 0);
        UserTaps.tap(hisList.getChildAt(0).findViewById(R.id.ll_praise_me));
        PraiseMeActivity praisers = Robolectric.buildActivity(PraiseMeActivity.class, shadowOf(his).getNextStartedActivity()).setup().get();
        RecyclerView rows = praisers.findViewById(R.id.rv_praised_list);
        MeTabSettingTest.waitFor(() -> rows.getAdapter().getItemCount() > 0);
        // Exactly one praiser is listed, and the first row shows the earlier account's name.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(me.name, ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_name)).getText().toString());
    }

    /**
     * A page of the praise list that fails for want of a network is asked for again at the next
     * scroll to the list's end, once the network is back.
     */
    @Test
    public void thePraiseListLoadsMoreAgainAfterAFailedPage() throws Exception {
        MeTabSettingTest.logIn("13900000310");
        String me = AccountManager.getInstance().getUserId();
        // 201 praises, one more than a page holds, kept by the stand-in's step service.
        java.lang.reflect.Field services = stubs.server.StubServer.class.getDeclaredField("services");
        services.setAccessible(true);
        Object steps = ((java.util.Map<?, ?>) services.get(ShadowStandInBackend.server())).get("Step");
        java.lang.reflect.Field praises = steps.getClass().getDeclaredField("praises");
        praises.setAccessible(true);
        // The nested Praise class is built through its private constructor taking two strings and
        // two longs.
        java.lang.reflect.Constructor<?> praise = Class.forName("stubs.server.StepService$Praise")
                .getDeclaredConstructor(String.class, String.class, long.class, long.class);
        praise.setAccessible(true);
        long now = System.currentTimeMillis();
        // Each praise is made with "p" + i, the logged-in uid and now. Its last value rises by one
        // per entry, from now − 201 to now − 1.
        for (int i = 0; i < 201; i++) {
            ((List<Object>) praises.get(steps)).add(praise.newInstance("p" + i, me, now, now - 201 + i));
        }
        Activity rank = Robolectric.buildActivity(Activity.class).setup().get();
        // Index 0 is passed to start from a plain activity. The first page loads during setup.
        PraiseMeActivity.start(rank, 0);
        PraiseMeActivity praisers = Robolectric.buildActivity(PraiseMeActivity.class, shadowOf(rank).getNextStartedActivity()).setup().get();
        RecyclerView rows = praisers.findViewById(R.id.rv_praised_list);
        // The first page brings 200 of the 201 praises.
        MeTabSettingTest.waitFor(() -> rows.getAdapter().getItemCount() == 200);

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, the next page's request fails and a toast reports it. The toast
        // count taken just before lets the wait tell a new toast from older ones.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        int toasts = ShadowToast.shownToastCount();
        // Scrolling to the last of the 200 rows asks for the next page.
        rows.scrollToPosition(199);
        MeTabSettingTest.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        // The failed page adds nothing.
        assertEquals(200, rows.getAdapter().getItemCount());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Scrolling back to the top and idling first makes the following scroll to 199 a fresh
        // move to the end, which asks for the page again.
        rows.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        rows.scrollToPosition(199);
        // The retried page adds the one remaining praise, making 200 + 1.
        MeTabSettingTest.waitFor(() -> rows.getAdapter().getItemCount() == 201);
        assertEquals(201, rows.getAdapter().getItemCount());
    }

    /**
     * A member of Road copied into Hill switches the department ranking to Hill by 切换部门: Hill's
     * ranking lists him with his steps, and his own row reads his rank there.
     */
    @Test
    public void theDepartmentRankingSwitchesToHisSecondDepartment() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        // The Hill member gets 700 steps and the Road colleague 9000. My own 300 come from setGoal
        // after logging in.
        Directory.Account ann = walked("13900000307", 700);
        Directory.Account bo = walked("13900000308", 9000);
        Intent afterLogin = MeTabSettingTest.logIn("13900000309");
        Directory.Account me = directory.accounts.get("13900000309");
        StepManager.getInstance().setGoal(300);
        MeTabSettingTest.waitFor(() -> PreferenceHelper.getInstance().getInt("pedometerincstep") == 300);
        Directory.Org org = directory.addOrg("Climbers", 1, me);
        Directory.Dept road = directory.addDept(org, "Road", 0);
        Directory.Dept hill = directory.addDept(org, "Hill", 0);
        directory.addMember(org, me, road.id);
        directory.addMember(org, bo, road.id);
        directory.addMember(org, ann, hill.id);
        // copyMember puts me in Hill as well as Road, so the lookup below finds two departments
        // for me.
        directory.copyMember(org, me, hill.id);
        AccountManager.getInstance().setCurrentOrgId(org.orgId);
        Robolectric.buildActivity(MainActivity.class, afterLogin).setup();
        // Waits until the local contacts know both of my departments, which the switch dialog then
        // lists.
        MeTabSettingTest.waitFor(() -> DataRegistry.getInstance().getContactsRepository()
                .getMyDepartments(org.orgId, Long.parseLong(me.uid)).size() == 2);

        Activity work = Robolectric.buildActivity(Activity.class).setup().get();
        // Started straight on the rank tab with pageIndex "1".
        PedometerMainActivity.start(work, "1", null);
        PedometerMainActivity ranking = Robolectric.buildActivity(PedometerMainActivity.class,
                shadowOf(work).getNextStartedActivity()).setup().get();
        ViewPager pages = ranking.getSupportFragmentManager().findFragmentByTag("rank").getView().findViewById(R.id.viewpager);
        View page = ((FragmentStatePagerAdapter) pages.getAdapter()).getItem(0).getView();
        ListView department = page.findViewById(R.id.listView);
        // The department page first lists Road: my own row plus Road's two members.
        MeTabSettingTest.waitFor(() -> department.getAdapter() != null && department.getAdapter().getCount() > 2);
        // A finger tap on tvSwitchTitle opens a dialog listing my departments, and the row showing
        // Hill is then tapped.
        UserTaps.fingerTap(page.findViewById(R.id.tvSwitchTitle));
        ListView choices = ShadowDialog.getLatestDialog().findViewById(com.belrebex.base.R.id.dialog_list);
        UserTaps.tapRow(choices, MeTabSettingTest.childShowing(choices, "Hill"));
        // The list is taken as reloaded for Hill once the 700-step Hill member appears; the
        // 9000-step Road colleague must be gone.
        MeTabSettingTest.waitFor(() -> ranks(department).contains(ann.uid));
        // My own row first, then Hill's members, most steps first.
        assertEquals(Arrays.asList("2 " + me.uid + " 300", "1 " + ann.uid + " 700", "2 " + me.uid + " 300"), ranks(department));
    }

    /** The rows a ranking lists: each one's rank, uid and steps. */
    private static List<String> ranks(ListView list) {
        List<String> ranked = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            PedometerItem item = (PedometerItem) list.getAdapter().getItem(i);
            // Null items are skipped, as in the first test's inline loop, and steps are kept
            // alongside rank and uid.
            if (item != null) ranked.add(item.rank + " " + item.uid + " " + item.stepCount);
        }
        return ranked;
    }

    /** The day's steps, shared in a chat: the link the backend makes for them goes with the message. */
    @Test
    public void theDaysStepsAreSharedInAChat() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        // A colleague with 50 steps, whom my 7000 steps will rank behind me.
        Directory.Account slow = walked("13900000304", 50);
        MeTabSettingTest.logIn("13900000305");
        Directory.Account me = directory.accounts.get("13900000305");
        Directory.Org org = directory.addOrg("Sharers", 1, me);
        directory.addMember(org, slow);
        // With contacts sync on, the wait holds once the current organisation is filled in, and it
        // must be the one just added.
        DataRegistry.getInstance().getContactsRepository().setSyncEnabled(true);
        MeTabSettingTest.waitFor(() -> AccountManager.getInstance().getCurrentOrganization() != null);
        assertEquals(org.orgId, AccountManager.getInstance().getCurrentOrganization().getId());
        StepManager.getInstance().setGoal(7000);
        MeTabSettingTest.waitFor(() -> PreferenceHelper.getInstance().getInt("pedometerincstep") == 7000);
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        // The screen gets a step counter and sensor type 2, the same setup profilePage uses.
        PreferenceHelper.getCacheHelper().putInt2("step_sensor_type", 2);

        PedometerMainActivity screen = Robolectric.buildActivity(PedometerMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PedometerMainActivity.class)).setup().get();
        // Ahead of every colleague, the hint offers the share.
        TextView hint = screen.findViewById(R.id.tv_hint);
        MeTabSettingTest.waitFor(hint::isEnabled);
        UserTaps.tap(hint);
        GridView channels = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content);
        // The first channel in the dialog's grid is clicked through a row built by its adapter.
        channels.getAdapter().getView(0, null, channels).performClick();
        // A one-slot array lets the lambda store the intent it finds, since a lambda can capture
        // only effectively final locals. The wait ends once an activity has been started.
        Intent[] chat = new Intent[1];
        MeTabSettingTest.waitFor(() -> (chat[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(SelectChatActivity.class.getName(), chat[0].getComponent().getClassName());
        ForwardMessageVo message = chat[0].getParcelableExtra("message");
        assertEquals(24, message.getType());
        // The link is the file server's step/share address with my uid, the organisation,
        // step=7000, position=1 (7000 ahead of 50) and pageIndex=1.1.
        assertEquals(ShadowStandInBackend.server().files.getUrl() + "step/share?uid=" + me.uid + "&orgId=" + org.orgId
                + "&step=7000&position=1&pageIndex=1.1", message.getStepVo().getUrl());
    }

    /** The day's goal is slid to its middle and the height turned up two steps on the profile page; the page shows both. */
    @Test
    public void theGoalAndTheHeightAreSetOnTheProfilePage() throws Exception {
        PedometerMainActivity screen = profilePage("13900000306");
        View info = screen.getSupportFragmentManager().findFragmentByTag("info").getView();

        UserTaps.tap(info.findViewById(R.id.ll_goal));
        GoalActivity goal = Robolectric.buildActivity(GoalActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        View slider = goal.findViewById(R.id.seekbar);
        // A touch at the slider's horizontal middle, with no movement, places the thumb there. The
        // profile page is then expected to show 27000步.
        slide(slider, slider.getWidth() / 2f, 0, 0);
        // Confirming finishes GoalActivity. The goal text on the profile page is checked only
        // after that.
        UserTaps.tap(goal, R.id.btn_ok);
        MeTabSettingTest.waitFor(goal::isFinishing);
        TextView shownGoal = info.findViewById(R.id.txt_goal);
        MeTabSettingTest.waitFor(() -> "27000步".contentEquals(shownGoal.getText()));
        assertEquals("27000步", shownGoal.getText().toString());

        UserTaps.tap(info.findViewById(R.id.ll_height));
        // The height picker is started for a result, and its intent builds PickerActivity.
        PickerActivity picker = Robolectric.buildActivity(PickerActivity.class, shadowOf(screen).getNextStartedActivityForResult().intent).setup().get();
        View wheel = picker.findViewById(R.id.picker_view);
        // Two rows of the wheel (a fifth of its height each) dragged upwards.
        slide(wheel, wheel.getWidth() / 2f, wheel.getHeight() / 2f, -wheel.getHeight() * 2 / 5f);
        // Confirming hands back the picked height, which the profile page then shows as 162cm.
        UserTaps.tap(picker, R.id.btnConfirm);
        TextView shownHeight = info.findViewById(R.id.txt_height);
        MeTabSettingTest.waitFor(() -> "162cm".contentEquals(shownHeight.getText()));
        assertEquals("162cm", shownHeight.getText().toString());
    }

    /**
     * The height is confirmed and the weight's picker opened before the height's picker is gone:
     * the weight turned up two steps still reaches the profile page.
     */
    @Test
    public void aPickerOpenedBeforeTheLastOneIsGoneStillSetsItsValue() throws Exception {
        PedometerMainActivity screen = profilePage("13877600001");
        View info = screen.getSupportFragmentManager().findFragmentByTag("info").getView();

        UserTaps.tap(info.findViewById(R.id.ll_height));
        ActivityController<PickerActivity> height = Robolectric.buildActivity(PickerActivity.class,
                shadowOf(screen).getNextStartedActivityForResult().intent).setup();
        // The height is confirmed while its picker is still alive.
        UserTaps.tap(height.get(), R.id.btnConfirm);
        UserTaps.tap(info.findViewById(R.id.ll_weight));
        // The weight picker is built before the height picker is torn down.
        PickerActivity weight = Robolectric.buildActivity(PickerActivity.class, shadowOf(screen).getNextStartedActivityForResult().intent).setup().get();
        // The height picker is destroyed only after the weight picker exists, so its teardown
        // falls between the weight picker's start and its confirm.
        height.pause().stop().destroy();
        View wheel = weight.findViewById(R.id.picker_view);
        // The same two-row upward drag as for the height.
        slide(wheel, wheel.getWidth() / 2f, wheel.getHeight() / 2f, -wheel.getHeight() * 2 / 5f);
        UserTaps.tap(weight, R.id.btnConfirm);
        TextView shownWeight = info.findViewById(R.id.txt_weight);
        MeTabSettingTest.waitFor(() -> "47kg".contentEquals(shownWeight.getText()));
        assertEquals("47kg", shownWeight.getText().toString());
    }

    /** The pedometer, on a host with a step counter, opened for a logged-in account on its profile tab. */
    private static PedometerMainActivity profilePage(String phone) throws Exception {
        MeTabSettingTest.logIn(phone);
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        // The sensor type is cached as 2 directly, alongside a registered counter, instead of
        // being decided by the app.
        PreferenceHelper.getCacheHelper().putInt2("step_sensor_type", 2);
        PedometerMainActivity screen = Robolectric.buildActivity(PedometerMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PedometerMainActivity.class)).setup().get();
        // tab_info switches to the profile tab, whose fragment is tagged "info".
        UserTaps.tap(screen, R.id.tab_info);
        return screen;
    }

    /** A finger put down at (x, y), moved by dy and lifted. */
    private static void slide(View view, float x, float y, float dy) {
        // All four events share the down time t, so the view sees one gesture. The moves to half
        // and then full dy, 20 ms apart, give it a velocity, and the UP at t + 60 ends it. With dy
        // of 0 the gesture is a tap at (x, y).
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y + dy, 0));
        // Idling lets any scroll or settling the gesture started run before callers read values.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The app's start decides the step source. Without a step counter it is none, the decision
     * ends, and the work tab's pedometer shortcut says the device can't count steps.
     */
    @Test
    public void withoutAStepCounterThePedometerShortcutOpensNothing() {
        PedometerService pedometer = Router.getService(PedometerService.class, "pedometer");
        // blockingAwait returns true only if the Completable completes within five seconds. No
        // step counter is added in this test, so isSupport reports false.
        assertTrue(pedometer.decideDetectorType(RuntimeEnvironment.getApplication()).blockingAwait(5, TimeUnit.SECONDS));
        assertFalse(pedometer.isSupport());

        Activity work = Robolectric.buildActivity(Activity.class).setup().get();
        Shortcut shortcut = new Shortcut();
        shortcut.setTargetType(1);
        shortcut.setAppId("7");
        AppHelper.openShortcut(work, shortcut);
        // Nothing is started. A toast instead shows step_sensor_not_support formatted with 设备.
        assertNull(shadowOf(work).getNextStartedActivity());
        assertEquals(work.getString(com.belrebex.base.R.string.step_sensor_not_support, "设备"), ShadowToast.getTextOfLatestToast());
    }

    // A page's rank older than a month is not shown: the screen's 步数排行 (the empty view its binding
    // binds, empty_view) opens the pedometer's rank.
    @Test
    public void anOldRanksButtonOpensThePedometer() throws Exception {
        MeTabSettingTest.logIn("13900000304");
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // Forty days is 40·24·60·60·1000 = 3,456,000,000 ms, which is past the int limit of
        // 2,147,483,647. The 40L makes the whole product long.
        long old = System.currentTimeMillis() - 40L * 24 * 60 * 60 * 1000;
        // pedometer, given pageIndex "1.0" and a leaderboard timestamp older than a month, starts
        // SingleRankActivity.
        new SchemaController(page, null).pedometer("pedometer", "{\"pageIndex\":\"1.0\",\"leaderboardTimestamp\":" + old + "}");
        SingleRankActivity rank = Robolectric.buildActivity(SingleRankActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        // The child of empty_view that shows the step_rank text is tapped.
        UserTaps.tap(MeTabSettingTest.childShowing(rank.findViewById(R.id.empty_view), rank.getString(R.string.step_rank)));
        Intent opened = shadowOf(rank).getNextStartedActivity();
        assertEquals(PedometerMainActivity.class.getName(), opened.getComponent().getClassName());
        // The pageIndex "1.0" given at the start is passed on to the pedometer screen.
        assertEquals("1.0", opened.getStringExtra("pageIndex"));
    }

    /** An account that walked the steps today, uploaded through the app's own step manager. */
    private static Directory.Account walked(String phone, int steps) throws Exception {
        MeTabSettingTest.logIn(phone);
        StepManager.getInstance().setGoal(steps);
        // After setGoal, the wait holds once pedometerincstep equals steps. Logging out afterwards
        // leaves the next logIn free.
        MeTabSettingTest.waitFor(() -> PreferenceHelper.getInstance().getInt("pedometerincstep") == steps);
        assertEquals(steps, PreferenceHelper.getInstance().getInt("pedometerincstep"));
        AccountManager.getInstance().logout(data -> { });
        return ShadowStandInBackend.server().directory.accounts.get(phone);
    }

    /** The day's count on the sport page (the week's bars hold counts of their own). */
    static String shownCount(View view) {
        // Searches depth-first, and the first PedometerScrollTxt found gives the count. Returns
        // null when the tree holds none.
        if (view instanceof PedometerScrollTxt) return ((TextView) view).getText().toString();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String count = shownCount(((ViewGroup) view).getChildAt(i));
                if (count != null) return count;
            }
        }
        return null;
    }

    private static void sendSteps(SensorManager sensors, int total) {
        // A step counter reports a running total, so total is cumulative. For example, 5123
        // against a day start of 5000 shows 123. Idling delivers the event to the listeners'
        // posted work.
        Sensor counter = sensors.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[] {total}).build());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
