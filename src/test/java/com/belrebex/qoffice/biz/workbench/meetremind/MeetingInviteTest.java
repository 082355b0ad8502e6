package com.belrebex.qoffice.biz.workbench.meetremind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.ShadowStandInBackend;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.biz.setting.MeTabSettingTest;
import com.belrebex.qoffice.biz.workbench.main.MeetingListFragment;
import com.belrebex.qoffice.biz.workbench.main.WorkbenchFragment;
import com.belrebex.qoffice.biz.workbench.model.main.WorkBenchDayVO;
import com.belrebex.qoffice.biz.workbench.model.main.WorkbenchDetailVo;
import com.belrebex.qoffice.biz.workbench.teamschedule.TeamScheduleTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stubs.server.Directory;

/**
 * Meetings: called from the schedule tab's add menu with invitees picked from the contacts, kept
 * by the stand-in, and listed on an invitee's meeting page.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingInviteTest {

    @After
    public void logOut() {
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout(data -> { });
        }
    }

    @Test
    public void aMeetingWithTwoInviteesShowsOnAnInviteesMeetingPage() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account zhou = directory.addAccount("13800000182", EncryptUtils.encrypt("secret"), "Zhou");
        Directory.Account wu = directory.addAccount("13800000183", EncryptUtils.encrypt("secret"), "Wu");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, MeTabSettingTest.logIn("13800000181")).setup().get();
        main.findViewById(R.id.tab_agenda).performClick();
        idle();
        find(main, WorkbenchFragment.class).onAddMenuSelected(R.string.add_meeting);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        CreateOrEditMeetActivity create = Robolectric.buildActivity(CreateOrEditMeetActivity.class, started.intent).setup().get();

        // Without a subject nothing is sent.
        create.findViewById(R.id.right_tv).performClick();
        idle();
        assertFalse(create.isFinishing());

        ((TextView) create.findViewById(R.id.content_et)).setText("季度评审");
        create.findViewById(R.id.members_layout).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(create).getNextStartedActivityForResult();
        ArrayList<UserVo> picked = new ArrayList<>();
        picked.add(new UserVo(Long.valueOf(zhou.uid), "Zhou"));
        picked.add(new UserVo(Long.valueOf(wu.uid), "Wu"));
        Intent result = new Intent();
        IntentWrapper.putExtra(result, "userList", picked);
        shadowOf(create).receiveResult(picker.intent, Activity.RESULT_OK, result);
        idle();
        assertEquals("2", ((TextView) create.findViewById(R.id.members_count_tv)).getText().toString());
        create.findViewById(R.id.right_tv).performClick();
        MeTabSettingTest.waitFor(create::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        long begin = started.intent.getLongExtra("createTime", 0);

        // An invitee logs in: the meeting page lists it on its day.
        logOut();
        TeamScheduleTest.logIn(wu);
        MainActivity theirs = Robolectric.buildActivity(MainActivity.class).setup().get();
        theirs.findViewById(R.id.tab_agenda).performClick();
        idle();
        MeetingListFragment page = find(theirs, MeetingListFragment.class);
        MeTabSettingTest.waitFor(() -> !meetings(page).isEmpty());
        List<WorkbenchDetailVo> listed = meetings(page);
        assertEquals(1, listed.size());
        assertEquals("季度评审", listed.get(0).getTitle());
        assertEquals(begin, listed.get(0).getStartTime());
    }

    @SuppressWarnings("unchecked")
    private static List<WorkbenchDetailVo> meetings(MeetingListFragment page) {
        List<WorkbenchDetailVo> meetings = new ArrayList<>();
        try {
            Field days = MeetingListFragment.class.getDeclaredField("mDays");
            days.setAccessible(true);
            for (WorkBenchDayVO day : (List<WorkBenchDayVO>) days.get(page)) {
                if (day.getDetails() != null) {
                    meetings.addAll(day.getDetails());
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return meetings;
    }

    private static <T extends Fragment> T find(MainActivity main, Class<T> type) {
        Fragment agenda = main.getSupportFragmentManager().findFragmentByTag("agenda");
        List<Fragment> all = new ArrayList<>(agenda.getChildFragmentManager().getFragments());
        all.addAll(agenda.getFragmentManager().getFragments());
        for (Fragment fragment : all) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
