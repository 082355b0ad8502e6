/*
 * Drives three pieces of the task module under Robolectric: the weekly reminder screen's result,
 * the member picker's list of users already on a task, and the task list adapter's rows and
 * callbacks. Screens are built with Robolectric's activity builder and operated through UserTaps.
 * Results are read from the activity's shadow rather than from a calling screen. Each test builds
 * its own screens and adapter; only TaskMemberPicker comes from a shared instance.
 */
package com.belrebex.qoffice.biz.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.belrebex.base.core.widget.emptyview.StandardEmptyView;
import com.belrebex.qoffice.UserTaps;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.task.data.member.TaskMemberPicker;
import com.belrebex.qoffice.biz.task.model.TaskUserVO;
import com.belrebex.qoffice.biz.task.model.TaskVO;
import com.belrebex.qoffice.biz.task.reminder.ReminderTimeForWeekActivity;
import com.belrebex.qoffice.biz.task.tasklist.adapter.TaskListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaskScreensTest {

    /**
     * Taps each given day view in order, then the screen's done button, which ends the screen with
     * its result. With no days given it only confirms whatever the screen started with.
     */
    private static void pick(ReminderTimeForWeekActivity screen, View... days) {
        for (View day : days) {
            UserTaps.tap(day);
        }
        UserTaps.tap(screen, com.belrebex.hbcy.R.id.done);
    }

    @Test
    public void reminderDaysComeBackAsWeeklyDailyOrNone() {
        // Started without extras, Monday and Wednesday come back as days 1 and 3, ahead of the
        // time 09:00, under type 2.
        ReminderTimeForWeekActivity screen = Robolectric.buildActivity(ReminderTimeForWeekActivity.class).setup().get();
        pick(screen, screen.findViewById(com.belrebex.hbcy.R.id.monday_layout), screen.findViewById(com.belrebex.hbcy.R.id.wednesday_layout));
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(2, result.getIntExtra("type", 0));
        assertEquals("1,3 09:00", result.getStringExtra("remindTime"));

        // A type 1 start with its time and no taps comes back unchanged, as type 1 and 08:30.
        Intent daily = new Intent().putExtra("type", 1).putExtra("remindTime", "08:30");
        ReminderTimeForWeekActivity all = Robolectric.buildActivity(ReminderTimeForWeekActivity.class, daily).setup().get();
        pick(all);
        assertEquals(1, shadowOf(all).getResultIntent().getIntExtra("type", 0));
        assertEquals("08:30", shadowOf(all).getResultIntent().getStringExtra("remindTime"));

        // Type 2 starting with day 5 alone: tapping Friday's row again clears the only day. The
        // screen then answers type -1 with an empty time, not a weekly reminder with no days.
        Intent weekly = new Intent().putExtra("type", 2).putExtra("remindTime", "5 08:30");
        ReminderTimeForWeekActivity friday = Robolectric.buildActivity(ReminderTimeForWeekActivity.class, weekly).setup().get();
        pick(friday, friday.findViewById(com.belrebex.hbcy.R.id.friday_layout));
        assertEquals(-1, shadowOf(friday).getResultIntent().getIntExtra("type", 0));
        assertEquals("", shadowOf(friday).getResultIntent().getStringExtra("remindTime"));
    }

    @Test
    public void pickerLeavesOutEveryoneAlreadyOnTheTaskOnce() {
        // The charger's uid 1 also appears among the members. The expected two entries, uid 1
        // first and then B, show the charger leads and the duplicate is kept once.
        TaskUserVO charger = new TaskUserVO("1", "A");
        List<TaskUserVO> members = Arrays.asList(new TaskUserVO("2", "B"), new TaskUserVO("1", "A"));
        ArrayList<UserVo> taken = TaskMemberPicker.getInstance().getUnselectList(charger, members, null);
        assertEquals(2, taken.size());
        assertEquals("1", taken.get(0).getUid());
        assertEquals("B", taken.get(1).getName());
        // With no charger, no members and no third argument, the picker still returns an empty
        // list, not null.
        assertEquals(0, TaskMemberPicker.getInstance().getUnselectList(null, null, null).size());
    }

    @Test
    public void taskRowFinishesFromItsBoxAndOpensFromItsText() {
        // A bare activity is enough both as the adapter's context and as the host for the
        // RecyclerView.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TaskVO task = new TaskVO();
        task.setTaskId(7);
        task.setContent("write report");
        List<TaskVO> tasks = new ArrayList<>();
        StandardEmptyView empty = new StandardEmptyView(activity);
        List<String> calls = new ArrayList<>();
        TaskListAdapter adapter = new TaskListAdapter(activity, tasks, empty, new TaskListAdapter.TaskItemListener() {
            public void onTaskClick(TaskVO vo) { calls.add("finish " + vo.getTaskId()); }
            public void onTaskRefresh(TaskVO vo) { }
            public void onTaskRemoved(TaskVO vo) { }
            public void sendTask(TaskVO vo) { }
            public void onTaskDetailClick(TaskVO vo) { calls.add("open " + vo.getTaskId()); }
        });
        // With the task list empty, the notify shows the empty view. After a task is added, a
        // second notify hides it, so visibility follows the list's size at each notify.
        adapter.notifyDataSetChanged();
        assertEquals(View.VISIBLE, empty.getVisibility());

        tasks.add(task);
        adapter.notifyDataSetChanged();
        assertEquals(View.GONE, empty.getVisibility());
        // The list as the task screen shows it: the row's box and text are tapped on screen.
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Idling the main looper lets the RecyclerView lay out, so its first row view exists for
        // getChildAt(0).
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout row = (LinearLayout) list.getChildAt(0);
        // The row's first child fires onTaskClick and the second fires onTaskDetailClick, so calls
        // records "finish 7" and then "open 7".
        UserTaps.tap(row.getChildAt(0));
        UserTaps.tap(row.getChildAt(1));
        assertEquals(Arrays.asList("finish 7", "open 7"), calls);
        // The adapter keeps the tapped row's task as its current task, as the same instance.
        assertSame(task, adapter.getCurrentTask());
    }
}
