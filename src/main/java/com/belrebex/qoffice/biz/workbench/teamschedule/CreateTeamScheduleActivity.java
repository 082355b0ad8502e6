/*
 * Builds and edits one team schedule entry held in scheduleVo, which comes from the launching
 * Intent (edit) or is created here (new). Member, leader and department choices come back from
 * other activities through onActivityResult. On save, submit() copies and checks the form into
 * scheduleVo and passes it to TeamScheduleConflictPresenter: new entries go to queryConflicts,
 * edits to submitSchedule. The presenter answers through showConflictInfo. It either opens a
 * conflict dialog whose confirmation resubmits with confirmed set, or returns scheduleVo as the
 * result. The remind switch, time picker and time view keep the remind time in step with the begin
 * time.
 */
package com.belrebex.qoffice.biz.workbench.teamschedule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.core.util.StringUtils;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.base.core.widget.timepicker.DatePickerDialog;
import com.belrebex.base.core.widget.timepicker.OptionPickerDialog;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.core.widget.LimitEditText;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.remindstruct.ConflictInfo;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.workbench.WorkbenchUtils;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.workbench.model.MemberVo;
import com.belrebex.qoffice.biz.workbench.model.mapper.WorkbenchMapper;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamMemberDetailVo;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamScheduleVo;
import com.belrebex.qoffice.biz.workbench.widget.SelectMemberView;
import com.belrebex.qoffice.biz.workbench.widget.SelectStringView;
import com.belrebex.qoffice.biz.workbench.widget.SelectTimeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Implements MemberConflictView so the presenter can report back through showConflictInfo and
 * onScheduleMissing. The bound fields are assigned by CreateTeamScheduleActivity_ViewBinding.
 */
public class CreateTeamScheduleActivity extends SwipeBackActivity implements TeamScheduleContract.MemberConflictView {

    @BindView(R.id.remind_time_tv)
    TextView remindTimeTv;
    @BindView(R.id.remind_time_layout)
    RelativeLayout remindTimeLayout;
    @BindView(R.id.address_et)
    EditText addressEt;
    @BindView(R.id.content_et)
    LimitEditText contentEt;
    @BindView(R.id.remark_et)
    LimitEditText remarkEt;
    /**
     * Not bound by annotation: onCreate points it at either the free-text dept_et or the read-only
     * department_et, depending on whether the team has department names.
     */
    private EditText departmentEt;
    @BindView(R.id.remind_type_layout)
    SelectStringView remindTypeLayout;
    @BindView(R.id.remind_switch_btn)
    SwitchButton remindSwitchBtn;
    @BindView(R.id.remind_layout)
    LinearLayout remindLayout;
    @BindView(R.id.select_dept)
    View selectDept;
    @BindView(R.id.dept_layout)
    View deptLayout;
    @BindView(R.id.select_dept_layout)
    View selectDeptLayout;
    @BindView(R.id.show_content_switch_btn)
    SwitchButton showContentSwitchBtn;

    @BindView(R.id.select_tiem_view)
    SelectTimeView selectTimeView;
    @BindView(R.id.member_view)
    SelectMemberView memberView;
    @BindView(R.id.leader_view)
    SelectMemberView leaderView;
    @BindView(com.belrebex.didi.R.id.back)
    FontIcon backFi;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(com.belrebex.didi.R.id.title)
    TextView titleTv;
    private CommonDialog commonDialog;
    private DatePickerDialog remindTimePicker;
    private OptionPickerDialog remindTypePicker;

    private TeamScheduleConflictPresenter presenter;
    private TeamMemberDetailVo teamDetail;

    /**
     * Passed to the presenter on every submit; it becomes true only once the user accepts the
     * conflict dialog, and nothing sets it back to false.
     */
    private boolean confirmed = false;
    /**
     * Set once a leader-picker result arrives, so onBackPressed asks before leaving even if that
     * pick left no leaders shown.
     */
    private boolean leadersSelected = false;
    /**
     * True only after fillEditData runs. It switches the title and save text, routes submit to
     * submitSchedule, and makes back always ask for confirmation.
     */
    private boolean editMode = false;


    /**
     * Opens the screen in edit mode; the entry travels as a Serializable extra under
     * "teamScheduleVo", the same key onCreate reads and the success result uses.
     */
    public static void start(Activity activity, TeamScheduleVo teamScheduleVo, int requestCode) {
        Intent intent = new Intent(activity, CreateTeamScheduleActivity.class);
        intent.putExtra("teamScheduleVo", teamScheduleVo);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the screen with no extra, so onCreate builds a fresh entry.
     */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CreateTeamScheduleActivity.class), requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_create_team_schedule);
        ButterKnife.bind(this);
        // The presenter and setupViews must exist before fillEditData, which uses remindTimePicker
        // and the listeners that setupViews creates.
        presenter = new TeamScheduleConflictPresenter(this);
        setupViews();

        scheduleVo = (TeamScheduleVo) getIntent().getSerializableExtra("teamScheduleVo");
        // A new entry takes the current user as creator and the current team's id. An edit looks
        // up its team by the stored teamId instead.
        if (scheduleVo == null) {//新建
            scheduleVo = new TeamScheduleVo();
            scheduleVo.setCreatorName(AccountManager.getInstance().getUserName());
            scheduleVo.setCreatorUid(AccountManager.getInstance().getUserId());
            teamDetail = WorkbenchUtils.getCurrentTeam();
            scheduleVo.setTeamId(teamDetail.getTeamId());
        } else {
            teamDetail = WorkbenchUtils.getTeam(scheduleVo.getTeamId());
            fillEditData();
        }

        // With no department names the team gets a free-text field, read back in submit. Otherwise
        // the field cannot be typed in, and it or selectDept opens SelectDepartmentActivity, whose
        // pick comes back under request code 1001.
        if (CollectionUtils.isEmpty(teamDetail.getDepartmentNames())) {
            deptLayout.setVisibility(View.VISIBLE);
            departmentEt = findViewById(R.id.dept_et);
        } else {
            departmentEt = findViewById(R.id.department_et);
            selectDeptLayout.setVisibility(View.VISIBLE);
            View.OnClickListener deptSelectClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SelectDepartmentActivity.start(CreateTeamScheduleActivity.this, scheduleVo.getTeamId(), scheduleVo.getDepartment());
                }
            };
            departmentEt.setFocusableInTouchMode(false);
            departmentEt.setKeyListener(null);
            departmentEt.setOnClickListener(deptSelectClickListener);
            selectDept.setOnClickListener(deptSelectClickListener);
        }
        departmentEt.setText(scheduleVo.getDepartment());
    }

    /**
     * The single entry being built; every listener, picker result and submit reads and writes this
     * same object.
     */
    TeamScheduleVo scheduleVo;

    private void setupViews() {
        titleTv.setText(R.string.teamremind_create_team_remind);
        // Request codes 1004 and 1005 must match the two member branches in onActivityResult.
        memberView.setMembersClickAction(this, 1004, 1005);
        leaderView.setMyOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.onEvent(AnalyticsEvents.TEAM_SCHEDULE_SELECT_LEADER);
                // Passes a copy of the current leaders, or null when there are none, plus the
                // all-in flag so the picker can restore the earlier choice.
                SelectMemberActivity.start(CreateTeamScheduleActivity.this, scheduleVo.getTeamId(), CollectionUtils.isEmpty(scheduleVo.getLeaders())? null : new ArrayList<>(scheduleVo.getLeaders()), scheduleVo.isAllIn());
            }
        });

        remindSwitchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning reminders on derives a default remind time. Time type 0 means thirty
                // minutes before the start, so a 10:00 begin gives 09:30 (1,800,000 ms earlier).
                // Other types use the start of the period from TeamScheduleUtils.startOfPeriod.
                if (isChecked) {
                    long remindTime;

                    long startTime = selectTimeView.getBeginTime();
                    if (selectTimeView.getTimeType() == 0) {
                        remindTime = startTime - 30 * 60 * 1000L;
                    } else {
                        remindTime = TeamScheduleUtils.startOfPeriod(selectTimeView.getBeginTime(), selectTimeView.getmBeginCustomTime());
                    }

                    remindLayout.setVisibility(View.VISIBLE);
                    remindTimeTv.setText(DateUtils.formatRemindTime(remindTime));
                    scheduleVo.setRemindTime(remindTime);
                } else {
                    // Turning the switch off only hides the section; the stored remind time stays,
                    // and submit writes remind type 2 instead.
                    remindLayout.setVisibility(View.GONE);
                }
            }
        });
        remindTimePicker = new DatePickerDialog(this, this::onRemindTimeSelected);
        remindTimeLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                Analytics.onEvent(AnalyticsEvents.TEAM_SCHEDULE_REMIND_TIME);
                remindTimePicker.show();
                // The picker opens at the currently stored remind time, so it reflects the default
                // or any earlier pick.
                remindTimePicker.setTime(scheduleVo.getRemindTime()
                );
            }
        });

        String[] remindTypes = getResources().getStringArray(R.array.teamremind_type);
        List<String> reminders = Arrays.asList(remindTypes);
        // The first entry of the teamremind_type array is the initial choice. A pick only updates
        // the label, which submit turns into a code through remindTypeCode.
        remindTypePicker = new OptionPickerDialog(this, reminders, remindTypes[0], new OptionPickerDialog.OnSelectedListener() {
            @Override
            public void onSelected(String item) {
                remindTypeLayout.setContent(item);
            }
        });
        remindTypeLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                remindTypePicker.show();
                remindTypePicker.setTitle(getString(R.string.teamremind_type));
            }
        });

        contentEt.setTolongHint(R.string.teamremind_remind_content_too_long);
        remarkEt.setTolongHint(R.string.teamremind_remark_content_too_long);

        contentEt.setEmptyHint(R.string.teamremind_remind_content_empty);
        remarkEt.setEmptyHint(R.string.teamremind_remark_content_empty);

        // When the begin time or type changes while reminders are on, the remind time is
        // re-derived with the same rule as the switch. The picker is moved to the begin time,
        // while the derived remind time is what gets stored.
        selectTimeView.setMoreAction(new SelectTimeView.TimeChangeListener() {
            @Override
            public void onTimeChanged(long beginTime, int timeType) {
                if (remindSwitchBtn.isChecked()) {
                    long remindTime;

                    if (timeType == 0) {
                        remindTime = beginTime - 30 * 60 * 1000L;
                    } else {
                        remindTime = TeamScheduleUtils.startOfPeriod(selectTimeView.getBeginTime(), selectTimeView.getmBeginCustomTime());
                    }
                    remindTimeTv.setText(DateUtils.formatRemindTime(remindTime));
                    remindTimePicker.setTime(beginTime);
                    scheduleVo.setRemindTime(remindTime);
                }
            }
        });


        showContentSwitchBtn.setOnCheckedChangeListener((buttonView, isChecked) -> onShowContentChanged(buttonView, isChecked));
    }


    /**
     * Parsing happens first, but the label and scheduleVo change only for a non-empty string, so
     * an empty pick leaves the earlier time.
     */
    private void onRemindTimeSelected(String time) {
        long time1 = DateUtils.parseTime(time);

        if (!TextUtils.isEmpty(time)) {
            remindTimeTv.setText(time);
            scheduleVo.setRemindTime(time1);
        }
    }

    private void onShowContentChanged(CompoundButton buttonView, boolean isChecked) {
        scheduleVo.setIsShow(isChecked);
    }

    /**
     * Fills the form from an existing entry. The remind time is rebuilt from the begin time
     * because the entry keeps only remindMin.
     */
    private void fillEditData() {
        editMode = true;
        rightTv.setText(com.belrebex.base.R.string.save);
        titleTv.setText(R.string.teamremind_edit_team_remind);
        leaderView.setSelectMember(WorkbenchMapper.INSTANCE.memberVoToUserVos(scheduleVo.getLeaders()));
        if (scheduleVo.isAllIn()) {
            leaderView.setCountTv(getString(R.string.teamremind_select_all_leader));
        }

        memberView.setSelectMember(WorkbenchMapper.INSTANCE.memberVoToUserVos(scheduleVo.getMembers()));
        if (!TextUtils.isEmpty(scheduleVo.getContent())) {
            contentEt.setContent(scheduleVo.getContent());
            contentEt.setSelection(scheduleVo.getContent().length());
        }
        addressEt.setText(scheduleVo.getAddress());


        remarkEt.setContent(scheduleVo.getRemark());

        // remind type 2 means no reminder
        if (scheduleVo.getRemindType() == 2) {
            remindLayout.setVisibility(View.GONE);
            long time = TeamScheduleUtils.periodStart(scheduleVo.getBeginTime());
            scheduleVo.setRemindTime(time);
        } else {
            // If checking the switch fires its listener, that listener writes a default remind
            // time; the assignment just below overwrites it. For example, a 14:00 begin with
            // remindMin 15 gives 13:45.
            remindTypeLayout.setContent(TeamScheduleUtils.remindTypeName(scheduleVo.getRemindType()));
            remindLayout.setVisibility(View.VISIBLE);
            remindSwitchBtn.setChecked(true);
            long time = TeamScheduleUtils.minusMinutes(scheduleVo.getBeginTime(), scheduleVo.getRemindMin());
            scheduleVo.setRemindTime(time);
        }

        long remindTime = scheduleVo.getRemindTime();
        remindTimeTv.setText(DateUtils.formatTime(remindTime));
        remindTimePicker.setTime(remindTime);

        // Runs after the remind time is set; the time view and the show-content switch are
        // restored last.
        selectTimeView.setTimeRange(scheduleVo.getBeginTime(), scheduleVo.getEndTime(), scheduleVo.getTimeType());
        showContentSwitchBtn.setChecked(scheduleVo.getIsShow());

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers change nothing. Every branch reads "userList" first, though only the
        // member branches use it.
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<UserVo> userList = null;
            userList = (ArrayList<UserVo>) IntentWrapper.getExtra(data, "userList");
            if (requestCode == 1004) {
                memberView.setSelectMember(userList);
            } else if (requestCode == 1005) {
                memberView.setSelectMember(userList);
            } else if (requestCode == SelectMemberActivity.REQUEST_CODE) {
                leadersSelected = true;
                boolean all = data.getBooleanExtra("ISALL", false);
                scheduleVo.setAllIn(all);
                ArrayList<MemberVo> leaders = null;
                // "All" takes the team's full member list from the shared member cache. If the
                // cache has no entry for this team, leaders stay null and only the all-leaders
                // label is shown.
                if (all) {
                    Map<Long, TeamMemberDetailVo> map = DataRegistry.getInstance().getWorkbenchOrderRepository().getMemberCache();
                    if (map != null && map.size() > 0) {
                        TeamMemberDetailVo detailVo = map.get(scheduleVo.getTeamId());
                        if (detailVo != null) {
                            leaders = detailVo.getMembers();
                            leaderView.setSelectMember(WorkbenchMapper.INSTANCE.memberVoToUserVos(leaders));
                        }
                    }
                    leaderView.setCountTv(getString(R.string.teamremind_select_all_leader));
                } else {
                    leaders = (ArrayList<MemberVo>) data.getSerializableExtra("memberVos");
                    leaderView.setSelectMember(WorkbenchMapper.INSTANCE.memberVoToUserVos(leaders));
                }
                scheduleVo.setLeaders(leaders);
            } else if (requestCode == 1001) {
                String deptName = data.getStringExtra("data");
                scheduleVo.setDepartment(deptName);
                departmentEt.setText(deptName);
            }
        }
    }

    @OnClick({com.belrebex.didi.R.id.back, R.id.right_tv})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.belrebex.didi.R.id.back:
                // Goes through onBackPressed so unsaved input triggers the exit dialog.
                onBackPressed();
                break;
            case R.id.right_tv:
                Analytics.onEvent(AnalyticsEvents.TEAM_SCHEDULE_SAVE);
                submit();
                break;
        }
    }

    /**
     * Copies the form into scheduleVo in order and stops at the first failed check. Fields copied
     * before a failed check stay on scheduleVo, and a later submit overwrites them.
     */
    private void submit() {
        scheduleVo.setBeginTime(selectTimeView.getBeginTime());
        scheduleVo.setEndTime(selectTimeView.getEndTime());
        int timeType = selectTimeView.getTimeType();
        // A non-zero time type is replaced by the period that the begin time falls in; type 0 is
        // kept as is.
        if (timeType != 0){
            timeType = TeamScheduleUtils.periodOf(scheduleVo.getBeginTime());
        }
        scheduleVo.setTimeType(timeType);


        scheduleVo.setMembers(WorkbenchMapper.INSTANCE.userVotoMemberVos(memberView.getSelectMember()));

        // Blank or whitespace-only addresses are stored as an empty string, never null.
        if (addressEt.getText() == null || TextUtils.isEmpty(addressEt.getText().toString().trim())) {
            scheduleVo.setAddress("");
        } else {
            scheduleVo.setAddress(addressEt.getText().toString().trim());
        }
        if (CollectionUtils.isEmpty(teamDetail.getDepartmentNames())) {
            scheduleVo.setDepartment(departmentEt.getText().toString().trim());
        }

        String content = contentEt.getContent();
        // Content must be non-empty and within its length limit. Passing true lets the field show
        // its own empty or too-long hint before returning.
        if (contentEt.checkEmpty(true) || contentEt.checkTooLong(true)) {
            return;
        }
        scheduleVo.setContent(content);

        ArrayList<UserVo> leaders = leaderView.getSelectMember();
        // Leaders may be empty only when all members were chosen.
        if (CollectionUtils.isEmpty(leaders) && !scheduleVo.isAllIn()) {
            ToastUtils.showToast(this, R.string.teamremind_remind_leaders_empty);
            return;
        }
        String remark = remarkEt.getContent();
        if (remarkEt.checkTooLong(true)) {
            return;
        }
        scheduleVo.setRemark(TextUtils.isEmpty(remark) ? "" : remark);
        scheduleVo.setLeaders(WorkbenchMapper.INSTANCE.userVotoMemberVos(leaders));

        if (remindSwitchBtn.isChecked()) {
            scheduleVo.setRemindType(TeamScheduleUtils.remindTypeCode( remindTypeLayout.getContent()));
            // Stores the reminder as minutes between the begin and remind times, the value
            // fillEditData later subtracts from the begin time.
            scheduleVo.setRemindMin(TeamScheduleUtils.minutesBetween(scheduleVo.getBeginTime(), scheduleVo.getRemindTime()));
        } else {
            scheduleVo.setRemindType(2);

        }


        // The first submit of a new entry checks for conflicts; edits submit directly. Both
        // receive confirmed, which is true on a resubmit from the conflict dialog.
        if (editMode) {
            presenter.submitSchedule(scheduleVo, confirmed);
        } else {
            presenter.queryConflicts(scheduleVo, confirmed);
        }
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showMembers(ArrayList<MemberVo> memberVos) {

    }

    /**
     * Accepting the dialog marks the conflict as accepted and runs submit again, so the presenter
     * receives confirmed = true.
     */
    public void showConflictDialog(String leaders) {
        commonDialog = new CommonDialog(this, new CommonDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                confirmed = true;
                submit();
            }
        });

        commonDialog.setTitleAndDesc("", getString(editMode ? R.string.teamremind_can_not_edit_remind : R.string.teamremind_can_not_create_remind, leaders));
        if (!commonDialog.isShowing()) {
            commonDialog.show();
        }
    }

    @Override
    public void showConflictInfo(ConflictInfo conflictInfo) {
        if (conflictInfo != null) {
            String rs = "";
            if (CollectionUtils.isNotEmpty(conflictInfo.getUserList())) {
                // Lists at most three names. Three users give "A、B、C"; five give "A、B、C..."
                // because the third name stops the loop. An empty list still opens the dialog with
                // an empty name string.
                for (int i=0; i<conflictInfo.getUserList().size(); i++) {
                    String m = conflictInfo.getUserList().get(i).getName();
                    if (i == conflictInfo.getUserList().size() - 1) {
                        rs += m;
                    } else if (i<2) {
                        rs += m + "、";
                    } else {
                        rs += m + "...";
                        break;
                    }
                }
            }
            showConflictDialog(rs);


        } else {
            if (editMode) {
                ToastUtils.showToast(this, com.belrebex.base.R.string.save_success);
            } else {
                ToastUtils.showToast(this, com.belrebex.base.R.string.create_successful);
            }
            // Returns the saved entry under the same "teamScheduleVo" key that start() uses.
            Intent intent = new Intent();
            intent.putExtra("teamScheduleVo", scheduleVo);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Edit mode always asks. Create mode asks only if leaders were picked, members or leaders
        // are shown, content or address is filled, or a department is stored on scheduleVo.
        if (editMode) {
            showExitDialog();
        } else {
            if (leadersSelected || leaderView.hasSelectedMembers() || memberView.hasSelectedMembers()
                            || !contentEt.checkEmpty(false)
                            || (addressEt.getText() != null && !StringUtils.isBlank(addressEt.getText().toString()))
                            || !TextUtils.isEmpty(scheduleVo.getDepartment())) {
                showExitDialog();
            } else {
                super.onBackPressed();
            }
        }
    }

    private void showExitDialog() {
        View view = View.inflate(this, com.belrebex.didi.R.layout.dialog_text_view, null);
        if (editMode) {
            ((TextView) view).setText(getText(com.belrebex.base.R.string.not_finish_content));
        } else {
            ((TextView) view).setText(getText(R.string.dialog_cancel_create_teamremind));
        }
        // Confirming closes the screen without setting a result.
        CommonDialog netWorkDialog = new CommonDialog(this, () -> exit());
        netWorkDialog.setCustomView(view);
        netWorkDialog.show();
    }

    private void exit() {
        finish();
    }

    @Override
    public void onScheduleMissing() {
        Intent intent = new Intent();
        intent.putExtra("isDelete", true);
        setResult(RESULT_OK, intent);
        finish();
    }
}
