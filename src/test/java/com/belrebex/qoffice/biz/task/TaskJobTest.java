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
import com.belrebex.qoffice.UserTaps;
import com.belrebex.qoffice.ShadowStandInBackend;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.task.addtask.AddTaskActivity;
import com.belrebex.qoffice.biz.task.model.TaskVO;
import com.belrebex.qoffice.biz.task.taskdetail.TaskDetailActivity;
import com.belrebex.qoffice.biz.task.tasklist.TaskListActivity;
import com.belrebex.qoffice.biz.task.tasklist.fragment.TaskListFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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
        UserTaps.tap(add, R.id.common_done);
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
        TextView second = (TextView) ((ViewGroup) rows.getChildAt(1)).getChildAt(1);
        assertEquals("Book the room", second.getText().toString());

        UserTaps.tap(second);
        Intent open = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), open.getComponent().getClassName());
        TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class, open).setup().get();
        EditText content = detail.findViewById(R.id.contentEdit);
        waitFor(() -> "Book the room".equals(content.getText().toString()));
        assertEquals("Book the room", content.getText().toString());

        UserTaps.tap(detail, com.belrebex.base.R.id.checkbox);
        long id = Long.parseLong(open.getStringExtra("taskId"));
        waitFor(() -> ShadowStandInBackend.server().tasks.statusOf(id) == 1);
        assertEquals(1, ShadowStandInBackend.server().tasks.statusOf(id));

        list.pause().resume();
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    /** The row of the list whose content is text. */
    private static ViewGroup row(RecyclerView rows, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(i);
            if (text.equals(((TextView) row.getChildAt(1)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void finishingATaskFinishesItsSubTaskWhichThenCannotBeReopened() throws Exception {
        logIn("13900016102");
        host = Robolectric.buildActivity(Activity.class).setup().get();
        create("Plan the trip");
        TaskVO parent = DataRegistry.getInstance().getTaskRepository().getTasks(0, 101).blockingFirst().get(0);

        // A sub-task's form shows its parent.
        TaskNavigator.getInstance().startFromActivity(host, parent);
        AddTaskActivity add = Robolectric.buildActivity(AddTaskActivity.class, next()).setup().get();
        TextView parentText = add.findViewById(R.id.tv_parent_task);
        waitFor(() -> parentText.getText().toString().contains("Plan the trip"));
        assertTrue(parentText.getText().toString().contains("Plan the trip"));
        ((EditText) add.findViewById(R.id.edit_task)).setText("Buy tickets");
        UserTaps.tap(add, R.id.common_done);
        waitFor(add::isFinishing);

        TaskNavigator.getInstance().openTaskList(host);
        ActivityController<TaskListActivity> list = Robolectric.buildActivity(TaskListActivity.class, next()).setup();
        RecyclerView rows = list.get().findViewById(R.id.task_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        // The parent's detail lists its sub-task.
        UserTaps.tap(row(rows, "Plan the trip").getChildAt(1));
        TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class, shadowOf(list.get()).getNextStartedActivity()).setup().get();
        ViewGroup subTasks = detail.findViewById(R.id.ll_sub_task_list);
        waitFor(() -> subTasks.getChildCount() == 1);
        assertEquals("Buy tickets", ((TextView) subTasks.getChildAt(0).findViewById(R.id.txt_sub_task_content)).getText().toString());
        // A task with sub-tasks is finished only once the dialog is confirmed; its sub-task with it.
        UserTaps.tap(row(rows, "Plan the trip").getChildAt(0));
        UserTaps.tap(ShadowDialog.getLatestDialog().findViewById(com.belrebex.base.R.id.dialog_confirm));
        waitFor(() -> rows.getAdapter().getItemCount() == 0);
        assertEquals(0, rows.getAdapter().getItemCount());

        // In the finished list, the sub-task is not reopened under its finished parent.
        TaskListFragment fragment = (TaskListFragment) list.get().getSupportFragmentManager().getFragments().get(0);
        fragment.setFilter(1, 0, true);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        UserTaps.tap(row(rows, "Buy tickets").getChildAt(0));
        String refused = list.get().getString(R.string.error_higher_level_is_finished);
        waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        assertEquals(2, rows.getAdapter().getItemCount());
    }
}
