package com.belrebex.qoffice.biz.workbench.teamschedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.belrebex.qoffice.biz.workbench.WorkbenchScreens.confirm;
import static com.belrebex.qoffice.biz.workbench.WorkbenchScreens.field;
import static com.belrebex.qoffice.biz.workbench.WorkbenchScreens.find;
import static com.belrebex.qoffice.biz.workbench.WorkbenchScreens.idle;
import static com.belrebex.qoffice.biz.workbench.WorkbenchScreens.pick;
import static com.belrebex.qoffice.biz.workbench.WorkbenchScreens.tapSheet;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.ShadowStandInBackend;
import com.belrebex.qoffice.UserTaps;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.biz.setting.MeTabSettingTest;
import com.belrebex.qoffice.biz.workbench.WorkbenchScreens;
import com.belrebex.qoffice.biz.workbench.main.SdContainerFragment;
import com.belrebex.qoffice.biz.workbench.main.WorkbenchFragment;
import com.belrebex.qoffice.biz.workbench.model.main.WorkbenchDetailVo;
import com.belrebex.qoffice.biz.workbench.model.main.WorkbenchWeek;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamRemarkVo;
import com.belrebex.qoffice.biz.workbench.model.MemberVo;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamMemberDetailVo;
import com.belrebex.qoffice.biz.workbench.team.TeamScheduleRepo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.server.Directory;

/**
 * Teams of the schedule tab: made from its create-team link with members picked from the
 * contacts, kept by the stand-in, shown in the tab's team view with the schedules written for
 * them, to the creator, who edits and deletes them, and to each member after a login.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamScheduleTest {

    /**
     * Runs after each test; the first test switches to a member midway, so whoever is logged in at
     * the end is logged out here.
     */
    @After
    public void logOut() {
        // Guarded so that a test which ends without a session does not call logout on nobody.
        if (AccountManager.getInstance().isLoggedIn()) {
            // The callback's data is ignored, so a failed logout is not reported here.
            AccountManager.getInstance().logout(data -> { });
        }
    }

    /**
     * One long scenario in which each step builds on the state the previous one left: team,
     * schedules, remark, edit, member login, member's views and the department form.
     */
    @Test
    public void aTeamsSchedulesAreEditedByItsCreatorAndSeenByItsMembers() throws Exception {
        // The members' accounts exist before the login, so the picker and the later member login
        // can find them.
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account qian = directory.addAccount("13800000172", EncryptUtils.encrypt("secret"), "Qian");
        Directory.Account sun = directory.addAccount("13800000173", EncryptUtils.encrypt("secret"), "Sun");
        // The team view is offered to those in an organisation.
        Intent afterLogin = MeTabSettingTest.logIn("13800000171");
        // The organisation's owner is looked up by the phone logIn used, so this must come after
        // logIn has made or found that account.
        Directory.Org org = directory.addOrg("East Co", 1, directory.accounts.get("13800000171"));
        // Qian and Sun each get a department of their own; the department form at the end lists
        // them.
        directory.addMember(org, qian, directory.addDept(org, "研发部", 0).id);
        directory.addMember(org, sun, directory.addDept(org, "市场部", 0).id);
        // Built with the intent logIn returned, so the main screen opens as right after a login.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, afterLogin).setup().get();
        UserTaps.tap(main, R.id.tab_agenda);
        // Lets posted work and loads from the tab switch finish before the fragment is looked up.
        idle();
        // The team view offers to create a team while the user has none.
        SdContainerFragment container = (SdContainerFragment) main.getSupportFragmentManager().findFragmentByTag("agenda");
        UserTaps.tap(main, R.id.view_switch);
        // Picking the assistant entry switches the tab to the team view, which shows the
        // create-team link while the user has no team.
        tapSheet(container, "calendarPopup", main.getString(R.string.wb_view_assistant));
        UserTaps.tap(main, R.id.txt_create_team);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // 10008 is the request code the create-team link starts with; the same started.intent is
        // handed back below to match it.
        assertEquals(10008, started.requestCode);
        CreateTeamActivity create = Robolectric.buildActivity(CreateTeamActivity.class, started.intent).setup().get();

        // Without a name, then without members, the team is refused.
        UserTaps.tap(create, R.id.right_tv);
        // The toast is only read after pending work has run.
        idle();
        assertEquals("请输入团队名称", ShadowToast.getTextOfLatestToast());
        UserTaps.type(create.findViewById(R.id.team_name), "东区小组");
        UserTaps.tap(create, R.id.right_tv);
        idle();
        assertEquals("请选择团队成员", ShadowToast.getTextOfLatestToast());

        // Both members are picked through the add-member layout's picker.
        pick(create, create.findViewById(R.id.add_member_view).findViewById(R.id.members_layout), qian, sun);
        UserTaps.tap(create, R.id.right_tv);
        // Saving finishes the activity asynchronously, so the test polls isFinishing instead of
        // checking at once.
        MeTabSettingTest.waitFor(create::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        // Returning the result to main is what makes the tab take up the new team.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(create).getResultIntent());
        // The user had no team before, so the cache holds just this one; iterator().next() would
        // throw if the save had cached none.
        TeamMemberDetailVo made = TeamScheduleRepo.getInstance().getCachedTeamMap().values().iterator().next();
        assertEquals("东区小组", made.getTeamName());
        // Qian is copied into a second department after the team is made.
        directory.copyMember(org, qian, directory.addDept(org, "测试部", 0).id);

        // The creator writes a schedule for the whole team, then another at the same time: the
        // second names the busy people first, and is kept once confirmed.
        write(main, "周会", null);
        // Same time as the first, so the creator and both members are busy; the dialog names them
        // as Me、Qian、Sun.
        write(main, "周报", "Me、Qian、Sun");
        ListView week = find(main, WorkbenchFragment.class).getView().findViewById(R.id.lv_workbench);
        // Polls until both entries are in the adapter before comparing.
        MeTabSettingTest.waitFor(() -> weekTitles(week).size() == 2);
        // Sorted, so the check holds whatever order the days hold the two entries in.
        assertEquals(List.of("周会", "周报"), sorted(weekTitles(week)));

        // A remark for the team is written as the week's remarks row starts it, and shows under
        // the week.
        CreateScheduleRemarkActivity.start(main, ((WorkbenchWeek) field(find(main, WorkbenchFragment.class), "workbenchWeek")).getStartTime(), 10011);
        ShadowActivity.IntentForResult remarking = shadowOf(main).getNextStartedActivityForResult();
        CreateScheduleRemarkActivity remark = Robolectric.buildActivity(CreateScheduleRemarkActivity.class, remarking.intent).setup().get();
        UserTaps.type(remark.findViewById(R.id.remarks_content), "周五前交材料");
        // Tapping the member view starts a picker; its answer is faked with ISALL set, as if
        // everyone were picked, so the picker itself is never built.
        UserTaps.tap(remark, R.id.add_member_view);
        ShadowActivity.IntentForResult leadersPicked = shadowOf(remark).getNextStartedActivityForResult();
        shadowOf(remark).receiveResult(leadersPicked.intent, Activity.RESULT_OK, new Intent().putExtra("ISALL", true));
        idle();
        UserTaps.tap(remark, R.id.right_tv);
        MeTabSettingTest.waitFor(remark::isFinishing);
        // The remark's result goes back to main, which reloads the week's remarks.
        shadowOf(main).receiveResult(remarking.intent, Activity.RESULT_OK, shadowOf(remark).getResultIntent());
        MeTabSettingTest.waitFor(() -> remarks(week).equals(List.of("周五前交材料")));
        assertEquals(List.of("周五前交材料"), remarks(week));

        // The creator deletes the second from its detail and edits the first.
        TeamScheduleDetailActivity second = open(main, week, "周报");
        // The more button opens the menu kept on the detail as moreMenu; delete is the base
        // library's string.
        UserTaps.tap(second, R.id.more_fi);
        tapSheet(second, "moreMenu", main.getString(com.belrebex.base.R.string.delete));
        // Accepts the confirmation dialog that the delete raises.
        confirm();
        MeTabSettingTest.waitFor(second::isFinishing);
        // The first schedule still opens after the second is gone.
        TeamScheduleDetailActivity detail = open(main, week, "周会");
        // Location and remark show what write typed, each behind its label.
        assertEquals(List.of("地点：三号会议室", "备注：带电脑"), List.of(((TextView) detail.findViewById(R.id.location_tv)).getText().toString(),
                ((TextView) detail.findViewById(R.id.remark_tv)).getText().toString()));
        UserTaps.tap(detail, R.id.more_fi);
        tapSheet(detail, "moreMenu", "编辑");
        // The editor is started by the detail, not main, so its result is fed back to the detail.
        ShadowActivity.IntentForResult editing = shadowOf(detail).getNextStartedActivityForResult();
        CreateTeamScheduleActivity edit = Robolectric.buildActivity(CreateTeamScheduleActivity.class, editing.intent).setup().get();
        // The edit shows the schedule's times, each title with its own label once.
        String startLabel = edit.getString(R.string.start_time_label, "").trim();
        // The start label is got with an empty argument and trimmed, so only the label's own text
        // is searched for.
        String startTitle = ((TextView) edit.findViewById(R.id.start_time_title_tv)).getText().toString();
        String endTitle = ((TextView) edit.findViewById(R.id.end_time_title_tv)).getText().toString();
        // split with limit -1 keeps trailing empty pieces, so the label count is pieces minus one
        // even when the label ends the text: a start title holding the label once gives two
        // pieces, 1; an end title without it gives one piece, 0.
        assertEquals(List.of(1, 0), List.of(startTitle.split(startLabel, -1).length - 1, endTitle.split(startLabel, -1).length - 1));
        // An empty text is refused; the save after it goes through.
        UserTaps.type(edit.findViewById(R.id.content_et), "");
        // The toast is read straight after the tap, with no idle in between.
        UserTaps.tap(edit, R.id.right_tv);
        assertEquals("请输入提醒内容", ShadowToast.getTextOfLatestToast());
        UserTaps.type(edit.findViewById(R.id.content_et), "周会改期");
        UserTaps.tap(edit, R.id.right_tv);
        MeTabSettingTest.waitFor(edit::isFinishing);
        // With the result back, the detail reloads and shows the new text, which the next line
        // polls for.
        shadowOf(detail).receiveResult(editing.intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        MeTabSettingTest.waitFor(() -> "周会改期".contentEquals(((TextView) detail.findViewById(R.id.content_tv)).getText()));
        // onRefresh is called directly so the week reloads the edited schedule.
        find(main, WorkbenchFragment.class).onRefresh();
        MeTabSettingTest.waitFor(() -> weekTitles(week).equals(List.of("周会改期")));
        // Only the edited title is left, so the delete and the edit both reached the week.
        assertEquals(List.of("周会改期"), weekTitles(week));

        // A member logs in: the tab gets the team from the stand-in, and its view the schedule,
        // which opens with its text.
        logOut();
        // Logs in as the member; main is then built without an intent, as on a plain start.
        WorkbenchScreens.logIn(qian);
        MainActivity theirs = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserTaps.tap(theirs, R.id.tab_agenda);
        idle();
        SdContainerFragment their = (SdContainerFragment) theirs.getSupportFragmentManager().findFragmentByTag("agenda");
        // Waits until the container's getCurrentTime equals the team's id, read from made, which
        // was cached for the creator before the logout.
        MeTabSettingTest.waitFor(() -> their.getCurrentTime() == made.getTeamId());
        TeamMemberDetailVo seen = TeamScheduleRepo.getInstance().getCachedTeam(made.getTeamId());
        assertEquals("Me", seen.getCreator().getName());
        List<String> members = new ArrayList<>();
        for (MemberVo member : seen.getMembers()) {
            members.add(member.getName());
        }
        // The creator is held apart from the members, so the list has only the two picked, in this
        // order.
        assertEquals(List.of("Qian", "Sun"), members);
        UserTaps.tap(theirs, R.id.view_switch);
        // main's getString is used only to get the resource text, the same in either activity.
        tapSheet(their, "calendarPopup", main.getString(R.string.wb_view_assistant));
        ListView theirWeek = find(theirs, WorkbenchFragment.class).getView().findViewById(R.id.lv_workbench);
        MeTabSettingTest.waitFor(() -> weekTitles(theirWeek).equals(List.of("周会改期")));
        assertEquals(List.of("周会改期"), weekTitles(theirWeek));
        // Checks that the member's detail opens with the schedule's text.
        open(theirs, theirWeek, "周会改期");

        // The member opens the team's remark from under the week, and deletes it there: the
        // stand-in drops it, and the week shows none after the detail's answer.
        MeTabSettingTest.waitFor(() -> remarks(theirWeek).equals(List.of("周五前交材料")));
        // Scrolls to the last row so the remarks row is laid out before it is searched.
        theirWeek.setSelection(theirWeek.getCount() - 1);
        // Builds the text the row shows for remark number 1 with this content.
        String remarkText = theirs.getString(com.belrebex.base.R.string.workbench_remarks_format, 1, "周五前交材料");
        // Taps the child of the remarks container that shows this text.
        UserTaps.tap(MeTabSettingTest.childShowing(WorkbenchScreens.settledRow(theirWeek, remarkText).findViewById(R.id.ll_remarks_container), remarkText));
        ShadowActivity.IntentForResult remarkOpened = shadowOf(theirs).getNextStartedActivityForResult();
        // 10012 is the request code the remarks row starts its detail with.
        assertEquals(10012, remarkOpened.requestCode);
        ScheduleRemarkDetailActivity remarkDetail = Robolectric.buildActivity(ScheduleRemarkDetailActivity.class, remarkOpened.intent).setup().get();
        assertEquals("周五前交材料", ((TextView) remarkDetail.findViewById(R.id.content_tv)).getText().toString());
        UserTaps.tap(remarkDetail, R.id.more);
        // On this detail the menu is kept as menuPopup.
        tapSheet(remarkDetail, "menuPopup", main.getString(com.belrebex.base.R.string.delete));
        confirm();
        MeTabSettingTest.waitFor(remarkDetail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(remarkDetail).getResultCode());
        shadowOf(theirs).receiveResult(remarkOpened.intent, Activity.RESULT_OK, null);
        MeTabSettingTest.waitFor(() -> remarks(theirWeek).isEmpty());
        assertEquals(List.of(), remarks(theirWeek));

        // The team's title offers each member's view; Sun's holds the schedule for all (a failed
        // load would toast and keep the team's).
        idle();
        // Counted after idle, so toasts from earlier steps are already included; an unchanged
        // count below means no load failed.
        int toasts = ShadowToast.shownToastCount();
        // The team title area opens the member list kept on the container as teamPopup.
        UserTaps.tap(their.getView().findViewById(R.id.ll_team_pop));
        tapSheet(their, "teamPopup", "Sun");
        TextView title = their.getView().findViewById(R.id.txt_wb_title);
        // Waits for both the title and the reloaded week, since they may update at different
        // times.
        MeTabSettingTest.waitFor(() -> "Sun".contentEquals(title.getText()) && weekTitles(theirWeek).equals(List.of("周会改期")));
        assertEquals("Sun", title.getText().toString());
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(List.of("周会改期"), weekTitles(theirWeek));

        // The team's departments (each of its members' now) are offered on the schedule form; those
        // picked come back to it.
        CreateTeamScheduleActivity.start(theirs, 10009);
        // The form is built from the intent theirs started with 10009.
        CreateTeamScheduleActivity form = Robolectric.buildActivity(CreateTeamScheduleActivity.class, shadowOf(theirs).getNextStartedActivityForResult().intent).setup().get();
        // reveal makes the row visible so the tap reaches it.
        UserTaps.tap(WorkbenchScreens.reveal(form.findViewById(R.id.select_dept)));
        ShadowActivity.IntentForResult picking = shadowOf(form).getNextStartedActivityForResult();
        // 1001 is the request code the form starts the department picker with.
        assertEquals(1001, picking.requestCode);
        SelectDepartmentActivity departments = Robolectric.buildActivity(SelectDepartmentActivity.class, picking.intent).setup().get();
        ListView rows = departments.findViewById(R.id.select_list);
        // Lets the department list load before its rows are searched.
        idle();
        // 测试部 is offered as well, from Qian's copy into it after the team was made.
        for (String department : List.of("研发部", "测试部", "市场部")) {
            UserTaps.tap(MeTabSettingTest.childShowing(rows, department).findViewById(R.id.item));
        }
        // The fourth child, after the three departments, is a row with a name field; 行政部 is typed
        // there as an extra department.
        UserTaps.type(rows.getChildAt(3).findViewById(R.id.name), "行政部");
        UserTaps.tap(departments, R.id.right_tv);
        shadowOf(form).receiveResult(picking.intent, Activity.RESULT_OK, shadowOf(departments).getResultIntent());
        idle();
        // The picked departments come back joined with 、, in the order asserted here.
        assertEquals("研发部、测试部、市场部、行政部", ((TextView) form.findViewById(R.id.department_et)).getText().toString());
    }

    /**
     * A team whose only member is in no department gets a free-text department field on its
     * schedule form.
     */
    @Test
    public void aTeamWithoutDepartmentsKeepsTheDepartmentTypedOnItsSchedule() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account zhou = directory.addAccount("13877971002", EncryptUtils.encrypt("secret"), "Zhou");
        Intent afterLogin = MeTabSettingTest.logIn("13877971001");
        // Nobody of the team is in a department, so the form offers a free-text field for it.
        directory.addMember(directory.addOrg("West Co", 1, directory.accounts.get("13877971001")), zhou);
        // Built after the member is added, so the tab loads with the organisation in place.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, afterLogin).setup().get();
        UserTaps.tap(main, R.id.tab_agenda);
        idle();
        SdContainerFragment container = (SdContainerFragment) main.getSupportFragmentManager().findFragmentByTag("agenda");
        UserTaps.tap(main, R.id.view_switch);
        tapSheet(container, "calendarPopup", main.getString(R.string.wb_view_assistant));
        UserTaps.tap(main, R.id.txt_create_team);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        CreateTeamActivity create = Robolectric.buildActivity(CreateTeamActivity.class, started.intent).setup().get();
        UserTaps.type(create.findViewById(R.id.team_name), "西区小组");
        pick(create, create.findViewById(R.id.add_member_view).findViewById(R.id.members_layout), zhou);
        UserTaps.tap(create, R.id.right_tv);
        MeTabSettingTest.waitFor(create::isFinishing);
        // The result reaches main, so the team exists before the schedule form is started.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(create).getResultIntent());

        // Started directly with 10009, as write does, rather than through a tap.
        CreateTeamScheduleActivity.start(main, 10009);
        ShadowActivity.IntentForResult writing = shadowOf(main).getNextStartedActivityForResult();
        CreateTeamScheduleActivity write = Robolectric.buildActivity(CreateTeamScheduleActivity.class, writing.intent).setup().get();
        UserTaps.type(write.findViewById(R.id.content_et), "盘点");
        // dept_et is the free-text field; the first test's form instead has the select_dept row.
        UserTaps.type(write.findViewById(R.id.dept_et), "行政部");
        UserTaps.tap(WorkbenchScreens.reveal(write.findViewById(R.id.leader_view).findViewById(R.id.members_layout)));
        ShadowActivity.IntentForResult leaders = shadowOf(write).getNextStartedActivityForResult();
        // As in write, the leader picker is answered with ISALL rather than built.
        shadowOf(write).receiveResult(leaders.intent, Activity.RESULT_OK, new Intent().putExtra("ISALL", true));
        idle();
        UserTaps.tap(write, R.id.right_tv);
        MeTabSettingTest.waitFor(write::isFinishing);
        shadowOf(main).receiveResult(writing.intent, Activity.RESULT_OK, shadowOf(write).getResultIntent());
        // Lets the week reload after the schedule is returned.
        idle();

        ListView week = find(main, WorkbenchFragment.class).getView().findViewById(R.id.lv_workbench);
        MeTabSettingTest.waitFor(() -> weekTitles(week).equals(List.of("盘点")));
        TeamScheduleDetailActivity detail = open(main, week, "盘点");
        // The typed department comes back on the detail behind its label.
        assertEquals("部门：行政部", ((TextView) detail.findViewById(R.id.department_tv)).getText().toString());
    }

    /** Writes a schedule for the whole team from the tab's team branch; with busy, the conflict named first is confirmed. */
    private static void write(MainActivity main, String content, String busy) throws Exception {
        // Uses request code 10009, the same the second test starts the form with.
        CreateTeamScheduleActivity.start(main, 10009);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        CreateTeamScheduleActivity write = Robolectric.buildActivity(CreateTeamScheduleActivity.class, started.intent).setup().get();
        UserTaps.type(write.findViewById(R.id.content_et), content);
        // The address and remark typed here are what the first test later reads on the detail as
        // 地点 and 备注.
        UserTaps.type(write.findViewById(R.id.address_et), "三号会议室");
        UserTaps.type(write.findViewById(R.id.remark_et), "带电脑");
        // Turned on, the reminder shows its time beside 提醒时间.
        UserTaps.fingerTap(WorkbenchScreens.reveal(write.findViewById(R.id.remind_switch_btn)));
        // Checks both that the time view is shown and that it has text, so an empty or hidden time
        // fails.
        assertTrue(write.findViewById(R.id.remind_time_tv).isShown() && ((TextView) write.findViewById(R.id.remind_time_tv)).length() > 0);
        UserTaps.tap(WorkbenchScreens.reveal(write.findViewById(R.id.leader_view).findViewById(R.id.members_layout)));
        ShadowActivity.IntentForResult leaders = shadowOf(write).getNextStartedActivityForResult();
        // Every member is made a leader by answering the picker with ISALL.
        shadowOf(write).receiveResult(leaders.intent, Activity.RESULT_OK, new Intent().putExtra("ISALL", true));
        idle();
        // The remind way's row offers the ways, the first one picked.
        UserTaps.tap(WorkbenchScreens.reveal(write.findViewById(R.id.remind_type_layout)));
        // Confirms the picker without moving it, so the first way stays chosen.
        WorkbenchScreens.confirmPicker();
        // The row's text must equal item 0 of the remind-type array.
        assertEquals(write.getResources().getStringArray(R.array.teamremind_type)[0],
                ((TextView) write.findViewById(R.id.remind_type_layout).findViewById(R.id.content_tv)).getText().toString());
        UserTaps.tap(write, R.id.right_tv);
        // With busy null no dialog is awaited and the save is expected to finish at once;
        // otherwise the save waits on the dialog.
        if (busy != null) {
            // Polls until a dialog with a description view exists, since the conflict check
            // answers asynchronously.
            MeTabSettingTest.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_desc) != null);
            // The description is the can-not-create text formatted with the busy names.
            assertEquals(write.getString(R.string.teamremind_can_not_create_remind, busy),
                    ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_desc)).getText().toString());
            // Accepting the dialog keeps the schedule despite the conflict.
            confirm();
        }
        MeTabSettingTest.waitFor(write::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(write).getResultCode());
        // Returning the result to main makes the week reload.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(write).getResultIntent());
        idle();
    }

    /** Taps the entry of the team view with this title, as its day's row shows it, and opens the detail it starts. */
    private static TeamScheduleDetailActivity open(MainActivity main, ListView week, String title) throws Exception {
        // settledRow finds the week row holding this title; the entries sit in its schedule
        // container.
        ViewGroup entries = WorkbenchScreens.settledRow(week, title).findViewById(R.id.ll_schedule_container);
        UserTaps.tap(MeTabSettingTest.childShowing(entries, title));
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        // The detail is built from the intent the tap started on main.
        TeamScheduleDetailActivity detail = Robolectric.buildActivity(TeamScheduleDetailActivity.class, opened.intent).setup().get();
        // The detail loads its content asynchronously, so it is polled for before the check.
        MeTabSettingTest.waitFor(() -> title.contentEquals(((TextView) detail.findViewById(R.id.content_tv)).getText()));
        assertEquals(title, ((TextView) detail.findViewById(R.id.content_tv)).getText().toString());
        // Lets the detail's remaining loads finish before callers tap its menus.
        idle();
        return detail;
    }

    /** The titles on the team view's seven days. */
    @SuppressWarnings("unchecked")
    private static List<String> weekTitles(ListView week) {
        // Reads the adapter's items, not the drawn views, so rows scrolled out of sight still
        // count.
        List<String> titles = new ArrayList<>();
        // At most seven items are read, and only while an adapter is set; with eight items only
        // the first seven count, and with no adapter the list stays empty.
        for (int day = 0; week.getAdapter() != null && day < 7 && day < week.getAdapter().getCount(); day++) {
            Object entries = week.getAdapter().getItem(day);
            // Only day items are lists of entries; any other item is skipped.
            if (entries instanceof List) {
                for (WorkbenchDetailVo entry : (List<WorkbenchDetailVo>) entries) {
                    titles.add(entry.getTitle());
                }
            }
        }
        return titles;
    }

    /** The remarks under the team view's week. */
    @SuppressWarnings("unchecked")
    private static List<String> remarks(ListView week) {
        List<String> texts = new ArrayList<>();
        // The adapter's remarks field is read by reflection; with no adapter or no remarks yet the
        // loop below gets an empty list.
        List<TeamRemarkVo> remarks = week.getAdapter() == null ? null : (List<TeamRemarkVo>) field(week.getAdapter(), "remarks");
        for (TeamRemarkVo remark : remarks == null ? new ArrayList<TeamRemarkVo>() : remarks) {
            texts.add(remark.getContent());
        }
        return texts;
    }

    /**
     * Sorts a copy in natural order, since a null comparator sorts by the strings' own ordering;
     * the adapter's list is left as it is.
     */
    private static List<String> sorted(List<String> titles) {
        List<String> copy = new ArrayList<>(titles);
        copy.sort(null);
        return copy;
    }
}
