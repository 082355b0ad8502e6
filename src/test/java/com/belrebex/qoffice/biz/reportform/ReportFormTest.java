package com.belrebex.qoffice.biz.reportform;

import static com.belrebex.qoffice.biz.setting.MeTabSettingTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.hbcy.R;
import com.belrebex.qoffice.UserTaps;
import com.belrebex.qoffice.ShadowStandInBackend;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.reportform.ui.ReportDetailActivity;
import com.belrebex.qoffice.biz.work.WorkTabTest;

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
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout(data -> { });
        }
    }

    @Test
    public void theReportFormListsItsDepartmentsAndADepartmentsReports() throws Exception {
        WorkTabTest.logInToOrgWithCards("13800001611");
        long orgId = AccountManager.getInstance().resolveCurrentOrgId();
        ChartReportService reports = ShadowStandInBackend.server().chartReport;
        reports.addDept(orgId, 1, 31, "Sales", "Daily");
        reports.addDept(orgId, 1, 32, "Support", "Daily");
        reports.addReport(orgId, 32, 1, "Tickets closed", System.currentTimeMillis());
        // Twenty newer reports fill the first page (20 a page), so the first one filed is the 21st.
        for (int i = 1; i <= 20; i++) {
            reports.addReport(orgId, 32, 1, "Calls " + i, System.currentTimeMillis());
        }

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ReportFormActivity.start(caller);
        ReportFormActivity form = Robolectric.buildActivity(ReportFormActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        View daily = form.getSupportFragmentManager().getFragments().get(0).getView();
        TextView dept = daily.findViewById(R.id.tv_dept_name);
        waitFor(() -> "Sales".equals(dept.getText().toString()));
        assertEquals("Sales", dept.getText().toString());

        UserTaps.tap(daily.findViewById(R.id.ll_dept_switch));
        ListView names = ShadowDialog.getLatestDialog().findViewById(com.belrebex.base.R.id.dialog_list);
        assertEquals(2, names.getCount());
        assertEquals("Sales", names.getItemAtPosition(0));
        assertEquals("Support", names.getItemAtPosition(1));
        names.performItemClick(names, 1, 1);
        assertEquals("Support", dept.getText().toString());
        waitFor(() -> WorkTabTest.texts(daily).contains("Calls 1"));
        // Scrolled to its last row, the list loads its next page.
        View row = shown(daily, "Calls 1");
        while (!(row instanceof RecyclerView)) row = (View) row.getParent();
        RecyclerView list = (RecyclerView) row;
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> WorkTabTest.texts(daily).contains("Tickets closed"));
        assertEquals(21, list.getAdapter().getItemCount());
        assertTrue(WorkTabTest.texts(daily).toString(), WorkTabTest.texts(daily).contains("Tickets closed"));

        // The report's row opens the report.
        UserTaps.tap((View) shown(daily, "Tickets closed").getParent());
        Intent opened = shadowOf(form).getNextStartedActivity();
        assertEquals(ReportDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Tickets closed", ((TextView) Robolectric.buildActivity(ReportDetailActivity.class, opened).setup().get()
                .findViewById(com.belrebex.base.R.id.tv_title)).getText().toString());
    }

    /** The shown text view that reads text. */
    static TextView shown(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
