/*
 * Robolectric tests that drive the report-form screens: each test seeds the backend's chart-report
 * service with departments, reports or topics for the org it logs into, starts a screen from a
 * bare caller activity, taps views and polls with waitFor until the asynchronous loads show the
 * expected text. Each screen is built from the intent its caller recorded as next started, so
 * every step depends on the one before it. The logged-in account lives in the AccountManager
 * singleton, which the @After method clears between tests. The shown helper finds a visible
 * TextView by its exact text, and the tests use it to locate rows and the empty message.
 */
package com.belrebex.qoffice.biz.reportform;

import static com.belrebex.qoffice.biz.setting.MeTabSettingTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.hbcy.R;
import com.belrebex.qoffice.UserTaps;
import com.belrebex.qoffice.ShadowStandInBackend;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.reportform.ui.OriginalFormActivity;
import com.belrebex.qoffice.biz.reportform.ui.ReportDetailActivity;
import com.belrebex.qoffice.biz.reportform.ui.TopicPageFragment;
import com.belrebex.qoffice.biz.work.WorkTabTest;
import com.belrebex.qoffice.biz.workbench.WorkbenchScreens;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.ChartReportService;

/**
 * The report forms (app 1383189): the departments that file reports, as the stand-in holds them
 * for the organisation, and a department's reports.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class ReportFormTest {

    @After
    public void logOut() {
        // Logs out only when a session exists, so a test that failed before logging in does not
        // fail again here, and the next test starts signed out.
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout(data -> { });
        }
    }

    @Test
    public void theReportFormListsItsDepartmentsAndADepartmentsReports() throws Exception {
        WorkTabTest.logInToOrgWithCards("13800001611");
        // The org id keys every record seeded below, so the screen reads only this test's data.
        long orgId = AccountManager.getInstance().resolveCurrentOrgId();
        ChartReportService reports = ShadowStandInBackend.server().chartReport;
        // Sales is added before Support, and the form is expected to show it first, before any
        // switch.
        reports.addDept(orgId, 1, 31, "Sales", "Daily");
        reports.addDept(orgId, 1, 32, "Support", "Daily");
        reports.addReport(orgId, 32, 1, "Tickets closed", System.currentTimeMillis());
        // Twenty newer reports fill the first page (20 a page), so the first one filed is the 21st.
        for (int i = 1; i <= 20; i++) {
            reports.addReport(orgId, 32, 1, "Calls " + i, System.currentTimeMillis());
        }

        // A plain Activity acts as the caller so that start's intent can be captured from its
        // shadow and fed into a real build of ReportFormActivity.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ReportFormActivity.start(caller);
        ReportFormActivity form = Robolectric.buildActivity(ReportFormActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // The daily page is taken as the manager's first fragment, so these lookups depend on the
        // order in which the form adds its pages.
        View daily = form.getSupportFragmentManager().getFragments().get(0).getView();
        TextView dept = daily.findViewById(R.id.tv_dept_name);
        // The department name arrives asynchronously; waitFor polls until it does, and the assert
        // then reports a clear failure if it never came.
        waitFor(() -> "Sales".equals(dept.getText().toString()));
        assertEquals("Sales", dept.getText().toString());

        UserTaps.tap(daily.findViewById(R.id.ll_dept_switch));
        ListView names = ShadowDialog.getLatestDialog().findViewById(com.belrebex.base.R.id.dialog_list);
        assertEquals(2, names.getCount());
        assertEquals("Sales", names.getItemAtPosition(0));
        assertEquals("Support", names.getItemAtPosition(1));
        // Picks position 1, which is Support, as a tap on that row would.
        names.performItemClick(names, 1, 1);
        // The label is checked at once, while the reports need the wait below.
        assertEquals("Support", dept.getText().toString());
        waitFor(() -> WorkTabTest.texts(daily).contains("Calls 1"));
        // Scrolled to its last row, the list loads its next page.
        View row = shown(daily, "Calls 1");
        while (!(row instanceof RecyclerView)) row = (View) row.getParent();
        RecyclerView list = (RecyclerView) row;
        // On the first page of 20 this scrolls to index 19, the last row, which asks for page two.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> WorkTabTest.texts(daily).contains("Tickets closed"));
        // The count is 20 calls plus the one older report, so the list counts no extra footer row.
        assertEquals(21, list.getAdapter().getItemCount());
        assertTrue(WorkTabTest.texts(daily).toString(), WorkTabTest.texts(daily).contains("Tickets closed"));

        // The report's row opens the report.
        UserTaps.tap((View) shown(daily, "Tickets closed").getParent());
        // The tap on the row must start ReportDetailActivity from the form itself, and that
        // activity's title must read the report's name.
        Intent opened = shadowOf(form).getNextStartedActivity();
        assertEquals(ReportDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Tickets closed", ((TextView) Robolectric.buildActivity(ReportDetailActivity.class, opened).setup().get()
                .findViewById(com.belrebex.base.R.id.tv_title)).getText().toString());
        // Back on the form finishes it rather than leaving it in the background.
        UserTaps.tap(form, R.id.back);
        assertTrue(form.isFinishing());
    }

    // East of UTC, the day picked on 选择日期 lists the report filed late that local day, and not
    // the one filed late the day before; a day with nothing filed says so.
    @Test
    public void aPickedDayListsTheReportsFiledOnThatLocalDay() throws Exception {
        TimeZone saved = TimeZone.getDefault();
        // The default zone is set process-wide, so the saved zone is restored in finally even if
        // the test fails. Shanghai is UTC+8, so 23:30 local time is 15:30 UTC on the same date.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            WorkTabTest.logInToOrgWithCards("13800001614");
            long orgId = AccountManager.getInstance().resolveCurrentOrgId();
            ChartReportService reports = ShadowStandInBackend.server().chartReport;
            reports.addDept(orgId, 1, 33, "Sales", "Daily");
            Calendar late = Calendar.getInstance();
            // Only the hour and minute are set; the date stays today and the seconds come from the
            // current time.
            late.set(Calendar.HOUR_OF_DAY, 23);
            late.set(Calendar.MINUTE, 30);
            reports.addReport(orgId, 33, 1, "South orders", late.getTimeInMillis());
            // Moves the same Calendar back to 23:30 yesterday for the second report; it is reused
            // again below.
            late.add(Calendar.DATE, -1);
            reports.addReport(orgId, 33, 1, "North orders", late.getTimeInMillis());

            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            ReportFormActivity.start(caller);
            ReportFormActivity form = Robolectric.buildActivity(ReportFormActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
            View daily = form.getSupportFragmentManager().getFragments().get(0).getView();
            // Before any date is picked, yesterday's report is listed, so this wait shows the
            // first load has finished.
            waitFor(() -> WorkTabTest.texts(daily).contains("North orders"));
            // The picker opens on today; both pages (全部报表 and Daily) reload for it.
            UserTaps.tap(daily.findViewById(R.id.fi_select_date));
            WorkbenchScreens.confirmPicker();
            // South must appear twice, once on each page that reloads, and North must be gone.
            waitFor(() -> Collections.frequency(WorkTabTest.texts(daily), "South orders") == 2 && !WorkTabTest.texts(daily).contains("North orders"));
            assertTrue(WorkTabTest.texts(daily).toString(), WorkTabTest.texts(daily).contains("South orders")
                    && !WorkTabTest.texts(daily).contains("North orders"));
            // A day with nothing filed says so.
            UserTaps.tap(daily.findViewById(R.id.fi_select_date));
            // late now points to two days ago, a day on which nothing was filed.
            late.add(Calendar.DATE, -1);
            WorkbenchScreens.pickTime(late.getTimeInMillis());
            // The empty text is read from resources, so the check does not depend on its wording.
            String none = form.getString(R.string.report_empty);
            waitFor(() -> shown(daily, none) != null && !WorkTabTest.texts(daily).contains("South orders"));
            assertTrue(WorkTabTest.texts(daily).toString(), shown(daily, none) != null && !WorkTabTest.texts(daily).contains("South orders"));
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    // 原始表单 from a report's detail shows its table: the anchor, the rows' names as the header,
    // and a row of values under each column's name, also once the screen is turned.
    @Test
    public void aReportsOriginalFormShowsItsTable() throws Exception {
        WorkTabTest.logInToOrgWithCards("13800001612");
        long orgId = AccountManager.getInstance().resolveCurrentOrgId();
        // addReport returns the report id used to open its detail. The first array is the header
        // row, and each further array is one row of the table.
        long id = ShadowStandInBackend.server().chartReport.addReport(orgId, 31, 1, "Weekly sales", System.currentTimeMillis(),
                new String[]{"Item", "Count", "Sum"}, new String[]{"Calls", "12", "30"}, new String[]{"Visits", "4", "8"});
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ReportDetailActivity.start(caller, "Weekly sales", id);
        ReportDetailActivity detail = Robolectric.buildActivity(ReportDetailActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // The adapter is set only once the detail has loaded, so 原始表单 is tapped after that.
        waitFor(() -> ((RecyclerView) detail.findViewById(R.id.rv_list)).getAdapter() != null);

        UserTaps.tap(detail, R.id.right_tv);
        // recreate() rebuilds the activity as turning the screen would, so every check below runs
        // on the re-created screen.
        OriginalFormActivity form = Robolectric.buildActivity(OriginalFormActivity.class, shadowOf(detail).getNextStartedActivity()).setup().recreate().get();
        assertEquals("Weekly sales", ((TextView) form.findViewById(R.id.tv_form_title)).getText().toString());
        assertEquals("Item", ((TextView) form.findViewById(R.id.tv_anchor)).getText().toString());
        // The table is turned on its side: each row's first cell (Calls, Visits) becomes a header,
        // and the header's other cells (Count, Sum) name the rows shown on screen.
        assertEquals(Arrays.asList("Calls", "Visits"), WorkTabTest.texts(form.findViewById(R.id.ohs_head)));
        assertEquals(Arrays.asList("Count", "Sum"), WorkTabTest.texts(form.findViewById(R.id.osv_column)));
        ViewGroup rows = form.findViewById(R.id.ll_data_container);
        assertEquals(2, rows.getChildCount());
        // For example, the Count row reads 12 from Calls and 4 from Visits, and the Sum row reads
        // 30 and 8.
        assertEquals(Arrays.asList("12", "4"), WorkTabTest.texts(rows.getChildAt(0)));
        assertEquals(Arrays.asList("30", "8"), WorkTabTest.texts(rows.getChildAt(1)));
        // The last cell, 8, must be visible on the screen and not merely present in the view tree.
        assertTrue(shown(form.getWindow().getDecorView(), "8") != null);
        // 返回 leaves the table, then the report.
        UserTaps.tap(form, R.id.back);
        UserTaps.tap(detail, R.id.back);
        assertTrue(form.isFinishing() && detail.isFinishing());
    }

    // 专题's search lists the org's topics whose title or department holds the word, and says so
    // when none does.
    @Test
    public void aTopicSearchListsTheMatchingTopicsAndSaysWhenThereAreNone() throws Exception {
        WorkTabTest.logInToOrgWithCards("13800001613");
        long orgId = AccountManager.getInstance().resolveCurrentOrgId();
        ChartReportService reports = ShadowStandInBackend.server().chartReport;
        // Both departments belong to group 2, Weekly, and each topic below is filed under one of
        // them.
        reports.addDept(orgId, 2, 41, "Marketing", "Weekly");
        reports.addDept(orgId, 2, 42, "Support", "Weekly");
        reports.addTopic(orgId, 41, 1, "Q3 sales review", System.currentTimeMillis(), "http://localhost/q3");
        reports.addTopic(orgId, 42, 1, "Hiring plan", System.currentTimeMillis(), "http://localhost/hiring");

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ReportFormActivity.start(caller);
        ReportFormActivity form = Robolectric.buildActivity(ReportFormActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // 专题's tab, then its search, once the pager (whose scroll the host steps as a frame would) has come to rest.
        UserTaps.tap(((ViewGroup) ((ViewGroup) form.findViewById(R.id.tab_layout_container)).getChildAt(0)).getChildAt(1));
        ViewPager pages = form.findViewById(R.id.view_pager_container);
        waitFor(() -> {
            // computeScroll advances the pager's scroller by one step; the pager has come to rest
            // on the second page once scrollX equals one page width.
            pages.computeScroll();
            return pages.getScrollX() == pages.getWidth();
        });
        View topics = null;
        // The topic page is found by its type rather than its position, so the order of fragments
        // does not matter.
        for (Fragment f : form.getSupportFragmentManager().getFragments()) {
            if (f instanceof TopicPageFragment) topics = f.getView();
        }
        UserTaps.tap(topics.findViewById(R.id.search));
        TopicSearchActivity search = Robolectric.buildActivity(TopicSearchActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        TextView word = search.findViewById(com.belrebex.base.R.id.et_search);
        ListView list = search.findViewById(com.belrebex.base.R.id.listview);

        // Lower-case sales matches the title Q3 sales review; the result row shows the title and
        // then the department, Marketing.
        word.setText("sales");
        UserTaps.tap(search, R.id.search);
        waitFor(() -> WorkTabTest.texts(list).contains("Q3 sales review"));
        assertEquals(Arrays.asList("Q3 sales review", "Marketing"), WorkTabTest.texts(list));

        word.setText("budget");
        UserTaps.tap(search, R.id.search);
        View none = search.findViewById(com.belrebex.base.R.id.no_result_view);
        // Once the no-result view is shown, the list must be hidden.
        waitFor(none::isShown);
        assertTrue(!list.isShown());
        Spanned hint = (Spanned) ((TextView) search.findViewById(com.belrebex.base.R.id.tv_no_result)).getText();
        assertEquals(search.getString(com.belrebex.base.R.string.no_result_hint, "budget"), hint.toString());
        // The hint colours the word itself.
        ForegroundColorSpan coloured = hint.getSpans(0, hint.length(), ForegroundColorSpan.class)[0];
        assertEquals("budget", hint.subSequence(hint.getSpanStart(coloured), hint.getSpanEnd(coloured)).toString());

        // A word typed with a space after it lists its topics as well.
        word.setText("Hiring ");
        UserTaps.tap(search, R.id.search);
        waitFor(list::isShown);
        assertTrue(list.isShown() && !none.isShown());
        assertEquals(Arrays.asList("Hiring plan", "Support"), WorkTabTest.texts(list));
        UserTaps.tap(search, R.id.back);
        assertTrue(search.isFinishing());
    }

    /** The shown text view that reads text. */
    static TextView shown(View view, String text) {
        // A view matches only when it is a TextView, is shown, and its text equals the given text
        // exactly.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        // Searches the children depth-first and returns the first match in child order, or null
        // when no view matches.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
