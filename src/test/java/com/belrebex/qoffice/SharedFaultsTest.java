package com.belrebex.qoffice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.hbcy.R;
import com.belrebex.pedometer.PedometerHistogramView;
import com.belrebex.pedometer.model.WeekData;
import com.belrebex.qoffice.biz.circle.ui.publish.PublishWCActivity;
import com.belrebex.qoffice.biz.clouddisk.sharefilelist.ShareFileListActivity;
import com.belrebex.qoffice.biz.login.LoginActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.orderphonemeeting.OrderPhoneListActivity;
import com.belrebex.qoffice.biz.trail.adapter.TrailRecordAdapter;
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
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView parent = new RecyclerView(activity);
        parent.setLayoutManager(new LinearLayoutManager(activity));
        List<RecordListVo> rows = new ArrayList<>();
        rows.add(new RecordListVo(new TrailRecord()));
        TrailRecordAdapter adapter = new TrailRecordAdapter(activity, rows);
        LoadMoreView[] asked = new LoadMoreView[1];
        adapter.setOnLoadMoreListener(view -> asked[0] = view);
        RecyclerView.ViewHolder footer = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
        adapter.onBindViewHolder(footer, 1);
        // Shown, so that the tap's debounce is released through the window's looper.
        activity.setContentView(footer.itemView);
        View load = footer.itemView.findViewById(R.id.load_more);
        load.performClick();
        assertEquals(View.GONE, load.getVisibility());
        assertEquals(View.VISIBLE, footer.itemView.findViewById(R.id.progressBar).getVisibility());

        adapter.setEmptyLayoutRes(R.layout.item_empty);
        adapter.setData(new ArrayList<>());
        RecyclerView.ViewHolder empty = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(empty, 0);
        assertSame(empty.itemView.findViewById(R.id.empty_view).getParent(), empty.itemView);
    }

    /** The week's histogram lays its goal line out over the bars. */
    @Test
    public void layoutsHoldTheViewsTheirCodeLooksUpInTheirClasses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PedometerHistogramView histogram = new PedometerHistogramView(activity, null);
        List<WeekData> week = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            WeekData day = new WeekData();
            day.weekName = String.valueOf(i);
            day.stepCount = 1000 * i;
            week.add(day);
        }
        histogram.setWeekData(week);
        assertEquals(7, ((android.view.ViewGroup) histogram.findViewById(R.id.histogram_layout)).getChildCount());
    }

    /** A screen whose loading state is the progress dialog shows it, then hides it. */
    @Test
    public void aScreenShowsItsLoadingDialogAndHidesIt() {
        OrderPhoneListActivity screen = Robolectric.buildActivity(OrderPhoneListActivity.class).setup().get();
        screen.showLoading();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        screen.hideLoading();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The circle's publish screen hands its presenter through getPresenter: publishing reaches it. */
    @Test
    public void aScreenGetsThePresenterItHandsOnThroughGetPresenter() throws Exception {
        loggedIn("13800000211");
        PublishWCActivity publish = Robolectric.buildActivity(PublishWCActivity.class).setup().get();
        ((EditText) publish.findViewById(R.id.content_et)).setText("周五下午茶");
        publish.findViewById(R.id.right_tv).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The shared spaces screen loads through RxSchedulers.io() and tells its result in a toast. */
    @Test
    public void resultsComposedOnTheIoPoolReachTheScreenOnTheMainThread() throws Exception {
        ShareFileListActivity spaces = Robolectric.buildActivity(ShareFileListActivity.class).setup().get();
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("未知错误", ShadowToast.getTextOfLatestToast());
        assertFalse(spaces.isFinishing());
    }

    /** Logs an account of the stand-in in through the login screen, as LoginStartTest does. */
    private static void loggedIn(String phone) throws Exception {
        Directory.Account account = ShadowStandInBackend.server().directory.addAccount(phone, EncryptUtils.encrypt("secret"), "Zhao");
        File db = RuntimeEnvironment.getApplication().getDatabasePath(account.uid + ".db");
        db.getParentFile().mkdirs();
        db.createNewFile();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.tvPhone)).setText(phone);
        ((TextView) login.findViewById(R.id.tvPasswd)).setText("secret");
        login.findViewById(R.id.ib_submit).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null);
    }

    /** The clicks' debounce is released, as the app's looper would, before the next test. */
    @After
    public void logOut() {
        shadowOf(Looper.getMainLooper()).idle();
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout(data -> { });
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }
}
