/*
 * Robolectric tests drive OpenAccountDetailActivity and OpenAccountMainActivity against accounts
 * registered on ShadowStandInBackend's server. Each test logs in and adds an account. It calls the
 * page's static start method on a bare caller activity, then builds the page from the intent the
 * caller recorded. Tapping ib_submit follows the account and finishes the page. The follow is then
 * checked on the server's follower list, on the chat that opens, and on a page opened afterwards.
 */
package com.belrebex.qoffice.biz.openaccount;

import static com.belrebex.qoffice.biz.setting.MeTabSettingTest.logIn;
import static com.belrebex.qoffice.biz.setting.MeTabSettingTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.hbcy.R;
import com.belrebex.qoffice.ShadowStandInBackend;
import com.belrebex.qoffice.UserTaps;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.openaccount.model.OpenAccountVo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.Directory;

/**
 * A service account: its page, from the account the stand-in holds, and following it.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceAccountTest {

    @After
    public void logOut() {
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout(data -> { });
        }
    }

    @Test
    public void aServiceAccountIsFoundFollowedAndListed() throws Exception {
        // The Directory account is looked up after logIn, so its uid can be matched against the
        // server's followers.
        logIn("13800001641");
        Directory.Account me = ShadowStandInBackend.server().directory.accounts.get("13800001641");
        ShadowStandInBackend.server().openAccount.addAccount("oa1", "Canteen", "Today's menu", 2);

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        OpenAccountDetailActivity.start(caller, "oa1");
        // getNextStartedActivity returns the intent that start fired, so the page receives exactly
        // the extras start put in.
        OpenAccountDetailActivity page = Robolectric.buildActivity(OpenAccountDetailActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        TextView name = page.findViewById(R.id.as_name);
        // The name arrives asynchronously from the server, so the assertions wait for it rather
        // than reading it at once.
        waitFor(() -> "Canteen".equals(name.getText().toString()));
        assertEquals("Canteen", name.getText().toString());
        assertEquals("Today's menu", ((TextView) page.findViewById(R.id.as_introduce)).getText().toString());
        TextView follow = page.findViewById(R.id.ib_submit);
        // Before the follow, the submit button carries the account_care label.
        assertEquals(page.getString(com.belrebex.base.R.string.account_care), follow.getText().toString());

        UserTaps.tap(follow);
        // Following finishes the detail page, so isFinishing marks the moment the follow has
        // completed.
        waitFor(page::isFinishing);
        assertTrue(ShadowStandInBackend.server().openAccount.followers("oa1").contains(me.uid));
        // The page starts ChatDetailActivity as it finishes.
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(ChatDetailActivity.class.getName(), chat.getComponent().getClassName());

        OpenAccountMainActivity.start(caller);
        OpenAccountMainActivity accounts = Robolectric.buildActivity(OpenAccountMainActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        ListView list = accounts.findViewById(R.id.asm_listview);
        // The list loads asynchronously; once the follow has gone through, a count of 1 means the
        // followed account appears.
        waitFor(() -> list.getCount() == 1);
        assertEquals("Canteen", ((OpenAccountVo) list.getItemAtPosition(0)).name);
    }

    // A followed account's page, opened again, shows its messages as received: the switch is on.
    @Test
    public void aFollowedAccountsPageShowsItsMessagesReceived() throws Exception {
        logIn("13877962002");
        ShadowStandInBackend.server().openAccount.addAccount("oa2", "Library", "New books", 1);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        OpenAccountDetailActivity.start(caller, "oa2");
        OpenAccountDetailActivity page = Robolectric.buildActivity(OpenAccountDetailActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        TextView name = page.findViewById(R.id.as_name);
        waitFor(() -> "Library".equals(name.getText().toString()));
        // The page is followed here only so that the second opening finds it followed.
        UserTaps.tap(page, R.id.ib_submit);
        waitFor(page::isFinishing);

        OpenAccountDetailActivity.start(caller, "oa2");
        OpenAccountDetailActivity again = Robolectric.buildActivity(OpenAccountDetailActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        CompoundButton receive = again.findViewById(R.id.as_recivemessage);
        // The switch becomes visible only once the page has loaded the account, so the test waits
        // for that before checking it.
        waitFor(receive::isShown);
        assertTrue(receive.isShown());
        assertTrue(receive.isChecked());
    }
}
