package com.belrebex.qoffice.biz.bonus.presenter;

import static com.belrebex.qoffice.biz.circle.WorkCircleTest.account;
import static com.belrebex.qoffice.biz.circle.WorkCircleTest.logIn;
import static com.belrebex.qoffice.biz.circle.WorkCircleTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belrebex.hbcy.R;
import com.belrebex.qoffice.UserTaps;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.ShadowStandInBackend;
import com.belrebex.qoffice.biz.bonus.traffic.TrafficGatewayImpl;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.protocol.traffic.GiveDetail;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import stubs.server.Directory;

@RunWith(RobolectricTestRunner.class)
public class SendBonusTest {

    @After
    public void logOut() {
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout(data -> { });
        }
    }

    // A member picks two colleagues for a data bonus, of whom only one is a registered user; the
    // bonus goes to that one, who finds their share.
    @Test
    public void aDataBonusGoesToThePickedRegisteredMember() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account giver = account(directory, "13800001771", "Zhao");
        Directory.Account receiver = account(directory, "13800001772", "Qian");
        directory.addMember(directory.addOrg("Data Co", 1, giver), receiver);

        logIn("13800001771");
        Activity web = Robolectric.buildActivity(Activity.class).setup().get();
        SendBonusActivity.open(web, 30, 10, 7L, new ArrayList<>());
        SendBonusActivity bonus = Robolectric.buildActivity(SendBonusActivity.class, shadowOf(web).getNextStartedActivity()).setup().get();
        UserTaps.tap(bonus, R.id.rl_attend_member);
        ShadowActivity.IntentForResult pick = shadowOf(bonus).getNextStartedActivityForResult();
        assertEquals(SelectPersonActivity.class.getName(), pick.intent.getComponent().getClassName());
        ArrayList<UserVo> picked = new ArrayList<>();
        UserVo registered = new UserVo(Long.parseLong(receiver.uid), receiver.name);
        registered.mobile = receiver.mobile;
        UserVo stranger = new UserVo(99L, "Wu");
        stranger.mobile = "13800001779";
        picked.add(registered);
        picked.add(stranger);
        Intent result = new Intent();
        IntentWrapper.putExtra(result, "userList", picked);
        shadowOf(bonus).receiveResult(pick.intent, Activity.RESULT_OK, result);
        TextView total = bonus.findViewById(R.id.tv_total_bonus_amount);
        waitFor(() -> total.length() > 0);
        // One of the two counts: the total is one share.
        assertEquals(bonus.getString(com.belrebex.base.R.string.send_bonus_amount, 10), total.getText().toString());

        UserTaps.tap(bonus, R.id.btn_send_bonus);
        View success = bonus.findViewById(R.id.ll_success);
        waitFor(() -> success.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, success.getVisibility());
        assertEquals(bonus.getString(com.belrebex.base.R.string.send_bonus_amount, 10),
                ((TextView) bonus.findViewById(R.id.tv_bonus_amount)).getText().toString());
        long giveId = (long) getField(bonus, "giveId");
        AccountManager.getInstance().logout(data -> { });

        logIn("13800001772");
        GiveDetail share = new TrafficGatewayImpl().getGiveDetail(giveId).blockingFirst();
        assertEquals(10, share.getTrafficCount());
        assertEquals(receiver.uid, share.getUid());
    }

    private static Object getField(Object target, String name) throws Exception {
        java.lang.reflect.Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }
}
