/*
 * Tests the wage slip flow under Robolectric against the StubServer. A member sets a wage password
 * through SettingActivity and InputPasswardActivity, opens a slip the administrator sent only
 * after entering that password, and deletes it. A second test sets a forgotten wage password again
 * after the account's login password has been checked. Screens started for a result are built from
 * the recorded intents, and their results are passed back by hand with receiveResult.
 */
package com.belrebex.qoffice.biz.wage;

import static com.belrebex.qoffice.biz.circle.WorkCircleTest.account;
import static com.belrebex.qoffice.biz.circle.WorkCircleTest.logIn;
import static com.belrebex.qoffice.biz.circle.WorkCircleTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.hbcy.R;
import com.belrebex.qoffice.UserTaps;
import com.belrebex.protocol.salarynote.SalaryDetailCo;
import com.belrebex.qoffice.ShadowStandInBackend;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.wage.passward.ForgetPasswordActivity;
import com.belrebex.qoffice.biz.wage.passward.InputPasswardActivity;
import com.belrebex.qoffice.biz.wage.passward.SettingActivity;
import com.belrebex.qoffice.biz.wage.wagedetail.WageDetailActivity;
import com.belrebex.qoffice.biz.wage.wagelist.WageListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Directory;

@RunWith(RobolectricTestRunner.class)
public class WageTest {

    /**
     * Leaves the shared AccountManager logged out between tests.
     */
    @After
    public void logOut() {
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout(data -> { });
        }
    }

    // A member sets the wage password, finds the slip the administrator sent in the list, and
    // opens it behind the password: a wrong one is refused, the right one shows the slip.
    @Test
    public void aWageSlipIsListedAndOpenedBehindThePassword() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account admin = account(directory, "13800001741", "Zhao");
        Directory.Account member = account(directory, "13800001742", "Qian");
        // The first account creates the organisation and the second is added as a member, so the
        // slip can go from one to the other.
        Directory.Org org = directory.addOrg("Pay Co", 1, admin);
        directory.addMember(org, member);
        SalaryDetailCo slip = new SalaryDetailCo();
        slip.setTitle("November");
        slip.setType("Wage slip");
        slip.setAdminUid(admin.uid);
        slip.setTotal("9000");
        slip.setReal("8000");
        slip.setReminder("");
        // The slip is put on the server for the member before the member logs in, so the list
        // holds it when it first loads.
        ShadowStandInBackend.server().salaryNote.send(org.orgId, member.uid, slip);

        logIn("13800001742");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        UserTaps.tap(settings, R.id.re_set_password);
        // The settings screen starts the password screen for a result; setting keeps that intent
        // so that receiveResult matches the request.
        Intent setting = shadowOf(settings).getNextStartedActivityForResult().intent;
        InputPasswardActivity set = Robolectric.buildActivity(InputPasswardActivity.class, setting).setup().get();
        enter(set, "1234");
        waitFor(set::isFinishing);
        assertTrue(set.isFinishing());
        // The settings screen takes the answer: it tells of the new password and passes it on.
        shadowOf(settings).receiveResult(setting, shadowOf(set).getResultCode(), null);
        // Only the password screen's result code is passed back, with null data. The settings
        // screen then shows the success toast and sets its own RESULT_OK.
        assertEquals(settings.getString(R.string.wage_set_pwd_success), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());

        WageListActivity list = Robolectric.buildActivity(WageListActivity.class).setup().get();
        // The list has no id of its own. It is reached as the second child of the content root's
        // first child, so a change to that layout order breaks this lookup.
        RecyclerView rows = (RecyclerView) ((ViewGroup) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        // The adapter counts more than one item for the single slip sent, and row 0 is the slip.
        waitFor(() -> rows.getAdapter().getItemCount() > 1);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("November", ((TextView) row.findViewById(R.id.title_tv)).getText().toString());
        // The tap on the row's item view starts the password check screen, not the detail screen.
        UserTaps.tap(row.findViewById(com.belrebex.base.R.id.item));
        Intent ask = shadowOf(list).getNextStartedActivity();

        InputPasswardActivity check = Robolectric.buildActivity(InputPasswardActivity.class, ask).setup().get();
        // A wrong password keeps the screen open and fills the tip text. The test waits for any
        // tip text, then compares it with the wrong-password string.
        enter(check, "9999");
        TextView tip = check.findViewById(com.belrebex.base.R.id.tip);
        waitFor(() -> tip.length() > 0);
        assertEquals(check.getString(R.string.wage_password_wrong), tip.getText().toString());
        // The same screen takes a second attempt; the right password finishes it and starts the
        // detail screen.
        enter(check, "1234");
        waitFor(check::isFinishing);
        WageDetailActivity detail = Robolectric.buildActivity(WageDetailActivity.class,
                shadowOf(check).getNextStartedActivity()).setup().get();
        TextView real = detail.findViewById(R.id.tv_real_wage);
        // The real wage is matched with contains, so the label may hold more than the number.
        waitFor(() -> real.getText().toString().contains("8000"));
        assertTrue(real.getText().toString().contains("8000"));
        assertEquals("November", ((TextView) detail.findViewById(R.id.detail_title)).getText().toString());

        // The member deletes the slip from their own list.
        UserTaps.tap(detail, R.id.del_layout);
        // Deleting asks for confirmation in a dialog; confirming it finishes the detail screen and
        // shows the delete success toast.
        UserTaps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm));
        waitFor(detail::isFinishing);
        assertEquals(detail.getString(R.string.wage_del_success), ShadowToast.getTextOfLatestToast());
        // A new list screen, looked up the same way, must end with no items at all.
        RecyclerView left = (RecyclerView) ((ViewGroup) ((ViewGroup) Robolectric.buildActivity(WageListActivity.class).setup().get()
                .findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        waitFor(() -> left.getAdapter().getItemCount() == 0);
        assertEquals(0, left.getAdapter().getItemCount());
    }

    // A forgotten wage password is set anew once the account's login password is given: a wrong
    // one is refused and opens nothing.
    @Test
    public void aForgottenWagePasswordIsSetAgainBehindTheLoginPassword() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        // The new account creates an organisation and is its only member.
        directory.addOrg("Pay Again Co", 1, account(directory, "13800001743", "Sun"));
        logIn("13800001743");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        UserTaps.tap(settings, R.id.forget_password);
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class,
                shadowOf(settings).getNextStartedActivityForResult().intent).setup().get();
        TextView login = forget.findViewById(R.id.tvPasswd);
        // A wrong login password must bring the error toast and start nothing. peek leaves the
        // queue as it is, unlike getNext.
        login.setText("guess");
        UserTaps.tap(forget.findViewById(com.belrebex.base.R.id.next_step));
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("密码错误 请重试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(forget).peekNextStartedActivityForResult());

        login.setText("secret");
        UserTaps.tap(forget.findViewById(com.belrebex.base.R.id.next_step));
        // peek is used in the wait so that the started intent stays queued for getNext on the next
        // line.
        waitFor(() -> shadowOf(forget).peekNextStartedActivityForResult() != null);
        Intent setting = shadowOf(forget).getNextStartedActivityForResult().intent;
        InputPasswardActivity set = Robolectric.buildActivity(InputPasswardActivity.class, setting).setup().get();
        enter(set, "5678");
        waitFor(set::isFinishing);
        // Passing the password screen's result code back finishes the forget screen as well.
        shadowOf(forget).receiveResult(setting, shadowOf(set).getResultCode(), null);
        assertTrue(forget.isFinishing());
        // The repository confirms the new password: checkPassword emits true for it.
        assertTrue(DataRegistry.getInstance().getWageRepository().checkPassword("5678").blockingFirst());
    }

    /**
     * Puts the digits in the input field, then taps the container view to submit. Callers wait on
     * isFinishing or on the tip text for the outcome.
     */
    private static void enter(Activity screen, String password) {
        ((TextView) screen.findViewById(R.id.input_number)).setText(password);
        UserTaps.tap(screen.findViewById(R.id.ll_container));
    }
}
