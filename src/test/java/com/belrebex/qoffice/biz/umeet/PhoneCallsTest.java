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
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.ShadowStandInBackend;
import com.belrebex.qoffice.UserTaps;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.orderphonemeeting.CreateOrEditOrderPhoneActivity;
import com.belrebex.qoffice.biz.orderphonemeeting.OrderPhoneDetailActivity;
import com.belrebex.qoffice.biz.orderphonemeeting.OrderPhoneListActivity;
import com.belrebex.qoffice.biz.orderphonemeeting.model.OrderPhoneVo;
import com.belrebex.qoffice.biz.setting.MeTabSettingTest;
import com.belrebex.qoffice.biz.umeet.model.PhoneMemberVo;

import com.belrebex.base.core.widget.dialog.CommonDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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

    /** Logs in a new account of a new organisation with the given meeting minutes; returns a colleague. */
    private Directory.Account colleagueOf(String phone, int minutes) throws Exception {
        android.content.Intent afterLogin = logIn(phone);
        Directory.Org org = directory.addOrg("Call Co " + phone, 1, directory.accounts.get(phone));
        Directory.Account colleague = directory.addAccount(phone.substring(0, 10) + "9", EncryptUtils.encrypt("x"), "Colleague");
        directory.addMember(org, colleague);
        ShadowStandInBackend.server().phoneMeetings.leftMinutes.put(org.orgId, minutes);
        main = Robolectric.buildActivity(com.belrebex.qoffice.biz.main.MainActivity.class, afterLogin).setup().get();
        // The app's own sync makes the new organisation the current one.
        waitFor(() -> AccountManager.getInstance().getCurrentOrgId() == org.orgId);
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
     * The call picker opened with the colleague (the user takes the first place), once its member
     * check has enabled the calls paid by the organisation.
     */
    private Activity picker(Directory.Account colleague) throws Exception {
        List<PhoneMemberVo> members = new ArrayList<>();
        members.add(member(colleague));
        PhoneSelectActivity.startWithMemberList(main, members);
        Activity select = Robolectric.buildActivity(PhoneSelectActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TextView groupCall = select.findViewById(R.id.group_call_tv);
        int enabled = select.getResources().getColor(R.color.c_gray4);
        waitFor(() -> groupCall.getCurrentTextColor() == enabled);
        return select;
    }

    private static int shown(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return 0;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return 1;
        int n = 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) n += shown(((ViewGroup) view).getChildAt(i), text);
        }
        return n;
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
        assertEquals(PhoneDailActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGroupCallFromThePickerCreatesTheMeetingAndHangingUpEndsIt() throws Exception {
        Directory.Account colleague = colleagueOf("13800001271", 60);
        // The host plays no sound files: its media player is given the hint sound's length.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        Activity select = picker(colleague);
        UserTaps.tap(select, R.id.group_call_layout);
        Activity call = Robolectric.buildActivity(GroupPhoneCallActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The call goes out after the 3 s of its hint sound.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        PhoneMeetingService meetings = ShadowStandInBackend.server().phoneMeetings;
        waitFor(() -> meetings.meetings.values().stream().anyMatch(m -> m.members.containsKey(colleague.mobile)));
        PhoneMeetingService.Meeting meeting = meetings.meetings.values().stream()
                .filter(m -> m.members.containsKey(colleague.mobile)).findFirst().get();
        assertTrue(!meeting.business);
        assertEquals(2, meeting.members.size());

        // Hanging up ends the meeting on the stand-in; once the call has connected, the screen asks first.
        UserTaps.tap(call, R.id.close_iv);
        android.app.Dialog asked = ShadowDialog.getLatestDialog();
        if (asked instanceof CommonDialog && asked.isShowing()) {
            UserTaps.tap(asked.findViewById(com.belrebex.base.R.id.dialog_confirm));
        }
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

    @Test
    public void aBookedMeetingIsCreatedAndListed() throws Exception {
        Directory.Account colleague = colleagueOf("13800001261", 60);
        com.belrebex.base.qoffice.biz.orderroom.model.OrderMemberVo invitee = new com.belrebex.base.qoffice.biz.orderroom.model.OrderMemberVo();
        invitee.setUid(colleague.uid);
        invitee.setName(colleague.name);
        invitee.setMobile(colleague.mobile);
        OrderPhoneVo booking = new OrderPhoneVo();
        booking.setSubject("Budget review");
        booking.setBeginTime(System.currentTimeMillis() + 2 * 3600 * 1000L);
        booking.setMembers(new ArrayList<>(List.of(invitee)));
        Activity create = Robolectric.buildActivity(CreateOrEditOrderPhoneActivity.class, new android.content.Intent(main, CreateOrEditOrderPhoneActivity.class)
                .putExtra("type", 1).putExtra("orderPhoneVo", booking)).setup().get();
        UserTaps.tap(create.findViewById(R.id.confirm_tv));
        stubs.server.OrderPhoneMeetingService orders = ShadowStandInBackend.server().orderPhoneMeetings;
        waitFor(create::isFinishing);
        assertEquals(1, orders.orders.size());
        stubs.server.OrderPhoneMeetingService.Order order = orders.orders.values().iterator().next();
        assertEquals("Budget review", order.detail.getSubject());
        assertEquals(colleague.mobile, order.detail.getMembers().get(0).getMobile());

        Activity list = Robolectric.buildActivity(OrderPhoneListActivity.class, new android.content.Intent(main, OrderPhoneListActivity.class)).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        waitFor(() -> rowsShowing(rows, "Budget review") > 0);
        assertEquals(1, rowsShowing(rows, "Budget review"));

        Activity detail = Robolectric.buildActivity(OrderPhoneDetailActivity.class, new android.content.Intent(main, OrderPhoneDetailActivity.class)
                .putExtra("orderId", order.id)).setup().get();
        TextView subject = detail.findViewById(R.id.subject_tv);
        waitFor(() -> "Budget review".contentEquals(subject.getText()));
        assertEquals("Budget review", subject.getText().toString());
    }
}
