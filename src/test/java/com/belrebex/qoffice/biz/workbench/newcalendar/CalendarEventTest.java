package com.belrebex.qoffice.biz.workbench.newcalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.belrebex.qoffice.biz.workbench.WorkbenchScreens.find;
import static com.belrebex.qoffice.biz.workbench.WorkbenchScreens.confirm;
import static com.belrebex.qoffice.biz.workbench.WorkbenchScreens.idle;
import static com.belrebex.qoffice.biz.workbench.WorkbenchScreens.pick;
import static com.belrebex.qoffice.biz.workbench.WorkbenchScreens.pickTime;
import static com.belrebex.qoffice.biz.workbench.WorkbenchScreens.reveal;
import static com.belrebex.qoffice.biz.workbench.WorkbenchScreens.tapSheet;
import static com.belrebex.qoffice.biz.workbench.WorkbenchScreens.titles;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.base.qoffice.biz.orderroom.model.OrderMemberVo;
import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.core.services.CoreManager;
import com.belrebex.base.core.widget.ProgressDialog;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.UserTaps;
import com.belrebex.qoffice.ShadowStandInBackend;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.biz.meetingroom.ChooseRoomActivity;
import com.belrebex.qoffice.biz.orderphonemeeting.CreateOrEditOrderPhoneActivity;
import com.belrebex.qoffice.biz.orderphonemeeting.local.OrderPhoneManager;
import com.belrebex.qoffice.biz.orderphonemeeting.model.OrderPhoneVo;
import com.belrebex.qoffice.biz.setting.MeTabSettingTest;
import com.belrebex.qoffice.biz.workbench.WorkbenchScreens;
import com.belrebex.qoffice.biz.workbench.main.WorkbenchFragment;
import com.belrebex.qoffice.biz.workbench.meetremind.CreateOrEditMeetActivity;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteVo;
import com.belrebex.qoffice.biz.workbench.model.teamremind.TeamRemindVo;
import com.belrebex.qoffice.biz.workbench.model.main.WorkbenchDetailVo;
import com.belrebex.qoffice.biz.workbench.model.newcalendar.AddressVo;
import com.belrebex.qoffice.biz.workbench.model.newcalendar.CalendarVo;
import com.belrebex.qoffice.biz.workbench.widget.SelectMemberView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import stubs.server.Directory;

/**
 * Calendar events on the schedule tab: made from its add menu, shown on their day with their
 * text and time, opened, edited and deleted, all kept in the account's database. On a phone's
 * screen, where the day view's strip leaves its list room for two rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CalendarEventTest {

    @After
    public void logOut() {
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout(data -> { });
        }
    }

    @Test
    public void twoEventsShowOnTheirDayOneIsEditedAndOneDeleted() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Intent afterLogin = MeTabSettingTest.logIn("13800000151");
        Directory.Org org = directory.addOrg("Plan Co", 1, directory.accounts.get("13800000151"));
        String[] names = {"An", "Bai", "Cao"};
        for (int i = 0; i < names.length; i++) {
            directory.addMember(org, directory.addAccount("1380000092" + i, EncryptUtils.encrypt("secret"), names[i]));
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, afterLogin).setup().get();
        MeTabSettingTest.waitFor(() -> CoreManager.getInstance().getContactManager().getUsersByOrgId(org.orgId).size() == 4);
        UserTaps.tap(main, R.id.tab_agenda);
        idle();
        // The location for the weather is not allowed: the loading shown for it closes again.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        WorkbenchFragment tab = find(main, WorkbenchFragment.class);
        ListView list = tab.getView().findViewById(R.id.lv_workbench);

        // An empty content is refused on the create screen.
        tab.onAddMenuSelected(R.string.add_calendar);
        ShadowActivity.IntentForResult empty = shadowOf(main).getNextStartedActivityForResult();
        CreateOrEditCalendarActivity refused = Robolectric.buildActivity(CreateOrEditCalendarActivity.class, empty.intent).setup().get();
        UserTaps.tap(refused, R.id.right_tv);
        assertTrue(!refused.isFinishing());

        // The first begins half an hour after the picked hour, at a place, with a member, all
        // set from the editor's rows.
        tab.onAddMenuSelected(R.string.add_calendar);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        CreateOrEditCalendarActivity screen = Robolectric.buildActivity(CreateOrEditCalendarActivity.class, started.intent).setup().get();
        UserTaps.type(screen.findViewById(R.id.content_et), "评审 A");
        long begin = ((CalendarVo) started.intent.getSerializableExtra("calendarVo")).getBeginTime() + 30 * 60 * 1000L;
        UserTaps.tap(reveal(screen.findViewById(R.id.start_time_layout)));
        pickTime(begin);
        UserTaps.tap(reveal(screen.findViewById(R.id.hide_tv)));
        UserTaps.tap(reveal(screen.findViewById(R.id.location_layout)));
        ShadowActivity.IntentForResult place = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(SelectAddressActivity.class.getName(), place.intent.getComponent().getClassName());
        Intent picked = new Intent();
        IntentWrapper.putExtra(picked, "addressVo", new AddressVo(116.4, 39.9, "三号会议室", "北京"));
        shadowOf(screen).receiveResult(place.intent, Activity.RESULT_OK, picked);
        // Two members ticked in the row's picker; reopened on them, both show ticked, a finger
        // unticks Bai and ticks Cao; its strip shows both picks, and its answer holds An and Cao.
        tickMembers(screen, "An", "Bai");
        SelectPersonActivity reopened = tickMembers(screen, "Bai", "Cao");
        assertFalse(((CheckedTextView) MeTabSettingTest.childShowing(reopened.findViewById(R.id.listview), "Bai")).isChecked());
        assertEquals(2, ((ViewGroup) reopened.findViewById(com.belrebex.base.R.id.recycler_view)).getChildCount());
        assertEquals(List.of("An", "Cao"), names(((SelectMemberView) screen.findViewById(R.id.select_member_view)).getSelectMember()));
        assertTrue(screen.findViewById(R.id.member2_avatar_view).isShown() && !screen.findViewById(R.id.member3_avatar_view).isShown());
        UserTaps.tap(reveal(screen.findViewById(R.id.member_tag_tv)));
        assertEquals(SelectPersonActivity.class.getName(), shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
        UserTaps.type(screen.findViewById(R.id.desc_et), "带上样机");
        UserTaps.tap(screen, R.id.right_tv);
        MeTabSettingTest.waitFor(screen::isFinishing);
        assertEquals(begin, shadowOf(screen).getResultIntent().getLongExtra("createTime", 0));
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        idle();
        create(main, tab, "评审 B", 0);
        MeTabSettingTest.waitFor(() -> titles(list).size() == 2);
        assertEquals(List.of("评审 A", "评审 B"), sorted(titles(list)));
        String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(begin);
        assertEquals(time, ((TextView) list.getAdapter().getView(titles(list).indexOf("评审 A"), null, list).findViewById(R.id.txt_time)).getText().toString());

        // The first event opens in its detail and is edited from its menu.
        UserTaps.tapRow(list, WorkbenchScreens.settledRow(list, "评审 A"));
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        CalendarDetailActivity detail = Robolectric.buildActivity(CalendarDetailActivity.class, open.intent).setup().get();
        MeTabSettingTest.waitFor(() -> "评审 A".contentEquals(((TextView) detail.findViewById(R.id.content_tv)).getText()));
        assertEquals("三号会议室", ((TextView) detail.findViewById(R.id.address_tv)).getText().toString());
        assertEquals("带上样机", ((TextView) detail.findViewById(R.id.desc_tv)).getText().toString());
        assertTrue(MeTabSettingTest.childShowing(detail.findViewById(R.id.member_layout), "An、Cao") != null);
        UserTaps.tap(detail, R.id.more_fi);
        pick(0);
        ShadowActivity.IntentForResult editIntent = shadowOf(detail).getNextStartedActivityForResult();
        CreateOrEditCalendarActivity edit = Robolectric.buildActivity(CreateOrEditCalendarActivity.class, editIntent.intent).setup().get();
        UserTaps.type(edit.findViewById(R.id.content_et), "评审 A 改期");
        UserTaps.tap(edit, R.id.right_tv);
        confirm();
        MeTabSettingTest.waitFor(edit::isFinishing);
        shadowOf(detail).receiveResult(editIntent.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        MeTabSettingTest.waitFor(() -> "评审 A 改期".contentEquals(((TextView) detail.findViewById(R.id.content_tv)).getText()));
        shadowOf(main).receiveResult(open.intent, shadowOf(detail).getResultCode(), new Intent());
        MeTabSettingTest.waitFor(() -> titles(list).contains("评审 A 改期"));
        assertEquals(List.of("评审 A 改期", "评审 B"), sorted(titles(list)));

        // The second is deleted from the list.
        int second = list.getPositionForView(MeTabSettingTest.childShowing(list, "评审 B"));
        list.getOnItemLongClickListener().onItemLongClick(list, null, second, list.getAdapter().getItemId(second));
        pick(0);
        confirm();
        MeTabSettingTest.waitFor(() -> titles(list).size() == 1);
        assertEquals(List.of("评审 A 改期"), titles(list));
    }

    /**
     * A schedule tab opened afresh shows its strip's date row and three entry rows, its dates
     * past the time column under their names. Each day's entries count in the row of their time
     * of day, beside its band (上午, 下午, 晚上), and a tap on a count shows that day's list at the
     * row's first entry. In the month view the dates start at the left. On the default screen,
     * where the day list scrolls.
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void theDatesStartUnderTheirNamesInTheDayAndMonthViews() throws Exception {
        Intent afterLogin = MeTabSettingTest.logIn("13800000154");
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class, afterLogin).setup();
        UserTaps.tap(first.get(), R.id.tab_agenda);
        idle();
        float dates = first.get().getResources().getDimension(R.dimen.calendar_week_date_height);
        View firstStrip = shownPage(first.get().findViewById(R.id.calendar_viewpager));
        // Tomorrow's date is tapped: schedules at 09:00, 10:30, 14:00 and 20:00 and a meeting at 11:00.
        touch(first.get(), firstStrip, firstStrip.getWidth() / 7f * 1.5f, dates / 2);
        WorkbenchFragment firstTab = find(first.get(), WorkbenchFragment.class);
        create(first.get(), firstTab, "晨会", tomorrowAt(9, 0));
        create(first.get(), firstTab, "周报", tomorrowAt(10, 30));
        create(first.get(), firstTab, "评审", tomorrowAt(14, 0));
        create(first.get(), firstTab, "晚餐", tomorrowAt(20, 0));
        ShadowActivity.IntentForResult started = fromAddMenu(first.get(), "会议邀请");
        CreateOrEditMeetActivity meeting = Robolectric.buildActivity(CreateOrEditMeetActivity.class, started.intent).setup().get();
        ((TextView) meeting.findViewById(R.id.content_et)).setText("预算会");
        UserTaps.tap(reveal(meeting.findViewById(R.id.address_layout)));
        ShadowActivity.IntentForResult choose = shadowOf(meeting).getNextStartedActivityForResult();
        assertEquals(ChooseRoomActivity.class.getName(), choose.intent.getComponent().getClassName());
        shadowOf(meeting).receiveResult(choose.intent, Activity.RESULT_OK, new Intent().putExtra("addressString", "")
                .putExtra("beginTime", tomorrowAt(11, 0)).putExtra("endTime", tomorrowAt(12, 0)));
        UserTaps.tap(meeting, R.id.right_tv);
        MeTabSettingTest.waitFor(meeting::isFinishing);
        shadowOf(first.get()).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(meeting).getResultIntent());
        idle();
        first.pause().stop().destroy();

        // A new main screen's schedule tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, afterLogin).setup().get();
        UserTaps.tap(main, R.id.tab_agenda);
        idle();
        ListView list = find(main, WorkbenchFragment.class).getView().findViewById(R.id.lv_workbench);
        View strip = shownPage(main.findViewById(R.id.calendar_viewpager));
        float cell = strip.getWidth() / 7f;
        float entries = main.getResources().getDimension(R.dimen.calendar_week_item_height);
        // All five of tomorrow's entries counted (the meeting's list can come after the schedules').
        MeTabSettingTest.waitFor(() -> drawn(strip).stream().filter(ink -> ink[0] != null && (float) ink[2] > dates)
                .mapToInt(ink -> Integer.parseInt(String.valueOf(ink[0]))).sum() == 5);

        // The bands stand beside the strip's three entry rows, under its date row.
        int[] at = new int[2];
        strip.getLocationInWindow(at);
        float stripTop = at[1];
        View bands = main.findViewById(R.id.calendar_day_title_view);
        bands.getLocationInWindow(at);
        List<float[]> bandRows = new ArrayList<>();
        List<String> bandNames = new ArrayList<>();
        for (Object[] ink : drawn(bands)) {
            if (ink[0] == null) {
                bandRows.add(new float[]{at[1] + (float) ink[1], at[1] + (float) ink[2]});
                bandNames.add("");
            } else {
                bandNames.set(bandNames.size() - 1, bandNames.get(bandNames.size() - 1) + ink[0]);
            }
        }
        assertEquals(List.of("上午", "下午", "晚上"), bandNames);
        for (int row = 0; row < 3; row++) {
            assertEquals(stripTop + dates + entries * row, bandRows.get(row)[0], 1);
            assertEquals(stripTop + dates + entries * (row + 1), bandRows.get(row)[1], 1);
        }
        // Tomorrow's counts stand in the strip's shown entry rows, each beside its band.
        List<String> counts = new ArrayList<>();
        List<float[]> places = new ArrayList<>();
        for (Object[] ink : drawn(strip)) {
            float y = (float) ink[2];
            if (ink[0] != null && y > dates) {
                assertTrue(y < strip.getHeight());
                for (int row = 0; row < 3; row++) {
                    if (bandRows.get(row)[0] < stripTop + y && stripTop + y < bandRows.get(row)[1]) {
                        counts.add((int) ((float) ink[1] / cell) + ":" + bandNames.get(row) + ":" + ink[0]);
                        places.add(new float[]{(float) ink[1], y});
                    }
                }
            }
        }
        assertEquals(List.of("1:上午:3", "1:下午:1", "1:晚上:1"), counts);

        // A tap on 下午's count shows tomorrow's list at its first afternoon entry.
        touch(main, strip, places.get(1)[0], places.get(1)[1]);
        MeTabSettingTest.waitFor(() -> !titles(list).isEmpty() && titles(list).get(0).equals("评审"));
        assertEquals("评审", titles(list).get(0));
        assertEquals("14:00", ((TextView) list.getChildAt(0).findViewById(R.id.txt_time)).getText().toString());
        // Then + → 日程 starts the new schedule in the tapped band: 下午 (1), and after a tap on 晚上's count, 晚上 (2).
        assertEquals(1, band(fromAddMenu(main, "日程")));
        touch(main, strip, places.get(2)[0], places.get(2)[1]);
        assertEquals(2, band(fromAddMenu(main, "日程")));

        Object container = main.getSupportFragmentManager().findFragmentByTag("agenda");
        int column = main.getResources().getDimensionPixelSize(R.dimen.calendar_time_width);
        UserTaps.tap(main, R.id.view_switch);
        tapSheet(container, "calendarPopup", main.getString(R.string.wb_view_month));
        idle();
        assertEquals(left(main, R.id.calendar_header), left(main, R.id.calendar_viewpager));
        UserTaps.tap(main, R.id.view_switch);
        tapSheet(container, "calendarPopup", main.getString(R.string.wb_view_day));
        idle();
        assertTrue(bands.isShown());
        assertEquals(left(main, R.id.calendar_header) + column, left(main, R.id.calendar_viewpager));
        // The week view, switched to from the day view, shows its list with no band column beside it.
        UserTaps.tap(main, R.id.view_switch);
        tapSheet(container, "calendarPopup", main.getString(R.string.wb_view_week));
        idle();
        assertFalse(bands.isShown());
    }

    private static long tomorrowAt(int hour, int minute) {
        Calendar time = Calendar.getInstance();
        time.add(Calendar.DATE, 1);
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        return time.getTimeInMillis();
    }

    /** The pager's page that the screen shows. */
    public static View shownPage(ViewGroup pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }

    /** A finger's tap at (x, y) of the view, once the screen has drawn it, through the screen's window. */
    public static void touch(Activity screen, View view, float x, float y) {
        drawn(view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + x, at[1] + y, 0));
        }
        idle();
    }

    /** What a view draws: each text with its x and baseline, each rectangle (no text) with its top and bottom. */
    private static List<Object[]> drawn(View view) {
        List<Object[]> ink = new ArrayList<>();
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                ink.add(new Object[]{text, x, y});
            }

            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                ink.add(new Object[]{null, top, bottom});
            }
        });
        return ink;
    }

    private static int left(Activity screen, int id) {
        int[] at = new int[2];
        screen.findViewById(id).getLocationInWindow(at);
        return at[0];
    }

    /** A place typed into the place search is handed back as it was typed; 删除 clears the box. */
    @Test
    public void aTypedPlaceIsHandedBackFromTheSearch() {
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        SearchAddressActivity.start(host.get(), "010", 30000);
        SearchAddressActivity search = Robolectric.buildActivity(SearchAddressActivity.class,
                shadowOf(host.get()).getNextStartedActivityForResult().intent).setup().get();
        TextView box = search.findViewById(R.id.et_search);
        box.setText("三号楼");
        UserTaps.tap(search, R.id.img_delete);
        assertEquals("", box.getText().toString());
        box.setText("三号会议室");
        UserTaps.tap(search, R.id.input_layout);
        assertTrue(search.isFinishing());
        AddressVo typed = IntentWrapper.<AddressVo>getExtra(shadowOf(search).getResultIntent(), "addressVo");
        assertEquals("三号会议室", typed.getTitle());
    }

    /** The meeting and team-remind items open their screens for a result, at the picked time. */
    @Test
    public void theAddMenuOpensMeetingsAndTeamRemindsForTheirResults() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, MeTabSettingTest.logIn("13800000153")).setup().get();
        UserTaps.tap(main, R.id.tab_agenda);
        idle();
        WorkbenchFragment tab = find(main, WorkbenchFragment.class);
        tab.onAddMenuSelected(R.string.add_meeting);
        ShadowActivity.IntentForResult meeting = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(10005, meeting.requestCode);
        CreateOrEditMeetActivity meet = Robolectric.buildActivity(CreateOrEditMeetActivity.class, meeting.intent).setup().get();
        long begin = meeting.intent.getLongExtra("createTime", 0);
        assertTrue(begin > System.currentTimeMillis());
        assertEquals(begin, ((MeetInviteVo) getField(meet, "meetInvite")).getBeginTime());

        tab.onAddMenuSelected(R.string.add_team_remind);
        ShadowActivity.IntentForResult remind = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(10006, remind.requestCode);
        TeamRemindVo vo = (TeamRemindVo) remind.intent.getSerializableExtra("remindVo");
        assertEquals(begin, vo.getSendTime());
    }

    /** An order phone meeting shows on its day; the tab deletes it, from its owner too, only once it is cancelled. */
    @Test
    public void anOrderPhoneMeetingShowsOnTheTabAndIsDeletedOnceCancelled() throws Exception {
        Directory.Account guest = ShadowStandInBackend.server().directory.addAccount("13800000296", EncryptUtils.encrypt("secret"), "Guest");
        Intent afterLogin = MeTabSettingTest.logIn("13800000295");
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Org org = directory.addOrg("Order Co", 1, directory.accounts.get("13800000295"));
        directory.addMember(org, guest);
        ShadowStandInBackend.server().phoneMeetings.leftMinutes.put(org.orgId, 60);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, afterLogin).setup().get();
        AccountManager.getInstance().setCurrentOrgId(org.orgId);
        OrderMemberVo invitee = new OrderMemberVo();
        invitee.setUid(guest.uid);
        invitee.setName(guest.name);
        invitee.setMobile(guest.mobile);
        OrderPhoneVo booking = new OrderPhoneVo();
        booking.setSubject("电话周会");
        booking.setBeginTime(System.currentTimeMillis() + 10 * 60 * 1000L);
        booking.setMembers(new ArrayList<>(List.of(invitee)));
        Activity create = Robolectric.buildActivity(CreateOrEditOrderPhoneActivity.class, new Intent(main, CreateOrEditOrderPhoneActivity.class)
                .putExtra("type", 1).putExtra("orderPhoneVo", booking)).setup().get();
        UserTaps.tap(create, R.id.confirm_tv);
        MeTabSettingTest.waitFor(create::isFinishing);
        assertEquals(1, ShadowStandInBackend.server().orderPhoneMeetings.orders.size());
        UserTaps.tap(main, R.id.tab_agenda);
        idle();
        WorkbenchFragment tab = find(main, WorkbenchFragment.class);
        ListView list = tab.getView().findViewById(R.id.lv_workbench);
        MeTabSettingTest.waitFor(() -> titles(list).contains("电话周会"));

        // A coming one that is not cancelled stays, with the tip to cancel it first.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        pick(0);
        assertEquals(main.getString(R.string.delete_team_remind_tips), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("电话周会"), titles(list));

        booking.setOrderId(((WorkbenchDetailVo) list.getAdapter().getItem(0)).getBid());
        OrderPhoneManager.getInstance().cancelOrder(booking).blockingAwait();
        tab.onRefresh();
        MeTabSettingTest.waitFor(() -> list.getAdapter().getCount() == 1 && ((WorkbenchDetailVo) list.getAdapter().getItem(0)).getCancelStatus() == 1);
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        pick(0);
        confirm();
        MeTabSettingTest.waitFor(() -> titles(list).isEmpty());
        assertTrue(ShadowStandInBackend.server().orderPhoneMeetings.orders.isEmpty());
    }

    /** A whole-day event whose start is picked past its end is refused, and its start stays. */
    @Test
    public void aWholeDayStartPickedPastItsEndIsRefused() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, MeTabSettingTest.logIn("13877966001")).setup().get();
        UserTaps.tap(main, R.id.tab_agenda);
        idle();
        CreateOrEditCalendarActivity screen = Robolectric.buildActivity(CreateOrEditCalendarActivity.class, fromAddMenu(main, "日程").intent).setup().get();
        UserTaps.tap(reveal(screen.findViewById(R.id.whole_day_sbtn)));
        TextView start = screen.findViewById(R.id.start_time_tv);
        String shown = start.getText().toString();
        UserTaps.tap(reveal(screen.findViewById(R.id.start_time_layout)));
        pickTime(tomorrowAt(0, 0) + 2 * 24 * 3600 * 1000L);
        assertEquals(screen.getString(R.string.end_time_smaller), ShadowToast.getTextOfLatestToast());
        assertEquals(shown, start.getText().toString());
    }

    /** A whole-day event's end picker opens on its end day: confirmed as it opens, the end stays. */
    @Test
    public void aWholeDayEndPickerOpensOnTheEnd() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, MeTabSettingTest.logIn("13877972001")).setup().get();
        UserTaps.tap(main, R.id.tab_agenda);
        idle();
        CreateOrEditCalendarActivity screen = Robolectric.buildActivity(CreateOrEditCalendarActivity.class, fromAddMenu(main, "日程").intent).setup().get();
        // A start late tomorrow pushes the end into the day after.
        UserTaps.tap(reveal(screen.findViewById(R.id.start_time_layout)));
        pickTime(tomorrowAt(23, 0));
        UserTaps.tap(reveal(screen.findViewById(R.id.whole_day_sbtn)));
        TextView end = screen.findViewById(R.id.end_time_tv);
        String shown = end.getText().toString();
        UserTaps.tap(reveal(screen.findViewById(R.id.end_time_layout)));
        WorkbenchScreens.confirmPicker();
        assertEquals(shown, end.getText().toString());
    }

    /** A tap on another day's 上午 row of the day view's strip shows that weekday's word under its empty list. */
    @Test
    public void anotherDayOfTheStripShowsItsWeekdaysWord() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, MeTabSettingTest.logIn("13877966002")).setup().get();
        UserTaps.tap(main, R.id.tab_agenda);
        idle();
        View strip = shownPage(main.findViewById(R.id.calendar_viewpager));
        touch(main, strip, strip.getWidth() / 7f * 1.5f, main.getResources().getDimension(R.dimen.calendar_week_date_height)
                + main.getResources().getDimension(R.dimen.calendar_week_item_height) / 2);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        String word = main.getResources().getStringArray(R.array.schedule_intro)[(tomorrow.get(Calendar.DAY_OF_WEEK) + 5) % 7];
        assertEquals(word, ((TextView) main.findViewById(R.id.tv_empty_desc)).getText().toString());
    }

    private static Object getField(Object target, String name) throws Exception {
        java.lang.reflect.Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    /** Writes a schedule from the tab's floating add button and its menu's 日程, beginning at begin (0: as the menu gives). */
    private static long create(MainActivity main, WorkbenchFragment tab, String content, long begin) throws Exception {
        ShadowActivity.IntentForResult started = fromAddMenu(main, "日程");
        CreateOrEditCalendarActivity screen = Robolectric.buildActivity(CreateOrEditCalendarActivity.class, started.intent).setup().get();
        UserTaps.type(screen.findViewById(R.id.content_et), content);
        if (begin > 0) {
            UserTaps.tap(reveal(screen.findViewById(R.id.start_time_layout)));
            pickTime(begin);
        }
        UserTaps.tap(screen, R.id.right_tv);
        MeTabSettingTest.waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, result);
        idle();
        return result.getLongExtra("createTime", 0);
    }

    /** The band (0 上午, 1 下午 from 12:00, 2 晚上 from 18:00) of the start the schedule editor opens with. */
    private static int band(ShadowActivity.IntentForResult editor) {
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(((CalendarVo) editor.intent.getSerializableExtra("calendarVo")).getBeginTime());
        int hour = start.get(Calendar.HOUR_OF_DAY);
        return hour < 12 ? 0 : hour < 18 ? 1 : 2;
    }

    /** Taps the tab's floating add button and its menu's item; the screen it starts for its result. */
    private static ShadowActivity.IntentForResult fromAddMenu(MainActivity main, String item) {
        UserTaps.tap(main, R.id.fab_add);
        ViewGroup menu = (ViewGroup) MeTabSettingTest.childShowing(main.findViewById(R.id.float_action_layout), item);
        UserTaps.tap(MeTabSettingTest.childShowing(menu, item));
        return shadowOf(main).getNextStartedActivityForResult();
    }

    /**
     * A finger on the editor's 选择人员 row; in the picker it starts, on the organisation's page,
     * a finger on each named row, then 确定. The picker's answer goes back to the editor.
     */
    private static SelectPersonActivity tickMembers(CreateOrEditCalendarActivity editor, String... names) throws Exception {
        UserTaps.tap(reveal(editor.findViewById(R.id.select_member_view)));
        Intent opened = shadowOf(editor).getNextStartedActivityForResult().intent;
        SelectPersonActivity picker = (SelectPersonActivity) Robolectric.buildActivity(
                Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened).setup().get();
        MeTabSettingTest.waitFor(() -> picker.findViewById(R.id.company_item_layout) != null);
        UserTaps.tap(picker.findViewById(R.id.company_item_layout));
        ListView people = picker.findViewById(R.id.listview);
        for (String name : names) {
            MeTabSettingTest.waitFor(() -> MeTabSettingTest.childShowing(people, name) != null);
            UserTaps.tapRow(people, MeTabSettingTest.childShowing(people, name));
        }
        UserTaps.tap(picker.findViewById(R.id.btn_confirm));
        shadowOf(editor).receiveResult(opened, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
        return picker;
    }

    private static List<String> names(List<UserVo> users) {
        List<String> names = new ArrayList<>();
        users.forEach(user -> names.add(user.name));
        return names;
    }

    private static List<String> sorted(List<String> titles) {
        List<String> copy = new ArrayList<>(titles);
        copy.sort(null);
        return copy;
    }

}
