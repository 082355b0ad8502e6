package com.belrebex.qoffice.biz.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.base.core.util.DataCallback;
import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.qoffice.ShadowStandInBackend;
import com.belrebex.qoffice.UserTaps;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.friends.data.FriendSource;
import com.belrebex.qoffice.biz.friends.model.FriendVo;
import com.belrebex.qoffice.biz.friends.model.SimpleUser;
import com.belrebex.qoffice.biz.login.LoginActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.Directory;

/**
 * Friends as two logged-in users make them: one sends a request, the other accepts it; each one's
 * 好友 page lists the other, and a long press there removes a friend.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final java.util.Set<String> loggedInBefore = new java.util.HashSet<>();

    @After
    public void logOut() {
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout(data -> { });
        }
    }

    /** The login screen remembers the accounts (and passwords) that logged in here: forgotten. */
    @After
    public void forgetAccounts() {
        com.belrebex.component.helpers.storage.KeyValueStore.getInstance().edit().remove("rememberedAccountInfo").commit();
        com.belrebex.base.core.util.PreferenceHelper.getCacheHelper().putString2("lastestLoginAccount", "");
    }

    @Test
    public void aFriendRequestSentByOneIsAcceptedByTheOtherAndBothAreFriendsAndAnotherIsDeclined() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account anna = directory.addAccount("13800002201", EncryptUtils.encrypt("secret"), "Anna");
        Directory.Account bo = directory.addAccount("13800002202", EncryptUtils.encrypt("secret"), "Bo");

        Directory.Account cai = directory.addAccount("13800002203", EncryptUtils.encrypt("secret"), "Cai");

        logIn(cai);
        sendRequest(bo, "Hi, it is Cai");
        logOut();
        logIn(anna);
        sendRequest(bo, "Hi, it is Anna");
        logOut();

        // Bo logs in after both requests: his 消息 tab lists 新的朋友 with the newest request and the count of both.
        logIn(bo);
        MainActivity his = Robolectric.buildActivity(MainActivity.class).setup().get();
        String newFriends = app.getString(com.belrebex.base.R.string.my_new_friend);
        ListView chats = his.findViewById(android.R.id.list);
        waitFor(() -> shownRow(chats, newFriends) != null);
        View requestsRow = shownRow(chats, newFriends);
        assertEquals("Anna 请求添加你为好友", ((TextView) requestsRow.findViewById(com.belrebex.hbcy.R.id.conversation_content)).getText().toString());
        assertEquals("2", ((TextView) requestsRow.findViewById(com.belrebex.hbcy.R.id.conversation_unread)).getText().toString());
        // 通讯录's 好友 tab wears the share icon, and its page's header shows both requesters.
        View header = requestHeader(his);
        assertEquals(1, iconsOn(friendsTab(his)));
        assertTrue(header.findViewById(com.belrebex.base.R.id.header_layout).isShown());
        assertEquals("2", ((TextView) header.findViewById(com.belrebex.hbcy.R.id.friend_dot)).getText().toString());
        assertEquals(1, ((ViewGroup) header.findViewById(com.belrebex.hbcy.R.id.box_layout)).getChildCount());

        // The 新的朋友 row opens his requests, fetched from the server.
        UserTaps.tap(his, com.belrebex.hbcy.R.id.tab_message);
        UserTaps.tapRow(chats, shownRow(chats, newFriends));
        Intent opened = shadowOf(his).getNextStartedActivity();
        assertEquals(NewFriendsActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<NewFriendsActivity> page = Robolectric.buildActivity(NewFriendsActivity.class, opened).setup();
        NewFriendsActivity requests = page.get();
        RecyclerView list = requests.findViewById(com.belrebex.hbcy.R.id.new_friends_list);
        waitFor(() -> list.getChildCount() == 2);
        // He declines Cai's with a long press: its row is gone.
        View caiRow = row(list, "Cai");
        caiRow.findViewById(com.belrebex.base.R.id.item).performLongClick();
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("Anna", ((TextView) list.getChildAt(0).findViewById(com.belrebex.hbcy.R.id.tv_name)).getText().toString());
        assertEquals("Hi, it is Anna", ((TextView) list.getChildAt(0).findViewById(com.belrebex.hbcy.R.id.tv_source)).getText().toString());
        UserTaps.tap(list.getChildAt(0).findViewById(com.belrebex.hbcy.R.id.btn_status));
        // The page shows the request as accepted.
        waitFor(() -> "已添加".equals(status(list, "Anna").getText().toString()));
        assertEquals("已添加", status(list, "Anna").getText().toString());
        assertFalse(status(list, "Anna").isEnabled());
        assertNotNull(DataRegistry.getInstance().getFriendsRepository().getFriendByUid(anna.uid));
        // He leaves the page: the row's count, the tab's icon and the header's request form are gone.
        requests.onBackPressed();
        page.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, shownRow(chats, newFriends).findViewById(com.belrebex.hbcy.R.id.conversation_unread).getVisibility());
        header = requestHeader(his);
        assertEquals(0, iconsOn(friendsTab(his)));
        assertFalse(header.findViewById(com.belrebex.base.R.id.header_layout).isShown());
        assertTrue(header.findViewById(com.belrebex.hbcy.R.id.empty_layout).isShown());
        // His contacts tab's 好友 page: the new-friends row opens the requests, Anna's row her detail.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView friends = friendsPage(main, "Anna");
        UserTaps.tapRow(friends, friends.getChildAt(0));
        assertEquals(NewFriendsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        UserTaps.tapRow(friends, shownRow(friends, "Anna"));
        assertEquals(anna.uid, shadowOf(main).getNextStartedActivity().getStringExtra("UID"));
        logOut();

        // Anna's friends, brought down at her login, hold Bo; a long press removes him.
        logIn(anna);
        MainActivity hers = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView herFriends = friendsPage(hers, "Bo");
        UserTaps.longPress(shownRow(herFriends, "Bo"));
        ListView menu = ShadowDialog.getLatestDialog().findViewById(com.belrebex.base.R.id.dialog_list);
        UserTaps.tapRow(menu, shownRow(menu, app.getString(com.belrebex.base.R.string.my_friend_del)));
        UserTaps.tap(ShadowDialog.getLatestDialog().findViewById(com.belrebex.base.R.id.dialog_confirm));
        waitFor(() -> shownRow(herFriends, "Bo") == null);
        assertNull(shownRow(herFriends, "Bo"));
    }

    /** The 好友 tab's title on the contacts tab, with or without its icon. */
    private static TextView friendsTab(MainActivity main) {
        UserTaps.tap(main, com.belrebex.hbcy.R.id.tab_contacts);
        String label = main.getString(com.belrebex.hbcy.R.string.contacts_tab_friend);
        TextView tab = shown(main.findViewById(com.belrebex.base.R.id.tab_layout), label);
        return tab != null ? tab : shown(main.findViewById(com.belrebex.base.R.id.tab_layout), label + " ");
    }

    /** The pictures that a title carries. */
    private static int iconsOn(TextView title) {
        return title.getText() instanceof android.text.Spanned
                ? ((android.text.Spanned) title.getText()).getSpans(0, title.length(), android.text.style.ImageSpan.class).length : 0;
    }

    /** The header of the 好友 page, reached by the tab's title, once the pager has come to rest on it. */
    private static View requestHeader(MainActivity main) throws Exception {
        ListView list = pageAtRest(main, friendsTab(main), 2);
        waitFor(() -> list.getChildCount() > 0);
        return list.getChildAt(0);
    }

    /** The contacts tab's 好友 page, once it lists the friend. */
    private static ListView friendsPage(MainActivity main, String friend) throws Exception {
        return contactsPage(main, com.belrebex.hbcy.R.string.contacts_tab_friend, 2, friend);
    }

    /** The contacts tab's page, reached by its label, once the pager has come to rest on it and it lists the row. */
    static ListView contactsPage(MainActivity main, int label, int page, String row) throws Exception {
        UserTaps.tap(main, com.belrebex.hbcy.R.id.tab_contacts);
        ListView list = pageAtRest(main, shown(main.findViewById(com.belrebex.base.R.id.tab_layout), main.getString(label)), page);
        waitFor(() -> shownRow(list, row) != null);
        assertNotNull(row + " is not on the page", shownRow(list, row));
        return list;
    }

    /** The list of the contacts tab's page whose title is tapped, once the pager has come to rest on it. */
    private static ListView pageAtRest(MainActivity main, TextView title, int page) throws Exception {
        UserTaps.tap((View) title.getParent());
        ViewPager pages = main.findViewById(com.belrebex.didi.R.id.vhl_viewpager);
        // The host draws no frames: the pager's scroll is stepped as each frame would step it.
        waitFor(() -> {
            pages.computeScroll();
            return pages.getScrollX() == page * pages.getWidth() && shownWithId(pages, com.belrebex.hbcy.R.id.contacts_listview) != null;
        });
        return (ListView) shownWithId(pages, com.belrebex.hbcy.R.id.contacts_listview);
    }

    /** The shown row of the list (past its header) that says these words, or null. */
    static View shownRow(ListView list, String name) {
        for (int i = Math.max(0, list.getHeaderViewsCount() - list.getFirstVisiblePosition()); i < list.getChildCount(); i++) {
            if (shown(list.getChildAt(i), name) != null) return list.getChildAt(i);
        }
        return null;
    }

    /** The shown text view under view that says text, or null. */
    private static TextView shown(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static View shownWithId(View view, int id) {
        if (view.getId() == id && view.isShown()) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shownWithId(((ViewGroup) view).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    /** The logged-in user finds the account by its mobile, as the search screen does, and sends a request. */
    private void sendRequest(Directory.Account to, String text) throws Exception {
        List<SimpleUser> found = new ArrayList<>();
        DataRegistry.getInstance().getFriendsRepository().searchUser(to.mobile, received(found));
        waitFor(() -> !found.isEmpty());
        assertEquals(to.uid + " " + to.name, found.get(0).getUid() + " " + found.get(0).getName());
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        VerificationActivity.start(caller, found.get(0).getUid(), to.mobile, FriendSource.SOURCE_NET, "");
        VerificationActivity verification = Robolectric.buildActivity(VerificationActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        ((EditText) verification.findViewById(com.belrebex.hbcy.R.id.et_verification)).setText(text);
        UserTaps.tap(verification.findViewById(com.belrebex.hbcy.R.id.btn_send_request));
        waitFor(verification::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(verification).getResultCode());
    }

    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(((TextView) list.getChildAt(i).findViewById(com.belrebex.hbcy.R.id.tv_name)).getText().toString())) return list.getChildAt(i);
        }
        throw new AssertionError(name + " is not listed");
    }

    private static TextView status(RecyclerView list, String name) {
        return row(list, name).findViewById(com.belrebex.hbcy.R.id.btn_status);
    }

    private static <T> DataCallback<T> received(List<? super T> into) {
        return new DataCallback<T>() {
            @Override
            public void onDataReceived(T data) {
                into.add(data);
            }
        };
    }

    /** Logs the account in through the login screen (password "secret"), as a user would. */
    private void logIn(Directory.Account account) throws Exception {
        File db = app.getDatabasePath(account.uid + ".db");
        db.getParentFile().mkdirs();
        db.createNewFile();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(com.belrebex.hbcy.R.id.tvPhone)).setText(account.mobile);
        TextView password = login.findViewById(com.belrebex.hbcy.R.id.tvPasswd);
        // An account that logged in before has its password filled in by the screen.
        if (loggedInBefore.add(account.mobile)) {
            password.setText("secret");
        }
        UserTaps.tap(login.findViewById(com.belrebex.hbcy.R.id.ib_submit));
        waitFor(() -> shadowOf(app).getNextStartedActivity() != null);
        assertTrue(AccountManager.getInstance().isLoggedIn());
    }

    /** Runs the main looper until done holds, at most 10 s. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }
}
