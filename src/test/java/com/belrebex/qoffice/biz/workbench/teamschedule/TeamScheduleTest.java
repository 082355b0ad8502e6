package com.belrebex.qoffice.biz.workbench.teamschedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static com.belrebex.qoffice.biz.workbench.WorkbenchScreens.idle;
import static com.belrebex.qoffice.biz.workbench.WorkbenchScreens.pick;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.ShadowStandInBackend;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.biz.setting.MeTabSettingTest;
import com.belrebex.qoffice.biz.workbench.WorkbenchScreens;
import com.belrebex.qoffice.biz.workbench.model.MemberVo;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamMemberDetailVo;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamScheduleVo;
import com.belrebex.qoffice.biz.workbench.team.TeamScheduleRepo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.server.Directory;

/**
 * Teams of the schedule tab: made from its create-team link with members picked from the
 * contacts, kept by the stand-in, seen by each member after a login with the schedules written
 * for them.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamScheduleTest {

    @After
    public void logOut() {
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout(data -> { });
        }
    }

    @Test
    public void aTeamOfThreeIsCreatedAndItsMembersSeeIt() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account qian = directory.addAccount("13800000172", EncryptUtils.encrypt("secret"), "Qian");
        Directory.Account sun = directory.addAccount("13800000173", EncryptUtils.encrypt("secret"), "Sun");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, MeTabSettingTest.logIn("13800000171")).setup().get();
        main.findViewById(R.id.tab_agenda).performClick();
        idle();
        main.findViewById(R.id.txt_create_team).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(10008, started.requestCode);
        CreateTeamActivity create = Robolectric.buildActivity(CreateTeamActivity.class, started.intent).setup().get();

        // Without a name, then without members, the team is refused.
        create.findViewById(R.id.right_tv).performClick();
        idle();
        assertEquals("请输入团队名称", ShadowToast.getTextOfLatestToast());
        ((TextView) create.findViewById(R.id.team_name)).setText("东区小组");
        create.findViewById(R.id.right_tv).performClick();
        idle();
        assertEquals("请选择团队成员", ShadowToast.getTextOfLatestToast());

        pick(create, create.findViewById(R.id.add_member_view).findViewById(R.id.members_layout), qian, sun);
        create.findViewById(R.id.right_tv).performClick();
        MeTabSettingTest.waitFor(create::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        TeamMemberDetailVo made = TeamScheduleRepo.getInstance().getCachedTeamMap().values().iterator().next();
        assertEquals("东区小组", made.getTeamName());

        // The creator writes a schedule for the whole team.
        CreateTeamScheduleActivity.start(main, 10009);
        ShadowActivity.IntentForResult scheduleStarted = shadowOf(main).getNextStartedActivityForResult();
        CreateTeamScheduleActivity write = Robolectric.buildActivity(CreateTeamScheduleActivity.class, scheduleStarted.intent).setup().get();
        ((TextView) write.findViewById(R.id.content_et)).setText("周会");
        write.findViewById(R.id.leader_view).findViewById(R.id.members_layout).performClick();
        ShadowActivity.IntentForResult leaders = shadowOf(write).getNextStartedActivityForResult();
        shadowOf(write).receiveResult(leaders.intent, Activity.RESULT_OK, new Intent().putExtra("ISALL", true));
        idle();
        write.findViewById(R.id.right_tv).performClick();
        MeTabSettingTest.waitFor(write::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(write).getResultCode());
        long scheduleId = ((TeamScheduleVo) shadowOf(write).getResultIntent().getSerializableExtra("teamScheduleVo")).getScheduleId();

        // A member logs in and gets the team of three from the stand-in.
        logOut();
        WorkbenchScreens.logIn(qian);
        assertFalse(TeamScheduleRepo.getInstance().getCachedTeamMap().containsKey(made.getTeamId()));
        TeamScheduleRepo.getInstance().syncTeamList().blockingAwait();
        TeamMemberDetailVo seen = TeamScheduleRepo.getInstance().getCachedTeam(made.getTeamId());
        assertEquals("东区小组", seen.getTeamName());
        assertEquals("Me", seen.getCreator().getName());
        List<String> members = new ArrayList<>();
        for (MemberVo member : seen.getMembers()) {
            members.add(member.getName());
        }
        assertEquals(List.of("Qian", "Sun"), members);

        // and the team's schedule opens for the member with its text.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TeamScheduleDetailActivity.start(host, scheduleId, 10002);
        TeamScheduleDetailActivity detail = Robolectric.buildActivity(TeamScheduleDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        TextView content = detail.findViewById(R.id.content_tv);
        MeTabSettingTest.waitFor(() -> "周会".contentEquals(content.getText()));
        assertEquals("周会", content.getText().toString());
    }
}
