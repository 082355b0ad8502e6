/*
 * Runs the contacts, picker, admin-console, tag, group and person-detail screens under
 * Robolectric, against accounts, organisations and departments seeded at the start of each test in
 * the backend's Directory or stored straight into the local database. Most tests log in through
 * the login screen with logIn and build MainActivity from the intent the login starts, so the
 * contacts sync runs. They then wait on the local ContactManager or the Directory before opening
 * screens. A screen opened by a tap is built from the intent queued on the activity or the
 * application that started it, and the answer of a screen started for a result is handed back with
 * receiveResult. The helpers find views by their shown text, tap them and poll with waitFor, which
 * returns without failing when its rounds run out, so each wait is followed by an assertion.
 */
package com.belrebex.qoffice.biz.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.graphics.Rect;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.core.services.CoreManager;
import com.belrebex.qoffice.UserTaps;
import com.belrebex.qoffice.ShadowStandInBackend;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.contacts.fragment.SelectFriendFragment;
import com.belrebex.qoffice.biz.contacts.fragment.SelectGroupFragment;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.OrgViewItem;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.contacts.orgstruct.OrgStructActivity;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.contacts.selectperson.SelectPersonNewActivity;
import com.belrebex.base.core.util.DataCallback;
import com.belrebex.qoffice.biz.friends.data.impl.FriendManagerImpl;
import com.belrebex.qoffice.biz.friends.model.FriendVo;
import com.belrebex.qoffice.biz.friends.model.SimpleUser;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.login.LoginActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.biz.contacts.manager.contactadmin.ContactAdminActivity;
import com.belrebex.qoffice.biz.rolodex.RolodexInfoTest;
import com.belrebex.qoffice.biz.rolodex.RolodexMainActivity;
import com.belrebex.qoffice.biz.rolodex.common.RolodexContent;
import com.belrebex.qoffice.biz.rolodex.model.RolodexItemVo;
import com.belrebex.base.core.db.generator.RolodexInfo;
import com.belrebex.qoffice.biz.impression.model.LabelVo;
import com.belrebex.qoffice.biz.impression.service.UserLabelService;
import com.belrebex.qoffice.biz.friends.data.FriendSource;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;
import com.belrebex.qoffice.biz.persondetail.activity.PersonRemarkActivity;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;
import com.belrebex.qoffice.biz.umeet.PhoneSelectActivity;
import com.belrebex.qoffice.biz.umeet.model.PhoneMemberVo;
import android.view.View;
import android.view.ViewGroup;
import com.belrebex.qoffice.biz.admin.ui.AddOrEditDeptmentActivity;
import com.belrebex.qoffice.biz.admin.ui.AdminMainActivity;
import com.belrebex.qoffice.biz.admin.ui.ChatConfigActivity;
import com.belrebex.qoffice.biz.admin.ui.AddUserActivity;
import com.belrebex.qoffice.biz.admin.ui.AdminOrgStructActivity;
import com.belrebex.qoffice.biz.admin.ui.EditUserActivity;
import com.belrebex.qoffice.biz.admin.ui.PermissionSettingActivity;
import com.belrebex.qoffice.biz.admin.ui.HidePhoneActivity;
import com.belrebex.qoffice.biz.admin.ui.SetOrgLogoActivity;
import com.belrebex.qoffice.biz.selector.AlbumPicks;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import android.support.v7.widget.RecyclerView;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import com.belrebex.qoffice.biz.admin.ui.SetOrgNameActivity;
import com.belrebex.core.widget.ItemMenuView;
import com.belrebex.qoffice.biz.tag.AddOrEditTagActivity;
import com.belrebex.qoffice.biz.tag.list.TagListActivity;
import com.belrebex.qoffice.biz.tag.TagDetailActivity;
import com.belrebex.qoffice.biz.contacts.data.impl.TagGroupRepository;
import com.belrebex.qoffice.biz.contacts.model.TagGroupVO;
import com.belrebex.base.core.db.generator.User;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.biz.workbench.meetremind.MeetingInviteTest;
import com.belrebex.qoffice.biz.setting.MeTabSettingTest;
import com.belrebex.qoffice.biz.workbench.WorkbenchScreens;
import com.belrebex.qoffice.biz.workbench.meetremind.CreateOrEditMeetActivity;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.android.controller.ActivityController;
import com.belrebex.qoffice.biz.work.WorkTabTest;
import stubs.server.CardCenterService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubs.server.Directory;

/**
 * The contacts screens as a logged-in user reaches them, over colleagues stored in the account's
 * own database.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsScreensTest {

    /**
     * The organisation id used only by the tests that store colleagues into the local database
     * through colleague() and store(); those tests create no Directory organisation for it.
     */
    private static final long ORG = 77L;
    /**
     * The Robolectric application; screens started from an application context queue their intents
     * here, not on an activity, so those starts are read through shadowOf(app).
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void logOut() {
        // Logs out only when someone is logged in, ignoring the callback; logInAgain and several
        // tests also call this mid-test to switch accounts.
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout(data -> { });
        }
    }

    @Test
    public void thePickerShowsTheOrganisationsPeopleAndReturnsThePickedOne() throws Exception {
        // Logs a new account in and stores colleagues 501 and 502 under ORG with no department.
        logInWithColleagues("13800004101");
        // The picker's inputs as a caller passes them; orgId ORG makes it list the organisation
        // whose people were stored.
        Intent start = new Intent(app, SelectPersonActivity.class).putExtra("needType", 1).putExtra("count", 1000)
                .putExtra("selectMeType", 0).putExtra("orgId", ORG).putExtra("orgName", "Acme").putExtra("itemType", 1);
        SelectPersonActivity picker = Robolectric.buildActivity(SelectPersonActivity.class, start).setup().get();
        ListView list = picker.findViewById(com.belrebex.hbcy.R.id.listview);
        // Two rows, one per stored colleague.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(2, list.getAdapter().getCount());
        // The adapter order is not relied on: if the first item is not the wanted name, the wanted
        // row is the second.
        int zhou = ((UserVo) list.getAdapter().getItem(0)).name.equals("Zhou") ? 0 : 1;
        // The same number serves as child index and position, which holds while the list starts at
        // position 0 with both rows laid out.
        list.performItemClick(list.getChildAt(zhou), zhou, zhou);
        UserTaps.tap(picker, com.belrebex.hbcy.R.id.btn_confirm);

        // Confirming finishes the picker at once with RESULT_OK and the picked people under
        // ret_data.
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        List<UserVo> picked = (List<UserVo>) IntentWrapper.getExtra(shadowOf(picker).getResultIntent(), "ret_data");
        assertEquals(1, picked.size());
        assertEquals("Zhou", picked.get(0).name);
    }

    @Test
    public void thePickerOpensTheFriendsOrTheGroupsListAsItsItemTypeAsks() throws Exception {
        logInWithColleagues("13800004107");
        // 16 and 2 are the item types the assertion maps to the friends fragment and the groups
        // fragment; each round builds a fresh picker for one type.
        for (int itemType : new int[] {16, 2}) {
            Intent start = new Intent(app, SelectPersonActivity.class).putExtra("needType", 1).putExtra("count", 1000)
                    .putExtra("itemType", itemType);
            SelectPersonActivity picker = Robolectric.buildActivity(SelectPersonActivity.class, start).setup().get();
            // Idling the main looper lets the fragment transaction posted during setup commit
            // before the fragment is looked up.
            shadowOf(Looper.getMainLooper()).idle();
            android.support.v4.app.Fragment shown = picker.getSupportFragmentManager()
                    .findFragmentById(com.belrebex.hbcy.R.id.select_peopel_content);
            assertEquals(itemType == 16 ? SelectFriendFragment.class : SelectGroupFragment.class, shown.getClass());
            // Checking that the view is on screen as well means a fragment that was added but
            // hidden fails.
            assertTrue(shown.getView().isShown());
        }
    }

    @Test
    public void myGroupsListTheStoredGroups() throws Exception {
        logInWithColleagues("13800004108");
        // A group saved only to the local group store, with no server call; the page must list
        // what is stored.
        GroupVo group = new GroupVo();
        group.cid = 9001L;
        group.name = "Lunch";
        CoreManager.getInstance().getGroupDbManager().save(group);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Started from a blank caller, so its intent can be taken from that caller's queue.
        MyGroupActivity.startForFile(caller, null, 1, false, false);
        MyGroupActivity screen = Robolectric.buildActivity(MyGroupActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        android.support.v7.widget.RecyclerView list = screen.findViewById(android.R.id.list);
        // The list fills asynchronously; once it has items it must hold exactly the one saved
        // group.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void aGroupIsCreatedFromTheGroupsPageAndItsSectionsListTheGroups() throws Exception {
        // The logged-in account is the organisation's creator; the other two accounts are added as
        // members.
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account me = directory.addAccount("13800000141", EncryptUtils.encrypt("secret"), "Me");
        Directory.Org org = directory.addOrg("Nu", 0, me);
        Directory.Account bob = directory.addAccount("13800000142", EncryptUtils.encrypt("secret"), "Bob");
        Directory.Account cai = directory.addAccount("13800000143", EncryptUtils.encrypt("secret"), "Cai");
        directory.addMember(org, bob);
        directory.addMember(org, cai);
        // Bob's group with both of them, made on his phone.
        try (java.net.Socket other = com.belrebex.qoffice.biz.im.ChatBetweenUsersTest.otherDevice(bob)) {
            // The socket from otherDevice acts as the first member's phone; it makes a named group
            // with the account and the second member, and try-with-resources closes it once the
            // group exists.
            com.belrebex.qoffice.biz.im.GroupChatTest.newGroup(other, "Book Club", 0, me.uid, cai.uid);
        }
        // MainActivity is built from the login's intent, which starts the sync; all three users
        // must be stored before the groups page is used.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn(me, "13800000141")).setup().get();
        waitFor(() -> CoreManager.getInstance().getContactManager().getUsersByOrgId(org.orgId).size() == 3);
        RecyclerView groups = groupsPage(main);
        String create = app.getString(com.belrebex.hbcy.R.string.contacts_create_group);
        // The create-group row is the list's first child, so it is tapped through getChildAt(0),
        // and only once it shows.
        waitFor(() -> shows(groups, create));
        UserTaps.tap(groups.getChildAt(0));
        // The picker is started from an application context, so its intent comes from the
        // application's queue.
        SelectPersonActivity picker = Robolectric.buildActivity(SelectPersonActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        waitFor(() -> picker.findViewById(com.belrebex.hbcy.R.id.company_item_layout) != null);
        UserTaps.tap(picker, com.belrebex.hbcy.R.id.company_item_layout);
        ListView people = picker.findViewById(com.belrebex.hbcy.R.id.listview);
        waitFor(() -> names(people).containsAll(Arrays.asList("Bob", "Cai")));
        // Every person except the account itself is ticked; the child index is the position minus
        // the first visible position, so position 3 with first visible 1 is child 2.
        for (int i = 0; i < people.getAdapter().getCount(); i++) {
            Object item = people.getAdapter().getItem(i);
            if (item instanceof UserVo && !"Me".equals(((UserVo) item).name)) {
                UserTaps.tapRow(people, people.getChildAt(i - people.getFirstVisiblePosition()));
            }
        }
        UserTaps.tap(picker, com.belrebex.hbcy.R.id.btn_confirm);
        // Building CreateGroupActivity from the picker's intent runs the creation, which ends by
        // starting the chat; peek waits without consuming the intent, and getNextStartedActivity
        // then consumes it for the check.
        Robolectric.buildActivity(com.belrebex.qoffice.biz.im.CreateGroupActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(ChatDetailActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Back on the page, each section's title opens it and turns its arrow: the group made here, then Bob's.
        waitFor(() -> groups.getAdapter().getItemCount() == 3 && shows(groups.getChildAt(1), "1"));
        // Three items, the create row and the two section titles; the second child's title shows
        // 1, for the one group made here.
        TextView arrow = groups.getChildAt(1).findViewById(com.belrebex.hbcy.R.id.btn_1);
        // Before its section is opened, the title's arrow shows the icon_font_xiayibu glyph.
        assertEquals(app.getString(com.belrebex.hbcy.R.string.icon_font_xiayibu), arrow.getText().toString());
        UserTaps.tap(groups.getChildAt(1));
        // Opening the section inserts its group row, giving four items, and turns the arrow 90
        // degrees; both must hold before the test goes on.
        waitFor(() -> groups.getAdapter().getItemCount() == 4 && arrow.getRotation() == 90f);
        assertEquals(90f, arrow.getRotation(), 0f);
        // The group made in this test sits at position 2, under the first section; rowAt scrolls
        // it into view if needed.
        assertTrue(shows(rowAt(groups, 2), "Me的群聊"));
        // Position 3 is the second section's title; it is tapped only once enabled, and opening it
        // adds the other member's group at position 4.
        View others = rowAt(groups, 3);
        waitFor(others::isEnabled);
        UserTaps.tap(others);
        waitFor(() -> groups.getAdapter().getItemCount() == 5);
        assertTrue(shows(rowAt(groups, 4), "Book Club"));
    }

    /** 通讯录 → 群组 by finger: the groups page's list. */
    private RecyclerView groupsPage(MainActivity main) throws Exception {
        // Only taps are used: the contacts tab first, then the groups tab found by its text in
        // tab_layout, tapped through the text's parent, which is the tab view.
        UserTaps.tap(main.findViewById(com.belrebex.hbcy.R.id.tab_contacts));
        String groupsTab = app.getString(com.belrebex.hbcy.R.string.contacts_tab_group);
        UserTaps.tap((View) shown(main.findViewById(com.belrebex.base.R.id.tab_layout), groupsTab).getParent());
        // The host draws no frames: the pager's scroll is stepped as each frame would step it.
        android.support.v4.view.ViewPager pages = main.findViewById(com.belrebex.didi.R.id.vhl_viewpager);
        // With no frames drawn the pager's scroller never advances by itself, so each round calls
        // computeScroll; the second page is settled when scrollX equals one page width, for
        // example 1080 on a pager 1080 px wide.
        waitFor(() -> {
            pages.computeScroll();
            return pages.getScrollX() == pages.getWidth();
        });
        // The groups list exists only once its page has been created, so it is looked up again
        // after the wait.
        waitFor(() -> main.findViewById(com.belrebex.hbcy.R.id.org_group_list) != null);
        return main.findViewById(com.belrebex.hbcy.R.id.org_group_list);
    }

    /** The list's row at the position, reached as a user scrolls, a little at a time, until it shows. */
    private static View rowAt(RecyclerView list, int position) throws InterruptedException {
        // One rectangle reused by every round for the row's visible part.
        Rect seen = new Rect();
        // Each round either finds the row drawn, at least 48 px of it or all of it when it is
        // shorter, or scrolls the list 20 px down and tries again; a 120 px row needs 48 px
        // visible, a 30 px row all 30.
        waitFor(() -> {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
            if (row != null && row.itemView.getGlobalVisibleRect(seen) && seen.height() >= Math.min(48, row.itemView.getHeight())) {
                return true;
            }
            list.scrollBy(0, 20);
            return false;
        });
        // The holder is fetched again after the wait, because the one found inside the lambda
        // cannot be passed out of it.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theNewPickerReturnsTheUsersOfAPickedDepartmentAndItsSubDepartments() throws Exception {
        logInWithColleagues("13800004102");
        // Department 31 is the child of 30, so picking 30 must also bring in the people of 31.
        BranchVo sales = new BranchVo(ORG, 30L, "Sales");
        BranchVo north = new BranchVo(ORG, 31L, "North");
        north.parentId = 30L;
        CoreManager.getInstance().getContactManager().saveBranches(Arrays.asList(sales, north));
        // One colleague in each of the two departments.
        store(colleague(503L, "Sun", 30L), colleague(504L, "Li", 31L));
        // With returnUser set, the result read below is a list of users, not of departments.
        Intent start = new Intent(app, SelectPersonNewActivity.class).putExtra("bizType", 1).putExtra("orgId", ORG)
                .putExtra("defaultType", 1).putExtra("returnUser", true);
        // The department is handed in as already selected, so confirming needs no tap on it.
        IntentWrapper.putExtra(start, "selectedBranchList1", new ArrayList<>(Arrays.asList(sales)));
        SelectPersonNewActivity picker = Robolectric.buildActivity(SelectPersonNewActivity.class, start).setup().get();
        UserTaps.tap(picker.findViewById(com.belrebex.hbcy.R.id.confirm_btn));
        // The picker finishes only after it has gathered the users under the selected department.
        waitFor(picker::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        List<UserVo> picked = (List<UserVo>) IntentWrapper.getExtra(shadowOf(picker).getResultIntent(), "ret_data");
        List<String> names = new ArrayList<>();
        for (UserVo user : picked) {
            names.add(user.name);
        }
        // Sorted so the check does not depend on the order in which departments were walked.
        Collections.sort(names);
        assertEquals(Arrays.asList("Li", "Sun"), names);
    }

    @Test
    public void anOrganisationsDepartmentsAndMembersSyncAfterLoginIntoTheTabAndThePicker() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account me = directory.addAccount("13800004103", EncryptUtils.encrypt("secret"), "Me");
        Directory.Org org = directory.addOrg("Northwind", 0, me);
        // Two departments under the organisation's root, parent 0, each given one member below.
        Directory.Dept sales = directory.addDept(org, "Sales", 0);
        Directory.Dept dev = directory.addDept(org, "Dev", 0);
        directory.addMember(org, directory.addAccount("13800000113", "x", "Wang"), sales.id);
        directory.addMember(org, directory.addAccount("13800000123", "x", "Li"), dev.id);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn(me, "13800004103")).setup().get();
        // Three users once synced: the account and the two members.
        waitFor(() -> CoreManager.getInstance().getContactManager().getUsersByOrgId(org.orgId).size() == 3);

        UserTaps.tap(main.findViewById(com.belrebex.hbcy.R.id.tab_contacts));
        // The organisation's name on the contacts tab shows that the sync has reached the tab.
        waitFor(() -> shows(main.getWindow().getDecorView(), "Northwind"));
        assertTrue(shows(main.getWindow().getDecorView(), "Northwind"));

        Intent start = new Intent(app, SelectPersonActivity.class).putExtra("needType", 1).putExtra("count", 1000)
                .putExtra("selectMeType", 0).putExtra("orgId", org.orgId).putExtra("orgName", "Northwind").putExtra("itemType", 1);
        SelectPersonActivity picker = Robolectric.buildActivity(SelectPersonActivity.class, start).setup().get();
        ListView list = picker.findViewById(com.belrebex.hbcy.R.id.listview);
        // The organisation's first level lists its two departments and the account, which belongs
        // to no department.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3);
        assertEquals(Arrays.asList("Dev", "Me", "Sales"), names(list));
        // The members of the departments are on the device, each in its department.
        List<String> stored = new ArrayList<>();
        // Each stored user as name plus department id; the account is stored in department 0, the
        // root.
        for (User user : CoreManager.getInstance().getContactManager().getUsersByOrgId(org.orgId)) {
            stored.add(user.getName() + " " + user.getDepartmentId());
        }
        Collections.sort(stored);
        assertEquals(Arrays.asList("Li " + dev.id, "Me 0", "Wang " + sales.id), stored);
    }

    /** The names of the departments and people a list shows, sorted. */
    private static List<String> names(ListView list) {
        // Sorted, so callers compare what is listed and not the adapter's order.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(name(list.getAdapter().getItem(i)));
        }
        Collections.sort(names);
        return names;
    }

    private static String name(Object item) {
        // Departments and people give their name; any other item, a header for instance, falls
        // back to String.valueOf.
        return item instanceof BranchVo ? ((BranchVo) item).name : item instanceof UserVo ? ((UserVo) item).name : String.valueOf(item);
    }

    private static boolean shows(android.view.View view, String text) {
        // True when some shown TextView under the view reads exactly the text.
        return shown(view, text) != null;
    }

    /** The shown text view under view that says text, or null. */
    private static TextView shown(android.view.View view, String text) {
        // A view counts only while isShown, which needs every ancestor visible too; the match is
        // on the whole text, so a longer text that contains it does not count.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        // Searched depth first in child order, so the first match found is returned.
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = shown(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aTagOfTwoPickedColleaguesIsSavedListedOpenedAndDeleted() throws Exception {
        logInWithColleagues("13800000109");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Started with null, since no existing tag is being edited.
        AddOrEditTagActivity.start(caller, null);
        AddOrEditTagActivity editor = Robolectric.buildActivity(AddOrEditTagActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        android.support.v7.widget.RecyclerView rows = editor.findViewById(com.belrebex.hbcy.R.id.recycle_view);
        // The editor's rows: child 0 is the name field, child 1 the row that opens the person
        // picker.
        waitFor(() -> rows.getChildCount() >= 2);
        ((TextView) rows.getChildAt(0)).setText("Runners");
        UserTaps.tap(rows.getChildAt(1));
        // The picker's intent is consumed here and reused below to deliver its answer.
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(SelectPersonActivity.class.getName(), pick.getComponent().getClassName());
        // The picker hands back the two colleagues picked, as its confirm button does.
        Intent picked = new Intent();
        // The picker is not run: its answer, two colleagues under userList, is built by hand.
        IntentWrapper.putExtra(picked, "userList", new ArrayList<>(Arrays.asList(colleague(501L, "Zhou", 0L), colleague(502L, "Qian", 0L))));
        // Delivered with receiveResult, because Robolectric does not pass results between
        // activities built separately.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, picked);
        UserTaps.tap(editor.findViewById(com.belrebex.hbcy.R.id.right_tv));
        // Saving runs in the background; the editor finishes after it.
        waitFor(editor::isFinishing);
        assertTrue(editor.isFinishing());

        // A new list screen loads the tags afresh; it must show the tag's name and its count of
        // two people.
        TagListActivity tags = Robolectric.buildActivity(TagListActivity.class).setup().get();
        waitFor(() -> shows(tags.getWindow().getDecorView(), "Runners"));
        assertTrue(shows(tags.getWindow().getDecorView(), "Runners"));
        assertTrue(shows(tags.getWindow().getDecorView(), "2"));

        // The tag's row opens it; its menu deletes it on the server and from the list.
        RecyclerView list = find(tags.getWindow().getDecorView(), RecyclerView.class);
        // The first RecyclerView in the window, found depth first; the last child showing the
        // tag's name is taken, and exactly one is expected.
        View runners = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), "Runners")) runners = list.getChildAt(i);
        }
        UserTaps.tap(runners);
        TagDetailActivity detail = Robolectric.buildActivity(TagDetailActivity.class, shadowOf(tags).getNextStartedActivity()).setup().get();
        assertTrue(shows(detail.getWindow().getDecorView(), "Zhou"));
        // The more icon opens a list dialog whose second item, at index 1, is the delete action.
        UserTaps.tap(detail, com.belrebex.didi.R.id.more_icon);
        ListView actions = ShadowDialog.getLatestDialog().findViewById(com.belrebex.base.R.id.dialog_list);
        assertEquals(detail.getString(com.belrebex.hbcy.R.string.tag_delete), actions.getAdapter().getItem(1).toString());
        actions.performItemClick(actions.getChildAt(1), 1, 1);
        // Deleting asks again in a CommonDialog; confirmDialog waits for it and taps its confirm
        // button.
        confirmDialog();
        // The detail closes once the server has deleted the tag.
        waitFor(detail::isFinishing);
        // The list screen is waited on until it no longer shows the tag.
        waitFor(() -> !shows(tags.getWindow().getDecorView(), "Runners"));
        assertFalse(shows(tags.getWindow().getDecorView(), "Runners"));
    }

    @Test
    public void theAdminAddsADepartmentAndAMemberAndRenamesTheOrganisation() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account me = directory.addAccount("13800000110", EncryptUtils.encrypt("secret"), "Me");
        Directory.Org org = directory.addOrg("Delta", 0, me);
        // Three members whose mobiles are built by appending the index to a fixed ten-digit
        // prefix.
        String[] colleagues = {"An", "Bai", "Cao"};
        for (int i = 0; i < colleagues.length; i++) {
            directory.addMember(org, directory.addAccount("1390000015" + i, "x", colleagues[i]));
        }
        Robolectric.buildActivity(MainActivity.class, logIn(me, "13800000110")).setup();
        // Four users: the account and the three members.
        waitFor(() -> CoreManager.getInstance().getContactManager().getUsersByOrgId(org.orgId).size() == 4);
        // adminConsole waits until the account's organisation list holds this organisation, then
        // opens its console.
        AdminMainActivity admin = adminConsole(org.orgId, "Delta");

        // 部门与成员 opens the organisation's page, whose 添加子部门 opens the department's form.
        AdminOrgStructActivity struct = tapToOpen(admin, com.belrebex.hbcy.R.id.manager_dept_item, AdminOrgStructActivity.class);
        // add_dept_btn on the organisation's own page opens an empty department form.
        AddOrEditDeptmentActivity addDept = tapToOpen(struct, com.belrebex.hbcy.R.id.add_dept_btn, AddOrEditDeptmentActivity.class);
        ItemMenuView sort = addDept.findViewById(com.belrebex.hbcy.R.id.dept_sort_item);
        // The sort field takes the place after the departments there.
        waitFor(() -> "1".equals(sort.getEditText().getText().toString()));
        // The wait has no failure of its own; this assertion reports an offered place other than
        // 1.
        assertEquals("1", sort.getEditText().getText().toString());
        ((ItemMenuView) addDept.findViewById(com.belrebex.hbcy.R.id.dept_name_item)).getEditText().setText("Sales");
        // 部门群, on for a new department, is turned off and on again by a finger.
        android.widget.CompoundButton groupSwitch = ((ItemMenuView) addDept.findViewById(com.belrebex.hbcy.R.id.create_group_item)).getSwitchBtn();
        // Each tap toggles the switch, so two taps leave it checked, as it started.
        UserTaps.tap(groupSwitch);
        assertFalse(groupSwitch.isChecked());
        UserTaps.tap(groupSwitch);
        assertTrue(groupSwitch.isChecked());
        // 部门负责人: An and Bai ticked by finger in the row's picker.
        pickHeads(addDept, "An", "Bai");
        // pickHeads returns the heads ticked before its taps, which is not needed for a new
        // department; the save closes the form.
        UserTaps.tap(addDept, com.belrebex.hbcy.R.id.save_btn);
        waitFor(addDept::isFinishing);
        // The department comes down with the contacts refresh that the save starts.
        BranchVo[] sales = new BranchVo[1];
        // A one-slot array, because the lambda may assign to an element but not to a local
        // variable.
        waitFor(() -> {
            // Parent 0 gives the organisation's top-level departments, where the new one was made.
            for (BranchVo branch : CoreManager.getInstance().getContactManager().getChildBranches(org.orgId, 0)) {
                if ("Sales".equals(branch.name)) {
                    sales[0] = branch;
                }
            }
            return sales[0] != null;
        });
        assertNotNull(sales[0]);
        // The department's group comes down with it.
        waitFor(() -> DataRegistry.getInstance().getContactsGroupRepository().getDepartmentGroup(org.orgId, sales[0].departmentId) != null);
        // The department group is named after the department.
        assertEquals("Sales", DataRegistry.getInstance().getContactsGroupRepository().getDepartmentGroup(org.orgId, sales[0].departmentId).name);

        // The page opened again lists the department; its row opens it, and 添加成员 offers typing
        // a member in.
        AdminOrgStructActivity again = tapToOpen(admin, com.belrebex.hbcy.R.id.manager_dept_item, AdminOrgStructActivity.class);
        // The department's row on the organisation page opens that department in the same page.
        UserTaps.tap(row(again.findViewById(com.belrebex.base.R.id.recycler_view), com.belrebex.base.R.id.tv_name, "Sales").findViewById(com.belrebex.hbcy.R.id.root_item));
        // Its form shows the heads kept, ticked in the row's picker; Bai unticked and Cao ticked
        // there are saved, and the form opened again shows An and Cao.
        AddOrEditDeptmentActivity editDept = tapToOpen(again, com.belrebex.hbcy.R.id.edit_dept_btn, AddOrEditDeptmentActivity.class);
        ItemMenuView heads = editDept.findViewById(com.belrebex.hbcy.R.id.dept_principal_item);
        // The heads read as names joined by a comma without a space, in the order listed.
        waitFor(() -> "An,Bai".equals(heads.getRightTv().getText().toString()));
        assertEquals("An,Bai", heads.getRightTv().getText().toString());
        // Its group made, 部门群 reads 已创建 in place of the switch.
        assertEquals("已创建", ((ItemMenuView) editDept.findViewById(com.belrebex.hbcy.R.id.create_group_item)).getRightTv().getText().toString());
        // Before the taps the first two are ticked; the tap on the second unticks it and the tap
        // on the third ticks it, so the row then reads the first and the third.
        assertEquals(Arrays.asList("An", "Bai"), pickHeads(editDept, "Bai", "Cao"));
        assertEquals("An,Cao", heads.getRightTv().getText().toString());
        UserTaps.tap(editDept, com.belrebex.hbcy.R.id.save_btn);
        waitFor(editDept::isFinishing);
        // Opened again after the save, the form must show the saved heads, and its picker must
        // show exactly those two ticked.
        AddOrEditDeptmentActivity reopened = tapToOpen(again, com.belrebex.hbcy.R.id.edit_dept_btn, AddOrEditDeptmentActivity.class);
        ItemMenuView kept = reopened.findViewById(com.belrebex.hbcy.R.id.dept_principal_item);
        waitFor(() -> "An,Cao".equals(kept.getRightTv().getText().toString()));
        assertEquals("An,Cao", kept.getRightTv().getText().toString());
        assertEquals(Arrays.asList("An", "Cao"), pickHeads(reopened));
        // The member is added on the page that still shows the department, so he is put into it.
        AddUserActivity addUser = typeInMember(again, "Wang", "13900000110");
        waitFor(addUser::isFinishing);
        // The new member reaches the local store with a later sync; the wait is on that store.
        waitFor(() -> !CoreManager.getInstance().getContactManager().getBranchUsers(org.orgId, sales[0].departmentId).isEmpty());
        List<UserVo> members = CoreManager.getInstance().getContactManager().getBranchUsers(org.orgId, sales[0].departmentId);
        assertEquals("Wang 13900000110", members.get(0).name + " " + members.get(0).mobile);
        // 部门与成员 counts him on the department's row.
        AdminOrgStructActivity counted = tapToOpen(admin, com.belrebex.hbcy.R.id.manager_dept_item, AdminOrgStructActivity.class);
        // The organisation page is opened again, so the count is read fresh.
        View salesRow = row(counted.findViewById(com.belrebex.base.R.id.recycler_view), com.belrebex.base.R.id.tv_name, "Sales");
        assertEquals("1", ((TextView) salesRow.findViewById(com.belrebex.base.R.id.tv_user_count)).getText().toString());
        // Its page on 同事 offers its admin no deleting a department with a member.
        OrgStructActivity.start(admin, org.orgId, sales[0].departmentId, "Delta");
        OrgStructActivity page = Robolectric.buildActivity(OrgStructActivity.class, shadowOf(admin).getNextStartedActivity()).setup().get();
        // OrgStructActivity is the department page of the ordinary contacts view; its admin menu
        // must offer editing but not removing from the department.
        waitFor(() -> shows(page.getWindow().getDecorView(), app.getString(com.belrebex.hbcy.R.string.admin_edit_dept)));
        assertFalse(shows(page.getWindow().getDecorView(), app.getString(com.belrebex.hbcy.R.string.admin_delete_from_dept)));

        SetOrgNameActivity rename = tapToOpen(admin, com.belrebex.hbcy.R.id.org_name_item, SetOrgNameActivity.class);
        ((TextView) rename.findViewById(com.belrebex.hbcy.R.id.name_edit)).setText("Omega");
        UserTaps.tap(rename, com.belrebex.hbcy.R.id.save_btn);
        // The rename reaches the local store asynchronously.
        waitFor(() -> "Omega".equals(CoreManager.getInstance().getContactManager().getOrganization(org.orgId).name));
        assertEquals("Omega", CoreManager.getInstance().getContactManager().getOrganization(org.orgId).name);
        // org is the Directory's own object, so the server's rename shows on it directly.
        assertEquals("Omega", org.name);
    }

    // The organisation is gone from the server when its admin saves a new name: the refusal is
    // shown, and the screen stays open with the name typed, to be saved again.
    @Test
    public void aRefusedOrganisationNameStaysOnItsScreen() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account me = directory.addAccount("13800000199", EncryptUtils.encrypt("secret"), "Me");
        Directory.Org org = directory.addOrg("Kappa", 0, me);
        Robolectric.buildActivity(MainActivity.class, logIn(me, "13800000199")).setup();
        SetOrgNameActivity rename = tapToOpen(adminConsole(org.orgId, "Kappa"), com.belrebex.hbcy.R.id.org_name_item, SetOrgNameActivity.class);
        TextView name = rename.findViewById(com.belrebex.hbcy.R.id.name_edit);
        // The new name is typed only after the form shows the stored one, so the loading cannot
        // overwrite the typing.
        waitFor(() -> "Kappa".contentEquals(name.getText()));
        UserTaps.type(name, "Sigma");
        // Removing the organisation from the Directory makes the save come back with the refusal
        // toast checked below.
        directory.orgs.remove(org.orgId);
        UserTaps.tap(rename, com.belrebex.hbcy.R.id.save_btn);
        waitFor(() -> "无管理权限".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("无管理权限", ShadowToast.getTextOfLatestToast());
        // A refused save leaves the screen open, with the typed name still in it.
        assertFalse(rename.isFinishing());
        assertEquals("Sigma", name.getText().toString());
    }

    /**
     * A tall, narrow screen, 320 by 900 dp, so that every department row fits and counts as seen
     * by order().
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w320dp-h900dp")
    public void aDepartmentsSortTypedOnItsFormOrdersTheOrganisationsPageAndReadsBackOnItsForm() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account gu = directory.addAccount("13877200001", EncryptUtils.encrypt("secret"), "Gu");
        Directory.Org org = directory.addOrg("Sort Co", 0, gu);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn(gu, "13877200001")).setup().get();
        waitFor(() -> CoreManager.getInstance().getContactManager().getUsersByOrgId(org.orgId).size() == 1);
        // 通讯录 → Sort Co → 添加子部门: Zeta, Alpha and Mid, each with 排序 typed over the place offered.
        String[] names = {"Zeta", "Alpha", "Mid"};
        for (int i = 0; i < names.length; i++) {
            // Round i is offered place i + 1, one after those already made, and is typed 3 - i:
            // Zeta 3, Alpha 2, Mid 1.
            saveDept(fromMenu(fromContactsTab(main, "Sort Co"), com.belrebex.hbcy.R.string.admin_add_dept), names[i], String.valueOf(i + 1), String.valueOf(3 - i));
        }
        // Listed by sort value, lowest first: Mid 1, Alpha 2, Zeta 3.
        assertEquals(Arrays.asList("Mid", "Alpha", "Zeta"), departments(main, org, names));
        // A fresh login rebuilds the screens from the synced data, and the order must hold.
        main = logInAgain(gu, "13877200001");
        assertEquals(Arrays.asList("Mid", "Alpha", "Zeta"), departments(main, org, names));
        // Each one's 编辑部门 reads the 排序 typed; Mid's is retyped 5.
        for (int i = 0; i < names.length; i++) {
            // Each edit form must offer the value typed for it, 3 - i; only Mid (i = 2) is
            // retyped, to 5; the other two are only read, since saveDept saves nothing when both
            // name and sort are null.
            saveDept(fromMenu(fromContactsTab(main, "Sort Co", names[i]), com.belrebex.hbcy.R.string.admin_edit_dept), null, String.valueOf(3 - i), i == 2 ? "5" : null);
        }
        // First, added with the place offered, keeps it; Mid is listed last.
        saveDept(fromMenu(fromContactsTab(main, "Sort Co"), com.belrebex.hbcy.R.string.admin_add_dept), "First", "4", null);
        // The new department keeps its offered place 4; with Mid at 5 the order becomes Alpha 2,
        // Zeta 3, First 4, Mid 5.
        assertEquals(Arrays.asList("Alpha", "Zeta", "First", "Mid"), departments(main, org, "Mid", "First", "Alpha", "Zeta"));
    }

    @Test
    public void aDepartmentsSortPastIntsRangeIsNotSaved() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account gu = directory.addAccount("13877900103", EncryptUtils.encrypt("secret"), "Gu");
        Directory.Org org = directory.addOrg("Big Co", 0, gu);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn(gu, "13877900103")).setup().get();
        waitFor(() -> CoreManager.getInstance().getContactManager().getUsersByOrgId(org.orgId).size() == 1);
        // 通讯录 → Big Co → 添加子部门: Huge with 排序 99999999999; 保存 leaves the form open and saves nothing.
        AddOrEditDeptmentActivity form = fromMenu(fromContactsTab(main, "Big Co"), com.belrebex.hbcy.R.string.admin_add_dept);
        TextView sortField = ((ItemMenuView) form.findViewById(com.belrebex.hbcy.R.id.dept_sort_item)).getEditText();
        // The typing waits until the form has filled its sort field, so the fill cannot replace
        // it.
        waitFor(() -> "1".equals(sortField.getText().toString()));
        UserTaps.type(((ItemMenuView) form.findViewById(com.belrebex.hbcy.R.id.dept_name_item)).getEditText(), "Huge");
        // Eleven digits, past Integer.MAX_VALUE (2147483647), so the value does not fit an int.
        UserTaps.type(sortField, "99999999999");
        UserTaps.tap(form, com.belrebex.hbcy.R.id.save_btn);
        // The save is refused on the form itself: the form stays open and the Directory never gets
        // the department.
        assertFalse(form.isFinishing());
        assertTrue(org.depts.values().stream().noneMatch(dept -> "Huge".equals(dept.name)));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w320dp-h900dp")
    public void aMembersSortTypedOnTheAddAndEditFormsOrdersTheDepartmentsMembersOnEachPhone() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account gu = directory.addAccount("13877300001", EncryptUtils.encrypt("secret"), "Gu");
        Directory.Org org = directory.addOrg("Rank Co", 0, gu);
        // One department; the other account joins the organisation and is used later as a second
        // phone.
        Directory.Dept mid = directory.addDept(org, "Mid", 0);
        Directory.Account hua = directory.addAccount("13877300002", EncryptUtils.encrypt("secret"), "Hua");
        directory.addMember(org, hua);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn(gu, "13877300001")).setup().get();
        // 通讯录 → Rank Co → Mid → 添加成员 → 手动输入添加: Bo with 排序 2 typed over the offered 1, then Yan with 1 over 2.
        addMember(main, org, mid, "Bo", "13877300003", "1", "2");
        // The first member is offered 1 in the empty department and typed 2; this one is offered 2
        // and typed 1.
        addMember(main, org, mid, "Yan", "13877300004", "2", "1");
        // The member with sort 1 is listed before the one with 2, on this phone and on the second
        // account's phone after its first sync.
        assertEquals(Arrays.asList("Yan", "Bo"), members(main, org, mid, "Bo", "Yan"));
        // Hua's phone, whose store starts empty, lists them so after its sync.
        assertEquals(Arrays.asList("Yan", "Bo"), members(logInAgain(hua, "13877300002"), org, mid, "Bo", "Yan"));
        // Gu again: on 部门与成员 → Mid, Bo's form reads his 排序 2 and Yan's her 1, retyped 3.
        main = logInAgain(gu, "13877300001");
        // A console opened in the new session, then 部门与成员.
        AdminOrgStructActivity struct = tapToOpen(adminConsole(org.orgId, org.name), com.belrebex.hbcy.R.id.manager_dept_item, AdminOrgStructActivity.class);
        RecyclerView rows = struct.findViewById(com.belrebex.base.R.id.recycler_view);
        UserTaps.tap(row(rows, com.belrebex.base.R.id.tv_name, "Mid").findViewById(com.belrebex.hbcy.R.id.root_item));
        // This form is only read: it must offer the 2 typed when the member was added.
        memberSort(openMember(struct, rows, "Bo"), "2");
        EditUserActivity yan = openMember(struct, rows, "Yan");
        // The other form reads 1 and is retyped 3, so the order turns around: 2 before 3.
        UserTaps.type(memberSort(yan, "1"), "3");
        UserTaps.tap(yan, com.belrebex.hbcy.R.id.bt_submit);
        waitFor(yan::isFinishing);
        assertEquals(Arrays.asList("Bo", "Yan"), members(main, org, mid, "Bo", "Yan"));
    }

    /**
     * 通讯录 → the organisation → the department → 添加成员 → 手动输入添加: the name and mobile typed,
     * and the sort typed once the form offers its place; 提交, which closes the form.
     */
    private static void addMember(MainActivity main, Directory.Org org, Directory.Dept dept, String name, String mobile, String offered, String sort) throws Exception {
        // The department page reached from the contacts tab, as a user finds it.
        OrgStructActivity page = fromContactsTab(main, org.name, dept.name);
        tapShowing(page, page.getString(com.belrebex.hbcy.R.string.admin_add_member));
        // The dialog listing the ways of adding a member; its first row types the member in.
        ListView ways = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        UserTaps.tapRow(ways, ways.getChildAt(0));
        AddUserActivity form = Robolectric.buildActivity(AddUserActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        TextView sortField = form.findViewById(com.belrebex.hbcy.R.id.et_sequence);
        // The form fills its sort field asynchronously; the typing waits until it reads the
        // offered value, so the fill cannot replace it.
        waitFor(() -> offered.equals(sortField.getText().toString()));
        assertEquals(offered, sortField.getText().toString());
        UserTaps.type(form.findViewById(com.belrebex.hbcy.R.id.name_et), name);
        UserTaps.type(form.findViewById(com.belrebex.hbcy.R.id.phone_et), mobile);
        UserTaps.type(sortField, sort);
        UserTaps.tap(form, com.belrebex.hbcy.R.id.bt_submit);
        // Submitting closes the form once the save has gone through.
        waitFor(form::isFinishing);
        assertTrue(form.isFinishing());
    }

    /** The 排序 of the member form's first department row, once it reads sort. */
    private static TextView memberSort(EditUserActivity form, String sort) throws Exception {
        // The first department row in the form's ll_container; a member of one department has only
        // this row.
        TextView field = ((ViewGroup) form.findViewById(com.belrebex.hbcy.R.id.ll_container)).getChildAt(0).findViewById(com.belrebex.hbcy.R.id.et_sequence);
        waitFor(() -> sort.equals(field.getText().toString()));
        assertEquals(sort, field.getText().toString());
        return field;
    }

    /** The order in which the department's page, opened from the contacts tab once the app's sync has brought its members, lists the members named. */
    private static List<String> members(MainActivity main, Directory.Org org, Directory.Dept dept, String... names) throws Exception {
        waitFor(() -> {
            // The page is opened only after the local department carries the same version as the
            // Directory's, so the listing reflects the latest change.
            BranchVo synced = CoreManager.getInstance().getContactManager().getBranch(org.orgId, dept.id);
            return synced != null && synced.version == dept.version;
        });
        // order() then waits until every name is drawn before reading the order.
        return order(fromContactsTab(main, org.name, dept.name).findViewById(com.belrebex.base.R.id.listview), names);
    }

    /** The app logged out, past the logout's own return to the login screen, and the account logged in on a new main screen. */
    private MainActivity logInAgain(Directory.Account account, String phone) throws Exception {
        logOut();
        // Logging out starts the login screen; draining the application's queue stops logIn, which
        // takes the next started intent, from mistaking that start for the login's own.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        // A new MainActivity, so the new account's sync runs from the start.
        return Robolectric.buildActivity(MainActivity.class, logIn(account, phone)).setup().get();
    }

    /** Whether the list's row reading text is drawn in its window, a finger's height of it at least. */
    private static boolean seen(ListView list, String text) {
        View row = MeTabSettingTest.childShowing(list, text);
        Rect seen = new Rect();
        // Found, and at least 20 px of it drawn in the window, so a row half cut off at the list's
        // edge does not count.
        return row != null && row.getGlobalVisibleRect(seen) && seen.height() >= 20;
    }

    /** A finger on the item of the page's admin menu reading the string res; the department form it opens. */
    private static AddOrEditDeptmentActivity fromMenu(OrgStructActivity page, int res) throws Exception {
        // tapShowing climbs from the item's text to the nearest view with a click listener, which
        // is the menu item.
        tapShowing(page, page.getString(res));
        return Robolectric.buildActivity(AddOrEditDeptmentActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
    }

    /**
     * The department's form once its 排序 reads offered: the name typed (when one is given) and the
     * sort (when one is given), then 保存, which closes it; only read when there is nothing to type.
     */
    private static void saveDept(AddOrEditDeptmentActivity form, String name, String offered, String sort) throws Exception {
        TextView sortField = ((ItemMenuView) form.findViewById(com.belrebex.hbcy.R.id.dept_sort_item)).getEditText();
        // Waits for the form to fill its sort field, so typed values are not replaced by the one
        // it offers.
        waitFor(() -> offered.equals(sortField.getText().toString()));
        assertEquals(offered, sortField.getText().toString());
        if (name != null) UserTaps.type(((ItemMenuView) form.findViewById(com.belrebex.hbcy.R.id.dept_name_item)).getEditText(), name);
        if (sort != null) UserTaps.type(sortField, sort);
        // With nothing to type the form is only read and left open, and nothing is saved.
        if (name == null && sort == null) return;
        UserTaps.tap(form, com.belrebex.hbcy.R.id.save_btn);
        waitFor(form::isFinishing);
        assertTrue(form.isFinishing());
    }

    /** The order in which the organisation's page, opened from the contacts tab once the app's sync has run, lists the departments named. */
    private static List<String> departments(MainActivity main, Directory.Org org, String... names) throws Exception {
        // Waits until the app's cached version of the organisation equals the Directory's, meaning
        // the last department change has synced.
        waitFor(() -> Long.valueOf(org.version).equals(com.belrebex.qoffice.biz.contacts.data.impl.VersionCache.instance.getOrgVersions().get(org.orgId)));
        return order(fromContactsTab(main, org.name).findViewById(com.belrebex.base.R.id.listview), names);
    }

    /** The order in which the list, once it shows each of the names, shows them. */
    private static List<String> order(ListView list, String... names) throws Exception {
        // Every name must be seen first, because indexOfChild only finds rows that are laid out.
        waitFor(() -> Arrays.stream(names).allMatch(name -> seen(list, name)));
        List<String> order = new ArrayList<>(Arrays.asList(names));
        // Names sorted by the child index of the row showing them: rows Mid, Alpha, Zeta at
        // indices 0, 1, 2 give Mid, Alpha, Zeta, whatever order the names came in.
        order.sort(java.util.Comparator.comparingInt(name -> list.indexOfChild(MeTabSettingTest.childShowing(list, name))));
        return order;
    }

    @Test
    public void theAdminEditsAndRemovesAMemberThenEditsAndDeletesTheEmptiedDepartment() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account me = directory.addAccount("13800000116", EncryptUtils.encrypt("secret"), "Me");
        Directory.Org org = directory.addOrg("Delta", 1, me);
        Directory.Dept sales = directory.addDept(org, "Sales", 0);
        // An account with an empty password entry; only the admin and the Dev member log in during
        // this test.
        Directory.Account wang = directory.addAccount("13900000112", "", "Wang");
        directory.addMember(org, wang, sales.id);
        Directory.Dept dev = directory.addDept(org, "Dev", 0);
        Directory.Account lin = directory.addAccount("13874000001", EncryptUtils.encrypt("secret"), "Lin");
        directory.addMember(org, lin, dev.id);
        // The admin's session, on the Sales page reached through 部门与成员.
        AdminOrgStructActivity struct = departmentPage(me, "13800000116", org, sales);
        RecyclerView rows = struct.findViewById(com.belrebex.base.R.id.recycler_view);
        // The organisation's 全员群, made on the console's 聊天设置, holds him.
        ChatConfigActivity chat = tapToOpen(adminConsole(org.orgId, org.name), com.belrebex.hbcy.R.id.org_chat_item, ChatConfigActivity.class);
        // The switch on 聊天设置 asks for a confirmation before it creates the organisation-wide
        // group.
        UserTaps.tap(((ItemMenuView) chat.findViewById(com.belrebex.hbcy.R.id.create_group_item)).getSwitchBtn());
        confirmDialog();
        // Department id 0 looks up the organisation-wide group; the call returns once its member
        // list shows the member.
        groupMembers(org.orgId, 0L, "Wang");

        // Wang's row opens his form, filled from the server; he is renamed.
        EditUserActivity edit = openMember(struct, rows, "Wang");
        TextView name = edit.findViewById(com.belrebex.hbcy.R.id.et_name);
        // The form is filled asynchronously from the server, so its fields are checked only after
        // the name arrives.
        waitFor(() -> "Wang".equals(name.getText().toString()));
        assertEquals("13900000112", ((TextView) edit.findViewById(com.belrebex.hbcy.R.id.et_mobile)).getText().toString());
        // This build hides 短号 and 虚拟号 with their number_layout.
        assertFalse(edit.findViewById(com.belrebex.hbcy.R.id.et_short_number).isShown() || edit.findViewById(com.belrebex.hbcy.R.id.et_virtual_number).isShown());
        UserTaps.type(name, "Wang Jr");
        // Sales' row: 职位 Manager and a 固定电话, first in a bad form (refused, nothing kept).
        ViewGroup deptRows = edit.findViewById(com.belrebex.hbcy.R.id.ll_container);
        UserTaps.type(deptRows.getChildAt(0).findViewById(com.belrebex.hbcy.R.id.title_et), "Manager");
        // A landline with a letter in it: submitting shows the format toast and sends nothing, so
        // the Directory keeps the old name.
        UserTaps.type(deptRows.getChildAt(0).findViewById(com.belrebex.hbcy.R.id.et_fix_phone), "0731-88x");
        UserTaps.tap(edit, com.belrebex.hbcy.R.id.bt_submit);
        assertEquals("固定电话格式不正确", ShadowToast.getTextOfLatestToast());
        assertEquals("Wang", wang.name);
        UserTaps.type(deptRows.getChildAt(0).findViewById(com.belrebex.hbcy.R.id.et_fix_phone), "0731-8888");
        // 添加部门, and a finger on the new row's 部门 picks Dev in the picker, handed back; 职位 Lead there.
        UserTaps.tap(edit, com.belrebex.hbcy.R.id.ll_add_dept);
        // The row just added is child 1 of ll_container; its department field is scrolled into
        // view so the finger tap lands on it.
        View addedDept = deptRows.getChildAt(1).findViewById(com.belrebex.hbcy.R.id.select_dept_layout);
        addedDept.requestRectangleOnScreen(new Rect(0, 0, addedDept.getWidth(), addedDept.getHeight()), true);
        UserTaps.fingerTap(addedDept);
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        SelectDepartActivity picker = Robolectric.buildActivity(SelectDepartActivity.class, pick).setup().get();
        ListView departments = find(picker.getWindow().getDecorView(), ListView.class);
        tapRowShowing(departments, "Dev");
        // The department picker's answer is handed back by hand, which fills row 1 with Dev.
        shadowOf(edit).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        UserTaps.type(deptRows.getChildAt(1).findViewById(com.belrebex.hbcy.R.id.title_et), "Lead");
        UserTaps.tap(edit, com.belrebex.hbcy.R.id.bt_submit);
        waitFor(edit::isFinishing);
        // The Directory account is renamed once the form has finished; the local store follows
        // with its sync.
        assertEquals("Wang Jr", wang.name);
        waitFor(() -> "Wang Jr".equals(CoreManager.getInstance().getContactManager().getBranchUsers(org.orgId, sales.id).get(0).name));
        assertEquals("Wang Jr", CoreManager.getInstance().getContactManager().getBranchUsers(org.orgId, sales.id).get(0).name);

        // Lin's phone: 通讯录 → 同事 → Delta → Sales → Wang Jr shows his 职位 and 固定电话 in Sales and his 职位 in Dev.
        MainActivity his = logInAgain(lin, "13874000001");
        // Dev holds its own member and now the renamed one, so a count of two shows this session's
        // sync has come through.
        waitFor(() -> CoreManager.getInstance().getContactManager().getBranchUsers(org.orgId, dev.id).size() == 2);
        OrgStructActivity orgPage = fromContactsTab(his, "Delta");
        ListView list = orgPage.findViewById(com.belrebex.base.R.id.listview);
        // The organisation page goes into Sales in place, and the renamed member's row then starts
        // his detail page.
        tapRowShowing(list, "Sales");
        tapRowShowing(list, "Wang Jr");
        PersonDetailActivity wangPage = Robolectric.buildActivity(PersonDetailActivity.class, shadowOf(orgPage).getNextStartedActivity()).setup().get();
        waitFor(() -> shows(wangPage.getWindow().getDecorView(), "Lead"));
        // Every label and value the page must show: the title and landline under Sales, then Dev
        // with its title.
        for (String shown : new String[]{"职位", "Manager", "固定电话", "0731-8888", "Dev", "Lead"}) assertTrue(shown, shows(wangPage.getWindow().getDecorView(), shown));
        logOut();
        // Drains the login screen started by the logout, as logInAgain does.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        // Back in the admin's session on the Sales page; rows is read again because the page is a
        // new activity.
        struct = departmentPage(me, "13800000116", org, sales);
        rows = struct.findViewById(com.belrebex.base.R.id.recycler_view);

        // His form opened again reads both rows; then he is removed by a finger on 移出团队: he leaves the organisation and its 全员群, and the department's page empties.
        EditUserActivity remove = openMember(struct, rows, "Wang Jr");
        // The check waits until the form has loaded his saved data.
        waitFor(() -> "Wang Jr".equals(((TextView) remove.findViewById(com.belrebex.hbcy.R.id.et_name)).getText().toString()));
        ViewGroup kept = remove.findViewById(com.belrebex.hbcy.R.id.ll_container);
        // Both rows read back in order: department, title and landline of row 0, then department
        // and title of row 1.
        assertEquals(Arrays.asList("Sales", "Manager", "0731-8888", "Dev", "Lead"), Arrays.asList(text(kept.getChildAt(0), com.belrebex.hbcy.R.id.select_dept_tv),
                text(kept.getChildAt(0), com.belrebex.hbcy.R.id.title_et), text(kept.getChildAt(0), com.belrebex.hbcy.R.id.et_fix_phone),
                text(kept.getChildAt(1), com.belrebex.hbcy.R.id.select_dept_tv), text(kept.getChildAt(1), com.belrebex.hbcy.R.id.title_et)));
        View removeUser = remove.findViewById(com.belrebex.hbcy.R.id.ll_remove_user);
        // The remove action sits at the bottom of the form, so it is scrolled into view before the
        // finger tap.
        removeUser.requestRectangleOnScreen(new Rect(0, 0, removeUser.getWidth(), removeUser.getHeight()), true);
        UserTaps.fingerTap(removeUser);
        confirmDialog();
        waitFor(remove::isFinishing);
        // The removal takes the organisation off the account in the Directory.
        assertFalse(wang.orgIds.contains(org.orgId));
        // The organisation-wide group's list, first waited on until the admin shows, then until
        // the removed member is gone.
        ListView everyone = groupMembers(org.orgId, 0L, "Me");
        waitFor(() -> !shows(everyone, "Wang Jr"));
        assertFalse(shows(everyone, "Wang Jr"));
        View delete = struct.findViewById(com.belrebex.hbcy.R.id.del_dept_btn);
        // With its only member gone, the department page shows its delete button.
        waitFor(() -> delete.getVisibility() == View.VISIBLE);

        // The department's form opens with its name and place; it is renamed.
        AddOrEditDeptmentActivity editDept = tapToOpen(struct, com.belrebex.hbcy.R.id.edit_dept_btn, AddOrEditDeptmentActivity.class);
        ItemMenuView sort = editDept.findViewById(com.belrebex.hbcy.R.id.dept_sort_item);
        // The form fills with the department's sort, 1, before the rename is typed.
        waitFor(() -> "1".equals(sort.getEditText().getText().toString()));
        assertEquals("1", sort.getEditText().getText().toString());
        ((ItemMenuView) editDept.findViewById(com.belrebex.hbcy.R.id.dept_name_item)).getEditText().setText("Sales East");
        UserTaps.tap(editDept, com.belrebex.hbcy.R.id.save_btn);
        waitFor(editDept::isFinishing);
        assertEquals("Sales East", sales.name);

        // The emptied department is deleted.
        UserTaps.tap(delete);
        // The delete button found earlier still belongs to the page; the deletion is confirmed in
        // a CommonDialog.
        confirmDialog();
        waitFor(() -> !org.depts.containsKey(sales.id));
        assertFalse(org.depts.containsKey(sales.id));
    }

    @Test
    public void aTapOnTheConsolesWatermarkRowTurnsItOnAndItsSwitchShowsIt() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account me = directory.addAccount("13877900104", EncryptUtils.encrypt("secret"), "Me");
        Directory.Org org = directory.addOrg("Lambda", 1, me);
        Robolectric.buildActivity(MainActivity.class, logIn(me, "13877900104")).setup();
        AdminMainActivity console = adminConsole(org.orgId, org.name);
        // The row is tapped, not its switch; the switch must follow once the success toast shows.
        ItemMenuView watermark = console.findViewById(com.belrebex.hbcy.R.id.watermark_item);
        assertFalse(watermark.getSwitchBtn().isChecked());
        UserTaps.tap(watermark);
        waitFor(() -> console.getString(com.belrebex.hbcy.R.string.admin_watermark_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(watermark.getSwitchBtn().isChecked());
    }

    @Test
    public void aMembersFormRefusedForABadMailKeepsHimInTheDepartmentWhoseRowWasDeleted() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account me = directory.addAccount("13877900101", EncryptUtils.encrypt("secret"), "Me");
        Directory.Org org = directory.addOrg("Kappa", 1, me);
        Directory.Dept sales = directory.addDept(org, "Sales", 0);
        Directory.Dept dev = directory.addDept(org, "Dev", 0);
        Directory.Account wang = directory.addAccount("13877900102", "", "Wang");
        directory.addMember(org, wang, sales.id);
        // copyMember puts the same account into Dev as well, so his form opens with two department
        // rows.
        directory.copyMember(org, wang, dev.id);
        AdminOrgStructActivity struct = departmentPage(me, "13877900101", org, sales);
        // His form: the Dev row deleted, a bad 邮箱 in the Sales row, 提交 refused; he is still in Dev.
        EditUserActivity edit = openMember(struct, struct.findViewById(com.belrebex.base.R.id.recycler_view), "Wang");
        // The form fills asynchronously; the wait is for both department rows.
        ViewGroup deptRows = edit.findViewById(com.belrebex.hbcy.R.id.ll_container);
        waitFor(() -> deptRows.getChildCount() == 2);
        // The row order is not relied on: the Dev row is whichever one reads Dev.
        View devRow = "Dev".equals(text(deptRows.getChildAt(0), com.belrebex.hbcy.R.id.select_dept_tv)) ? deptRows.getChildAt(0) : deptRows.getChildAt(1);
        UserTaps.tap(devRow.findViewById(com.belrebex.hbcy.R.id.ll_delete_dept));
        // With the Dev row deleted, the Sales row is child 0; a mail address with no @ is typed
        // into it.
        UserTaps.type(deptRows.getChildAt(0).findViewById(com.belrebex.hbcy.R.id.et_mail), "wang.example.com");
        UserTaps.tap(edit, com.belrebex.hbcy.R.id.bt_submit);
        String refused = edit.getString(com.belrebex.hbcy.R.string.admin_alert_mail_unvalid);
        waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        // The refused submit sent nothing: the Directory still lists both departments for him, the
        // deleted row included.
        assertEquals(Arrays.asList(sales.id, dev.id), directory.deptsOf(org, wang.uid));
    }

    @Test
    public void aMemberWhoseLoginTheAdminTurnsOffIsRefusedWithTheNoPermissionPage() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account me = directory.addAccount("13800000117", EncryptUtils.encrypt("secret"), "Me");
        Directory.Org org = directory.addOrg("Eta", 0, me);
        Directory.Dept sales = directory.addDept(org, "Sales", 0);
        Directory.Account wang = directory.addAccount("13900000117", EncryptUtils.encrypt("secret"), "Wang");
        directory.addMember(org, wang, sales.id);
        AdminOrgStructActivity struct = departmentPage(me, "13800000117", org, sales);
        RecyclerView rows = struct.findViewById(com.belrebex.base.R.id.recycler_view);

        // Wang's form: 权限设置 hides his mobile and turns his login off (confirmed), then 保存.
        EditUserActivity edit = openMember(struct, rows, "Wang");
        // Waits until the form has loaded, before permissions are opened.
        waitFor(() -> "Wang".equals(((TextView) edit.findViewById(com.belrebex.hbcy.R.id.et_name)).getText().toString()));
        // The permission screen is started for a result; its switches are tapped there.
        PermissionSettingActivity permissions = openPermissions(edit);
        UserTaps.tap(permissions, com.belrebex.hbcy.R.id.switch_btn_phone_hide);
        UserTaps.tap(permissions, com.belrebex.hbcy.R.id.switch_btn_login_able);
        // Turning login off asks for a confirmation.
        confirmDialog();
        // Back sets the permission screen's result; it is delivered to the form by hand, matched
        // by the screen's own intent.
        permissions.onBackPressed();
        shadowOf(edit).receiveResult(permissions.getIntent(), shadowOf(permissions).getResultCode(), shadowOf(permissions).getResultIntent());
        UserTaps.tap(edit, com.belrebex.hbcy.R.id.bt_submit);
        waitFor(edit::isFinishing);

        // 添加成员 picks him into Sales again, a save that carries neither his privileges nor his login.
        UserTaps.tap(struct, com.belrebex.hbcy.R.id.add_user_btn);
        // The add-member dialog's third row, at index 2, picks from the contacts.
        ListView ways = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        ways.performItemClick(ways.getChildAt(2), 2, 2);
        SelectPersonActivity picker = Robolectric.buildActivity(SelectPersonActivity.class, shadowOf(struct).getNextStartedActivity()).setup().get();
        // The organisation, the department and the member are tapped in turn, as a finger would.
        pickThrough(picker, "Eta", "Sales", "Wang");
        UserTaps.tap(picker, com.belrebex.hbcy.R.id.btn_confirm);
        waitFor(picker::isFinishing);
        assertTrue(picker.isFinishing());

        // Opened again, the form reads both back.
        EditUserActivity again = openMember(struct, rows, "Wang");
        // Waits for the reopened form to load.
        waitFor(() -> "Wang".equals(((TextView) again.findViewById(com.belrebex.hbcy.R.id.et_name)).getText().toString()));
        // Opened again, the permissions must still have the mobile hidden and the login off; the
        // re-pick saved neither.
        PermissionSettingActivity kept = openPermissions(again);
        assertTrue(((android.widget.CompoundButton) kept.findViewById(com.belrebex.hbcy.R.id.switch_btn_phone_hide)).isChecked());
        assertFalse(((android.widget.CompoundButton) kept.findViewById(com.belrebex.hbcy.R.id.switch_btn_login_able)).isChecked());

        // Wang's own login is refused; the dialog's 联系管理员 opens the page of his organisations.
        AccountManager.getInstance().logout(data -> { });
        // logIn is not used for this attempt, because it asserts that the login succeeded.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(com.belrebex.hbcy.R.id.tvPhone)).setText("13900000117");
        ((TextView) login.findViewById(com.belrebex.hbcy.R.id.tvPasswd)).setText("secret");
        UserTaps.tap(login.findViewById(com.belrebex.hbcy.R.id.ib_submit));
        // The refusal comes as a CommonDialog; its confirm button starts the no-permission page.
        confirmDialog();
        Intent refused = shadowOf(login).getNextStartedActivity();
        assertEquals(com.belrebex.qoffice.biz.login.LoginnopremissonActivity.class.getName(), refused.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(com.belrebex.qoffice.biz.login.LoginnopremissonActivity.class, refused).setup().get();
        // The page lists his organisation by name, and no login has taken place.
        waitFor(() -> shows(page.getWindow().getDecorView(), "Eta"));
        assertTrue(shows(page.getWindow().getDecorView(), "Eta"));
        assertFalse(AccountManager.getInstance().isLoggedIn());
    }

    @Test
    public void salesDepartmentAdminEditsASalesMembersNameAndLoginAndTheOrganisationAdminsPrivilegesStay() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account me = directory.addAccount("13800000131", EncryptUtils.encrypt("secret"), "Me");
        Directory.Org org = directory.addOrg("Omicron", 0, me);
        Directory.Dept sales = directory.addDept(org, "Sales", 0);
        Directory.Dept dev = directory.addDept(org, "Dev", 0);
        Directory.Account wu = directory.addAccount("13900000131", EncryptUtils.encrypt("secret"), "Wu");
        Directory.Account an = directory.addAccount("13900000132", "", "An");
        Directory.Account cao = directory.addAccount("13900000133", "", "Cao");
        directory.addMember(org, wu, sales.id);
        directory.addMember(org, an, sales.id);
        directory.addMember(org, cao, dev.id);
        // The organisation admin hid An's mobile, and makes Wu Sales' admin (role 3).
        org.privileges.put(an.uid, "hideworkcellphone,");
        // The member's privilege string, set straight in the Directory, must survive the
        // department admin's save; only the login screen is used in this session, to make the
        // admin call below.
        logIn(me, "13800000131");
        com.belrebex.protocol.orgadmin.AdminCacheInfo salesAdmin = new com.belrebex.protocol.orgadmin.AdminCacheInfo();
        salesAdmin.setUid(wu.uid);
        salesAdmin.setUsername(wu.name);
        salesAdmin.setMobile(wu.mobile);
        salesAdmin.setRoles(new ArrayList<>(Collections.singletonList(3)));
        salesAdmin.setDeptIds(new ArrayList<>(Collections.singletonList(sales.id)));
        salesAdmin.setCreateUser(me.uid);
        // Makes the first member an admin of Sales alone with role 3; 0 is the return code
        // expected.
        assertEquals(0, com.belrebex.protocol.orgadmin.ClientOrgAdminClient.get().addOrgAdmin(org.orgId, salesAdmin, false));
        AccountManager.getInstance().logout(data -> { });

        // Wu logs in; An's page shows him 编辑, whose form opens with An's data.
        Robolectric.buildActivity(MainActivity.class, logIn(wu, "13900000131")).setup();
        // Waits for both the new role in the member's session and Dev's single member to sync,
        // since the second page needs that member.
        waitFor(() -> AccountManager.getInstance().getAdminRoleType(org.orgId, sales.id, wu.uid) == 3
                && CoreManager.getInstance().getContactManager().getBranchUsers(org.orgId, dev.id).size() == 1);
        // personPage waits until the department name shows and the header has been laid out,
        // before the edit button is tapped.
        PersonDetailActivity anPage = personPage(org, an, sales);
        EditUserActivity edit = tapToOpen(anPage, com.belrebex.hbcy.R.id.edit_btn, EditUserActivity.class);
        TextView name = edit.findViewById(com.belrebex.hbcy.R.id.et_name);
        waitFor(() -> "An".equals(name.getText().toString()));
        assertEquals("13900000132", ((TextView) edit.findViewById(com.belrebex.hbcy.R.id.et_mobile)).getText().toString());

        // 权限设置 shows him only 允许登录, which he turns off; 保存 stores the name and the login.
        UserTaps.type(name, "An Jr");
        // The name is typed before permissions are opened; it is saved together with the login
        // change.
        PermissionSettingActivity permissions = openPermissions(edit);
        // The organisation-admin section stays hidden for a department admin.
        assertFalse(permissions.findViewById(com.belrebex.hbcy.R.id.ll_org_admin).isShown());
        UserTaps.tap(permissions, com.belrebex.hbcy.R.id.switch_btn_login_able);
        confirmDialog();
        permissions.onBackPressed();
        shadowOf(edit).receiveResult(permissions.getIntent(), shadowOf(permissions).getResultCode(), shadowOf(permissions).getResultIntent());
        UserTaps.tap(edit, com.belrebex.hbcy.R.id.bt_submit);
        waitFor(edit::isFinishing);
        // The Directory now holds the new name and the login turned off, and the earlier privilege
        // string is kept.
        assertEquals("An Jr", an.name);
        assertTrue(org.loginOff.contains(an.uid));
        assertEquals("hideworkcellphone,", org.privileges.get(an.uid));

        // Cao, of Dev, shows him no 编辑, and the form 编辑 would open stays empty: the stand-in refuses him.
        PersonDetailActivity caoPage = personPage(org, cao, dev);
        // This member is outside the admin's department, so no edit button is shown.
        assertFalse(caoPage.findViewById(com.belrebex.hbcy.R.id.edit_btn).isShown());
        // Starting the form anyway makes the server refuse the load; the form's name field stays
        // empty.
        EditUserActivity.start(caoPage, org.orgId, cao.uid);
        EditUserActivity refused = Robolectric.buildActivity(EditUserActivity.class, shadowOf(caoPage).getNextStartedActivity()).setup().get();
        waitFor(() -> "无管理权限".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("无管理权限", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) refused.findViewById(com.belrebex.hbcy.R.id.et_name)).getText().toString());
    }

    @Test
    public void anAdminTheCreatorSetsInThePickerRenamesAMemberOnHisForm() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account me = directory.addAccount("13800000134", EncryptUtils.encrypt("secret"), "Me");
        Directory.Org org = directory.addOrg("Pi", 0, me);
        Directory.Dept sales = directory.addDept(org, "Sales", 0);
        Directory.Account wu = directory.addAccount("13900000134", EncryptUtils.encrypt("secret"), "Wu");
        Directory.Account an = directory.addAccount("13900000135", "", "An");
        directory.addMember(org, wu, sales.id);
        directory.addMember(org, an, sales.id);
        // The creator sets the member as admin through the picker, then logs out.
        setAdminInThePicker(me, org, sales, wu);

        // Wu logs in; An's page shows him 编辑, and her form's 保存 renames her.
        Robolectric.buildActivity(MainActivity.class, logIn(wu, "13900000134")).setup();
        // Role 0, the role the picker sets, has reached the member's session.
        waitFor(() -> AccountManager.getInstance().getAdminRoleType(org.orgId, sales.id, wu.uid) == 0);
        PersonDetailActivity anPage = personPage(org, an, sales);
        EditUserActivity edit = tapToOpen(anPage, com.belrebex.hbcy.R.id.edit_btn, EditUserActivity.class);
        TextView name = edit.findViewById(com.belrebex.hbcy.R.id.et_name);
        waitFor(() -> "An".equals(name.getText().toString()));
        UserTaps.type(name, "An Jr");
        UserTaps.tap(edit, com.belrebex.hbcy.R.id.bt_submit);
        waitFor(edit::isFinishing);
        assertEquals("An Jr", an.name);
        // Her page, opened as a caller still holding her old name, shows the new one once synced.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The caller passes the old name; the page must replace it with the synced one.
        PersonDetailActivity.startByOrg(caller, org.orgId, an.uid, "An", an.mobile, FriendSource.SOURCE_NET, null);
        PersonDetailActivity page = Robolectric.buildActivity(PersonDetailActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        waitFor(() -> shows(page.getWindow().getDecorView(), "An Jr"));
        assertTrue(shows(page.getWindow().getDecorView(), "An Jr"));
    }

    /**
     * The creator's console: 设置管理员 opens the admin portal's page, whose addadmin call opens the
     * picker; the member's row in his department asks 设为管理员 (role 0), confirmed. The creator
     * logs out after.
     */
    public static void setAdminInThePicker(Directory.Account creator, Directory.Org org, Directory.Dept dept, Directory.Account admin) throws Exception {
        // He has used the app: the picker offers only members who have logged in.
        admin.hasLogin = true;
        // The creator's session, with MainActivity built from the login's intent so the sync runs.
        Robolectric.buildActivity(MainActivity.class, logIn(creator, creator.mobile)).setup();
        // The future admin must be among the department's synced users before the picker is used.
        waitFor(() -> CoreManager.getInstance().getContactManager().getBranchUsers(org.orgId, dept.id).stream().anyMatch(u -> admin.uid.equals(u.getUid())));
        AdminMainActivity console = adminConsole(org.orgId, org.name);
        UserTaps.tap(console, com.belrebex.hbcy.R.id.org_set_admin_item);
        // The console item starts a web view; the page itself is not loaded, so only that start is
        // checked.
        assertEquals(com.belrebex.core.common.CommonWebViewActivity.class.getName(), shadowOf(console).getNextStartedActivity().getComponent().getClassName());
        Activity portal = Robolectric.buildActivity(Activity.class).setup().get();
        // Calls the JS bridge's addadmin handler directly on a blank host, as the admin page
        // would, with the organisation id and type 1.
        new com.belrebex.core.common.jsbridge.SchemaController(portal, null).addadmin("addadmin", "{\"orgId\":" + org.orgId + ",\"type\":1}");
        SelectPersonActivity picker = Robolectric.buildActivity(SelectPersonActivity.class, shadowOf(portal).getNextStartedActivity()).setup().get();
        pickThrough(picker, org.name, dept.name, admin.name);
        // Ticking the member asks for confirmation in a CommonDialog; confirming sets the admin
        // and closes the picker.
        confirmDialog();
        waitFor(picker::isFinishing);
        assertTrue(picker.isFinishing());
        AccountManager.getInstance().logout(data -> { });
    }

    /** The member's page as the organisation's structure opens it, once it shows his department. */
    private static PersonDetailActivity personPage(Directory.Org org, Directory.Account member, Directory.Dept dept) throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PersonDetailActivity.startByOrg(caller, org.orgId, member.uid, member.name, member.mobile, FriendSource.SOURCE_NET, null);
        PersonDetailActivity page = Robolectric.buildActivity(PersonDetailActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // Waits for the department name and for rl_top to have a width, that is, for a layout
        // pass, so that callers can tap the page.
        waitFor(() -> shows(page.getWindow().getDecorView(), dept.name) && page.findViewById(com.belrebex.hbcy.R.id.rl_top).getWidth() > 0);
        return page;
    }

    @Test
    public void aMobileAlreadyInAnotherDepartmentIsMovedThereByTheAddFormsDialog() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account me = directory.addAccount("13800000119", EncryptUtils.encrypt("secret"), "Me");
        Directory.Org org = directory.addOrg("Iota", 0, me);
        Directory.Dept sales = directory.addDept(org, "Sales", 0);
        Directory.Dept dev = directory.addDept(org, "Dev", 0);
        directory.addMember(org, directory.addAccount("13900000120", "", "Zhou"), dev.id);
        Directory.Account qian = directory.addAccount("13900000119", "", "Qian");
        directory.addMember(org, qian, sales.id);
        AdminOrgStructActivity struct = departmentPage(me, "13800000119", org, dev);
        RecyclerView rows = struct.findViewById(com.belrebex.base.R.id.recycler_view);
        // Waits until Dev's page lists its member, so the page has loaded before the add.
        row(rows, com.belrebex.base.R.id.tv_title, "Zhou");

        // Dev's 添加成员, typed in with Qian's mobile: the dialog says where he is and 移动到部门 moves him.
        AddUserActivity addUser = addKnownMobile(struct, "Qian", "13900000119");
        // The typed mobile belongs to a Sales member, so the form asks where to put him; confirm
        // is the move.
        confirmDialog();
        waitFor(addUser::isFinishing);
        // Dev's page lists him under his own name, and the organisation's keeps him in Dev.
        row(rows, com.belrebex.base.R.id.tv_title, "Qian");
        // The moved member now shows on Dev's page; the organisation page is opened fresh for the
        // counts.
        AdminOrgStructActivity top = tapToOpen(adminConsole(org.orgId, org.name), com.belrebex.hbcy.R.id.manager_dept_item, AdminOrgStructActivity.class);
        View devRow = row(top.findViewById(com.belrebex.base.R.id.recycler_view), com.belrebex.base.R.id.tv_name, "Dev");
        // Dev counts two, its old member and the moved one, and the moved account keeps its name.
        assertEquals("2", ((TextView) devRow.findViewById(com.belrebex.base.R.id.tv_user_count)).getText().toString());
        assertEquals("Qian", qian.name);
    }

    @Test
    public void aMobileAlreadyInAnotherDepartmentIsCopiedThereByTheAddFormsDialogAndStaysInBoth() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account me = directory.addAccount("13800000150", EncryptUtils.encrypt("secret"), "Me");
        Directory.Org org = directory.addOrg("Mu", 0, me);
        Directory.Dept sales = directory.addDept(org, "Sales", 0);
        Directory.Dept ops = directory.addDept(org, "Ops", 0);
        Directory.Dept dev = directory.addDept(org, "Dev", 0);
        directory.addMember(org, directory.addAccount("13900000150", "", "Zhou"), ops.id);
        Directory.Account bo = directory.addAccount("13900000151", EncryptUtils.encrypt("secret"), "Bo");
        directory.addMember(org, bo, sales.id);
        AdminOrgStructActivity struct = departmentPage(me, "13800000150", org, ops);
        RecyclerView rows = struct.findViewById(com.belrebex.base.R.id.recycler_view);
        row(rows, com.belrebex.base.R.id.tv_title, "Zhou");

        // Ops' 添加成员 with Bo's mobile: the dialog's second button, 复制到部门, adds him to Ops and keeps him in Sales.
        AddUserActivity addUser = addKnownMobile(struct, "Bo", "13900000151");
        // The dialog's second button copies him instead of moving him.
        UserTaps.tap(ShadowDialog.getLatestDialog().findViewById(com.belrebex.base.R.id.dialog_confirm2));
        waitFor(addUser::isFinishing);
        row(rows, com.belrebex.base.R.id.tv_title, "Bo");
        // His form lists both departments.
        EditUserActivity form = openMember(struct, rows, "Bo");
        // The form fills asynchronously; both departments must be listed on it.
        waitFor(() -> shows(form.getWindow().getDecorView(), "Sales"));
        assertTrue(shows(form.getWindow().getDecorView(), "Ops"));
        AdminOrgStructActivity top = tapToOpen(adminConsole(org.orgId, org.name), com.belrebex.hbcy.R.id.manager_dept_item, AdminOrgStructActivity.class);
        RecyclerView depts = top.findViewById(com.belrebex.base.R.id.recycler_view);
        // Ops now counts two and Sales still counts one.
        assertEquals("2", ((TextView) row(depts, com.belrebex.base.R.id.tv_name, "Ops").findViewById(com.belrebex.base.R.id.tv_user_count)).getText().toString());
        View salesRow = row(depts, com.belrebex.base.R.id.tv_name, "Sales");
        assertEquals("1", ((TextView) salesRow.findViewById(com.belrebex.base.R.id.tv_user_count)).getText().toString());
        // Opening Sales within the page lists its members, the copied one still among them.
        UserTaps.tap(salesRow.findViewById(com.belrebex.hbcy.R.id.root_item));
        row(depts, com.belrebex.base.R.id.tv_title, "Bo");

        // Ops' 部门群, asked for on its form after the copy, holds him; Eve, added to Ops after, joins it.
        makeGroup(struct);
        // struct still shows Ops, so makeGroup above edited Ops' form and the copied member must
        // be in its group.
        groupMembers(org.orgId, ops.id, "Bo");
        AddUserActivity eve = typeInMember(struct, "Eve", "13900000158");
        waitFor(eve::isFinishing);
        groupMembers(org.orgId, ops.id, "Eve");
        // Bo logs in once: his phone keeps Ops' group, the one group of his 群组 page's organisation section.
        long opsGroup = DataRegistry.getInstance().getContactsGroupRepository().getDepartmentGroup(org.orgId, ops.id).cid;
        logOut();
        MainActivity first = Robolectric.buildActivity(MainActivity.class, logIn(bo, "13900000151")).setup().get();
        // The Ops group's id was read from the admin's store before logging out; it must reach the
        // member's own group store before his groups page is opened.
        waitFor(() -> CoreManager.getInstance().getGroupStore().queryGroup(opsGroup) != null);
        RecyclerView before = groupsPage(first);
        // Three rows, the create row and two sections; the section at position 2 counts one group.
        waitFor(() -> before.getAdapter().getItemCount() == 3 && before.getChildAt(2) != null && shows(before.getChildAt(2), "1"));
        assertTrue(shows(rowAt(before, 2), "1"));
        logOut();
        Robolectric.buildActivity(MainActivity.class, logIn(me, "13800000150")).setup();

        // Moved to Dev (its group made) by Dev's 添加成员 → 移动到部门, he leaves Ops' group and joins Dev's.
        AdminOrgStructActivity devPage = tapToOpen(adminConsole(org.orgId, org.name), com.belrebex.hbcy.R.id.manager_dept_item, AdminOrgStructActivity.class);
        // Dev's page, reached through the organisation page of a fresh console.
        UserTaps.tap(row(devPage.findViewById(com.belrebex.base.R.id.recycler_view), com.belrebex.base.R.id.tv_name, "Dev").findViewById(com.belrebex.hbcy.R.id.root_item));
        // Dev gets its group before the member is moved into it.
        makeGroup(devPage);
        AddUserActivity move = addKnownMobile(devPage, "Bo", "13900000151");
        confirmDialog();
        waitFor(move::isFinishing);
        // The Ops group's list is waited on until another member shows, and only then checked for
        // the moved one.
        assertFalse(shows(groupMembers(org.orgId, ops.id, "Eve"), "Bo"));
        // His own 群组 page, after his next login, lists Dev's group alone among those he is in.
        logOut();
        // The member's next session, whose groups page must reflect the move.
        MainActivity his = Robolectric.buildActivity(MainActivity.class, logIn(bo, "13900000151")).setup().get();
        waitFor(() -> DataRegistry.getInstance().getContactsGroupRepository().getDepartmentGroup(org.orgId, dev.id) != null);
        RecyclerView groups = groupsPage(his);
        // Again three rows; the section at position 2 counts one group and, once opened, lists
        // Dev's group at position 3 and nothing else.
        waitFor(() -> groups.getAdapter().getItemCount() == 3);
        View others = rowAt(groups, 2);
        assertTrue(shows(others, "1"));
        waitFor(others::isEnabled);
        UserTaps.tap(others);
        waitFor(() -> groups.getAdapter().getItemCount() > 3);
        assertTrue(shows(rowAt(groups, 3), "Dev"));
        assertEquals(4, groups.getAdapter().getItemCount());
    }

    @Test
    public void aMemberLeavesTheTeamFromItsPageAndItsDepartmentsGroup() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account me = directory.addAccount("13800000165", EncryptUtils.encrypt("secret"), "Me");
        Directory.Org org = directory.addOrg("Rho", 0, me);
        Directory.Dept ops = directory.addDept(org, "Ops", 0);
        directory.addMember(org, directory.addAccount("13900000165", "", "Zhou"), ops.id);
        Directory.Account bo = directory.addAccount("13900000166", EncryptUtils.encrypt("secret"), "Bo");
        directory.addMember(org, bo, ops.id);
        // The admin logs in, gives Ops its group, and checks that the member is in it before
        // logging out.
        makeGroup(departmentPage(me, "13800000165", org, ops));
        groupMembers(org.orgId, ops.id, "Bo");
        logOut();

        // Bo opens the team from his contacts tab, taps 资料有误 and confirms both dialogs: the main screen starts again.
        MainActivity his = Robolectric.buildActivity(MainActivity.class, logIn(bo, "13900000166")).setup().get();
        // This session holds the Ops members locally before the contacts tab is used.
        waitFor(() -> !CoreManager.getInstance().getContactManager().getBranchUsers(org.orgId, ops.id).isEmpty());
        OrgStructActivity page = fromContactsTab(his, "Rho");
        // A finger on Ops goes down to it; the title bar's '<' brings the page back up to the team.
        ListView list = page.findViewById(com.belrebex.base.R.id.listview);
        tapRowShowing(list, "Ops");
        TextView title = page.findViewById(com.belrebex.hbcy.R.id.title);
        // The title follows the department the page shows.
        waitFor(() -> "Ops".equals(title.getText().toString()));
        assertEquals("Ops", title.getText().toString());
        UserTaps.fingerTap(page.findViewById(com.belrebex.hbcy.R.id.back));
        assertEquals("Rho", title.getText().toString());
        // The title bar's back goes up a level inside the same activity, which stays open.
        assertFalse(page.isFinishing());
        UserTaps.tap(page, com.belrebex.hbcy.R.id.org_error);
        confirmDialog();
        // Two confirmations in a row, each waited on as a showing CommonDialog.
        confirmDialog();
        Intent[] next = new Intent[1];
        // The new MainActivity's intent is taken from the application's queue and built below.
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // After its sync his contacts no longer show the team, and Ops' 群成员, seen by the creator, no longer lists him.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        // The contacts tab of the restarted main screen.
        UserTaps.tap(again, com.belrebex.hbcy.R.id.tab_contacts);
        String createTeam = app.getString(com.belrebex.hbcy.R.string.contacts_create_team);
        // With no organisation left, the tab offers to create a team, and the old organisation's
        // name is gone.
        waitFor(() -> shows(again.getWindow().getDecorView(), createTeam));
        assertTrue(shows(again.getWindow().getDecorView(), createTeam));
        assertFalse(shows(again.getWindow().getDecorView(), "Rho"));
        logOut();
        Robolectric.buildActivity(MainActivity.class, logIn(me, "13800000165")).setup();
        // The admin's view of Ops' members is waited on until the remaining member shows, and must
        // not list the one who left.
        assertFalse(shows(groupMembers(org.orgId, ops.id, "Zhou"), "Bo"));
    }

    /** The department's 编辑部门 from its page, its 部门群 switch turned on by a finger, and saved. */
    private static void makeGroup(AdminOrgStructActivity page) throws Exception {
        AddOrEditDeptmentActivity editDept = tapToOpen(page, com.belrebex.hbcy.R.id.edit_dept_btn, AddOrEditDeptmentActivity.class);
        // The form is filled (its order among them) before the switch is turned on.
        waitFor(() -> ((ItemMenuView) editDept.findViewById(com.belrebex.hbcy.R.id.create_group_item)).getSwitchBtn().isShown()
                && ((ItemMenuView) editDept.findViewById(com.belrebex.hbcy.R.id.dept_sort_item)).getEditText().length() > 0);
        // The form must have filled its sort field before the switch is turned on.
        UserTaps.tap(((ItemMenuView) editDept.findViewById(com.belrebex.hbcy.R.id.create_group_item)).getSwitchBtn());
        UserTaps.tap(editDept, com.belrebex.hbcy.R.id.save_btn);
        waitFor(editDept::isFinishing);
    }

    /** The members' page of the department's group, as its chat details' members row opens it, once it lists the name. */
    private static ListView groupMembers(long orgId, long deptId, String name) throws Exception {
        // The group must be in the local repository before its id can be read.
        waitFor(() -> DataRegistry.getInstance().getContactsGroupRepository().getDepartmentGroup(orgId, deptId) != null);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The chat details are started with the group's id as a string.
        com.belrebex.qoffice.biz.im.GroupChatDetailActivity.start(caller, String.valueOf(DataRegistry.getInstance().getContactsGroupRepository().getDepartmentGroup(orgId, deptId).cid));
        Activity details = Robolectric.buildActivity(com.belrebex.qoffice.biz.im.GroupChatDetailActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        Activity members = tapToOpen(details, com.belrebex.hbcy.R.id.chat_detail_members, com.belrebex.qoffice.biz.im.GroupMemberActivity.class);
        ListView rows = members.findViewById(com.belrebex.hbcy.R.id.listView);
        // Waiting on a name that is present also makes sure the list has loaded before callers
        // check for absent names.
        waitFor(() -> shows(rows, name));
        assertTrue(name, shows(rows, name));
        return rows;
    }

    /** In the picker, a finger on the organisation, then on each row in turn (a department, a member). */
    private static void pickThrough(SelectPersonActivity picker, String org, String... rows) throws Exception {
        waitFor(() -> shows(picker.getWindow().getDecorView(), org));
        // The organisation's text is tapped through its parent, the row that holds the listener.
        UserTaps.tap((View) shown(picker.getWindow().getDecorView(), org).getParent());
        for (String row : rows) {
            // A one-slot array lets the lambda hand back the list it found.
            ListView[] people = new ListView[1];
            // The list is looked up every round, because each tap may replace it with the next
            // level's.
            waitFor(() -> (people[0] = picker.findViewById(com.belrebex.hbcy.R.id.listview)) != null
                    && com.belrebex.qoffice.biz.setting.MeTabSettingTest.childShowing(people[0], row) != null);
            UserTaps.tapRow(people[0], com.belrebex.qoffice.biz.setting.MeTabSettingTest.childShowing(people[0], row));
        }
    }

    /** 添加成员 on the department's page, its first way (typed in): the form, its name and mobile typed and submitted. */
    private static AddUserActivity typeInMember(AdminOrgStructActivity struct, String name, String mobile) throws Exception {
        UserTaps.tap(struct, com.belrebex.hbcy.R.id.add_user_btn);
        ListView ways = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // Row 0 of the ways dialog types the member in.
        ways.performItemClick(ways.getChildAt(0), 0, 0);
        AddUserActivity addUser = Robolectric.buildActivity(AddUserActivity.class, shadowOf(struct).getNextStartedActivity()).setup().get();
        ((TextView) addUser.findViewById(com.belrebex.hbcy.R.id.name_et)).setText(name);
        ((TextView) addUser.findViewById(com.belrebex.hbcy.R.id.phone_et)).setText(mobile);
        // Submits without waiting; callers wait for the form to finish or for its dialog.
        UserTaps.tap(addUser.findViewById(com.belrebex.hbcy.R.id.bt_submit));
        return addUser;
    }

    /** 添加成员 on the department's page, typed in with the mobile of a Sales member; the form, once its dialog says so. */
    private static AddUserActivity addKnownMobile(AdminOrgStructActivity struct, String name, String mobile) throws Exception {
        AddUserActivity addUser = typeInMember(struct, name, mobile);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog && ShadowDialog.getLatestDialog().isShowing());
        // The dialog must name Sales, so callers pass the mobile of a Sales member.
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "部门“Sales”已存在"));
        return addUser;
    }

    /** Taps the member form's 权限设置; the screen it opens for its answer. */
    private static PermissionSettingActivity openPermissions(EditUserActivity form) {
        UserTaps.tap(form, com.belrebex.hbcy.R.id.ll_permission);
        // The intent of the permission screen started for a result, reused by callers as the
        // request to answer.
        Intent intent = shadowOf(form).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(PermissionSettingActivity.class, intent).setup().get();
    }

    @Test
    public void aPersonInTwoOfTheOrganisationsIsShownInTheOnePickedOnTheirPage() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account me = directory.addAccount("13800000118", EncryptUtils.encrypt("secret"), "Me");
        Directory.Org first = directory.addOrg("Theta", 0, me);
        Directory.Org second = directory.addOrg("Iota", 0, me);
        Directory.Account wang = directory.addAccount("13900000118", "x", "Wang");
        directory.addMember(first, wang);
        directory.addMember(second, wang);
        Robolectric.buildActivity(MainActivity.class, logIn(me, "13800000118")).setup();
        waitFor(() -> CoreManager.getInstance().getContactManager().getUsersByOrgId(first.orgId).size() == 2
                && CoreManager.getInstance().getContactManager().getUsersByOrgId(second.orgId).size() == 2);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PersonDetailActivity.startByOrg(caller, first.orgId, wang.uid, "Wang", wang.mobile, FriendSource.SOURCE_NET, null);
        PersonDetailActivity detail = Robolectric.buildActivity(PersonDetailActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // The wait also needs the switch row's layout width, so the tap lands on it.
        waitFor(() -> detail.findViewById(com.belrebex.hbcy.R.id.change_org_layout) != null && detail.findViewById(com.belrebex.hbcy.R.id.change_org_layout).isShown()
                && detail.findViewById(com.belrebex.hbcy.R.id.change_org_layout).getWidth() > 0);

        // 切换 lists both organisations, the shown one ticked; a finger on the other shows the person there.
        UserTaps.tap(detail, com.belrebex.hbcy.R.id.change_org_layout);
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(com.belrebex.qoffice.biz.persondetail.activity.PersonSelectOrgActivity.class, pick).setup().get();
        RecyclerView orgs = picker.findViewById(com.belrebex.base.R.id.select_list);
        // The organisation shown at present is the ticked one in the picker.
        assertTrue(row(orgs, com.belrebex.didi.R.id.name, "Theta").findViewById(com.belrebex.base.R.id.select_iv).isShown());
        UserTaps.tap(row(orgs, com.belrebex.didi.R.id.name, "Iota"));
        // Delivers the pick back to the detail page, which then shows the other organisation's
        // name.
        shadowOf(detail).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        TextView orgName = detail.findViewById(com.belrebex.hbcy.R.id.org_name_tv);
        waitFor(() -> "Iota".equals(orgName.getText().toString()));
        assertEquals("Iota", orgName.getText().toString());
    }

    @Test
    public void theAdminSetsTheOrganisationsLogoAndItsPageKeepsIt() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account me = directory.addAccount("13800000117", EncryptUtils.encrypt("secret"), "Me");
        Directory.Org org = directory.addOrg("Zeta", 0, me);
        Robolectric.buildActivity(MainActivity.class, logIn(me, "13800000117")).setup();
        // The sync ends by fetching the organisations' logos, which the logo page reads.
        waitFor(() -> AccountManager.getInstance().getOrgLogos() != null && AccountManager.getInstance().getOrgLogos().containsKey(org.orgId));
        AdminMainActivity admin = adminConsole(org.orgId, "Zeta");
        SetOrgLogoActivity page = tapToOpen(admin, com.belrebex.hbcy.R.id.org_logo_item, SetOrgLogoActivity.class);

        // 完成 with nothing picked leaves the page as it was: no crop, no upload.
        AlbumPicks.album(new int[]{40, 30}, new int[]{24, 36});
        // Opening and finishing with no index picks nothing; the page must stay open, and the
        // Directory logo stays empty.
        UserTaps.tap(page, com.belrebex.hbcy.R.id.ll_select_logo);
        AlbumPicks.done(page, AlbumPicks.open(page));
        assertFalse(page.isFinishing());
        assertTrue(org.logo.isEmpty());
        // A picture is picked in the grid, cropped and uploaded: the organisation's logo is the uploaded file.
        UserTaps.tap(page, com.belrebex.hbcy.R.id.ll_select_logo);
        // Index 1 picks one picture; the page then starts a crop for a result.
        AlbumPicks.done(page, AlbumPicks.open(page, 1));
        Intent crop = shadowOf(page).getNextStartedActivityForResult().intent;
        // No crop actually runs, so the test writes a few bytes to the file the crop would write:
        // the output Uri's last segment inside the photo directory.
        android.net.Uri output = crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        java.nio.file.Files.write(new File(com.belrebex.component.helpers.FileUtils.getPhotoDir(app), output.getLastPathSegment()).toPath(), new byte[]{4, 5, 6});
        // RESULT_OK with a null intent is the answer the page is given.
        shadowOf(page).receiveResult(crop, Activity.RESULT_OK, null);
        waitFor(() -> !org.logo.isEmpty());
        assertFalse(org.logo.isEmpty());
        // The account's cached logos carry the same value as the Directory.
        assertEquals(org.logo, AccountManager.getInstance().getOrgLogos().get(org.orgId));
        // The page opens again on the logo it keeps.
        assertFalse(tapToOpen(admin, com.belrebex.hbcy.R.id.org_logo_item, SetOrgLogoActivity.class).isFinishing());
    }

    @Test
    public void theAdminHidesADepartmentsMobilesAndAColleagueSeesThemMasked() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account me = directory.addAccount("13800000118", EncryptUtils.encrypt("secret"), "Me");
        Directory.Org org = directory.addOrg("Eta", 0, me);
        Directory.Dept sales = directory.addDept(org, "Sales", 0);
        Directory.Account zhou = directory.addAccount("13900000118", "x", "Zhou");
        directory.addMember(org, zhou, sales.id);
        Directory.Account qian = directory.addAccount("13900000119", EncryptUtils.encrypt("secret"), "Qian");
        directory.addMember(org, qian);
        Robolectric.buildActivity(MainActivity.class, logIn(me, "13800000118")).setup();
        waitFor(() -> CoreManager.getInstance().getContactManager().getUsersByOrgId(org.orgId).size() == 3);
        HidePhoneActivity hide = tapToOpen(adminConsole(org.orgId, "Eta"), com.belrebex.hbcy.R.id.number_check_item, HidePhoneActivity.class);
        ItemMenuView hideItem = hide.findViewById(com.belrebex.hbcy.R.id.hide_phone_item);
        // The screen has loaded the organisation's setting (off) when it hides the departments row.
        waitFor(() -> hide.findViewById(com.belrebex.hbcy.R.id.dept_layout).getVisibility() == View.GONE);
        // The organisation's version before the tap, used to tell when the switch's save has
        // reached the Directory.
        long before = org.version;
        UserTaps.tap(hideItem.getSwitchBtn());
        // Switching on saves the (still empty) choice first.
        waitFor(() -> org.version > before);
        // The department row appears once the switch is on; it starts the department picker for a
        // result.
        UserTaps.tap(hide.findViewById(com.belrebex.hbcy.R.id.dept_layout));
        Intent pick = shadowOf(hide).getNextStartedActivityForResult().intent;
        SelectDepartActivity picker = Robolectric.buildActivity(SelectDepartActivity.class, pick).setup().get();
        ListView departments = find(picker.getWindow().getDecorView(), ListView.class);
        waitFor(() -> departments.getAdapter().getCount() > 0);
        // The picker lists department names as its items; Sales is the only one.
        assertEquals("Sales", departments.getAdapter().getItem(0));
        departments.performItemClick(departments.getChildAt(0), 0, 0);
        UserTaps.tap(picker, com.belrebex.hbcy.R.id.btn_confirm);
        shadowOf(hide).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The hidden departments are saved once the picker's answer arrives.
        waitFor(() -> org.hideMobileDepts.contains(sales.id));
        assertEquals(Arrays.asList(sales.id), new ArrayList<>(org.hideMobileDepts));
        logOut();
        // The logout's own return to the login screen.
        while (shadowOf(app).getNextStartedActivity() != null) { }

        // Qian, a colleague, sees Zhou's mobile masked on his detail.
        Robolectric.buildActivity(MainActivity.class, logIn(qian, "13900000119")).setup();
        // The colleague's own sync must bring all three users first.
        waitFor(() -> CoreManager.getInstance().getContactManager().getUsersByOrgId(org.orgId).size() == 3);
        Activity colleague = Robolectric.buildActivity(Activity.class).setup().get();
        PersonDetailActivity.startByOrg(colleague, org.orgId, zhou.uid, "Zhou", zhou.mobile, FriendSource.SOURCE_NET, null);
        PersonDetailActivity detail = Robolectric.buildActivity(PersonDetailActivity.class, shadowOf(colleague).getNextStartedActivity()).setup().get();
        // The masked form comes from the app's own helper, so the check does not fix its format.
        String masked = com.belrebex.component.helpers.ClipboardUtils.maskMobile(zhou.mobile);
        waitFor(() -> shows(detail.getWindow().getDecorView(), masked));
        assertTrue(shows(detail.getWindow().getDecorView(), masked));
        assertFalse(shows(detail.getWindow().getDecorView(), zhou.mobile));
        // 显示号码 asks the server, which lets a colleague see it: the number shows, and 打电话 calls it.
        UserTaps.tap(shown(detail.getWindow().getDecorView(), app.getString(com.belrebex.hbcy.R.string.person_show_phone)));
        // After the server's answer the full number replaces the masked one.
        waitFor(() -> shows(detail.getWindow().getDecorView(), zhou.mobile));
        View row = (View) shown(detail.getWindow().getDecorView(), zhou.mobile).getParent();
        // The call permissions are granted so that the call button starts ACTION_CALL.
        shadowOf(app).grantPermissions(android.Manifest.permission.CALL_PHONE, android.Manifest.permission.READ_PHONE_STATE);
        UserTaps.tap(row.findViewById(com.belrebex.hbcy.R.id.img_msn));
        Intent calling = shadowOf(detail).getNextStartedActivity();
        // Action and data are joined into one string, so a single assertion shows both on failure.
        assertEquals(Intent.ACTION_CALL + " tel:" + zhou.mobile, calling.getAction() + " " + calling.getDataString());
    }

    @Test
    public void aDepartmentStarredOnItsPageIsKeptAsAFrequentOneAndUnstarredIsGoneAgain() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account me = directory.addAccount("13800000119", EncryptUtils.encrypt("secret"), "Me");
        Directory.Org org = directory.addOrg("Theta", 0, me);
        Directory.Dept sales = directory.addDept(org, "Sales", 0);
        Directory.Dept east = directory.addDept(org, "East", sales.id);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn(me, "13800000119")).setup().get();
        // The sub-department must be in the local store before its page is started.
        waitFor(() -> CoreManager.getInstance().getContactManager().getBranch(org.orgId, east.id) != null);
        OrgStructActivity.start(main, org.orgId, east.id, "Theta");
        OrgStructActivity page = Robolectric.buildActivity(OrgStructActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TextView star = page.findViewById(com.belrebex.hbcy.R.id.frequently_department);
        String unstarred = app.getString(com.belrebex.hbcy.R.string.icon_font_xingbiao);
        // The star shows once the page knows the department; unstarred is the empty-star glyph.
        waitFor(() -> star.getVisibility() == View.VISIBLE && unstarred.equals(star.getText().toString()));
        assertEquals(unstarred, star.getText().toString());
        UserTaps.tap(star);
        // The glyph changes at once on the tap; the Directory is waited on separately.
        assertEquals(app.getString(com.belrebex.hbcy.R.string.icon_font_xingbiaoxuanzhong), star.getText().toString());
        waitFor(() -> Arrays.asList(east.id).equals(me.frequentDepts.get(org.orgId)));
        assertEquals(Arrays.asList(east.id), me.frequentDepts.get(org.orgId));
        // The contacts tab lists it among the organisation's departments as a frequent one.
        UserTaps.tap(main, com.belrebex.hbcy.R.id.tab_contacts);
        String frequent = app.getString(com.belrebex.hbcy.R.string.frequent_department);
        // The tab lists the starred department after it reloads, under the frequent_department
        // heading.
        waitFor(() -> shows(main.getWindow().getDecorView(), "East"));
        assertTrue(shows(main.getWindow().getDecorView(), frequent));

        // Its star tapped again, it is no frequent department any more, on the stand-in and in the tab.
        UserTaps.tap(star);
        // The department page is still alive behind MainActivity, so its star can be tapped again.
        assertEquals(unstarred, star.getText().toString());
        waitFor(() -> me.frequentDepts.get(org.orgId).isEmpty());
        // An empty list is left for the organisation, not a missing entry.
        assertEquals(Collections.emptyList(), me.frequentDepts.get(org.orgId));
        waitFor(() -> !shows(main.getWindow().getDecorView(), "East"));
        assertFalse(shows(main.getWindow().getDecorView(), "East"));
        assertFalse(shows(main.getWindow().getDecorView(), frequent));
    }

    // A page asks for one department and hands over the one it holds: the department tapped comes
    // back alone.
    @Test
    public void aPageAskingForOneDepartmentGetsBackTheTappedOneAlone() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account me = directory.addAccount("13877920001", EncryptUtils.encrypt("secret"), "Me");
        Directory.Org org = directory.addOrg("Kappa", 0, me);
        Directory.Dept sales = directory.addDept(org, "Sales", 0);
        Directory.Dept dev = directory.addDept(org, "Dev", 0);
        Robolectric.buildActivity(MainActivity.class, logIn(me, "13877920001")).setup();
        waitFor(() -> CoreManager.getInstance().getContactManager().getBranch(org.orgId, dev.id) != null);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // A page's selectdepartments call through the JS bridge, with count 1 and Sales handed
        // over as already selected.
        new com.belrebex.core.common.jsbridge.SchemaController(page, null).onSchemaCall("picked", "selectdepartments", "{\"orgid\":"
                + org.orgId + ",\"count\":1,\"selected\":[{\"orgId\":" + org.orgId + ",\"departmentId\":" + sales.id + ",\"name\":\"Sales\"}]}");
        SelectDepartActivity picker = Robolectric.buildActivity(SelectDepartActivity.class, shadowOf(page).getNextStartedActivityForResult().intent).setup().get();
        // Tapping Dev with count 1 finishes the picker with Dev alone, and Sales is dropped.
        tapRowShowing(find(picker.getWindow().getDecorView(), ListView.class), "Dev");
        List<com.belrebex.router.model.IBranchVo> picked = (List<com.belrebex.router.model.IBranchVo>) IntentWrapper.getExtra(shadowOf(picker).getResultIntent(), "userList");
        assertEquals(1, picked.size());
        assertEquals("Dev", picked.get(0).getName());
    }

    // 添加成员 → from the contacts: a colleague ticked in the picker is put in the department with
    // his title.
    @Test
    public void aColleagueAddedToADepartmentFromTheContactsKeepsHisTitle() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account me = directory.addAccount("13877920002", EncryptUtils.encrypt("secret"), "Me");
        Directory.Org org = directory.addOrg("Lambda", 0, me);
        Directory.Dept sales = directory.addDept(org, "Sales", 0);
        directory.addMember(org, directory.addAccount("13877920003", "x", "Wu"), sales.id);
        Directory.Account zhou = directory.addAccount("13877920004", "x", "Zhou");
        directory.addMember(org, zhou);
        // A department row for the member with title Manager, keyed by his uid and department 0,
        // the organisation's root.
        com.belrebex.protocol.entsrv.ClientUser row = new com.belrebex.protocol.entsrv.ClientUser();
        row.setTitle("Manager");
        org.deptRows.put(Directory.Org.rowKey(zhou.uid, 0), row);
        AdminOrgStructActivity struct = departmentPage(me, "13877920002", org, sales);
        UserTaps.tap(struct, com.belrebex.hbcy.R.id.add_user_btn);
        ListView ways = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // The ways dialog's third row, at index 2, picks from the contacts.
        ways.performItemClick(ways.getChildAt(2), 2, 2);
        SelectPersonActivity picker = Robolectric.buildActivity(SelectPersonActivity.class, shadowOf(struct).getNextStartedActivity()).setup().get();
        waitFor(() -> picker.findViewById(com.belrebex.hbcy.R.id.company_item_layout) != null);
        UserTaps.tap(picker.findViewById(com.belrebex.hbcy.R.id.company_item_layout));
        tapRowShowing(picker.findViewById(com.belrebex.hbcy.R.id.listview), "Zhou");
        UserTaps.tap(picker.findViewById(com.belrebex.hbcy.R.id.btn_confirm));
        // Adding him writes a new row keyed by his uid and the Sales id, and it must carry the
        // same title.
        waitFor(() -> org.deptRows.containsKey(Directory.Org.rowKey(zhou.uid, sales.id)));
        assertEquals("Manager", org.deptRows.get(Directory.Org.rowKey(zhou.uid, sales.id)).getTitle());
    }

    @Test
    public void backFromASubDepartmentTheStarMarksTheDepartmentShownAgain() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account me = directory.addAccount("138779301", EncryptUtils.encrypt("secret"), "Me");
        Directory.Org org = directory.addOrg("Kappa", 0, me);
        Directory.Dept sales = directory.addDept(org, "Sales", 0);
        directory.addDept(org, "East", sales.id);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn(me, "138779301")).setup().get();
        OrgStructActivity page = fromContactsTab(main, "Kappa", "Sales");
        // Into the sub-department from the Sales page, then back to Sales in the same activity.
        tapRowShowing(page.findViewById(com.belrebex.base.R.id.listview), "East");
        page.onBackPressed();
        TextView star = page.findViewById(com.belrebex.hbcy.R.id.frequently_department);
        String unstarred = app.getString(com.belrebex.hbcy.R.string.icon_font_xingbiao);
        waitFor(() -> star.getVisibility() == View.VISIBLE && unstarred.equals(star.getText().toString()));
        UserTaps.tap(star);
        waitFor(() -> me.frequentDepts.get(org.orgId) != null && !me.frequentDepts.get(org.orgId).isEmpty());
        // The star set after coming back refers to Sales, not to the sub-department.
        assertEquals(Arrays.asList(sales.id), me.frequentDepts.get(org.orgId));
    }

    @Test
    public void anOrganisationSharedWithTheRegionSyncsItsDepartmentsAndMembersAndShowsInTheTab() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account me = directory.addAccount("13800000120", EncryptUtils.encrypt("secret"), "Me");
        directory.addOrg("Iota", 0, me);
        Directory.Org shared = directory.addOrg("Omicron", 0, directory.addAccount("13900000120", "x", "Boss"));
        Directory.Dept desk = directory.addDept(shared, "Help Desk", 0);
        directory.addMember(shared, directory.addAccount("13900000121", "x", "Sun"), desk.id);
        // Shares the organisation with the app's configured region, so an account outside it can
        // sync it.
        shared.sharedRegions.add(com.belrebex.uban.UrlConfig.regionCode);
        try {
            syncsAndShows(me, shared, desk);
        } finally {
            // The stand-in serves every later test: the organisation is no longer shared.
            shared.sharedRegions.clear();
        }
    }

    @Test
    public void aSchoolInWhichTheUserIsAStudentsParentSyncsToTheTabAndItsDirectoryOpensTheStudentsPageWithClassAndParent() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account me = directory.addAccount("13800000130", EncryptUtils.encrypt("secret"), "Dad");
        Directory.Org school = directory.addOrg("Sigma School", 0, directory.addAccount("13900000130", "x", "Head"));
        Directory.Account student = directory.addAccount("13900000131", "x", "Lin");
        directory.addMember(school, student, directory.addDept(school, "Class One", 0).id);
        // The account is linked to the student as father through the Directory's relations; he is
        // not a member of the school.
        directory.addRelation(school, student, me, "Father");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn(me, "13800000130")).setup().get();
        // The parent contacts store holds the student once the sync has finished.
        waitFor(() -> CoreManager.getInstance().getParentContactManager().getParentUserVo(school.orgId, Long.parseLong(student.uid)) != null);
        // The tab's Class One opens the school's directory at the class, whose student Lin opens his page.
        OrgStructActivity directory2 = fromContactsTab(main, "Class One");
        // The tab lists the class itself; its row opens the school's directory at that class.
        ListView rows = directory2.findViewById(com.belrebex.base.R.id.listview);
        tapRowShowing(rows, "Lin");
        Intent opened = shadowOf(directory2).getNextStartedActivity();
        assertEquals(com.belrebex.qoffice.biz.persondetail.StudentActivity.class.getName(), opened.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(com.belrebex.qoffice.biz.persondetail.StudentActivity.class, opened).setup().get();
        waitFor(() -> shows(page.getWindow().getDecorView(), "Father"));
        assertTrue(shows(page.getWindow().getDecorView(), "Lin"));
        assertTrue(shows(page.getWindow().getDecorView(), "Class One"));
        // The parent row joins name and mobile with two spaces.
        assertTrue(shows(page.getWindow().getDecorView(), "Dad  13800000130"));
    }

    @Test
    public void aTeacherOpensAStudentOfTheClassFromTheColleaguesDirectoryWithTheClass() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account me = directory.addAccount("13800000150", EncryptUtils.encrypt("secret"), "Teacher");
        Directory.Org school = directory.addOrg("Phi School", 0, me);
        Directory.Dept classTwo = directory.addDept(school, "Class Two", 0);
        Directory.Account student = directory.addAccount("13900000151", "x", "Bo");
        directory.addMember(school, student, classTwo.id);
        directory.addRelation(school, student, directory.addAccount("13900000152", "x", "Ma"), "Mother");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn(me, "13800000150")).setup().get();
        // The teacher's local store holds the class's student.
        waitFor(() -> !CoreManager.getInstance().getContactManager().getBranchUsers(school.orgId, classTwo.id).isEmpty());
        OrgStructActivity.start(main, school.orgId, classTwo.id, "Class Two");
        OrgStructActivity classPage = Robolectric.buildActivity(OrgStructActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView rows = classPage.findViewById(com.belrebex.base.R.id.listview);
        tapRowShowing(rows, "Bo");
        Intent opened = shadowOf(classPage).getNextStartedActivity();
        // A student's row opens StudentActivity rather than a colleague's detail page.
        assertEquals(com.belrebex.qoffice.biz.persondetail.StudentActivity.class.getName(), opened.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(com.belrebex.qoffice.biz.persondetail.StudentActivity.class, opened).setup().get();
        waitFor(() -> shows(page.getWindow().getDecorView(), "Mother"));
        assertTrue(shows(page.getWindow().getDecorView(), "Class Two"));
        // Same format as the parent row: name and mobile joined by two spaces.
        assertTrue(shows(page.getWindow().getDecorView(), "Ma  13900000152"));
    }

    @Test
    public void aTeacherOpeningAStudentsParentFromTheClassGroupSeesTheParentsNumber() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account me = directory.addAccount("13800000140", EncryptUtils.encrypt("secret"), "Teacher");
        Directory.Org school = directory.addOrg("Tau School", 0, me);
        school.industryType = 1;
        Directory.Account student = directory.addAccount("13900000141", "x", "Mei");
        directory.addMember(school, student);
        Directory.Account mother = directory.addAccount("13900000142", "x", "Mum");
        directory.addRelation(school, student, mother, "Mother");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn(me, "13800000140")).setup().get();
        waitFor(() -> CoreManager.getInstance().getContactManager().findOrgById(school.orgId) != null);
        // As the class group's member list opens a member who is no colleague.
        PersonDetailActivity.startByOrg(main, school.orgId, mother.uid, "Mum", "", FriendSource.SOURCE_TRIB, "Class group");
        // The intent carries an empty mobile, so the page starts with no number at all.
        PersonDetailActivity detail = Robolectric.buildActivity(PersonDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The number comes only from the relation the stand-in answers.
        waitFor(() -> shows(detail.getWindow().getDecorView(), "13900000142"));
        assertTrue(shows(detail.getWindow().getDecorView(), "13900000142"));
    }

    private void syncsAndShows(Directory.Account me, Directory.Org shared, Directory.Dept desk) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn(me, "13800000120")).setup().get();
        List<String> members = new ArrayList<>();
        waitFor(() -> {
            // Cleared on each round, so a partial earlier read is never kept.
            members.clear();
            try {
                for (com.belrebex.base.core.db.entity.ShareUser user : CoreManager.getInstance().getShareOrgManager().queryUsersInDepartment(shared.orgId, desk.id)) {
                    members.add(user.getName());
                }
            } catch (Exception e) {
                // A BooleanSupplier cannot throw checked exceptions; the AssertionError carries
                // the failure out and fails the test.
                throw new AssertionError(e);
            }
            return !members.isEmpty();
        });
        // Exactly one synced member, the department's own.
        assertEquals(Arrays.asList("Sun"), members);
        UserTaps.tap(main.findViewById(com.belrebex.hbcy.R.id.tab_contacts));
        waitFor(() -> shows(main.getWindow().getDecorView(), "Omicron"));
        assertTrue(shows(main.getWindow().getDecorView(), "Omicron"));
    }

    static <T extends View> T find(View view, Class<T> type) {
        // The view itself counts; otherwise the search runs depth first in child order and returns
        // the first match, or null.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the member's row on the admin's department page; the member's form it opens. */
    private static EditUserActivity openMember(Activity struct, RecyclerView rows, String name) throws Exception {
        // The row is found by its title text; the tap goes to item_layout, which holds the
        // listener.
        UserTaps.tap(row(rows, com.belrebex.base.R.id.tv_title, name).findViewById(com.belrebex.hbcy.R.id.item_layout));
        return Robolectric.buildActivity(EditUserActivity.class, shadowOf(struct).getNextStartedActivity()).setup().get();
    }

    /** The directory that a finger on the row reading text in the contacts tab opens. */
    private static OrgStructActivity fromContactsTab(MainActivity main, String text) throws Exception {
        // The tab is tapped each time, so the helper works from whichever tab is shown.
        UserTaps.tap(main, com.belrebex.hbcy.R.id.tab_contacts);
        tapShowing(main, text);
        return Robolectric.buildActivity(OrgStructActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** The department's page: the organisation's directory from the contacts tab, and a finger on the department's row there. */
    private static OrgStructActivity fromContactsTab(MainActivity main, String org, String dept) throws Exception {
        OrgStructActivity page = fromContactsTab(main, org);
        tapRowShowing(page.findViewById(com.belrebex.base.R.id.listview), dept);
        return page;
    }

    /** A finger on the screen's view that listens, around the text it shows once it shows it. */
    private static void tapShowing(Activity screen, String text) throws Exception {
        waitFor(() -> shows(screen.getWindow().getDecorView(), text));
        View view = shown(screen.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        UserTaps.tap(view);
    }

    /** A finger on the list's row that shows the text, once the list shows it. */
    private static void tapRowShowing(ListView list, String text) throws Exception {
        waitFor(() -> MeTabSettingTest.childShowing(list, text) != null);
        // The row is looked up again after the wait, as the one found inside the lambda cannot be
        // passed out.
        UserTaps.tapRow(list, MeTabSettingTest.childShowing(list, text));
    }

    /** The text of the row's view id. */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The list's row whose text view textId reads text, once the list shows it. */
    private static View row(RecyclerView rows, int textId, String text) throws Exception {
        View[] row = new View[1];
        waitFor(() -> {
            // Among the laid-out children, the last one reading the text is kept.
            for (int i = 0; i < rows.getChildCount(); i++) {
                TextView shown = rows.getChildAt(i).findViewById(textId);
                if (shown != null && text.equals(shown.getText().toString())) row[0] = rows.getChildAt(i);
            }
            return row[0] != null;
        });
        // The text is the failure message, since the wait above ends silently.
        assertNotNull(text, row[0]);
        return row[0];
    }

    /**
     * Taps the department form's 部门负责人 row and, in the picker it opens, the rows of the people
     * named, then 确定, handing the picker's answer back to the form; the people shown ticked
     * before the taps.
     */
    private static List<String> pickHeads(AddOrEditDeptmentActivity form, String... taps) throws Exception {
        UserTaps.tap(form, com.belrebex.hbcy.R.id.dept_principal_item);
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        // The class is taken from the intent's component; the cast requires it to be a
        // SelectPersonActivity.
        SelectPersonActivity picker = (SelectPersonActivity) Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(pick.getComponent().getClassName()), pick).setup().get();
        ListView[] people = new ListView[1];
        // Waits until the list exists and shows the first head that this class's tests use.
        waitFor(() -> (people[0] = picker.findViewById(com.belrebex.hbcy.R.id.listview)) != null
                && com.belrebex.qoffice.biz.setting.MeTabSettingTest.childShowing(people[0], "An") != null);
        List<String> ticked = new ArrayList<>();
        for (int i = 0; i < people[0].getChildCount(); i++) {
            // Each row is a CheckedTextView; only the rows laid out are read.
            android.widget.CheckedTextView row = (android.widget.CheckedTextView) people[0].getChildAt(i);
            if (row.isChecked()) ticked.add(row.getText().toString());
        }
        // The rows' order is not what is checked: it changes with the accounts that other tests make.
        Collections.sort(ticked);
        // Each tap toggles the row: a ticked name becomes unticked, and the other way round.
        for (String name : taps) {
            UserTaps.tapRow(people[0], com.belrebex.qoffice.biz.setting.MeTabSettingTest.childShowing(people[0], name));
        }
        UserTaps.tap(picker, com.belrebex.hbcy.R.id.btn_confirm);
        // The picker's answer is handed back to the form by hand.
        shadowOf(form).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return ticked;
    }

    /** The admin logs in and, once the department's members have synced, opens its page on 部门与成员 by a finger. */
    private static AdminOrgStructActivity departmentPage(Directory.Account me, String mobile, Directory.Org org, Directory.Dept dept) throws Exception {
        Robolectric.buildActivity(MainActivity.class, logIn(me, mobile)).setup();
        // Waits for the department's users to sync, so the admin pages show them.
        waitFor(() -> !CoreManager.getInstance().getContactManager().getBranchUsers(org.orgId, dept.id).isEmpty());
        AdminOrgStructActivity struct = tapToOpen(adminConsole(org.orgId, org.name), com.belrebex.hbcy.R.id.manager_dept_item, AdminOrgStructActivity.class);
        RecyclerView rows = struct.findViewById(com.belrebex.base.R.id.recycler_view);
        // root_item on the department's row opens it in the same page.
        UserTaps.tap(row(rows, com.belrebex.base.R.id.tv_name, dept.name).findViewById(com.belrebex.hbcy.R.id.root_item));
        return struct;
    }

    /** The organisation's admin console, opened once the synced organisation is the account's. */
    private static AdminMainActivity adminConsole(long orgId, String name) throws Exception {
        // The console needs the organisation in the account's list, which arrives with the sync.
        waitFor(() -> AccountManager.getInstance().getOrganization(orgId) != null);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AdminMainActivity.start(caller, orgId, name);
        return Robolectric.buildActivity(AdminMainActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    /** A user's tap on the screen's view; the screen it opens. */
    private static <T extends Activity> T tapToOpen(Activity screen, int id, Class<T> type) {
        UserTaps.tap(screen, id);
        // The screen is built from the intent the tap queued on the tapped screen.
        return Robolectric.buildActivity(type, shadowOf(screen).getNextStartedActivity()).setup().get();
    }

    private static void confirmDialog() throws Exception {
        // Waits until the latest dialog is a showing CommonDialog, then taps its confirm button.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog && ShadowDialog.getLatestDialog().isShowing());
        UserTaps.tap(ShadowDialog.getLatestDialog().findViewById(com.belrebex.base.R.id.dialog_confirm));
    }

    @Test
    public void aColleaguesDetailShowsTheImpressionGivenThemAndARemarkOnThemIsSaved() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account me = directory.addAccount("13800000111", EncryptUtils.encrypt("secret"), "Me");
        Directory.Org org = directory.addOrg("Kappa", 0, me);
        Directory.Account wang = directory.addAccount("13800000121", "x", "Wang");
        directory.addMember(org, wang);
        Robolectric.buildActivity(MainActivity.class, logIn(me, "13800000111")).setup();
        // The first contacts sync may take longer than one wait after the class's earlier tests.
        for (int i = 0; i < 3 && CoreManager.getInstance().getContactManager().getUsersByUid(Long.parseLong(wang.uid)).isEmpty(); i++) {
            // Each round waits up to waitFor's limit; the loop stops as soon as the member is
            // stored, after at most three rounds.
            waitFor(() -> !CoreManager.getInstance().getContactManager().getUsersByUid(Long.parseLong(wang.uid)).isEmpty());
        }
        // Two users: the account and the member.
        assertEquals(2, CoreManager.getInstance().getContactManager().getUsersByOrgId(org.orgId).size());

        LabelVo helpful = new LabelVo();
        helpful.name = "Helpful";
        // Gives the label from the account's session and blocks until the call completes.
        UserLabelService.getInstance().updateUserLabel(true, org.orgId, wang.uid, helpful).blockingAwait();

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PersonDetailActivity.startByOrg(caller, org.orgId, wang.uid, "Wang", wang.mobile, FriendSource.SOURCE_NET, null);
        PersonDetailActivity detail = Robolectric.buildActivity(PersonDetailActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        waitFor(() -> detail.findViewById(com.belrebex.hbcy.R.id.beizhu) != null);
        assertTrue(shows(detail.getWindow().getDecorView(), "Wang"));
        waitFor(() -> shows(detail.getWindow().getDecorView(), "Helpful"));
        assertTrue(shows(detail.getWindow().getDecorView(), "Helpful"));
        View remark = detail.findViewById(com.belrebex.hbcy.R.id.beizhu);
        // The remark's text view has no listener of its own; the nearest clickable ancestor does.
        while (!remark.hasOnClickListeners()) {
            remark = (View) remark.getParent();
        }
        UserTaps.tap(remark);
        Intent edit = shadowOf(detail).getNextStartedActivityForResult().intent;
        PersonRemarkActivity remarkScreen = Robolectric.buildActivity(PersonRemarkActivity.class, edit).setup().get();
        UserTaps.type(remarkScreen.findViewById(com.belrebex.didi.R.id.content), "Good at Java");
        UserTaps.tap(remarkScreen, com.belrebex.base.R.id.save);
        waitFor(remarkScreen::isFinishing);
        // The saved remark reaches the detail through a result handed back by hand; idling the
        // looper applies it.
        shadowOf(detail).receiveResult(edit, shadowOf(remarkScreen).getResultCode(), shadowOf(remarkScreen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Good at Java", ((TextView) detail.findViewById(com.belrebex.hbcy.R.id.beizhu)).getText().toString());
        // The remark is also kept in the local remark store.
        assertEquals("Good at Java", CoreManager.getInstance().getRemarkDao().getRemark(org.orgId, wang.uid).getRemarkStr());
    }

    @Test
    public void aLabelOnAColleaguesDetailListsWhoGaveItToThem() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account ann = directory.addAccount("13864000001", EncryptUtils.encrypt("secret"), "Ann");
        Directory.Org org = directory.addOrg("Label Co", 0, ann);
        Directory.Account bob = directory.addAccount("13864000002", EncryptUtils.encrypt("secret"), "Bob");
        Directory.Account carl = directory.addAccount("13864000003", EncryptUtils.encrypt("secret"), "Carl");
        directory.addMember(org, bob);
        directory.addMember(org, carl);
        // On their phones Carl gives Bob 'Helpful', and Bob gives Ann 'Helpful'.
        for (Directory.Account[] giving : new Directory.Account[][] {{carl, bob}, {bob, ann}}) {
            // Each pair is the giver, then the receiver; the call is made on the giver's own
            // socket.
            com.belrebex.protocol.userlabelstruct.Label helpful = new com.belrebex.protocol.userlabelstruct.Label();
            helpful.setName("Helpful");
            try (java.net.Socket phone = com.belrebex.qoffice.biz.im.ChatBetweenUsersTest.otherDevice(giving[0])) {
                // The RPC must answer 0; the list of labels to remove is empty.
                assertEquals(0, com.belrebex.qoffice.biz.im.ChatBetweenUsersTest.call(phone, "UserLabelSrv", "modifyUserLabels",
                        com.belrebex.protocol.userlabelsrv.UserLabelSrvClient.__packModifyUserLabels(org.orgId, 86, giving[0].mobile,
                                giving[1].uid, new ArrayList<>(List.of(helpful)), new ArrayList<>())));
            }
        }
        Robolectric.buildActivity(MainActivity.class, logIn(ann, ann.mobile)).setup();
        waitFor(() -> CoreManager.getInstance().getContactManager().getUsersByOrgId(org.orgId).size() == 3);

        // Ann's finger on Bob's 'Helpful' opens the label's page, which lists Carl, who gave it to him.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The account's view of the member who received a label from the third account.
        PersonDetailActivity.startByOrg(caller, org.orgId, bob.uid, "Bob", bob.mobile, FriendSource.SOURCE_NET, null);
        PersonDetailActivity detail = Robolectric.buildActivity(PersonDetailActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        waitFor(() -> shows(detail.getWindow().getDecorView(), "Helpful"));
        UserTaps.tap(shown(detail.getWindow().getDecorView(), "Helpful"));
        Activity page = Robolectric.buildActivity(com.belrebex.qoffice.biz.impression.ImpressionDetailActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        waitFor(() -> shows(page.getWindow().getDecorView(), "Carl"));
        // The label page's heading wraps the label's name in # marks.
        assertTrue(shows(page.getWindow().getDecorView(), "# Helpful #"));
        // Only the people who gave this person the label are listed; the person himself is not.
        assertFalse(shows(page.getWindow().getDecorView(), "Bob"));
        // A finger on Carl's avatar opens his page.
        UserTaps.fingerTap(((View) shown(page.getWindow().getDecorView(), "Carl").getParent()).findViewById(com.belrebex.base.R.id.avatar_view));
        // The avatar tap starts the giver's page, with his uid in the UID extra.
        assertEquals(carl.uid, shadowOf(page).getNextStartedActivity().getStringExtra("UID"));
    }

    @Test
    public void aColleaguesDetailStartsAChatAndABusinessCallWithThem() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account me = directory.addAccount("13800000124", EncryptUtils.encrypt("secret"), "Me");
        Directory.Org org = directory.addOrg("Lambda", 0, me);
        Directory.Account wang = directory.addAccount("13800000125", "x", "Wang");
        directory.addMember(org, wang);
        Robolectric.buildActivity(MainActivity.class, logIn(me, "13800000124")).setup();
        waitFor(() -> CoreManager.getInstance().getContactManager().getUsersByOrgId(org.orgId).size() == 2);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PersonDetailActivity.startByOrg(caller, org.orgId, wang.uid, "Wang", wang.mobile, FriendSource.SOURCE_NET, null);
        PersonDetailActivity detail = Robolectric.buildActivity(PersonDetailActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        waitFor(() -> shows(detail.getWindow().getDecorView(), wang.mobile));

        // 发消息 opens the chat with them.
        UserTaps.tap(detail, com.belrebex.hbcy.R.id.chat_btn);
        // The chat intent is read from the detail's queue.
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChatDetailActivity.class.getName(), chat.getComponent().getClassName());
        // The chat opens with the colleague's uid as cid and his name as chatname.
        assertEquals(wang.uid + " Wang", chat.getStringExtra("cid") + " " + chat.getStringExtra("chatname"));
        // 商务电话 opens the business call's picker with them.
        UserTaps.tap(detail, com.belrebex.base.R.id.call_layout);
        // The business call goes to the picker first, with the colleague handed over as a member.
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(PhoneSelectActivity.class.getName(), call.getComponent().getClassName());
        // The colleague is the first member handed to the picker.
        PhoneMemberVo member = ((ArrayList<PhoneMemberVo>) call.getSerializableExtra("members")).get(0);
        assertEquals("Wang " + wang.mobile, member.getName() + " " + member.getPhone());
        // The mobile row's 打电话 calls the number; its 发消息 offers a text message or the phone's own call.
        View row = (View) shown(detail.getWindow().getDecorView(), wang.mobile).getParent();
        // The mobile row is the parent of the view that shows the number.
        TextView dial = row.findViewById(com.belrebex.hbcy.R.id.img_msn);
        assertEquals(app.getString(com.belrebex.hbcy.R.string.person_call), dial.getText().toString());
        shadowOf(app).grantPermissions(android.Manifest.permission.CALL_PHONE, android.Manifest.permission.READ_PHONE_STATE);
        UserTaps.tap(dial);
        Intent calling = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL + " tel:" + wang.mobile, calling.getAction() + " " + calling.getDataString());
        TextView message = row.findViewById(com.belrebex.base.R.id.img_mobile);
        assertEquals(app.getString(com.belrebex.hbcy.R.string.contact_admin_chat), message.getText().toString());
        UserTaps.tap(message);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(shows(sheet, app.getString(com.belrebex.hbcy.R.string.send_sms)));
        assertTrue(shows(sheet, app.getString(com.belrebex.hbcy.R.string.current_device_to_call)));
        // A finger on the row itself offers 商务电话, which calls them under their own name and uid.
        ShadowStandInBackend.server().phoneMeetings.leftMinutes.put(org.orgId, 60);
        // With minutes just put on the organisation's phone-meeting account, a finger on the row
        // offers the business call in an AlertDialog list.
        UserTaps.fingerTap(row);
        ListView options = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        UserTaps.tapRow(options, com.belrebex.qoffice.biz.setting.MeTabSettingTest.childShowing(options, app.getString(com.belrebex.hbcy.R.string.binesscall)));
        Activity business = Robolectric.buildActivity(com.belrebex.qoffice.biz.umeet.SinglePhoneCallActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("Wang", ((TextView) business.findViewById(com.belrebex.hbcy.R.id.showTextView)).getText().toString());
        java.util.Map<String, stubs.server.PhoneMeetingService.Meeting> meetings = ShadowStandInBackend.server().phoneMeetings.meetings;
        // Waits for a business meeting that holds the colleague's mobile; every such meeting must
        // carry his uid.
        waitFor(() -> meetings.values().stream().anyMatch(m -> m.business && m.members.containsKey(wang.mobile)));
        assertTrue(meetings.values().stream().filter(m -> m.business && m.members.containsKey(wang.mobile)).allMatch(m -> wang.uid.equals(m.members.get(wang.mobile).getUid())));
    }

    @Test
    public void aBusinessCardIsSavedToTheCardServerAndListedFromIt() throws Exception {
        logInWithColleagues("13800000112");
        RolodexContent content = new RolodexContent();
        content.setName("Li Lei");
        RolodexItemVo mobile = new RolodexItemVo();
        mobile.setKey("mobile");
        mobile.setValue("13800000000");
        content.setItems(1, Arrays.asList(mobile));
        List<Object> saved = new ArrayList<>();
        // The card is created through the repository; its emitted RolodexInfo is collected.
        DataRegistry.getInstance().getRolodexRepository().createRolodexInfo("", 0L, 0L, "", content, 0).subscribe(saved::add);
        waitFor(() -> !saved.isEmpty());
        String cardId = ((RolodexInfo) saved.get(0)).getCardId();
        // The card server assigned the card an id.
        assertTrue(!cardId.isEmpty());
        // The device forgets its copy: the list below comes from the card server.
        CoreManager.getInstance().getRolodexManager().deleteRolodexInfoByCardId(cardId);
        // The local copy is deleted, so the list screen can only show the card by loading it from
        // the server.
        waitFor(() -> CoreManager.getInstance().getRolodexManager().getAllRolodexInfos().isEmpty());

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RolodexMainActivity.start(caller, 0L, 0);
        RolodexMainActivity cards = Robolectric.buildActivity(RolodexMainActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        ListView list = cards.findViewById(com.belrebex.hbcy.R.id.card_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertTrue(shows(cards.getWindow().getDecorView(), "Li Lei"));
    }

    // 邀请同事 → 选择 → the picker's 名片夹 (an organisation with the card feature "8"), the cards
    // typed in 名片 → 手动输入: a finger on the landline card picks nothing, one on Qian Li's (a
    // 工作电话 first, her 手机 second) hands her name and 手机 to the form.
    @Test
    public void aCardPickedByFingerInInvitePeoplesPickerFillsTheFormsNameAndPhone() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account me = directory.addAccount("13869000001", EncryptUtils.encrypt("secret"), "Me");
        Directory.Org org = directory.addOrg("Cards Co", 0, me);
        CardCenterService.OrgWork work = ShadowStandInBackend.server().cardCenter.org(org.orgId);
        work.apps.add(WorkTabTest.app("8", "名片"));
        work.cards.add(WorkTabTest.card(1, "Tools", 1, WorkTabTest.app("8", "名片")));
        MainActivity home = Robolectric.buildActivity(MainActivity.class, logIn(me, "13869000001")).setup().get();
        UserTaps.tap(home.findViewById(com.belrebex.hbcy.R.id.tab_work));
        // The work tab's load must record the card feature before the picker is used.
        waitFor(() -> DataRegistry.getInstance().getBusinessRepository().hasFeature("8"));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RolodexMainActivity.start(caller, org.orgId, 0);
        ActivityController<RolodexMainActivity> cards = Robolectric.buildActivity(RolodexMainActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        // Two cards typed through the card screen: one with a work phone before a mobile, one with
        // only a landline.
        RolodexInfoTest.typeCard(cards, "Qian Li", new String[]{"工作电话:02188887777", "13900036002"});
        RolodexInfoTest.typeCard(cards, "Wu Fang", new String[]{"02188886666"});

        InvitingPeopleActivity.start(caller, org.orgId, 0L, "Cards Co");
        InvitingPeopleActivity form = Robolectric.buildActivity(InvitingPeopleActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        UserTaps.tap(form, com.belrebex.hbcy.R.id.select_phone_layout);
        ShadowActivity.IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
        SelectPersonActivity picker = Robolectric.buildActivity(SelectPersonActivity.class, asked.intent).setup().get();
        waitFor(() -> picker.findViewById(com.belrebex.hbcy.R.id.rolodex_layout) != null && picker.findViewById(com.belrebex.hbcy.R.id.rolodex_layout).isShown());
        UserTaps.fingerTap(picker.findViewById(com.belrebex.hbcy.R.id.rolodex_layout));
        ListView list = picker.getSupportFragmentManager().findFragmentById(com.belrebex.hbcy.R.id.select_peopel_content).getView().findViewById(com.belrebex.hbcy.R.id.listview);
        waitFor(() -> MeTabSettingTest.childShowing(list, "Qian Li") != null && MeTabSettingTest.childShowing(list, "Wu Fang") != null);
        // A card with no mobile cannot be picked, so the picker stays open.
        UserTaps.tapRow(list, MeTabSettingTest.childShowing(list, "Wu Fang"));
        assertFalse(picker.isFinishing());
        UserTaps.tapRow(list, MeTabSettingTest.childShowing(list, "Qian Li"));
        // A card with a mobile is picked with one tap and closes the picker.
        assertTrue(picker.isFinishing());
        shadowOf(form).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("Qian Li 13900036002", ((TextView) form.findViewById(com.belrebex.hbcy.R.id.name_et)).getText() + " "
                + ((TextView) form.findViewById(com.belrebex.hbcy.R.id.phone_et)).getText());
    }

    @Test
    public void aMemberContactingTheAdminSeesTheOrganisationsAdministrator() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account boss = directory.addAccount("13800000114", "x", "Boss");
        Directory.Org org = directory.addOrg("Sigma", 0, boss);
        Directory.Account me = directory.addAccount("13800000124", EncryptUtils.encrypt("secret"), "Me");
        directory.addMember(org, me);
        Robolectric.buildActivity(MainActivity.class, logIn(me, "13800000124")).setup();
        waitFor(() -> CoreManager.getInstance().getContactManager().getUsersByOrgId(org.orgId).size() == 2);

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ContactAdminActivity.start(caller, org.orgId, null, 0);
        ContactAdminActivity contact = Robolectric.buildActivity(ContactAdminActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // The organisation's creator is the one listed to contact.
        waitFor(() -> shows(contact.getWindow().getDecorView(), "Boss"));
        assertTrue(shows(contact.getWindow().getDecorView(), "Boss"));
    }

    @Test
    public void theAdminInvitesAColleagueWhoHasNotLoggedInYet() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account me = directory.addAccount("13800000115", EncryptUtils.encrypt("secret"), "Me");
        Directory.Org org = directory.addOrg("Tau", 0, me);
        directory.addMember(org, directory.addAccount("13800000125", "x", "Wang"));
        Robolectric.buildActivity(MainActivity.class, logIn(me, "13800000115")).setup();
        waitFor(() -> CoreManager.getInstance().getContactManager().getUsersByOrgId(org.orgId).size() == 2);

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        InviteActivity.start(caller, org.orgId);
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        ListView list = invite.findViewById(com.belrebex.hbcy.R.id.listview);
        waitFor(() -> shows(invite.getWindow().getDecorView(), "Wang"));
        View row = null;
        // The last child that shows the name is taken as the member's row.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), "Wang")) {
                row = list.getChildAt(i);
            }
        }
        UserTaps.tap(row.findViewById(com.belrebex.hbcy.R.id.invite));
        // The text the server's outbox records for an activation: a fixed prefix, the organisation
        // id and the mobile, separated by colons.
        String sent = "activate:" + org.orgId + ":13800000125";
        waitFor(() -> ShadowStandInBackend.server().sms.outbox.contains(sent));
        assertTrue(ShadowStandInBackend.server().sms.outbox.contains(sent));
    }

    @Test
    public void aDepartmentsMembersShowInTheOrganisationStructure() throws Exception {
        logInWithColleagues("13800004104");
        OrganizationVo org = new OrganizationVo();
        org.id = ORG;
        org.name = "Acme";
        // The organisation is saved only locally, so the page can name it without a sync.
        CoreManager.getInstance().getContactsRepository().saveOrganization(org);
        store(colleague(503L, "Sun", 30L));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        OrgStructActivity.start(caller, ORG, 30L, "Acme");
        Intent start = shadowOf(caller).getNextStartedActivity();
        OrgStructActivity screen = Robolectric.buildActivity(OrgStructActivity.class, start).setup().get();
        ListView list = screen.findViewById(com.belrebex.base.R.id.listview);
        List<String> shown = new ArrayList<>();
        // Only items that carry a user are collected, skipping departments and headers; the list
        // is rebuilt on every round.
        waitFor(() -> {
            shown.clear();
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                Object item = list.getAdapter().getItem(i);
                if (item instanceof OrgViewItem && ((OrgViewItem) item).userVo != null) {
                    shown.add(((OrgViewItem) item).userVo.name);
                }
            }
            return !shown.isEmpty();
        });
        assertEquals(Arrays.asList("Sun"), shown);
        // Its search looks within this department.
        UserTaps.tap(screen, com.belrebex.hbcy.R.id.img_search);
        Intent search = shadowOf(screen).getNextStartedActivity();
        assertEquals(com.belrebex.qoffice.biz.contacts.search.SearchActivity.class.getName(), search.getComponent().getClassName());
        // The search is limited to this organisation and department through its extras.
        assertEquals(Arrays.asList(ORG), search.getSerializableExtra("orgIds"));
        assertEquals(30L, search.getLongExtra("deptId", 0));
    }

    @Test
    public void thePickersGroupsRowOpensTheGroupsAndItsDepartmentRowTheDepartmentsPeople() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account me = directory.addAccount("13800004109", EncryptUtils.encrypt("secret"), "Me");
        Directory.Org org = directory.addOrg("Lambda", 0, me);
        Directory.Dept sales = directory.addDept(org, "Sales", 0);
        // The account is put into Sales as well, so the picker shows it its own department.
        directory.addMember(org, me, sales.id);
        directory.addMember(org, directory.addAccount("13800000131", "x", "Wang"), sales.id);
        Robolectric.buildActivity(MainActivity.class, logIn(me, "13800004109")).setup();
        // Two in Sales: the account and the member.
        waitFor(() -> CoreManager.getInstance().getContactManager().getBranchUsers(org.orgId, sales.id).size() == 2);
        // The picker's first page with the groups (2) and friends (16) rows, as a chat's "add" opens it.
        Intent start = new Intent(app, SelectPersonActivity.class).putExtra("needType", 1).putExtra("count", 1000).putExtra("itemType", 18);
        // Item type 18 is the two rows' types added together, 2 + 16.
        SelectPersonActivity picker = Robolectric.buildActivity(SelectPersonActivity.class, start).setup().get();
        UserTaps.tap(picker, com.belrebex.hbcy.R.id.contacts_my_group);
        assertEquals(SelectGroupFragment.class, picker.getSupportFragmentManager().findFragmentById(com.belrebex.hbcy.R.id.select_peopel_content).getClass());
        // Back from the groups fragment returns to the picker's first page.
        picker.onBackPressed();
        // The user's own department, under the organisation, opens its people.
        waitFor(() -> picker.findViewById(com.belrebex.hbcy.R.id.department_next) != null);
        // The account's own department shows by name before its next arrow is tapped.
        assertTrue(shows(picker.getWindow().getDecorView(), "Sales"));
        UserTaps.tap(picker, com.belrebex.hbcy.R.id.department_next);
        ListView people = picker.findViewById(com.belrebex.hbcy.R.id.listview);
        int[] wang = {-1};
        waitFor(() -> {
            // The adapter may not be set yet, so the loop condition checks it first.
            for (int i = 0; people.getAdapter() != null && i < people.getAdapter().getCount(); i++) {
                if ("Wang".equals(name(people.getAdapter().getItem(i)))) wang[0] = i;
            }
            return wang[0] >= 0;
        });
        // Child index equals adapter position here, since the list starts at position 0.
        people.performItemClick(people.getChildAt(wang[0]), wang[0], wang[0]);
        UserTaps.tap(picker, com.belrebex.hbcy.R.id.btn_confirm);
        List<UserVo> picked = (List<UserVo>) IntentWrapper.getExtra(shadowOf(picker).getResultIntent(), "ret_data");
        assertEquals("Wang", picked.get(0).name);
    }

    @Test
    public void thePickersLatestReceiversListTheGroupsOfTheLastMeetingsAndHandBackTheirPicked() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account ann = directory.addAccount("13864000011", EncryptUtils.encrypt("secret"), "Ann");
        Directory.Account zhou = directory.addAccount("13864000012", EncryptUtils.encrypt("secret"), "Zhou");
        Directory.Account wu = directory.addAccount("13864000013", EncryptUtils.encrypt("secret"), "Wu");
        Directory.Account qi = directory.addAccount("13864000014", EncryptUtils.encrypt("secret"), "Qi");
        // WorkbenchScreens.logIn signs the account in; MainActivity is then built without an
        // intent.
        WorkbenchScreens.logIn(ann);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserTaps.tap(main, com.belrebex.hbcy.R.id.tab_agenda);
        // Ann calls 'Plan' with Zhou and Wu, then 'One to one' with Qi.
        for (Directory.Account[] members : new Directory.Account[][] {{zhou, wu}, {qi}}) {
            // Two meetings, the first with two members and the second with one; the later one is
            // listed first below.
            CreateOrEditMeetActivity sent = Robolectric.buildActivity(CreateOrEditMeetActivity.class, MeetingInviteTest.newMeeting(main).intent).setup().get();
            ((TextView) sent.findViewById(com.belrebex.hbcy.R.id.content_et)).setText(members.length == 2 ? "Plan" : "One to one");
            WorkbenchScreens.pick(sent, sent.findViewById(com.belrebex.hbcy.R.id.members_layout), members);
            UserTaps.tap(sent, com.belrebex.hbcy.R.id.right_tv);
            waitFor(sent::isFinishing);
        }

        // A third meeting's 选择人员 → 最近接收人 by finger lists the two groups, newest first; so
        // does a fourth meeting's, with nothing sent in between (the stored lists, then no newer).
        for (String visit : new String[] {"first", "later"}) {
            // Each visit builds a new meeting form.
            CreateOrEditMeetActivity form = Robolectric.buildActivity(CreateOrEditMeetActivity.class, MeetingInviteTest.newMeeting(main).intent).setup().get();
            UserTaps.tap(WorkbenchScreens.reveal(form.findViewById(com.belrebex.hbcy.R.id.members_layout)));
            ShadowActivity.IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
            SelectPersonActivity picker = Robolectric.buildActivity(SelectPersonActivity.class, asked.intent).setup().get();
            waitFor(() -> picker.findViewById(com.belrebex.hbcy.R.id.contacts_latest_receiver) != null);
            UserTaps.fingerTap(picker.findViewById(com.belrebex.hbcy.R.id.contacts_latest_receiver));
            ListView groups = picker.getSupportFragmentManager().findFragmentById(com.belrebex.hbcy.R.id.select_peopel_content).getView().findViewById(com.belrebex.hbcy.R.id.listview);
            waitFor(() -> groups.getChildCount() == 2);
            assertEquals(visit + " visit", 2, groups.getChildCount());
            // Rows read their members joined by 、, newest meeting first.
            assertEquals("Qi | Zhou、Wu", ((TextView) groups.getChildAt(0)).getText() + " | " + ((TextView) groups.getChildAt(1)).getText());
            // A finger on Zhou and Wu's group lists them; both picked, 确定 hands them to the form.
            UserTaps.tapRow(groups, groups.getChildAt(1));
            // Tapping the group opens its people in the same fragment container, so the list is
            // looked up again.
            ListView people = picker.getSupportFragmentManager().findFragmentById(com.belrebex.hbcy.R.id.select_peopel_content).getView().findViewById(com.belrebex.hbcy.R.id.listview);
            waitFor(() -> MeTabSettingTest.childShowing(people, "Wu") != null);
            UserTaps.tapRow(people, MeTabSettingTest.childShowing(people, "Zhou"));
            UserTaps.tapRow(people, MeTabSettingTest.childShowing(people, "Wu"));
            UserTaps.tap(picker, com.belrebex.hbcy.R.id.btn_confirm);
            shadowOf(form).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            // The answer handed back is applied once the looper idles; the count then reads 2.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("2", ((TextView) form.findViewById(com.belrebex.hbcy.R.id.members_count_tv)).getText().toString());
        }
    }

    @Test
    public void aTagPickedInThePickerHandsBackItsPeople() throws Exception {
        logInWithColleagues("13800004110");
        TagGroupVO walkers = new TagGroupVO();
        walkers.setTagName("Walkers");
        walkers.setTagUsers(Arrays.asList(colleague(501L, "Zhou", 0L), colleague(502L, "Qian", 0L)));
        // Saved for the account's current organisation and blocked on until stored.
        TagGroupRepository.getInstance().addTagGroup(AccountManager.getInstance().getCurrentOrgId(), walkers).blockingAwait();
        // The picker's first page with the tags row (256), as a notice's receivers open it.
        Intent start = new Intent(app, SelectPersonActivity.class).putExtra("needType", 1).putExtra("count", 1000).putExtra("itemType", 288);
        // This picker is started with item type 288.
        SelectPersonActivity picker = Robolectric.buildActivity(SelectPersonActivity.class, start).setup().get();
        UserTaps.tap(picker, com.belrebex.hbcy.R.id.tag_receiver);
        RecyclerView[] tags = new RecyclerView[1];
        waitFor(() -> (tags[0] = picker.findViewById(com.belrebex.hbcy.R.id.recycle_view)) != null && tags[0].getChildCount() == 1);
        // The tag's row shows its people; its box picks them all.
        UserTaps.tap(tags[0].getChildAt(0));
        // The row's body opens the tag's people; back then returns to the tag list.
        waitFor(() -> shows(picker.getWindow().getDecorView(), "Qian"));
        assertTrue(shows(picker.getWindow().getDecorView(), "Zhou"));
        picker.onBackPressed();
        waitFor(() -> (tags[0] = picker.findViewById(com.belrebex.hbcy.R.id.recycle_view)) != null && tags[0].getChildCount() == 1);
        // The row's check box ticks the tag as a whole.
        UserTaps.tap(tags[0].getChildAt(0).findViewById(com.belrebex.base.R.id.check_box));
        UserTaps.tap(picker, com.belrebex.hbcy.R.id.btn_confirm);
        List<String> picked = new ArrayList<>();
        for (UserVo user : (List<UserVo>) IntentWrapper.getExtra(shadowOf(picker).getResultIntent(), "ret_data")) {
            picked.add(user.name);
        }
        // Sorted, so the check does not depend on order.
        Collections.sort(picked);
        assertEquals(Arrays.asList("Qian", "Zhou"), picked);
    }

    @Test
    public void aStoredFriendRequestIsListedFromTheAccountsDatabase() throws Exception {
        logInWithColleagues("13800004106");
        FriendManagerImpl friends = (FriendManagerImpl) DataRegistry.getInstance().getFriendsRepository();
        SimpleUser wu = new SimpleUser();
        wu.setUid("507");
        wu.setName("Wu");
        wu.setMobile("13900000507");
        friends.saveRequests(Arrays.asList(wu));
        List<FriendVo> listed = new ArrayList<>();
        // saveRequests posts the insert to the request store's handler: query until it has run
        DataCallback<List<FriendVo>> callback = new DataCallback<List<FriendVo>>() {
            @Override
            public void onDataReceived(List<FriendVo> data) {
                // Each answer replaces the list's contents, so repeated queries cannot add
                // duplicates.
                listed.clear();
                listed.addAll(data);
            }
        };
        waitFor(() -> {
            // A new query starts only while nothing has come back yet.
            if (listed.isEmpty()) {
                friends.queryRequestsFromDB(callback);
            }
            return !listed.isEmpty();
        });
        assertEquals(1, listed.size());
        assertEquals("507", listed.get(0).getUid());
    }

    private static UserVo colleague(long uid, String name, long departmentId) {
        // A colleague of ORG in the given department, where 0 is the root.
        UserVo user = new UserVo(uid, name);
        user.orgId = ORG;
        user.departmentId = departmentId;
        return user;
    }

    private static void store(UserVo... colleagues) {
        List<User> users = new ArrayList<>();
        for (UserVo colleague : colleagues) {
            // getFromDb turns each colleague into the database entity; all are saved in one call.
            users.add(colleague.getFromDb());
        }
        CoreManager.getInstance().getContactManager().saveUsers(users);
    }

    /** Logs a new account in through the login screen and stores two colleagues of one organisation. */
    private Directory.Account logInWithColleagues(String phone) throws Exception {
        Directory.Account account = ShadowStandInBackend.server().directory.addAccount(phone, EncryptUtils.encrypt("secret"), "Me");
        logIn(account, phone);
        // Stored after the login, because the colleagues go into the logged-in account's database.
        store(colleague(501L, "Zhou", 0L), colleague(502L, "Qian", 0L));
        return account;
    }

    /** Logs the account in through the login screen (password "secret"); the screen it leads to. */
    public static Intent logIn(Directory.Account account, String phone) throws Exception {
        // An empty database file named after the uid is created before the login screen runs.
        File db = RuntimeEnvironment.getApplication().getDatabasePath(account.uid + ".db");
        db.getParentFile().mkdirs();
        db.createNewFile();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(com.belrebex.hbcy.R.id.tvPhone)).setText(phone);
        // A password the screen filled in for an account that logged in before is erased first, as a user does.
        ((TextView) login.findViewById(com.belrebex.hbcy.R.id.tvPasswd)).setText("");
        ((TextView) login.findViewById(com.belrebex.hbcy.R.id.tvPasswd)).setText("secret");
        UserTaps.tap(login.findViewById(com.belrebex.hbcy.R.id.ib_submit));
        Intent[] next = new Intent[1];
        // The next activity started through the application is what the login leads to; it is
        // returned to the caller.
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // Asserts that the login succeeded, so this helper cannot be used for a refused one.
        assertTrue(AccountManager.getInstance().isLoggedIn());
        return next[0];
    }

    /** Runs the main looper until done holds, at most 10 s. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds; each runs the main-looper tasks due in the next 10 ms of looper time
        // and sleeps 10 ms so background threads can answer, and the method returns silently if
        // the condition never holds.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }
}
