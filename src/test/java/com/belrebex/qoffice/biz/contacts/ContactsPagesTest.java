/*
 * Opens the my-card pages and the two invite screens under Robolectric, the way the app starts
 * them, against accounts and organisations seeded in the backend's Directory. Each test logs in
 * through ContactsScreensTest.logIn and builds MainActivity from the intent the login starts, so
 * the contacts sync runs. It then waits until the local ContactManager holds the expected users
 * before opening a screen from a blank caller activity. The card test checks one page per
 * organisation and the phone-privacy setting, with its cancel and confirm paths. The invite test
 * checks the SMS texts in the server's outbox, one colleague first and then all.
 */
package com.belrebex.qoffice.biz.contacts;

import static com.belrebex.qoffice.biz.setting.MeTabSettingTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.core.services.CoreManager;
import com.belrebex.qoffice.UserTaps;
import com.belrebex.qoffice.ShadowStandInBackend;
import com.belrebex.qoffice.biz.contacts.mycard.NewMyCardActivity;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import stubs.server.Directory;

/** The my-card page and the invite pages, opened as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class ContactsPagesTest {

    /**
     * Logs out only when someone is logged in, so the next test starts without a session.
     */
    @After
    public void logOut() {
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout(data -> { });
        }
    }

    @Test
    public void myCardShowsOneCardPerOrgAndHidesThePhoneOnceSetSo() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        // The account that logs in, with the fixed test password that logIn types; the email set
        // next is what the card must show.
        Directory.Account me = directory.addAccount("13800016301", EncryptUtils.encrypt("secret"), "Mei");
        me.email = "mei@card.test";
        // Two organisations with this account as creator, so the card pager should hold one page
        // for each.
        Directory.Org first = directory.addOrg("Card One", 0, me);
        Directory.Org second = directory.addOrg("Card Two", 0, me);
        // MainActivity is built from the login's own intent, which starts the contacts sync the
        // wait below depends on.
        Robolectric.buildActivity(MainActivity.class, ContactsScreensTest.logIn(me, "13800016301")).setup();
        // Each organisation holds exactly one user, the account itself, once synced.
        waitFor(() -> CoreManager.getInstance().getContactManager().getUsersByOrgId(second.orgId).size() == 1
                && CoreManager.getInstance().getContactManager().getUsersByOrgId(first.orgId).size() == 1);
        // A blank caller so that start has an activity to start from; its queued intent builds the
        // card screen.
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        NewMyCardActivity.start(caller);
        NewMyCardActivity card = Robolectric.buildActivity(NewMyCardActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        ViewPager pages = card.findViewById(com.belrebex.hbcy.R.id.page);
        // One page per organisation.
        assertEquals(2, pages.getAdapter().getCount());
        // The first child of the pager is the page shown first; all field checks read from it.
        View shown = pages.getChildAt(0);
        assertEquals("Mei", ((TextView) shown.findViewById(com.belrebex.base.R.id.tv_name)).getText().toString());
        assertEquals("mei@card.test", ((TextView) shown.findViewById(com.belrebex.hbcy.R.id.tv_email)).getText().toString());
        TextView mobile = shown.findViewById(com.belrebex.hbcy.R.id.tv_mobile);
        assertEquals(View.VISIBLE, mobile.getVisibility());

        // The eleven-digit mobile is shown grouped 3-4-4 with single spaces.
        assertEquals("138 0001 6301", mobile.getText().toString());
        // Switched off and then cancelled, the phone stays on the card.
        UserTaps.tap(card.findViewById(com.belrebex.hbcy.R.id.setting));
        UserTaps.tap(card.findViewById(com.belrebex.hbcy.R.id.phone_set_sbtn));
        // Idling runs the work posted by the switch tap, so the cancel button is there to be
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();
        UserTaps.tap(card.findViewById(com.belrebex.hbcy.R.id.private_cancel_tv));
        // Cancel leaves the phone visible: the switch alone changes nothing until confirmed.
        assertEquals(View.VISIBLE, mobile.getVisibility());
        // The privacy setting: the phone switched off hides it on every card, now and next time.
        UserTaps.tap(card.findViewById(com.belrebex.hbcy.R.id.setting));
        UserTaps.tap(card.findViewById(com.belrebex.hbcy.R.id.phone_set_sbtn));
        // Again lets the posted work run before the confirming tap.
        shadowOf(Looper.getMainLooper()).idle();
        UserTaps.tap(card.findViewById(com.belrebex.hbcy.R.id.private_finish_tv));
        // Confirmed, the phone field is hidden on the page already open.
        assertEquals(View.GONE, mobile.getVisibility());
        // A new card screen built without an intent must read the saved setting and hide the phone
        // too.
        NewMyCardActivity again = Robolectric.buildActivity(NewMyCardActivity.class).setup().get();
        View reopened = ((ViewPager) again.findViewById(com.belrebex.hbcy.R.id.page)).getChildAt(0);
        assertEquals(View.GONE, reopened.findViewById(com.belrebex.hbcy.R.id.tv_mobile).getVisibility());
    }

    @Test
    public void inviteSendsOneColleagueAndThenAllWhoNeverLoggedInTheActivationText() throws Exception {
        // An inviting account and two members who never logged in, whose passwords are just "x".
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account me = directory.addAccount("13800016311", EncryptUtils.encrypt("secret"), "Me");
        Directory.Org org = directory.addOrg("Invite One", 0, me);
        directory.addMember(org, directory.addAccount("13800016312", "x", "Qin"));
        directory.addMember(org, directory.addAccount("13800016313", "x", "Ren"));
        Robolectric.buildActivity(MainActivity.class, ContactsScreensTest.logIn(me, "13800016311")).setup();
        // Three users in all: the account and the two members.
        waitFor(() -> CoreManager.getInstance().getContactManager().getUsersByOrgId(org.orgId).size() == 3);
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        InviteActivity.start(caller, org.orgId);
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        ListView list = invite.findViewById(com.belrebex.hbcy.R.id.listview);
        // The colleagues, without the one who invites.
        waitFor(() -> list.getAdapter().getCount() == 2);
        // The position of the first member in the adapter, -1 while not found; the rows' order is
        // not relied on.
        int found = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("Qin".equals(((UserVo) list.getAdapter().getItem(i)).name)) found = i;
        }
        // A final copy of the index, so the lambdas below can read it.
        int qin = found;
        // The server's SMS outbox, read live; the count before the taps is the baseline, since
        // earlier tests have sent texts too.
        List<String> sent = ShadowStandInBackend.server().sms.outbox;
        int before = sent.size();
        // Idling lets the list lay out its rows before one is looked up by index.
        shadowOf(Looper.getMainLooper()).idle();
        // A ListView's child index is the adapter position minus the first visible position; for
        // example, position 1 with first visible 0 is child 0.
        View row = list.getChildAt(qin - list.getFirstVisiblePosition());
        UserTaps.tap(row.findViewById(com.belrebex.hbcy.R.id.invite));
        waitFor(() -> sent.size() == before + 1);
        // Exactly one text is sent, made of a fixed prefix, the organisation id and the member's
        // mobile, separated by colons.
        assertEquals(Arrays.asList("activate:" + org.orgId + ":13800016312"), new ArrayList<>(sent.subList(before, sent.size())));
        // The row is rendered afresh from the adapter; its invite button must now be disabled.
        waitFor(() -> !list.getAdapter().getView(qin, null, list).findViewById(com.belrebex.hbcy.R.id.invite).isEnabled());

        UserTaps.tap(invite, com.belrebex.hbcy.R.id.action_all);
        // Inviting everyone asks for a confirmation in a dialog first.
        UserTaps.tap(ShadowDialog.getLatestDialog().findViewById(com.belrebex.base.R.id.dialog_confirm));
        waitFor(() -> invite.getString(com.belrebex.hbcy.R.string.active_all_success).equals(ShadowToast.getTextOfLatestToast()));
        // Compared as a set, since the send order is not fixed; the first member is texted again
        // because he still has not logged in.
        assertEquals(new HashSet<>(Arrays.asList("activate:" + org.orgId + ":13800016312", "activate:" + org.orgId + ":13800016313")),
                new HashSet<>(sent.subList(before + 1, sent.size())));
        // Once everyone has been invited, the invite-all action is disabled.
        assertFalse(invite.findViewById(com.belrebex.hbcy.R.id.action_all).isEnabled());

        // The admin's list of the whole organisation pages its members and sends the same text.
        InviteAllActivity.startWithOrg(caller, org.orgId);
        // The organisation-wide list is built from the intent queued on the same caller.
        InviteAllActivity all = Robolectric.buildActivity(InviteAllActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        ListView members = all.findViewById(com.belrebex.hbcy.R.id.listview);
        // Two rows, the same two members; the account itself is left out.
        waitFor(() -> members.getAdapter().getCount() == 2);
        // Everyone has already been texted, so the invite-all action here is disabled as well.
        assertFalse(all.findViewById(com.belrebex.hbcy.R.id.action_all).isEnabled());
    }

}
