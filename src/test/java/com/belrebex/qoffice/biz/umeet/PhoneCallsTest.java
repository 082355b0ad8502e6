package com.belrebex.qoffice.biz.umeet;

import static com.belrebex.qoffice.biz.setting.MeTabSettingTest.logIn;
import static com.belrebex.qoffice.biz.setting.MeTabSettingTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.core.services.CoreManager;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.ShadowStandInBackend;
import com.belrebex.qoffice.UserTaps;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.orderphonemeeting.CommonMembersStatusActivity;
import com.belrebex.qoffice.biz.orderphonemeeting.CreateOrEditOrderPhoneActivity;
import com.belrebex.qoffice.biz.orderphonemeeting.OrderPhoneDetailActivity;
import com.belrebex.qoffice.biz.orderphonemeeting.OrderPhoneListActivity;
import com.belrebex.qoffice.biz.orderphonemeeting.model.OrderPhoneVo;
import com.belrebex.qoffice.biz.setting.MeTabSettingTest;
import com.belrebex.qoffice.biz.umeet.data.impl.PhoneMeetingRepository;
import com.belrebex.qoffice.biz.umeet.model.PhoneMemberVo;
import com.belrebex.qoffice.biz.workbench.WorkbenchScreens;

import com.belrebex.base.core.widget.designtablayout.TabLayout;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.timepicker.PickerDataUtil;
import com.belrebex.base.core.widget.timepicker.PickerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.Directory;
import stubs.server.PhoneMeetingService;

/**
 * Phone calls paid by the organisation: the member check before a meeting, a business call and
 * the call records it leaves, against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneCallsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Directory directory = ShadowStandInBackend.server().directory;
    private Activity main;

    @After
    public void logOut() {
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout(data -> { });
        }
    }

    /** Logs in a new account of a new organisation with the given meeting minutes and further colleagues; returns a colleague. */
    private Directory.Account colleagueOf(String phone, int minutes, Directory.Account... others) throws Exception {
        android.content.Intent afterLogin = logIn(phone);
        Directory.Org org = directory.addOrg("Call Co " + phone, 1, directory.accounts.get(phone));
        Directory.Account colleague = directory.addAccount(phone.substring(0, 10) + "9", EncryptUtils.encrypt("secret"), "Colleague");
        directory.addMember(org, colleague);
        for (Directory.Account other : others) directory.addMember(org, other);
        ShadowStandInBackend.server().phoneMeetings.leftMinutes.put(org.orgId, minutes);
        main = Robolectric.buildActivity(com.belrebex.qoffice.biz.main.MainActivity.class, afterLogin).setup().get();
        // The app's own sync makes the new organisation the current one, then stores its members:
        // the call picker looks the colleague up there, and one not found is no colleague to it.
        waitLonger(() -> AccountManager.getInstance().getCurrentOrgId() == org.orgId
                && !CoreManager.getInstance().getContactManager().getUsersByUid(Long.parseLong(colleague.uid)).isEmpty());
        shadowOf(app).clearNextStartedActivities();
        return colleague;
    }

    private static PhoneMemberVo member(Directory.Account account) {
        PhoneMemberVo member = new PhoneMemberVo();
        member.setUserId(account.uid);
        member.setName(account.name);
        member.setPhone(account.mobile);
        return member;
    }

    /**
     * The call picker opened with the colleagues (the user takes the first place), once its member
     * check has enabled the calls paid by the organisation.
     */
    private Activity picker(Directory.Account... colleagues) throws Exception {
        List<PhoneMemberVo> members = new ArrayList<>();
        for (Directory.Account colleague : colleagues) members.add(member(colleague));
        PhoneSelectActivity.startWithMemberList(main, members);
        Activity select = Robolectric.buildActivity(PhoneSelectActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TextView groupCall = select.findViewById(R.id.group_call_tv);
        int enabled = select.getResources().getColor(R.color.c_gray4);
        waitFor(() -> groupCall.getCurrentTextColor() == enabled);
        return select;
    }

    private static int shown(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) return 0;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return 1;
        int n = 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) n += shown(((ViewGroup) view).getChildAt(i), text);
        }
        return n;
    }

    /** The member actions' host button, which says the given word. */
    private static TextView hostAction(String word) {
        TextView host = ShadowDialog.getLatestDialog().findViewById(R.id.host_tv);
        assertEquals(word, host.getText().toString());
        return host;
    }

    /** Whether the grid's cell shows the host icon. */
    private static boolean hostIcon(View cell) {
        android.widget.ImageView role = cell == null ? null : cell.findViewById(R.id.member_role_iv);
        return role != null && role.isShown() && shadowOf(role.getDrawable()).getCreatedFromResId() == R.drawable.dfth_thmb_zcr;
    }

    /** How many of the list's rows, each bound as the list binds it, show the text. */
    private static int rowsShowing(RecyclerView view, String text) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = view.getAdapter();
        int n = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(view, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            if (shown(row.itemView, text) > 0) n++;
        }
        return n;
    }

    @Test
    public void theMemberCheckMarksWhoIsNoColleague() throws Exception {
        Directory.Account colleague = colleagueOf("13800001231", 60);
        Directory.Account stranger = directory.addAccount("13800001238", EncryptUtils.encrypt("x"), "Stranger");
        List<PhoneMemberVo> members = new ArrayList<>();
        members.add(member(colleague));
        members.add(member(stranger));
        PhoneSelectActivity.startWithMemberList(main, members);
        Activity select = Robolectric.buildActivity(PhoneSelectActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        String notColleague = app.getString(R.string.phone_not_colleague);
        View root = select.getWindow().getDecorView();
        waitFor(() -> shown(root, notColleague) == 1);
        assertEquals(1, shown(root, notColleague));
    }

    @Test
    public void aBusinessCallReachesTheServerAndIsListedInTheCallRecords() throws Exception {
        Directory.Account colleague = colleagueOf("13800001241", 60);
        Activity select = picker(colleague);
        UserTaps.tap(select, R.id.business_call_layout);
        Activity call = Robolectric.buildActivity(SinglePhoneCallActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        PhoneMeetingService meetings = ShadowStandInBackend.server().phoneMeetings;
        waitFor(() -> meetings.meetings.values().stream().anyMatch(m -> m.members.containsKey(colleague.mobile)));
        PhoneMeetingService.Meeting meeting = meetings.meetings.values().stream()
                .filter(m -> m.members.containsKey(colleague.mobile)).findFirst().get();
        assertTrue(meeting.business);
        assertTrue(!call.isFinishing());

        PhoneRecordsActivity.start(main);
        Activity records = Robolectric.buildActivity(PhoneRecordsActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The stand-in tells the app of the new record; the screen lists it once it is stored.
        RecyclerView list = records.findViewById(R.id.recycler_view);
        waitFor(() -> rowsShowing(list, colleague.name) > 0);
        assertEquals(1, rowsShowing(list, colleague.name));

        // Its call button offers the dial pad.
        UserTaps.tap(records, R.id.call_layout);
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        View dial = MeTabSettingTest.childShowing(choices, app.getString(R.string.phone_dail));
        assertTrue(dial.isShown());
        choices.performItemClick(dial, choices.indexOfChild(dial), choices.indexOfChild(dial));
        android.content.Intent dialling = shadowOf(app).getNextStartedActivity();
        assertEquals(PhoneDailActivity.class.getName(), dialling.getComponent().getClassName());

        // The pad's keys dial the colleague's number (a wrong last digit taken back with 删除); the
        // screen shows it and the colleague it belongs to, and 拨打 calls it and files the call.
        Activity pad = Robolectric.buildActivity(PhoneDailActivity.class, dialling).setup().get();
        GridView keys = pad.findViewById(R.id.gv_dial);
        for (char key : (colleague.mobile + "7").toCharArray()) {
            UserTaps.tapRow(keys, MeTabSettingTest.childShowing(keys, String.valueOf(key)));
        }
        UserTaps.tapRow(keys, MeTabSettingTest.childShowing(keys, app.getString(R.string.phone_delete)));
        assertEquals(colleague.mobile, ((TextView) pad.findViewById(R.id.edt_phone_number)).getText().toString());
        ListView matches = pad.findViewById(R.id.lv_record);
        waitFor(() -> MeTabSettingTest.childShowing(matches, colleague.name) != null);
        stubs.server.UserCallRecordService.Book book = ShadowStandInBackend.server().callRecords.books
                .computeIfAbsent(AccountManager.getInstance().getUserId(), uid -> new stubs.server.UserCallRecordService.Book());
        int filed = book.records.size();
        shadowOf(app).grantPermissions(android.Manifest.permission.CALL_PHONE, android.Manifest.permission.READ_PHONE_STATE);
        UserTaps.tap(pad, R.id.fiw_call);
        android.content.Intent calling = shadowOf(app).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_CALL, calling.getAction());
        assertEquals("tel:" + colleague.mobile, calling.getDataString());
        waitFor(() -> book.records.size() == filed + 1);
        assertEquals(filed + 1, book.records.size());
        assertTrue(book.records.get(filed).getMeetingUser().stream()
                .anyMatch(u -> colleague.mobile.equals(u.getMobile()) && colleague.name.equals(u.getUsername())));

        // Offline, deleting the ticked record says so and takes the progress away; online, it
        // deletes it.
        android.net.ConnectivityManager connectivity = app.getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        UserTaps.tap(records, R.id.delete_mode_fi);
        UserTaps.tap(MeTabSettingTest.childShowing(list, colleague.name));
        UserTaps.tap(records, R.id.delete_tv);
        String failed = app.getString(R.string.net_error);
        waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        UserTaps.tap(records, R.id.delete_tv);
        String deleted = app.getString(R.string.delete_success);
        waitFor(() -> deleted.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rowsShowing(list, colleague.name));
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aGroupCallFromThePickerCreatesTheMeetingAndHangingUpEndsIt() throws Exception {
        Directory.Account sierra = directory.addAccount("13867000001", EncryptUtils.encrypt("secret"), "Sierra");
        Directory.Account tango = directory.addAccount("13868000001", EncryptUtils.encrypt("secret"), "Tango");
        Directory.Account colleague = colleagueOf("13800001271", 60, sierra, tango);
        // The host plays no sound files: its media player is given the hint sound's length.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        Activity select = picker(colleague, sierra);
        UserTaps.tap(select, R.id.group_call_layout);
        Activity call = Robolectric.buildActivity(GroupPhoneCallActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The call goes out after the 3 s of its hint sound.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        PhoneMeetingService meetings = ShadowStandInBackend.server().phoneMeetings;
        waitFor(() -> meetings.meetings.values().stream().anyMatch(m -> m.members.containsKey(colleague.mobile)));
        PhoneMeetingService.Meeting meeting = meetings.meetings.values().stream()
                .filter(m -> m.members.containsKey(colleague.mobile)).findFirst().get();
        assertTrue(!meeting.business);
        assertEquals(3, meeting.members.size());

        // Once the call has connected (its notification shows), the grid keeps both callees beside
        // 邀请. Sierra and the user answer their phones; a finger on Sierra's cell opens its actions,
        // whose mute reaches the stand-in.
        android.app.NotificationManager notes = app.getSystemService(android.app.NotificationManager.class);
        waitFor(() -> !shadowOf(notes).getAllNotifications().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) ((ViewGroup) call.findViewById(R.id.viewpager)).getChildAt(0);
        assertEquals(3, grid.getChildCount());
        meetings.answer(meeting, sierra.mobile);
        meetings.answer(meeting, "13800001271");
        waitFor(() -> MeTabSettingTest.childShowing(grid, app.getString(R.string.ringing)) != null);
        assertEquals(1, shown(MeTabSettingTest.childShowing(grid, colleague.name), app.getString(R.string.ringing)));
        UserTaps.fingerTap(MeTabSettingTest.childShowing(grid, sierra.name));
        TextView mute = ShadowDialog.getLatestDialog().findViewById(R.id.mute_tv);
        UserTaps.tap(mute);
        waitFor(() -> meeting.members.get(sierra.mobile).getIsForbidden());
        assertTrue(meeting.members.get(sierra.mobile).getIsForbidden());

        // The colleague answers too, and 设为主持人 on his cell makes him host. 挂断 on his cell hangs
        // him up at the stand-in: his cell shows him left, at the end of the grid, and offers
        // 加入会议, which calls him again; Sierra's cell stays as it was.
        meetings.answer(meeting, colleague.mobile);
        waitFor(() -> shown(MeTabSettingTest.childShowing(grid, colleague.name), app.getString(R.string.ringing)) == 0);
        UserTaps.fingerTap(MeTabSettingTest.childShowing(grid, colleague.name));
        UserTaps.tap(hostAction("设为主持人"));
        waitFor(() -> hostIcon(MeTabSettingTest.childShowing(grid, colleague.name)));
        assertEquals(2, meeting.members.get(colleague.mobile).getRole());
        UserTaps.fingerTap(MeTabSettingTest.childShowing(grid, colleague.name));
        TextView hangUp = ShadowDialog.getLatestDialog().findViewById(R.id.hangup_or_invite_tv);
        assertEquals("挂断", hangUp.getText().toString());
        UserTaps.tap(hangUp);
        String left = app.getString(R.string.call_over);
        waitFor(() -> shown(MeTabSettingTest.childShowing(grid, colleague.name), left) == 1);
        assertEquals(1, shown(MeTabSettingTest.childShowing(grid, colleague.name), left));
        assertEquals(grid.getChildAt(2), MeTabSettingTest.childShowing(grid, colleague.name));
        assertEquals(0, shown(MeTabSettingTest.childShowing(grid, sierra.name), left) + shown(MeTabSettingTest.childShowing(grid, sierra.name), app.getString(R.string.ringing)));
        UserTaps.fingerTap(MeTabSettingTest.childShowing(grid, colleague.name));
        TextView callAgain = ShadowDialog.getLatestDialog().findViewById(R.id.hangup_or_invite_tv);
        assertEquals("加入会议", callAgain.getText().toString());
        UserTaps.tap(callAgain);
        waitFor(() -> meeting.members.get(colleague.mobile).getConnectStatus() == 3);
        assertEquals(3, meeting.members.get(colleague.mobile).getConnectStatus());
        waitFor(() -> shown(MeTabSettingTest.childShowing(grid, colleague.name), app.getString(R.string.ringing)) == 1);
        assertEquals(1, shown(MeTabSettingTest.childShowing(grid, colleague.name), app.getString(R.string.ringing)));

        // He answers as a plain member: no host icon, 设为主持人 offered; Sierra can then be made
        // host, and the meeting has one host.
        meetings.answer(meeting, colleague.mobile);
        waitFor(() -> MeTabSettingTest.childShowing(grid, colleague.name) != null && shown(MeTabSettingTest.childShowing(grid, colleague.name), app.getString(R.string.ringing)) == 0);
        assertTrue(!hostIcon(MeTabSettingTest.childShowing(grid, colleague.name)));
        UserTaps.fingerTap(MeTabSettingTest.childShowing(grid, colleague.name));
        hostAction("设为主持人");
        UserTaps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.close_dialog_tv));
        UserTaps.fingerTap(MeTabSettingTest.childShowing(grid, sierra.name));
        UserTaps.tap(hostAction("设为主持人"));
        waitFor(() -> hostIcon(MeTabSettingTest.childShowing(grid, sierra.name)));
        assertEquals(List.of(sierra.mobile), meeting.members.values().stream().filter(m -> m.getRole() == 2).map(m -> m.getMobile()).collect(java.util.stream.Collectors.toList()));
        assertEquals(1, java.util.stream.IntStream.range(0, grid.getChildCount()).filter(i -> hostIcon(grid.getChildAt(i))).count());

        // 邀请 opens the picker, which holds the user herself beside those in the call; Tango picked
        // there gets his cell and is called, and no 未接入 shows once the stand-in has answered.
        ShadowToast.reset();
        UserTaps.fingerTap(grid.getChildAt(0));
        org.robolectric.shadows.ShadowActivity.IntentForResult inviting = shadowOf(call).getNextStartedActivityForResult();
        SelectPersonActivity invite = Robolectric.buildActivity(SelectPersonActivity.class, inviting.intent).setup().get();
        waitFor(() -> invite.findViewById(R.id.company_item_layout) != null);
        UserTaps.tap(invite.findViewById(R.id.company_item_layout));
        ListView people = invite.findViewById(R.id.listview);
        waitFor(() -> MeTabSettingTest.childShowing(people, tango.name) != null);
        UserTaps.tapRow(people, MeTabSettingTest.childShowing(people, tango.name));
        UserTaps.tap(invite, R.id.btn_confirm);
        shadowOf(call).receiveResult(inviting.intent, shadowOf(invite).getResultCode(), shadowOf(invite).getResultIntent());
        waitFor(() -> meeting.members.containsKey(tango.mobile));
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        waitFor(() -> shown(MeTabSettingTest.childShowing(grid, tango.name), app.getString(R.string.ringing)) == 1);
        assertEquals(1, shown(MeTabSettingTest.childShowing(grid, tango.name), app.getString(R.string.ringing)));

        // Hanging up ends the meeting on the stand-in; the screen asks whether to end it first.
        UserTaps.tap(call, R.id.close_iv);
        android.app.Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(asked instanceof CommonDialog && asked.isShowing());
        assertEquals("确定结束会议？", ((TextView) asked.findViewById(com.belrebex.base.R.id.dialog_title)).getText().toString());
        assertEquals("结束会议", ((TextView) asked.findViewById(com.belrebex.base.R.id.dialog_confirm)).getText().toString());
        UserTaps.tap(asked.findViewById(com.belrebex.base.R.id.dialog_confirm));
        waitFor(() -> meeting.status == 0);
        assertEquals(0, meeting.status);
    }

    @Test
    public void anOrganisationWithNoMinutesLeftIsRefusedTheCall() throws Exception {
        Directory.Account colleague = colleagueOf("13800001251", 0);
        SinglePhoneCallActivity.start(main, colleague.uid, colleague.name, colleague.mobile);
        Activity call = Robolectric.buildActivity(SinglePhoneCallActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The screen tells why (to an administrator with a way to the contacts of the admins) or closes.
        waitFor(() -> call.isFinishing() || ShadowDialog.getLatestDialog() instanceof CommonDialog);
        assertTrue(call.isFinishing() || ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowStandInBackend.server().phoneMeetings.meetings.values().stream().noneMatch(m -> m.members.containsKey(colleague.mobile)));
    }

    /** People the server refuses to add to a meeting (one it no longer runs) stay off the meeting's roster. */
    @Test
    public void peopleTheServerRefusesStayOffTheMeetingsRoster() throws Exception {
        Directory.Account colleague = colleagueOf("13800001291", 60);
        ArrayList<PhoneMemberVo> invited = new ArrayList<>(List.of(member(colleague)));
        String[] refused = {null};
        PhoneMeetingRepository.getInstance().requestMemberAdd(AccountManager.getInstance().getCurrentOrgId(), "ended", invited,
                new com.belrebex.base.core.util.DataCallback<List<PhoneMemberVo>>() {
                    @Override public void onDataReceived(List<PhoneMemberVo> data) { }
                    @Override public void onException(int code, String message) { refused[0] = message; }
                });
        waitFor(() -> refused[0] != null);
        assertTrue(refused[0] != null && !PhoneMeetingRepository.getInstance().getMembers().contains(invited.get(0)));
        List<PhoneMemberVo> stored = PhoneMeetingPrefs.getGroupPhoneMembers("ended");
        assertTrue(stored == null || stored.isEmpty());
    }

    /**
     * A meeting booked from the list's 预约: a colleague picked through the add tile, a subject, a
     * picked time and reminder and the message reminder, kept by the stand-in, then listed and
     * opened in its detail; the colleague's 不能参加 with a reason, which the host's member status
     * shows (in the 拒绝 block's member slots too), and the host's cancel, after which 重拨 calls
     * the same people and the list heads it 已取消.
     */
    @Test
    public void aBookedMeetingIsCreatedAndListed() throws Exception {
        Directory.Account colleague = colleagueOf("13800001261", 60);
        OrderPhoneListActivity.start(main);
        Activity list = Robolectric.buildActivity(OrderPhoneListActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        UserTaps.tap(list, R.id.order_phone_tv);
        Activity create = Robolectric.buildActivity(CreateOrEditOrderPhoneActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        // The add tile after the host shows a symbol that its icon font draws and opens the people
        // picker, where the colleague is picked in the organisation's list; its result goes back.
        RecyclerView people = create.findViewById(R.id.recycler_view);
        View addTile = people.getChildAt(people.getChildCount() - 1);
        TextView symbol = addTile.findViewById(R.id.option_fi);
        java.awt.Font iconFont = java.awt.Font.createFont(java.awt.Font.TRUETYPE_FONT, new java.io.File("src/main/assets/fonts/iconfont.ttf"));
        assertEquals(-1, iconFont.canDisplayUpTo(symbol.getText().toString()));
        UserTaps.tap(addTile);
        org.robolectric.shadows.ShadowActivity.IntentForResult picking = shadowOf(create).getNextStartedActivityForResult();
        Activity pick = Robolectric.buildActivity(com.belrebex.qoffice.biz.contacts.SelectPersonActivity.class, picking.intent).setup().get();
        waitFor(() -> pick.findViewById(R.id.company_item_layout) != null);
        UserTaps.tap(pick.findViewById(R.id.company_item_layout));
        ListView colleagues = pick.findViewById(R.id.listview);
        waitFor(() -> MeTabSettingTest.childShowing(colleagues, colleague.name) != null);
        UserTaps.tapRow(colleagues, MeTabSettingTest.childShowing(colleagues, colleague.name));
        UserTaps.tap(pick, R.id.btn_confirm);
        assertTrue(pick.isFinishing());
        shadowOf(create).receiveResult(picking.intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        ((TextView) create.findViewById(R.id.subject_et)).setText("Quarter plan");

        // Tomorrow at 10:30, reminded as the row offers (15 minutes ahead), by message too (further down the form).
        java.util.Calendar at = java.util.Calendar.getInstance();
        at.add(java.util.Calendar.DATE, 1);
        at.set(at.get(java.util.Calendar.YEAR), at.get(java.util.Calendar.MONTH), at.get(java.util.Calendar.DATE), 10, 30, 0);
        at.set(java.util.Calendar.MILLISECOND, 0);
        UserTaps.tap(create, R.id.order_time_layout);
        ViewGroup panel = picker();
        ViewGroup wheels = (ViewGroup) panel.getChildAt(1);
        com.belrebex.base.core.widget.timepicker.DatePickerDialog time = (com.belrebex.base.core.widget.timepicker.DatePickerDialog) ShadowDialog.getLatestDialog();
        time.onSelect((PickerView) wheels.getChildAt(0), 0, PickerDataUtil.formatMonthDay(at.get(java.util.Calendar.MONTH), at.get(java.util.Calendar.DATE)));
        time.onSelect((PickerView) wheels.getChildAt(1), 0, PickerDataUtil.formatHour(10));
        time.onSelect((PickerView) wheels.getChildAt(2), 0, PickerDataUtil.formatMinute(30));
        UserTaps.tap(((ViewGroup) panel.getChildAt(0)).getChildAt(2));
        String shownTime = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.CHINA).format(at.getTime());
        assertEquals(shownTime, ((TextView) create.findViewById(R.id.order_time_tv)).getText().toString());
        // The remind wheel opens at the row's choice: 确定 without turning keeps it.
        String quarter = app.getString(com.belrebex.base.R.string.remind_before_15min);
        UserTaps.tap(create, R.id.remind_time_layout);
        UserTaps.tap(((ViewGroup) picker().getChildAt(0)).getChildAt(2));
        assertEquals(quarter, ((TextView) create.findViewById(R.id.remind_time_tv)).getText().toString());
        android.widget.ScrollView form = create.findViewById(R.id.scroll_view);
        form.scrollTo(0, form.getChildAt(0).getHeight());
        UserTaps.tap(create, R.id.msg_sbtn);

        UserTaps.tap(create, R.id.confirm_tv);
        stubs.server.OrderPhoneMeetingService orders = ShadowStandInBackend.server().orderPhoneMeetings;
        waitFor(create::isFinishing);
        String host = AccountManager.getInstance().getUserId();
        stubs.server.OrderPhoneMeetingService.Order order = orders.orders.values().stream().filter(o -> o.creatorUid.equals(host)).findFirst().get();
        assertEquals("Quarter plan", order.detail.getSubject());
        assertEquals(colleague.mobile, order.detail.getMembers().get(0).getMobile());
        assertEquals(at.getTimeInMillis(), order.detail.getBeginTime());
        assertEquals(15, order.detail.getRemindMin());
        assertEquals(2, order.detail.getRemindType());

        // The list shows it; its row opens the detail with the time and the reminder.
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        waitFor(() -> MeTabSettingTest.childShowing(rows, "Quarter plan") != null);
        UserTaps.tap(MeTabSettingTest.childShowing(rows, "Quarter plan"));
        Activity detail = Robolectric.buildActivity(OrderPhoneDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TextView subject = detail.findViewById(R.id.subject_tv);
        waitFor(() -> "Quarter plan".contentEquals(subject.getText()));
        assertEquals("Quarter plan", subject.getText().toString());
        assertEquals(com.belrebex.component.helpers.date.DateUtils.formatDateTime(at.getTimeInMillis()),
                ((TextView) detail.findViewById(R.id.order_time_tv)).getText().toString());
        // The reminder reads in minutes, as the form picked it.
        assertEquals("提前15分钟提醒", ((TextView) detail.findViewById(R.id.order_remind_tv)).getText().toString());

        // The colleague logs in, opens it from his list and can't attend: he picks a reason.
        AccountManager.getInstance().logout(data -> { });
        WorkbenchScreens.logIn(colleague);
        Activity invited = bookingDetail("Quarter plan");
        TextView refuse = invited.findViewById(R.id.refuse_tv);
        waitFor(() -> app.getString(R.string.meet_cant_attend).contentEquals(refuse.getText()));
        UserTaps.tap(invited, R.id.refuse_layout);
        ListView reasons = ShadowDialog.getLatestDialog().findViewById(com.belrebex.base.R.id.dialog_list);
        UserTaps.tapRow(reasons, MeTabSettingTest.childShowing(reasons, "时间冲突"));
        waitFor(() -> app.getString(R.string.refused).contentEquals(refuse.getText()));
        assertEquals(app.getString(R.string.refused), refuse.getText().toString());
        assertTrue(order.detail.getMembers().get(0).getIsRefuse());
        assertEquals("时间冲突", order.detail.getMembers().get(0).getReason());

        // The host's member row opens the members' status, with the refusal; the host cancels the
        // booking (更多, 取消预约) and its 重拨 calls the same people again.
        AccountManager.getInstance().logout(data -> { });
        com.belrebex.qoffice.biz.circle.WorkCircleTest.logIn("13800001261");
        Activity own = bookingDetail("Quarter plan");
        TextView members = own.findViewById(R.id.member_statue_tv);
        waitFor(() -> "1".contentEquals(members.getText()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(colleague.name), slotNames(own.findViewById(R.id.refuse_status_layout)));
        UserTaps.tap(own, R.id.member_layout);
        Activity status = Robolectric.buildActivity(CommonMembersStatusActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TabLayout tabs = status.findViewById(com.belrebex.base.R.id.tab_layout);
        assertEquals(app.getString(R.string.refuse_num, 1), String.valueOf(tabs.getTabAt(0).getText()));
        UserTaps.tap(own, R.id.more_fi);
        ViewGroup sheet = (ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView();
        UserTaps.tap(MeTabSettingTest.childShowing(sheet, app.getString(R.string.order_phone_cancel_order)));
        UserTaps.tap(ShadowDialog.getLatestDialog().findViewById(com.belrebex.base.R.id.dialog_confirm));
        TextView again = own.findViewById(R.id.refuse_tv);
        waitFor(() -> app.getString(R.string.call_again).contentEquals(again.getText()));
        assertEquals(3, order.status);
        UserTaps.tap(own, R.id.refuse_layout);
        android.content.Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(GroupPhoneCallActivity.class.getName(), call.getComponent().getClassName());
        List<PhoneMemberVo> called = (List<PhoneMemberVo>) call.getSerializableExtra("callMembers");
        assertEquals(2, called.size());
        assertTrue(called.stream().anyMatch(m -> colleague.uid.equals(m.getUserId())));

        // The list now shows it right under the heading of the cancelled meetings.
        View row = bookingRow("Quarter plan");
        RecyclerView sections = (RecyclerView) row.getParent();
        assertEquals(sections.indexOfChild(row) - 1, sections.indexOfChild(MeTabSettingTest.childShowing(sections, "已取消")));
    }

    /** The names a member block shows, each in its own slot under the slot's avatar. */
    private static List<String> slotNames(View block) {
        int[][] slots = {{R.id.member1_layout, R.id.member1_avatar_view, R.id.member1_name_tv},
                {R.id.member2_layout, R.id.member2_avatar_view, R.id.member2_name_tv},
                {R.id.member3_layout, R.id.member3_avatar_view, R.id.member3_name_tv},
                {R.id.member4_layout, R.id.member4_avatar_view, R.id.member4_name_tv},
                {R.id.member5_layout, R.id.member5_avatar_view, R.id.member5_name_tv}};
        List<String> names = new ArrayList<>();
        for (int[] slot : slots) {
            View name = block.findViewById(slot[2]);
            View avatar = block.findViewById(slot[1]);
            if (!name.isShown()) continue;
            assertEquals(block.findViewById(slot[0]), name.getParent());
            assertTrue(avatar.getParent() == name.getParent() && avatar.getHeight() > 1 && avatar.getBottom() <= name.getTop());
            names.add(((TextView) name).getText().toString());
        }
        return names;
    }

    /** The booking's row in the list of booked meetings. */
    private View bookingRow(String subject) throws Exception {
        OrderPhoneListActivity.start(main);
        Activity list = Robolectric.buildActivity(OrderPhoneListActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        waitFor(() -> MeTabSettingTest.childShowing(rows, subject) != null);
        return MeTabSettingTest.childShowing(rows, subject);
    }

    /** The booking's detail, opened from its row in the list of booked meetings. */
    private Activity bookingDetail(String subject) throws Exception {
        UserTaps.tap(bookingRow(subject));
        return Robolectric.buildActivity(OrderPhoneDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /** Up to six of the shared 5 s waits: under a full run's load the contacts sync can take longer than one. */
    private static void waitLonger(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 6 && !done.getAsBoolean(); i++) {
            waitFor(done);
        }
    }

    /** The panel of the picker dialog on top: its bar of 取消 and 确定, then its wheels. */
    private static ViewGroup picker() {
        shadowOf(Looper.getMainLooper()).idle();
        return (ViewGroup) ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
    }
}
