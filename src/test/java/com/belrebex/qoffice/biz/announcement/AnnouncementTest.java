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
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.core.common.CommonRedirectActivity;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.UserTaps;
import com.belrebex.qoffice.biz.im.SingleBoxActivity;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.biz.selectfile.DiskUploadSelectActivity;
import com.belrebex.qoffice.biz.selector.AlbumPicks;
import com.belrebex.qoffice.biz.work.WorkTabTest;
import com.belrebex.qoffice.ShadowStandInBackend;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubs.server.Directory;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementTest {

    @After
    public void logOut() {
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout(data -> { });
        }
    }

    // An announcement written on the announcements screen, with a cover from the album and two
    // files from the phone's storage picked through the form's pickers, is published from its
    // settings screen with 消息提醒 on; a member finds it in 消息 as 公司公告's message, which leads
    // her to the list, and opens it with its title, its cover and each file on its own row, all
    // inside the window. A file picked twice is attached once, and the next announcement, with
    // nothing picked and 消息提醒 off, has no cover or files and sends no message.
    @Test
    public void anAnnouncementIsPublishedListedAndOpened() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Org org = directory.addOrg("Notice Co", 1, account(directory, "13800001711", "Zhao"));
        directory.addMember(org, account(directory, "13800001712", "Qian"));
        AlbumPicks.album(new int[]{400, 200});
        Files.write(new File(Environment.getExternalStorageDirectory(), "rota.xlsx").toPath(), new byte[2048]);
        Files.write(new File(Environment.getExternalStorageDirectory(), "plan.pdf").toPath(), new byte[1536]);
        logIn("13800001711");
        Activity workbench = Robolectric.buildActivity(Activity.class).setup().get();
        AnnouncementActivity.start(workbench);
        AnnouncementActivity announcements = Robolectric.buildActivity(AnnouncementActivity.class,
                shadowOf(workbench).getNextStartedActivity()).setup().get();
        ListView list = announcements.findViewById(R.id.announcement_list);
        ViewGroup form = (ViewGroup) list.getParent();
        waitFor(() -> ((TextView) form.getChildAt(5)).length() > 0);
        assertEquals(0, list.getAdapter().getCount());

        ((EditText) form.getChildAt(0)).setText("Holiday");
        ((EditText) form.getChildAt(1)).setText("The office is closed on Friday.");
        UserTaps.tap(childShowing(form, "图片"));
        AlbumPicks.done(announcements, AlbumPicks.open(announcements, 0));
        attach(announcements, form, "rota.xlsx", "plan.pdf");
        // A file picked again is held once.
        attach(announcements, form, "rota.xlsx");
        UserTaps.tap(childShowing(form, "下一步"));
        Intent next = shadowOf(announcements).getNextStartedActivityForResult().intent;
        AnnounceSettingActivity settings = Robolectric.buildActivity(AnnounceSettingActivity.class, next).setup().get();
        // 预览 shows the announcement as its readers will see it, before it is published.
        UserTaps.tap(settings, R.id.announce_preview);
        AnnouncePreviewActivity preview = Robolectric.buildActivity(AnnouncePreviewActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        assertTrue(WorkTabTest.texts(preview.findViewById(android.R.id.content)).contains("Holiday"));
        // 消息提醒 and 水印 stand beside their switches, which a finger turns on.
        assertTrue(WorkTabTest.texts(settings.findViewById(android.R.id.content)).containsAll(Arrays.asList("消息提醒", "水印")));
        UserTaps.fingerTap(settings.findViewById(R.id.switch_btn_msg_alert));
        UserTaps.fingerTap(settings.findViewById(R.id.switch_btn_water));
        assertTrue(((Checkable) settings.findViewById(R.id.switch_btn_msg_alert)).isChecked()
                && ((Checkable) settings.findViewById(R.id.switch_btn_water)).isChecked());
        UserTaps.tap(settings, R.id.ib_submit);
        waitFor(settings::isFinishing);
        assertTrue(settings.isFinishing());
        shadowOf(announcements).receiveResult(next, Activity.RESULT_OK, null);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("Holiday", list.getAdapter().getItem(0));
        // The next announcement, with nothing picked, is published without a cover or files.
        ((EditText) form.getChildAt(0)).setText("Picnic");
        UserTaps.tap(childShowing(form, "下一步"));
        Intent second = shadowOf(announcements).getNextStartedActivityForResult().intent;
        AnnounceSettingActivity secondSettings = Robolectric.buildActivity(AnnounceSettingActivity.class, second).setup().get();
        UserTaps.tap(secondSettings, R.id.ib_submit);
        waitFor(secondSettings::isFinishing);
        shadowOf(announcements).receiveResult(second, Activity.RESULT_OK, null);
        waitFor(() -> list.getAdapter().getCount() == 2);
        AccountManager.getInstance().logout(data -> { });

        // Qian's 消息 tab holds one 公司公告 row, with Holiday (消息提醒 on) and not Picnic; a finger on
        // it, then on the message, reaches the announcements.
        logIn("13800001712");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView chats = main.findViewById(android.R.id.list);
        waitFor(() -> childShowing(chats, "Holiday") != null);
        List<String> rows = WorkTabTest.texts(chats);
        assertEquals(1, Collections.frequency(rows, "公司公告"));
        assertTrue(rows + "", rows.contains("Holiday") && !rows.contains("Picnic"));
        UserTaps.tapRow(chats, childShowing(chats, "公司公告"));
        ActivityController<SingleBoxActivity> boxed = Robolectric.buildActivity(SingleBoxActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        ListView messages = boxed.get().findViewById(R.id.listview);
        waitFor(() -> childShowing(messages, "Holiday") != null);
        UserTaps.fingerTap(childShowing(messages, "Holiday").findViewById(R.id.chat_assistant_root));
        Robolectric.buildActivity(CommonRedirectActivity.class, shadowOf(boxed.get()).getNextStartedActivity()).setup();
        AnnouncementActivity listed = Robolectric.buildActivity(AnnouncementActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ListView all = listed.findViewById(R.id.announcement_list);
        waitFor(() -> all.getAdapter().getCount() == 2 && all.getChildCount() == 2);
        AnnouncePreviewActivity picnic = read(listed, childShowing(all, "Picnic"));
        assertEquals("Picnic", ((TextView) picnic.findViewById(com.belrebex.didi.R.id.title)).getText().toString());
        assertTrue(!picnic.findViewById(R.id.cover_image).isShown() && !picnic.findViewById(R.id.attach_file_layout).isShown());
        AnnouncePreviewActivity shown = read(listed, childShowing(all, "Holiday"));
        TextView title = shown.findViewById(com.belrebex.didi.R.id.title);
        assertEquals("Holiday", title.getText().toString());
        assertEquals("The office is closed on Friday.", ((TextView) shown.findViewById(com.belrebex.didi.R.id.content)).getText().toString());
        shownWhole(title);
        shownWhole(shown.findViewById(R.id.cover_image));
        ViewGroup files = shown.findViewById(R.id.attach_file_layout);
        Rect rota = shownWhole(childShowing(files, "rota.xlsx").findViewById(com.belrebex.base.R.id.tv_title));
        Rect plan = shownWhole(childShowing(files, "plan.pdf").findViewById(com.belrebex.base.R.id.tv_title));
        assertTrue(rota + " and " + plan + " overlap", rota.bottom <= plan.top);
        assertEquals(2, files.getChildCount());
        // Back in the box, its back leaves it, and the 公司公告 row counts nothing unread.
        assertTrue(WorkTabTest.texts(chats).contains("1"));
        UserTaps.tap(boxed.get(), R.id.back);
        assertTrue(boxed.get().isFinishing());
        boxed.pause().stop().destroy();
        waitFor(() -> !WorkTabTest.texts(chats).contains("1"));
        assertEquals(Arrays.asList("公司公告", "Holiday"), WorkTabTest.texts(chats).subList(0, 2));
        assertTrue(!WorkTabTest.texts(chats).contains("1"));
    }

    /** Taps 添加附件 and picks these files from the phone's storage. */
    private static void attach(AnnouncementActivity announcements, ViewGroup form, String... names) {
        UserTaps.tap(childShowing(form, "添加附件"));
        ShadowActivity.IntentForResult pick = shadowOf(announcements).getNextStartedActivityForResult();
        DiskUploadSelectActivity storage = Robolectric.buildActivity(DiskUploadSelectActivity.class, pick.intent).setup().get();
        ListView entries = storage.findViewById(R.id.lv_files);
        shadowOf(Looper.getMainLooper()).idle();
        for (String name : names) {
            UserTaps.tapRow(entries, childShowing(entries, name));
        }
        UserTaps.tap(storage, R.id.tv_confirm);
        shadowOf(announcements).receiveResult(pick.intent, shadowOf(storage).getResultCode(), shadowOf(storage).getResultIntent());
    }

    /** Taps the listed announcement's row and opens what it starts. */
    private static AnnouncePreviewActivity read(AnnouncementActivity listed, View row) throws InterruptedException {
        UserTaps.tapRow((ListView) listed.findViewById(R.id.announcement_list), row);
        Intent[] opened = new Intent[1];
        waitFor(() -> (opened[0] = shadowOf(listed).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(AnnouncePreviewActivity.class, opened[0]).setup().get();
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
