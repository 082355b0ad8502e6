/*
 * Collects the fields of a new task and submits them. When the intent carries "taskId", that value
 * is the parent and a subtask is built. Typed content, star level, deadline and reminder choices
 * sit in fields on the activity. Charger, attenders (members) and notifiers come back from picker
 * screens through onActivityResult. The done tap checks those fields, copies them into a TaskVO
 * and passes it to AddTaskPresenter. The presenter reports back through the AddTaskCallback
 * methods, such as onParentTaskLoaded, onCreateSuccess and the error callbacks.
 */
package com.belrebex.qoffice.biz.task.addtask;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.R;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.base.core.widget.timepicker.DatePickerDialog;
import com.belrebex.base.core.widget.timepicker.OnTimeSetListener;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.SelectReceiverActivity;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.task.TaskNavigator;
import com.belrebex.qoffice.biz.task.data.member.TaskMemberPicker;
import com.belrebex.qoffice.biz.task.model.TaskUserVO;
import com.belrebex.qoffice.biz.task.model.TaskVO;
import com.belrebex.qoffice.biz.task.util.TaskUtils;
import com.belrebex.qoffice.biz.workbench.widget.SelectMemberView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AddTaskActivity extends SwipeBackActivity implements AddTaskView.AddTaskCallback {

    @BindView(com.belrebex.hbcy.R.id.img_head_user)
    AvatarImageView mImgHeadUser;

    @BindView(com.belrebex.hbcy.R.id.edit_task)
    EditText mEditTask;

    @BindView(com.belrebex.hbcy.R.id.img_attender1)
    AvatarImageView mImgAttender1;

    @BindView(com.belrebex.hbcy.R.id.img_attender2)
    AvatarImageView mImgAttender2;

    @BindView(com.belrebex.hbcy.R.id.img_attender3)
    AvatarImageView mImgAttender3;

    @BindView(com.belrebex.hbcy.R.id.tv_ellipsis)
    TextView mTvEllipsis;

    @BindView(com.belrebex.hbcy.R.id.tv_attender_count)
    TextView mTvAttenderCount;

    @BindView(com.belrebex.hbcy.R.id.tv_parent_task)
    TextView mTvParentTask;

    @BindView(com.belrebex.hbcy.R.id.icon_arrow_deadline)
    View mArrowDeadline;

    @BindView(com.belrebex.hbcy.R.id.tv_deadline)
    TextView mTvDeadline;

    @BindView(com.belrebex.hbcy.R.id.icon_arrow_layout)
    View mNoneDeadline;

    @BindView(com.belrebex.hbcy.R.id.tv_remind_time)
    TextView mTvRemindTime;

    @BindView(com.belrebex.hbcy.R.id.rl_remind_time)
    RelativeLayout mRlRemindTime;

    @BindView(com.belrebex.hbcy.R.id.icon_star)
    FontIcon mIconStar;

    @BindView(com.belrebex.hbcy.R.id.smv_notifier)
    SelectMemberView mSmvNotifier;

    @BindView(com.belrebex.didi.R.id.title)
    TextView tittleTV;


    /**
     * Current user from the presenter, read in onCreate; its uid feeds the filter type on submit.
     */
    private TaskUserVO creator;
    /**
     * Person in charge, replaced only through onChargerSelected; updateMembers, the 1003 result
     * and onFinishClick all read its uid, so it must be set before any of them run.
     */
    private TaskUserVO charger;
    /**
     * Attenders shown by refreshAttenders; every path that fills it skips the charger's uid.
     */
    private List<TaskUserVO> members = new ArrayList<>();
    /**
     * Notified users sent with the task; the 1003 result rebuilds it without the charger.
     */
    private List<TaskUserVO> notifiers = new ArrayList<>();
    /**
     * Deadline in epoch milliseconds; 0 means no deadline and skips the past-deadline check on
     * submit.
     */
    private long deadline;
    /**
     * Star flag toggled between 0 and 1 by onClickStar and sent as the task level.
     */
    private int level;
    /**
     * Parent task id; stays 0 for a top-level task, which also suppresses the sub-task analytics
     * event.
     */
    private long parentId;
    /**
     * Copied from the parent in onParentTaskLoaded and sent unchanged; 0 when there is no parent.
     */
    private long firstId;
    /**
     * Time of the last accepted done tap, used to drop taps that follow within 500 ms; 0 means no
     * tap yet.
     */
    private long lastClickTime;

    /**
     * Tracks the keyboard toggle; every handler that hides the keyboard resets it so the next
     * toggle tap shows it again.
     */
    private boolean keyboardShown = false;
    /**
     * Built lazily by initDeadlinePicker and reused, so one dialog instance serves every deadline
     * tap.
     */
    private DatePickerDialog deadlinePicker;
    /**
     * 0 means no reminder; a 2002 result sets 4 whenever a frequency other than -1 comes back.
     */
    private int remindType;
    /**
     * -1 means no reminder; 0 triggers the check that the reminder time is not after the deadline.
     */
    private int remindFrequency = -1;
    private String remindTime;
    /**
     * When it equals "index", a successful create opens the task list instead of returning a
     * result.
     */
    private String fromPage;
    @BindView(com.belrebex.hbcy.R.id.text_count)
    TextView mTextCount;
    AddTaskPresenter presenter;

    /**
     * Keeps the character counter in step with the content box, using the same 1000 limit that
     * onFinishClick enforces.
     */
    private TextWatcher contentWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The counter turns red only past the limit: 1000 characters stays gray, 1001 turns
            // red.
            if (s.length() > 1000) {
                mTextCount.setTextColor(getResources().getColor(R.color.c_a_red));
            } else {
                mTextCount.setTextColor(getResources().getColor(com.belrebex.didi.R.color.c_gray4));
            }
            mTextCount.setText("" + s.length());
        }
    };

    private OnTimeSetListener deadlineListener = new OnTimeSetListener() {
        @Override
        public void onTimeSet(long time) {
            String dateTime = DateUtils.formatDateTime(time);
            if (TextUtils.isEmpty(dateTime)) {
                deadline = 0;
                mTvDeadline.setText("");
            } else {
                if (remindFrequency == 0) {
                    TaskUtils.RemindInfo remindInfo = TaskUtils.getRemindInfo(remindFrequency, remindTime);
                    if (DateUtils.parseTimeValue(remindInfo.time) > DateUtils.parseTimeValue(TaskUtils.normalizeDateTime(dateTime))) {
                        ToastUtils.show(AddTaskActivity.this, com.belrebex.hbcy.R.string.error_create_task_timer_after_remind);
                        remindType = 0;
                        remindFrequency = -1;
                        remindTime = "";
                        refreshRemindTime();
                    }
                }
                deadline = DateUtils.parseMillis(TaskUtils.normalizeDateTime(dateTime));
                mTvDeadline.setText(DateUtils.formatDeadline(deadline));
                setDeadlineVisible(true);
            }
        }
    };

    /**
     * With a null parentId no "taskId" extra is added, so onCreate shows the plain add-task title
     * and parentId stays 0.
     */
    public static Intent createIntent(Context context, Long parentId) {
        Intent intent = new Intent(context, AddTaskActivity.class);
        if (parentId != null) {
            intent.putExtra("taskId", parentId);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views must be bound before anything below touches them, since the title, text watcher
        // and presenter callbacks all use bound fields.
        setContentView(com.belrebex.hbcy.R.layout.activity_add_task);
        ButterKnife.bind(this);

        if (getIntent().hasExtra("fromPage")) {
            fromPage = getIntent().getStringExtra("fromPage");
        }

        // Any "taskId" extra switches the title to the subtask variant and becomes the parent id;
        // without it parentId keeps its default 0.
        if (getIntent().hasExtra("taskId")) {
            parentId = getIntent().getLongExtra("taskId", 0);
            tittleTV.setText(getString(com.belrebex.hbcy.R.string.title_add_sub_task));
        } else {
            tittleTV.setText(getString(com.belrebex.hbcy.R.string.title_add_task));
        }


        // The order matters: the presenter exists before loadParentTask, and creator is read
        // before it is handed to setDefaultCharger.
        presenter = new AddTaskPresenter(this);
        mEditTask.addTextChangedListener(contentWatcher);
        presenter.loadParentTask(parentId);
        creator = presenter.getCurrentUser();
        presenter.setDefaultCharger(creator);
        presenter.start();
        initDeadlinePicker();
    }

    @Override
    protected void onResume() {
        super.onResume();
        lastClickTime = 0;
    }


    @OnClick(com.belrebex.hbcy.R.id.common_done)
    public void onFinishClick() {
        Analytics.onEvent(AnalyticsEvents.CREATE_TASK_DONE);
        // Checks run in order: blank content, content over 1000 characters, deadline already
        // passed, rapid repeat tap, then a reminder type with no time; the first failure shows a
        // toast and stops.
        if (TextUtils.isEmpty(mEditTask.getText().toString().trim())) {
            showToast(getString(com.belrebex.hbcy.R.string.error_task_content_empty));
            return;
        }

        // Length is measured on the untrimmed text, while the empty check and the saved content
        // use the trimmed text.
        if (mEditTask.getText().length() > 1000) {
            showToast(getString(com.belrebex.hbcy.R.string.error_task_content_exceed));
            return;
        }

        // A deadline picked from the date dialog ends at 23:59 of that day, so picking today still
        // passes until that minute.
        if (deadline != 0) {
            if (deadline < System.currentTimeMillis()) {
                showToast(getString(com.belrebex.hbcy.R.string.error_task_deadline));
                return;
            }
        }

        // ignore repeated taps within 500 ms
        long now = System.currentTimeMillis();
        // Because the debounce comes after the first checks, a failed check never starts the
        // window; a tap at 10000 ms passes, one at 10300 is dropped and one at 10600 passes (600 >
        // 500).
        if (lastClickTime == 0 || now - lastClickTime > 500) {
            lastClickTime = now;
        } else {
            return;
        }

        if (remindType != 0 && TextUtils.isEmpty(remindTime)) {
            showToast(getString(com.belrebex.hbcy.R.string.error_task_remind_time));
            return;
        }

        // All task fields come from activity state, and the modify time is set equal to the create
        // time.
        TaskVO vo = new TaskVO();
        vo.setParentId(parentId);
        vo.setFirstId(firstId);
        vo.setContent(mEditTask.getText().toString().trim());
        vo.setDeadline(deadline);
        vo.setLevel(level);
        vo.setCreator(creator);
        vo.setCharger(charger);
        vo.setMembers(members);
        vo.setNotifiers(notifiers);
        vo.setRemindType(remindType);
        vo.setRemindFrequency(remindFrequency);
        vo.setRemindTime(remindTime);
        vo.setCreateTime(System.currentTimeMillis());
        vo.setModifyTime(vo.getCreateTime());

        //vo filter type
        boolean isNotifier = !CollectionUtils.isEmpty(vo.getNotifiers()) && vo.getNotifiers().contains(new TaskUserVO(AccountManager.getInstance().getUserId()));
        // A notified current user gets filter type 103; otherwise TaskUtils derives it from the
        // creator and charger uids, so charger must not be null here.
        int filterType = isNotifier ? 103 : TaskUtils.getFilterType(vo.getCreator().getUid(), vo.getCharger().getUid()).intValue();
        vo.setFilterType(filterType);

        presenter.createTask(vo);

        // This event fires right after the create call, before the presenter reports success or
        // failure.
        if (parentId != 0) {
            Analytics.onEvent(AnalyticsEvents.CREATE_SUB_TASK_DONE);
        }

    }

    @OnClick(com.belrebex.hbcy.R.id.iv_back)
    public void onBackClick() {
        // Any text, even only spaces, triggers the discard dialog; an empty box hides the keyboard
        // and closes directly.
        if (mEditTask.getText().length() > 0) {
            showExitConfirmDialog();
        } else {
            keyboardShown = false;
            AppUtils.hideKeyboard(this, mEditTask);
            finish();
        }

    }

    @Override
    public void onBackPressed() {
        // The system back key follows the same rule as the toolbar back icon.
        if (mEditTask.getText().length() > 0) {
            showExitConfirmDialog();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(com.belrebex.hbcy.R.id.icon_keyboard)
    public void handleKeyBoard() {
        Analytics.onEvent(AnalyticsEvents.TASK_KEYBOARD);
        if (!keyboardShown) {
            keyboardShown = true;
            AppUtils.showKeyboard(this, mEditTask);
        } else {
            keyboardShown = false;
            AppUtils.hideKeyboard(this, mEditTask);
        }
    }

    @OnClick(com.belrebex.hbcy.R.id.ll_director)
    public void onSelectHead() {
        Analytics.onEvent(AnalyticsEvents.TASK_SELECT_CHARGER);
        keyboardShown = false;
        AppUtils.hideKeyboard(this, mEditTask);
        // The charger picker is told to disable current attenders and notifiers; its result
        // returns under request code 1001.
        ArrayList<UserVo> unSelectedList = TaskMemberPicker.getInstance().getUnselectList(null, members, notifiers);
        SelectPersonActivity.startForResultWithUnable(this, 1, 1, 0, 49, unSelectedList, 1001);
    }

    @OnClick(com.belrebex.hbcy.R.id.iv_clear_deadline)
    public void onClearDeadline() {
        // Clearing hides the clear control, resets the deadline to 0 and blanks the label.
        setDeadlineVisible(false);
        deadline = 0;
        mTvDeadline.setText("");

    }

    /**
     * true shows the view bound to icon_arrow_layout and hides the deadline arrow; false does the
     * reverse.
     */
    private void setDeadlineVisible(boolean visible) {
        if (visible) {
            mNoneDeadline.setVisibility(View.VISIBLE);
            mArrowDeadline.setVisibility(View.GONE);
        } else {
            mNoneDeadline.setVisibility(View.GONE);
            mArrowDeadline.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(com.belrebex.hbcy.R.id.ll_attender)
    public void onSelectAttenders() {
        Analytics.onEvent(AnalyticsEvents.TASK_SELECT_ATTENDERS);
        keyboardShown = false;
        AppUtils.hideKeyboard(this, mEditTask);
        // Attender choices exclude the charger and current notifiers. With no attenders yet a
        // plain picker opens. Otherwise the current members, converted to UserVo, are preloaded
        // into the receiver screen. Long.valueOf throws NumberFormatException if a uid is not
        // numeric.
        ArrayList<UserVo> unSelectedList = TaskMemberPicker.getInstance().getUnselectList(charger, null, notifiers);
        if (members == null || members.isEmpty()) {
            SelectPersonActivity.startForResultWithUnable(this, 1, 500, 0, 49, unSelectedList, 1002);
        } else {
            ArrayList<UserVo> userList = new ArrayList<>();
            for (TaskUserVO user : members) {
                UserVo vo = new UserVo();
                vo.uid = Long.valueOf(user.getUid());
                vo.name = user.getName();
                userList.add(vo);
            }

            SelectReceiverActivity.startForResult(this, 1, 500, 0, 49, unSelectedList, userList, 1002);
        }


    }

    @OnClick(com.belrebex.hbcy.R.id.rl_notifier)
    public void onSelectNotifier() {
        keyboardShown = false;
        AppUtils.hideKeyboard(this, mEditTask);
        // Mirrors onSelectAttenders for notifiers, excluding the charger and current attenders;
        // results return under request code 1003.
        ArrayList<UserVo> unSelectedList = TaskMemberPicker.getInstance().getUnselectList(charger, members, null);
        if (CollectionUtils.isEmpty(notifiers)) {
            SelectPersonActivity.startForResultWithUnable(this, 1, 500, 0, 49, unSelectedList, 1003);
        } else {
            ArrayList<UserVo> userList = new ArrayList<>();
            for (TaskUserVO user : notifiers) {
                UserVo vo = new UserVo();
                vo.uid = Long.valueOf(user.getUid());
                vo.name = user.getName();
                userList.add(vo);
            }

            SelectReceiverActivity.startForResult(this, 1, 500, 0, 49, unSelectedList, userList, 1003);
        }
    }

    @OnClick(com.belrebex.hbcy.R.id.ll_deadline)
    public void onSelectDeadline() {
        Analytics.onEvent(AnalyticsEvents.TASK_SELECT_DEADLINE);
        // Safe to call on every tap because initDeadlinePicker only builds the dialog once.
        initDeadlinePicker();
        deadlinePicker.show();
    }

    @OnClick(com.belrebex.hbcy.R.id.ll_remind_time)
    public void onSelectRemindTime() {
        Analytics.onEvent(AnalyticsEvents.TASK_SELECT_REMIND_TIME);
        // Hands over the current frequency, time and the deadline text as displayed;
        // onActivityResult reads results with request code 2002.
        TaskNavigator.getInstance().startRemindTimeSetting(this, remindFrequency, remindTime, mTvDeadline.getText().toString());
    }


    @OnClick(com.belrebex.hbcy.R.id.ll_star)
    public void onClickStar() {
        // Toggles between 0 and 1, swapping the star glyph and color and logging a star or unstar
        // event.
        if (level == 0) {
            Analytics.onEvent(AnalyticsEvents.TASK_STAR);
            level = 1;
            mIconStar.setText(R.string.icon_font_xingbiaoxuanzhong);
            mIconStar.setTextColor(getResources().getColor(com.belrebex.didi.R.color.c_a_yellow));
        } else {
            Analytics.onEvent(AnalyticsEvents.TASK_UNSTAR);
            level = 0;
            mIconStar.setText(R.string.icon_font_xingbiao);
            mIconStar.setTextColor(getResources().getColor(com.belrebex.didi.R.color.c_gray4));
        }
    }

    @Override
    public void onChargerSelected(TaskUserVO user) {
        charger = user;
        mImgHeadUser.setUserAvatar(charger.getName(), String.valueOf(charger.getUid()));
        if (members != null && !members.isEmpty()) {
            members.remove(charger);
            refreshAttenders(members);
        }

    }

    /**
     * Shows up to three avatars in list order; four or more also show the ellipsis and count. For
     * example, 5 members show the first three avatars and the count string built from "5".
     */
    public void refreshAttenders(List<TaskUserVO> members) {
        if (members != null && !members.isEmpty()) {
            if (members.size() == 1) {
                mImgAttender1.setVisibility(View.VISIBLE);
                mImgAttender2.setVisibility(View.GONE);
                mImgAttender3.setVisibility(View.GONE);
                mTvEllipsis.setVisibility(View.GONE);
                mTvAttenderCount.setVisibility(View.GONE);
                mImgAttender1.setUserAvatar(members.get(0).getName(), String.valueOf(members.get(0).getUid()));

            } else if (members.size() == 2) {
                mImgAttender1.setVisibility(View.VISIBLE);
                mImgAttender2.setVisibility(View.VISIBLE);
                mImgAttender3.setVisibility(View.GONE);
                mTvEllipsis.setVisibility(View.GONE);
                mTvAttenderCount.setVisibility(View.GONE);
                mImgAttender1.setUserAvatar(members.get(0).getName(), String.valueOf(members.get(0).getUid()));
                mImgAttender2.setUserAvatar(members.get(1).getName(), String.valueOf(members.get(1).getUid()));

            } else if (members.size() == 3) {
                mImgAttender1.setVisibility(View.VISIBLE);
                mImgAttender2.setVisibility(View.VISIBLE);
                mImgAttender3.setVisibility(View.VISIBLE);
                mTvEllipsis.setVisibility(View.GONE);
                mTvAttenderCount.setVisibility(View.GONE);
                mImgAttender1.setUserAvatar(members.get(0).getName(), String.valueOf(members.get(0).getUid()));
                mImgAttender2.setUserAvatar(members.get(1).getName(), String.valueOf(members.get(1).getUid()));
                mImgAttender3.setUserAvatar(members.get(2).getName(), String.valueOf(members.get(2).getUid()));


            } else {
                mImgAttender1.setVisibility(View.VISIBLE);
                mImgAttender2.setVisibility(View.VISIBLE);
                mImgAttender3.setVisibility(View.VISIBLE);
                mTvEllipsis.setVisibility(View.VISIBLE);
                mTvAttenderCount.setVisibility(View.VISIBLE);
                mImgAttender1.setUserAvatar(members.get(0).getName(), String.valueOf(members.get(0).getUid()));
                mImgAttender2.setUserAvatar(members.get(1).getName(), String.valueOf(members.get(1).getUid()));
                mImgAttender3.setUserAvatar(members.get(2).getName(), String.valueOf(members.get(2).getUid()));
                mTvAttenderCount.setText(getString(com.belrebex.hbcy.R.string.task_attender_count, members.size() + ""));
            }
        } else {
            mImgAttender1.setVisibility(View.GONE);
            mImgAttender2.setVisibility(View.GONE);
            mImgAttender3.setVisibility(View.GONE);
            mTvEllipsis.setVisibility(View.GONE);
            mTvAttenderCount.setVisibility(View.GONE);
        }

    }

    @Override
    public void onCreateSuccess(TaskVO vo) {

        keyboardShown = false;
        AppUtils.hideKeyboard(this, mEditTask);
        showToast(getString(R.string.create_successful));
        if ("index".equals(fromPage)) {
            TaskNavigator.getInstance().startTaskList(this);
        } else {
            Intent intent = new Intent();
            intent.putExtra("taskVo", vo);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void onServerError() {
        keyboardShown = false;
        AppUtils.hideKeyboard(this, mEditTask);
        showToast(getString(com.belrebex.didi.R.string.server_error));

    }

    @Override
    public void onRemindTimerError() {
        keyboardShown = false;
        AppUtils.hideKeyboard(this, mEditTask);
        showToast(getString(com.belrebex.hbcy.R.string.error_create_task_timer));

    }

    @Override
    public void onMessage(String msg) {

    }

    @Override
    public void onParentTaskLoaded(TaskVO taskVO) {
        firstId = taskVO.getFirstId();
        mTvParentTask.setVisibility(View.VISIBLE);
        mTvParentTask.setText(getString(com.belrebex.hbcy.R.string.parent_task, taskVO.getContent()));
        // onChargerSelected runs before the attenders are copied, so its removal does not touch
        // them; the uid check in the loop below keeps the current user, who is now charger, out
        // instead.
        charger = presenter.getCurrentUser();
        onChargerSelected(charger);
        List<TaskUserVO> list = new ArrayList<>();
        list.add(taskVO.getCharger());
        List<TaskUserVO> members = taskVO.getMembers();
        if (members != null) {
            list.addAll(members);
        }

        // the parent task's people except the current user become attenders
        String uid = AccountManager.getInstance().getUserId();
        for (TaskUserVO vo : list) {
            if (vo.getUid().equals(uid)) {
                continue;
            }
            // Entries are appended to the existing list rather than replacing it.
            this.members.add(vo);
        }

        refreshAttenders(this.members);
        deadline = taskVO.getDeadline();
        remindType = taskVO.getRemindType();
        remindFrequency = taskVO.getRemindFrequency();
        remindTime = taskVO.getRemindTime();

        // Only a positive inherited deadline is shown; 0 leaves the deadline row in its empty
        // state.
        if (deadline > 0) {
            mTvDeadline.setText(DateUtils.formatDeadline(deadline));
            setDeadlineVisible(true);
        }

        // The reminder label is filled only when the parent had a reminder type other than 0.
        if (remindType != 0) {
            TaskUtils.RemindInfo remindInfo = TaskUtils.getRemindInfo(remindFrequency, remindTime);
            mTvRemindTime.setText(remindInfo.frequency + " " + remindInfo.time);
        }


    }

    /**
     * Redraws the reminder label from remindFrequency and remindTime; -1 shows the none_time text.
     */
    public void refreshRemindTime() {
        if (remindFrequency == -1) {
            mTvRemindTime.setText(com.belrebex.hbcy.R.string.none_time);
        } else {
            TaskUtils.RemindInfo remindInfo = TaskUtils.getRemindInfo(remindFrequency, remindTime);
            mTvRemindTime.setText(remindInfo.frequency + " " + remindInfo.time);
        }

    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picker results leave all state unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1001:
                // Only the first returned user becomes charger; an empty or missing list passes
                // null and leaves the charger as it was.
                List<UserVo> userList = (List<UserVo>) IntentWrapper.getExtra(data, "userList");
                UserVo user = null;
                if (userList != null && userList.size() > 0) {
                    user = userList.get(0);
                }
                onSingleUserSelected(user);
                break;
            case 1002:
                Analytics.onEvent(AnalyticsEvents.TASK_ATTENDERS_SELECTED);
                List<UserVo> userVos = (List<UserVo>) IntentWrapper
                        .getExtra(data, "userList");
                updateMembers(userVos);
                break;

            case 1003:
                ArrayList<UserVo> tmp = (ArrayList<UserVo>) IntentWrapper
                        .getExtra(data, "userList");
                // The widget receives the full returned list, while notifiers drops anyone
                // matching the charger's uid.
                mSmvNotifier.setSelectMember(tmp);
                notifiers.clear();
                for (UserVo u : tmp) {
                    if (charger.getUid().equals(String.valueOf(u.uid))) {
                        continue;
                    }

                    TaskUserVO taskUserVO = new TaskUserVO(String.valueOf(u.getUserId()), u.getName());
                    notifiers.add(taskUserVO);
                }
                break;
            case 2002:
                // A missing "type" extra defaults to -1, which clears the reminder type to 0; any
                // other frequency sets type 4.
                remindFrequency = data.getIntExtra("type", -1);
                remindTime = data.getStringExtra("remindTime");
                if (remindFrequency == -1) {
                    remindType = 0;
                } else {
                    remindType = 4;
                }
                refreshRemindTime();
                break;
            default:
                break;
        }
    }

    /**
     * Converts the picked UserVo into a TaskUserVO and routes it through onChargerSelected, so the
     * attender cleanup runs too.
     */
    private void onSingleUserSelected(UserVo user) {
        if (user != null) {
            TaskUserVO vo = new TaskUserVO();
            vo.setUid(String.valueOf(user.uid));
            vo.setName(user.name);
            onChargerSelected(vo);
        }

    }

    /**
     * Replaces the attenders wholesale with the picker result minus the charger; a null result
     * leaves the list empty.
     */
    private void updateMembers(List<UserVo> users) {
        members.clear();
        if (users != null) {
            for (UserVo u : users) {
                if (charger.getUid().equals(String.valueOf(u.uid))) {
                    continue;
                }
                TaskUserVO taskUserVO = new TaskUserVO();
                taskUserVO.setUid(String.valueOf(u.uid));
                taskUserVO.setName(u.name);
                members.add(taskUserVO);
            }
        }

        refreshAttenders(members);
    }

    /**
     * Confirming hides the keyboard and closes without saving.
     */
    private void showExitConfirmDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        TextView top_layout = (TextView) inflater.inflate(com.belrebex.didi.R.layout.dialog_text_view, null);
        top_layout.setText(getText(R.string.not_finish_content));
        CommonDialog noticeDialog = new CommonDialog(this, new CommonDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                keyboardShown = false;
                AppUtils.hideKeyboard(AddTaskActivity.this, mEditTask);
                finish();
            }
        });
        noticeDialog.setCustomView(top_layout);
        noticeDialog.show();
    }

    private void initDeadlinePicker() {
        if (deadlinePicker == null) {
            // The dialog starts from the current time when first built and returns dates as
            // yyyy-MM-dd strings, which onDeadlinePicked turns into a deadline.
            deadlinePicker = new DatePickerDialog(this, "yyyy-MM-dd", s -> onDeadlinePicked(s), Calendar.getInstance());
            deadlinePicker.setMode(1);
        }
    }

    private void onDeadlinePicked(String date) {
        // a picked day ends at 23:59
        String dateTime = date + " 23:59";

        if (TextUtils.isEmpty(dateTime)) {
            deadline = 0;
            mTvDeadline.setText("");
        } else {
            // With frequency 0, a reminder time later than the new deadline is rejected: a toast
            // is shown and the reminder resets to none (type 0, frequency -1, empty time) before
            // the deadline is stored.
            if (remindFrequency == 0) {
                TaskUtils.RemindInfo remindInfo = TaskUtils.getRemindInfo(remindFrequency, remindTime);
                if (DateUtils.parseTimeValue(remindInfo.time) > DateUtils.parseTimeValue(TaskUtils.normalizeDateTime(dateTime))) {
                    ToastUtils.show(this, com.belrebex.hbcy.R.string.error_create_task_timer_after_remind);
                    remindType = 0;
                    remindFrequency = -1;
                    remindTime = "";
                    refreshRemindTime();
                }
            }
            // The stored deadline is parsed from the normalized string, and the label is formatted
            // back from those milliseconds.
            deadline = DateUtils.parseMillis(TaskUtils.normalizeDateTime(dateTime));
            mTvDeadline.setText(DateUtils.formatDeadline(deadline));
            setDeadlineVisible(true);
        }

    }


}
