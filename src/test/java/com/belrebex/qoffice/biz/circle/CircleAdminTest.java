package com.belrebex.qoffice.biz.circle;

import static com.belrebex.qoffice.biz.circle.WorkCircleTest.account;
import static com.belrebex.qoffice.biz.circle.WorkCircleTest.logIn;
import static com.belrebex.qoffice.biz.circle.WorkCircleTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.core.services.CoreManager;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.UserTaps;
import com.belrebex.qoffice.ShadowStandInBackend;
import com.belrebex.qoffice.biz.circle.ui.admin.AddForbidUserActivity;
import com.belrebex.qoffice.biz.circle.ui.admin.CircleAdminActivity;
import com.belrebex.qoffice.biz.circle.ui.publish.PublishWCActivity;
import com.belrebex.qoffice.biz.circle.ui.admin.CircleRestrictActivity;
import com.belrebex.qoffice.biz.circle.ui.admin.FilterWordsAdminActivity;
import com.belrebex.qoffice.biz.circle.ui.admin.ForbidMainActivity;
import com.belrebex.qoffice.biz.contacts.SelectDepartActivity;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.SelectReceiverActivity;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.Directory;

/** The circle's administration: filter words, gagged members and the shield list, kept by the server. */
@RunWith(RobolectricTestRunner.class)
public class CircleAdminTest {

    /**
     * Ends each test logged out, and calls logout only when someone is still logged in.
     */
    @After
    public void logOut() {
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout(data -> { });
        }
    }

    /**
     * Seeds Zhao as head of "Admin Co" with Qian as its member, logs in as Zhao and returns Qian's
     * account, so a test can pick Qian or log in as Qian later.
     */
    private static Directory.Account adminWithMember(String admin, String member) throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account other = account(directory, member, "Qian");
        directory.addMember(directory.addOrg("Admin Co", 1, account(directory, admin, "Zhao")), other);
        logIn(admin);
        return other;
    }

    /** The administration screen as the circle's head row opens it for its administrator. */
    private static CircleAdminActivity adminScreen() throws Exception {
        // The main screen's sync brings the organisation's administrators, whom the circle asks.
        Robolectric.buildActivity(MainActivity.class).setup();
        // The admin map is checked by the current organisation's id as a string, the form
        // containsKey is given here.
        String org = String.valueOf(AccountManager.getInstance().getCurrentOrgId());
        // Waits until the sync has listed this organisation's administrators, since the circle
        // asks for them before it offers its management row.
        waitFor(() -> AccountManager.getInstance().getOrgAdminMap() != null && AccountManager.getInstance().getOrgAdminMap().containsKey(org));
        WorkCircleActivity circle = Robolectric.buildActivity(WorkCircleActivity.class).setup().get();
        RecyclerView feed = circle.findViewById(R.id.rv_list);
        // The first row of the feed is the circle's head row; the wait holds until that row is
        // bound and its management container is shown.
        waitFor(() -> feed.getAdapter() != null && feed.findViewHolderForAdapterPosition(0) != null
                && feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_manager_container).isShown());
        UserTaps.tap(feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_manager_container));
        // Robolectric only records the started intent, so the admin screen is built from the
        // intent the tap fired.
        return Robolectric.buildActivity(CircleAdminActivity.class, shadowOf(circle).getNextStartedActivity()).setup().get();
    }

    /** The screen that a tap on the entry starts. */
    private static <T extends Activity> T open(Activity from, int entry, Class<T> type) {
        UserTaps.tap(from, entry);
        Intent next = shadowOf(from).getNextStartedActivity();
        // Failing here names the wrong screen the entry opened, rather than failing later on a
        // missing view.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    // A word added in the filter words dialog is listed, and listed again when the screen reopens.
    // A member's post or comment holding it is refused with the app's text for it and not kept;
    // a post without it is published.
    @Test
    public void aFilterWordIsAddedAndKept() throws Exception {
        adminWithMember("13800001801", "13800001802");
        FilterWordsAdminActivity words = open(adminScreen(), R.id.add_word_layout, FilterWordsAdminActivity.class);
        TextView count = words.findViewById(R.id.tv_word_count);
        // The count text appears once the word list has loaded; waiting for it keeps the add from
        // racing that first load, so the next wait sees the count after the add.
        waitFor(() -> count.length() > 0);
        UserTaps.tap(words, com.belrebex.base.R.id.add_layout);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(com.belrebex.didi.R.id.editText)).setText("spam");
        UserTaps.tap(ShadowDialog.getLatestDialog().findViewById(com.belrebex.base.R.id.dialog_confirm));
        waitFor(() -> count.getText().toString().equals(words.getString(R.string.filter_words, "1")));

        // A fresh screen, built without an intent, lists the word only if it was stored and read
        // back on load.
        FilterWordsAdminActivity again = Robolectric.buildActivity(FilterWordsAdminActivity.class).setup().get();
        RecyclerView list = again.findViewById(R.id.word_list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("spam", ((TextView) row(list, 0).findViewById(R.id.tv_filter_word)).getText().toString());

        AccountManager.getInstance().logout(data -> { });
        logIn("13800001802");
        // The refusal text comes from the app's resources, so the check follows whatever the app
        // says.
        String forbid = words.getString(R.string.circle_content_forbid);
        WorkCircleActivity circle = Robolectric.buildActivity(WorkCircleActivity.class).setup().get();
        for (String text : new String[] {"Cheap spam here", "Fine day"}) {
            // Resetting toasts makes the latest toast belong to this round, so the refusal of the
            // first post cannot satisfy the wait for the second.
            ShadowToast.reset();
            UserTaps.tap(circle, R.id.add_circle);
            PublishWCActivity publish = Robolectric.buildActivity(PublishWCActivity.class, shadowOf(circle).getNextStartedActivityForResult().intent).setup().get();
            UserTaps.type(publish.findViewById(R.id.content_et), text);
            UserTaps.tap(publish, R.id.right_tv);
            // The wait ends either way; the assertion then checks that only "Fine day" closed the
            // publish screen, while the post holding "spam" left it open.
            waitFor(() -> publish.isFinishing() || forbid.equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(text.equals("Fine day"), publish.isFinishing());
        }
        WorkCircleActivity reopened = Robolectric.buildActivity(WorkCircleActivity.class).setup().get();
        RecyclerView feed = reopened.findViewById(R.id.rv_list);
        // Waiting for more than two items and then asserting exactly three shows that the refused
        // post was not added; the new post sits at position 1, below the head row.
        waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 2);
        assertEquals(3, feed.getAdapter().getItemCount());
        assertEquals("Fine day", ((TextView) row(feed, 1).findViewById(com.belrebex.didi.R.id.tv_content)).getText().toString());
        UserTaps.tap(row(feed, 1).findViewById(R.id.fi_comment));
        ((TextView) reopened.findViewById(R.id.et_comment)).setText("no spam please");
        UserTaps.tap(reopened, R.id.comment_send);
        waitFor(() -> forbid.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(forbid, ShadowToast.getTextOfLatestToast());
        // A freshly loaded feed with no comment count shown on the post means the refused comment
        // was not kept.
        RecyclerView reread = Robolectric.buildActivity(WorkCircleActivity.class).setup().get().findViewById(R.id.rv_list);
        waitFor(() -> reread.getAdapter() != null && reread.getAdapter().getItemCount() > 2);
        assertFalse(row(reread, 1).findViewById(R.id.tv_comment_count).isShown());
    }

    // A member picked for a gag is gagged with a reason and listed among the gagged members.
    @Test
    public void aMemberIsGaggedAndListed() throws Exception {
        Directory.Account member = adminWithMember("13800001803", "13800001804");
        // The admin screen is built directly here, without the main screen's sync that adminScreen
        // waits for.
        ForbidMainActivity forbid = open(Robolectric.buildActivity(CircleAdminActivity.class).setup().get(), R.id.forbidden_user_layout, ForbidMainActivity.class);
        UserTaps.tap(forbid, com.belrebex.base.R.id.add_layout);
        // The add button is only checked to open the person picker; the picker's hand-off is then
        // replayed by calling AddForbidUserActivity.start from a plain activity with Qian.
        assertEquals(SelectPersonActivity.class.getName(), shadowOf(forbid).getNextStartedActivity().getComponent().getClassName());
        // The person picker hands the picked member on to the gag form.
        Activity picker = Robolectric.buildActivity(Activity.class).setup().get();
        AddForbidUserActivity.start(picker, new UserVo(Long.parseLong(member.uid), member.name));
        AddForbidUserActivity gag = Robolectric.buildActivity(AddForbidUserActivity.class, shadowOf(picker).getNextStartedActivity()).setup().get();
        UserTaps.type(gag.findViewById(R.id.et_desc), "rude");
        UserTaps.tap(gag, R.id.right_tv);
        // peek leaves the intent in place, so getNextStartedActivity just below still gets it.
        waitFor(() -> shadowOf(gag).peekNextStartedActivity() != null);

        ForbidMainActivity gagged = Robolectric.buildActivity(ForbidMainActivity.class, shadowOf(gag).getNextStartedActivity()).setup().get();
        RecyclerView list = gagged.findViewById(R.id.rv_forbid_users);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        View row = row(list, 0);
        assertEquals("Qian", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("rude", ((TextView) row.findViewById(com.belrebex.didi.R.id.tv_content)).getText().toString());

        // The gagged member's post is refused with the app's own text for it.
        AccountManager.getInstance().logout(data -> { });
        logIn("13800001804");
        WorkCircleActivity circle = Robolectric.buildActivity(WorkCircleActivity.class).setup().get();
        UserTaps.tap(circle, R.id.add_circle);
        PublishWCActivity publish = Robolectric.buildActivity(PublishWCActivity.class, shadowOf(circle).getNextStartedActivityForResult().intent).setup().get();
        UserTaps.type(publish.findViewById(R.id.content_et), "Cheap watches");
        UserTaps.tap(publish, R.id.right_tv);
        // Qian's post must be refused with the gag text, not the filter-word text.
        waitFor(() -> publish.getString(R.string.circle_forbid_speak).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(publish.getString(R.string.circle_forbid_speak), ShadowToast.getTextOfLatestToast());
    }

    // Members picked for the shield list are saved there and listed when the screen reopens; the
    // picker reopened on them, both unticked by two quick finger taps on the strip (请选择人员 then
    // shows), 确定 clears the list.
    @Test
    public void aShieldedMemberIsSavedAndListed() throws Exception {
        Directory.Account member = adminWithMember("13800001805", "13800001806");
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account other = account(directory, "13800001809", "Sun");
        // Sun joins the organisation seeded by adminWithMember, the first one listed on Qian's
        // account.
        directory.addMember(directory.orgs.get(member.orgIds.get(0)), other);
        CircleRestrictActivity shield = open(Robolectric.buildActivity(CircleAdminActivity.class).setup().get(), R.id.circle_restrict_layout, CircleRestrictActivity.class);
        UserTaps.tap(shield, R.id.add_user_layout);
        Intent pick = shadowOf(shield).getNextStartedActivityForResult().intent;
        Intent picked = new Intent();
        ArrayList<UserVo> users = new ArrayList<>();
        users.add(new UserVo(Long.parseLong(member.uid), member.name));
        users.add(new UserVo(Long.parseLong(other.uid), other.name));
        // The picker's answer is replayed by hand: a result intent carrying both users under
        // "userList", delivered as RESULT_OK to the pending request.
        IntentWrapper.putExtra(picked, "userList", users);
        shadowOf(shield).receiveResult(pick, Activity.RESULT_OK, picked);
        RecyclerView rows = shield.findViewById(R.id.rv_restrict);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);

        // A new screen loads the list back, so two rows here mean the save reached the server;
        // Qian is listed first.
        CircleRestrictActivity again = Robolectric.buildActivity(CircleRestrictActivity.class).setup().get();
        RecyclerView list = again.findViewById(R.id.rv_restrict);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Qian", ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());

        UserTaps.tap(again, R.id.add_user_layout);
        Intent repick = shadowOf(again).getNextStartedActivityForResult().intent;
        // The real receiver picker is built from the screen's request; its strip holds one chip
        // per member already on the list.
        SelectReceiverActivity picker = Robolectric.buildActivity(SelectReceiverActivity.class, repick).setup().get();
        RecyclerView strip = picker.findViewById(com.belrebex.base.R.id.recycler_view);
        // Each tap removes the first chip, so the second chip moves to index 0 and the same tap
        // removes it too.
        UserTaps.fingerTap(strip.getChildAt(0));
        UserTaps.fingerTap(strip.getChildAt(0));
        assertEquals(0, strip.getChildCount());
        assertTrue(picker.findViewById(R.id.choose_contact).isShown());
        UserTaps.fingerTap(picker.findViewById(R.id.btn_confirm));
        // The picker's own result, now with nobody picked, is passed back to the shield screen,
        // which then saves an empty list.
        shadowOf(again).receiveResult(repick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, list.getAdapter().getItemCount());

        // Reopened, the screen shows the list that the stand-in answers its load with: nobody.
        ActivityController<CircleRestrictActivity> cleared = Robolectric.buildActivity(CircleRestrictActivity.class).create();
        // Only create has run, so the observer is registered before start and resume trigger the
        // load.
        RecyclerView none = cleared.get().findViewById(R.id.rv_restrict);
        boolean[] loaded = {false};
        // The item count is zero both before and after the load, so waiting on the count alone
        // could pass early; onChanged marks that the load actually answered.
        none.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                loaded[0] = true;
            }
        });
        cleared.start().postCreate(null).resume().visible();
        waitFor(() -> loaded[0]);
        assertEquals(0, none.getAdapter().getItemCount());
    }

    // A department picked for the shield list (添加部门 → the department picker) keeps its members and
    // those of the departments under it from the circle. In the picker, each picked department's
    // name shows in the strip side by side with the others, and each of two quick taps removes its
    // chip; the person picker's 请选择人员 does not show.
    @Test
    public void aShieldedDepartmentKeepsTheDepartmentsUnderItFromTheCircle() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Org org = directory.addOrg("Shield Co", 1, account(directory, "13800001807", "Zhao"));
        // Ops and Sales hang at the top with parent 0, which is why two top-level branches are
        // awaited below; North hangs under Ops.
        Directory.Dept ops = directory.addDept(org, "Ops", 0);
        Directory.Dept north = directory.addDept(org, "North", ops.id);
        Directory.Account zed = account(directory, "13800001808", "Zed");
        directory.addMember(org, zed, directory.addDept(org, "Sales", 0).id);
        // Zed belongs to Sales and is also copied into North, so only the department tree ties him
        // to Ops.
        directory.copyMember(org, zed, north.id);
        logIn("13800001807");
        CircleAdminActivity admin = adminScreen();
        // The picker lists departments from the phone's store, so the wait lets the sync bring
        // both top-level ones first.
        waitFor(() -> CoreManager.getInstance().getContactManager().getSubBranches(org.orgId, 0).size() == 2);
        CircleRestrictActivity shield = open(admin, R.id.circle_restrict_layout, CircleRestrictActivity.class);
        UserTaps.tap(shield, R.id.add_dept_layout);
        Intent pick = shadowOf(shield).getNextStartedActivityForResult().intent;
        SelectDepartActivity picker = Robolectric.buildActivity(SelectDepartActivity.class, pick).setup().get();
        UserTaps.tapRow(level(picker), department(picker, "Sales"));
        // The long press on Ops opens its level, which is where the next lookup finds North; Sales
        // is picked from the top level and North from the level below.
        UserTaps.longPress(department(picker, "Ops"));
        UserTaps.tapRow(level(picker), department(picker, "North"));
        RecyclerView strip = picker.findViewById(com.belrebex.base.R.id.recycler_view);
        // shownNames counts only chips drawn whole in the window, so this checks the two chips sit
        // side by side, unclipped, in picking order.
        assertEquals(Arrays.asList("Sales", "North"), shownNames(strip));
        tapName(strip, "Sales");
        assertEquals(Arrays.asList("North"), shownNames(strip));
        tapName(strip, "North");
        assertEquals(0, strip.getChildCount());
        assertFalse(picker.findViewById(R.id.choose_contact).isShown());
        // Back returns to the top level, where Ops itself is tapped and then confirmed as the one
        // department on the list.
        UserTaps.tap(picker, com.belrebex.didi.R.id.back);
        UserTaps.tapRow(level(picker), department(picker, "Ops"));
        UserTaps.tap(picker, R.id.btn_confirm);
        shadowOf(shield).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        RecyclerView rows = shield.findViewById(R.id.rv_restrict);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("Ops", ((TextView) row(rows, 0).findViewById(R.id.tv_name)).getText().toString());

        // Zed, in Sales and copied into North under Ops, is told that the circle is not his to see.
        AccountManager.getInstance().logout(data -> { });
        logIn("13800001808");
        Robolectric.buildActivity(WorkCircleActivity.class).setup();
        String refused = admin.getString(R.string.circle_not_permission);
        // alert returns null until a showing dialog has a description view, and equals on null is
        // false, so the wait simply keeps polling.
        waitFor(() -> refused.equals(alert()));
        assertEquals(refused, alert());
    }

    /** The text of the alert that shows last, if any. */
    private static String alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that is missing or already dismissed gives null, so an older, closed alert
        // cannot match.
        TextView text = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(com.belrebex.base.R.id.dialog_desc);
        return text == null ? null : text.getText().toString();
    }

    /** The level of departments the picker shows. */
    private static ListView level(SelectDepartActivity picker) {
        // Idling first lets the picker's fragment transaction commit, so the fragment found here
        // shows the current level; its root view is the level's list.
        shadowOf(Looper.getMainLooper()).idle();
        return (ListView) picker.getSupportFragmentManager().findFragmentById(R.id.select_peopel_content).getView();
    }

    /** The row of the named department on the picker's level, once the level lists it. */
    private static View department(SelectDepartActivity picker, String name) throws Exception {
        waitFor(() -> level(picker).getChildCount() > 0);
        ListView list = level(picker);
        // Only laid-out children are searched, and each child index is shifted by the first
        // visible position to reach its adapter item, compared with the name by equals.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(list.getAdapter().getItem(list.getFirstVisiblePosition() + i))) return list.getChildAt(i);
        }
        // A name not among the visible rows fails the test with that name.
        throw new AssertionError(name + " is not listed");
    }

    /** The names the strip shows whole inside the picker's window, left to right. */
    private static List<String> shownNames(RecyclerView strip) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            TextView name = (TextView) strip.getChildAt(i);
            Rect seen = new Rect();
            // getGlobalVisibleRect returns true when any part shows, so the rectangle is also
            // compared with the view's full size to keep out clipped chips.
            if (name.isShown() && name.getGlobalVisibleRect(seen) && seen.width() == name.getWidth() && seen.height() == name.getHeight()) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /** A finger's tap on the middle of the strip's name, through the picker's window. */
    private static void tapName(RecyclerView strip, String text) {
        // Every chip with the text is tapped, and nothing happens when none matches.
        for (int i = 0; i < strip.getChildCount(); i++) {
            TextView name = (TextView) strip.getChildAt(i);
            if (text.contentEquals(name.getText())) UserTaps.fingerTap(name);
        }
    }

    /** The list's row at the position, scrolled to as a user scrolls, as the screen lays it out. */
    private static View row(RecyclerView list, int position) {
        // Scrolling and then idling lets the list lay out the row; without it the holder lookup
        // can return null and the itemView access would throw.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
