package com.belrebex.qoffice.biz.task;

import static com.belrebex.qoffice.biz.setting.MeTabSettingTest.childShowing;
import static com.belrebex.qoffice.biz.setting.MeTabSettingTest.logIn;
import static com.belrebex.qoffice.biz.setting.MeTabSettingTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.UserTaps;
import com.belrebex.qoffice.ShadowStandInBackend;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.biz.task.addtask.AddTaskActivity;
import com.belrebex.qoffice.biz.task.model.TaskVO;
import com.belrebex.qoffice.biz.task.taskdetail.TaskDetailActivity;
import com.belrebex.qoffice.biz.task.tasklist.TaskListActivity;
import com.belrebex.qoffice.biz.workbench.WorkbenchScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.Directory;

/**
 * Tasks through the app's screens and the stand-in's task service: made, listed, opened, finished.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskJobTest {

    /**
     * Ends any session left by a test so the `AccountManager` singleton does not carry a logged-in
     * user into the next one; the logout callback is ignored.
     */
    @After
    public void logOut() {
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout(data -> { });
        }
    }

    /** The screen the app opens task screens from (the work tab's). */
    private Activity host;

    /** The next screen of that kind started, past others that the app started meanwhile. */
    private static Intent next(Class<?> kind) throws InterruptedException {
        // A one-element array holds the polled intent, because the lambda can only capture
        // effectively final locals.
        Intent[] next = new Intent[1];
        // Each call to `getNextStartedActivity` removes the intent it returns, so intents for
        // other screens started meanwhile are dropped until one for `kind` comes. The intent taken
        // here is then gone from the queue.
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && kind.getName().equals(next[0].getComponent().getClassName()));
        return next[0];
    }

    /**
     * Needs `host` set first, as the navigator starts the editor from it. The task is saved
     * through the editor's done button, and the method returns once the editor is finishing.
     */
    private void create(String content) throws Exception {
        TaskNavigator.getInstance().createTask(host);
        AddTaskActivity add = Robolectric.buildActivity(AddTaskActivity.class, next(AddTaskActivity.class)).setup().get();
        ((EditText) add.findViewById(R.id.edit_task)).setText(content);
        UserTaps.tap(add, R.id.common_done);
        waitFor(add::isFinishing);
        assertTrue(add.isFinishing());
    }

    /** Each avatar shown whole in its row, at a finger's size at least. */
    private static void assertAvatarsShown(Activity screen, int... ids) {
        // Matching the visible rect's width to the view's width means the avatar is not clipped
        // sideways. `getGlobalVisibleRect` is false when nothing of the view is on screen, and 20
        // pixels is the least size accepted on each side.
        for (int id : ids) {
            View avatar = screen.findViewById(id);
            Rect seen = new Rect();
            assertTrue(avatar.isShown() && avatar.getGlobalVisibleRect(seen) && seen.width() == avatar.getWidth()
                    && avatar.getWidth() >= 20 && avatar.getHeight() >= 20);
        }
    }

    // The empty list's 新建任务 opens the editor, whose 负责人 is the user by name and whose 参与人 are
    // picked in Blue Ltd; the task is listed, opened and finished.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void twoTasksAreMadeListedOpenedAndOneFinished() throws Exception {
        // `logIn` returns the intent for the main screen, which is built below only once the
        // organisation and its two colleagues exist.
        Intent main = logIn("13900016101");
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Org org = directory.addOrg("Blue Ltd", 1, directory.accounts.get("13900016101"));
        directory.addMember(org, directory.addAccount("13900016103", "x", "Wei"));
        directory.addMember(org, directory.addAccount("13900016104", "x", "Zhou"));
        // The main screen's sync brings in the organisation's colleagues, whom the picker lists.
        Robolectric.buildActivity(MainActivity.class, main).setup();
        // A bare activity serves as `host`; the screens it starts are read back through `next`
        // from the application's queue.
        host = Robolectric.buildActivity(Activity.class).setup().get();

        TaskNavigator.getInstance().openTaskList(host);
        ActivityController<TaskListActivity> list = Robolectric.buildActivity(TaskListActivity.class, next(TaskListActivity.class)).setup();
        ViewGroup empty = list.get().findViewById(com.belrebex.base.R.id.emptyview);
        String addTask = list.get().getString(R.string.title_add_task);
        // The empty view's add-task entry only appears once the list has loaded with no tasks, so
        // the tap waits for it to be shown.
        waitFor(() -> childShowing(empty, addTask) != null && empty.isShown());
        UserTaps.tap(childShowing(empty, addTask));
        AddTaskActivity add = Robolectric.buildActivity(AddTaskActivity.class, next(AddTaskActivity.class)).setup().get();
        ((EditText) add.findViewById(R.id.edit_task)).setText("Book the room");
        // With two participants picked, the editor fills two participant avatar slots next to the
        // charger's own.
        pick(add, R.id.ll_attender, "Wei", "Zhou");
        assertAvatarsShown(add, R.id.img_head_user, R.id.img_attender1, R.id.img_attender2);
        UserTaps.tap(add, R.id.common_done);
        waitFor(add::isFinishing);
        // The second task goes through `create`, which starts a fresh editor from `host`, so the
        // list should hold two tasks.
        create("Write the report");

        // Pausing and resuming the list screen makes it load again and pick up the two tasks made
        // while it was in the background.
        list.pause().resume();
        RecyclerView rows = list.get().findViewById(R.id.task_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Child 1 of a row is its content text, which also opens the task when tapped below.
        TextView made = (TextView) row(rows, "Book the room").getChildAt(1);
        // The repository's first task is asserted to be the first one made, so the task id used
        // below is that of "Book the room".
        TaskVO stored = DataRegistry.getInstance().getTaskRepository().getTasks(0, 101).blockingFirst().get(0);
        assertEquals("Book the room", stored.getContent());
        assertEquals("Me", stored.getCharger().getName());

        // 催办 on the unfinished task's row sends its reminder.
        UserTaps.fingerTap(row(rows, "Book the room").getChildAt(2));
        String sent = list.get().getString(R.string.send_prompt_success);
        waitFor(() -> sent.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(sent, ShadowToast.getTextOfLatestToast());
        assertEquals(1, (int) ShadowStandInBackend.server().tasks.prompts.get(stored.getTaskId()));

        UserTaps.tap(made);
        // The detail is started from the list screen itself, not from `host`, so it is read from
        // the list's own started queue.
        Intent open = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), open.getComponent().getClassName());
        TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class, open).setup().get();
        EditText content = detail.findViewById(R.id.contentEdit);
        waitFor(() -> "Book the room".equals(content.getText().toString()));
        assertEquals("Book the room", content.getText().toString());
        // The header lists the first attender last, as its three slots are filled from the right.
        assertAvatarsShown(detail, R.id.sdv_charge, R.id.sdv_member_3, R.id.sdv_member_2);

        UserTaps.tap(detail, com.belrebex.base.R.id.checkbox);
        long id = Long.parseLong(open.getStringExtra("taskId"));
        waitFor(() -> ShadowStandInBackend.server().tasks.statusOf(id) == 1);
        assertEquals(1, ShadowStandInBackend.server().tasks.statusOf(id));

        // After a reload the finished task has left the list shown, leaving only the other one.
        list.pause().resume();
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    /** The row of the list whose content is text. */
    private static ViewGroup row(RecyclerView rows, String text) {
        // Only rows attached to the view are searched, so a row scrolled out of sight is not
        // found. The method gives null when no row matches, and callers that use the result
        // directly then fail with a null dereference.
        for (int i = 0; i < rows.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(i);
            if (text.equals(((TextView) row.getChildAt(1)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void theBarListsTheFinishedTasksWhereATaskIsReopenedButNotUnderAFinishedParent() throws Exception {
        // This user is logged in without an organisation or a main screen, which is enough for
        // tasks made and listed by the user alone.
        logIn("13900016102");
        host = Robolectric.buildActivity(Activity.class).setup().get();
        create("Plan the trip");
        TaskVO parent = DataRegistry.getInstance().getTaskRepository().getTasks(0, 101).blockingFirst().get(0);

        // A sub-task's form shows its parent.
        TaskNavigator.getInstance().startFromActivity(host, parent);
        AddTaskActivity add = Robolectric.buildActivity(AddTaskActivity.class, next(AddTaskActivity.class)).setup().get();
        TextView parentText = add.findViewById(R.id.tv_parent_task);
        waitFor(() -> parentText.getText().toString().contains("Plan the trip"));
        assertTrue(parentText.getText().toString().contains("Plan the trip"));
        ((EditText) add.findViewById(R.id.edit_task)).setText("Buy tickets");
        UserTaps.tap(add, R.id.common_done);
        waitFor(add::isFinishing);

        TaskNavigator.getInstance().openTaskList(host);
        ActivityController<TaskListActivity> list = Robolectric.buildActivity(TaskListActivity.class, next(TaskListActivity.class)).setup();
        RecyclerView rows = list.get().findViewById(R.id.task_list);
        // Both the parent and its sub-task show as rows of the list.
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
        // The finished row shows its box checked at once, before the list is loaded again without it.
        waitFor(() -> rows.getAdapter().getItemCount() == 2 && shows(rows, "Plan the trip", R.string.icon_font_fangxuanzhong, false));
        assertTrue(shows(rows, "Plan the trip", R.string.icon_font_fangxuanzhong, false));
        waitFor(() -> rows.getAdapter().getItemCount() == 0);
        assertEquals(0, rows.getAdapter().getItemCount());

        // A finger on the bar's 已完成 lists the finished tasks, checked and without 催办.
        switchList(list.get(), R.string.task_list_finished);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertTrue(shows(rows, "Plan the trip", R.string.icon_font_fangxuanzhong, false));
        assertTrue(shows(rows, "Buy tickets", R.string.icon_font_fangxuanzhong, false));
        // The sub-task is not reopened under its finished parent.
        UserTaps.fingerTap(row(rows, "Buy tickets").getChildAt(0));
        String refused = list.get().getString(R.string.error_higher_level_is_finished);
        waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        assertEquals(2, rows.getAdapter().getItemCount());

        // The parent, opened from the finished list, is reopened on its detail; back on the list, the
        // finished list is shown again without it.
        UserTaps.fingerTap(row(rows, "Plan the trip").getChildAt(1));
        Intent opened = shadowOf(list.get()).getNextStartedActivity();
        TaskDetailActivity parentDetail = Robolectric.buildActivity(TaskDetailActivity.class, opened).setup().get();
        // Waits until the detail shows the checked box before tapping it. Tapping earlier could
        // act on a box that has not loaded the task's finished state.
        waitFor(() -> ((TextView) parentDetail.findViewById(com.belrebex.base.R.id.checkbox)).getText().toString()
                .equals(list.get().getString(R.string.icon_font_fangxuanzhong)));
        UserTaps.tap(parentDetail, com.belrebex.base.R.id.checkbox);
        waitFor(() -> ShadowStandInBackend.server().tasks.statusOf(Long.parseLong(opened.getStringExtra("taskId"))) == 0);
        // Reloaded, the finished list no longer holds the reopened parent, leaving only the
        // sub-task.
        list.pause().resume();
        waitFor(() -> rows.getAdapter().getItemCount() == 1 && row(rows, "Buy tickets") != null);
        assertTrue(shows(rows, "Buy tickets", R.string.icon_font_fangxuanzhong, false));

        // Now a finger on the sub-task's box reopens it: its row shows ☐ and 催办 at once, then leaves
        // the finished list, and the bar's 未完成 lists both tasks again.
        UserTaps.fingerTap(row(rows, "Buy tickets").getChildAt(0));
        String reopened = list.get().getString(R.string.task_status_un_done);
        // The reopened row first stays in the finished list with an empty box and a visible
        // reminder control, and is dropped on the next load.
        waitFor(() -> reopened.equals(ShadowToast.getTextOfLatestToast()) && rows.getAdapter().getItemCount() == 1
                && shows(rows, "Buy tickets", R.string.icon_font_fangxuankuang, true));
        assertTrue(shows(rows, "Buy tickets", R.string.icon_font_fangxuankuang, true));
        waitFor(() -> rows.getAdapter().getItemCount() == 0);
        assertEquals(0, rows.getAdapter().getItemCount());
        // Back on the unfinished list, both tasks show with empty boxes and reminder controls.
        switchList(list.get(), R.string.task_list_unfinished);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertTrue(shows(rows, "Plan the trip", R.string.icon_font_fangxuankuang, true));
        assertTrue(shows(rows, "Buy tickets", R.string.icon_font_fangxuankuang, true));
    }

    // 进度 on the detail takes a typed number; one past 100, however many digits it has, is kept as 100.
    @Test
    public void aProgressTypedPastAHundredIsKeptAsAHundred() throws Exception {
        logIn("13877964001");
        host = Robolectric.buildActivity(Activity.class).setup().get();
        create("Paint the fence");
        TaskNavigator.getInstance().openTaskList(host);
        TaskListActivity list = Robolectric.buildActivity(TaskListActivity.class, next(TaskListActivity.class)).setup().get();
        RecyclerView rows = list.findViewById(R.id.task_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        UserTaps.tap(row(rows, "Paint the fence").getChildAt(1));
        TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        TextView progress = detail.findViewById(R.id.txt_progress);
        // Progress shows as a percentage with one decimal, starting at "0.0%" for a new task.
        waitFor(() -> "0.0%".contentEquals(progress.getText()));
        UserTaps.tap(detail, R.id.ll_progress);
        android.app.Dialog asked = ShadowDialog.getLatestDialog();
        // The dialog's input is the first child of its content view. Eleven digits, 12345678901,
        // is past the largest int, 2147483647, so the check covers a value too large for an int as
        // well as one just over 100.
        UserTaps.type((TextView) ((ViewGroup) asked.findViewById(com.belrebex.base.R.id.dialog_content)).getChildAt(0), "12345678901");
        UserTaps.tap(asked.findViewById(com.belrebex.base.R.id.dialog_confirm));
        waitFor(() -> "100.0%".contentEquals(progress.getText()));
        assertEquals("100.0%", progress.getText().toString());
    }

    // Ann makes "Mine with Wei and Zhou" (参与人 Wei, Zhou; 抄送人 Qian) and "Given to Wei" (负责人 Wei).
    // The screen's rows reach each list: she finds both among the tasks she created, Wei the second
    // among his charges and both he and Zhou the first among those they take part in, Qian the first
    // among those he is told of. Finished, "Given to Wei" shows in the finished and all lists only.
    @Test
    public void eachOfTheListsReachesTheTasksTheUserIsChargedWithCreatedIsToldOfOrTakesPartIn() throws Exception {
        // The tasks here involve four accounts of one organisation, each logged in in turn to read
        // its own lists.
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account ann = account("13870000001", "Ann");
        Directory.Account wei = account("13870000002", "Wei");
        Directory.Account zhou = account("13870000003", "Zhou");
        Directory.Account qian = account("13870000004", "Qian");
        Directory.Org org = directory.addOrg("Task37 Co", 1, ann);
        for (Directory.Account colleague : new Directory.Account[] {wei, zhou, qian}) {
            directory.addMember(org, colleague);
        }
        // After this login the main screen is built from the intent it starts, so the
        // organisation's colleagues are synced before the picker lists them.
        WorkbenchScreens.logIn(ann);
        Robolectric.buildActivity(MainActivity.class, next(MainActivity.class)).setup();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        TaskNavigator.getInstance().createTask(host);
        AddTaskActivity add = Robolectric.buildActivity(AddTaskActivity.class, next(AddTaskActivity.class)).setup().get();
        ((EditText) add.findViewById(R.id.edit_task)).setText("Mine with Wei and Zhou");
        // Wei and Zhou become participants and Qian, in the next pick, the one told of the task.
        pick(add, R.id.ll_attender, "Wei", "Zhou");
        pick(add, R.id.rl_notifier, "Qian");
        UserTaps.tap(add, R.id.common_done);
        waitFor(add::isFinishing);
        TaskNavigator.getInstance().createTask(host);
        AddTaskActivity given = Robolectric.buildActivity(AddTaskActivity.class, next(AddTaskActivity.class)).setup().get();
        ((EditText) given.findViewById(R.id.edit_task)).setText("Given to Wei");
        // Wei is made the charger of the second task, in place of the creator.
        pick(given, R.id.ll_director, "Wei");
        UserTaps.tap(given, R.id.common_done);
        waitFor(given::isFinishing);

        // The list first shown to Ann holds only the task she is charger of, not the one given to
        // Wei.
        ActivityController<TaskListActivity> list = openList();
        assertEquals(Arrays.asList("Mine with Wei and Zhou"), shown(list.get(), "Mine with Wei and Zhou"));
        // The created-by-me list shows both tasks, in the order they were made.
        switchList(list.get(), R.string.task_creator);
        assertEquals(Arrays.asList("Mine with Wei and Zhou", "Given to Wei"), shown(list.get(), "Mine with Wei and Zhou", "Given to Wei"));
        // Ann finishes Wei's task from the creator list by its box, which the "done" toast
        // confirms.
        UserTaps.fingerTap(row(list.get().findViewById(R.id.task_list), "Given to Wei").getChildAt(0));
        String done = list.get().getString(R.string.task_status_done);
        waitFor(() -> done.equals(ShadowToast.getTextOfLatestToast()));
        // After a reload, the finished task is gone from the list shown and is awaited in the
        // finished and all lists below.
        list.pause().resume();
        assertEquals(Arrays.asList("Mine with Wei and Zhou"), shown(list.get(), "Mine with Wei and Zhou"));
        switchList(list.get(), R.string.task_list_finished);
        assertEquals(Arrays.asList("Given to Wei"), shown(list.get(), "Given to Wei"));
        switchList(list.get(), R.string.task_list_all);
        assertEquals(Arrays.asList("Mine with Wei and Zhou", "Given to Wei"), shown(list.get(), "Mine with Wei and Zhou", "Given to Wei"));
        // Each user is logged out before the next logs in, so the lists that follow are loaded for
        // the new user.
        AccountManager.getInstance().logout(data -> { });

        // Wei's charge is in his all list, finished, where its box reopens it.
        WorkbenchScreens.logIn(wei);
        // The same `host` is reused after the change of user; only the login differs.
        list = openList();
        switchList(list.get(), R.string.task_list_all);
        assertEquals(Arrays.asList("Given to Wei"), shown(list.get(), "Given to Wei"));
        // In Wei's all list his charge shows as finished, with a checked box and no reminder
        // control.
        assertTrue(shows(list.get().findViewById(R.id.task_list), "Given to Wei", R.string.icon_font_fangxuanzhong, false));
        UserTaps.fingerTap(row(list.get().findViewById(R.id.task_list), "Given to Wei").getChildAt(0));
        String reopened = list.get().getString(R.string.task_status_un_done);
        waitFor(() -> reopened.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(reopened, ShadowToast.getTextOfLatestToast());
        // Reopened, the row shows an empty box and its reminder control again.
        assertTrue(shows(list.get().findViewById(R.id.task_list), "Given to Wei", R.string.icon_font_fangxuankuang, true));
        // Wei, a participant in Ann's first task, finds it in his take-part list.
        switchList(list.get(), R.string.task_attender);
        assertEquals(Arrays.asList("Mine with Wei and Zhou"), shown(list.get(), "Mine with Wei and Zhou"));
        AccountManager.getInstance().logout(data -> { });

        WorkbenchScreens.logIn(zhou);
        list = openList();
        switchList(list.get(), R.string.task_attender);
        assertEquals(Arrays.asList("Mine with Wei and Zhou"), shown(list.get(), "Mine with Wei and Zhou"));
        AccountManager.getInstance().logout(data -> { });

        // Qian, picked as the one told of the first task, finds it in the told-of list.
        WorkbenchScreens.logIn(qian);
        list = openList();
        switchList(list.get(), R.string.task_notifier);
        assertEquals(Arrays.asList("Mine with Wei and Zhou"), shown(list.get(), "Mine with Wei and Zhou"));
    }

    /**
     * The account gets a password passed through `EncryptUtils`, and the given name that the
     * picker and lists show.
     */
    private static Directory.Account account(String phone, String name) {
        return ShadowStandInBackend.server().directory.addAccount(phone, EncryptUtils.encrypt("secret"), name);
    }

    /** A finger on the editor's row, and on these colleagues in the picker it opens. */
    private static void pick(AddTaskActivity add, int row, String... names) throws InterruptedException {
        // Tapping the editor row starts the person picker for a result, which is taken from the
        // editor's own started queue.
        UserTaps.tap(add, row);
        ShadowActivity.IntentForResult picking = shadowOf(add).getNextStartedActivityForResult();
        SelectPersonActivity picker = Robolectric.buildActivity(SelectPersonActivity.class, picking.intent).setup().get();
        // The picker first shows the organisation entry; tapping it lists the organisation's
        // people.
        waitFor(() -> picker.findViewById(R.id.company_item_layout) != null);
        UserTaps.tap(picker.findViewById(R.id.company_item_layout));
        ListView people = picker.findViewById(R.id.listview);
        for (String name : names) {
            waitFor(() -> childShowing(people, name) != null);
            // Each name is awaited before its row is tapped, as the people list fills
            // asynchronously.
            UserTaps.tapRow(people, childShowing(people, name));
        }
        // The picker may already be finishing after the picks; the confirm button is tapped only
        // while it is still open.
        if (!picker.isFinishing()) {
            UserTaps.tap(picker, R.id.btn_confirm);
        }
        // Hands the picker's result to the editor as the answer to its request, then runs the
        // looper so the editor shows the picked people.
        shadowOf(add).receiveResult(picking.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Needs `host` set; it starts the list from `host` and builds the list screen from the intent
     * taken off the queue.
     */
    private ActivityController<TaskListActivity> openList() throws InterruptedException {
        TaskNavigator.getInstance().openTaskList(host);
        return Robolectric.buildActivity(TaskListActivity.class, next(TaskListActivity.class)).setup();
    }

    /** The tasks that the list's rows show, once they are the expected ones. */
    private static List<String> shown(Activity list, String... expected) throws InterruptedException {
        // The list is cleared on each poll so reads do not pile up. The last read is returned even
        // when it never matched, so the caller's assertion shows the rows actually seen.
        List<String> shown = new ArrayList<>();
        waitFor(() -> {
            shown.clear();
            RecyclerView rows = list.findViewById(R.id.task_list);
            for (int i = 0; i < rows.getChildCount(); i++) {
                shown.add(((TextView) ((ViewGroup) rows.getChildAt(i)).getChildAt(1)).getText().toString());
            }
            return shown.equals(Arrays.asList(expected));
        });
        return shown;
    }

    /** Whether the task's row shows the box and, or not, its 催办. */
    private static boolean shows(RecyclerView rows, String task, int box, boolean prompt) {
        // False when no attached row shows the task, as well as when the box text or the reminder
        // control's visibility differs.
        ViewGroup row = row(rows, task);
        return row != null && row.getContext().getString(box).equals(((TextView) row.getChildAt(0)).getText().toString())
                && row.getChildAt(2).isShown() == prompt;
    }

    /** A finger on the control of the list's bar that says word. */
    private static void switchList(Activity list, int word) {
        // `findViewsWithText` matches any view whose text contains the word, ignoring case. The
        // count check therefore fails when the word is part of another text on screen as well as
        // when it is missing.
        ArrayList<View> shown = new ArrayList<>();
        list.getWindow().getDecorView().findViewsWithText(shown, list.getString(word), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
        UserTaps.fingerTap(shown.get(0));
    }
}
