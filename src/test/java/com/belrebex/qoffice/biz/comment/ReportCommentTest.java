/*
 * Exercises the report-detail screen and the comment editor under Robolectric against the
 * backend's seeded data, in one fixed order. The test seeds an organisation and a report, logs in,
 * and opens the report the way the report list does. It then sends two comments from the editor
 * and checks the table row, the listed comments, the comment count and each row's layout. Each
 * screen is built from the intent its caller queued. The editor's answer is handed back by hand
 * with receiveResult. The @After logout keeps the shared AccountManager login from reaching the
 * next test.
 */
package com.belrebex.qoffice.biz.comment;

import static com.belrebex.qoffice.biz.circle.WorkCircleTest.account;
import static com.belrebex.qoffice.biz.circle.WorkCircleTest.logIn;
import static com.belrebex.qoffice.biz.circle.WorkCircleTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.hbcy.R;
import com.belrebex.qoffice.UserTaps;
import com.belrebex.qoffice.ShadowStandInBackend;
import com.belrebex.qoffice.biz.comment.activity.AddCommentActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.reportform.ui.ReportDetailActivity;
import com.belrebex.qoffice.biz.selector.AlbumPicks;
import com.belrebex.qoffice.biz.work.WorkTabTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubs.server.Directory;

/**
 * Robolectric runs the activities in the JVM; views are only measured and laid out when the test
 * does it, which is why layOut exists.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportCommentTest {

    @After
    public void logOut() {
        // Logs out only when a login is active; the logout callback is ignored because nothing
        // waits on it.
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout(data -> { });
        }
    }

    // A report of the stand-in opens, as the report list opens it, with its table; a comment
    // written in the comment editor is sent and listed under it.
    @Test
    public void aReportOpensAndACommentIsAddedAndListed() throws Exception {
        // The server's Directory is shared by every test class, so each test uses its own phone
        // number and organisation.
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Org org = directory.addOrg("Report Co", 1, account(directory, "13800001781", "Zhao"));
        // Adds a report to the organisation with a header row and one data row; the data row's
        // first cell is what the table check below looks for.
        long reportId = ShadowStandInBackend.server().chartReport.addReport(org.orgId, 31, 1, "Weekly sales",
                System.currentTimeMillis(), new String[]{"Item", "Count"}, new String[]{"Calls", "12"});
        logIn("13800001781");

        // A blank activity acts as the caller so that ReportDetailActivity.start has something to
        // start from; getNextStartedActivity takes the queued intent off that caller.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        ReportDetailActivity.start(list, "Weekly sales", reportId);
        ReportDetailActivity report = Robolectric.buildActivity(ReportDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        RecyclerView rows = report.findViewById(R.id.rv_list);
        // The adapter is only set once the report has loaded, so rows stay empty until then.
        waitFor(() -> rows.getAdapter() != null);
        // A RecyclerView creates its child rows only during layout, so without this the text check
        // sees no rows.
        layOut(rows);
        assertTrue(WorkTabTest.texts(rows).toString(), WorkTabTest.texts(rows).contains("Calls"));

        AlbumPicks.album(new int[]{40, 30}, new int[]{24, 36});
        // The comment count is the third child of the list's parent; the check after the loop
        // reads it from there.
        TextView count = (TextView) ((ViewGroup) rows.getParent()).getChildAt(2);
        for (String comment : new String[]{"good report", "call Acme again"}) {
            UserTaps.tap(report, R.id.tv_comment_publish);
            // The editor is started for a result; the recorded intent is reused below to route its
            // answer back.
            ShadowActivity.IntentForResult editor = shadowOf(report).getNextStartedActivityForResult();
            AddCommentActivity add = Robolectric.buildActivity(AddCommentActivity.class, editor.intent).setup().get();
            ((TextView) add.findViewById(R.id.set_content)).setText(comment);
            // Two pictures picked by mistake are dropped again by the shown ×.
            UserTaps.tap(add, R.id.fi_img);
            // Picks the first two pictures of the prepared album (indices 0 and 1), so the count
            // reads 2 before they are dropped.
            AlbumPicks.done(add, AlbumPicks.open(add, 0, 1));
            assertEquals("2", ((TextView) add.findViewById(R.id.tv_img_count)).getText().toString());
            UserTaps.tap(add, R.id.fi_close_img);
            // After the close tap the picture container must no longer be on screen.
            assertFalse(add.findViewById(R.id.rl_img_container).isShown());
            UserTaps.tap(add.findViewById(R.id.tv_send));
            // Sending is asynchronous; the editor finishes only once the send has completed.
            waitFor(add::isFinishing);
            // Robolectric does not pass results between activities built separately, so the
            // editor's result code and intent are delivered by hand.
            shadowOf(report).receiveResult(editor.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
            // The comment is listed only after the report screen has reloaded its comments.
            waitFor(() -> WorkTabTest.texts(rows).contains(comment));
        }
        // After two comments the count reads 2; the wait covers a late refresh of the counter.
        waitFor(() -> "2".equals(count.getText().toString()));
        assertEquals("2", count.getText().toString());
        // New rows were added after the first layout, so the list is laid out again before its
        // texts are read.
        layOut(rows);
        assertTrue(WorkTabTest.texts(rows).toString(), WorkTabTest.texts(rows).containsAll(java.util.Arrays.asList("good report", "call Acme again")));
        // Each row is as tall as its content, not the whole list, and holds no dropped picture.
        for (int i = 0; i < rows.getChildCount(); i++) {
            // The list is laid out 10000 px tall, so each row must stay under 2500 px; a row
            // stretched to the whole list would fail here.
            assertTrue(i + ": " + rows.getChildAt(i).getHeight(), rows.getChildAt(i).getHeight() < rows.getHeight() / 4);
            View pictures = rows.getChildAt(i).findViewById(R.id.fl_pic_list);
            // A row may have no picture view at all; if it has one, it must be empty because both
            // pictures were removed.
            assertTrue(pictures == null || ((ViewGroup) pictures).getChildCount() == 0);
        }
    }

    private static void layOut(RecyclerView rows) {
        // Both dimensions are measured EXACTLY, 1080 by 10000 px, tall enough for every row to be
        // laid out at once.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 10000);
    }
}
