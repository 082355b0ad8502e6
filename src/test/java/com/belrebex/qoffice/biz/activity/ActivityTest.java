package com.belrebex.qoffice.biz.activity;

import static com.belrebex.qoffice.biz.circle.WorkCircleTest.account;
import static com.belrebex.qoffice.biz.circle.WorkCircleTest.logIn;
import static com.belrebex.qoffice.biz.circle.WorkCircleTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrebex.base.core.model.DiskVo;
import com.belrebex.base.core.widget.designtablayout.TabLayout;

import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.UserTaps;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.ShadowStandInBackend;
import com.belrebex.qoffice.biz.activity.model.ActivityVO;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.task.taskdetail.CommentActivity;
import com.belrebex.qoffice.biz.work.WorkTabTest;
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

import java.io.InputStream;

import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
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

    // A member creates an activity that informs another member from the list's create screen;
    // the other member finds it in the list, opens it, signs up and comments on it.
    @Test
    public void anActivityIsCreatedListedAndSignedUpTo() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account sponsor = account(directory, "13800001721", "Zhao");
        Directory.Account member = account(directory, "13800001722", "Qian");
        directory.addMember(directory.addOrg("Event Co", 1, sponsor), member);
        create("13800001721", member);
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
        assertEquals(shown.getString(R.string.activity_i_want_sign), register.getText().toString());
        UserTaps.tap(register);
        waitFor(() -> shown.getString(R.string.activity_cancel_sign).equals(register.getText().toString()));
        assertEquals(shown.getString(R.string.activity_cancel_sign), register.getText().toString());

        UserTaps.tap(shown.findViewById(R.id.comment_tv));
        ShadowActivity.IntentForResult editor = shadowOf(shown).getNextStartedActivityForResult();
        CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, editor.intent).setup().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) comment.findViewById(android.R.id.content)).getChildAt(0);
        ((TextView) form.getChildAt(1)).setText("Count me in");
        UserTaps.tap(form.getChildAt(2));
        waitFor(comment::isFinishing);
        shadowOf(shown).receiveResult(editor.intent, shadowOf(comment).getResultCode(), shadowOf(comment).getResultIntent());
        RecyclerView rows = shown.findViewById(com.belrebex.base.R.id.recycler_view);
        // The page's head fills the list; the comments follow it.
        waitFor(() -> {
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            row(rows, 0);
            return WorkTabTest.texts(rows).contains("Count me in");
        });
        assertTrue(WorkTabTest.texts(rows).toString(), WorkTabTest.texts(rows).contains("Count me in"));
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
        leave(scanned);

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

        UserTaps.tap(own.findViewById(R.id.more_fi));
        ViewGroup menu = (ViewGroup) ((PopupWindow) field(own, "popupMenu")).getContentView();
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (((TextView) menu.getChildAt(i)).getText().toString().equals(own.getString(R.string.activity_export))) {
                UserTaps.tap(menu.getChildAt(i));
            }
        }
        waitFor(() -> shadowOf(own).peekNextStartedActivity() != null);
        DiskVo export = shadowOf(own).getNextStartedActivity().getParcelableExtra("diskVo");
        assertEquals("Team walk.csv", export.getFileName());
        try (InputStream in = new URL(export.getDownloadUrl()).openStream()) {
            String table = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(table, table.contains("Wu,false,true"));
            assertTrue(table, table.contains("Zhou,false,false"));
        }
    }

    /** The sponsor (phone) creates "Team walk", informing the member, on the list's create screen. */
    private static void create(String phone, Directory.Account member) throws Exception {
        logIn(phone);
        ActivityListActivity list = Robolectric.buildActivity(ActivityListActivity.class).setup().get();
        UserTaps.tap(list, R.id.add);
        Intent create = shadowOf(list).getNextStartedActivityForResult().intent;
        CreateOrEditActivityActivity form = Robolectric.buildActivity(CreateOrEditActivityActivity.class, create).setup().get();
        List<?> types = field(form, "activityTypes");
        waitFor(() -> !types.isEmpty());
        ((TextView) form.findViewById(R.id.title_et)).setText("Team walk");
        long start = System.currentTimeMillis() + 48 * 3600_000L;
        // What the date pickers hand back.
        call(form, "onStartTimeSelected", DateUtils.formatDateTime(start));
        call(form, "onSignTimeSelected", DateUtils.formatDateTime(start - 3600_000L));
        Intent address = new Intent();
        IntentWrapper.putExtra(address, "addressVo", new AddressVo(116.4, 39.9, "The park", "North gate"));
        form.onActivityResult(30002, Activity.RESULT_OK, address);
        Intent picked = new Intent();
        ArrayList<UserVo> users = new ArrayList<>();
        users.add(new UserVo(Long.parseLong(member.uid), member.name));
        IntentWrapper.putExtra(picked, "userList", users);
        form.onActivityResult(30000, Activity.RESULT_OK, picked);
        UserTaps.tap(form.findViewById(R.id.right_tv));
        waitFor(form::isFinishing);
        assertTrue(form.isFinishing());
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
