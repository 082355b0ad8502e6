/*
 * Shows one team schedule and, to users allowed to manage it, offers editing and deletion.
 * onCreate seeds a TeamScheduleVo holding only the id and asks TeamScheduleDetailPresenter to load
 * it. The presenter answers through the TeamScheduleDetailView callbacks, and showDetail swaps in
 * the full schedule and redraws. refreshViews maps the schedule onto the screen; it runs on each
 * onStart, after loading and after an edit returns. Edits happen in CreateTeamScheduleActivity
 * under request code 10001, and a returned change or a deletion makes this screen report RESULT_OK
 * to its own caller.
 */
package com.belrebex.qoffice.biz.workbench.teamschedule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belrebex.base.core.util.StringUtils;
import com.belrebex.base.core.util.TimeUtils;
import com.belrebex.base.core.widget.ActionSheet;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.ClipboardUtils;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.component.widget.scrollview.CustomScrollView;
import com.belrebex.component.widget.scrollview.NoScrollGridView;
import com.belrebex.core.error.EmojiUtil;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.friends.data.FriendSource;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;
import com.belrebex.qoffice.biz.workbench.WorkbenchUtils;
import com.belrebex.qoffice.biz.workbench.model.MemberVo;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamScheduleVo;
import com.belrebex.qoffice.biz.workbench.teamschedule.adapter.MemberGridAdapter;

import java.util.ArrayList;
import java.util.List;

public class TeamScheduleDetailActivity extends SwipeBackActivity implements TeamScheduleDetailView {

    @BindView(com.belrebex.didi.R.id.back)
    FontIcon backFi;
    @BindView(com.belrebex.didi.R.id.title)
    TextView titleTv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.more_fi)
    FontIcon moreFi;
    @BindView(com.belrebex.base.R.id.date_month_tv)
    TextView dateMonthTv;
    @BindView(com.belrebex.base.R.id.date_day_tv)
    TextView dateDayTv;
    @BindView(com.belrebex.base.R.id.weekday_tv)
    TextView weekdayTv;
    @BindView(com.belrebex.didi.R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.remark_tv)
    TextView remarkTv;
    @BindView(R.id.time_period_tv)
    TextView timePeriodTv;
    @BindView(R.id.time_count_tv)
    TextView timeCountTv;
    @BindView(R.id.leader_members_gridview)
    NoScrollGridView leaderMembersGridview;
    @BindView(R.id.normal_members_gridview)
    NoScrollGridView normalMembersGridview;
    @BindView(R.id.leader_members_tv)
    TextView leaderMembersTv;
    @BindView(R.id.normal_members_tv)
    TextView normalMembersTv;
    @BindView(R.id.body_scroll_view)
    CustomScrollView bodyScrollView;
    @BindView(R.id.owner_members_tv)
    TextView ownerMembersTv;
    @BindView(com.belrebex.base.R.id.department_tv)
    TextView departmentTv;
    @BindView(R.id.location_tv)
    TextView locationTv;
    @BindView(R.id.alert_time_tv)
    TextView alertTimeTv;
    @BindView(R.id.msg_remind_fi)
    FontIcon msgRemindFi;
    @BindView(R.id.msg_remind_tv)
    TextView msgRemindTv;
    @BindView(R.id.app_remind_fi)
    FontIcon appRemindFi;
    @BindView(R.id.app_remind_tv)
    TextView appRemindTv;
    @BindView(R.id.remark_layout)
    LinearLayout remarkLayout;
    @BindView(R.id.leader_members_layout)
    LinearLayout leaderMembersLayout;
    @BindView(R.id.normal_members_layout)
    LinearLayout normalMembersLayout;
    @BindView(com.belrebex.base.R.id.department_layout)
    LinearLayout departmentLayout;
    @BindView(R.id.location_layout)
    LinearLayout locationLayout;
    @BindView(R.id.alert_time_layout)
    LinearLayout alertTimeLayout;
    @BindView(R.id.msg_mail_layout)
    LinearLayout msgMailLayout;
    @BindView(R.id.owner_members_layout)
    LinearLayout ownerMembersLayout;

    private Unbinder unbinder;
    /**
     * Created in onCreate before initViews, which needs it to call loadDetail; detached in
     * onDestroy.
     */
    private TeamScheduleDetailPresenter presenter;
    /**
     * Starts as a placeholder holding only the id, then is replaced by showDetail or by the edited
     * copy from onActivityResult.
     */
    private TeamScheduleVo schedule;
    private MemberGridAdapter leaderAdapter;
    private MemberGridAdapter normalAdapter;

    /**
     * Refilled on each showMoreMenu call. The ActionSheet is built once around this same list, so
     * clearing and refilling it is what changes the sheet's entries.
     */
    private List<ActionSheet.ActionItem> menuItems = new ArrayList<>();
    private ActionSheet moreMenu;

    /**
     * Set once an edit comes back, so both back paths return RESULT_OK to the caller.
     */
    private boolean scheduleChanged = false;

    public static void start(Activity activity, long scheduleId, int requestCode) {
        Intent intent = new Intent(activity, TeamScheduleDetailActivity.class);
        intent.putExtra("scheduleId", scheduleId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_schedule_detail);
        unbinder = ButterKnife.bind(this);

        presenter = new TeamScheduleDetailPresenter(this);
        long scheduleId = getIntent().getLongExtra("scheduleId", -1);
        if (scheduleId == -1) {
            finish();
        }
        // schedule is always null at this point in onCreate, so a fresh placeholder is made and
        // its id is the only data loadDetail receives.
        if (schedule == null) {
            schedule = new TeamScheduleVo();
        }
        schedule.setScheduleId(scheduleId);

        initViews();
        bindListeners();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Until loading finishes the placeholder has no content, so the first call here only hides
        // the body and the more icon.
        refreshViews();
    }

    private void initViews() {
        titleTv.setText(getString(R.string.team_schedule_title));
        // The edit text is set but the view stays hidden; editing is reached through the more
        // menu.
        rightTv.setVisibility(View.GONE);
        rightTv.setText(R.string.team_schedule_edit);
        moreFi.setVisibility(View.GONE);

        leaderAdapter = new MemberGridAdapter(this);
        leaderMembersGridview.setAdapter(leaderAdapter);
        normalAdapter = new MemberGridAdapter(this);
        normalMembersGridview.setAdapter(normalAdapter);

        presenter.loadDetail(schedule);
    }

    private void bindListeners() {
        contentTv.setOnLongClickListener(view ->copyContent(view));
        locationTv.setOnLongClickListener(view ->copyLocation(view));
        leaderMembersGridview.setOnItemClickListener((adapterView, view, i, l) -> onLeaderItemClick(adapterView, view, i, l));
        normalMembersGridview.setOnItemClickListener((adapterView, view, i, l) -> onNormalItemClick(adapterView, view, i, l));
    }

    /**
     * Returning true consumes the long press.
     */
    private boolean copyContent(View view) {
        ClipboardUtils.copyText(contentTv.getText().toString());
        showToast(getString(com.belrebex.base.R.string.copy_success));
        return true;
    }

    private boolean copyLocation(View view) {
        ClipboardUtils.copyText(locationTv.getText().toString());
        showToast(getString(com.belrebex.base.R.string.copy_success));
        return true;
    }

    /**
     * Both grids open the tapped member's profile; when getMember returns null the tap does
     * nothing.
     */
    private void onLeaderItemClick(AdapterView<?> parent, View view, int position, long id) {
        MemberVo member = leaderAdapter.getMember(position);
        if (member != null) {
            PersonDetailActivity.startByUser(this, member.getName(), member.getUid(), "", FriendSource.SOURCE_NULL);
        }
    }

    private void onNormalItemClick(AdapterView<?> parent, View view, int position, long id) {
        MemberVo member = normalAdapter.getMember(position);
        if (member != null) {
            PersonDetailActivity.startByUser(this, member.getName(), member.getUid(), "", FriendSource.SOURCE_NULL);
        }
    }

    private void showMoreMenu(View view) {
        menuItems.clear();
        MemberVo vo = new MemberVo();
        vo.setUid(AccountManager.getInstance().getUserId());

        // The user may manage the schedule if they are its creator, appear in forCreators or
        // leaders, or pass isScheduleManager. Membership uses contains with a MemberVo that holds
        // only the user's uid, so the result depends on how MemberVo defines equality.
        // refreshViews applies the same test.
        if (AccountManager.getInstance().getUserId().equals(schedule.getCreatorUid())
                || !CollectionUtils.isEmpty(schedule.getForCreators()) && schedule.getForCreators().contains(vo)
                || !CollectionUtils.isEmpty(schedule.getLeaders()) && schedule.getLeaders().contains(vo)
                || WorkbenchUtils.isScheduleManager(schedule)) {
            menuItems.add(new ActionSheet.ActionItem("", getString(R.string.edit_meetinvite)));
            menuItems.add(new ActionSheet.ActionItem("", getString(com.belrebex.base.R.string.delete),
                    getResources().getColor(com.belrebex.base.R.color.c_a_red)));
        }
        // For a user without rights no menu opens; refreshViews runs again instead and hides the
        // more icon.
        if (CollectionUtils.isNotEmpty(menuItems)) {
            initMoreMenu();
            moreMenu.show(view, this);
        } else {
            refreshViews();
        }
    }

    private void hideMoreMenu() {
        if (moreMenu != null && moreMenu.isShowing()) {
            moreMenu.dismiss();
        }
    }

    @OnClick(R.id.more_fi)
    public void clickMore() {
        if (moreMenu != null && moreMenu.isShowing()) {
            hideMoreMenu();
        } else {
            showMoreMenu(moreFi);
        }
    }

    public void initMoreMenu() {
        // Built only once; later calls reuse it with the refilled menuItems.
        if (moreMenu == null) {
            moreMenu = new ActionSheet(this, menuItems, view -> onMenuItemClick(view));
        }
    }

    private void onMenuItemClick(View view) {
        // The ActionSheet tags each item view with its position in menuItems.
        int position = (int) view.getTag();
        String content = menuItems.get(position).title;
        // Items are told apart by comparing titles with the strings used to build them, so both
        // places must use the same resources.
        if (content.equals(getString(R.string.edit_meetinvite))) {
            Analytics.onEvent(AnalyticsEvents.editTeamSchedule);
            CreateTeamScheduleActivity.start(this, schedule, 10001);
        } else if (content.equals(getString(com.belrebex.base.R.string.delete))) {
            showDeleteDialog();
        }
        hideMoreMenu();
    }

    private void showDeleteDialog() {
        TextView textView = (TextView) View.inflate(this, com.belrebex.didi.R.layout.dialog_text_view, null);
        textView.setText(getText(com.belrebex.base.R.string.dialog_delete_team_schedule));
        // deleteSchedule runs only when the dialog's confirm callback fires.
        CommonDialog dialog = new CommonDialog(this, () -> deleteSchedule());
        dialog.setCustomView(textView);
        dialog.show();
    }

    private void deleteSchedule() {
        presenter.deleteSchedule(schedule);
    }

    private void refreshViews() {
        // Empty content marks a schedule that is not loaded yet, such as the placeholder made in
        // onCreate.
        if (StringUtils.isEmpty(schedule.getContent())) {
            bodyScrollView.setVisibility(View.GONE);
            moreFi.setVisibility(View.GONE);
            return;
        }
        bodyScrollView.setVisibility(View.VISIBLE);
        dateMonthTv.setText(TimeUtils.getMonth(schedule.getBeginTime()));
        dateDayTv.setText(TimeUtils.getDay(schedule.getBeginTime()));
        weekdayTv.setText(TimeUtils.getWeekday(schedule.getBeginTime()));

        updateDetailInfo();

        // When the schedule covers all leaders, only a caption is shown and the grid stays hidden.
        if (!schedule.includeAllLeader()) {
            List<MemberVo> members = schedule.getLeaders();
            if (!CollectionUtils.isEmpty(members)) {
                leaderMembersLayout.setVisibility(View.VISIBLE);
                leaderMembersGridview.setVisibility(View.VISIBLE);
                // For example, three leaders put 3 into the string's count placeholder.
                leaderMembersTv.setText(getString(R.string.team_schedule_leaders_num, members.size()));
                leaderAdapter.setMembers(members);
            } else {
                leaderMembersLayout.setVisibility(View.GONE);
                leaderMembersGridview.setVisibility(View.GONE);
            }
        } else {
            leaderMembersLayout.setVisibility(View.VISIBLE);
            leaderMembersGridview.setVisibility(View.GONE);
            leaderMembersTv.setText(getString(R.string.team_schedule_leaders_all));
        }

        List<MemberVo> members = schedule.getMembers();
        if (!CollectionUtils.isEmpty(members)) {
            normalMembersLayout.setVisibility(View.VISIBLE);
            normalMembersGridview.setVisibility(View.VISIBLE);
            normalMembersTv.setText(getString(R.string.team_schedule_normal_members_num, members.size()));
            normalAdapter.setMembers(members);
        } else {
            normalMembersLayout.setVisibility(View.GONE);
            normalMembersGridview.setVisibility(View.GONE);
        }

        MemberVo vo = new MemberVo();
        vo.setUid(AccountManager.getInstance().getUserId());

        // Same permission test as showMoreMenu, so the icon appears only for users who would get
        // menu items.
        if (AccountManager.getInstance().getUserId().equals(schedule.getCreatorUid())
                || !CollectionUtils.isEmpty(schedule.getForCreators()) && schedule.getForCreators().contains(vo)
                || !CollectionUtils.isEmpty(schedule.getLeaders()) && schedule.getLeaders().contains(vo)
                || WorkbenchUtils.isScheduleManager(schedule)) {
            moreFi.setVisibility(View.VISIBLE);
        } else {
            moreFi.setVisibility(View.GONE);
        }
    }

    private void updateDetailInfo() {
        if (!TextUtils.isEmpty(schedule.getContent())) {
            contentTv.setText(EmojiUtil.toSpannable(this, schedule.getContent()));
            contentTv.setVisibility(View.VISIBLE);
        } else {
            contentTv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(schedule.getRemark())) {
            remarkLayout.setVisibility(View.VISIBLE);
            remarkTv.setText(getString(R.string.team_schedule_remark, schedule.getRemark()));
        } else {
            remarkLayout.setVisibility(View.GONE);
        }

        updateTimeViews();

        if (!TextUtils.isEmpty(schedule.getAddress())) {
            locationLayout.setVisibility(View.VISIBLE);
            locationTv.setText(getString(R.string.team_schedule_address, schedule.getAddress()));
        } else {
            locationLayout.setVisibility(View.GONE);
        }

        List<MemberVo> members = schedule.getForCreators();
        if (!CollectionUtils.isEmpty(members)) {
            ownerMembersLayout.setVisibility(View.VISIBLE);
            StringBuilder builder = new StringBuilder();
            // Names are joined with "、" and have no trailing separator, so A, B and C give
            // "A、B、C".
            for (int i = 0; i < members.size(); i++) {
                MemberVo vo = members.get(i);
                String name = TeamScheduleUtils.displayName(vo);
                if (i == members.size() - 1) {
                    builder.append(name);
                } else {
                    builder.append(name);
                    builder.append("、");
                }
            }
            ownerMembersTv.setText(getString(R.string.team_schedule_owners, builder));
        } else {
            ownerMembersLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(schedule.getDepartment())) {
            departmentLayout.setVisibility(View.VISIBLE);
            departmentTv.setText(getString(R.string.team_schedule_department, schedule.getDepartment()));
        } else {
            departmentLayout.setVisibility(View.GONE);
        }

        // Remind type 2 hides the alert time. For other types the alert moment is the begin time
        // moved back by getRemindMin minutes through minusMinutes.
        if (schedule.getRemindType() != 2) {
            alertTimeLayout.setVisibility(View.VISIBLE);
            long alertTime = TeamScheduleUtils.minusMinutes(schedule.getBeginTime(), schedule.getRemindMin());
            alertTimeTv.setText(DateUtils.formatTime(alertTime) + getString(com.belrebex.base.R.string.remind));
        } else {
            alertTimeLayout.setVisibility(View.GONE);
        }

        // The remind type chooses the channels: 0 shows only the app reminder, 1 only the message
        // reminder, and 3 both. Any other value, 2 included, hides the whole row.
        if (schedule.getRemindType() == 0) {
            msgMailLayout.setVisibility(View.VISIBLE);
            msgRemindFi.setVisibility(View.GONE);
            msgRemindTv.setVisibility(View.GONE);
            appRemindFi.setVisibility(View.VISIBLE);
            appRemindTv.setVisibility(View.VISIBLE);
        } else if (schedule.getRemindType() == 1) {
            msgMailLayout.setVisibility(View.VISIBLE);
            msgRemindFi.setVisibility(View.VISIBLE);
            msgRemindTv.setVisibility(View.VISIBLE);
            appRemindFi.setVisibility(View.GONE);
            appRemindTv.setVisibility(View.GONE);
        } else if (schedule.getRemindType() == 3) {
            msgMailLayout.setVisibility(View.VISIBLE);
            msgRemindFi.setVisibility(View.VISIBLE);
            msgRemindTv.setVisibility(View.VISIBLE);
            appRemindFi.setVisibility(View.VISIBLE);
            appRemindTv.setVisibility(View.VISIBLE);
        } else {
            msgMailLayout.setVisibility(View.GONE);
        }
    }

    private void updateTimeViews() {
        long beginTime = schedule.getBeginTime();
        long endTime = schedule.getEndTime();
        // A schedule inside one day shows a time span. One that crosses days shows a period name
        // for its start and a day count from daysBetween.
        if (DateUtils.isSameDay(schedule.getBeginTime(), schedule.getEndTime())) {
            timeCountTv.setVisibility(View.GONE);
            // Time type 0 shows start and end joined by "-"; other types get a label from
            // WorkbenchUtils, chosen by periodIndex.
            if (schedule.getTimeType() == 0) {
                String startText = DateUtils.formatHourMinute(beginTime);
                String endText = DateUtils.formatHourMinute(endTime);
                timePeriodTv.setText(startText + "-" + endText);
            } else {
                int index = WorkbenchUtils.periodIndex(beginTime, endTime, schedule.getTimeType());
                timePeriodTv.setText(WorkbenchUtils.periodLabel(beginTime, endTime, index));
            }
        } else {
            timePeriodTv.setText(TeamScheduleUtils.periodName(beginTime));
            timeCountTv.setVisibility(View.VISIBLE);
            timeCountTv.setText(getString(R.string.days_count, DateUtils.daysBetween(beginTime, endTime)));
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super, because the super call finishes the activity.
        if (scheduleChanged) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    @OnClick(com.belrebex.didi.R.id.back)
    public void back() {
        // The toolbar back button follows the same result rule as onBackPressed.
        if (scheduleChanged) {
            setResult(RESULT_OK);
        }
        prepareFinish();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the edit screen (10001) are handled; the returned intent either flags
        // a deletion or carries the edited schedule.
        if (resultCode == RESULT_OK && requestCode == 10001) {
            if (data.getBooleanExtra("isDelete", false)) {
                onDeleted();
            } else {
                // The edited copy replaces the schedule directly, without a new load through the
                // presenter.
                schedule = (TeamScheduleVo) data.getSerializableExtra("teamScheduleVo");
                refreshViews();
                scheduleChanged = true;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        presenter.detach();
    }

    @Override
    public void showDetail(TeamScheduleVo vo) {
        this.schedule = vo;
        refreshViews();
    }

    @Override
    public void showError(int errCode, String errorMsg) {
        showToast(errorMsg);
        // For error code 1003 the message is shown and the screen then closes with RESULT_OK, as
        // after a deletion.
        if (errCode == 1003) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onDeleted() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }
}
