/*
 * Loads one task by id, binds it to a HeaderHolder and serves as the header's presenter for edits.
 * loadTask stores the fetched task in the task field. editProgress and picker results change that
 * task. editTask sends a change, records the outcome on the EditTaskType (0 success, 1 failure),
 * tells the header, and binds the task field again. onActivityResult turns picker results into
 * header calls, and onDestroy disposes every pending subscription.
 */
package com.belrebex.qoffice.biz.task.taskdetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ScrollView;

import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.task.TaskNavigator;
import com.belrebex.qoffice.biz.task.model.EditTaskType;
import com.belrebex.qoffice.biz.task.model.TaskUserVO;
import com.belrebex.qoffice.biz.task.model.TaskVO;
import com.belrebex.qoffice.biz.task.taskdetail.adapter.HeaderHolder;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * One task (the router's "/app/taskDetail", with "taskId" and "firstId"): its header, where each
 * change is saved to the task service at once and rolled back when that fails.
 */
public class TaskDetailActivity extends SwipeBackActivity implements TaskDetailContract.Presenter {

    /**
     * Holds the load and every edit subscription so that onDestroy can dispose them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private HeaderHolder header;
    /**
     * Stays null until loadTask succeeds.
     */
    private TaskVO task;
    private long taskId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String id = getIntent().getStringExtra("taskId");
        // A non-empty string extra wins and must parse as a long; for example, "42" gives 42.
        // Otherwise the long extra is used, and no extra at all gives 0.
        taskId = TextUtils.isEmpty(id) ? getIntent().getLongExtra("taskId", 0) : Long.parseLong(id);
        header = new HeaderHolder(this, this);
        ScrollView content = new ScrollView(this);
        content.addView(header.createView());
        setContentView(content);
        // Until this answers, task is null and onActivityResult drops picker results.
        loadTask();
    }

    private void loadTask() {
        disposables.add(DataRegistry.getInstance().getTaskRepository().getTask(taskId)
                .compose(RxSchedulers.observableToMain())
                .subscribe(loaded -> {
                    // The loaded object is the one that later edits change in place.
                    task = loaded;
                    header.bindTask(loaded);
                }, e -> ErrorHandlers.handleGeneralError(e, (code, msg) -> showToast(msg))));
    }

    @Override
    public void editProgress(float progress) {
        EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The dialog opens on the current progress cut to a whole number.
        input.setText(String.valueOf((int) progress));
        CommonDialog dialog = new CommonDialog(this, () -> {
            // An empty input confirms with no change. task must already be loaded, since it is
            // changed directly.
            if (!TextUtils.isEmpty(input.getText())) {
                int value;
                try {
                    value = Integer.parseInt(input.getText().toString());
                } catch (NumberFormatException ex) {
                    // A number too long for an int, such as "99999999999", fails to parse and is
                    // taken as 100.
                    value = 100;
                }
                // Values above 100 are capped, so 150 becomes 100.
                task.setProgress(Math.min(100, value));
                // Edit type 3, not silent, so a successful save shows the toast.
                editTask(task, new EditTaskType(3), false);
            }
        });
        dialog.setCustomView(input);
        dialog.show();
    }

    @Override
    public void editTask(TaskVO edited, EditTaskType editType, boolean silent) {
        // The whole task goes to the repository together with only the edit type's sub type.
        disposables.add(DataRegistry.getInstance().getTaskRepository().editTask(edited, editType.getTypeSub())
                .compose(RxSchedulers.completableToMain())
                .subscribe(() -> {
                    editType.setResult(0);
                    header.onTaskUpdated(editType);
                    // Binds the task field, not edited; in editProgress the two are the same
                    // object.
                    header.bindTask(task);
                    if (!silent) {
                        showToast(getString(R.string.edit_successful));
                    }
                }, e -> {
                    // On failure the header learns of it through onTaskUpdated with result 1, and
                    // no toast is shown.
                    editType.setResult(1);
                    header.onTaskUpdated(editType);
                    header.bindTask(task);
                }));
    }

    @Override
    public void onTaskBound() {
        // the header shows all of the task this screen has
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers, and results that arrive before the task has loaded, are ignored.
        if (resultCode != RESULT_OK || task == null) {
            return;
        }
        switch (requestCode) {
            // 1001 sets the charger, 1002 the members and 1006 the notifiers, all read from the
            // same "userList" extra.
            case 1001:
            case 1002:
            case 1006:
                List<TaskUserVO> users = new ArrayList<>();
                List<UserVo> picked = (List<UserVo>) IntentWrapper.getExtra(data, "userList");
                if (picked != null) {
                    for (UserVo u : picked) {
                        // The numeric uid becomes a String so it compares equal to the String uids
                        // in TaskUserVO.
                        users.add(new TaskUserVO(String.valueOf(u.uid), u.name));
                    }
                }
                if (requestCode == 1002) {
                    // An empty pick passes an empty list here and for notifiers, rather than being
                    // skipped.
                    header.setMembers(users);
                } else if (requestCode == 1006) {
                    header.setNotifiers(users);
                } else if (!users.isEmpty()) {
                    // The charger takes only the first user picked, and an empty pick leaves the
                    // charger unchanged.
                    header.setCharger(users.get(0));
                }
                break;
            case TaskNavigator.REQUEST_REMIND:
                // A missing type reads as -1, the reminder screen's value when no day is picked.
                header.onRemindTimeSelected(data.getIntExtra("type", -1), data.getStringExtra("remindTime"));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // clear disposes the pending load and edits, so their callbacks never reach a destroyed
        // screen.
        disposables.clear();
        super.onDestroy();
    }
}
