package com.belrebex.qoffice.biz.redpacket;

import static com.belrebex.qoffice.biz.circle.WorkCircleTest.account;
import static com.belrebex.qoffice.biz.circle.WorkCircleTest.logIn;
import static com.belrebex.qoffice.biz.circle.WorkCircleTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belrebex.hbcy.R;
import com.belrebex.qoffice.UserTaps;
import com.belrebex.qoffice.ShadowStandInBackend;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.work.WorkTabTest;
import com.belrebex.qoffice.biz.redpacket.model.SubRedPacketDetailVO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Directory;

@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {

    @After
    public void logOut() {
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout(data -> { });
        }
    }

    // A member gives another a red packet: the packet is created and the payment stand-in answers
    // unpaid, so the screen stays with its "not finished" message. Once the test itself has the
    // packet paid and the chat has sent it, the receiver opens it, and the detail screen shows
    // the whole sum taken.
    @Test
    public void aGivenPacketStopsUnpaidAndOncePaidIsOpenedAndShown() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account giver = account(directory, "13800001761", "Zhao");
        Directory.Account receiver = account(directory, "13800001762", "Qian");
        directory.addMember(directory.addOrg("Gift Co", 1, giver), receiver);

        logIn("13800001761");
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        SendSinglePacketActivity.start(chat, receiver.uid, receiver.name, 1);
        SendSinglePacketActivity give = Robolectric.buildActivity(SendSinglePacketActivity.class,
                shadowOf(chat).getNextStartedActivityForResult().intent).setup().get();
        ((TextView) give.findViewById(R.id.money)).setText("2");
        UserTaps.tap(give, R.id.save);
        String notFinished = give.getString(R.string.red_packet_pay_not_finish);
        waitFor(() -> notFinished.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(notFinished, ShadowToast.getTextOfLatestToast());
        assertFalse(give.isFinishing());
        long id = give.createResult.id;

        ShadowStandInBackend.server().redPackets.paid(id);
        DataRegistry.getInstance().getRedPacketRepository().affirmSendMsg(id).blockingAwait();
        AccountManager.getInstance().logout(data -> { });

        logIn("13800001762");
        SubRedPacketDetailVO share = DataRegistry.getInstance().getRedPacketRepository().openPacket(id, 0, 0).blockingFirst();
        assertEquals(200, share.getMoney());
        PacketDetailActivity.start(chat, id, 1);
        PacketDetailActivity detail = Robolectric.buildActivity(PacketDetailActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        RecyclerView rows = detail.findViewById(com.belrebex.base.R.id.recycler_view);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 1);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        View header = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("2.00", ((TextView) header.findViewById(R.id.money_tv)).getText().toString());

        // The receiver's records, from the detail's records entry: the packet received, from the giver.
        UserTaps.tap(detail, com.belrebex.base.R.id.right_tv);
        PacketRecordsActivity records = Robolectric.buildActivity(PacketRecordsActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        RecyclerView received = records.findViewById(com.belrebex.base.R.id.recycler_view);
        waitFor(() -> received.getAdapter() != null && received.getAdapter().getItemCount() > 1);
        received.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        received.layout(0, 0, 1080, 1920);
        View row = received.findViewHolderForAdapterPosition(received.getAdapter().getItemCount() - 1).itemView;
        assertEquals("2.00元", ((TextView) row.findViewById(R.id.money_tv)).getText().toString());
        assertEquals("Zhao", ((TextView) row.findViewById(R.id.title_tv)).getText().toString());
        AccountManager.getInstance().logout(data -> { });

        // The giver's records: the packet given, taken whole.
        logIn("13800001761");
        PacketRecordsActivity.startWithTab(chat, 1);
        PacketRecordsActivity given = Robolectric.buildActivity(PacketRecordsActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        String taken = "已领完 1/1";
        View page = given.getWindow().getDecorView();
        waitFor(() -> {
            page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            page.layout(0, 0, 1080, 1920);
            return WorkTabTest.texts(page).contains(taken);
        });
        assertTrue(WorkTabTest.texts(page).toString(), WorkTabTest.texts(page).contains(taken));
    }

    // A lucky packet for a group chat, two shares of 3 yuan, is created and stops at the payment
    // stand-in's unpaid answer.
    @Test
    public void aGroupsLuckyPacketStopsUnpaid() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        directory.addOrg("Group Gift Co", 1, account(directory, "13800001763", "Sun"));
        logIn("13800001763");
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        SendGroupPacketActivity.start(chat, 5, 1);
        SendGroupPacketActivity give = Robolectric.buildActivity(SendGroupPacketActivity.class,
                shadowOf(chat).getNextStartedActivityForResult().intent).setup().get();
        View lucky = give.getSupportFragmentManager().getFragments().get(0).getView();
        ((TextView) lucky.findViewById(R.id.money)).setText("3");
        ((TextView) lucky.findViewById(R.id.count)).setText("2");
        UserTaps.tap(lucky.findViewById(com.belrebex.base.R.id.save));
        String notFinished = give.getString(R.string.red_packet_pay_not_finish);
        waitFor(() -> notFinished.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(notFinished, ShadowToast.getTextOfLatestToast());
        assertFalse(give.isFinishing());
        assertTrue(give.createResult.id > 0);
    }
}
