package com.belrebex.qoffice.biz.bonus.presenter;

import static com.belrebex.qoffice.biz.circle.WorkCircleTest.account;
import static com.belrebex.qoffice.biz.circle.WorkCircleTest.logIn;
import static com.belrebex.qoffice.biz.circle.WorkCircleTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.base.core.widget.timepicker.OptionPickerDialog;
import com.belrebex.base.core.widget.timepicker.PickerView;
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
import org.robolectric.shadows.ShadowDialog;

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

        // The blessing row opens its picker: its wheel reports a stop at the third blessing, as a
        // swipe ends, and the picker is confirmed.
        UserTaps.tap(bonus, R.id.rl_bless);
        Dialog bless = ShadowDialog.getLatestDialog();
        ((OptionPickerDialog) bless).onSelect((PickerView) find(bless.getWindow().getDecorView(), PickerView.class, null), 2, "节日快乐");
        UserTaps.tap(find(bless.getWindow().getDecorView(), TextView.class, bless.getContext().getString(com.belrebex.base.R.string.dialog_confirm_text)));
        assertEquals("节日快乐", ((TextView) bonus.findViewById(R.id.tv_bless)).getText().toString());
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
        assertEquals("节日快乐", share.getTitle());
    }

    /** The first view of the kind, saying the text when one is given. */
    private static View find(View view, Class<?> kind, String text) {
        if (kind.isInstance(view) && (text == null || text.contentEquals(((TextView) view).getText()))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), kind, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Object getField(Object target, String name) throws Exception {
        java.lang.reflect.Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }
}
