/*
 * Tests meeting rooms end to end through their activities under Robolectric, with accounts and
 * organizations added to the directory of ShadowStandInBackend's server and logins done through
 * WorkbenchScreens or ContactsScreensTest. Screens hand off as in the app: a tap starts an
 * activity for result, the test builds that activity from the recorded intent, acts on it, and
 * returns its result intent with receiveResult. Background work is awaited with waitFor on toast
 * counts, list counts, row text or finishing state. The helpers addRoom, tomorrow, openDay and
 * pick reach views by their position among a screen's children, so they depend on those layouts'
 * child order.
 */
package com.belrebex.qoffice.biz.meetingroom;

import static com.belrebex.qoffice.biz.setting.MeTabSettingTest.waitFor;
import static com.belrebex.qoffice.biz.workbench.WorkbenchScreens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.core.common.jsbridge.SchemaController;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.UserTaps;
import com.belrebex.qoffice.ShadowStandInBackend;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.contacts.ContactsScreensTest;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.biz.workbench.WorkbenchScreens;
import com.belrebex.qoffice.biz.workbench.meetremind.CreateOrEditMeetActivity;
import com.belrebex.qoffice.biz.workbench.meetremind.MeetRemindDetailActivity;
import com.belrebex.qoffice.biz.workbench.meetremind.reminder.MeetInviteDetailPresenter2;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteVo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import stubs.server.Directory;

/**
 * Meeting rooms: an organization's admin adds two, a member sees both, books an hour of one, a
 * second booking of that hour is refused, and the booking shows under the member's bookings
 * until it is cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingRoomTest {

    /**
     * Computed once when the class loads: now plus 24 hours (86,400,000 ms) formatted as a date;
     * the hour rows of a day screen moved to tomorrow start with this text.
     */
    private static final String TOMORROW = DateUtils.formatDate(System.currentTimeMillis() + 24 * 3600000L);

    @After
    public void logOut() {
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout(data -> { });
        }
    }

    @Test
    public void twoRoomsAreListedOneIsBookedOnceAndTheBookingCancelled() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account admin = directory.addAccount("13800001951", EncryptUtils.encrypt("secret"), "Fang");
        Directory.Account member = directory.addAccount("13800001952", EncryptUtils.encrypt("secret"), "Gao");
        Directory.Org org = directory.addOrg("Room Co", 1, admin);
        directory.addMember(org, member);

        WorkbenchScreens.logIn(admin);
        RoomAdminManagerActivity manage = Robolectric.buildActivity(RoomAdminManagerActivity.class,
                new Intent().putExtra("orgId", org.orgId)).setup().get();
        addRoom(manage, "大会议室", "12", "投影仪, 白板", 1);
        addRoom(manage, "小会议室", "4", "", 2);
        // The admin books three hours of the small room tomorrow from his own list.
        for (int hour : new int[] {12, 14, 16}) {
            // The count before the booking, so the wait needs a new toast and not one left over
            // from an earlier booking.
            int toasts = ShadowToast.shownToastCount();
            // Row 1 is the small room, added second; tapping it starts its day screen for result.
            UserTaps.tapRow(manage.list, manage.list.getChildAt(1));
            Intent dayIntent = shadowOf(manage).getNextStartedActivityForResult().intent;
            Activity[] day = new Activity[1];
            // A day screen shows 24 hour rows, so position and id `hour` select that hour of
            // tomorrow, e.g. 12 is 12:00.
            tomorrow(dayIntent, day, 0).performItemClick(null, hour, hour);
            // The day screen's answer goes back to the management page, which makes the booking
            // and shows the toast.
            shadowOf(manage).receiveResult(dayIntent, Activity.RESULT_OK, shadowOf(day[0]).getResultIntent());
            waitFor(() -> ShadowToast.shownToastCount() > toasts);
            assertEquals("预订成功", ShadowToast.getTextOfLatestToast());
        }
        UserTaps.tap(manage, R.id.back);
        assertTrue(manage.isFinishing());
        // Opened again, 会议室管理 shows both rooms whole above his three bookings; a room is
        // long-pressed for its actions, and the last booking, scrolled to, is cancelled.
        RoomAdminManagerActivity again = Robolectric.buildActivity(RoomAdminManagerActivity.class,
                new Intent().putExtra("orgId", org.orgId)).setup().get();
        // His bookings are the first child of the page's content layout.
        ListView his = (ListView) ((ViewGroup) again.findViewById(R.id.layout_content)).getChildAt(0);
        // Waits for two laid-out room row views and three bookings in the adapter together, since
        // the two are filled separately.
        waitFor(() -> again.list.getChildCount() == 2 && his.getCount() == 3);
        assertEquals(2, again.list.getChildCount());
        // The second room's bottom edge lies within the list's height, so both rows are fully on
        // screen.
        assertTrue(again.list.getChildAt(1).getBottom() <= again.list.getHeight());
        UserTaps.longPress(again.list.getChildAt(1));
        // The action dialog is titled with the long-pressed room's name.
        assertEquals("小会议室", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // Scrolls to the third booking; idle lets layout run so its row view exists.
        his.setSelection(2);
        idle();
        // The child index is the adapter position minus the first visible position, e.g. with row
        // 1 first on screen the third booking is child 1.
        UserTaps.tapRow(his, his.getChildAt(2 - his.getFirstVisiblePosition()));
        UserTaps.tap(ShadowDialog.getLatestDialog().findViewById(com.belrebex.base.R.id.dialog_confirm));
        waitFor(() -> his.getCount() == 2);
        assertEquals(2, his.getCount());
        // Ends the admin's session inside the test so the member can log in next.
        logOut();

        WorkbenchScreens.logIn(member);
        RoomIndexActivity index = Robolectric.buildActivity(RoomIndexActivity.class,
                new Intent().putExtra("orgId", org.orgId)).setup().get();
        ListView rooms = index.list;
        waitFor(() -> rooms.getCount() == 2);
        // A room row joins name, seats with 人, and the devices; the typed "投影仪, 白板" comes back
        // joined with "、".
        assertEquals("大会议室 · 12人 · 投影仪、白板", rooms.getItemAtPosition(0));
        // The small room had no devices, so its row ends after the second separator.
        assertEquals("小会议室 · 4人 · ", rooms.getItemAtPosition(1));

        // Two days of the big room are open at once on tomorrow; both pick its 10:00.
        Intent first = openDay(index, rooms);
        Intent second = openDay(index, rooms);
        Activity[] days = new Activity[2];
        ListView firstHours = tomorrow(first, days, 0);
        ListView secondHours = tomorrow(second, days, 1);
        // Taken before the first booking so only its own toast ends the wait.
        int toasts = ShadowToast.shownToastCount();
        shadowOf(index).receiveResult(first, Activity.RESULT_OK, pick(firstHours, days[0]));
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("预订成功", ShadowToast.getTextOfLatestToast());
        shadowOf(index).receiveResult(second, Activity.RESULT_OK, pick(secondHours, days[1]));
        // Waits on the text, not the count, because the conflict toast is what must arrive.
        waitFor(() -> "预订时间冲突".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("预订时间冲突", ShadowToast.getTextOfLatestToast());

        // A day opened now shows the hour taken, and does not hand it out.
        ListView hours = tomorrow(openDay(index, rooms), days, 0);
        // The taken hour's row shows tomorrow's date, the hour range, the booker's name, "：" and
        // the room.
        assertEquals(TOMORROW + " 10:00-11:00 Gao：大会议室", hours.getItemAtPosition(10));
        // Tapping the taken hour toasts the conflict instead of handing back that hour.
        hours.performItemClick(null, 10, 10);
        assertEquals("预订时间冲突", ShadowToast.getTextOfLatestToast());

        // Under my bookings, a tap cancels it once confirmed.
        ListView mine = (ListView) ((ViewGroup) index.findViewById(R.id.layout_content)).getChildAt(0);
        waitFor(() -> mine.getCount() == 1);
        // The row starts with the room and ends with the hour range and room; the date between
        // them is not checked.
        assertTrue(mine.getItemAtPosition(0).toString().startsWith("大会议室 "));
        assertTrue(mine.getItemAtPosition(0).toString().endsWith(" 10:00-11:00 大会议室"));
        mine.performItemClick(null, 0, 0);
        // Lets the confirm dialog show before its button is looked up.
        idle();
        UserTaps.tap(ShadowDialog.getLatestDialog().findViewById(com.belrebex.base.R.id.dialog_confirm));
        waitFor(() -> mine.getCount() == 0);
        assertEquals(0, mine.getCount());

        // The list's title bar '<' closes it.
        UserTaps.tap(index, R.id.back);
        assertTrue(index.isFinishing());
    }

    /** An admin the creator set through 设为管理员 gets the management page and adds a room there. */
    @Test
    public void anAdminTheCreatorSetsInThePickerAddsARoom() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account boss = directory.addAccount("13800001956", EncryptUtils.encrypt("secret"), "Boss");
        Directory.Org org = directory.addOrg("Rooms Co", 1, boss);
        Directory.Dept sales = directory.addDept(org, "Sales", 0);
        Directory.Account wu = directory.addAccount("13800001957", EncryptUtils.encrypt("secret"), "Wu");
        directory.addMember(org, wu, sales.id);
        // Makes the member an organization admin through the contacts picker, acting as the
        // creator.
        ContactsScreensTest.setAdminInThePicker(boss, org, sales, wu);

        Robolectric.buildActivity(MainActivity.class, ContactsScreensTest.logIn(wu, wu.mobile)).setup();
        // Opening the management page waits until AccountManager counts the member as this
        // organization's admin.
        waitFor(() -> AccountManager.getInstance().isOrgAdmin(org.orgId, wu.uid));
        // A bare activity hosts SchemaController, so the next started activity is the one the
        // bridge call opens.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // The bridge takes the organization as a JSON parameter under the lowercase key "orgid".
        new SchemaController(page, null).managemeetingroom("managemeetingroom", "{\"orgid\":" + org.orgId + "}");
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(RoomAdminManagerActivity.class.getName(), next.getComponent().getClassName());
        // Built from the exact intent the bridge sent, so the page gets its organization only from
        // that intent.
        addRoom(Robolectric.buildActivity(RoomAdminManagerActivity.class, next).setup().get(), "Wu room", "6", "", 1);
    }

    /** The history button opens the bookings that have ended. */
    @Test
    public void theHistoryShowsEndedBookings() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account admin = directory.addAccount("13800001953", EncryptUtils.encrypt("secret"), "Qin");
        Directory.Org org = directory.addOrg("History Co", 1, admin);
        WorkbenchScreens.logIn(admin);
        RoomAdminManagerActivity manage = Robolectric.buildActivity(RoomAdminManagerActivity.class,
                new Intent().putExtra("orgId", org.orgId)).setup().get();
        addRoom(manage, "东厅", "6", "", 1);
        // Start of today minus 14 hours is 10:00 yesterday (24 − 14 = 10), which is why the row
        // below reads 10:00-11:00.
        long yesterday = DateUtils.getDayStart(System.currentTimeMillis()) - 14 * 3600000L;
        // Books through the repository directly, since the day screens offer no past hours;
        // blockingFirst waits for the first answer.
        DataRegistry.getInstance().getMeetingRoomRepository().bookRoom(manage.rooms.get(0), "周会", yesterday, yesterday + 3600000L)
                .blockingFirst();

        // The root's second child is the history button.
        UserTaps.tap(manage.root.getChildAt(1));
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class,
                shadowOf(manage).getNextStartedActivity()).setup().get();
        ListView past = (ListView) ((ViewGroup) history.findViewById(R.id.layout_content)).getChildAt(0);
        waitFor(() -> past.getCount() == 1);
        // A history row is room, date, hour range and the booking's subject.
        assertEquals("东厅 " + DateUtils.formatDate(yesterday) + " 10:00-11:00 周会", past.getItemAtPosition(0));
    }

    /**
     * The meeting editor's address row opens the room choice; the meeting takes the free room
     * chosen and books it, so a meeting sent for the same room and time after it is refused until
     * the first is deleted.
     */
    @Test
    public void aMeetingBooksTheRoomChosenForIt() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account admin = directory.addAccount("13800001955", EncryptUtils.encrypt("secret"), "Xu");
        Directory.Org org = directory.addOrg("Meet Co", 1, admin);
        WorkbenchScreens.logIn(admin);
        // Waits until the new organization is current, so the editor and room choice opened below
        // work in it.
        waitFor(() -> AccountManager.getInstance().getCurrentOrgId() == org.orgId);
        RoomAdminManagerActivity manage = Robolectric.buildActivity(RoomAdminManagerActivity.class,
                new Intent().putExtra("orgId", org.orgId)).setup().get();
        addRoom(manage, "西厅", "20", "音响", 1);
        // Start of today plus 38 hours is 14:00 tomorrow (38 − 24 = 14).
        long begin = DateUtils.getDayStart(System.currentTimeMillis()) + 38 * 3600000L;

        CreateOrEditMeetActivity first = editor(manage, begin, "立项会");
        // The address row is revealed before the tap so it is reachable on screen.
        UserTaps.tap(WorkbenchScreens.reveal(first.findViewById(R.id.address_layout)));
        ShadowActivity.IntentForResult choose = shadowOf(first).getNextStartedActivityForResult();
        ChooseRoomActivity rooms = Robolectric.buildActivity(ChooseRoomActivity.class, choose.intent).setup().get();
        // The room choice's list uses the id recycler_view but is a ListView.
        ListView list = rooms.findViewById(com.belrebex.base.R.id.recycler_view);
        // More than two rows means the first load of the list has arrived.
        waitFor(() -> list.getAdapter().getCount() > 2);
        // The meeting ends an hour later than it was opened with: the rooms free then are listed.
        UserTaps.tap(rooms, R.id.end_time_layout);
        // The end moves to begin + 3 hours, 17:00 tomorrow, which reloads the rooms free for
        // 14:00-17:00.
        WorkbenchScreens.pickTime(begin + 3 * 3600000L);
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() > 2);
        // Row 0 is the heading of the free rooms and row 1 the room added above; getView with no
        // view to reuse builds each row fresh.
        assertEquals("空闲会议室", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
        assertEquals("西厅 · 20人 · 音响", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());
        list.performItemClick(null, 1, 1);
        UserTaps.tap(rooms, R.id.right_tv);
        Intent chosen = shadowOf(rooms).getResultIntent();
        // The choice's result intent is kept in `chosen` and reused for the second meeting below.
        shadowOf(first).receiveResult(choose.intent, Activity.RESULT_OK, chosen);
        assertEquals("西厅", ((TextView) first.findViewById(R.id.address_tv)).getText().toString());
        // Lets the editor apply the chosen room before the meeting is sent.
        idle();
        UserTaps.tap(first, R.id.right_tv);
        // Finishing shows the meeting was saved.
        waitFor(first::isFinishing);
        assertTrue(first.isFinishing());
        // The meeting's detail shows its room.
        Field sent = CreateOrEditMeetActivity.class.getDeclaredField("meetInvite");
        sent.setAccessible(true);
        long meetingId = ((MeetInviteVo) sent.get(first)).getMeetingId();
        MeetRemindDetailActivity.start(manage, meetingId);
        MeetRemindDetailActivity detail = Robolectric.buildActivity(MeetRemindDetailActivity.class,
                shadowOf(manage).getNextStartedActivity()).setup().get();
        // The detail's list puts the meeting itself in row 0, which header reads.
        RecyclerView items = detail.findViewById(R.id.rv_comments);
        waitFor(() -> header(items).endsWith("西厅"));
        // Subject, the time range begin to begin + 3 hours, and the room, one per line.
        assertEquals("立项会\n" + DateUtils.formatDateTime(begin) + " - " + DateUtils.formatDateTime(begin + 3 * 3600000L) + "\n西厅",
                header(items));

        // Edited from its detail, the room row reopens the choice on 西厅 (listed as taken by the
        // meeting's own booking); confirmed again, the meeting keeps its room at the stand-in.
        UserTaps.tap(detail, R.id.edit_tv);
        ShadowActivity.IntentForResult editing = shadowOf(detail).getNextStartedActivityForResult();
        CreateOrEditMeetActivity edit = Robolectric.buildActivity(CreateOrEditMeetActivity.class, editing.intent).setup().get();
        UserTaps.tap(WorkbenchScreens.reveal(edit.findViewById(R.id.address_layout)));
        ShadowActivity.IntentForResult again = shadowOf(edit).getNextStartedActivityForResult();
        ChooseRoomActivity held = Robolectric.buildActivity(ChooseRoomActivity.class, again.intent).setup().get();
        ListView heldList = held.findViewById(com.belrebex.base.R.id.recycler_view);
        // More than one row shows the choice has loaded before it is confirmed without a new pick.
        waitFor(() -> heldList.getVisibility() == View.VISIBLE && heldList.getAdapter().getCount() > 1);
        // Confirmed without tapping a row, so the room already held is what comes back.
        UserTaps.tap(held, R.id.right_tv);
        shadowOf(edit).receiveResult(again.intent, Activity.RESULT_OK, shadowOf(held).getResultIntent());
        assertEquals("西厅", ((TextView) edit.findViewById(R.id.address_tv)).getText().toString());
        UserTaps.tap(edit, R.id.right_tv);
        waitFor(edit::isFinishing);
        MeetRemindDetailActivity.start(manage, meetingId);
        RecyclerView edited = Robolectric.buildActivity(MeetRemindDetailActivity.class,
                shadowOf(manage).getNextStartedActivity()).setup().get().findViewById(R.id.rv_comments);
        waitFor(() -> header(edited).endsWith("西厅"));
        assertTrue(header(edited).endsWith("西厅"));

        CreateOrEditMeetActivity second = editor(manage, begin, "复盘会");
        // Hands the second editor the first editor's choice of 西厅, so both meetings ask for the
        // same room and time.
        shadowOf(second).receiveResult(choose.intent, Activity.RESULT_OK, chosen);
        UserTaps.tap(second, R.id.right_tv);
        waitFor(() -> "会议室已被预订".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("会议室已被预订", ShadowToast.getTextOfLatestToast());
        // A refused meeting keeps its editor open.
        assertFalse(second.isFinishing());

        // Deleting the first meeting from its detail frees its room.
        Field presenter = MeetRemindDetailActivity.class.getDeclaredField("presenter");
        presenter.setAccessible(true);
        Field shown = MeetRemindDetailActivity.class.getDeclaredField("meetInvite");
        shown.setAccessible(true);
        ((MeetInviteDetailPresenter2) presenter.get(detail)).deleteMeet((MeetInviteVo) shown.get(detail));
        waitFor(detail::isFinishing);
        assertTrue(detail.isFinishing());
        // Sent again once the first meeting is gone, the second meeting is accepted.
        UserTaps.tap(second, R.id.right_tv);
        waitFor(second::isFinishing);
        assertTrue(second.isFinishing());
    }

    /** The first row of the meeting's detail: the meeting itself. */
    @SuppressWarnings("unchecked")
    private static String header(RecyclerView items) {
        // Creates and binds a holder for position 0 directly, so the text does not wait on the
        // RecyclerView laying out its rows.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = items.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(items, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        return ((TextView) holder.itemView).getText().toString();
    }

    private static CreateOrEditMeetActivity editor(Activity from, long begin, String subject) {
        // Starts the editor from the given activity with the begin time and 1, then builds it from
        // the intent that start recorded.
        CreateOrEditMeetActivity.start(from, begin, 1);
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        CreateOrEditMeetActivity editor = Robolectric.buildActivity(CreateOrEditMeetActivity.class, intent).setup().get();
        ((TextView) editor.findViewById(R.id.content_et)).setText(subject);
        return editor;
    }

    private static void addRoom(RoomAdminManagerActivity manage, String name, String seats, String devices, int rooms)
            throws Exception {
        // The root's third child holds the name and seat fields, its fourth the devices field and
        // the add button.
        LinearLayout names = (LinearLayout) manage.root.getChildAt(2);
        LinearLayout devicesAndAdd = (LinearLayout) manage.root.getChildAt(3);
        ((EditText) names.getChildAt(0)).setText(name);
        ((EditText) names.getChildAt(1)).setText(seats);
        ((EditText) devicesAndAdd.getChildAt(0)).setText(devices);
        UserTaps.tap(devicesAndAdd.getChildAt(1));
        // `rooms` is the list's total after this addition, not the number added, e.g. 2 for the
        // second room.
        waitFor(() -> manage.list.getCount() == rooms);
        assertEquals(rooms, manage.list.getCount());
    }

    /** Taps the big room: its day opens. */
    private static Intent openDay(RoomIndexActivity index, ListView rooms) {
        // Position 0 is the big room, added first.
        rooms.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult started = shadowOf(index).getNextStartedActivityForResult();
        return started.intent;
    }

    /** Picks 10:00 on the day's screen; what the screen answers. */
    private static Intent pick(ListView hours, Activity day) {
        // Position 10 is the 10:00-11:00 row of the 24.
        hours.performItemClick(null, 10, 10);
        return shadowOf(day).getResultIntent();
    }

    /** Opens the day's screen (kept in opened[at]) and moves it to tomorrow; its hours. */
    private static ListView tomorrow(Intent dayIntent, Activity[] opened, int at) throws Exception {
        OrderRoomActivity day = Robolectric.buildActivity(OrderRoomActivity.class, dayIntent).setup().get();
        opened[at] = day;
        // The content frame's first child is the day screen's layout: child 0 moves to the next
        // day, child 1 lists the hours.
        ViewGroup root = (ViewGroup) ((ViewGroup) day.findViewById(android.R.id.content)).getChildAt(0);
        ListView hours = (ListView) root.getChildAt(1);
        // Waits for all 24 hours of the first day before moving on.
        waitFor(() -> hours.getCount() == 24);
        UserTaps.tap(root.getChildAt(0));
        // The tap moves the day on once; row 10 starting with TOMORROW shows the hours were
        // reloaded for it.
        waitFor(() -> hours.getItemAtPosition(10).toString().startsWith(TOMORROW));
        return hours;
    }
}
