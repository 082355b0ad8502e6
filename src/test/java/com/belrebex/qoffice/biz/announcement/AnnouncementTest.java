package com.belrebex.qoffice.biz.announcement;

import static com.belrebex.qoffice.biz.circle.WorkCircleTest.account;
import static com.belrebex.qoffice.biz.circle.WorkCircleTest.logIn;
import static com.belrebex.qoffice.biz.circle.WorkCircleTest.waitFor;
import static com.belrebex.qoffice.biz.setting.MeTabSettingTest.childShowing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.hbcy.R;
import com.belrebex.qoffice.UserTaps;
import com.belrebex.qoffice.biz.im.ChatBetweenUsersTest;
import com.belrebex.qoffice.biz.work.WorkTabTest;
import com.belrebex.qoffice.ShadowStandInBackend;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.protocol.organnou.SendAnnouData;
import com.belrebex.protocol.organnou.orgAnnouClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.Socket;
import java.util.ArrayList;

import stubs.server.Directory;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementTest {

    @After
    public void logOut() {
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout(data -> { });
        }
    }

    // An announcement written on the announcements screen is published from its settings screen,
    // then listed and opened with its title and text; one published with a file shows the file.
    @Test
    public void anAnnouncementIsPublishedListedAndOpened() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Org org = directory.addOrg("Notice Co", 1, account(directory, "13800001711", "Zhao"));
        Directory.Account qian = account(directory, "13800001712", "Qian");
        directory.addMember(org, qian);
        logIn("13800001711");
        Activity workbench = Robolectric.buildActivity(Activity.class).setup().get();
        AnnouncementActivity.start(workbench);
        AnnouncementActivity announcements = Robolectric.buildActivity(AnnouncementActivity.class,
                shadowOf(workbench).getNextStartedActivity()).setup().get();
        ListView list = announcements.findViewById(R.id.announcement_list);
        ViewGroup form = (ViewGroup) list.getParent();
        waitFor(() -> ((TextView) form.getChildAt(3)).length() > 0);
        assertEquals(0, list.getAdapter().getCount());

        ((EditText) form.getChildAt(0)).setText("Holiday");
        ((EditText) form.getChildAt(1)).setText("The office is closed on Friday.");
        UserTaps.tap(form.getChildAt(2));
        Intent next = shadowOf(announcements).getNextStartedActivityForResult().intent;
        AnnounceSettingActivity settings = Robolectric.buildActivity(AnnounceSettingActivity.class, next).setup().get();
        // 预览 shows the announcement as its readers will see it, before it is published.
        UserTaps.tap(settings, R.id.announce_preview);
        AnnouncePreviewActivity preview = Robolectric.buildActivity(AnnouncePreviewActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        assertTrue(WorkTabTest.texts(preview.findViewById(android.R.id.content)).contains("Holiday"));
        UserTaps.tap(settings, R.id.ib_submit);
        waitFor(settings::isFinishing);
        assertTrue(settings.isFinishing());

        shadowOf(announcements).receiveResult(next, Activity.RESULT_OK, null);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("Holiday", list.getAdapter().getItem(0));
        shadowOf(list).performItemClick(0);
        AnnouncePreviewActivity shown = Robolectric.buildActivity(AnnouncePreviewActivity.class,
                shadowOf(announcements).getNextStartedActivity()).setup().get();
        assertEquals("Holiday", ((TextView) shown.findViewById(com.belrebex.didi.R.id.title)).getText().toString());
        assertEquals("The office is closed on Friday.", ((TextView) shown.findViewById(com.belrebex.didi.R.id.content)).getText().toString());

        // One that Qian published from his phone with two files opens with its title and each file
        // on its own row, all inside the window.
        SendAnnouData filed = new SendAnnouData();
        filed.setOrgId(AccountManager.getInstance().getCurrentOrgId());
        filed.setTitle("Rota");
        filed.setContent("See both files.");
        filed.setReceivers(new ArrayList<>());
        filed.setFiles("[{\"name\":\"rota.xlsx\",\"fileSize\":2048,\"source\":2},"
                + "{\"name\":\"plan.pdf\",\"fileSize\":1572864,\"source\":2}]");
        try (Socket other = ChatBetweenUsersTest.otherDevice(qian)) {
            assertEquals(0, ChatBetweenUsersTest.call(other, "orgAnnou", "saveAnnou", orgAnnouClient.__packSaveAnnou(filed)));
        }
        AnnouncementActivity.start(workbench);
        AnnouncementActivity again = Robolectric.buildActivity(AnnouncementActivity.class,
                shadowOf(workbench).getNextStartedActivity()).setup().get();
        ListView all = again.findViewById(R.id.announcement_list);
        waitFor(() -> all.getAdapter().getCount() == 2);
        assertEquals("Rota", all.getAdapter().getItem(0));
        shadowOf(all).performItemClick(0);
        AnnouncePreviewActivity withFile = Robolectric.buildActivity(AnnouncePreviewActivity.class,
                shadowOf(again).getNextStartedActivity()).setup().get();
        TextView title = withFile.findViewById(com.belrebex.didi.R.id.title);
        assertEquals("Rota", title.getText().toString());
        shownWhole(title);
        ViewGroup files = withFile.findViewById(R.id.attach_file_layout);
        Rect rota = shownWhole(childShowing(files, "rota.xlsx").findViewById(com.belrebex.base.R.id.tv_title));
        Rect plan = shownWhole(childShowing(files, "plan.pdf").findViewById(com.belrebex.base.R.id.tv_title));
        assertTrue(rota + " and " + plan + " overlap", rota.bottom <= plan.top);
    }

    /** Where the window shows the view whole, with a size. */
    private static Rect shownWhole(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        Rect seen = new Rect();
        assertTrue(view + " is not shown whole", view.isShown() && view.getGlobalVisibleRect(seen) && seen.height() > 0
                && seen.width() == view.getWidth() && seen.height() == view.getHeight());
        return seen;
    }
}
