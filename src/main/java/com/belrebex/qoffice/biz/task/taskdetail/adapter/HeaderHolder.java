/*
 * Inflates the task-detail header, fills it from a TaskVO and turns taps on it into task edits
 * sent through the presenter. createView must run first, because ButterKnife only binds the view
 * fields there. bindTask calls setTask, fills every view, then disables controls by task status
 * and by TaskPermissions codes. Most edits follow one pattern: copy the current value into
 * originalTask, change the live task, then call presenter.editTask with an EditTaskType code.
 * onTaskUpdated then either rolls the field back from originalTask when the result is 1 or runs
 * follow-up edits when it is 0.
 */
package com.belrebex.qoffice.biz.task.taskdetail.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.R;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.timepicker.DatePickerDialog;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.AppContext;
import com.belrebex.component.helpers.ClipboardUtils;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.SelectReceiverActivity;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.friends.data.FriendSource;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;
import com.belrebex.qoffice.biz.task.TaskNavigator;
import com.belrebex.qoffice.biz.task.data.member.TaskMemberPicker;
import com.belrebex.qoffice.biz.task.model.EditTaskType;
import com.belrebex.qoffice.biz.task.model.SimpleTaskVO;
import com.belrebex.qoffice.biz.task.model.TaskUserVO;
import com.belrebex.qoffice.biz.task.model.TaskVO;
import com.belrebex.qoffice.biz.task.taskdetail.TaskDetailContract;
import com.belrebex.qoffice.biz.task.taskdetail.TaskPermissions;
import com.belrebex.qoffice.biz.task.util.TaskUtils;
import com.belrebex.qoffice.biz.workbench.widget.SelectMemberView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implements View.OnClickListener so that the same onClick serves both the ButterKnife-bound views
 * and the sub-task checkboxes built in bindTask, which register this object directly.
 */
public class HeaderHolder implements View.OnClickListener {
    @BindView(R.id.checkbox)
    FontIcon mCheckbox;
    @BindView(com.belrebex.hbcy.R.id.rl_remind_time)
    RelativeLayout mRlRemindTime;
    @BindView(com.belrebex.hbcy.R.id.ll_remind_time)
    LinearLayout mLlRemindTime;
    @BindView(com.belrebex.hbcy.R.id.tv_remind_time)
    TextView mTvRemindTime;
    @BindView(com.belrebex.hbcy.R.id.btn_switch)
    FontIcon btnSwitch;
    @BindView(com.belrebex.hbcy.R.id.contentEdit)
    EditText mContentEdit;
    @BindView(com.belrebex.hbcy.R.id.text_count)
    TextView mTextCount;
    @BindView(com.belrebex.hbcy.R.id.txt_creator_prompt)
    TextView mTxtCreatorPrompt;

    @BindView(com.belrebex.hbcy.R.id.sdv_charge)
    AvatarImageView mSdvCharge;
    @BindView(com.belrebex.hbcy.R.id.txt_members)
    TextView mTxtMembers;
    @BindView(com.belrebex.hbcy.R.id.sdv_member_1)
    AvatarImageView mSdvMember1;
    @BindView(com.belrebex.hbcy.R.id.sdv_member_2)
    AvatarImageView mSdvMember2;
    @BindView(com.belrebex.hbcy.R.id.sdv_member_3)
    AvatarImageView mSdvMember3;
    @BindView(com.belrebex.hbcy.R.id.fi_star)
    FontIcon mFiStar;
    @BindView(com.belrebex.hbcy.R.id.txt_end_time)
    TextView mTxtEndTime;
    @BindView(com.belrebex.hbcy.R.id.txt_progress)
    TextView mTxtProgress;
    @BindView(com.belrebex.hbcy.R.id.tv_parent_task)
    TextView txtParentTask;
    @BindView(com.belrebex.hbcy.R.id.ll_sub_task_list)
    LinearLayout mLlSubTaskList;
    @BindView(com.belrebex.hbcy.R.id.smv_notifier)
    SelectMemberView mSmvNotifier;
    @BindView(com.belrebex.hbcy.R.id.ll_charger)
    LinearLayout llCharger;
    @BindView(com.belrebex.hbcy.R.id.ll_members)
    LinearLayout llMembers;
    @BindView(com.belrebex.hbcy.R.id.ll_deadline)
    LinearLayout llDeadline;
    @BindView(com.belrebex.hbcy.R.id.ll_star)
    LinearLayout llStar;
    @BindView(com.belrebex.hbcy.R.id.ll_progress)
    LinearLayout llProgress;
    @BindView(com.belrebex.hbcy.R.id.ll_detail_container)
    View llContainer;

    @BindView(com.belrebex.hbcy.R.id.icon_none_deadline)
    View mNoneDeadline;
    @BindView(com.belrebex.hbcy.R.id.icon_arrow_deadline)
    View mArrowDeadline;
    @BindView(com.belrebex.hbcy.R.id.ll_sub_task_divider)
    LinearLayout llSubTaskDivider;

    /**
     * Used for inflating views, the date picker, toasts and opening the charger's profile.
     */
    private Context context;
    /**
     * The live task; edits change it before the presenter reply arrives, and onTaskUpdated undoes
     * a change on failure.
     */
    private TaskVO task;
    /**
     * Sub-task of the last tapped sub-task checkbox; toggleSubTaskStatus and the code 106 rollback
     * both read it, so it must still point to the same sub-task when the reply arrives.
     */
    private SimpleTaskVO currentSubTask;
    private boolean expanded = false;
    private boolean editing = false;
    /**
     * Clone taken in setTask; each edit writes only the field it is about to change, so it keeps
     * the value to restore if that edit fails.
     */
    private TaskVO originalTask;
    private CommonDialog confirmDialog;
    /**
     * Created on first use and reused afterwards, so later opens keep the same dialog instance.
     */
    private DatePickerDialog datePicker;
    private TaskDetailContract.Presenter presenter;
    private int remindType;
    /**
     * Last text typed into the content field, captured by contentWatcher; bindTask prefers it over
     * the task's content so a rebind keeps unsaved typing.
     */
    private String editedContent;

    public HeaderHolder(TaskDetailContract.Presenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    public View createView() {
        View headView = View.inflate(context, com.belrebex.hbcy.R.layout.header_task_detail, null);
        ButterKnife.bind(this, headView);
        return headView;
    }

    /**
     * sub_checkbox is not in this list; those views are created per sub-task in bindTask and get
     * this listener there.
     */
    @OnClick({com.belrebex.hbcy.R.id.btn_switch, R.id.checkbox, com.belrebex.hbcy.R.id.ll_charger,
            com.belrebex.hbcy.R.id.ll_members, com.belrebex.hbcy.R.id.ll_star, com.belrebex.hbcy.R.id.ll_deadline,
            com.belrebex.hbcy.R.id.ll_progress, com.belrebex.hbcy.R.id.icon_none_deadline,
            com.belrebex.hbcy.R.id.smv_notifier})
    @Override
    public void onClick(View v) {
        // Hides the keyboard before any dialog or picker screen opens.
        hideKeyboard();
        switch (v.getId()) {
            case com.belrebex.hbcy.R.id.btn_switch:
                toggleExpand();
                break;
            case com.belrebex.hbcy.R.id.ll_progress:
                // No permission check here; llProgress is instead disabled by applyPermissions and
                // setEditable when progress must not change.
                presenter.editProgress(task.getProgress());
                break;
            case R.id.checkbox:
                // Permission code 15 gates both finishing and reopening; without it the tap does
                // nothing.
                if (TaskPermissions.hasPermission(15, task, false)) {
                    // Status 1 is the state updateCheckbox draws as checked; reopening it is
                    // refused while getParentStatus() is also 1.
                    if (task.getStatus() == 1) {
                        if (task.getParentStatus() == 1) {
                            ToastUtils.show(AppContext.get(), com.belrebex.hbcy.R.string.error_higher_level_is_finished);
                            return;
                        }

                        Analytics.onEvent(AnalyticsEvents.TASK_DETAIL_UNFINISH);
                        toggleTaskStatus();
                    } else {
                        Analytics.onEvent(AnalyticsEvents.TASK_DETAIL_FINISH);
                        // A task with no sub-tasks toggles at once; otherwise the dialog asks
                        // first and its callback, onConfirmFinishTask, does the toggle.
                        if (task.getSubTasks() == null || task.getSubTasks().size() == 0) {
                            toggleTaskStatus();
                        } else {
                            // A new dialog is built on every tap, replacing the reference held in
                            // confirmDialog.
                            confirmDialog = new CommonDialog(v.getContext(), HeaderHolder.this::onConfirmFinishTask);
                            Resources resources = v.getResources();
                            confirmDialog.setTitle(resources.getString(com.belrebex.hbcy.R.string.finish_task_title));
                            TextView customView = (TextView) LayoutInflater.from(v.getContext())
                                    .inflate(com.belrebex.didi.R.layout.dialog_text_view, null);
                            customView.setText(resources.getString(com.belrebex.hbcy.R.string.finish_task_content));
                            confirmDialog.setCustomView(customView);
                            confirmDialog.show();
                        }
                    }
                }
                break;
            case com.belrebex.hbcy.R.id.ll_star:
                if (TaskPermissions.hasPermission(1, task, false)) {
                    toggleImportance();
                }
                break;
            case com.belrebex.hbcy.R.id.ll_deadline:
                Analytics.onEvent(AnalyticsEvents.TASK_DETAIL_DEADLINE_CLICK);
                if (TaskPermissions.hasPermission(11, task, false)) {
                    // Saves the current deadline so a failed code 11 edit can restore it.
                    originalTask.setDeadline(task.getDeadline());
                    showDatePicker();
                }
                break;
            case com.belrebex.hbcy.R.id.icon_none_deadline:
                if (!TaskPermissions.hasPermission(11, task, false)) {
                    return;
                }
                // A deadline of 0 is what bindTask treats as no deadline, so this clears it.
                originalTask.setDeadline(task.getDeadline());
                task.setDeadline(0L);
                presenter.editTask(task, new EditTaskType(11), false);
                // Switches the row to the arrow icon at once, before the edit result arrives.
                setDeadlineVisible(false);
                break;
            case com.belrebex.hbcy.R.id.ll_members:
                if (!TaskPermissions.hasPermission(18, task, false)) {
                    return;
                }
                Analytics.onEvent(AnalyticsEvents.TASK_DETAIL_MEMBERS_CLICK);
                // Passes the charger and notifiers to getUnselectList but not the members, since
                // the members are handed over below as the preselected list.
                ArrayList<UserVo> unSelectList = TaskMemberPicker.getInstance().
                        getUnselectList(task.getCharger(), null, task.getNotifiers());
                List<TaskUserVO> originMembers = task.getMembers();
                if (originMembers == null || originMembers.isEmpty()) {
                    // Request code 1002 is shared by both member pickers; the plain picker is used
                    // when there are no members to preselect.
                    SelectPersonActivity.start((Activity) v.getContext(), 1, 500, 0, 49, unSelectList, 1002);
                } else {
                    ArrayList<UserVo> selectList = new ArrayList<>();
                    for (TaskUserVO taskUserVO : originMembers) {
                        UserVo vo = new UserVo();
                        // The uid is a String here; Long.valueOf throws NumberFormatException if
                        // it is not numeric.
                        vo.uid = Long.valueOf(taskUserVO.getUid());
                        vo.name = taskUserVO.getName();
                        selectList.add(vo);
                    }
                    // Permission code 7 chooses the flag passed to the picker: 0 with the
                    // permission, 1 without; the notifier picker uses the same code.
                    boolean canDelete = TaskPermissions.hasPermission(7, task, false);
                    SelectReceiverActivity.start((Activity) v.getContext(), 1, 500, 0, 49,
                            unSelectList, selectList, canDelete ? 0 : 1, 1002);
                }
                break;
            case com.belrebex.hbcy.R.id.smv_notifier:
                if (!TaskPermissions.hasPermission(20, task, false)) {
                    return;
                }

                ArrayList<UserVo> unSelectMemberList = TaskMemberPicker.getInstance().
                        getUnselectList(task.getCharger(), task.getMembers(), null);
                if (CollectionUtils.isEmpty(task.getNotifiers())) {
                    SelectPersonActivity.start((Activity) v.getContext(), 1, 500, 0, 49, unSelectMemberList, 1006);
                } else {
                    ArrayList<UserVo> selectList = new ArrayList<>();
                    for (TaskUserVO taskUserVO : task.getNotifiers()) {
                        UserVo vo = new UserVo();
                        vo.uid = Long.valueOf(taskUserVO.getUid());
                        vo.name = taskUserVO.getName();
                        selectList.add(vo);
                    }
                    boolean canDelete = TaskPermissions.hasPermission(7, task, false);
                    SelectReceiverActivity.start((Activity) v.getContext(), 1, 500, 0, 49,
                            unSelectMemberList, selectList, canDelete ? 0 : 1, 1006);
                }
                break;
            case com.belrebex.hbcy.R.id.ll_charger:
                Analytics.onEvent(AnalyticsEvents.TASK_DETAIL_CHARGER_CLICK);

                // With permission 5 a new charger is chosen, excluding members and notifiers.
                // Without it the charger's profile opens instead, when the task has a charger.
                if (TaskPermissions.hasPermission(5, task, false)) {
                    ArrayList<UserVo> unSelectCharger = TaskMemberPicker.getInstance().
                            getUnselectList(null, task.getMembers(), task.getNotifiers());
                    SelectPersonActivity.start((Activity) v.getContext(), 1, 1, 0, 49, unSelectCharger, 1001);
                } else {
                    TaskUserVO chargerUser = task.getCharger();
                    if (chargerUser != null) {
                        // Without permission 5 and with no charger set, the tap only records the
                        // analytics event.
                        PersonDetailActivity.start(context, chargerUser.getName(), chargerUser.getUid(), null,
                                FriendSource.SOURCE_CONTACTS);
                    }
                }

                break;
            case com.belrebex.hbcy.R.id.sub_checkbox:
                // The tag is the SimpleTaskVO that bindTask attached to this checkbox; a view
                // without one is ignored.
                currentSubTask = (SimpleTaskVO) v.getTag();
                if (currentSubTask != null) {
                    // Reopening a finished sub-task is refused while the parent task itself has
                    // status 1.
                    if (currentSubTask.getStatus() == 1) {
                        if (task.getStatus() == 1) {
                            ToastUtils.show(AppContext.get(), com.belrebex.hbcy.R.string.error_higher_level_is_finished);
                            return;
                        }

                        Analytics.onEvent(AnalyticsEvents.TASK_DETAIL_SUBTASK_UNFINISH);
                        toggleSubTaskStatus();
                        return;
                    }
                    Analytics.onEvent(AnalyticsEvents.TASK_DETAIL_SUBTASK_FINISH);

                    // 判断子任务是否有子任务
                    if (currentSubTask.getSubTaskCount() == 0) {
                        // Without its own sub-tasks the sub-task toggles at once; otherwise the
                        // dialog's callback calls toggleSubTaskStatus, which still finds
                        // currentSubTask set.
                        toggleSubTaskStatus();
                    } else {
                        confirmDialog = new CommonDialog(v.getContext(), HeaderHolder.this::toggleSubTaskStatus);
                        Resources resources = v.getResources();
                        confirmDialog.setTitle(resources.getString(com.belrebex.hbcy.R.string.finish_task_title));
                        TextView customView = (TextView) LayoutInflater.from(v.getContext()).inflate(com.belrebex.didi.R.layout.dialog_text_view, null);
                        customView.setText(resources.getString(com.belrebex.hbcy.R.string.finish_task_content));
                        confirmDialog.setCustomView(customView);
                        confirmDialog.show();
                    }
                }
                break;
        }
    }


    /**
     * Method reference target for the finish confirmation dialog.
     */
    private void onConfirmFinishTask() {
        toggleTaskStatus();
    }


    private void showDatePicker() {
        if (datePicker == null) {
            // The callback receives the day as a string in the given pattern; mode 1 is passed
            // through to the picker unexplained.
            datePicker = new DatePickerDialog(context, "yyyy-MM-dd", HeaderHolder.this::onDateSelected, Calendar.getInstance());
            datePicker.setMode(1);
        }
        datePicker.show();
    }

    private void onDateSelected(String date) {
        // Appending " 23:59" sets the deadline to the end of the chosen day: a picked day D
        // becomes "D 23:59" before parsing.
        date = date + " 23:59";
        if (!TextUtils.isEmpty(task.getRemindTime())) {
            // 修改任务截止时间,判断任务截止时间早于提醒时间,提醒时间置为空
            if (DateUtils.parseToMillis(date) < DateUtils.parseToMillis(task.getRemindTime())) {
                ToastUtils.show(context, com.belrebex.hbcy.R.string.modify_task_deadline_timer);
                // Clearing the reminder sends its own code 9 edit, before the deadline edit below.
                onRemindTimeSelected(-1, "");
            }
        }
        // Saves the previous deadline so a failed code 11 edit restores it.
        originalTask.setDeadline(task.getDeadline());
        task.setDeadline(DateUtils.toMillis(TaskUtils.parseDateTime(date)));
        presenter.editTask(task, new EditTaskType(11), false);
        // Shows the clear-deadline icon because a deadline now exists.
        setDeadlineVisible(true);
    }


    /**
     * Sends only id, content, flipped status and firstId for the sub-task under code 106; the
     * local flip on currentSubTask is undone in onTaskUpdated if the edit fails.
     */
    private void toggleSubTaskStatus() {
        TaskVO taskVO = new TaskVO();
        taskVO.setTaskId(currentSubTask.getTaskId());
        taskVO.setContent(currentSubTask.getContent());
        // Status 1 becomes 0 and any other status becomes 1, e.g. 0 → 1.
        taskVO.setStatus(currentSubTask.getStatus() == 1 ? 0 : 1);
        taskVO.setFirstId(task.getFirstId());
        currentSubTask.setStatus(currentSubTask.getStatus() == 1 ? 0 : 1);
        presenter.editTask(taskVO, new EditTaskType(106), false);
    }

    @OnClick(com.belrebex.hbcy.R.id.rl_remind_time)
    public void onSelectRemindTime(View view) {
        hideKeyboard();
        TaskNavigator.getInstance().startRemindSetting((Activity) view.getContext(), task.getRemindFrequency(),
                task.getRemindTime(), getEndTimeText());
    }

    public void hideKeyboard() {
        // Clears the editing flag and hides the soft keyboard for the content field.
        editing = false;
        AppUtils.hideKeyboard(context, mContentEdit);
    }

    /**
     * 选择时间回调
     *
     * @param frequency 频率
     * @param remindTime 设置的时间
     */
    public void onRemindTimeSelected(int frequency, String remindTime) {
        if (frequency == -1) {
            mTvRemindTime.setText(com.belrebex.hbcy.R.string.none_time);
            task.setRemindType(0);
        } else {
            task.setRemindType(4);
        }
        task.setRemindFrequency(frequency);
        task.setRemindTime(remindTime);
        presenter.editTask(task, new EditTaskType(9), false);
    }

    /**
     * Flips between 0 and 1 with no copy to originalTask; a failed code 100 edit is undone by
     * flipping again in onTaskUpdated.
     */
    private void toggleTaskStatus() {
        task.setStatus(task.getStatus() == 1 ? 0 : 1);
        EditTaskType editTaskType = new EditTaskType(100);
        presenter.editTask(task, editTaskType, false);
    }

    /**
     * Level 0 becomes 1 and any other level becomes 0, e.g. 2 → 0; the previous level is saved
     * first for rollback.
     */
    private void toggleImportance() {
        int level = task.getLevel();
        originalTask.setLevel(level);
        if (level == 0) {
            Analytics.onEvent(AnalyticsEvents.TASK_DETAIL_STAR);
            task.setLevel(1);
        } else {
            Analytics.onEvent(AnalyticsEvents.TASK_DETAIL_UNSTAR);
            task.setLevel(0);
        }

        EditTaskType editTaskType = new EditTaskType(1);
        presenter.editTask(task, editTaskType, false);
    }

    /**
     * Expanding shows llContainer and swaps the switch icon; collapsing goes through collapse,
     * which bindTask also uses.
     */
    private void toggleExpand() {
        if (expanded) {
            Analytics.onEvent(AnalyticsEvents.TASK_DETAIL_COLLAPSE);
            collapse();
        } else {
            Analytics.onEvent(AnalyticsEvents.TASK_DETAIL_EXPAND);
            expanded = true;
            llContainer.setVisibility(View.VISIBLE);
            btnSwitch.setText(btnSwitch.getResources().getString(R.string.icon_font_shouyeshouqi));
        }
    }

    private void collapse() {
        expanded = false;
        llContainer.setVisibility(View.GONE);
        btnSwitch.setText(btnSwitch.getResources().getString(R.string.icon_font_shouyezhankai));
    }

    /**
     * Shared by the main checkbox and every sub-task checkbox: status 1 draws the checked icon in
     * gray2, any other status draws the empty box in gray4.
     */
    private void updateCheckbox(FontIcon checkbox, int status) {
        Resources resources = checkbox.getResources();
        if (status == 1) {
            checkbox.setText(resources.getString(R.string.icon_font_fangxuanzhong));
            checkbox.setTextColor(resources.getColor(com.belrebex.didi.R.color.c_gray2));
        } else {
            checkbox.setText(resources.getString(R.string.icon_font_fangxuankuang));
            checkbox.setTextColor(resources.getColor(com.belrebex.didi.R.color.c_gray4));
        }
    }

    /**
     * Level 1 draws the filled yellow star; any other level draws the gray outline.
     */
    private void updateStar(int level, Resources resources) {
        if (level == 1) {
            mFiStar.setTextColor(resources.getColor(com.belrebex.didi.R.color.c_a_yellow));
            mFiStar.setText(resources.getString(R.string.icon_font_xingbiaoxuanzhong));
        } else {
            mFiStar.setTextColor(resources.getColor(com.belrebex.didi.R.color.c_gray4));
            mFiStar.setText(resources.getString(R.string.icon_font_xingbiao));
        }
    }

    /**
     * Reads the deadline text on screen, so it reflects the last bindTask, not later local
     * changes.
     */
    private String getEndTimeText() {
        return mTxtEndTime.getText().toString();
    }

    public void bindTask(TaskVO taskVO) {
        // setTask runs first so originalTask is a fresh clone of the task being shown.
        setTask(taskVO);
        Context context = mCheckbox.getContext();
        Resources resources = mCheckbox.getResources();

        //complete status
        updateCheckbox(mCheckbox, taskVO.getStatus());

        //set parent task
        if (taskVO.getParentId() != 0L && !TextUtils.isEmpty(taskVO.getParentContent())) {
            txtParentTask.setText(resources.getString(com.belrebex.hbcy.R.string.parent_task, taskVO.getParentContent()));
            txtParentTask.setVisibility(View.VISIBLE);
        } else {
            txtParentTask.setVisibility(View.GONE);
        }

        //set task content
        if (taskVO.getContent() != null) {
            String taskContent;
            // Counter shows the length of the text put into the field, e.g. content "  abc "
            // trimmed to "abc" shows 3.
            if (editedContent != null) {
                taskContent = editedContent;
            } else {
                taskContent = taskVO.getContent().trim();
            }
            mTextCount.setText(taskContent.length() + "");
            // task and taskVO are the same object here because setTask has just run.
            if (task.getStatus() == 1) {
                SpannableString spanString = new SpannableString(taskContent);
                StrikethroughSpan span = new StrikethroughSpan();
                spanString.setSpan(span, 0, taskContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mContentEdit.setText(spanString);
            } else {
                mContentEdit.setText(taskContent);
            }
        }
        // The watcher returns early for text equal to task.getContent(), so refilling with
        // unchanged content leaves editedContent alone.
        mContentEdit.addTextChangedListener(contentWatcher);

        // set time
        TaskUserVO creator = taskVO.getCreator();
        // With no creator, neither the creator line nor the deadline row is updated.
        if (creator != null) {
            mTxtCreatorPrompt.setText(resources.getString(com.belrebex.hbcy.R.string.task_detail_create_prompt,
                    TaskUtils.getDisplayName(creator.getName()), DateUtils.formatCreateTime(taskVO.getCreateTime())));
            if (taskVO.getDeadline() != 0L) {
                setDeadlineVisible(true);
                mTxtEndTime.setText(DateUtils.formatDeadline(taskVO.getDeadline()));
                // A deadline earlier than the current time in milliseconds is drawn in the brand
                // color, later ones in gray4.
                if (taskVO.getDeadline() < System.currentTimeMillis()) {
                    mTxtEndTime.setTextColor(resources.getColor(com.belrebex.didi.R.color.c_brand));
                } else {
                    mTxtEndTime.setTextColor(resources.getColor(com.belrebex.didi.R.color.c_gray4));
                }
            } else {
                mTxtEndTime.setText("");
                setDeadlineVisible(false);
            }
        }

        //set charge
        TaskUserVO charger = taskVO.getCharger();
        if (charger != null) {
            mSdvCharge.setUserAvatar(charger.getName(), charger.getUid());
        }

        //set progress
        mTxtProgress.setText(taskVO.getProgress() + "%");

        // A task with status 1 cannot change progress here; setEditable below applies the same
        // rule.
        if (taskVO.getStatus() == 1) {
            llProgress.setEnabled(false);
        } else {
            llProgress.setEnabled(true);
        }

        //set members
        List<TaskUserVO> members = taskVO.getMembers();
        // With null members none of the avatar views change.
        if (members != null) {
            int size = members.size();
            int availableNum = size < 3 ? size : 3;
            // Avatars fill from mSdvMember3 downward. With 2 members, mSdvMember3 and mSdvMember2
            // are filled and the loop below hides avatarViews[2], mSdvMember1.
            AvatarImageView[] avatarViews = {mSdvMember3, mSdvMember2, mSdvMember1};
            for (int i = 0; i < availableNum; i++) {
                TaskUserVO member = members.get(i);
                avatarViews[i].setUserAvatar(member.getName(), member.getUid());
                avatarViews[i].setVisibility(View.VISIBLE);
            }
            if (size > 3) {
                // Removing before posting keeps at most one pending show on repeated binds; with 5
                // members three avatars show and the text gives the total of 5.
                mTxtMembers.removeCallbacks(showMembersRunnable);
                mTxtMembers.post(showMembersRunnable);
                mTxtMembers.setText(resources.getString(com.belrebex.hbcy.R.string.task_member_more, size));

            } else {
                mTxtMembers.setVisibility(View.GONE);
                if (size < 3) {
                    for (int i = 3; i > size; i--) {
                        avatarViews[i - 1].setVisibility(View.INVISIBLE);
                    }
                }
            }
        }

        List<TaskUserVO> notifiers = taskVO.getNotifiers();
        if (CollectionUtils.isEmpty(notifiers)) {
            // An empty list clears the notifier view instead of leaving names from an earlier
            // bind.
            mSmvNotifier.setSelectMember(new ArrayList<>());
        } else {
            ArrayList<UserVo> selectList = new ArrayList<>();
            for (TaskUserVO taskUserVO : notifiers) {
                // Long.parseLong throws if a notifier uid is not numeric.
                selectList.add(new UserVo(Long.parseLong(taskUserVO.getUid()), taskUserVO.getName()));
            }
            mSmvNotifier.setSelectMember(selectList);
        }


        //set important
        updateStar(taskVO.getLevel(), resources);

        // 子任务list
        mLlSubTaskList.removeAllViews();
        List<SimpleTaskVO> subTasks = taskVO.getSubTasks();
        if (subTasks != null && subTasks.size() > 0) {
            int i = 0;
            for (final SimpleTaskVO subTask : subTasks) {
                View subTaskView = LayoutInflater.from(context)
                        .inflate(com.belrebex.hbcy.R.layout.item_task_detail_subtask, mLlSubTaskList, false);
                TextView contentView = (TextView) subTaskView.findViewById(com.belrebex.hbcy.R.id.txt_sub_task_content);

                String taskContent = subTask.getContent().trim();

                if (subTask.getStatus() == 1) {
                    SpannableString spanString = new SpannableString(taskContent);
                    StrikethroughSpan span = new StrikethroughSpan();
                    spanString.setSpan(span, 0, taskContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    contentView.setText(spanString);
                } else {
                    contentView.setText(taskContent);
                }
                final FontIcon subCheckbox = (FontIcon) subTaskView.findViewById(com.belrebex.hbcy.R.id.sub_checkbox);

                // Each row's checkbox keeps its SimpleTaskVO as tag so onClick's sub_checkbox case
                // can find it.
                updateCheckbox(subCheckbox, subTask.getStatus());
                subCheckbox.setOnClickListener(this);
                subCheckbox.setTag(subTask);
                // Permission 15 is checked against the sub-task itself, not the parent.
                if (!TaskPermissions.hasPermission(15, subTask, false)) {
                    subCheckbox.setEnabled(false);
                    subCheckbox.setTextColor(mCheckbox.getResources().getColor(com.belrebex.didi.R.color.c_gray2));
                }

                // Only the first row keeps its fi_sub_mark visible; later rows hide it but keep
                // its space.
                if (i > 0) {
                    subTaskView.findViewById(com.belrebex.hbcy.R.id.fi_sub_mark).setVisibility(View.INVISIBLE);
                }
                ++i;
                mLlSubTaskList.addView(subTaskView);

                // ButterKnife's DebouncingOnClickListener drops rapid repeat taps; the row opens
                // the sub-task's detail with request code 1005.
                subTaskView.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        Analytics.onEvent(AnalyticsEvents.TASK_DETAIL_SUBTASK_CLICK);
                        TaskNavigator.getInstance().startTaskDetail(v.getContext(), subTask.getTaskId(), task.getFirstId(), 1005);
                    }
                });
            }

            llSubTaskDivider.setVisibility(View.VISIBLE);
        } else {
            llSubTaskDivider.setVisibility(View.GONE);
        }

        remindType = task.getRemindType();
        // With frequency -1 or a null time the reminder label keeps whatever text it had before.
        if (task.getRemindFrequency() != -1 && task.getRemindTime() != null) {
            TaskUtils.RemindInfo remindInfo = TaskUtils.getRemindInfo(task.getRemindFrequency(), task.getRemindTime());
            mTvRemindTime.setText(remindInfo.frequencyText + " " + remindInfo.timeText);
        }

        // onTaskUpdated clears this flag, so later binds after an edit do not collapse again.
        if (task.isCollapse()) {
            collapse();
        }

        // Status 2 leaves the main checkbox disabled and gray.
        if (taskVO.getStatus() == 2) {
            mCheckbox.setEnabled(false);
            mCheckbox.setTextColor(mCheckbox.getResources().getColor(com.belrebex.didi.R.color.c_gray2));
        }

        // Status rules run before permissions, so setEditable(true) cannot override a missing
        // permission: applyPermissions only disables.
        updateEditableByStatus(taskVO.getStatus());
        applyPermissions();

        presenter.onTaskBound();
    }

    /**
     * Each control is disabled when its permission code is missing; progress, deadline and
     * reminder rows also hide their trailing arrow.
     */
    private void applyPermissions() {
        if (!checkPermission(mCheckbox, 15)) {
            mCheckbox.setTextColor(mCheckbox.getResources().getColor(com.belrebex.didi.R.color.c_gray2));
        }
        applyContentPermission(2);
        checkPermission(llStar, 1);

        boolean hasPermission = checkPermission(llProgress, 3);
        if (!hasPermission) {
            setArrowVisible(llProgress, hasPermission);
        }

        hasPermission = checkPermission(llDeadline, 11);
        if (!hasPermission) {
            setArrowVisible(llDeadline, hasPermission);
        }

        hasPermission = checkPermission(mRlRemindTime, 9);
        if (!hasPermission) {
            setArrowVisible(mRlRemindTime, hasPermission);
        }
    }

    /**
     * Only ever disables the view; it never re-enables one.
     */
    private boolean checkPermission(View view, int i) {
        if (!TaskPermissions.hasPermission(i, task, false)) {
            view.setEnabled(false);
            return false;
        }
        return true;
    }

    /**
     * Without the permission the field cannot take focus, and a long press copies its text
     * instead.
     */
    private boolean applyContentPermission(int type) {
        if (!TaskPermissions.hasPermission(type, task, false)) {
            mContentEdit.setFocusable(false);
            mContentEdit.setOnLongClickListener(v -> onContentLongClick(v));
            return false;
        }
        return true;
    }

    /**
     * Copies only non-empty text; returning false leaves the long click unconsumed.
     */
    private boolean onContentLongClick(View v) {
        String content = mContentEdit.getText().toString();
        if (!TextUtils.isEmpty(content)) {
            ClipboardUtils.copy(content);
            ToastUtils.show(context, R.string.copy_task_content);
        }
        return false;
    }

    /**
     * Statuses 1 and 2 make the header read-only; any other status re-enables it.
     */
    private void updateEditableByStatus(int status) {
        if (status == 1 || status == 2) {
            setEditable(false);
        } else {
            setEditable(true);
        }
    }

    /**
     * mCheckbox and llCharger are not touched here; they follow their own status and permission
     * rules.
     */
    private void setEditable(boolean editable) {
        mContentEdit.setEnabled(editable);
        llProgress.setEnabled(editable);
        llDeadline.setEnabled(editable);
        llMembers.setEnabled(editable);
        llStar.setEnabled(editable);
        mLlRemindTime.setEnabled(editable);
        mRlRemindTime.setEnabled(editable);

        setArrowVisible(llProgress, editable);
        setArrowVisible(llDeadline, editable);
        setArrowVisible(llMembers, editable);
        setArrowVisible(mRlRemindTime, editable);
    }

    /**
     * Assumes the arrow is the group's last child; INVISIBLE keeps its space so the row layout
     * does not shift.
     */
    private void setArrowVisible(ViewGroup parent, boolean visible) {
        if (visible) {
            parent.getChildAt(parent.getChildCount() - 1).setVisibility(View.VISIBLE);
        } else {
            parent.getChildAt(parent.getChildCount() - 1).setVisibility(View.INVISIBLE);
        }
    }

    public void setTask(TaskVO task) {
        this.task = task;
        // Clone gives originalTask its own copy, so later changes to task do not also change it.
        originalTask = this.task.clone();
    }

    public void onTaskUpdated(EditTaskType editType) {
        // Clearing the collapse flag stops the next bindTask from collapsing the header again.
        if (task.isCollapse()) {
            task.setCollapse(false);
        }
        if (editType.getResult() == 1) { // error occured
            switch (editType.getTypeSub()) {
                case 100:
                    // Status is flipped back instead of read from originalTask, matching
                    // toggleTaskStatus, which saves nothing.
                    task.setStatus(task.getStatus() == 1 ? 0 : 1);
                    break;
                case 1:
                    task.setLevel(originalTask.getLevel());
                    break;
                case 102:
                    task.setCharger(originalTask.getCharger());
                    break;
                case 103:
                    task.setMembers(originalTask.getMembers());
                    break;
                case 11:
                    task.setDeadline(originalTask.getDeadline());
                    break;
                case 9:
                    task.setRemindFrequency(originalTask.getRemindFrequency());
                    task.setRemindTime(originalTask.getRemindTime());
                    break;
                case 8:
                    task.setRemindType(originalTask.getRemindType());
                    break;
                case 107:
                    task.setNotifiers(originalTask.getNotifiers());
                    break;
                case 106:
                    // Undoes the local flip made by toggleSubTaskStatus, using the sub-task tapped
                    // last.
                    currentSubTask.setStatus(currentSubTask.getStatus() == 1 ? 0 : 1);
                    break;
                default:
                    break;
            }
            Context context = AppContext.get();
            ToastUtils.show(context, context.getResources().getString(R.string.update_task_failed_prompt));
        } else if (editType.getResult() == 0) {
            switch (editType.getTypeSub()) {
                case 8:
                    // On success with no reminder set but a deadline present, a reminder at
                    // frequency 0 is derived from the deadline; that sends a further code 9 edit.
                    if (TextUtils.isEmpty(task.getRemindTime()) && task.getDeadline() > 0L) {
                        onRemindTimeSelected(0, DateUtils.formatRemindTime(task.getDeadline()));
                    }
                    break;
                case 9:
                    // Stores the confirmed reminder so a later failed code 9 edit restores this
                    // value.
                    originalTask.setRemindFrequency(task.getRemindFrequency());
                    originalTask.setRemindTime(task.getRemindTime());
                    break;
                case 3:
                    String progress = task.getProgress() + "%";
                    mTxtProgress.setText(progress);
                    break;
                case 100:
                    if (task.getSubTasks() != null) {
                        for (SimpleTaskVO vo : task.getSubTasks()) {
                            vo.setStatus(1);
                        }
                    }
                    break;
                case 102:
                    // After a charger change, a charger who is also a member is removed from the
                    // members. The full list is copied into originalTask first, so a failed code
                    // 103 edit restores it. The code 103 edit is sent whenever members is
                    // non-empty, even if the charger was not among them; contains relies on
                    // TaskUserVO equality.
                    List<TaskUserVO> members = task.getMembers();
                    if (members != null && members.size() > 0) {
                        TaskUserVO charger = task.getCharger();
                        if (members.contains(charger)) {
                            originalTask.setMembers(new ArrayList<>(members));
                            members.remove(charger);
                        }
                        presenter.editTask(task, new EditTaskType(103), false);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Saves the previous charger, applies the new one and sends code 102; the success branch may
     * follow with a members edit.
     */
    public void setCharger(TaskUserVO charger) {
        originalTask.setCharger(task.getCharger());
        task.setCharger(charger);
        presenter.editTask(task, new EditTaskType(102), false);
    }

    /**
     * Saves the previous member list and sends code 103; rollback restores the saved reference.
     */
    public void setMembers(List<TaskUserVO> members) {
        originalTask.setMembers(task.getMembers());
        task.setMembers(members);
        presenter.editTask(task, new EditTaskType(103), false);
    }

    /**
     * Saves the previous notifier list and sends code 107.
     */
    public void setNotifiers(List<TaskUserVO> notifiers) {
        originalTask.setNotifiers(task.getNotifiers());
        task.setNotifiers(notifiers);
        presenter.editTask(task, new EditTaskType(107), false);
    }

    /**
     * Sends code 2 only when the field text differs from the stored content; a null task or
     * content sends nothing. Unlike the other edits it passes true as the third argument.
     */
    public void saveContent() {
        String text = mContentEdit.getText().toString();
        if (task != null && task.getContent() != null && !text.equals(task.getContent())) {
            Analytics.onEvent(AnalyticsEvents.TASK_DETAIL_EDIT_CONTENT);
            task.setContent(text);
            presenter.editTask(task, new EditTaskType(2), true);
        }
    }

    /**
     * Posted by bindTask when there are more than three members, so the count text appears on a
     * later pass of the view's message queue.
     */
    private Runnable showMembersRunnable = new Runnable() {
        @Override
        public void run() {
            mTxtMembers.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Invalid when longer than 1000 characters or blank after trimming, e.g. "   " is invalid.
     */
    public boolean isContentInvalid() {
        return mContentEdit.getText().length() > 1000 || mContentEdit.getText().toString().trim().length() == 0;
    }

    private TextWatcher contentWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Text equal to the stored content is skipped, so neither the counter nor
            // editedContent changes.
            if (s.toString().equals(task.getContent())) {
                return;
            }

            int len = s.length();
            // The counter turns red above 1000 characters, the same limit isContentInvalid uses.
            if (len > 1000) {
                mTextCount.setTextColor(AppContext.get().getResources().getColor(R.color.c_a_red));
            } else {
                mTextCount.setTextColor(AppContext.get().getResources().getColor(com.belrebex.didi.R.color.c_gray4));
            }
            mTextCount.setText(s.length() + "");
            editedContent = s.toString();
        }
    };

    /**
     * true means a deadline exists: show the clear icon and hide the arrow; false does the
     * reverse.
     */
    public void setDeadlineVisible(boolean visible) {
        if (visible) {
            mNoneDeadline.setVisibility(View.VISIBLE);
            mArrowDeadline.setVisibility(View.GONE);
        } else {
            mNoneDeadline.setVisibility(View.GONE);
            mArrowDeadline.setVisibility(View.VISIBLE);
        }
    }
}
