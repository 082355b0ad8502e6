package com.belrebex.qoffice.biz.redpacket;

import static com.belrebex.qoffice.biz.circle.WorkCircleTest.account;
import static com.belrebex.qoffice.biz.circle.WorkCircleTest.logIn;
import static com.belrebex.qoffice.biz.circle.WorkCircleTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.core.widget.refreshlist.PullToRefreshListView;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.redpacketsrv.RedPacketSrvClient;
import com.belrebex.protocol.redpacketstruct.RedPacketCreation;
import com.belrebex.qoffice.ShadowStandInBackend;
import com.belrebex.qoffice.UserTaps;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.im.ChatBetweenUsersTest;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;
import com.belrebex.qoffice.biz.im.GroupChatTest;
import com.belrebex.qoffice.biz.im.SelectMemberActivity;
import com.belrebex.qoffice.biz.login.RegisterActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.redpacket.dialog.OpenPacketDialog;
import com.belrebex.qoffice.biz.setting.MeTabSettingTest;
import com.belrebex.qoffice.biz.work.WorkTabTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.Directory;

@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {

    @After
    public void logOut() {
        ShadowStandInBackend.server().redPackets.clockAhead = 0;
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout(data -> { });
        }
    }

    // A member gives another a red packet from their chat: the packet is created and the payment
    // stand-in answers unpaid, so the screen stays with its "not finished" message. Once the test
    // itself has the packet paid and the screen's answer reaches the chat, the giver's open chat
    // shows it at once as his own, the receiver opens it from the chat, and the detail screen
    // shows the whole sum taken, gone into her bound account. Her records' header shows that
    // account; 解绑 with the code sent to her phone unbinds it, and the bind prompt's code step
    // then reaches the payment app, which binds nothing.
    @Test
    public void aGivenPacketStopsUnpaidAndOncePaidIsOpenedFromTheChatAndShown() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account giver = account(directory, "13800001761", "Zhao");
        Directory.Account receiver = account(directory, "13800001762", "Qian");
        directory.addMember(directory.addOrg("Gift Co", 1, giver), receiver);

        logIn("13800001761");
        ChatDetailActivity chat = chat(receiver.uid, 1);
        SendSinglePacketActivity.start(chat, receiver.uid, receiver.name, 110);
        ShadowActivity.IntentForResult request = shadowOf(chat).getNextStartedActivityForResult();
        SendSinglePacketActivity give = Robolectric.buildActivity(SendSinglePacketActivity.class, request.intent).setup().get();
        UserTaps.type(give.findViewById(R.id.money), "2");
        UserTaps.type(give.findViewById(R.id.desc_tv), "For Qian");
        UserTaps.tap(give, R.id.save);
        String notFinished = give.getString(R.string.red_packet_pay_not_finish);
        waitFor(() -> notFinished.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(notFinished, ShadowToast.getTextOfLatestToast());
        assertFalse(give.isFinishing());
        long id = give.createResult.id;
        send(chat, request, id);
        assertGiversOwn(chat, chat.getString(R.string.single_packet));
        AccountManager.getInstance().logout(data -> { });

        // The receiver has bound her payment account, QianPay (the provider's outcome, the test's own call).
        ShadowStandInBackend.server().redPackets.bound(receiver.uid, "QianPay");
        logIn("13800001762");
        PacketDetailActivity detail = open(chat(giver.uid, 1));
        View header = header(detail);
        assertEquals("2.00", ((TextView) header.findViewById(R.id.money_tv)).getText().toString());
        assertFalse(header.findViewById(R.id.withdraw_tv).isShown());

        // The receiver's records, from the detail's records entry: the packet received, from the giver, taken.
        PacketRecordsActivity records = records(detail);
        View row = receivedRow(records);
        assertEquals("2.00元", ((TextView) row.findViewById(R.id.money_tv)).getText().toString());
        assertEquals("Zhao", ((TextView) row.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("个人红包（已领取）", ((TextView) row.findViewById(R.id.desc_tv)).getText().toString());
        // Back on the detail of a share in her account closes it at once.
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
        // Its header, as the server says: her account's name and 解绑, which a finger takes to the
        // unbind's code check; no bind prompt.
        TextView name = records.findViewById(R.id.ali_name_tv);
        waitFor(() -> name.isShown() && name.getText().length() > 0);
        assertEquals("QianPay", name.getText().toString());
        assertFalse(records.findViewById(R.id.withdraw_tv).isShown());
        TextView unbind = records.findViewById(R.id.right_tv);
        assertEquals("解绑", unbind.getText().toString());
        UserTaps.fingerTap(unbind);
        ShadowActivity.IntentForResult unbinding = shadowOf(records).getNextStartedActivityForResult();
        assertEquals(5, unbinding.intent.getIntExtra("type", 0));
        // A wrong code is refused with the server's reason and the account stays; the code sent
        // unbinds it, and the records show no name but the bind prompt.
        RegisterActivity code = codeScreen(unbinding, receiver);
        String sent = directory.checkCodes.get(receiver.mobile);
        confirm(code, sent.equals("000000") ? "111111" : "000000");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(code.isFinishing());
        assertEquals("QianPay", ShadowStandInBackend.server().redPackets.boundNicks.get(receiver.uid));
        confirm(code, sent);
        waitFor(code::isFinishing);
        shadowOf(records).receiveResult(unbinding.intent, shadowOf(code).getResultCode(), shadowOf(code).getResultIntent());
        TextView prompt = records.findViewById(R.id.withdraw_tv);
        waitFor(() -> prompt.isShown() && prompt.getText().length() > 0);
        assertEquals(records.getString(R.string.packet_bind_2), prompt.getText().toString());
        assertFalse(name.isShown());
        assertFalse(unbind.isShown());
        assertNull(ShadowStandInBackend.server().redPackets.boundNicks.get(receiver.uid));
        // The prompt asks for the pay app; with it on the phone, the code sent leads on to the
        // payment app, whose stand-in binds nothing: no error, still unbound.
        UserTaps.fingerTap(prompt);
        assertEquals(records.getString(com.belrebex.base.R.string.pay_app_missing), ShadowToast.getTextOfLatestToast());
        PackageInfo payApp = new PackageInfo();
        payApp.packageName = "com.eg.android.AlipayGphone";
        shadowOf(records.getPackageManager()).installPackage(payApp);
        UserTaps.fingerTap(prompt);
        ShadowActivity.IntentForResult binding = shadowOf(records).getNextStartedActivityForResult();
        assertEquals(4, binding.intent.getIntExtra("type", 0));
        RegisterActivity bind = codeScreen(binding, receiver);
        confirm(bind, directory.checkCodes.get(receiver.mobile));
        waitFor(bind::isFinishing);
        ShadowToast.reset();
        shadowOf(records).receiveResult(binding.intent, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(prompt.isShown());
        assertNull(ShadowStandInBackend.server().redPackets.boundNicks.get(receiver.uid));
        AccountManager.getInstance().logout(data -> { });

        // The giver's records: the packet given, taken whole.
        logIn("13800001761");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PacketRecordsActivity.startWithTab(from, 1);
        PacketRecordsActivity given = Robolectric.buildActivity(PacketRecordsActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        assertShows(given, "已领完 1/1");
    }

    // A lucky packet, two shares of 3 yuan, given in a group's chat stops at the payment stand-in's
    // unpaid answer; once paid and sent, the giver's open chat shows it at once as his own, and a
    // member opens his share from the chat. With no account bound, he reads the time left to bind
    // it and another share, less for the one opened earlier, is asked for the bind on back, and
    // reads the earlier share returned once its window has run out. Another, whose
    // open dialog still offers the packet when its last share is taken, reads that it is all taken.
    // The giver, with no account bound, is asked for the bind of his own share as Li is.
    @Test
    public void aGroupsLuckyPacketIsOpenedFromTheChatAndALateOpenerReadsThatItIsAllTaken() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account sun = account(directory, "13800001763", "Sun");
        Directory.Account li = account(directory, "13800001764", "Li");
        Directory.Account wu = account(directory, "13800001765", "Wu");
        Directory.Org org = directory.addOrg("Group Gift Co", 1, sun);
        directory.addMember(org, li);
        directory.addMember(org, wu);
        long gid;
        try (Socket other = ChatBetweenUsersTest.otherDevice(sun)) {
            gid = GroupChatTest.newGroup(other, "Lucky", org.orgId, li.uid, wu.uid);
        }

        logIn("13800001763");
        ChatDetailActivity chat = chat(String.valueOf(gid), 2);
        SendGroupPacketActivity.start(chat, gid, 110);
        ShadowActivity.IntentForResult request = shadowOf(chat).getNextStartedActivityForResult();
        SendGroupPacketActivity give = Robolectric.buildActivity(SendGroupPacketActivity.class, request.intent).setup().get();
        View lucky = give.getSupportFragmentManager().getFragments().get(0).getView();
        UserTaps.type(lucky.findViewById(R.id.count), "2");
        UserTaps.type(lucky.findViewById(R.id.money), "3");
        UserTaps.type(lucky.findViewById(R.id.desc_tv), "For the group");
        UserTaps.tap(lucky.findViewById(com.belrebex.base.R.id.save));
        String notFinished = give.getString(R.string.red_packet_pay_not_finish);
        waitFor(() -> notFinished.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(notFinished, ShadowToast.getTextOfLatestToast());
        assertFalse(give.isFinishing());
        long id = give.createResult.id;
        send(chat, request, id);
        assertGiversOwn(chat, chat.getString(R.string.luchy_packet));
        AccountManager.getInstance().logout(data -> { });
        // Wu's other phone gives the group a packet of one share, which Li's other phone opens.
        long earlierOpened;
        try (Socket wus = ChatBetweenUsersTest.otherDevice(wu); Socket lis = ChatBetweenUsersTest.otherDevice(li)) {
            RedPacketCreation one = new RedPacketCreation();
            one.setType(2);
            one.setMoney(130);
            one.setCount(1);
            one.setGroupId(gid);
            one.setOrgId(org.orgId);
            one.setContent("Earlier");
            MessagePacker made = ChatBetweenUsersTest.reply(wus, "RedPacketSrv", "addRedPacket", RedPacketSrvClient.__packAddRedPacket(one, 0, null));
            assertEquals(0, made.getInt());
            made.getFieldCount();
            made.readFieldType();
            long earlier = made.getLong();
            ShadowStandInBackend.server().redPackets.paid(earlier);
            assertEquals(0, ChatBetweenUsersTest.call(wus, "RedPacketSrv", "affirmSendMsg", RedPacketSrvClient.__packAffirmSendMsg(earlier)));
            assertEquals(0, ChatBetweenUsersTest.call(lis, "RedPacketSrv", "openRedPacket", RedPacketSrvClient.__packOpenRedPacket(earlier, li.mobile, 0, 0)));
            earlierOpened = System.currentTimeMillis();
        }

        logIn("13800001764");
        PacketDetailActivity detail = open(chat(String.valueOf(gid), 2));
        View header = header(detail);
        assertTrue(WorkTabTest.texts(header).toString(), WorkTabTest.texts(header).contains("已领取1/2个"));
        // Li has no account bound: the detail asks for the bind within the stand-in's 24 hours,
        // and his records list the share as waiting.
        assertTrue(header.findViewById(R.id.withdraw_tv).isShown());
        assertEquals("去绑定", ((TextView) header.findViewById(R.id.withdraw_tv)).getText().toString());
        assertEquals("请在23小时59分钟内绑定，逾期红包将退回", bindHint(detail));
        PacketRecordsActivity records = records(detail);
        View row = receivedRow(records);
        assertEquals("拼手气红包（待领取）", ((TextView) row.findViewById(R.id.desc_tv)).getText().toString());
        // The share opened 90 minutes earlier (on the stand-in's clock, however long this run took), by
        // a finger on its row, has so much less left.
        ShadowStandInBackend.server().redPackets.clockAhead = 90 * 60 * 1000L - (System.currentTimeMillis() - earlierOpened);
        assertEquals("请在22小时29分钟内绑定，逾期红包将退回", bindHint(detail(records, newestRow(records))));
        // Back on the detail asks for the bind: 去绑定 by finger opens the code screen, as the
        // detail's own 去绑定 does (the pay app on the phone); back again and 我知道了 closes it.
        PackageInfo payApp = new PackageInfo();
        payApp.packageName = "com.eg.android.AlipayGphone";
        shadowOf(detail.getPackageManager()).installPackage(payApp);
        detail.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("请在23小时59分钟内绑定，逾期红包将退回", ((TextView) ask.findViewById(com.belrebex.base.R.id.dialog_desc)).getText().toString());
        assertEquals("我知道了", ((TextView) ask.findViewById(com.belrebex.base.R.id.dialog_cancel)).getText().toString());
        TextView bind = ask.findViewById(com.belrebex.base.R.id.dialog_confirm);
        assertEquals("去绑定", bind.getText().toString());
        UserTaps.fingerTap(bind);
        ShadowActivity.IntentForResult binding = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(4, binding.intent.getIntExtra("type", 0));
        assertEquals("输入验证码", ((TextView) codeScreen(binding, li).findViewById(com.belrebex.didi.R.id.title)).getText().toString());
        assertFalse(detail.isFinishing());
        detail.onBackPressed();
        UserTaps.fingerTap(ShadowDialog.getLatestDialog().findViewById(com.belrebex.base.R.id.dialog_cancel));
        assertTrue(detail.isFinishing());
        // A day after it was opened, the earlier share's window has run out: it is returned.
        ShadowStandInBackend.server().redPackets.clockAhead += 23 * 60 * 60 * 1000L;
        PacketDetailActivity returned = detail(records, newestRow(records));
        assertEquals("未绑定，红包已退回", bindHint(returned));
        assertEquals("拼手气红包（已过期）", ((TextView) newestRow(records(returned)).findViewById(R.id.desc_tv)).getText().toString());
        AccountManager.getInstance().logout(data -> { });

        logIn("13800001765");
        ChatDetailActivity late = chat(String.valueOf(gid), 2);
        Dialog dialog = openDialog(late);
        try (Socket other = ChatBetweenUsersTest.otherDevice(sun)) {
            assertEquals(0, ChatBetweenUsersTest.call(other, "RedPacketSrv", "openRedPacket",
                    RedPacketSrvClient.__packOpenRedPacket(id, sun.mobile, 0, 0)));
        }
        UserTaps.tap(dialog.findViewById(R.id.open));
        TextView title = dialog.findViewById(com.belrebex.didi.R.id.title);
        waitFor(() -> "手慢了，红包已领完".contentEquals(title.getText()));
        assertEquals("手慢了，红包已领完", title.getText().toString());
        AccountManager.getInstance().logout(data -> { });

        // The giver's own share, read from his bubble, waits for his bind as Li's does.
        logIn("13800001763");
        PacketDetailActivity own = bubbleDetail(chat(String.valueOf(gid), 2));
        assertTrue(bindHint(own), bindHint(own).matches("请在23小时\\d+分钟内绑定，逾期红包将退回"));
        // Both shares are open: the detail names Sun's packet, and the larger share alone reads 手气最佳.
        List<String> head = WorkTabTest.texts(header(own));
        assertTrue(head.toString(), head.contains("Sun的红包"));
        RecyclerView rows = own.findViewById(com.belrebex.base.R.id.recycler_view);
        List<Double> marked = new ArrayList<>();
        double most = 0;
        for (int i = 1; i < rows.getAdapter().getItemCount(); i++) {
            View share = rows.findViewHolderForAdapterPosition(i).itemView;
            double money = Double.parseDouble(((TextView) share.findViewById(R.id.money_tv)).getText().toString().replace("元", ""));
            most = Math.max(most, money);
            if (WorkTabTest.texts(share).contains("手气最佳") && share.findViewById(R.id.desc_fi).getWidth() > 0) {
                marked.add(money);
            }
        }
        assertEquals(Arrays.asList(most), marked);
        own.onBackPressed();
        Dialog askOwn = ShadowDialog.getLatestDialog();
        assertEquals("去绑定", ((TextView) askOwn.findViewById(com.belrebex.base.R.id.dialog_confirm)).getText().toString());
        assertEquals("我知道了", ((TextView) askOwn.findViewById(com.belrebex.base.R.id.dialog_cancel)).getText().toString());
    }

    // A packet for three members of a group, given from the belong tab with them picked from the
    // group and 88.88 typed: a member it leaves out taps its bubble and is shown, with no open
    // button, the packet's detail, the giver's packet for three; each of the three opens 88.88,
    // and the giver's records show the packet's 266.64.
    @Test
    public void aMemberThatANamedPacketLeavesOutIsShownItsDetailWithNoOpenButton() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account he = account(directory, "13800001766", "He");
        Directory.Account fan = account(directory, "13800001767", "Fan");
        Directory.Account gu = account(directory, "13800001768", "Gu");
        Directory.Account hu = account(directory, "13872001769", "Hu");
        Directory.Account ma = account(directory, "13876001770", "Ma");
        Directory.Org org = directory.addOrg("Belong Co", 1, he);
        directory.addMember(org, fan);
        directory.addMember(org, gu);
        directory.addMember(org, hu);
        directory.addMember(org, ma);
        long gid;
        try (Socket other = ChatBetweenUsersTest.otherDevice(he)) {
            gid = GroupChatTest.newGroup(other, "Pick", org.orgId, fan.uid, gu.uid, hu.uid, ma.uid);
        }

        logIn("13800001766");
        ChatDetailActivity chat = chat(String.valueOf(gid), 2);
        SendGroupPacketActivity.start(chat, gid, 110);
        ShadowActivity.IntentForResult request = shadowOf(chat).getNextStartedActivityForResult();
        SendGroupPacketActivity give = Robolectric.buildActivity(SendGroupPacketActivity.class, request.intent).setup().get();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) give.findViewById(R.id.tab_layout)).getChildAt(0);
        UserTaps.tap(tabs.getChildAt(1));
        View belong = give.getSupportFragmentManager().getFragments().get(1).getView();
        // The pager slides to the page as the screen draws its frames.
        Canvas frame = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        waitFor(() -> {
            give.getWindow().getDecorView().draw(frame);
            return give.findViewById(R.id.viewpager).getScrollX() == belong.getLeft();
        });
        UserTaps.tap(belong.findViewById(R.id.members_layout));
        ShadowActivity.IntentForResult pickRequest = shadowOf(give).getNextStartedActivityForResult();
        SelectMemberActivity pick = Robolectric.buildActivity(SelectMemberActivity.class, pickRequest.intent).setup().get();
        ListView members = pick.findViewById(R.id.listview);
        waitFor(() -> members.getAdapter() != null && members.getAdapter().getCount() == 5);
        // Fan, Gu, Hu and Ma ticked by finger show on the strip; a finger on Gu's there unticks him.
        UserTaps.tapRow(members, MeTabSettingTest.childShowing(members, fan.name));
        UserTaps.tapRow(members, MeTabSettingTest.childShowing(members, gu.name));
        UserTaps.tapRow(members, MeTabSettingTest.childShowing(members, hu.name));
        UserTaps.scrollToEnd(members);
        UserTaps.tapRow(members, MeTabSettingTest.childShowing(members, ma.name));
        RecyclerView strip = pick.findViewById(R.id.recycler_view);
        assertEquals(4, strip.getChildCount());
        UserTaps.fingerTap(strip.getChildAt(1));
        assertEquals(3, strip.getChildCount());
        assertFalse(((CheckBox) MeTabSettingTest.childShowing(members, gu.name).findViewById(R.id.check_box)).isChecked());
        assertTrue(((CheckBox) MeTabSettingTest.childShowing(members, fan.name).findViewById(R.id.check_box)).isChecked());
        UserTaps.tap(pick, R.id.btn_confirm);
        shadowOf(give).receiveResult(pickRequest.intent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        UserTaps.type(belong.findViewById(R.id.money), "88.88");
        UserTaps.type(belong.findViewById(R.id.desc_tv), "For Fan, Hu and Ma");
        UserTaps.tap(belong.findViewById(com.belrebex.base.R.id.save));
        waitFor(() -> give.createResult != null);
        send(chat, request, give.createResult.id);
        AccountManager.getInstance().logout(data -> { });

        logIn("13800001768");
        View header = header(bubbleDetail(chat(String.valueOf(gid), 2)));
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        List<String> shown = WorkTabTest.texts(header);
        assertTrue(shown.toString(), shown.contains("He的红包") && shown.contains("专属红包3个"));
        AccountManager.getInstance().logout(data -> { });

        for (String phone : new String[] {"13800001767", "13872001769", "13876001770"}) {
            logIn(phone);
            assertEquals("88.88", ((TextView) header(open(chat(String.valueOf(gid), 2))).findViewById(R.id.money_tv)).getText().toString());
            AccountManager.getInstance().logout(data -> { });
        }
        // The giver's records, from his packet's detail, by a finger on 发出的红包.
        logIn("13800001766");
        PacketRecordsActivity records = records(bubbleDetail(chat(String.valueOf(gid), 2)));
        ViewGroup recordTabs = (ViewGroup) ((ViewGroup) records.findViewById(com.belrebex.base.R.id.tab_layout)).getChildAt(0);
        UserTaps.fingerTap(MeTabSettingTest.childShowing(recordTabs, "发出的红包"));
        assertShows(records, "266.64元");
    }

    // The records, turned with the phone as the screen is made anew, show the user's received
    // total again.
    @Test
    public void turnedRecordsShowTheReceivedTotalAgain() throws Exception {
        account(ShadowStandInBackend.server().directory, "13877962001", "Turn");
        logIn("13877962001");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PacketRecordsActivity.start(from);
        ActivityController<PacketRecordsActivity> records = Robolectric.buildActivity(PacketRecordsActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        records.recreate();
        assertShows(records.get(), records.get().getString(R.string.red_packet_receive_money));
    }

    /** The records page, laid out, comes to show the text. */
    private static void assertShows(PacketRecordsActivity records, String text) throws Exception {
        View page = records.getWindow().getDecorView();
        waitFor(() -> {
            page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            page.layout(0, 0, 1080, 1920);
            return WorkTabTest.texts(page).contains(text);
        });
        assertTrue(WorkTabTest.texts(page).toString(), WorkTabTest.texts(page).contains(text));
    }

    /** The packet's detail, as a finger on its bubble opens it with no open dialog. */
    private static PacketDetailActivity bubbleDetail(ChatDetailActivity chat) throws Exception {
        UserTaps.tap(packetRow(chat).findViewById(R.id.chat_redpacket_layout));
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(PacketDetailActivity.class, next[0]).setup().get();
    }

    /** The giver's open chat shows the packet's bubble, of its kind, as his own message. */
    private static void assertGiversOwn(ChatDetailActivity chat, String kind) throws Exception {
        View row = packetRow(chat);
        assertNull(row.findViewById(R.id.receive_avatar));
        assertTrue(WorkTabTest.texts(row).toString(), WorkTabTest.texts(row).contains(kind));
    }

    /** The receiver's records, from the detail's records entry. */
    private static PacketRecordsActivity records(PacketDetailActivity detail) {
        UserTaps.tap(detail, com.belrebex.base.R.id.right_tv);
        return Robolectric.buildActivity(PacketRecordsActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
    }

    /** The row of 收到的红包 that holds the first packet received, as laid out. */
    private static View receivedRow(PacketRecordsActivity records) throws Exception {
        RecyclerView received = records.findViewById(com.belrebex.base.R.id.recycler_view);
        waitFor(() -> received.getAdapter() != null && received.getAdapter().getItemCount() > 1);
        received.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        received.layout(0, 0, 1080, 1920);
        return received.findViewHolderForAdapterPosition(received.getAdapter().getItemCount() - 1).itemView;
    }

    /** The row of 收到的红包 that holds the last packet received, as laid out. */
    private static View newestRow(PacketRecordsActivity records) throws Exception {
        receivedRow(records);
        return ((RecyclerView) records.findViewById(com.belrebex.base.R.id.recycler_view)).findViewHolderForAdapterPosition(1).itemView;
    }

    /** The packet's detail, as a finger on its row of 收到的红包 opens it. */
    private static PacketDetailActivity detail(PacketRecordsActivity records, View row) throws Exception {
        // The app's started screens are one list: those started before the tap are let go first.
        while (shadowOf(records).getNextStartedActivity() != null) {
            continue;
        }
        UserTaps.fingerTap(row);
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(records).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(PacketDetailActivity.class, next[0]).setup().get();
    }

    /** What the detail's head says of the bind. */
    private static String bindHint(PacketDetailActivity detail) throws Exception {
        return ((TextView) header(detail).findViewById(R.id.no_bind_hint_tv)).getText().toString();
    }

    /** The code screen that the records started, once the code is sent to the member's phone. */
    private static RegisterActivity codeScreen(ShadowActivity.IntentForResult request, Directory.Account member) throws Exception {
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class, request.intent).setup().get();
        waitFor(() -> ShadowStandInBackend.server().directory.checkCodes.get(member.mobile) != null);
        return screen;
    }

    /** The code typed on the code screen, then 确定 by finger. */
    private static void confirm(RegisterActivity screen, String code) {
        UserTaps.type(screen.findViewById(R.id.register_checkcode), code);
        UserTaps.fingerTap(screen.findViewById(com.belrebex.base.R.id.next_step));
    }

    /** The detail screen's head row, as laid out once the packet's detail has come. */
    private static View header(PacketDetailActivity detail) throws Exception {
        RecyclerView rows = detail.findViewById(com.belrebex.base.R.id.recycler_view);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 1);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return rows.findViewHolderForAdapterPosition(0).itemView;
    }

    /** The chat with the user or group, opened as the message tab opens it. */
    private static ChatDetailActivity chat(String cid, int type) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ChatDetailActivity.openConversation(from, cid, type);
        return Robolectric.buildActivity(ChatDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /**
     * The payment provider's notice (the test's own call), then the give screen's answer to the
     * chat, as a finished payment hands it back; the chat has the packet sent.
     */
    private static void send(ChatDetailActivity chat, ShadowActivity.IntentForResult request, long id) throws Exception {
        ShadowStandInBackend.server().redPackets.paid(id);
        shadowOf(chat).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("packetId", id));
        waitFor(() -> DataRegistry.getInstance().getRedPacketRepository().getRedPacketDetail(id).blockingFirst().getStatus() == 2);
    }

    /** The row of the chat, as laid out on the screen, that holds a packet's bubble. */
    private static View packetRow(ChatDetailActivity chat) throws Exception {
        ListView list = ((PullToRefreshListView) chat.findViewById(R.id.chat_list)).getRefreshableView();
        View[] row = new View[1];
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount() && row[0] == null; i++) {
                if (list.getChildAt(i).findViewById(R.id.chat_redpacket_layout) != null) {
                    row[0] = list.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        assertNotNull(row[0]);
        return row[0];
    }

    /** The packet's bubble in the chat, tapped, shows the dialog that opens it. */
    private static Dialog openDialog(ChatDetailActivity chat) throws Exception {
        UserTaps.tap(packetRow(chat).findViewById(R.id.chat_redpacket_layout));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof OpenPacketDialog && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** The packet opened from the chat: its dialog's open button leads to the detail screen. */
    private static PacketDetailActivity open(ChatDetailActivity chat) throws Exception {
        UserTaps.tap(openDialog(chat).findViewById(R.id.open));
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(PacketDetailActivity.class, next[0]).setup().get();
    }
}
