package com.belrebex.qoffice.biz.activity;

import static com.belrebex.qoffice.biz.circle.WorkCircleTest.account;
import static com.belrebex.qoffice.biz.circle.WorkCircleTest.logIn;
import static com.belrebex.qoffice.biz.circle.WorkCircleTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrebex.base.core.model.DiskVo;
import com.belrebex.base.core.util.FileSizeUtils;
import com.belrebex.base.core.widget.FileIcon;
import com.belrebex.base.core.widget.timepicker.PickerView;
import com.belrebex.base.core.widget.designtablayout.TabLayout;

import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.core.services.CoreManager;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.UserTaps;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.ShadowStandInBackend;
import com.belrebex.qoffice.biz.activity.filter.ActivityFilterGroup;
import com.belrebex.qoffice.biz.activity.model.ActivityVO;
import com.belrebex.qoffice.biz.contacts.SelectDepartActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.biz.selector.AlbumPicks;
import com.belrebex.qoffice.biz.task.taskdetail.CommentActivity;
import com.belrebex.qoffice.biz.work.WorkTabTest;
import com.belrebex.qoffice.biz.workbench.WorkbenchScreens;
import com.belrebex.qoffice.biz.workbench.meetremind.MeetRemindUtils;
import com.belrebex.qoffice.biz.workbench.meetremind.MeetSignStatusActivity;
import com.belrebex.qoffice.biz.workbench.model.newcalendar.AddressVo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;

import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.Directory;

@RunWith(RobolectricTestRunner.class)
public class ActivityTest {

    @After
    public void logOut() {
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout(data -> { });
        }
    }

    // A member creates an activity with two pictures of the phone's album that informs the Ops
    // department (Li, and Qian, copied into North under it), from the list's create screen; Qian finds it in
    // the list, opens it, sees its pictures and the two informed, signs up and comments on it. The
    // sponsor then edits it through 更多 → 修改.
    @Test
    public void anActivityIsCreatedListedAndSignedUpTo() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account sponsor = account(directory, "13800001721", "Zhao");
        Directory.Account member = account(directory, "13800001722", "Qian");
        Directory.Account other = account(directory, "13800001723", "Sun");
        Directory.Org org = directory.addOrg("Event Co", 1, sponsor);
        long ops = directory.addDept(org, "Ops", 0).id;
        directory.addMember(org, member);
        directory.copyMember(org, member, directory.addDept(org, "North", ops).id);
        directory.addMember(org, account(directory, "13800001724", "Li"), ops);
        directory.addMember(org, other);
        File[] photos = AlbumPicks.album(new int[]{64, 48}, new int[]{30, 50}, new int[]{40, 40});
        CreateOrEditActivityActivity form = fill("13800001721", null);
        // 活动类型 opens the organisation's types at the form's 活动; a finger turns the wheel one row on to 聚餐.
        TextView type = form.findViewById(com.belrebex.base.R.id.type_tv);
        assertEquals("活动", type.getText().toString());
        UserTaps.fingerTap(WorkbenchScreens.reveal(form.findViewById(R.id.type_layout)));
        turn(1);
        WorkbenchScreens.confirmPicker();
        assertEquals("聚餐", type.getText().toString());
        // The main screen's sync brings the organisation's departments to the sponsor's phone.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> CoreManager.getInstance().getContactManager().getSubBranches(org.orgId, 0).size() > 0);
        pickDepartment(form, false, true);
        assertEquals("Ops", ((TextView) form.findViewById(com.belrebex.base.R.id.department_tv)).getText().toString());
        // Each picked picture is a row of its own, with its icon (35dp, its placeholder until the
        // picture loads) beside its name, size and 删除. The grid shows the album's newest first.
        addPictures(form, 2, 1);
        ViewGroup attached = form.findViewById(R.id.attach_file_layout);
        assertEquals(rows(photos, 1, 0), attachments(attached));
        FileIcon icon = attached.getChildAt(0).findViewById(R.id.fileType);
        int side = Math.round(35 * form.getResources().getDisplayMetrics().density);
        assertEquals(Arrays.asList(side, side, true, true), Arrays.asList(icon.getWidth(), icon.getHeight(),
                icon.getHierarchy().hasPlaceholderImage(), icon.getRight() <= attached.getChildAt(0).findViewById(com.belrebex.base.R.id.tv_title).getLeft()));
        UserTaps.tap(attached.getChildAt(0).findViewById(R.id.fi_delete));
        addPictures(form, 0);
        assertEquals(rows(photos, 2, 0), attachments(attached));
        UserTaps.tap(form.findViewById(R.id.right_tv));
        waitFor(form::isFinishing);
        assertTrue(form.isFinishing());
        AccountManager.getInstance().logout(data -> { });

        logIn("13800001722");
        ActivityListActivity list = Robolectric.buildActivity(ActivityListActivity.class).setup().get();
        RecyclerView activities = list.findViewById(R.id.recycler_view_activity);
        waitFor(() -> activities.getAdapter() != null && activities.getAdapter().getItemCount() > 0);
        assertEquals(list.getString(R.string.activity_sponsor, "Zhao"),
                ((TextView) row(activities, 0).findViewById(R.id.activity_sponsor)).getText().toString());
        UserTaps.tap(row(activities, 0));
        ActivityDetailActivity shown = Robolectric.buildActivity(ActivityDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        TextView register = shown.findViewById(R.id.register_tv);
        waitFor(() -> register.getVisibility() == View.VISIBLE && register.length() > 0);
        // The pictures show as pictures; a tap opens the picture viewer at the tapped one.
        WorkbenchScreens.tapSecondPicture(shown, shown.findViewById(R.id.content_attach_layout),
                Arrays.asList("photo2.jpg 40x40", "photo0.jpg 64x48"));
        assertEquals(Arrays.asList(shown.getString(R.string.org_member_count), "2"), WorkTabTest.texts(shown.findViewById(R.id.member_num_layout)));
        assertEquals(" 聚餐  Team walk", ((TextView) shown.findViewById(R.id.theme_tv)).getText().toString());
        assertEquals(shown.getString(R.string.activity_i_want_sign), register.getText().toString());
        UserTaps.tap(register);
        waitFor(() -> shown.getString(R.string.activity_cancel_sign).equals(register.getText().toString()));
        assertEquals(shown.getString(R.string.activity_cancel_sign), register.getText().toString());

        UserTaps.tap(shown.findViewById(R.id.comment_tv));
        ShadowActivity.IntentForResult commenting = shadowOf(shown).getNextStartedActivityForResult();
        CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, commenting.intent).setup().get();
        ViewGroup commentForm = (ViewGroup) ((ViewGroup) comment.findViewById(android.R.id.content)).getChildAt(0);
        ((TextView) commentForm.getChildAt(1)).setText("Count me in");
        UserTaps.tap(commentForm.getChildAt(2));
        waitFor(comment::isFinishing);
        shadowOf(shown).receiveResult(commenting.intent, shadowOf(comment).getResultCode(), shadowOf(comment).getResultIntent());
        RecyclerView rows = shown.findViewById(com.belrebex.base.R.id.recycler_view);
        // The page's head fills the list; the comments follow it.
        waitFor(() -> {
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            row(rows, 0);
            return WorkTabTest.texts(rows).contains("Count me in");
        });
        assertTrue(WorkTabTest.texts(rows).toString(), WorkTabTest.texts(rows).contains("Count me in"));
        AccountManager.getInstance().logout(data -> { });

        // The sponsor's edit form shows the pictures with their sizes and Ops; an empty title is
        // refused; with Sun informed and Ops unticked in the picker, 发起 asks whether Qian's sign-up
        // goes; 取消, the picker opened again shows Ops ticked, as the form opened with it, and the
        // new title, a third picture and Sun beside Ops' two are saved with no question; the detail
        // and the list show them.
        logIn("13800001721");
        ActivityDetailActivity own = open();
        waitFor(() -> ((ActivityVO) field(own, "activityVo")).getTheme() != null);
        tapMenu(own, own.getString(R.string.activity_change));
        ShadowActivity.IntentForResult edit = shadowOf(own).getNextStartedActivityForResult();
        CreateOrEditActivityActivity editor = Robolectric.buildActivity(CreateOrEditActivityActivity.class, edit.intent).setup().get();
        ViewGroup stored = editor.findViewById(R.id.attach_file_layout);
        assertEquals(rows(photos, 2, 0), attachments(stored));
        assertEquals("Ops", ((TextView) editor.findViewById(com.belrebex.base.R.id.department_tv)).getText().toString());
        TextView title = editor.findViewById(R.id.title_et);
        UserTaps.type(title, "");
        UserTaps.tap(editor.findViewById(R.id.right_tv));
        assertEquals(editor.getString(R.string.activity_toast_theme), ShadowToast.getTextOfLatestToast());
        UserTaps.type(title, "Lake walk");
        addPictures(editor, 1);
        assertEquals(rows(photos, 1, 2, 0), attachments(stored));
        WorkbenchScreens.pick(editor, editor.findViewById(R.id.recorder_view), other);
        pickDepartment(editor, true, true);
        UserTaps.tap(editor.findViewById(R.id.right_tv));
        String ask = editor.getString(R.string.activity_delete_registed_member, "Qian");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && WorkTabTest.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(ask));
        assertTrue(WorkTabTest.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(ask));
        UserTaps.tap(ShadowDialog.getLatestDialog().findViewById(com.belrebex.base.R.id.dialog_cancel));
        pickDepartment(editor, false, true);
        assertEquals("Ops", ((TextView) editor.findViewById(com.belrebex.base.R.id.department_tv)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        UserTaps.tap(editor.findViewById(R.id.right_tv));
        waitFor(editor::isFinishing);
        assertTrue(editor.isFinishing());
        shadowOf(own).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        List<String> pictures = Arrays.asList("photo1.jpg 30x50", "photo2.jpg 40x40", "photo0.jpg 64x48");
        waitFor(() -> WorkbenchScreens.pictures(own.findViewById(R.id.content_attach_layout)).equals(pictures));
        assertTrue(((TextView) own.findViewById(R.id.theme_tv)).getText().toString().endsWith("Lake walk"));

        ActivityListActivity again = Robolectric.buildActivity(ActivityListActivity.class).setup().get();
        RecyclerView listed = again.findViewById(R.id.recycler_view_activity);
        waitFor(() -> listed.getAdapter() != null && listed.getAdapter().getItemCount() > 0);
        assertEquals("Lake walk", ((TextView) row(listed, 0).findViewById(R.id.activity_name)).getText().toString());
        UserTaps.tap(row(listed, 0));
        ActivityDetailActivity reopened = Robolectric.buildActivity(ActivityDetailActivity.class, shadowOf(again).getNextStartedActivity()).setup().get();
        waitFor(() -> reopened.findViewById(R.id.content_attach_layout) != null);
        WorkbenchScreens.tapSecondPicture(reopened, reopened.findViewById(R.id.content_attach_layout), pictures);
        assertTrue(((TextView) reopened.findViewById(R.id.theme_tv)).getText().toString().endsWith("Lake walk"));
        assertTrue(WorkTabTest.texts(reopened.findViewById(R.id.member_num_layout)).contains("3"));

        // The list's filter, 时间: a finger on 开始时间 turns its day wheel three days on, past Lake walk's
        // day (in two); an end a day on is refused; the end four days on. The list then holds none. Opened
        // again, the filter shows the start, 清除 takes it away, and Lake walk is listed again.
        FilterActivityActivity filter = openFilter(again);
        TextView from = date(filter, R.id.tv_begin_date), to = date(filter, R.id.tv_end_date);
        assertEquals(Arrays.asList(filter.getString(R.string.visitor_start_time), filter.getString(R.string.visitor_end_time)),
                Arrays.asList(String.valueOf(from.getHint()), String.valueOf(to.getHint())));
        UserTaps.fingerTap(from);
        turn(3);
        WorkbenchScreens.confirmPicker();
        UserTaps.fingerTap(to);
        turn(1);
        WorkbenchScreens.confirmPicker();
        assertEquals(filter.getString(R.string.end_time_smaller), ShadowToast.getTextOfLatestToast());
        assertEquals("", to.getText().toString());
        UserTaps.fingerTap(to);
        turn(4);
        WorkbenchScreens.confirmPicker();
        assertEquals(Arrays.asList(day(3), day(4)), Arrays.asList(from.getText().toString(), to.getText().toString()));
        filtered(again, filter, 0);
        FilterActivityActivity refilter = openFilter(again);
        TextView start = date(refilter, R.id.tv_begin_date);
        assertEquals(day(3), start.getText().toString());
        UserTaps.fingerTap(start);
        UserTaps.tap(word(ShadowDialog.getLatestDialog().getWindow().getDecorView(), refilter.getString(com.belrebex.base.R.string.picker_clear)));
        assertEquals("", start.getText().toString());
        filtered(again, refilter, 1);
        assertEquals("Lake walk", ((TextView) row(listed, 0).findViewById(R.id.activity_name)).getText().toString());

        // Hike, of the type 运动 (the wheel two rows on), from the list's create screen: both are listed.
        // 活动类型 → 聚餐 lists Lake walk alone; 重置 lists both again.
        CreateOrEditActivityActivity hike = fill(again, "Hike", member);
        UserTaps.fingerTap(WorkbenchScreens.reveal(hike.findViewById(R.id.type_layout)));
        turn(2);
        WorkbenchScreens.confirmPicker();
        assertEquals("运动", ((TextView) hike.findViewById(com.belrebex.base.R.id.type_tv)).getText().toString());
        UserTaps.tap(hike.findViewById(R.id.right_tv));
        waitFor(hike::isFinishing);
        shadowOf(again).receiveResult(hike.getIntent(), shadowOf(hike).getResultCode(), shadowOf(hike).getResultIntent());
        waitFor(() -> listed.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("Hike", "Lake walk"), names(listed));
        FilterActivityActivity byType = openFilter(again);
        RecyclerView groups = byType.findViewById(R.id.recycler_view_filter);
        Rect seen = new Rect();
        groups.getGlobalVisibleRect(seen);
        drag(groups, seen, 8, seen.height() / 16f);
        UserTaps.fingerTap(word(groups, "聚餐"));
        filtered(again, byType, 1);
        assertEquals(Arrays.asList("Lake walk"), names(listed));
        FilterActivityActivity reset = openFilter(again);
        UserTaps.tap(reset, R.id.cb_filter_reset);
        filtered(again, reset, 2);
        assertEquals(Arrays.asList("Hike", "Lake walk"), names(listed));
    }

    /** The names the list's rows show, in order. */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) row(list, i).findViewById(R.id.activity_name)).getText().toString());
        }
        return names;
    }

    // The sponsor opens the sign-in on the activity's page; a member signs in with the code of its
    // QR code; the sponsor sees the member among the signed-in users and exports the table.
    @Test
    public void aMemberSignsInWithTheCodeAndTheSponsorListsAndExportsTheSignIns() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account sponsor = account(directory, "13800001791", "Zhou");
        Directory.Account member = account(directory, "13800001792", "Wu");
        directory.addMember(directory.addOrg("Sign Co", 1, sponsor), member);
        create("13800001791", member);
        ActivityController<ActivityDetailActivity> opened = openScreen();
        ActivityDetailActivity page = opened.get();
        waitFor(() -> ((ActivityVO) field(page, "activityVo")).getTheme() != null);
        ActivityVO vo = field(page, "activityVo");
        RecyclerView rows = page.findViewById(com.belrebex.base.R.id.recycler_view);
        UserTaps.tap(row(rows, 0).findViewById(R.id.open_sign_tv));
        UserTaps.tap(ShadowDialog.getLatestDialog().findViewById(com.belrebex.base.R.id.dialog_confirm));
        waitFor(() -> vo.getSignStatus() == 1);
        Uri qr = Uri.parse(MeetRemindUtils.buildActivityQrContent(vo.getActivityId(), vo.getQRCode()));
        leave(opened);

        logIn("13800001792");
        Activity scanner = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityDetailActivity.startWithSignCode(scanner, vo.getActivityId(), qr.getQueryParameter("code"), true);
        ActivityController<ActivityDetailActivity> scanned = Robolectric.buildActivity(ActivityDetailActivity.class,
                shadowOf(scanner).getNextStartedActivity()).setup();
        ActivityDetailActivity signing = scanned.get();
        ActivityVO mine = field(signing, "activityVo");
        waitFor(() -> field(signing, "activityVo") != mine && ((ActivityVO) field(signing, "activityVo")).hasSigned());
        assertTrue(((ActivityVO) field(signing, "activityVo")).hasSigned());
        String signedAt = String.valueOf(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.sign_time_tv)).getText());
        scanned.pause().stop().destroy();
        // Scanned again, the code is refused as signed already, and the dialog shows the first sign-in's time.
        ActivityDetailActivity.startWithSignCode(scanner, vo.getActivityId(), qr.getQueryParameter("code"), true);
        ActivityController<ActivityDetailActivity> again = Robolectric.buildActivity(ActivityDetailActivity.class,
                shadowOf(scanner).getNextStartedActivity()).setup();
        waitFor(() -> ShadowDialog.getLatestDialog().getOwnerActivity() == again.get());
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.sign_title_tv);
        waitFor(() -> title.getText().length() > 0);
        assertEquals(again.get().getString(R.string.had_sign), String.valueOf(title.getText()));
        assertEquals(again.get().getString(R.string.sign_time, signedAt),
                String.valueOf(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.sign_time_tv)).getText()));
        leave(again);

        logIn("13800001791");
        ActivityDetailActivity own = open();
        waitFor(() -> ((ActivityVO) field(own, "activityVo")).getSignCount() == 1);
        RecyclerView ownRows = own.findViewById(com.belrebex.base.R.id.recycler_view);
        UserTaps.tap(row(ownRows, 0).findViewById(R.id.sign_num_layout));
        MeetSignStatusActivity signIns = Robolectric.buildActivity(MeetSignStatusActivity.class,
                shadowOf(own).getNextStartedActivity()).setup().get();
        TabLayout tabs = signIns.findViewById(com.belrebex.base.R.id.tab_layout);
        waitFor(() -> signIns.getString(R.string.sign_num, 1).equals(String.valueOf(tabs.getTabAt(0).getText())));
        assertEquals(signIns.getString(R.string.sign_num, 1), String.valueOf(tabs.getTabAt(0).getText()));
        assertEquals(signIns.getString(R.string.unsign_num, 1), String.valueOf(tabs.getTabAt(1).getText()));

        tapMenu(own, own.getString(R.string.activity_export));
        waitFor(() -> shadowOf(own).peekNextStartedActivity() != null);
        DiskVo export = shadowOf(own).getNextStartedActivity().getParcelableExtra("diskVo");
        assertEquals("Team walk.csv", export.getFileName());
        try (InputStream in = new URL(export.getDownloadUrl()).openStream()) {
            String table = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(table, table.contains("Wu,false,true"));
            assertTrue(table, table.contains("Zhou,false,false"));
        }
    }

    /** Taps the list's 筛选 and gives the filter it opens, once the organisation's types are in. */
    private static FilterActivityActivity openFilter(ActivityListActivity list) throws Exception {
        UserTaps.tap(list, R.id.tv_filter);
        FilterActivityActivity filter = Robolectric.buildActivity(FilterActivityActivity.class,
                shadowOf(list).peekNextStartedActivityForResult().intent).setup().get();
        waitFor(() -> ((List<?>) field(filter, "options")).size() == 4 && ((ActivityFilterGroup) field(filter, "rootOption")).getOptions().size() > 1);
        return filter;
    }

    /** The filter's 确定; its answer handed back to the list, which then shows so many rows. */
    private static void filtered(ActivityListActivity list, FilterActivityActivity filter, int rows) throws Exception {
        UserTaps.tap(filter, R.id.cb_filter_confirm);
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        RecyclerView listed = list.findViewById(R.id.recycler_view_activity);
        waitFor(() -> listed.getAdapter().getItemCount() == rows);
        assertEquals(rows, listed.getAdapter().getItemCount());
    }

    /** The filter's 时间 row's view of this id. */
    private static TextView date(FilterActivityActivity filter, int id) {
        return row(filter.findViewById(R.id.recycler_view_filter), 1).findViewById(id);
    }

    /** The day so many days from today, as the filter shows it. */
    private static String day(int days) {
        return DateUtils.formatDate(System.currentTimeMillis() + days * 24 * 3600_000L);
    }

    /**
     * A finger on the middle of the first wheel of the picker on top, drawn up by so many of its rows
     * (a fifth of its height each) and lifted, as the picker's window delivers it.
     */
    private static void turn(int rows) {
        List<View> wheels = new ArrayList<>();
        WorkbenchScreens.collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), wheels);
        wheels.removeIf(view -> !(view instanceof PickerView) || !view.isShown());
        Rect seen = new Rect();
        assertTrue("no wheel shows", !wheels.isEmpty() && wheels.get(0).getGlobalVisibleRect(seen) && seen.height() >= 5 * 20);
        drag(wheels.get(0), seen, 4 * rows, seen.height() / 20f);
    }

    /** A finger on the middle of the view's shown part, drawn up so many steps of so many pixels and lifted, through its window. */
    private static void drag(View view, Rect seen, int steps, float each) {
        long down = SystemClock.uptimeMillis();
        for (int step = 0; step <= steps + 1; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step <= steps ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, seen.exactCenterX(),
                    seen.exactCenterY() - Math.min(step, steps) * each, 0);
            event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** The shown text view under root that reads these words. */
    private static View word(View root, String words) {
        List<View> views = new ArrayList<>();
        WorkbenchScreens.collect(root, views);
        views.removeIf(view -> !(view instanceof TextView) || !view.isShown() || !words.contentEquals(((TextView) view).getText()));
        return views.get(0);
    }

    /** The sponsor (phone) creates "Team walk", informing the member, on the list's create screen. */
    private static void create(String phone, Directory.Account member) throws Exception {
        CreateOrEditActivityActivity form = fill(phone, member);
        UserTaps.tap(form.findViewById(R.id.right_tv));
        waitFor(form::isFinishing);
        assertTrue(form.isFinishing());
    }

    /** The sponsor (phone) fills the list's create screen with "Team walk", informing the member (if any). */
    private static CreateOrEditActivityActivity fill(String phone, Directory.Account member) throws Exception {
        logIn(phone);
        return fill(Robolectric.buildActivity(ActivityListActivity.class).setup().get(), "Team walk", member);
    }

    /** The list's create screen, filled with the title, a start in two days, and the member (if any) informed. */
    private static CreateOrEditActivityActivity fill(ActivityListActivity list, String title, Directory.Account member) throws Exception {
        UserTaps.tap(list, R.id.add);
        Intent create = shadowOf(list).getNextStartedActivityForResult().intent;
        CreateOrEditActivityActivity form = Robolectric.buildActivity(CreateOrEditActivityActivity.class, create).setup().get();
        List<?> types = field(form, "activityTypes");
        waitFor(() -> !types.isEmpty());
        UserTaps.type(form.findViewById(R.id.title_et), title);
        long start = System.currentTimeMillis() + 48 * 3600_000L;
        // What the date pickers hand back.
        call(form, "onStartTimeSelected", DateUtils.formatDateTime(start));
        call(form, "onSignTimeSelected", DateUtils.formatDateTime(start - 3600_000L));
        Intent address = new Intent();
        IntentWrapper.putExtra(address, "addressVo", new AddressVo(116.4, 39.9, "The park", "North gate"));
        form.onActivityResult(30002, Activity.RESULT_OK, address);
        if (member != null) {
            WorkbenchScreens.pick(form, form.findViewById(R.id.recorder_view), member);
        }
        return form;
    }

    /**
     * Taps the form's department row and, in the picker it opens (which starts from the form's
     * current departments), sees Ops shown ticked or not, and taps it if asked, turning its tick
     * round; 确定 hands its answer back.
     */
    private static void pickDepartment(CreateOrEditActivityActivity form, boolean ticked, boolean tapOps) throws Exception {
        UserTaps.tap(WorkbenchScreens.reveal(form.findViewById(com.belrebex.base.R.id.department_layout)));
        ShadowActivity.IntentForResult departs = shadowOf(form).getNextStartedActivityForResult();
        SelectDepartActivity picker = Robolectric.buildActivity(SelectDepartActivity.class, departs.intent).setup().get();
        ListView departments = (ListView) picker.getSupportFragmentManager().getFragments().get(0).getView();
        waitFor(() -> departments.getChildCount() > 0);
        assertEquals("Ops", departments.getAdapter().getItem(0));
        assertEquals(ticked, shownTicked(departments));
        if (tapOps) {
            UserTaps.tapRow(departments, departments.getChildAt(0));
            assertEquals(!ticked, shownTicked(departments));
        }
        UserTaps.tap(picker, R.id.btn_confirm);
        shadowOf(form).receiveResult(departs.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Whether the list's first row shows its tick. */
    private static boolean shownTicked(ListView list) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((Checkable) list.getChildAt(0)).isChecked();
    }

    /** 添加附件 → 照片 on the form, and the album's pictures at these places picked in the picker's grid. */
    private static void addPictures(CreateOrEditActivityActivity form, int... places) throws Exception {
        UserTaps.tap(WorkbenchScreens.reveal(form.findViewById(R.id.add_attach_tv)));
        ListView items = ShadowDialog.getLatestDialog().findViewById(com.belrebex.base.R.id.dialog_list);
        UserTaps.tapRow(items, items.getChildAt(0));
        AlbumPicks.done(form, AlbumPicks.open(form, places));
    }

    /** The album's pictures at these places, as attachment rows read: name and size. */
    private static List<String> rows(File[] photos, int... places) {
        List<String> rows = new ArrayList<>();
        for (int place : places) {
            rows.add(photos[place].getName() + " " + FileSizeUtils.formatFileSize(photos[place].length()));
        }
        return rows;
    }

    /** The form's attachment rows that show with a 删除 a finger reaches, as "name size". */
    private static List<String> attachments(ViewGroup layout) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            View row = WorkbenchScreens.reveal(layout.getChildAt(i));
            View delete = row.findViewById(R.id.fi_delete);
            if (row.isShown() && delete.getWidth() >= 20 && delete.getHeight() >= 20 && row.getLeft() < layout.getWidth()) {
                rows.add(((TextView) row.findViewById(com.belrebex.base.R.id.tv_title)).getText() + " "
                        + ((TextView) row.findViewById(R.id.tv_size)).getText());
            }
        }
        return rows;
    }

    /** Taps 更多 on the activity's page, then the menu's item that reads these words. */
    private static void tapMenu(ActivityDetailActivity page, String words) {
        UserTaps.tap(page.findViewById(R.id.more_fi));
        ViewGroup menu = (ViewGroup) ((PopupWindow) field(page, "popupMenu")).getContentView();
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (((TextView) menu.getChildAt(i)).getText().toString().equals(words)) {
                UserTaps.tap(menu.getChildAt(i));
                return;
            }
        }
        throw new AssertionError(words + " not in the menu");
    }

    /** Opens the first activity of the logged-in user's list. */
    private static ActivityDetailActivity open() throws Exception {
        return openScreen().get();
    }

    private static ActivityController<ActivityDetailActivity> openScreen() throws Exception {
        ActivityListActivity list = Robolectric.buildActivity(ActivityListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view_activity);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        UserTaps.tap(row(rows, 0));
        return Robolectric.buildActivity(ActivityDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup();
    }

    /** The screens close, as a logout closes them, and the user logs out. */
    private static void leave(ActivityController<?>... screens) {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        AccountManager.getInstance().logout(data -> { });
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object target, String name) {
        try {
            java.lang.reflect.Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The list's row at the position, as the screen lays it out. */
    private static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static void call(Object target, String name, String arg) throws Exception {
        Method m = target.getClass().getDeclaredMethod(name, String.class);
        m.setAccessible(true);
        m.invoke(target, arg);
    }
}
