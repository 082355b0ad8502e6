/*
 * Drives the main screen's work tab, and the screens it opens, under Robolectric against the
 * StubServer of ShadowStandInBackend. Most tests call logInToOrgWithCards: it logs in, creates an
 * organisation with a tools card (type 1, apps 6 and 9) and an approvals card (type 3) whose data
 * entry 41 has two to-do items, and turns on the contacts sync. The static org field then names
 * that organisation for later changes on the server. Tests read the tab through texts, which
 * gathers the text of shown views, or through memberCard, which refreshes the work data and reads
 * the cached cards.
 */
package com.belrebex.qoffice.biz.work;

import static com.belrebex.qoffice.biz.setting.MeTabSettingTest.childShowing;
import static com.belrebex.qoffice.biz.setting.MeTabSettingTest.logIn;
import static com.belrebex.qoffice.biz.setting.MeTabSettingTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import com.belrebex.component.widget.rollviewpager.adapter.LoopPagerAdapter;
import com.belrebex.protocol.customize.CustomizeCo;
import com.belrebex.qoffice.biz.main.SelectOrgActivity;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import org.robolectric.shadows.ShadowActivity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.core.common.CommonRedirectActivity;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.qoffice.biz.admin.ui.AdminMainActivity;
import com.belrebex.qoffice.biz.contacts.search.SearchActivity;
import com.belrebex.qoffice.biz.qrcode.QrcodeActivity;
import com.belrebex.qoffice.biz.qrcode.QrcodeLoginActivity;
import com.belrebex.qoffice.biz.qrcode.QrcodeResultHandler;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.UserTaps;
import com.belrebex.qoffice.biz.workbench.WorkbenchScreens;
import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.cardcenter.CardATO;
import com.belrebex.protocol.homepage.DataVo;
import com.belrebex.protocol.homepage.ShortCutVo;
import com.belrebex.qoffice.ShadowStandInBackend;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.activity.ActivityListActivity;
import com.belrebex.qoffice.biz.announcement.AnnouncementActivity;
import com.belrebex.qoffice.biz.reportform.ReportFormActivity;
import com.belrebex.qoffice.biz.task.tasklist.TaskListActivity;
import com.belrebex.qoffice.biz.vote.votelist.VoteListActivity;
import com.belrebex.qoffice.biz.backlog.BacklogListActivity;
import com.belrebex.qoffice.biz.circle.WorkCircleActivity;
import com.belrebex.qoffice.biz.rolodex.RolodexMainActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.SelectDepartActivity;
import com.belrebex.qoffice.biz.circle.WorkCircleTest;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.biz.open.ui.CreateTeamActivity;
import com.belrebex.qoffice.biz.open.ui.PickAreaActivity;
import com.belrebex.qoffice.biz.open.ui.PickIndustryActivity;
import com.belrebex.component.widget.recyclerview.draghelper.ItemDragAdapter;
import com.belrebex.qoffice.biz.work.cache.WorkCacheHelper;
import com.belrebex.qoffice.biz.work.data.WorkDataSourceImpl;
import com.belrebex.qoffice.biz.work.model.HomeCardVo;
import com.belrebex.qoffice.biz.work.model.ManagerTypeVo;
import com.belrebex.qoffice.biz.work.model.Shortcut;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubs.server.CardCenterService;
import stubs.server.Directory;
import stubs.server.StubServer;

/**
 * The work tab: the cards and apps the stand-in holds for the organisation, with the numbers of
 * their data entries counted from the user's to-do items.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class WorkTabTest {

    /**
     * Runs after each test, and is also called inside tests to switch accounts.
     */
    @After
    public void logOut() {
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout(data -> { });
        }
    }

    /**
     * Set by giveOrgWithCards to the organisation it creates. It is static, so each call replaces
     * it, and other test classes read it too.
     */
    public static Directory.Org org;

    /**
     * Logs a new account in, gives it an organisation (org) holding two cards, and syncs it;
     * returns the main screen's start.
     */
    public static Intent logInToOrgWithCards(String phone) throws Exception {
        // The login comes first, because giveOrgWithCards looks the account up in the directory by
        // its phone number.
        Intent start = logIn(phone);
        giveOrgWithCards(phone);
        return start;
    }

    /** The account's organisation, as the stand-in holds it, reaches the app by a sync. */
    static void giveOrgWithCards(String phone) throws Exception {
        StubServer server = ShadowStandInBackend.server();
        Directory.Account me = server.directory.accounts.get(phone);
        // The account becomes the organisation's creator, and the to-do test relies on the creator
        // being the administrator.
        org = server.directory.addOrg("Acme", 1, me);
        CardCenterService.OrgWork work = server.cardCenter.org(org.orgId);
        // Apps 6 and 9 are registered for the organisation and also put on card 11 of type 1, the
        // card that memberCard(1) finds.
        work.apps.add(app("6", "Vote"));
        work.apps.add(app("9", "Task"));
        work.cards.add(card(11, "Tools", 1, app("6", "Vote"), app("9", "Task")));
        // Card 12 of type 3 carries no apps but one data entry, id 41. The two to-do items below
        // are filed under that same id, so the tab shows the entry Waiting with the count 2.
        CardATO approvals = card(12, "Approvals", 3);
        DataVo data = new DataVo();
        data.setDataId(41);
        data.setName("Waiting");
        data.setTarget("");
        approvals.setDatas(new ArrayList<>(Arrays.asList(data)));
        work.cards.add(approvals);
        // The to-do ids are the phone number with -1 and -2 appended; the to-do test reads the
        // answer to the -2 item back.
        server.workNum.addBacklog(me, org.orgId, 41, phone + "-1", "Leave of Li");
        server.workNum.addBacklog(me, org.orgId, 41, phone + "-2", "Expense of Sun");
        // Turning the sync on lets the app fetch the new organisation; the tests then wait on
        // texts or on the org ids.
        DataRegistry.getInstance().getContactsRepository().setSyncEnabled(true);
    }

    public static ShortCutVo app(String appId, String name) {
        ShortCutVo app = new ShortCutVo();
        app.setAppId(appId);
        app.setName(name);
        // Every shortcut built here has type 1.
        app.setType(1);
        return app;
    }

    /**
     * The apps and the data entries go into new mutable lists, so callers can add to either later,
     * as ownApps and the approvals card do.
     */
    public static CardATO card(long cardId, String name, int type, ShortCutVo... apps) {
        CardATO card = new CardATO();
        card.setCardId(cardId);
        card.setName(name);
        card.setType(type);
        card.setShortCuts(new ArrayList<>(Arrays.asList(apps)));
        card.setDatas(new ArrayList<>());
        return card;
    }

    /**
     * Walks the tree depth first, in child order. A TextView counts only while isShown, so hidden
     * views and views under hidden parents add nothing: a card with a shown title and a hidden tip
     * gives just the title.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    @Test
    public void theWorkTabShowsTheOrganisationsCardsAndTheirNumbers() throws Exception {
        // The tab is open before the organisation's sync has run: it loads when the sync ends.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn("13800001601")).setup().get();
        UserTaps.tap(main.findViewById(R.id.tab_work));
        shadowOf(Looper.getMainLooper()).idle();
        // The main screen was built and the tab opened before the organisation exists, so the tab
        // has to update when the sync brings it in.
        giveOrgWithCards("13800001601");
        View list = main.findViewById(R.id.prv_work_list);
        waitFor(() -> texts(list).contains("Expense of Sun"));
        List<String> shown = texts(list);
        // The 2 is the count of the two to-do items under data entry 41.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Vote", "Task", "Approvals", "Waiting", "2", "Expense of Sun")));
        assertEquals("Acme", ((TextView) main.findViewById(R.id.tv_org_name)).getText().toString());
        // The create-team button is hidden once the user belongs to an organisation.
        assertFalse(main.findViewById(R.id.btn_create_team).isShown());

        // A card the administrator adds shows after a pull on the list.
        ShadowStandInBackend.server().cardCenter.org(org.orgId).cards.add(card(14, "Reports", 3));
        ((WorkFragment) main.getSupportFragmentManager().findFragmentByTag("work")).onPullRelease();
        // Card 14 was added only on the server. onPullRelease, called directly on the fragment
        // tagged work, starts the reload that must show it.
        waitFor(() -> texts(list).contains("Reports"));
        assertTrue(texts(list).contains("Reports"));
    }
    // A member of two organisations switches the work tab to the one with a banner card; that
    // organisation's advert, fetched on the switch, fills the banner.
    @Test
    public void anOrganisationsAdvertShowsOnTheWorkTab() throws Exception {
        Intent start = logInToOrgWithCards("13800001606");
        StubServer server = ShadowStandInBackend.server();
        // A second organisation is added for the same account, with only a banner card of type 8.
        Directory.Org ads = server.directory.addOrg("Ads Co", 1, server.directory.accounts.get("13800001606"));
        server.cardCenter.org(ads.orgId).cards.add(card(15, "Banner", 8));
        CustomizeCo advert = new CustomizeCo();
        advert.setType(1);
        // The advert's image is a one-byte file stored on the server and referred to by its URL.
        advert.setImgUrl(server.files.url(server.files.store(new byte[]{1})));
        advert.setAction("https://example.org/spring-sale");
        advert.setExtra("{\"location\":1,\"uuid\":\"spring\"}");
        server.customize.add(ads.orgId, advert);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        UserTaps.tap(main.findViewById(R.id.tab_work));
        shadowOf(Looper.getMainLooper()).idle();
        View list = main.findViewById(R.id.prv_work_list);
        // The wait covers both the first organisation's to-do text and two org ids, so the second
        // organisation is known before the switch.
        waitFor(() -> texts(list).contains("Expense of Sun") && AccountManager.getInstance().getOrgIds().size() == 2);

        // A tap on the title bar starts the organisation picker for a result.
        UserTaps.tap(main, R.id.fl_title);
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        SelectOrgActivity orgs = Robolectric.buildActivity(SelectOrgActivity.class, pick.intent).setup().get();
        ListView rows = orgs.findViewById(R.id.select_list);
        // The row is picked by the organisation's name, wherever it stands in the list.
        for (int i = 0; i < rows.getCount(); i++) {
            if ("Ads Co".equals(((OrganizationVo) rows.getItemAtPosition(i)).name)) rows.performItemClick(null, i, 0);
        }
        // The picker's result code goes back to the main screen with no data.
        shadowOf(main).receiveResult(pick.intent, shadowOf(orgs).getResultCode(), null);
        waitFor(() -> {
            View banner = list.findViewById(R.id.banner_view);
            // The banner's first child is a ViewPager whose LoopPagerAdapter must report one real
            // page, for the single advert.
            return banner != null && ((LoopPagerAdapter) ((ViewPager) ((ViewGroup) banner).getChildAt(0)).getAdapter()).getRealCount() == 1;
        });
        ViewPager pages = (ViewPager) ((ViewGroup) list.findViewById(R.id.banner_view)).getChildAt(0);
        assertEquals(1, ((LoopPagerAdapter) pages.getAdapter()).getRealCount());
        // The advert's page is on screen, and a tap on it opens the advert's action.
        shadowOf(Looper.getMainLooper()).idle();
        View page = null;
        for (int i = 0; i < pages.getChildCount(); i++) {
            // The page on screen is the child whose left edge equals the pager's scroll offset.
            if (pages.getChildAt(i).getLeft() == pages.getScrollX()) page = pages.getChildAt(i);
        }
        UserTaps.tap(page);
        Intent opened = shadowOf(main).getNextStartedActivity();
        // The advert opens through CommonRedirectActivity, with its action URL as the intent's
        // data.
        assertEquals(CommonRedirectActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://example.org/spring-sale", opened.getDataString());
    }

    @Test
    public void anAdministratorAddsAnAppToAGroupAndAMemberSavesItsOrder() throws Exception {
        logInToOrgWithCards("13800001602");
        // Card 13 of type 23 starts with only app 6; Task is added to it below.
        ShadowStandInBackend.server().cardCenter.org(org.orgId).cards.add(card(13, "Office", 23, app("6", "Vote")));
        // The administrator's card manager, and its "add apps" for the group, as its adapter opens it.
        ManagerWorkActivity manager = Robolectric.buildActivity(ManagerWorkActivity.class).setup().get();
        RecyclerView groups = manager.findViewById(com.belrebex.base.R.id.recycler_view);
        waitFor(() -> groups.getAdapter().getItemCount() > 1);
        // typeList is read by reflection; the unchecked cast expects its element 1 to carry a
        // HomeCardVo, the group the apps are added to.
        Field typeList = ManagerWorkActivity.class.getDeclaredField("typeList");
        typeList.setAccessible(true);
        HomeCardVo group = (HomeCardVo) ((List<ManagerTypeVo>) typeList.get(manager)).get(1).getData();
        // 1001 is passed as the request code, and the started intent is then taken from the
        // manager's recorded starts.
        AddWorkActivity.start(manager, group, 1001);
        Intent addStart = shadowOf(manager).getNextStartedActivity();
        AddWorkActivity add = Robolectric.buildActivity(AddWorkActivity.class, addStart).setup().get();
        RecyclerView apps = add.findViewById(com.belrebex.base.R.id.recycler_view);
        // Two app rows are expected, one for each app registered for the organisation.
        waitFor(() -> apps.getChildCount() == 2);
        for (int i = 0; i < apps.getChildCount(); i++) {
            // Only the Task row is tapped, found by its text.
            if (texts(apps.getChildAt(i)).contains("Task")) {
                UserTaps.tap(apps.getChildAt(i).findViewById(R.id.ll_root));
            }
        }
        // A click holds off the next one until the main looper has run (the app's debouncing).
        shadowOf(Looper.getMainLooper()).idle();
        UserTaps.tap(add, R.id.btn_confirm);
        // The add screen's result intent is handed back to the manager with RESULT_OK.
        shadowOf(manager).receiveResult(addStart, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // The title bar's right button saves, after which the manager finishes.
        UserTaps.tap(manager.findViewById(R.id.right_tv));
        waitFor(manager::isFinishing);
        assertTrue(manager.isFinishing());

        // A member orders the group's apps: Task first.
        HomeCardVo office = memberCard(23);
        // memberCard reads the group as the work tab keeps it after a refresh: Vote, then the
        // added Task.
        assertEquals(Arrays.asList("Vote", "Task"), names(office));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SceneSettingActivity.start(caller, office, 1002);
        SceneSettingActivity order = Robolectric.buildActivity(SceneSettingActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        RecyclerView rows = order.findViewById(R.id.rv_list);
        ((ItemDragAdapter) rows.getAdapter()).onItemMove(1, 0);
        // The drag was simulated by calling onItemMove on the adapter: the item at 1 moves to 0,
        // which gives Task before Vote.
        shadowOf(Looper.getMainLooper()).idle();
        UserTaps.tap(order.findViewById(R.id.right_tv));
        waitFor(order::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(order).getResultCode());

        // A new refresh through memberCard reads back the saved order, Task then Vote.
        assertEquals(Arrays.asList("Task", "Vote"), names(memberCard(23)));
    }

    // The administrator picks, in the card manager's picker, the Depot department and Wei for Vote
    // and nobody for Task (the whole organisation), and saves: reopened, the manager shows Vote as
    // visible to a part; Zhou (in Front desk, copied into Depot) and Wei see Vote, Qian (Front desk)
    // doesn't, all see Task.
    @Test
    public void anAdministratorChoosesWhoMaySeeAnApp() throws Exception {
        logInToOrgWithCards("13800001608");
        StubServer server = ShadowStandInBackend.server();
        Directory.Account wei = WorkCircleTest.account(server.directory, "13800001609", "Wei");
        server.directory.addMember(org, wei);
        Directory.Account zhou = WorkCircleTest.account(server.directory, "13800001610", "Zhou");
        long depot = server.directory.addDept(org, "Depot", 0).id;
        Directory.Account qian = WorkCircleTest.account(server.directory, "13800001611", "Qian");
        long frontDesk = server.directory.addDept(org, "Front desk", 0).id;
        server.directory.addMember(org, zhou, frontDesk);
        // zhou is a member of Front desk and is also copied into Depot, so he is in both; qian is
        // in Front desk only.
        server.directory.copyMember(org, zhou, depot);
        server.directory.addMember(org, qian, frontDesk);
        server.cardCenter.org(org.orgId).cards.add(card(13, "Office", 23, app("6", "Vote"), app("9", "Task")));
        // The app's sync brings the new departments to the administrator's contacts.
        DataRegistry.getInstance().getContactsRepository().setSyncEnabled(true);
        ManagerWorkActivity manager = Robolectric.buildActivity(ManagerWorkActivity.class).setup().get();
        RecyclerView groups = manager.findViewById(com.belrebex.base.R.id.recycler_view);
        // The wait is for Task, the second app on card 13, so both app rows are built.
        waitFor(() -> visibilityOf(groups, "Task") != null);
        // Before any choice, Vote reads as visible to the whole organisation.
        assertEquals(manager.getString(R.string.work_manager_visiable_all), visibilityOf(groups, "Vote").getText().toString());
        UserTaps.tap(visibilityOf(groups, "Vote"));
        // A tap on the visibility label starts SelectDepAndUserActivity for a result.
        ShadowActivity.IntentForResult who = shadowOf(manager).getNextStartedActivityForResult();
        SelectDepAndUserActivity select = Robolectric.buildActivity(SelectDepAndUserActivity.class, who.intent).setup().get();
        UserTaps.tap(select, R.id.dep_select_layout);
        ShadowActivity.IntentForResult departs = shadowOf(select).getNextStartedActivityForResult();
        SelectDepartActivity departPicker = Robolectric.buildActivity(SelectDepartActivity.class, departs.intent).setup().get();
        // The department list is the view of the picker's first fragment.
        ListView departments = (ListView) departPicker.getSupportFragmentManager().getFragments().get(0).getView();
        // Two departments are listed, Depot first, so position 0 is Depot.
        waitFor(() -> departments.getAdapter().getCount() == 2);
        assertEquals("Depot", departments.getAdapter().getItem(0));
        departments.performItemClick(departments.getChildAt(0), 0, 0);
        UserTaps.tap(departPicker, R.id.btn_confirm);
        // The department picker's result code and data go back to the select screen.
        shadowOf(select).receiveResult(departs.intent, shadowOf(departPicker).getResultCode(), shadowOf(departPicker).getResultIntent());
        UserTaps.tap(select, R.id.members_select_layout);
        ShadowActivity.IntentForResult picker = shadowOf(select).getNextStartedActivityForResult();
        // The person picker is never built; only the class it targets is checked. Its answer is
        // made by hand: a userList extra holding wei's uid and name, put through IntentWrapper.
        assertEquals(SelectPersonActivity.class.getName(), picker.intent.getComponent().getClassName());
        Intent picked = new Intent();
        IntentWrapper.putExtra(picked, "userList", new ArrayList<>(Arrays.asList(new UserVo(Long.parseLong(wei.uid), "Wei"))));
        shadowOf(select).receiveResult(picker.intent, Activity.RESULT_OK, picked);
        // Confirming sends the departments and people picked back to the manager.
        UserTaps.tap(select, R.id.confirm_tv);
        shadowOf(manager).receiveResult(who.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // Task: confirmed with nobody picked, for the whole organisation.
        UserTaps.tap(visibilityOf(groups, "Task"));
        ShadowActivity.IntentForResult whole = shadowOf(manager).getNextStartedActivityForResult();
        SelectDepAndUserActivity all = Robolectric.buildActivity(SelectDepAndUserActivity.class, whole.intent).setup().get();
        // Confirmed with nothing picked.
        UserTaps.tap(all, R.id.confirm_tv);
        shadowOf(manager).receiveResult(whole.intent, shadowOf(all).getResultCode(), shadowOf(all).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // The manager saves both visibility choices and finishes.
        UserTaps.tap(manager.findViewById(R.id.right_tv));
        waitFor(manager::isFinishing);

        // A new manager screen reads the saved visibility: Vote for a part, Task for all.
        ManagerWorkActivity again = Robolectric.buildActivity(ManagerWorkActivity.class).setup().get();
        RecyclerView shown = again.findViewById(com.belrebex.base.R.id.recycler_view);
        waitFor(() -> visibilityOf(shown, "Task") != null);
        assertEquals(again.getString(R.string.work_manager_visiable_part), visibilityOf(shown, "Vote").getText().toString());
        assertEquals(again.getString(R.string.work_manager_visiable_all), visibilityOf(shown, "Task").getText().toString());

        // The administrator, who is neither in Depot nor picked, sees only Task on card 23.
        assertEquals(Arrays.asList("Task"), names(memberCard(23)));
        // Each member logs in in turn: zhou sees Vote through Depot, wei because he was picked by
        // name, and qian, who is only in Front desk, does not.
        for (Directory.Account member : Arrays.asList(zhou, wei, qian)) {
            // logOut is called directly here, as the @After method would.
            logOut();
            WorkCircleTest.logIn(member.mobile);
            DataRegistry.getInstance().getContactsRepository().setSyncEnabled(true);
            assertEquals(member == qian ? Arrays.asList("Task") : Arrays.asList("Vote", "Task"), names(memberCard(23)));
            // What the login and the sync left for the main thread runs before the next logout.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The visibility label of the card manager's app item that shows the app's name. */
    private static TextView visibilityOf(View view, String app) {
        TextView name = view.findViewById(R.id.name_tv);
        // A match needs name_tv to be a direct child of the view being checked. The search
        // therefore stops at the item that holds both the name and its label des_tv, not at an
        // outer view with the name deeper inside. For the recycler itself, the found name_tv's
        // parent is the row, so the recycler is passed over.
        if (name != null && name.getParent() == view && app.equals(name.getText().toString())) return view.findViewById(R.id.des_tv);
        // Otherwise the children are searched depth first; the instanceof test in the loop
        // condition ends the loop at once for a view that is not a group.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = visibilityOf(((ViewGroup) view).getChildAt(i), app);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void theToDoListOfTheWorkTabListsTwoItemsAndAnswersOne() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logInToOrgWithCards("13800001603")).setup().get();
        UserTaps.tap(main.findViewById(R.id.tab_work));
        shadowOf(Looper.getMainLooper()).idle();
        View list = main.findViewById(R.id.prv_work_list);
        waitFor(() -> texts(list).contains("Expense of Sun"));
        // The organisation's creator is its administrator: the card's administrator half shows.
        UserTaps.tap(list.findViewById(R.id.btn_backlog_1));
        // The tap on btn_backlog_1 starts the to-do list.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(BacklogListActivity.class.getName(), opened.getComponent().getClassName());
        BacklogListActivity backlog = Robolectric.buildActivity(BacklogListActivity.class, opened).setup().get();
        ListView items = backlog.findViewById(R.id.lv_backlog);
        TextView count = backlog.findViewById(R.id.tv_backlog_count);
        // Both the two items and a non-empty count text are waited for, because both are checked.
        waitFor(() -> items.getCount() == 2 && count.length() > 0);
        // Expense of Sun, added second, comes before Leave of Li, which was added first.
        assertTrue(items.getItemAtPosition(0).toString().startsWith("Expense of Sun"));
        assertTrue(items.getItemAtPosition(1).toString().startsWith("Leave of Li"));
        assertEquals("共2项待办", count.getText().toString());

        // A click on item 0 opens a dialog; confirming it answers that item, the -2 one, with
        // agree on the server and leaves one item.
        items.performItemClick(items, 0, 0);
        UserTaps.tap(ShadowDialog.getLatestDialog().findViewById(com.belrebex.base.R.id.dialog_confirm));
        waitFor(() -> items.getCount() == 1 && "共1项待办".equals(count.getText().toString()));
        assertEquals("agree", ShadowStandInBackend.server().workNum.answerOf("13800001603-2"));
        assertTrue(items.getItemAtPosition(0).toString().startsWith("Leave of Li"));
        assertEquals("共1项待办", count.getText().toString());
    }

    // The administrator's personal card and the title bar open their screens; a card of sixteen of
    // the app's own apps shows four rows of four, and a finger on the fifth (活动), the eighth
    // (名片夹, no cards yet) and the last (工作圈) opens each, with its title.
    @Test
    public void theWorkTabsEntriesOpenTheirScreens() throws Exception {
        // A type 0 card with all sixteen of the app's own apps; App 2603492, the last code, shows
        // once every tile is built.
        MainActivity main = workTabWith("13800001607", ownApps(card(16, "Office", 0), 16));
        shadowOf(Looper.getMainLooper()).idle();
        View list = main.findViewById(R.id.prv_work_list);
        // The wait covers both the to-do text and the sixteenth app's name.
        waitFor(() -> texts(list).containsAll(Arrays.asList("Expense of Sun", "App 2603492")));
        // assertOpens takes each started activity off the queue, so these four checks do not
        // disturb the tile taps below.
        assertOpens(main, list.findViewById(R.id.btn_my_apply_1), CommonWebViewActivity.class);
        assertOpens(main, list.findViewById(R.id.tv_app_manage), ManagerWorkActivity.class);
        assertOpens(main, list.findViewById(R.id.tv_org_manage), AdminMainActivity.class);
        assertOpens(main, main.findViewById(R.id.fi_scan), QrcodeActivity.class);

        // The card is reached through childShowing with the last app's name, and its shortcut
        // container holds the rows.
        ViewGroup rows = childShowing((ViewGroup) list, "App 2603492").findViewById(R.id.ll_shortcut_container);
        // Sixteen apps in rows of four make four rows.
        assertEquals(4, rows.getChildCount());
        // Zero-based indices 4, 7 and 15 are the fifth, eighth and last tiles, matched by position
        // to the screens and titles below.
        int[] tiles = {4, 7, 15};
        List<Class<? extends Activity>> screens = Arrays.asList(ActivityListActivity.class, RolodexMainActivity.class, WorkCircleActivity.class);
        List<String> titles = Arrays.asList("活动", "全部名片", "工作圈");
        for (int i = 0; i < tiles.length; i++) {
            // A second of main-looper time passes before each tap, so the hold-off from the
            // previous click has run out.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            UserTaps.fingerTap(tile(rows, tiles[i]));
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(screens.get(i).getName(), opened.getComponent().getClassName());
            Activity shown = Robolectric.buildActivity(screens.get(i), opened).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The title view comes from the didi module's R, and texts must give exactly the one
            // title.
            View title = shown.findViewById(com.belrebex.didi.R.id.title);
            assertEquals(Arrays.asList(titles.get(i)), texts(title));
            // The title stands at the top of the screen, tall enough to be read.
            int[] at = new int[2];
            // The location is read in window coordinates, so at[1] is the title's top within the
            // window.
            title.getLocationInWindow(at);
            assertTrue(at[1] + " " + title.getHeight(), at[1] < 100 && title.getHeight() > 0);
        }
    }

    // An industry card of four of the app's own apps, with its tip: a finger on 收起 folds it and
    // hides the tip, it stays folded when the tab is left and opened again, and a finger on 展开
    // unfolds it, its four tiles each opening its screen.
    @Test
    public void anIndustryCardFoldsAndUnfoldsUnderAFinger() throws Exception {
        // Card 45 of type 23 holds the first four own apps, the fourth of them App 6, which the
        // wait looks for.
        MainActivity main = workTabWith("13877100001", ownApps(card(45, "Trade apps", 23), 4));
        ViewGroup list = main.findViewById(R.id.prv_work_list);
        waitFor(() -> texts(list).contains("App 6"));
        // Before any folding, the card's tip is shown.
        assertTrue(childShowing(list, "Trade apps").findViewById(R.id.tips_view).isShown());
        // There are two rounds. The first taps 收起 to fold, so the label must become ﹀ 展开; the
        // second taps 展开, so it must become ︿ 收起. shown is the label expected after the tap, and
        // folding marks the first round.
        for (String shown : new String[] {"﹀ 展开", "︿ 收起"}) {
            boolean folding = shown.equals("﹀ 展开");
            View expand = childShowing(list, "Trade apps").findViewById(R.id.ll_expand);
            // Before the tap, the label is the opposite of shown.
            assertEquals(folding ? "︿ 收起" : "﹀ 展开", String.join(" ", texts(expand)));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            UserTaps.fingerTap(expand);
            waitFor(() -> String.join(" ", texts(childShowing(list, "Trade apps").findViewById(R.id.ll_expand))).equals(shown));
            // Only after folding is the tab left for the message tab and opened again, to check
            // that the fold is kept.
            if (folding) {
                UserTaps.tap(main.findViewById(R.id.tab_message));
                UserTaps.tap(main.findViewById(R.id.tab_work));
            }
            // The card is looked up again after the tap and the tab switch, not reused from
            // before.
            View card = childShowing(list, "Trade apps");
            assertEquals(shown, String.join(" ", texts(card.findViewById(R.id.ll_expand))));
            // The tip stays hidden in both rounds, including after unfolding.
            assertFalse(card.findViewById(R.id.tips_view).isShown());
            RecyclerView tiles = card.findViewById(R.id.rv_list);
            // Folded, the grid holds no tiles; unfolded, it holds all four.
            assertEquals(folding ? 0 : 4, tiles.getChildCount());
            // Nothing stands below the grid: the card ends where its tiles end.
            assertEquals(card.getHeight(), tiles.getBottom());
        }
        RecyclerView tiles = childShowing(list, "Trade apps").findViewById(R.id.rv_list);
        // Tiles 0 to 3 open, in order, the task list, report form, announcement and vote list
        // screens.
        List<Class<? extends Activity>> screens = Arrays.asList(TaskListActivity.class, ReportFormActivity.class, AnnouncementActivity.class, VoteListActivity.class);
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            UserTaps.fingerTap(tiles.getChildAt(i));
            assertEquals(screens.get(i).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    // The organisation's own card (type 0) folds from its menu's 收起 and unfolds from its 展开;
    // once the administrator takes its apps away, a pull leaves none of them on it.
    @Test
    public void anOrganisationsOwnCardFoldsFromItsMenuAndDropsTheAppsTakenFromIt() throws Exception {
        // Card 46 of type 0 holds the first two own apps, the second of them App 1383189, which
        // the wait looks for.
        CardATO own = ownApps(card(46, "Own apps", 0), 2);
        MainActivity main = workTabWith("13877100002", own);
        ViewGroup list = main.findViewById(R.id.prv_work_list);
        waitFor(() -> texts(list).contains("App 1383189"));
        // The options button of the card showing App 1383189 opens a list dialog whose first entry
        // is 收起.
        UserTaps.tap(childShowing(list, "App 1383189").findViewById(R.id.fi_opt));
        ListView menu = ShadowDialog.getLatestDialog().findViewById(com.belrebex.base.R.id.dialog_list);
        assertEquals("收起", menu.getItemAtPosition(0));
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        // Folded, the card shows 展开 and none of its apps.
        waitFor(() -> texts(list).contains("展开"));
        assertFalse(texts(list).contains("App 1383189"));
        // tv_show on the card that shows 展开 unfolds it.
        UserTaps.tap(childShowing(list, "展开").findViewById(R.id.tv_show));
        waitFor(() -> texts(list).contains("App 1383189"));

        // own is the same CardATO object that workTabWith added to the server, so clearing its
        // shortcuts changes what the server holds.
        own.getShortCuts().clear();
        ((WorkFragment) main.getSupportFragmentManager().findFragmentByTag("work")).onPullRelease();
        // After the pull neither app's name shows: the wait covers the second app and the
        // assertion the first.
        waitFor(() -> !texts(list).contains("App 1383189"));
        assertFalse(texts(list).contains("App 50551813"));
    }

    /** The main screen on its 工作 tab, opened by a finger, of the user logged in to the organisation given the card. */
    private static MainActivity workTabWith(String phone, CardATO card) throws Exception {
        Intent start = logInToOrgWithCards(phone);
        // The card is added after the login and the organisation setup, to the org that
        // logInToOrgWithCards has just set.
        ShadowStandInBackend.server().cardCenter.org(org.orgId).cards.add(card);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        // The tab tap is not followed by an idle; callers idle or wait themselves.
        UserTaps.tap(main.findViewById(R.id.tab_work));
        return main;
    }

    /** The tile of a card's app at the index, in the card's rows of four. */
    private static View tile(ViewGroup rows, int index) {
        // index / 4 picks the row and index % 4 the cell, and the tile is that cell's first child.
        // Index 7 gives row 1, cell 3; index 15 gives row 3, cell 3.
        return ((ViewGroup) ((ViewGroup) rows.getChildAt(index / 4)).getChildAt(index % 4)).getChildAt(0);
    }

    /** The card, given the first count of sixteen of the app's own apps, each named "App <code>". */
    static CardATO ownApps(CardATO card, int count) {
        // count must not exceed the sixteen codes, or codes[i] throws.
        String[] codes = {"50551813", "1383189", "44321846", "6", "9975792", "1", "16", "8",
                "98089169", "23027519", "58422111", "8687222", "630522", "note", "schedule", "2603492"};
        for (int i = 0; i < count; i++) {
            ShortCutVo app = app(codes[i], "App " + codes[i]);
            // Each shortcut here also gets target type 1, beyond what app sets.
            app.setTargetType(1);
            // The apps are appended, so any shortcuts the card already has come first.
            card.getShortCuts().add(app);
        }
        return card;
    }

    // A school's creator, also a teacher (roles 0 and 1, as the login's role fetch stores them),
    // sees the school's class card of six of the app's own apps, and a finger on the fifth opens
    // 活动; Tao, a teacher (role 1) of its class 3A, sees the class named on the card.
    @Test
    public void aSchoolsCardOpensItsAppsAndNamesItsClassToATeacher() throws Exception {
        // The main screen is built after the login but before the school exists; turning the sync
        // on later brings the school in.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn("13878000001")).setup().get();
        StubServer server = ShadowStandInBackend.server();
        Directory.Org school = server.directory.addOrg("W42 School", 1, server.directory.accounts.get("13878000001"));
        // industryType is set to 1, as both school tests do.
        school.industryType = 1;
        Directory.Account tao = WorkCircleTest.account(server.directory, "13878000002", "Tao");
        server.directory.addMember(school, tao, server.directory.addDept(school, "3A", 0).id);
        school.roles.put(tao.uid, Arrays.asList(1));
        // The creator is given role 1 as well as tao, so both match the card's role.
        school.roles.put(school.admin.uid, Arrays.asList(1));
        CardATO classes = ownApps(card(17, "Classes", 7), 6);
        // Card 17 of type 7 is tied to tao's department, 3A, and to role 1.
        classes.setDeptId(school.memberDepts.get(tao.uid));
        classes.setRoleId(1);
        server.cardCenter.org(school.orgId).cards.add(classes);
        DataRegistry.getInstance().getContactsRepository().setSyncEnabled(true);
        UserTaps.tap(main.findViewById(R.id.tab_work));
        View list = main.findViewById(R.id.prv_work_list);
        waitFor(() -> texts(list).contains("App 1"));
        ViewGroup rows = childShowing((ViewGroup) list, "App 1").findViewById(R.id.ll_shortcut_container);
        // Six apps in rows of four make two rows, of four and of two.
        assertEquals(2, rows.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Index 4 is the first tile of row 1, the fifth app.
        UserTaps.fingerTap(tile(rows, 4));
        assertEquals(ActivityListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The creator logs out so that tao can log in through workTabOf.
        logOut();
        View card = workTabOf(tao);
        waitFor(() -> texts(card).contains("3A"));
        // On tao's card, tv_class shows exactly 3A.
        assertEquals(Arrays.asList("3A"), texts(childShowing((ViewGroup) card, "App 1").findViewById(R.id.tv_class)));
        // His personal card names his role under the greeting, inside the window.
        TextView hello = card.findViewById(R.id.tv_hello_name), role = card.findViewById(R.id.tv_teacher);
        assertEquals(Arrays.asList("老师"), texts(role));
        // The role label must have a size, start at or below the greeting's bottom edge, and end
        // within the window's width and height, all in window coordinates.
        int[] at = new int[2], greeting = new int[2];
        role.getLocationInWindow(at);
        hello.getLocationInWindow(greeting);
        View window = card.getRootView();
        assertTrue(at[1] + " " + role.getWidth() + "x" + role.getHeight(), role.getWidth() > 0 && role.getHeight() > 0
                && at[1] >= greeting[1] + hello.getHeight() && at[0] + role.getWidth() <= window.getWidth() && at[1] + role.getHeight() <= window.getHeight());
    }

    // Mum, a parent (role 3) in the school and Lin's mother, sees her card of Lin's class 3A with
    // the class and her child on its band, and not Pa's card of his child Mei.
    @Test
    public void aParentsClassCardNamesHerChildsClassAndChildAndNotAnotherParentsChild() throws Exception {
        StubServer server = ShadowStandInBackend.server();
        Directory directory = server.directory;
        // The school's creator is a third account, apart from both parents.
        Directory.Org school = directory.addOrg("W46 School", 1, directory.addAccount("13879460001", "x", "Lan"));
        school.industryType = 1;
        long classId = directory.addDept(school, "3A", 0).id;
        Directory.Account lin = directory.addAccount("13879460002", "x", "Lin"), mei = directory.addAccount("13879460003", "x", "Mei");
        Directory.Account mum = WorkCircleTest.account(directory, "13879460004", "Mum"), pa = WorkCircleTest.account(directory, "13879460005", "Pa");
        // Both parents are plain members of the school with role 3.
        for (Directory.Account parent : Arrays.asList(mum, pa)) {
            directory.addMember(school, parent);
            school.roles.put(parent.uid, Arrays.asList(3));
        }
        directory.addRelation(school, lin, mum, "Mother");
        directory.addRelation(school, mei, pa, "Father");
        for (Directory.Account child : Arrays.asList(lin, mei)) {
            directory.addMember(school, child, classId);
            // Card 31 for lin and 32 for mei, each of type 7 with one own app, are tied to class
            // 3A, role 3 and that child's uid.
            CardATO card = ownApps(card(child == lin ? 31 : 32, child.name + "'s class", 7), 1);
            card.setDeptId(classId);
            card.setRoleId(3);
            card.setUid(child.uid);
            server.cardCenter.org(school.orgId).cards.add(card);
        }
        View list = workTabOf(mum);
        // The band reads the class name, two spaces, then the child's name.
        waitFor(() -> texts(list).contains("3A  Lin"));
        assertEquals(Arrays.asList("3A  Lin"), texts(childShowing((ViewGroup) list, "Lin's class").findViewById(R.id.tv_class)));
        // The card tied to the other parent's child must not show for mum.
        assertFalse(texts(list).toString(), texts(list).contains("Mei's class"));
    }

    /** The member logs in, the app's sync runs, and a finger on 工作 shows her card list. */
    private static View workTabOf(Directory.Account member) throws Exception {
        WorkCircleTest.logIn(member.mobile);
        DataRegistry.getInstance().getContactsRepository().setSyncEnabled(true);
        // The main screen is built without the login's intent, unlike the tests that pass the
        // Intent that logIn returns.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserTaps.tap(main.findViewById(R.id.tab_work));
        return main.findViewById(R.id.prv_work_list);
    }

    // A web page's login code, scanned and confirmed, shows 网页版已登录 on the work tab; its
    // dialog mutes the phone and logs the web page out, and the entry hides.
    @Test
    public void aConfirmedWebLoginShowsOnTheWorkTabAndIsMutedAndLoggedOut() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn("13800001641")).setup().get();
        UserTaps.tap(main.findViewById(R.id.tab_work));
        shadowOf(Looper.getMainLooper()).idle();
        View webLogin = main.findViewById(R.id.fi_web_login);
        assertFalse(webLogin.isShown());
        StubServer server = ShadowStandInBackend.server();
        // A pending web login is registered on the server under its token, with an empty value.
        server.login.webLogins.put("web-1641", "");
        QrcodeActivity scan = Robolectric.buildActivity(QrcodeActivity.class).setup().get();
        // The scanned text goes straight to QrcodeResultHandler without the camera; the second
        // argument is false.
        new QrcodeResultHandler(scan).handleResult("https://qrlogin.example/l?token=web-1641", false);
        Intent[] next = new Intent[1];
        // The confirm screen is started on the application, so the application's queue is read,
        // and next[0] keeps the intent the lambda found. Other activities started meanwhile are
        // taken off the queue and dropped.
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(QrcodeLoginActivity.class.getName()));
        QrcodeLoginActivity confirm = Robolectric.buildActivity(QrcodeLoginActivity.class, next[0]).setup().get();
        UserTaps.tap(confirm.findViewById(R.id.qrcode_login_confirm));
        waitFor(webLogin::isShown);
        assertTrue(texts(webLogin).contains(main.getString(R.string.work_web_login)));

        UserTaps.tap(webLogin);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String uid = AccountManager.getInstance().getUserId();
        // Right after the web login, the server's notify state for the user is TRUE.
        assertEquals(Boolean.TRUE, server.webStatus.notifyOf(uid));
        UserTaps.tap(dialog.findViewById(R.id.notify_layout));
        TextView mute = dialog.findViewById(R.id.notify_layout);
        int muted = main.getResources().getColor(R.color.c_brand);
        // Muting turns the label's text colour to c_brand; the test waits for that colour before
        // it checks the server.
        waitFor(() -> mute.getCurrentTextColor() == muted);
        assertEquals(muted, mute.getCurrentTextColor());
        // After the mute the server's notify state is FALSE.
        assertEquals(Boolean.FALSE, server.webStatus.notifyOf(uid));

        UserTaps.tap(dialog.findViewById(R.id.loginout));
        // Logging the web page out asks for confirmation in a second dialog.
        UserTaps.tap(ShadowDialog.getLatestDialog().findViewById(com.belrebex.base.R.id.dialog_confirm));
        waitFor(() -> !webLogin.isShown() && !dialog.isShowing());
        assertFalse(dialog.isShowing());
        assertFalse(webLogin.isShown());
        // After the web logout the server holds no notify state at all: null, not FALSE.
        assertNull(server.webStatus.notifyOf(uid));
    }

    // A web page asks to log in (the stand-in keeps the request and pushes it to the phone): the
    // pushed screen's 取消 refuses it and its 登录 confirms it, and the work tab shows 网页版已登录;
    // a next login asks about neither.
    @Test
    public void aWebRequestedLoginIsRefusedAndConfirmedFromThePushedScreen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn("13800001642")).setup().get();
        UserTaps.tap(main.findViewById(R.id.tab_work));
        shadowOf(Looper.getMainLooper()).idle();
        View webLogin = main.findViewById(R.id.fi_web_login);
        StubServer server = ShadowStandInBackend.server();
        String uid = AccountManager.getInstance().getUserId();
        // Two rounds on the same account, first refusing and then confirming. Each round files a
        // new request on the server and takes the pushed screen from the application's queue.
        for (int answer : new int[] {R.id.qrcode_login_cancel, R.id.qrcode_login_confirm}) {
            server.webStatus.requestLogin(uid);
            QrcodeLoginActivity asked = Robolectric.buildActivity(QrcodeLoginActivity.class, askedToLogIn()).setup().get();
            UserTaps.tap(asked.findViewById(answer));
            // Either answer empties the server's request list and finishes the screen.
            waitFor(() -> asked.isFinishing() && server.webStatus.loginRequests.isEmpty());
            assertTrue(server.webStatus.loginRequests.isEmpty());
            // After a refusal there is no web session: no notify state on the server and no entry
            // on the tab.
            if (answer == R.id.qrcode_login_cancel) {
                shadowOf(Looper.getMainLooper()).idle();
                assertNull(server.webStatus.notifyOf(uid));
                assertFalse(webLogin.isShown());
            }
        }
        // After the confirm, the entry shows and the notify state is TRUE.
        waitFor(webLogin::isShown);
        assertTrue(texts(webLogin).contains(main.getString(R.string.work_web_login)));
        assertEquals(Boolean.TRUE, server.webStatus.notifyOf(uid));

        // Answered, they are not asked again at the next login.
        logOut();
        WorkCircleTest.logIn("13800001642");
        // With no request left, askedToLogIn gives null at the next login.
        assertNull(askedToLogIn());
    }

    // A web page asks to log in while the phone is logged out: the phone, logged in within 30 s,
    // is asked at its login, and its 登录 starts the web session.
    @Test
    public void aWebLoginRequestedWhileThePhoneIsOfflineIsAskedAtItsNextLogin() throws Exception {
        StubServer server = ShadowStandInBackend.server();
        Directory.Account me = server.directory.addAccount("13800001643", EncryptUtils.encrypt("secret"), "Me");
        // The request is filed before the phone's first login.
        server.webStatus.requestLogin(me.uid);
        WorkbenchScreens.logIn(me);
        // The confirm screen the app starts at this login is built from the intent that
        // askedToLogIn returns.
        QrcodeLoginActivity asked = Robolectric.buildActivity(QrcodeLoginActivity.class, askedToLogIn()).setup().get();
        UserTaps.tap(asked.findViewById(R.id.qrcode_login_confirm));
        waitFor(() -> server.webStatus.notifyOf(me.uid) != null);
        assertEquals(Boolean.TRUE, server.webStatus.notifyOf(me.uid));
        assertTrue(server.webStatus.loginRequests.isEmpty());
    }

    /** The next login confirmation screen that the app starts, waited for; null when none comes. */
    static Intent askedToLogIn() throws InterruptedException {
        // A one-slot array carries the intent out of the lambda, which can capture only
        // effectively final locals. Each check takes the next started activity off the
        // application's queue, dropping any other screen, until a QrcodeLoginActivity comes.
        Intent[] asked = new Intent[1];
        waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(QrcodeLoginActivity.class.getName())) asked[0] = next;
            return asked[0] != null;
        });
        return asked[0];
    }

    /**
     * Taps the control and takes the next activity started on from; the check removes it from the
     * queue, so a later call sees the next start.
     */
    static void assertOpens(Activity from, View control, Class<? extends Activity> screen) {
        UserTaps.tap(control);
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTeamOfThreeIsOpenedFromTheWorkTab() throws Exception {
        StubServer server = ShadowStandInBackend.server();
        // The industry IT has the single entry Software.
        server.teamOrg.addIndustry(7, "IT", "Software:701");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn("13800001631")).setup().get();
        UserTaps.tap(main.findViewById(R.id.tab_work));
        shadowOf(Looper.getMainLooper()).idle();
        // Without an organisation, the create-team button is shown.
        assertTrue(main.findViewById(R.id.btn_create_team).isShown());
        // Without a team, the title bar's bell and search are shown.
        assertOpens(main, main.findViewById(R.id.rl_notify), BacklogListActivity.class);
        assertOpens(main, main.findViewById(R.id.fi_search), SearchActivity.class);
        UserTaps.tap(main, R.id.btn_create_team);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(CreateTeamActivity.class.getName(), opened.getComponent().getClassName());
        CreateTeamActivity create = Robolectric.buildActivity(CreateTeamActivity.class, opened).setup().get();
        UserTaps.type(create.findViewById(R.id.edt_team_name), "Team Two");

        // The industry from the stand-in's list, through its picker.
        shadowOf(Looper.getMainLooper()).idle();
        // The industry list is reached as the first child of the picker's content view.
        UserTaps.tap(create, R.id.ll_select_industry);
        Intent pick = shadowOf(create).getNextStartedActivity();
        PickIndustryActivity industries = Robolectric.buildActivity(PickIndustryActivity.class, pick).setup().get();
        ListView list = (ListView) ((ViewGroup) industries.findViewById(android.R.id.content)).getChildAt(0);
        waitFor(() -> list.getCount() == 1);
        // The first click on the only row, IT, shows its entry Software instead, and the second
        // click picks it.
        list.performItemClick(null, 0, 0);
        assertEquals("Software", list.getItemAtPosition(0));
        list.performItemClick(null, 0, 0);
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, shadowOf(industries).getResultIntent());
        assertEquals("Software", ((TextView) create.findViewById(R.id.txt_industry)).getText().toString());

        // The area, through its picker: a city of the province, then its district.
        server.entSrv.addRegion(130100, "Shijiazhuang", 130000);
        // Two cities lie under province 130000 and one district under 130100, so the picker first
        // lists two rows and, after Shijiazhuang is tapped, only Chang'an.
        server.entSrv.addRegion(130102, "Chang'an", 130100);
        server.entSrv.addRegion(130200, "Tangshan", 130000);
        shadowOf(Looper.getMainLooper()).idle();
        UserTaps.tap(create, R.id.ll_select_area);
        Intent pickArea = shadowOf(create).getNextStartedActivity();
        PickAreaActivity areas = Robolectric.buildActivity(PickAreaActivity.class, pickArea).setup().get();
        RecyclerView areaList = (RecyclerView) ((ViewGroup) areas.findViewById(android.R.id.content)).getChildAt(0);
        waitFor(() -> areaList.getChildCount() == 2);
        assertEquals(Arrays.asList("Shijiazhuang"), texts(areaList.getChildAt(0)));
        UserTaps.tap(areaList.getChildAt(0).findViewById(com.belrebex.base.R.id.rl_container));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Chang'an"), texts(areaList.getChildAt(0)));
        UserTaps.tap(areaList.getChildAt(0).findViewById(com.belrebex.base.R.id.rl_container));
        // The result extra holds the district's name, a comma and its code.
        assertEquals("Chang'an,130102", shadowOf(areas).getResultIntent().getStringExtra("areaInfo"));
        shadowOf(create).receiveResult(pickArea, Activity.RESULT_OK, shadowOf(areas).getResultIntent());

        // The two members, as their picker hands them back.
        shadowOf(Looper.getMainLooper()).idle();
        // The person picker is answered by hand with a userList of two users, given by mobile and
        // name only.
        UserTaps.tap(create.findViewById(R.id.members_layout));
        Intent members = new Intent();
        IntentWrapper.putExtra(members, "userList", new ArrayList<>(Arrays.asList(user("13800001632", "Li"), user("13800001633", "Sun"))));
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivity(), Activity.RESULT_OK, members);
        // With name, industry, area and members set, the create button is enabled.
        assertTrue(create.findViewById(R.id.btn_create_team).isEnabled());

        shadowOf(Looper.getMainLooper()).idle();
        UserTaps.tap(create, R.id.btn_create_team);
        waitFor(create::isFinishing);
        assertTrue(create.isFinishing());
        Directory.Org team = null;
        // The new team is found by its name among all the directory's organisations.
        for (Directory.Org o : server.directory.orgs.values()) {
            if ("Team Two".equals(o.name)) team = o;
        }
        List<String> names = new ArrayList<>();
        for (Directory.Account member : server.directory.members(team)) {
            names.add(member.name);
        }
        Collections.sort(names);
        // Sorted by name, the members are the logged-in account and the two people picked, three
        // in all.
        assertEquals(Arrays.asList("Li", "Me", "Sun"), names);
        assertEquals(2, team.enterpriseType);
    }

    static UserVo user(String mobile, String name) {
        UserVo user = new UserVo();
        user.mobile = mobile;
        user.name = name;
        return user;
    }

    @Test
    public void aMemberRemovesACommonToolAndTheWorkTabKeepsTheRest() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logInToOrgWithCards("13800001604")).setup().get();
        UserTaps.tap(main.findViewById(R.id.tab_work));
        shadowOf(Looper.getMainLooper()).idle();
        View list = main.findViewById(R.id.prv_work_list);
        waitFor(() -> texts(list).contains("Task"));
        // The tools card's 编辑 menu: its first entry edits the common tools.
        View toolsEdit = null;
        // The tools card is the child with an edit button and the text Tools; if several match,
        // the last one wins.
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            View card = ((ViewGroup) list).getChildAt(i);
            if (card.findViewById(R.id.ll_edit) != null && texts(card).contains("Tools")) toolsEdit = card.findViewById(R.id.ll_edit);
        }
        UserTaps.tap(toolsEdit);
        ListView menu = ShadowDialog.getLatestDialog().findViewById(com.belrebex.base.R.id.dialog_list);
        assertEquals(main.getString(R.string.work_manager_all_frequence_tool_edit), menu.getItemAtPosition(0));
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        // 1004 is the request code the edit menu entry starts with.
        assertEquals(1004, opened.requestCode);
        EditToolActivity edit = Robolectric.buildActivity(EditToolActivity.class, opened.intent).setup().get();
        RecyclerView tools = edit.findViewById(R.id.recycler1_view);
        // Two tool rows, Vote first.
        waitFor(() -> tools.getChildCount() == 2);
        assertEquals(Arrays.asList("Vote"), texts(tools.getChildAt(0)).subList(0, 1));
        // rl_status on the Vote row takes it out, and the right button then reads save.
        UserTaps.tap(tools.getChildAt(0).findViewById(R.id.rl_status));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(edit.getString(R.string.save), ((TextView) edit.findViewById(R.id.right_tv)).getText().toString());
        UserTaps.tap(edit.findViewById(R.id.right_tv));
        waitFor(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        // Card type 1 keeps only Task.
        assertEquals(Arrays.asList("Task"), names(memberCard(1)));
    }

    @Test
    public void aMemberHidesAScene() throws Exception {
        logInToOrgWithCards("13800001605");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WorkSceneSettingActivity.start(caller, 1002);
        WorkSceneSettingActivity scenes = Robolectric.buildActivity(WorkSceneSettingActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        RecyclerView rows = scenes.findViewById(R.id.rv_list);
        waitFor(() -> rows.getChildCount() == 2);
        // The Approvals row is taken from whichever of the two positions it holds.
        View approvals = texts(rows.getChildAt(0)).contains("Approvals") ? rows.getChildAt(0) : rows.getChildAt(1);
        // A tap on the row's root hides the scene. After the save, card type 3 is gone from the
        // cached cards, while type 1 keeps both apps.
        UserTaps.tap(approvals.findViewById(com.belrebex.base.R.id.rl_root));
        shadowOf(Looper.getMainLooper()).idle();
        UserTaps.tap(scenes, R.id.right_tv);
        waitFor(scenes::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(scenes).getResultCode());

        assertEquals(null, memberCard(3));
        assertEquals(Arrays.asList("Vote", "Task"), names(memberCard(1)));
    }

    /**
     * The member's card of the type as the work tab keeps it, once the tab's data source has asked
     * the stand-in (an unchanged version leaves the kept cards as they are).
     */
    static HomeCardVo memberCard(int type) {
        // blockingLast waits for the refresh stream to complete before the cache is read. The
        // first card of the type wins, and null means there is none.
        WorkDataSourceImpl.getInstance().refreshHomeWork().blockingLast();
        for (HomeCardVo card : WorkCacheHelper.getCachedHomeWorkVo().getCards()) {
            if (card.getType() == type) {
                return card;
            }
        }
        return null;
    }

    static List<String> names(HomeCardVo card) {
        List<String> names = new ArrayList<>();
        // Names come in the card's shortcut order, which is what the order tests compare.
        for (Shortcut shortcut : card.getShortCuts()) {
            names.add(shortcut.getName());
        }
        return names;
    }
}
