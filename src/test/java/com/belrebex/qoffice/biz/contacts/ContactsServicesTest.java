/*
 * Drives the contacts screens end to end under Robolectric. Each test puts accounts, organisations
 * or public services into ShadowStandInBackend.server(), logs in through ContactsScreensTest.logIn
 * and builds every next screen from the intent the previous one started, taken from a shadow's
 * getNextStartedActivity or getNextStartedActivityForResult. Results are handed back by hand with
 * receiveResult. Asynchronous loading and syncing are awaited with waitFor polls. Checks read the
 * views, the local managers and what the server object recorded. Login state lives in the
 * AccountManager singleton, so logOut runs after each test, and the private helpers at the end
 * read names and ticks out of list adapters and rows.
 */
package com.belrebex.qoffice.biz.contacts;

import static com.belrebex.qoffice.biz.setting.MeTabSettingTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.base.core.db.generator.RolodexInfo;
import com.belrebex.core.services.CoreManager;
import com.belrebex.mail.Account;
import com.belrebex.mail.activity.setting.BindOrgSelectActivity;
import com.belrebex.mail.activity.setting.MailSelectActivity;
import com.belrebex.mail.activity.setting.MailSetting;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.UserTaps;
import com.belrebex.qoffice.biz.contacts.adapter.ServiceAdapter2;
import com.belrebex.qoffice.biz.contacts.cloudcontact.CloudAddressBookActivity;
import com.belrebex.qoffice.biz.contacts.InvitingPeopleActivity;
import com.belrebex.qoffice.biz.contacts.publicservice.SubServiceActivity;
import com.belrebex.qoffice.biz.contacts.search.SearchActivity;
import com.belrebex.qoffice.biz.open.ui.CreateTeamActivity;
import com.belrebex.qoffice.biz.contacts.manager.applyadmin.ApplyAdminActivity;
import com.belrebex.qoffice.biz.contacts.manager.contactadmin.ContactAdminActivity;
import com.belrebex.qoffice.biz.contacts.model.CloudContactVo;
import com.belrebex.qoffice.biz.contacts.model.ServiceVO;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.LoginActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.biz.main.frequent.FrequentListActivity;
import com.belrebex.qoffice.biz.workbench.meetremind.CommonSearchActivity;
import com.belrebex.qoffice.biz.rolodex.ActCardEditActivity;
import com.belrebex.qoffice.biz.rolodex.model.RolodexItemVo;
import com.belrebex.qoffice.biz.rolodex.util.RolodexConverter;
import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.qoffice.DeviceProvider;
import com.belrebex.qoffice.ShadowStandInBackend;
import com.belrebex.qoffice.UserTaps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.server.Directory;
import stubs.server.OrgAdminApplyCenterService;
import stubs.server.OrgJoinApplyService;

/** The contacts jobs that run through the frequent-contacts and the other contacts services. */
@RunWith(RobolectricTestRunner.class)
public class ContactsServicesTest {

    /**
     * Runs after each test because AccountManager.getInstance() is shared by every test in the
     * run, so logging out here keeps one test's session from carrying into the next. The empty
     * callback ignores the logout result. The first test also calls it midway to force a fresh
     * login.
     */
    @After
    public void logOut() {
        // A test that never logged in, or already logged out, skips the logout call.
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout(data -> { });
        }
    }

    /**
     * Adds two colleagues to the frequent contacts through the picker, removes one through the
     * search screen's ticks, checks that a fresh login fetches the same list, then checks the
     * collapse toggle and the team entry.
     */
    @Test
    public void aColleagueAddedToTheFrequentContactsShowsInTheContactsTabAndOneTickedInItsSearchIsTakenOff() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        // Only this account logs in, so only its password goes through EncryptUtils.encrypt; the
        // colleagues get a plain "x".
        Directory.Account me = directory.addAccount("13800015101", EncryptUtils.encrypt("secret"), "Me");
        // Passing me to addOrg makes me a member, which is why the sync below waits for three
        // users: me plus the two added members.
        Directory.Org company = directory.addOrg("Frequent Co", 0, me);
        directory.addMember(company, directory.addAccount("13800015102", "x", "Zhou"));
        directory.addMember(company, directory.addAccount("13800015103", "x", "Qian"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, ContactsScreensTest.logIn(me, "13800015101")).setup().get();
        // Until all three members are synced locally, the picker opened below could list fewer
        // people.
        waitFor(() -> CoreManager.getInstance().getContactManager().getUsersByOrgId(company.orgId).size() == 3);
        UserTaps.tap(main.findViewById(com.belrebex.hbcy.R.id.tab_contacts));
        waitFor(() -> main.findViewById(com.belrebex.hbcy.R.id.user_recycler_view) != null);
        RecyclerView frequent = main.findViewById(com.belrebex.hbcy.R.id.user_recycler_view);
        // With no frequent contacts yet, the row holds only its two fixed items, search and add,
        // so child 1 is the add item.
        waitFor(() -> frequent.getChildCount() == 2);
        // The tab's row: search, then the frequent contacts, then "add".
        UserTaps.tap(frequent.getChildAt(1));
        // The add item starts the picker through the application context, so the intent is read
        // from the application's shadow, not from main's.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SelectPersonActivity picker = Robolectric.buildActivity(SelectPersonActivity.class, start).setup().get();
        // Wait for the organisation entry before tapping it; company_item_layout opens the
        // organisation's member list.
        waitFor(() -> picker.findViewById(com.belrebex.hbcy.R.id.company_item_layout) != null);
        UserTaps.tap(picker, com.belrebex.hbcy.R.id.company_item_layout);
        // names returns an empty list while the list view or its adapter is missing, so this poll
        // can run before the member list exists.
        waitFor(() -> names((ListView) picker.findViewById(com.belrebex.hbcy.R.id.listview)).containsAll(Arrays.asList("Zhou", "Qian")));
        ListView list = picker.findViewById(com.belrebex.hbcy.R.id.listview);
        // The adapter is walked and items are matched by the UserVo check and name, so any
        // non-person rows in the list are skipped. The adapter position is passed as both position
        // and id to performItemClick.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof UserVo && Arrays.asList("Zhou", "Qian").contains(((UserVo) item).name)) {
                list.performItemClick(list.getChildAt(i), i, i);
            }
        }
        UserTaps.tap(picker, com.belrebex.hbcy.R.id.btn_confirm);
        // The two picked colleagues now sit between search and add: 1 + 2 + 1 = 4 children.
        waitFor(() -> frequent.getChildCount() == 4);

        // 搜索 lists them with 全选: all ticked; its field's "Zh" lists Zhou alone, still ticked, and
        // he is unticked there; cleared, both are listed again with Qian's tick kept. On 确定 the
        // tab sends Qian to the stand-in, which takes him off the frequent contacts, and the row drops him.
        UserTaps.tap(frequent.getChildAt(0));
        // Child 0 is the search item. It starts CommonSearchActivity for a result from main, so
        // the intent comes from main's shadow and is later needed again for receiveResult.
        ShadowActivity.IntentForResult search = shadowOf(main).getNextStartedActivityForResult();
        CommonSearchActivity searched = Robolectric.buildActivity(CommonSearchActivity.class, search.intent).setup().get();
        ListView rows = searched.findViewById(com.belrebex.hbcy.R.id.listview);
        // The order of the search rows is not fixed, so the names are sorted before comparing.
        assertEquals(Arrays.asList("Qian", "Zhou"), sorted(names(rows)));
        // checkbox_layout ticks every row before the query is typed.
        UserTaps.tap(searched, com.belrebex.hbcy.R.id.checkbox_layout);
        UserTaps.tap(searched, com.belrebex.hbcy.R.id.search);
        ((TextView) searched.findViewById(com.belrebex.hbcy.R.id.et_search)).setText("Zh");
        // The text set above filters the rows. ticked idles the main looper first, so the filtered
        // rows are laid out before their check state is read.
        assertEquals(Arrays.asList("Zhou"), ticked(rows));
        assertEquals(Arrays.asList("Zhou"), names(rows));
        // Only the matching row is shown, so child 0 is that colleague, and tapping it clears his
        // tick.
        UserTaps.tapRow(rows, rows.getChildAt(0));
        // img_delete clears the query. The full list comes back, and the tick cleared under the
        // filter must stay cleared.
        UserTaps.tap(searched, com.belrebex.hbcy.R.id.img_delete);
        assertEquals(Arrays.asList("Qian", "Zhou"), sorted(names(rows)));
        assertEquals(Arrays.asList("Qian"), ticked(rows));
        // Confirming sends the ticked colleague to be removed, leaving the unticked one in the
        // frequent contacts.
        UserTaps.tap(searched, com.belrebex.hbcy.R.id.btn_confirm);
        // Robolectric does not carry results between separately built activities, so the search
        // screen's result code and intent are passed to main by hand.
        shadowOf(main).receiveResult(search.intent, shadowOf(searched).getResultCode(), shadowOf(searched).getResultIntent());
        // After the removal the row is search, one contact, add: three children.
        waitFor(() -> frequent.getChildCount() == 3);
        // The remaining contact is child 1, between search and add.
        assertEquals("Zhou", ((TextView) frequent.getChildAt(1).findViewById(com.belrebex.hbcy.R.id.frequent_name)).getText().toString());

        // The next login, with the remembered password, brings them down from the stand-in again: Zhou alone.
        logOut();
        // No phone number or password is typed here; only the submit button is tapped.
        UserTaps.tap(Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(com.belrebex.hbcy.R.id.ib_submit));
        waitFor(() -> AccountManager.getInstance().isLoggedIn());
        // Built without an intent, unlike main above, since the login has already happened.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserTaps.tap(again.findViewById(com.belrebex.hbcy.R.id.tab_contacts));
        // The null check comes first so that the cast and getChildCount are not reached before the
        // recycler view exists.
        waitFor(() -> again.findViewById(com.belrebex.hbcy.R.id.user_recycler_view) != null
                && ((RecyclerView) again.findViewById(com.belrebex.hbcy.R.id.user_recycler_view)).getChildCount() == 3);
        RecyclerView shown = again.findViewById(com.belrebex.hbcy.R.id.user_recycler_view);
        assertEquals("Zhou", ((TextView) shown.getChildAt(1).findViewById(com.belrebex.hbcy.R.id.frequent_name)).getText().toString());
        // Collapsed, the row is folded away until expanded again.
        UserTaps.tap(again, com.belrebex.hbcy.R.id.collapse_layout);
        // Collapsing hides the recycler view with GONE, and the toggle's label turns to the
        // contacts_expand string.
        assertEquals(View.GONE, shown.getVisibility());
        assertEquals(again.getString(com.belrebex.hbcy.R.string.contacts_expand), ((TextView) again.findViewById(com.belrebex.hbcy.R.id.collapse_btn)).getText().toString());
        // The colleagues page's team entry opens the team creation.
        UserTaps.tap(again, com.belrebex.hbcy.R.id.create_team_layout);
        // Only the started intent's component is checked; CreateTeamActivity is not built.
        assertEquals(CreateTeamActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Adds a colleague from the full frequent list's add button and removes him through the
     * long-press menu.
     */
    @Test
    public void theFullFrequentListShowsAColleagueAddedByFingerAndDropsHimOnALongPressDelete() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account me = directory.addAccount("13800015121", EncryptUtils.encrypt("secret"), "Me");
        Directory.Org company = directory.addOrg("Frequent List Co", 0, me);
        directory.addMember(company, directory.addAccount("13800015122", "x", "Wang"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, ContactsScreensTest.logIn(me, "13800015121")).setup().get();
        // The organisation holds me and the one added colleague, so two synced users means the
        // sync is done.
        waitFor(() -> CoreManager.getInstance().getContactManager().getUsersByOrgId(company.orgId).size() == 2);
        UserTaps.tap(main.findViewById(com.belrebex.hbcy.R.id.tab_contacts));
        // all_btn only exists once the contacts tab has been inflated.
        waitFor(() -> main.findViewById(com.belrebex.hbcy.R.id.all_btn) != null);
        // 全部 opens the full list; its 添加 opens the picker, where Wang is ticked and confirmed.
        UserTaps.tap(main.findViewById(com.belrebex.hbcy.R.id.all_btn));
        FrequentListActivity full = Robolectric.buildActivity(FrequentListActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        RecyclerView rows = full.findViewById(com.belrebex.hbcy.R.id.list);
        // Nothing has been added yet, so the full list starts empty.
        assertEquals(0, rows.getChildCount());
        UserTaps.tap(full, com.belrebex.hbcy.R.id.add_btn);
        // add_btn also starts the picker through the application context.
        SelectPersonActivity picker = Robolectric.buildActivity(SelectPersonActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        waitFor(() -> picker.findViewById(com.belrebex.hbcy.R.id.company_item_layout) != null);
        UserTaps.tap(picker, com.belrebex.hbcy.R.id.company_item_layout);
        waitFor(() -> names((ListView) picker.findViewById(com.belrebex.hbcy.R.id.listview)).contains("Wang"));
        ListView people = picker.findViewById(com.belrebex.hbcy.R.id.listview);
        // The child is taken at the adapter position of the name, which matches only while every
        // row is laid out as a child.
        UserTaps.tapRow(people, people.getChildAt(names(people).indexOf("Wang")));
        UserTaps.tap(picker, com.belrebex.hbcy.R.id.btn_confirm);
        // The new contact shows in the full list that started the picker, without any result being
        // passed back by the test.
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals("Wang", ((TextView) rows.getChildAt(0).findViewById(com.belrebex.hbcy.R.id.tv_title)).getText().toString());
        // A long press offers 删除; picked, Wang leaves the list.
        UserTaps.longPress(rows.getChildAt(0).findViewById(com.belrebex.hbcy.R.id.item_layout));
        // The long press opens a dialog whose dialog_list holds the menu; its first row is the
        // delete entry.
        ListView menu = ShadowDialog.getLatestDialog().findViewById(com.belrebex.hbcy.R.id.dialog_list);
        UserTaps.tapRow(menu, menu.getChildAt(0));
        waitFor(() -> rows.getChildCount() == 0);
        assertEquals(0, rows.getChildCount());
    }

    /**
     * Binds the saved mail address to the organisation on the first visit and checks on the second
     * visit that its picker shows it ticked.
     */
    @Test
    public void theAddressBoundToTheOrganisationIsTickedWhenItsPickerOpensAgain() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account me = directory.addAccount("13800015131", EncryptUtils.encrypt("secret"), "Me");
        Directory.Org company = directory.addOrg("Mail Bind Co", 0, me);
        // Only the login and the contact sync are needed here, so the activity itself is not kept.
        Robolectric.buildActivity(MainActivity.class, ContactsScreensTest.logIn(me, "13800015131")).setup();
        // Me is the only member of this organisation, so one synced user means the sync is done.
        waitFor(() -> CoreManager.getInstance().getContactManager().getUsersByOrgId(company.orgId).size() == 1);
        // A locally saved mail account gives the address picker its single row.
        MailManager.getInstance().saveAccount(new Account("me@corp.cn", "pw", "imap://mail.corp.cn:993", "smtp://mail.corp.cn:465"));
        // A plain activity starts MailSetting, so the settings intent can be read from its shadow.
        Activity folders = Robolectric.buildActivity(Activity.class).setup().get();
        MailSetting.start(folders);
        MailSetting settings = Robolectric.buildActivity(MailSetting.class, shadowOf(folders).getNextStartedActivity()).setup().get();
        // Both visits go through the same MailSetting instance: visit 0 binds the address, visit 1
        // only checks the tick.
        for (int visit = 0; visit < 2; visit++) {
            // 同步到组织 → the organisation → its address picker.
            ListView actions = settings.findViewById(com.belrebex.mail.R.id.address_list_view);
            // Child 3 of the action list is the sync-to-organisation entry.
            UserTaps.tap(actions.getChildAt(3));
            BindOrgSelectActivity orgs = Robolectric.buildActivity(BindOrgSelectActivity.class,
                    shadowOf(settings).getNextStartedActivity()).setup().get();
            ListView orgRows = orgs.findViewById(com.belrebex.mail.R.id.select_list);
            // The first organisation row is this test's only organisation.
            UserTaps.tapRow(orgRows, orgRows.getChildAt(0));
            // The picker is started after the tap has been handled asynchronously.
            // peekNextStartedActivity does not consume the intent, so polling with it leaves the
            // intent for the getNextStartedActivity call below.
            waitFor(() -> shadowOf(orgs).peekNextStartedActivity() != null);
            MailSelectActivity picker = Robolectric.buildActivity(MailSelectActivity.class,
                    shadowOf(orgs).getNextStartedActivity()).setup().get();
            ListView addresses = picker.findViewById(com.belrebex.mail.R.id.select_list);
            // The picker's rows are CheckedTextViews; the first holds the saved address.
            CheckedTextView address = (CheckedTextView) addresses.getChildAt(0);
            assertEquals("me@corp.cn", address.getText().toString());
            // First visit: nothing bound, the address is picked and bound; the next visit ticks it.
            assertEquals(visit == 1, address.isChecked());
            if (visit == 0) {
                UserTaps.tapRow(addresses, address);
                // The bind is confirmed on the server account's email field, not in the views.
                waitFor(() -> "me@corp.cn".equals(me.email));
                // Back on the organisation list finishes it, which returns to the settings for the
                // second visit.
                UserTaps.tap(orgs, com.belrebex.mail.R.id.back);
                assertTrue(orgs.isFinishing());
            } else {
                // 返回 leaves the picker, then the settings.
                UserTaps.tap(picker, com.belrebex.mail.R.id.back);
                // Both the picker and the settings must be finishing after their back buttons.
                UserTaps.tap(settings, com.belrebex.mail.R.id.back);
                assertTrue(picker.isFinishing() && settings.isFinishing());
            }
        }
    }

    @Test
    public void theCardEditorSavesACardsPhoneAndCompanyRowsUnderTheirKeys() throws Exception {
        Directory.Account me = ShadowStandInBackend.server().directory.addAccount("13800015111", EncryptUtils.encrypt("secret"), "Me");
        // Only the login's side effects are used; its returned intent is discarded.
        ContactsScreensTest.logIn(me, "13800015111");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ActCardEditActivity.startForGroup(caller, 0L, 0L, 0);
        // startForGroup starts the editor from caller, so the intent is read from caller's shadow.
        ActCardEditActivity editor = Robolectric.buildActivity(ActCardEditActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        ((TextView) editor.findViewById(com.belrebex.hbcy.R.id.tv_value)).setText("Han Mei");
        // The container of field groups: child 0 is the phone group and child 2 the company group.
        ViewGroup groups = editor.findViewById(com.belrebex.hbcy.R.id.phone);
        // Each group: its rows, then its "add" row. The phone group starts with one row, labelled mobile.
        ViewGroup phones = groups.getChildAt(0).findViewById(com.belrebex.didi.R.id.layout);
        ((TextView) phones.getChildAt(0).findViewById(com.belrebex.hbcy.R.id.tv_value)).setText("13900000001");
        // Once the company row is filled, adding to the company group gives a company, department
        // and title row at once.
        View company = groups.getChildAt(2);
        // The company group's rows sit in a layout whose id comes from the didi resource package,
        // unlike the hbcy ids around it.
        ViewGroup companyRows = company.findViewById(com.belrebex.didi.R.id.layout);
        ((TextView) companyRows.getChildAt(0).findViewById(com.belrebex.hbcy.R.id.tv_value)).setText("Acme");
        // Tapping the company group's add item after its first row is filled appends three rows,
        // at children 1 to 3.
        UserTaps.tap(company.findViewById(com.belrebex.hbcy.R.id.group_item));
        // Same order as the appended rows: company, department, title.
        String[] values = {"Beta", "Sales", "Manager"};
        for (int i = 0; i < 3; i++) {
            ((TextView) companyRows.getChildAt(1 + i).findViewById(com.belrebex.hbcy.R.id.tv_value)).setText(values[i]);
        }
        // btnRight saves the card.
        UserTaps.tap(editor.findViewById(com.belrebex.hbcy.R.id.btnRight));
        // Saving is asynchronous; the poll waits until the rolodex manager holds a card.
        waitFor(() -> !CoreManager.getInstance().getRolodexManager().getAllRolodexInfos().isEmpty());

        // The first card is the only one this test saves.
        RolodexInfo saved = CoreManager.getInstance().getRolodexManager().getAllRolodexInfos().get(0);
        assertEquals("Han Mei", saved.getName());
        List<String> items = new ArrayList<>();
        // Items of types 1, 2 and 3 are read in that order and joined as key=value, so the
        // expected list fixes both each row's key and the order of groups and rows.
        for (int type = 1; type <= 3; type++) {
            for (RolodexItemVo item : RolodexConverter.getItems(saved.getContent(), type)) {
                items.add(item.getKey() + "=" + item.getValue());
            }
        }
        // The phone row is saved as personPhone, both company rows under org, and the appended
        // department and title rows under their own keys.
        assertEquals(Arrays.asList("personPhone=13900000001", "org=Acme", "org=Beta", "department=Sales", "title=Manager"), items);
    }

    /**
     * Lists the public services as rows, opens one service's numbers and checks that the numbers
     * page opens the search.
     */
    @Test
    public void thePublicServicePhonesPageListsTheStandInsServicesAndOpensOnesNumbers() throws Exception {
        Directory.Account me = ShadowStandInBackend.server().directory.addAccount("13800015121", EncryptUtils.encrypt("secret"), "Me");
        // Three services are added with two sharing one service name, so the page is expected to
        // show two rows.
        ShadowStandInBackend.server().publicServices.addService("City Bank", "Lost card", "95501");
        ShadowStandInBackend.server().publicServices.addService("City Bank", "Loans", "95502");
        ShadowStandInBackend.server().publicServices.addService("Taxi", "Booking", "96106");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, ContactsScreensTest.logIn(me, "13800015121")).setup().get();
        UserTaps.tap(main.findViewById(com.belrebex.hbcy.R.id.tab_contacts));
        waitFor(() -> main.findViewById(com.belrebex.hbcy.R.id.vhl_viewpager) != null);
        android.support.v4.view.ViewPager pages = main.findViewById(com.belrebex.hbcy.R.id.vhl_viewpager);
        // The public services page is the pager's last page.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        // A one-element array lets the lambda below store the found list, since a lambda can only
        // capture effectively final locals.
        ListView[] list = new ListView[1];
        // findList matches only a shown list whose adapter is a ServiceAdapter2, so the poll waits
        // until the page is displayed and both rows are loaded.
        waitFor(() -> (list[0] = findList(pages)) != null && list[0].getAdapter().getCount() == 2);
        // One row a service; a tap opens its numbers.
        assertEquals(2, list[0].getAdapter().getCount());
        // Row order is not assumed: position 0 is used when its ServiceVO.service is the shared
        // name, otherwise position 1; if the shared service sits at position 1, child 1 is
        // clicked.
        int bank = "City Bank".equals(((ServiceVO) list[0].getAdapter().getItem(0)).service) ? 0 : 1;
        list[0].performItemClick(list[0].getChildAt(bank), bank, bank);
        // The started intent carries the service name under "name" and its numbers as a
        // serializable list of ServiceVO under "data".
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("City Bank", opened.getStringExtra("name"));
        List<String> phones = new ArrayList<>();
        for (ServiceVO number : (List<ServiceVO>) opened.getSerializableExtra("data")) {
            phones.add(number.subService + " " + number.phone);
        }
        // Both numbers of the service come back in the order they were added.
        assertEquals(Arrays.asList("Lost card 95501", "Loans 95502"), phones);
        // The numbers' page searches the public services.
        SubServiceActivity numbers = Robolectric.buildActivity(SubServiceActivity.class, opened).setup().get();
        // img_search starts SearchActivity; only its class and its "type" extra of 4 are checked.
        UserTaps.tap(numbers, com.belrebex.hbcy.R.id.img_search);
        Intent search = shadowOf(numbers).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(4, search.getIntExtra("type", 0));
    }

    /**
     * Backs up the phone book to the cloud address book, deletes one contact from the cloud, and
     * saves that contact back to a phone book that no longer has it.
     */
    @Test
    public void theCloudAddressBookBacksUpThePhoneBookDeletesOneAndSavesOneBackToThePhone() throws Exception {
        Directory.Account me = ShadowStandInBackend.server().directory.addAccount("13800015131", EncryptUtils.encrypt("secret"), "Me");
        ContactsScreensTest.logIn(me, "13800015131");
        // The phone book (name, sort key, contact id, number, has a number), and what is written into it.
        List<Object[]> phoneBook = new CopyOnWriteArrayList<>(Arrays.asList(new Object[]{"Ann", "A", 1L, "13900015132", 1},
                new Object[]{"Bob", "B", 2L, "13900015133", 1}));
        // Copy-on-write lists let the test remove from phoneBook while a query may be iterating
        // it, and let inserts append from any thread.
        List<Object> written = new CopyOnWriteArrayList<>();
        // Registering a DeviceProvider under the contacts authority routes the app's phone-book
        // queries and inserts to the two lists above.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new DeviceProvider() {
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
                // A null projection falls back to a single DATA1 column; otherwise the caller's
                // columns are used. MatrixCursor.addRow throws when a row's value count differs
                // from the column count, so the five-value phone rows only fit a five-column
                // projection.
                MatrixCursor rows = new MatrixCursor(projection != null ? projection : new String[]{ContactsContract.Data.DATA1});
                // Only phone-data queries get rows; any other URI gets an empty cursor with the
                // requested columns.
                if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) {
                    for (Object[] row : phoneBook) rows.addRow(row);
                }
                return rows;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                // Every value of every insert goes into written, whatever its column, so the final
                // check sees the name and number without caring which insert or key carried them.
                for (String key : values.keySet()) written.add(values.get(key));
                // The returned URI ends with the count of values recorded so far.
                return ContentUris.withAppendedId(uri, written.size());
            }
        });
        // Both permissions are granted before the book opens, so its reads and writes are not
        // refused.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CloudAddressBookActivity.start(caller);
        CloudAddressBookActivity book = Robolectric.buildActivity(CloudAddressBookActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        ListView list = book.findViewById(com.belrebex.hbcy.R.id.contacts_listview);

        // Nothing is backed up yet: the empty book backs up the phone book.
        View empty = book.findViewById(com.belrebex.base.R.id.emptyview);
        // The empty view is shown once the cloud list has loaded with nothing in it.
        waitFor(empty::isShown);
        // The empty view's Button starts the backup, and a confirm dialog follows.
        UserTaps.tap(ContactsScreensTest.find(empty, Button.class));
        UserTaps.tap(ShadowDialog.getLatestDialog().findViewById(com.belrebex.base.R.id.dialog_confirm));
        // After the backup, both phone-book entries appear in the cloud list.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("Ann", "Bob"), cloudNames(list));

        // edit lets rows be selected; delete and save act on the selected rows.
        UserTaps.tap(book, com.belrebex.hbcy.R.id.edit);
        // The contact's position is looked up rather than assumed.
        int bob = cloudNames(list).indexOf("Bob");
        UserTaps.tapRow(list, list.getChildAt(bob));
        UserTaps.tap(book, com.belrebex.hbcy.R.id.delete);
        UserTaps.tap(ShadowDialog.getLatestDialog().findViewById(com.belrebex.base.R.id.dialog_confirm));
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(Arrays.asList("Ann"), cloudNames(list));
        // The stand-in keeps only Ann: the book's next fetch (after the device's copy) brings her alone.
        List<List<String>> fetched = new ArrayList<>();
        // Subscribes to the repository directly, apart from the screen, to see what it emits.
        DataRegistry.getInstance().getContactsSyncRepository().getContacts().subscribe(contacts -> {
            List<String> names = new ArrayList<>();
            for (CloudContactVo contact : (List<CloudContactVo>) contacts) {
                names.add(contact.username);
            }
            fetched.add(names);
        });
        // The subscription emits twice; only the second, fetched list is checked.
        waitFor(() -> fetched.size() == 2);
        assertEquals(Arrays.asList("Ann"), fetched.get(1));

        // The phone lost Ann: saving her from the book writes her back.
        phoneBook.remove(0);
        UserTaps.tap(book, com.belrebex.hbcy.R.id.edit);
        // After the deletion she is the only cloud row, at child 0.
        UserTaps.tapRow(list, list.getChildAt(0));
        UserTaps.tap(book, com.belrebex.base.R.id.save);
        // The save-success toast marks the end of the save, so written is read only after it.
        waitFor(() -> book.getString(com.belrebex.hbcy.R.string.save_success).equals(ShadowToast.getTextOfLatestToast()));
        // containsAll ignores order and any other recorded values.
        assertTrue(written.containsAll(Arrays.asList("Ann", "13900015132")));
    }

    /**
     * A plain member applies to administer the organisation and gives a reason in the dialog.
     */
    @Test
    public void aMemberAppliesToAdministerTheOrganisationWithAReason() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account me = directory.addAccount("13800015141", EncryptUtils.encrypt("secret"), "Me");
        // Another account owns the organisation; me joins below as a plain member.
        Directory.Org company = directory.addOrg("Apply Co", 0, directory.addAccount("13800015142", "x", "Boss"));
        directory.addMember(company, me);
        Robolectric.buildActivity(MainActivity.class, ContactsScreensTest.logIn(me, "13800015141")).setup();
        // Waits until my own membership in the organisation is synced locally.
        waitFor(() -> !CoreManager.getInstance().getContactManager().getUsersByUid(company.orgId, Long.valueOf(me.uid)).isEmpty());
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ApplyAdminActivity.launchFrom(caller, company.orgId, 0);
        ApplyAdminActivity screen = Robolectric.buildActivity(ApplyAdminActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // btn_apply opens the reason dialog, read back as the latest dialog.
        UserTaps.tap(screen, com.belrebex.hbcy.R.id.btn_apply);
        android.app.Dialog reason = ShadowDialog.getLatestDialog();
        ((TextView) reason.findViewById(com.belrebex.hbcy.R.id.editText)).setText("I keep the books");
        UserTaps.tap(reason.findViewById(com.belrebex.base.R.id.dialog_confirm));
        // The application reaches the server's adminApplications list asynchronously.
        waitFor(() -> !ShadowStandInBackend.server().adminApplications.applications.isEmpty());

        OrgAdminApplyCenterService.Application kept = ShadowStandInBackend.server().adminApplications.applications.get(0);
        // For a self-application both the applicant and the subject are me; the three fields are
        // compared in one assertion.
        assertEquals(Arrays.asList(me.uid, me.uid, "I keep the books"), Arrays.asList(kept.by, kept.forUid, kept.reason));
        assertEquals(company.orgId, kept.orgId);
        // The screen takes the applying as done: its button stays off for the day.
        waitFor(() -> !screen.findViewById(com.belrebex.hbcy.R.id.btn_apply).isEnabled());
        assertEquals(false, screen.findViewById(com.belrebex.hbcy.R.id.btn_apply).isEnabled());
    }

    /**
     * A member opens the apply screen from the contact-the-admin screen and recommends a colleague
     * as administrator.
     */
    @Test
    public void aMemberRecommendsAColleagueAsTheOrganisationsAdmin() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account me = directory.addAccount("13800015143", EncryptUtils.encrypt("secret"), "Me");
        Directory.Org company = directory.addOrg("Recommend Co", 0, directory.addAccount("13800015144", "x", "Boss"));
        directory.addMember(company, me);
        // Only a colleague who has logged in can be recommended.
        Directory.Account zhou = directory.addAccount("13800015145", "x", "Zhou");
        // Set before addMember, so the colleague counts as having logged in once he is in the
        // organisation.
        zhou.hasLogin = true;
        directory.addMember(company, zhou);
        Robolectric.buildActivity(MainActivity.class, ContactsScreensTest.logIn(me, "13800015143")).setup();
        // Three users: the owner, me and the colleague.
        waitFor(() -> CoreManager.getInstance().getContactManager().getUsersByOrgId(company.orgId).size() == 3);
        // The contact-the-admin screen, with the administrator's card shown, opens it from its button.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ContactAdminActivity.start(caller, company.orgId, null, 0);
        ContactAdminActivity contact = Robolectric.buildActivity(ContactAdminActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        ViewPager cards = contact.findViewById(com.belrebex.hbcy.R.id.viewpager);
        // The cards' adapter being set means the screen has loaded the administrator before
        // recommend is tapped.
        waitFor(() -> cards.getAdapter() != null);
        UserTaps.tap(contact, com.belrebex.hbcy.R.id.bt_recommend);
        Intent apply = shadowOf(contact).getNextStartedActivity();
        // Only the class is checked before the apply screen is built from the same intent.
        assertEquals(ApplyAdminActivity.class.getName(), apply.getComponent().getClassName());
        ApplyAdminActivity screen = Robolectric.buildActivity(ApplyAdminActivity.class, apply).setup().get();
        // btn_recommend starts the person picker for a result.
        UserTaps.tap(screen, com.belrebex.hbcy.R.id.btn_recommend);

        // The picker opens for a result; tapping Zhou asks for the reason, which is sent.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        SelectPersonActivity picker = Robolectric.buildActivity(SelectPersonActivity.class, pick).setup().get();
        android.widget.ListView list = picker.findViewById(com.belrebex.hbcy.R.id.listview);
        // One-element array for the lambda to write into; -1 means not found yet.
        int[] row = {-1};
        waitFor(() -> {
            // The adapter may still be null while polling. Each pass scans all rows and keeps the
            // last matching position.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                Object item = list.getAdapter().getItem(i);
                if (item instanceof UserVo && "Zhou".equals(((UserVo) item).name)) row[0] = i;
            }
            return row[0] >= 0;
        });
        // The position is passed as both position and id.
        list.performItemClick(list.getChildAt(row[0]), row[0], row[0]);
        android.app.Dialog reason = ShadowDialog.getLatestDialog();
        ((TextView) reason.findViewById(com.belrebex.didi.R.id.editText)).setText("Keeps us organised");
        UserTaps.tap(reason.findViewById(com.belrebex.base.R.id.dialog_confirm));
        // The picker finishes once the reason has been sent.
        waitFor(picker::isFinishing);
        OrgAdminApplyCenterService.Application kept = null;
        // Keeps the application for this organisation, the last one if several match; with none,
        // kept stays null and the assertion below throws.
        for (OrgAdminApplyCenterService.Application application : ShadowStandInBackend.server().adminApplications.applications) {
            if (application.orgId == company.orgId) kept = application;
        }
        // The recommender is me and the subject is the colleague.
        assertEquals(Arrays.asList(me.uid, zhou.uid, "Keeps us organised"), Arrays.asList(kept.by, kept.forUid, kept.reason));

        // Handed back, the screen takes the recommending as done for the day.
        shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The result is handed back by hand first, after which the recommend button is disabled.
        assertEquals(false, screen.findViewById(com.belrebex.hbcy.R.id.btn_recommend).isEnabled());
    }

    /**
     * Recommends a person to join the organisation, with the person taken from the phone-book
     * picker and the department from the department picker.
     */
    @Test
    public void aMemberRecommendsSomeoneToJoinTheOrganisation() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account me = directory.addAccount("13800015151", EncryptUtils.encrypt("secret"), "Me");
        Directory.Org company = directory.addOrg("Invite Co", 0, me);
        Directory.Dept sales = directory.addDept(company, "Sales", 0);
        Robolectric.buildActivity(MainActivity.class, ContactsScreensTest.logIn(me, "13800015151")).setup();
        // A non-null branch means the department has been synced locally.
        waitFor(() -> CoreManager.getInstance().getContactManager().getBranch(company.orgId, sales.id) != null);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        InvitingPeopleActivity.start(caller, company.orgId, 0L, "Invite Co");
        InvitingPeopleActivity form = Robolectric.buildActivity(InvitingPeopleActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        UserTaps.type(form.findViewById(com.belrebex.hbcy.R.id.name_et), "Lin");
        // Ten digits, one short of the eleven-digit numbers used elsewhere.
        UserTaps.type(form.findViewById(com.belrebex.hbcy.R.id.phone_et), "1390001515");
        // Submitting with this number must send nothing, as checked next.
        UserTaps.tap(form, com.belrebex.hbcy.R.id.submit_btn);
        // Ten digits are no mobile number: nothing goes out.
        assertTrue(ShadowStandInBackend.server().joinRecommendations.recommendations.isEmpty());
        // The person comes from the phone book's picker, the department from the department picker.
        UserTaps.tap(form, com.belrebex.hbcy.R.id.select_phone_layout);
        // The picker intent is only checked, not built; the test makes up its result.
        Intent pickPerson = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(SelectPersonActivity.class.getName(), pickPerson.getComponent().getClassName());
        // The picked person is built by hand with a mobile number, and IntentWrapper puts it in
        // the result as a list under "userList".
        UserVo picked = new UserVo(0L, "Lin Yi");
        picked.mobile = "13900015152";
        Intent person = new Intent();
        IntentWrapper.putExtra(person, "userList", new ArrayList<>(Arrays.asList(picked)));
        // RESULT_OK with that intent fills the form's person.
        shadowOf(form).receiveResult(pickPerson, Activity.RESULT_OK, person);
        UserTaps.tap(form, com.belrebex.hbcy.R.id.select_dept_layout);
        Intent pickDept = shadowOf(form).getNextStartedActivityForResult().intent;
        // The department picker is built for real from its intent.
        SelectDepartActivity departments = Robolectric.buildActivity(SelectDepartActivity.class, pickDept).setup().get();
        ListView rows = ContactsScreensTest.find(departments.getWindow().getDecorView(), ListView.class);
        waitFor(() -> rows.getAdapter().getCount() > 0);
        // The first row is the organisation's only department.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        // The department picker's own result is forwarded by hand.
        shadowOf(form).receiveResult(pickDept, shadowOf(departments).getResultCode(), shadowOf(departments).getResultIntent());
        assertEquals("Sales", ((TextView) form.findViewById(com.belrebex.hbcy.R.id.select_dept_tv)).getText().toString());
        // The second submit uses the picked person's number, not the typed one, and goes through,
        // finishing the form.
        UserTaps.tap(form, com.belrebex.hbcy.R.id.submit_btn);
        waitFor(form::isFinishing);

        OrgJoinApplyService.Recommendation kept = ShadowStandInBackend.server().joinRecommendations.recommendations.get(0);
        assertEquals(company.orgId, kept.orgId);
        // Name and mobile come from the picked person, the recommender's uid and name from me, the
        // recommender's department name equals the organisation name passed to start, and the
        // department id and name come from the picker.
        assertEquals(Arrays.asList("Lin Yi", "13900015152", me.uid, "Me", "Invite Co", sales.id, "Sales"), Arrays.asList(kept.info.getName(),
                kept.info.getMobile(), kept.info.getRecommendUid(), kept.info.getRecommendName(), kept.info.getRecommendDeptName(),
                kept.info.getDeptId(), kept.info.getDeptName()));
    }

    /**
     * Casts every adapter item to CloudContactVo, so an adapter holding anything else throws
     * ClassCastException.
     */
    private static List<String> cloudNames(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((CloudContactVo) list.getAdapter().getItem(i)).username);
        }
        return names;
    }

    /**
     * Depth-first search returning the first match in child order. isShown skips lists on pager
     * pages that are not displayed, and the adapter check skips other lists.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView && view.isShown() && ((ListView) view).getAdapter() instanceof ServiceAdapter2) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }


    /**
     * Sorts in place and returns the same list; callers pass a fresh list from names.
     */
    private static List<String> sorted(List<String> names) {
        java.util.Collections.sort(names);
        return names;
    }

    /** The names of the rows that the list shows ticked. */
    private static List<String> ticked(ListView list) {
        // Idles the main looper so pending filtering and layout run before the rows are read. Only
        // laid-out child rows are read, and each child is cast to Checkable and TextView.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((android.widget.Checkable) list.getChildAt(i)).isChecked()) names.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return names;
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        // A null list or adapter gives an empty list, so this can be polled before the views
        // exist.
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // A non-UserVo item is named by String.valueOf.
            names.add(item instanceof UserVo ? ((UserVo) item).name : String.valueOf(item));
        }
        return names;
    }
}
