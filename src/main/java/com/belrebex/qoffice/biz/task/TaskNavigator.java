/*
 * Stateless navigation helpers reached through one shared instance; each method builds an Intent
 * or a router call and starts the screen at once. A task's detail is opened through the router
 * path with taskId and firstId passed as string parameters. The reminder picker is started for a
 * result, so the calling activity's onActivityResult must check REQUEST_REMIND to read the chosen
 * values.
 */
package com.belrebex.qoffice.biz.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.belrebex.qoffice.biz.task.addtask.AddTaskActivity;
import com.belrebex.qoffice.biz.task.model.TaskVO;
import com.belrebex.qoffice.biz.task.reminder.ReminderTimeForWeekActivity;
import com.belrebex.qoffice.biz.task.tasklist.TaskListActivity;
import com.belrebex.router.RouterHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the task screens: the list, a new task or sub-task, a task's detail (through the router's
 * "/app/taskDetail", as the workbench does) and the reminder setting, which answers under
 * REQUEST_REMIND with "type" and "remindTime".
 */
public class TaskNavigator {

    /**
     * The request code under which the reminder picker's result returns to the activity that
     * started it.
     */
    public static final int REQUEST_REMIND = 2002;

    private static final TaskNavigator instance = new TaskNavigator();

    public static TaskNavigator getInstance() {
        return instance;
    }

    /**
     * Both openers delegate to TaskListActivity.start; this one accepts any Context, startTaskList
     * an Activity.
     */
    public void openTaskList(Context context) {
        TaskListActivity.start(context);
    }

    public void startTaskList(Activity activity) {
        TaskListActivity.start(activity);
    }

    /**
     * A null parent id asks AddTaskActivity for a top-level task rather than a sub-task.
     */
    public void createTask(Context context) {
        context.startActivity(AddTaskActivity.createIntent(context, null));
    }

    /** A new task, or a sub-task of parent when one is given. */
    public void startFromActivity(Activity activity, TaskVO parent) {
        activity.startActivity(AddTaskActivity.createIntent(activity, parent == null ? null : parent.getTaskId()));
    }

    /**
     * The task must be non-null. The fragment must be attached, because getActivity returns null
     * otherwise and that null becomes the router's context.
     */
    public void startFromFragment(Fragment fragment, TaskVO task) {
        startTaskDetail(fragment.getActivity(), task.getTaskId(), task.getFirstId(), 0);
    }

    public void startTaskDetail(Context context, long taskId, long firstId, int requestCode) {
        Map<String, String> params = new HashMap<>();
        // Router parameters are strings, so the ids go as decimal text: taskId 42 becomes "42".
        params.put("taskId", String.valueOf(taskId));
        params.put("firstId", String.valueOf(firstId));
        RouterHelper.open(context, "/app/taskDetail", params);
    }

    /**
     * Delegates unchanged to startRemindTimeSetting.
     */
    public void startRemindSetting(Activity activity, int frequency, String remindTime, String deadline) {
        startRemindTimeSetting(activity, frequency, remindTime, deadline);
    }

    public void startRemindTimeSetting(Activity activity, int frequency, String remindTime, String deadline) {
        Intent intent = new Intent(activity, ReminderTimeForWeekActivity.class);
        intent.putExtra("type", frequency);
        intent.putExtra("remindTime", remindTime);
        intent.putExtra("deadline", deadline);
        // The result comes back to this activity, not to any fragment inside it, under
        // REQUEST_REMIND.
        activity.startActivityForResult(intent, REQUEST_REMIND);
    }
}
