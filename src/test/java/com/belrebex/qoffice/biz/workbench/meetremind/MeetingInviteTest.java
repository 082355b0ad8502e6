package com.belrebex.qoffice.biz.workbench.meetremind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static com.belrebex.qoffice.biz.workbench.WorkbenchScreens.find;
import static com.belrebex.qoffice.biz.workbench.WorkbenchScreens.idle;
import static com.belrebex.qoffice.biz.workbench.WorkbenchScreens.pick;
import static com.belrebex.qoffice.biz.workbench.WorkbenchScreens.titles;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.ShadowStandInBackend;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.biz.qrcode.QrcodeResultHandler;
import com.belrebex.qoffice.biz.setting.MeTabSettingTest;
import com.belrebex.qoffice.biz.workbench.WorkbenchScreens;
import com.belrebex.qoffice.biz.workbench.dao.MeetInviteService;
import com.belrebex.qoffice.biz.workbench.main.MeetingListFragment;
import com.belrebex.qoffice.biz.workbench.main.WorkbenchFragment;
import com.belrebex.qoffice.biz.workbench.model.main.WorkBenchDayVO;
import com.belrebex.qoffice.biz.workbench.model.main.WorkbenchDetailVo;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteVo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stubs.server.Directory;

/**
 * Meetings: called from the schedule tab's add menu with invitees picked from the contacts, kept
 * by the stand-in, listed on an invitee's meeting page, and signed in to with the caller's code.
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
        pick(create, create.findViewById(R.id.members_layout), zhou, wu);
        assertEquals("2", ((TextView) create.findViewById(R.id.members_count_tv)).getText().toString());
        create.findViewById(R.id.right_tv).performClick();
        MeTabSettingTest.waitFor(create::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        long begin = started.intent.getLongExtra("createTime", 0);
        // Back on the tab, which shows the meeting on its day.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(create).getResultIntent());
        ListView list = find(main, WorkbenchFragment.class).getView().findViewById(R.id.lv_workbench);
        MeTabSettingTest.waitFor(() -> titles(list).contains("季度评审"));
        assertEquals(List.of("季度评审"), titles(list));
        Field sent = CreateOrEditMeetActivity.class.getDeclaredField("meetInvite");
        sent.setAccessible(true);
        long meetingId = ((MeetInviteVo) sent.get(create)).getMeetingId();

        // The caller opens sign-in (as the detail screen's presenter does) and the meeting now
        // carries its code, which the caller's QR code shows.
        MeetInviteService meetings = DataRegistry.getInstance().getWorkbenchRepository();
        MeetInviteVo asked = new MeetInviteVo();
        asked.setMeetingId(meetingId);
        meetings.openSign(asked).blockingAwait();
        MeetInviteVo opened = meetings.getMeetInvite(meetingId).blockingFirst();
        assertEquals("季度评审", opened.getContent());
        assertEquals(4, opened.getSignCode().length());
        String qr = MeetRemindUtils.buildMeetSignQrContent(meetingId, opened.getSignCode());

        // An invitee logs in: the meeting page lists it on its day.
        logOut();
        WorkbenchScreens.logIn(wu);
        MainActivity theirs = Robolectric.buildActivity(MainActivity.class).setup().get();
        theirs.findViewById(R.id.tab_agenda).performClick();
        idle();
        MeetingListFragment page = find(theirs, MeetingListFragment.class);
        MeTabSettingTest.waitFor(() -> !meetings(page).isEmpty());
        List<WorkbenchDetailVo> listed = meetings(page);
        assertEquals(1, listed.size());
        assertEquals("季度评审", listed.get(0).getTitle());
        assertEquals(begin, listed.get(0).getStartTime());

        // and signs in by scanning the caller's code (not with another): the meeting counts one
        // signed.
        new QrcodeResultHandler(theirs).handleResult(MeetRemindUtils.buildMeetSignQrContent(meetingId, "0000".equals(opened.getSignCode()) ? "1111" : "0000"), false);
        MeTabSettingTest.waitFor(() -> "签到二维码已失效".equals(ShadowToast.getTextOfLatestToast()));
        new QrcodeResultHandler(theirs).handleResult(qr, false);
        MeTabSettingTest.waitFor(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Integer.valueOf(1), meetings.getSignCount(meetingId, 0).blockingFirst());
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
}
