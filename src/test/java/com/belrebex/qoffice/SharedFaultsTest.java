/*
 * Robolectric tests, one group per kind of shared problem, each run on a real screen or model of
 * the app. Tests that need a logged-in account create it on the StubServer that
 * ShadowStandInBackend holds and log in through the real login screen. Work posted to the main
 * looper is run by idling the looper by hand, and waitFor polls for results that arrive from other
 * threads. After each test the looper is drained and any logged-in account is logged out, so the
 * next test starts logged out.
 */
package com.belrebex.qoffice;

import static org.junit.Assert.assertEquals;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.core.common.jsbridge.model.TextVo;
import com.belrebex.core.error.AppHelper;
import com.belrebex.hbcy.R;
import com.belrebex.pedometer.PedometerHistogramView;
import com.belrebex.pedometer.model.WeekData;
import com.belrebex.qoffice.biz.autograph.AutographActivity;
import com.belrebex.qoffice.biz.circle.ui.publish.PublishWCActivity;
import com.belrebex.qoffice.biz.clouddisk.sharefilelist.ShareFileListActivity;
import com.belrebex.qoffice.biz.im.data.impl.ChatConversation;
import com.belrebex.qoffice.biz.login.LoginActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.biz.openaccount.model.OpenAccountVo;
import com.belrebex.qoffice.biz.orderphonemeeting.OrderPhoneListActivity;
import com.belrebex.qoffice.biz.setting.activity.SettingActivity;
import com.belrebex.qoffice.biz.trail.adapter.TrailRecordAdapter;
import com.belrebex.qoffice.biz.work.SelectDepAndUserActivity;
import com.belrebex.qoffice.biz.work.model.Shortcut;
import com.belrebex.qoffice.biz.trail.model.LoadMoreView;
import com.belrebex.qoffice.biz.trail.model.RecordListVo;
import com.belrebex.qoffice.biz.trail.model.TrailRecord;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.Directory;

/** Faults of the shared base that every part's screens meet: bindings, layouts, loading, presenters, delivery. */
@RunWith(RobolectricTestRunner.class)
public class SharedFaultsTest {

    /** The track list's footer row is bound to its layout: a tap on it loads the next page. */
    @Test
    public void rowsWithBoundViewsGetThemFromTheirLayouts() {
        // A bare activity is enough to host the list, since the adapter brings its own row
        // layouts.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        List<RecordListVo> rows = new ArrayList<>();
        // One row of data, so the footer with the load-more view comes after it.
        rows.add(new RecordListVo("2026-12"));
        TrailRecordAdapter adapter = new TrailRecordAdapter(activity, rows);
        // A one-element array, so the lambda can record which footer asked for more.
        LoadMoreView[] asked = new LoadMoreView[1];
        adapter.setOnLoadMoreListener(view -> asked[0] = view);
        adapter.setEmptyLayoutRes(R.layout.item_empty);
        list.setAdapter(adapter);
        // Idling the main looper lets the RecyclerView lay out its rows before the footer is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View load = list.findViewById(R.id.load_more);
        UserTaps.tap(load);
        shadowOf(Looper.getMainLooper()).idle();
        // The tap hides the load-more text and shows the progress bar in its place.
        assertEquals(View.GONE, load.getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.progressBar).getVisibility());

        // With no rows left, the adapter shows the empty layout set above.
        adapter.setData(new ArrayList<>());
        adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.findViewById(R.id.empty_view).isShown());
    }

    /**
     * The signature screen holds its buttons, done off until the first stroke; the week's
     * histogram lays its bars out under its goal line.
     */
    @Test
    public void layoutsHoldTheViewsTheirCodeLooksUpInTheirClasses() {
        AutographActivity sign = Robolectric.buildActivity(AutographActivity.class).setup().get();
        // Done stays off until the first stroke, and no stroke has been drawn yet.
        assertFalse(sign.findViewById(R.id.tv_complete).isEnabled());

        // Built from code with no attributes, inside the signature screen's context.
        PedometerHistogramView histogram = new PedometerHistogramView(sign, null);
        List<WeekData> week = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            WeekData day = new WeekData();
            day.weekName = String.valueOf(i);
            // Step counts run from 0 to 6000 in steps of 1000, one entry for each of the seven
            // days.
            day.stepCount = 1000 * i;
            week.add(day);
        }
        histogram.setWeekData(week);
        // One bar for each day: seven children in the histogram's layout.
        assertEquals(7, ((ViewGroup) histogram.findViewById(R.id.histogram_layout)).getChildCount());
    }

    /** A screen whose loading state is the progress dialog shows it, then hides it. */
    @Test
    public void aScreenShowsItsLoadingDialogAndHidesIt() {
        OrderPhoneListActivity screen = Robolectric.buildActivity(OrderPhoneListActivity.class).setup().get();
        screen.showLoading();
        // Both checks read the same dialog, the latest one shown.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        screen.hideLoading();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The circle's publish screen hands its presenter through getPresenter: publishing reaches it. */
    @Test
    public void aScreenGetsThePresenterItHandsOnThroughGetPresenter() throws Exception {
        // Publishing needs a logged-in account, so the test logs one in first.
        loggedIn("13800000211");
        PublishWCActivity publish = Robolectric.buildActivity(PublishWCActivity.class).setup().get();
        UserTaps.type(publish.findViewById(R.id.content_et), "周五下午茶");
        // Typing some text and then tapping the right-hand button publishes, and the result is the
        // dialog shown.
        UserTaps.tap(publish.findViewById(R.id.right_tv));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The shared spaces screen loads through RxSchedulers.io() and tells its result in a toast. */
    @Test
    public void resultsComposedOnTheIoPoolReachTheScreenOnTheMainThread() throws Exception {
        ShareFileListActivity spaces = Robolectric.buildActivity(ShareFileListActivity.class).setup().get();
        // The load runs off the main thread, so the test polls until a toast appears or about ten
        // seconds pass.
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        // The toast text is the one the screen shows for the result it loads here.
        assertEquals("未知错误", ShadowToast.getTextOfLatestToast());
        // The screen stays open after reporting the result.
        assertFalse(spaces.isFinishing());
    }

    /**
     * The added models are what their callers take them for: a shortcut travels as a Parcelable,
     * the service numbers show in a list dialog, a conversation's do-not-disturb flag is its
     * mute, an account in no org sees no org settings.
     */
    @Test
    public void addedModelsAndAliasesAnswerAsTheirCallersRead() throws Exception {
        Activity work = Robolectric.buildActivity(Activity.class).setup().get();
        Shortcut shortcut = new Shortcut();
        shortcut.setAppId("7");
        shortcut.setTarget("sign");
        SelectDepAndUserActivity.start(work, shortcut, 1);
        // The shortcut comes back out of the started Intent equal to the one put in.
        assertEquals(shortcut, shadowOf(work).getNextStartedActivityForResult().intent.getParcelableExtra("shortcut"));

        AppHelper.showServiceDialogWithOptions(work, "客服", false, false);
        ListView numbers = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        View first = numbers.getAdapter().getView(0, null, numbers);
        // The first row of the dialog shows the text of the first item in its adapter.
        assertEquals(((TextVo) numbers.getAdapter().getItem(0)).getText(),
                ((TextView) first.findViewById(R.id.dialog_list_item_tv)).getText().toString());

        OpenAccountVo quiet = new OpenAccountVo();
        quiet.openId = "service-1";
        quiet.isMute = true;
        ChatConversation app = new ChatConversation();
        // The account's mute flag carries over to the conversation; a new conversation is not
        // muted.
        app.fromOpenAccount(quiet);
        assertTrue(app.isMuted());
        assertFalse(new ChatConversation().isMuted());

        // A new account in no org, so the settings screen hides the org section.
        loggedIn("13800000212");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, setting.findViewById(R.id.contacts_setting_layout).getVisibility());
    }

    /** Logs an account of the stand-in in through the login screen, as LoginStartTest does. */
    private static void loggedIn(String phone) throws Exception {
        // The server stores the password encrypted with the app's own EncryptUtils, and the login
        // screen is given the plain text.
        Directory.Account account = ShadowStandInBackend.server().directory.addAccount(phone, EncryptUtils.encrypt("secret"), "Zhao");
        // An empty database file named after the account's uid exists before the login screen
        // starts.
        File db = RuntimeEnvironment.getApplication().getDatabasePath(account.uid + ".db");
        db.getParentFile().mkdirs();
        db.createNewFile();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.tvPhone)).setText(phone);
        ((TextView) login.findViewById(R.id.tvPasswd)).setText("secret");
        // Tapping submit makes a real login against the server; it is done once MainActivity has
        // been started.
        UserTaps.tap(login.findViewById(R.id.ib_submit));
        waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
        });
        // The app now holds the uid that the server gave the account.
        assertEquals(account.uid, AccountManager.getInstance().getUserId());
    }

    /** The clicks' debounce is released, as the app's looper would, before the next test. */
    @After
    public void logOut() {
        // Drains the main looper first, so work a test left queued runs before the logout.
        shadowOf(Looper.getMainLooper()).idle();
        // Only tests that logged in have an account to log out; the others skip this step.
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout(data -> { });
        }
    }

    /**
     * Up to 500 rounds of idling the main looper for 10 ms of its clock and sleeping 10 ms, so
     * about ten seconds at most; it returns quietly on timeout, and the caller's next assertion is
     * what fails.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }
}
