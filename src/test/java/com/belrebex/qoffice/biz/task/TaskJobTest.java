package com.belrebex.qoffice.biz.task;

import static com.belrebex.qoffice.biz.setting.MeTabSettingTest.logIn;
import static com.belrebex.qoffice.biz.setting.MeTabSettingTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belrebex.hbcy.R;
import com.belrebex.qoffice.ShadowStandInBackend;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.task.addtask.AddTaskActivity;
import com.belrebex.qoffice.biz.task.taskdetail.TaskDetailActivity;
import com.belrebex.qoffice.biz.task.tasklist.TaskListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Tasks through the app's screens and the stand-in's task service: made, listed, opened, finished.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskJobTest {

    @After
    public void logOut() {
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout(data -> { });
        }
    }

    /** The screen the app opens task screens from (the work tab's). */
    private Activity host;

    private Intent next() {
        return shadowOf(host).getNextStartedActivity();
    }

    private void create(String content) throws Exception {
        TaskNavigator.getInstance().createTask(host);
        AddTaskActivity add = Robolectric.buildActivity(AddTaskActivity.class, next()).setup().get();
        ((EditText) add.findViewById(R.id.edit_task)).setText(content);
        add.findViewById(R.id.common_done).performClick();
        waitFor(add::isFinishing);
        assertTrue(add.isFinishing());
    }

    @Test
    public void twoTasksAreMadeListedOpenedAndOneFinished() throws Exception {
        logIn("13900016101");
        host = Robolectric.buildActivity(Activity.class).setup().get();
        create("Write the report");
        create("Book the room");

        TaskNavigator.getInstance().openTaskList(host);
        ActivityController<TaskListActivity> list = Robolectric.buildActivity(TaskListActivity.class, next()).setup();
        RecyclerView rows = list.get().findViewById(R.id.task_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals(2, rows.getAdapter().getItemCount());
        rows.measure(0, 0);
        rows.layout(0, 0, 400, 2000);
        TextView second = (TextView) ((ViewGroup) rows.getChildAt(1)).getChildAt(1);
        assertEquals("Book the room", second.getText().toString());

        second.performClick();
        Intent open = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), open.getComponent().getClassName());
        TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class, open).setup().get();
        EditText content = detail.findViewById(R.id.contentEdit);
        waitFor(() -> "Book the room".equals(content.getText().toString()));
        assertEquals("Book the room", content.getText().toString());

        detail.findViewById(com.belrebex.base.R.id.checkbox).performClick();
        long id = Long.parseLong(open.getStringExtra("taskId"));
        waitFor(() -> ShadowStandInBackend.server().tasks.statusOf(id) == 1);
        assertEquals(1, ShadowStandInBackend.server().tasks.statusOf(id));

        list.pause().resume();
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(1, rows.getAdapter().getItemCount());
    }
}
