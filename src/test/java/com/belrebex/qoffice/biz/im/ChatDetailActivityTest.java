/*
 * Robolectric tests that drive the chat screens through their real activities. Each test logs an
 * account in through the login screen against the backend served by ShadowStandInBackend, then
 * seeds messages or conversations into the app's stores. It opens a screen by taking the intent
 * the app started and building that activity, then taps, waits and checks both the views and the
 * greenDAO rows. waitFor is the shared clock: it advances the paused main looper and real time
 * together, so posted UI work and background writes both progress. The view-tree helpers search
 * depth first for a text, an editable field or a long-pressable message view.
 */
package com.belrebex.qoffice.biz.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.belrebex.base.core.widget.refreshlist.PullToRefreshListView;
import com.belrebex.base.core.db.generator.GroupMessageDao;
import com.belrebex.base.core.db.generator.SingleMessageDao;
import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.core.eventbus.EventReceiveMessage;
import com.belrebex.core.services.CoreManager;
import com.belrebex.qoffice.UserTaps;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.ShadowStandInBackend;
import com.belrebex.qoffice.biz.im.adapter.ChatMessageAdapter;
import com.belrebex.qoffice.biz.im.data.MessageCache;
import com.belrebex.qoffice.biz.im.data.impl.ChatConversation;
import com.belrebex.qoffice.biz.im.data.impl.ConversationDataImpl;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.im.model.TextMessageVo;
import com.belrebex.qoffice.biz.im.viewholder.ReceiveUnknownViewHolder;
import com.belrebex.qoffice.biz.im.viewholder.SendTextHolder;
import com.belrebex.qoffice.biz.login.LoginActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.protocol.friendcenter.FriendCenterClient;
import com.belrebex.protocol.msgcenter.SingleChatClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

import stubs.server.Directory;

/** The chat screen as a user reaches it: logged in, a conversation opened, a text typed and sent. */
@RunWith(RobolectricTestRunner.class)
public class ChatDetailActivityTest {

    /**
     * The Robolectric application. shadowOf(app).getNextStartedActivity() takes intents off its
     * queue one at a time, so each started screen is read exactly once, in the order it was
     * started.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The app outlives a test: the clicks' debounce is released, as the app's looper would, and a
     * logged-in account logs out.
     */
    @After
    public void logOut() {
        // Idling first runs whatever the test left posted on the main looper before the account is
        // torn down.
        shadowOf(Looper.getMainLooper()).idle();
        // The logout is skipped when no account is logged in, and its callback is ignored. The
        // next test still finds the AccountManager singleton logged out either way.
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout(data -> { });
        }
    }

    @Test
    public void openingAConversationShowsItsMessagesAndSendingStoresTheText() throws Exception {
        // Each test registers its own phone number, so the account this login creates is not one
        // another test added.
        LoginActivity from = logIn("13800000101");
        // The seeded text belongs to conversation 42 and has sender 42, so it shows as received
        // from the other party rather than sent by the user.
        TextMessageVo earlier = new TextMessageVo();
        earlier.messageId = 8001;
        earlier.cid = "42";
        earlier.type = 1;
        earlier.sendId = "42";
        earlier.sendTime = 1700000000000L;
        earlier.content = "earlier words";
        MessageCache store = CoreManager.getInstance().getMessageStore();
        // The save is awaited through getMessage before the chat opens, so the chat's first load
        // already finds message 8001.
        store.saveMessage(earlier);
        waitFor(() -> store.getMessage(8001) != null);

        // openConversation only starts an intent. The activity is built from the intent pulled off
        // the app's queue, after its target class is checked.
        ChatDetailActivity.openConversation(from, "42", 1);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatDetailActivity.class.getName(), open.getComponent().getClassName());
        ChatDetailActivity chat = Robolectric.buildActivity(ChatDetailActivity.class, open).setup().get();
        // The chat list is the ListView inside the pull-to-refresh wrapper. rowWith needs that
        // inner list because the adapter sits on it.
        ListView list = ((PullToRefreshListView) chat.findViewById(R.id.chat_list)).getRefreshableView();
        // The wait covers both the adapter being set and the seeded row appearing. rowWith returns
        // -1 while the adapter is still null.
        waitFor(() -> list.getAdapter() != null && rowWith(list, "earlier words") >= 0);
        assertTrue(rowWith(list, "earlier words") >= 0);

        // findEdit takes the first shown EditText, depth first, in the chat's window.
        EditText input = findEdit(chat.getWindow().getDecorView());
        assertNotNull(input);
        input.setText("new words");
        // The send tap must add a row with the typed words and leave the field empty, which the
        // two asserts below check.
        UserTaps.tap(chat, R.id.chat_input_send);
        waitFor(() -> rowWith(list, "new words") >= 0);
        assertTrue(rowWith(list, "new words") >= 0);
        assertEquals("", input.getText().toString());
        SingleMessageDao rows = CoreManager.getInstance().getDaoSession().getSingleMessageDao();
        // The sent text is looked up in the one-to-one table by conversation and content, because
        // its generated id is not known to the test.
        waitFor(() -> !rows.queryBuilder().where(SingleMessageDao.Properties.Cid.eq("42"),
                SingleMessageDao.Properties.Content.eq("new words")).list().isEmpty());
        // Exactly one matching row means the send stored the message once, not once per step.
        assertEquals(1, rows.queryBuilder().where(SingleMessageDao.Properties.Cid.eq("42"),
                SingleMessageDao.Properties.Content.eq("new words")).list().size());
        // The stand-in knows no user 42: the send comes back refused and the row is marked failed.
        MessageVo sent = (MessageVo) list.getAdapter().getItem(rowWith(list, "new words"));
        // The row's item is fetched once and its status polled afterwards. The check passes only
        // if the adapter holds the same MessageVo object that the send result updates.
        waitFor(() -> sent.status == 2);
        assertEquals(2, sent.status);
    }

    // The chat's title bar opens the details of a one-to-one chat, whose clear button marks the
    // chat's stored messages deleted and says so.
    @Test
    public void clearingASingleChatFromItsDetailsDeletesItsMessages() throws Exception {
        LoginActivity from = logIn("13800000105");
        // text() puts every message in conversation 8, so the cid is reset to 45. Sender 45 makes
        // it a received message.
        MessageVo old = text(8101, "45", "to be cleared");
        old.cid = "45";
        CoreManager.getInstance().getMessageStore().saveMessage(old);
        SingleMessageDao rows = CoreManager.getInstance().getDaoSession().getSingleMessageDao();
        // load looks the row up by the message id 8101, which is the key the store writes it
        // under.
        waitFor(() -> rows.load(8101L) != null);

        ChatDetailActivity.openConversation(from, "45", 1);
        ChatDetailActivity chat = Robolectric.buildActivity(ChatDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The title bar's right button opens the details screen. For conversation type 1 that is
        // SingleChatDetailActivity, as asserted.
        UserTaps.tap(chat, R.id.chat_detail_right);
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(SingleChatDetailActivity.class.getName(), details.getComponent().getClassName());
        SingleChatDetailActivity detail = Robolectric.buildActivity(SingleChatDetailActivity.class, details).setup().get();
        UserTaps.tap(detail.findViewById(R.id.chat_detail_clear));
        // The wait needs both the toast and the flag in the table. A count query reads the table,
        // while load could return the DAO's cached entity.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                && rows.queryBuilder().where(SingleMessageDao.Properties.Mid.eq(8101L), SingleMessageDao.Properties.IsDelete.eq(true)).count() == 1);
        assertEquals(app.getString(R.string.chat_detail_cleared), ShadowToast.getTextOfLatestToast());
        // detachAll empties the DAO's identity scope, so the following load builds a fresh entity
        // from the stored row instead of returning the one loaded while waiting.
        rows.detachAll();
        assertTrue(rows.load(8101L).getIsDelete());
    }

    // A group chat's details clear the group's stored messages, which live apart from the
    // one-to-one messages.
    @Test
    public void clearingAGroupChatFromItsDetailsDeletesItsMessages() throws Exception {
        LoginActivity from = logIn("13800000106");
        ((ConversationDataImpl) DataRegistry.getInstance().getImRepository())
                .saveConversations(Arrays.asList(new ChatConversation("46", 2)));
        // The message is moved to group 46 and saved through the group store, whose rows go to
        // GroupMessageDao. The one-to-one table is not touched.
        MessageVo old = text(8201, "45", "to be cleared");
        old.cid = "46";
        CoreManager.getInstance().getGroupMessageStore().saveMessage(old);
        GroupMessageDao rows = CoreManager.getInstance().getDaoSession().getGroupMessageDao();
        waitFor(() -> rows.load(8201L) != null);

        // The group details are started directly with the group id, without going through the chat
        // screen.
        GroupChatDetailActivity.start(from, "46");
        GroupChatDetailActivity detail = Robolectric.buildActivity(GroupChatDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        UserTaps.tap(detail.findViewById(R.id.chat_detail_clear));
        // The stored row, not the cached entity that the app marks before it writes it.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                && rows.queryBuilder().where(GroupMessageDao.Properties.Mid.eq(8201L), GroupMessageDao.Properties.IsDelete.eq(true)).count() == 1);
        assertEquals(app.getString(R.string.chat_detail_cleared), ShadowToast.getTextOfLatestToast());
        // As in the one-to-one case, detachAll forces the load to read the flag from the database.
        rows.detachAll();
        assertTrue(rows.load(8201L).getIsDelete());
    }

    // A one-line message received from Ann is long-pressed (its bubble as the device's text
    // measures it) and forwarded: the menu offers forward, the picker lists the account's
    // conversations, Sun's chat ticked there shows ticked on 我的好友 and on the organisation's
    // page too, a finger unticks and reticks him on each, and Sun gets the message once.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aReceivedMessageIsForwardedFromItsLongPressMenu() throws Exception {
        // Three accounts are made. bob and sun share an organisation and become friends; ann is in
        // neither, so she reaches bob only by messaging him.
        Directory.Account ann = ChatBetweenUsersTest.account("13800001381", "Ann");
        Directory.Account bob = ChatBetweenUsersTest.account("13800001382", "Bob");
        Directory.Account sun = ChatBetweenUsersTest.account("13800001309", "Sun");
        Directory.Org org = ShadowStandInBackend.server().directory.addOrg("Forward Co", 0, bob);
        ShadowStandInBackend.server().directory.addMember(org, sun);
        // Sun asked Bob to be his friend and Bob accepted on his phone.
        try (Socket his = ChatBetweenUsersTest.otherDevice(sun); Socket mine = ChatBetweenUsersTest.otherDevice(bob)) {
            // Each call goes over its own device socket as that account. The try-with-resources
            // closes both sockets before bob's app logs in.
            ChatBetweenUsersTest.call(his, "FriendCenter", "addFriend", FriendCenterClient.__packAddFriend(bob.uid, "", "", "", "", "", ""));
            ChatBetweenUsersTest.call(mine, "FriendCenter", "acceptFriend", FriendCenterClient.__packAcceptFriend(sun.uid, "", ""));
        }
        // logInToMain returns the intent the login started, and MainActivity is built from it as
        // bob.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, ChatBetweenUsersTest.logInToMain(bob)).setup().get();
        // Both organisation members and the friend entry must be loaded, or the picker's pages
        // further down would show no row for sun.
        waitFor(() -> CoreManager.getInstance().getContactManager().getUsersByOrgId(org.orgId).size() == 2
                && DataRegistry.getInstance().getFriendsRepository().getFriendByUid(sun.uid) != null);
        // sun and then ann each send one text to bob from a socket of their own, closed right
        // after the call.
        for (Directory.Account from : new Directory.Account[] {sun, ann}) {
            try (Socket other = ChatBetweenUsersTest.otherDevice(from)) {
                ChatBetweenUsersTest.call(other, "SingleChat", "sendMsg", SingleChatClient.__packSendMsg(bob.uid, 1,
                        ChatBetweenUsersTest.text(from.name, "from " + from.name), false, false));
            }
        }
        // The conversation tab's list uses the framework id android.R.id.list. Both senders' rows
        // must show before ann's is tapped.
        ListView tab = main.findViewById(android.R.id.list);
        waitFor(() -> ChatBetweenUsersTest.rowShowing(tab, "Ann") != null && ChatBetweenUsersTest.rowShowing(tab, "Sun") != null);
        UserTaps.tapRow(tab, ChatFilesTest.shownRow(tab, "Ann"));
        ChatDetailActivity chat = Robolectric.buildActivity(ChatDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ListView list = ((PullToRefreshListView) chat.findViewById(R.id.chat_list)).getRefreshableView();
        waitFor(() -> ChatFilesTest.shownRow(list, "from Ann") != null);
        // longPressable walks down to the view that holds the message as its tag and listens for
        // long presses. A press on the outer row would not open the menu.
        UserTaps.longPress(longPressable(ChatFilesTest.shownRow(list, "from Ann")));
        // The menu is the first ListView found in the window of the latest dialog.
        ListView menu = (ListView) ChatBetweenUsersTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // Each of the four entries must be present. The assert message names the entry that was
        // missing.
        for (int item : new int[] {com.belrebex.base.R.string.copy, com.belrebex.base.R.string.forward, com.belrebex.base.R.string.reply, com.belrebex.base.R.string.delete}) {
            assertTrue(app.getString(item), rowWith(menu, app.getString(item)) >= 0);
        }
        UserTaps.tapRow(menu, ChatFilesTest.shownRow(menu, app.getString(com.belrebex.base.R.string.forward)));

        SelectChatActivity picker = Robolectric.buildActivity(SelectChatActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // A single pick's confirm dialog (core.widget.dialog.ForwardSelectDialog) fails on the
        // empty colour it parses; the multiple pick sends the same way through its own dialog.
        UserTaps.tap(picker, R.id.multi_select);
        // Idling lets the switch to multiple pick finish its posted work before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView chats = picker.findViewById(R.id.listview);
        // sun is ticked in the recent-chats list. The asserts below show that this tick carries
        // over to the contact pages.
        UserTaps.tapRow(chats, ChatFilesTest.shownRow(chats, "Sun"));
        // create_new_chat opens contact picking inside the picker, where the friends and
        // organisation entries appear.
        UserTaps.tap(picker, R.id.create_new_chat);
        waitFor(() -> picker.findViewById(R.id.contacts_my_friends) != null);
        UserTaps.tap(picker, R.id.contacts_my_friends);
        waitFor(() -> rowWith(picker.findViewById(R.id.select_contact_layout).findViewById(R.id.listview), "Sun") >= 0);
        ListView friends = picker.findViewById(R.id.select_contact_layout).findViewById(R.id.listview);
        TextView confirmButton = picker.findViewById(R.id.btn_confirm);
        assertTrue(((CheckedTextView) ChatFilesTest.shownRow(friends, "Sun")).isChecked());
        UserTaps.tapRow(friends, ChatFilesTest.shownRow(friends, "Sun"));
        assertFalse(((CheckedTextView) ChatFilesTest.shownRow(friends, "Sun")).isChecked());
        // With the only pick unticked, the confirm button's text is the exact string checked here.
        assertEquals("确定0/9", confirmButton.getText().toString());
        UserTaps.tapRow(friends, ChatFilesTest.shownRow(friends, "Sun"));
        assertTrue(((CheckedTextView) ChatFilesTest.shownRow(friends, "Sun")).isChecked());
        // back returns to the picker's contact start page, which holds the organisation row.
        UserTaps.tap(picker, R.id.back);
        waitFor(() -> picker.findViewById(R.id.company_item_layout) != null);
        UserTaps.tap(picker, R.id.company_item_layout);
        waitFor(() -> rowWith(picker.findViewById(R.id.select_contact_layout).findViewById(R.id.listview), "Sun") >= 0);
        ListView people = picker.findViewById(R.id.select_contact_layout).findViewById(R.id.listview);
        // The tick survives a round trip through the friends page. Ticking on one page shows on
        // the other, because both read one shared selection.
        assertTrue(((CheckedTextView) ChatFilesTest.shownRow(people, "Sun")).isChecked());
        UserTaps.tapRow(people, ChatFilesTest.shownRow(people, "Sun"));
        assertFalse(((CheckedTextView) ChatFilesTest.shownRow(people, "Sun")).isChecked());
        // sun is ticked again so he is the pick when confirm is pressed.
        UserTaps.tapRow(people, ChatFilesTest.shownRow(people, "Sun"));
        UserTaps.tap(picker, R.id.btn_confirm);
        // The confirm dialog must be showing. Its confirm button sends the forward and finishes
        // the picker.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        UserTaps.tap(confirm.findViewById(com.belrebex.base.R.id.dialog_confirm));
        assertTrue(picker.isFinishing());
        SingleMessageDao mine = CoreManager.getInstance().getDaoSession().getSingleMessageDao();
        // The forwarded copy is stored in bob's one-to-one table under sun's conversation, with
        // bob as its sender.
        waitFor(() -> !mine.queryBuilder().where(SingleMessageDao.Properties.Cid.eq(sun.uid),
                SingleMessageDao.Properties.Content.eq("from Ann")).list().isEmpty());
        assertEquals(bob.uid, mine.queryBuilder().where(SingleMessageDao.Properties.Cid.eq(sun.uid),
                SingleMessageDao.Properties.Content.eq("from Ann")).list().get(0).getSendId());
        // Sun gets it when he logs in.
        AccountManager.getInstance().logout(data -> { });
        // The DAO is fetched again after sun's login rather than reused from bob's session, and it
        // must hold the forwarded text exactly once.
        ChatBetweenUsersTest.logInToMain(sun);
        SingleMessageDao his = CoreManager.getInstance().getDaoSession().getSingleMessageDao();
        waitFor(() -> !his.queryBuilder().where(SingleMessageDao.Properties.Cid.eq(bob.uid),
                SingleMessageDao.Properties.Content.eq("from Ann")).list().isEmpty());
        assertEquals(1, his.queryBuilder().where(SingleMessageDao.Properties.Cid.eq(bob.uid),
                SingleMessageDao.Properties.Content.eq("from Ann")).list().size());
    }

    // In the forward picker's multiple pick, the contacts row opens the organisation inside the
    // picker: the colleague picked there gets the message. A search that finds no one says so.
    @Test
    public void aMessageIsForwardedToAColleaguePickedFromTheContacts() throws Exception {
        Directory.Account kai = ChatBetweenUsersTest.account("13800001391", "Kai");
        Directory.Account lin = ChatBetweenUsersTest.account("13800001392", "Lin");
        Directory.Org org = ShadowStandInBackend.server().directory.addOrg("Relay Co", 0, kai);
        ShadowStandInBackend.server().directory.addMember(org, lin);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, ChatBetweenUsersTest.logInToMain(kai)).setup().get();
        // The organisation's two members must be loaded before the picker's organisation page can
        // list lin.
        waitFor(() -> CoreManager.getInstance().getContactManager().getUsersByOrgId(org.orgId).size() == 2);
        // The note is received from 42 in conversation 42. The chat is opened from the main screen
        // instead of the login screen.
        MessageVo note = text(8401, "42", "pass it on");
        note.cid = "42";
        CoreManager.getInstance().getMessageStore().saveMessage(note);
        ChatDetailActivity.openConversation(main, "42", 1);
        ChatDetailActivity chat = Robolectric.buildActivity(ChatDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ListView list = ((PullToRefreshListView) chat.findViewById(R.id.chat_list)).getRefreshableView();
        waitFor(() -> ChatFilesTest.shownRow(list, "pass it on") != null);
        UserTaps.longPress(longPressable(ChatFilesTest.shownRow(list, "pass it on")));
        ListView menu = (ListView) ChatBetweenUsersTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        UserTaps.tapRow(menu, ChatFilesTest.shownRow(menu, app.getString(com.belrebex.base.R.string.forward)));

        SelectChatActivity picker = Robolectric.buildActivity(SelectChatActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // A search that finds no one says so with the searched words.
        UserTaps.tap(picker, R.id.search);
        ((EditText) picker.findViewById(R.id.et_search)).setText("Nobody");
        // The empty-result view appears only once the search has run on the typed text, so the
        // test waits for it to be shown.
        TextView none = picker.findViewById(R.id.no_result);
        waitFor(none::isShown);
        // The hint is the resource string formatted with the searched words.
        assertEquals(app.getString(com.belrebex.base.R.string.no_result_hint, "Nobody"), none.getText().toString());
        // back leaves the search before multiple pick is switched on.
        UserTaps.tap(picker, R.id.back);
        UserTaps.tap(picker, R.id.multi_select);
        UserTaps.tap(picker, R.id.create_new_chat);
        waitFor(() -> picker.findViewById(R.id.company_item_layout) != null);
        UserTaps.tap(picker, R.id.company_item_layout);
        waitFor(() -> rowWith(picker.findViewById(R.id.select_contact_layout).findViewById(R.id.listview), "Lin") >= 0);
        ListView people = picker.findViewById(R.id.select_contact_layout).findViewById(R.id.listview);
        // lin is the only pick, so confirming forwards the note to lin alone.
        UserTaps.tapRow(people, ChatFilesTest.shownRow(people, "Lin"));
        UserTaps.tap(picker, R.id.btn_confirm);
        UserTaps.tap(ShadowDialog.getLatestDialog().findViewById(com.belrebex.base.R.id.dialog_confirm));
        SingleMessageDao mine = CoreManager.getInstance().getDaoSession().getSingleMessageDao();
        waitFor(() -> !mine.queryBuilder().where(SingleMessageDao.Properties.Cid.eq(lin.uid),
                SingleMessageDao.Properties.Content.eq("pass it on")).list().isEmpty());
        // Exactly one stored copy under lin's conversation means the confirm sent once.
        assertEquals(1, mine.queryBuilder().where(SingleMessageDao.Properties.Cid.eq(lin.uid),
                SingleMessageDao.Properties.Content.eq("pass it on")).list().size());
    }

    // A service account's chat opens as its message box: the box lists the account's notices, the
    // newest on top and, scrolled to its end, the older ones after the first 20, each once; its
    // details button opens the account's details, whose 免打扰 mutes the chat and reads on when the
    // details open again.
    @Test
    public void aServiceAccountsNoticeShowsInItsMessageBox() throws Exception {
        LoginActivity from = logIn("13800000109");
        ChatConversation canteen = new ChatConversation("10500", 1);
        canteen.setName("Canteen");
        ((ConversationDataImpl) DataRegistry.getInstance().getImRepository()).saveConversations(Arrays.asList(canteen));
        // Twenty-three notices with ids 8301 to 8323. text() gives id 8323 the largest send time,
        // so the notice with that id, which has the lunch text, is the newest.
        List<MessageVo> sent = new ArrayList<>();
        for (int i = 1; i <= 23; i++) {
            MessageVo notice = text(8300 + i, "10500", i == 23 ? "Lunch is ready" : "Menu " + i);
            notice.cid = "10500";
            sent.add(notice);
        }
        MessageCache store = CoreManager.getInstance().getMessageStore();
        store.saveMessages(sent);
        // The whole batch is awaited through its last id before the box opens.
        waitFor(() -> store.getMessage(8323) != null);

        // startChat sends conversation 10500 to SingleBoxActivity instead of the chat screen, as
        // the next assert checks.
        ChatDetailActivity.startChat(from, "10500", "Canteen", 1);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(SingleBoxActivity.class.getName(), open.getComponent().getClassName());
        SingleBoxActivity box = Robolectric.buildActivity(SingleBoxActivity.class, open).setup().get();
        assertEquals("Canteen", ((TextView) box.findViewById(R.id.title)).getText().toString());
        ListView notices = (ListView) ChatBetweenUsersTest.find(box.findViewById(R.id.content), ListView.class);
        waitFor(() -> rowWith(notices, "Lunch is ready") >= 0);
        // The first child after the headers shows the newest notice.
        assertTrue(shows(notices.getChildAt(notices.getHeaderViewsCount()), "Lunch is ready"));
        // Scrolling to the end loads the older notices. With 20 on the first page, the three
        // oldest come in this second load.
        UserTaps.scrollToEnd(notices);
        waitFor(() -> rowWith(notices, "Menu 1") >= 0);
        // A second scroll brings the newly added oldest row to the bottom, so the last laid-out
        // child is the oldest notice.
        UserTaps.scrollToEnd(notices);
        assertTrue(shows(notices.getChildAt(notices.getChildCount() - 1), "Menu 1"));
        int top = notices.getHeaderViewsCount();
        // Headers, then all 23 notices, then the footers. A notice loaded twice would raise the
        // count.
        assertEquals(top + 23 + notices.getFooterViewsCount(), notices.getAdapter().getCount());
        // Newest first: the lunch notice sits at row top, so the notice at index i sits at top +
        // 23 - i. For example, index 22 is at top + 1 and index 1 at top + 22, the last row.
        for (int i = 1; i <= 22; i++) {
            assertEquals(top + 23 - i, rowWith(notices, "Menu " + i));
        }
        UserTaps.tap(box, R.id.chat_detail_right);
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(SystemDetailActivity.class.getName(), details.getComponent().getClassName());
        SystemDetailActivity account = Robolectric.buildActivity(SystemDetailActivity.class, details).setup().get();
        assertEquals("Canteen", ((TextView) account.findViewById(R.id.tv_name)).getText().toString());
        UserTaps.tap(account, R.id.msg_not_notify);
        // The assert reads the same ChatConversation object that was saved, so the mute reaches
        // that instance.
        assertTrue(canteen.isMuted());
        // A fresh details screen built from the box reads its switch from the stored mute.
        assertTrue(((Checkable) reopenDetails(box).findViewById(R.id.msg_not_notify)).isChecked());
        // back closes the details screen.
        UserTaps.tap(account, R.id.back);
        assertTrue(account.isFinishing());
    }

    // 10104's chat opens as a chat, and its details are the service account's, with the receive
    // switch that 10104 alone shows; turned off, it reads off when the details open again.
    @Test
    public void theNoticeAccountsDetailsKeepItsReceiveSwitch() throws Exception {
        LoginActivity from = logIn("13800000110");
        ChatConversation notices = new ChatConversation("10104", 1);
        notices.setName("Notices");
        ((ConversationDataImpl) DataRegistry.getInstance().getImRepository()).saveConversations(Arrays.asList(notices));
        // Conversation 10104 opens ChatDetailActivity, not the message box, though its details are
        // still SystemDetailActivity.
        ChatDetailActivity.startChat(from, "10104", "Notices", 1);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatDetailActivity.class.getName(), open.getComponent().getClassName());
        ChatDetailActivity chat = Robolectric.buildActivity(ChatDetailActivity.class, open).setup().get();
        SystemDetailActivity account = reopenDetails(chat);
        // The receive row is visible on these details.
        assertTrue(account.findViewById(R.id.ll_not_receive).isShown());
        UserTaps.tap(account, R.id.set_to_receive);
        // The switch is read from a newly built details screen, so it shows the stored setting,
        // not the state left on the tapped view.
        assertFalse(((Checkable) reopenDetails(chat).findViewById(R.id.set_to_receive)).isChecked());
    }

    /** The details that the chat's 详情 opens. */
    private SystemDetailActivity reopenDetails(android.app.Activity chat) {
        // Works for the chat and for the box, since both have the chat_detail_right button. It
        // also checks which screen that button started.
        UserTaps.tap(chat, R.id.chat_detail_right);
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(SystemDetailActivity.class.getName(), details.getComponent().getClassName());
        return Robolectric.buildActivity(SystemDetailActivity.class, details).setup().get();
    }

    /** The view of a message row that the chat's long press listens on. */
    static View longPressable(View view) {
        // The message view is the one that is long-clickable and tagged with its MessageVo. The
        // search is depth first.
        if (view.isLongClickable() && view.getTag() instanceof MessageVo) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = longPressable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // Returns null when no such view exists under the row.
        return null;
    }

    // The smile manager lists the smile sets the account can add; two added and one removed again
    // leave one added and the rest addable, and that is kept for the next time the screen opens.
    @Test
    public void removingASmileSetMovesItToTheAddableOnesAndIsKept() throws Exception {
        LoginActivity from = logIn("13800000108");
        SmileManagerActivity.start(from);
        Intent open = shadowOf(app).getNextStartedActivity();
        SmileManagerActivity manager = Robolectric.buildActivity(SmileManagerActivity.class, open).setup().get();
        ViewGroup added = manager.findViewById(R.id.added_layout);
        ViewGroup addable = manager.findViewById(R.id.unadded_layout);
        // No set is added at first, so the added section is hidden.
        assertFalse(added.isShown());
        assertEquals(7, addable.getChildCount());
        // Each named set is added by tapping the status control in its row.
        for (String name : new String[] {"表情包一", "表情包二"}) {
            for (int i = 0; i < addable.getChildCount(); i++) {
                if (shows(addable.getChildAt(i), name)) {
                    UserTaps.tap(addable.getChildAt(i).findViewById(R.id.status));
                }
            }
        }
        // Two sets are added, and the first one tapped is listed first.
        assertEquals(2, added.getChildCount());
        assertTrue(shows(added.getChildAt(0), "表情包一"));
        // Tapping the status of an added set removes it, moving it back to the addable section.
        UserTaps.tap(added.getChildAt(0).findViewById(R.id.status));
        assertEquals(1, added.getChildCount());
        assertTrue(shows(addable, "表情包一"));

        // A second screen built from the same intent reads the kept sets, not the first screen's
        // views.
        SmileManagerActivity again = Robolectric.buildActivity(SmileManagerActivity.class, open).setup().get();
        assertTrue(shows(again.findViewById(R.id.added_layout), "表情包二"));
        assertTrue(shows(again.findViewById(R.id.unadded_layout), "表情包一"));
        assertFalse(shows(again.findViewById(R.id.added_layout), "表情包一"));
    }

    // The user's own text, a received text and a kind this client does not know each get the row
    // of their holder: the texts show their words, the unknown kind says it is not supported.
    @Test
    public void aSentAReceivedAndAnUnknownMessageGetTheirOwnRows() throws Exception {
        LoginActivity activity = logIn("13800000102");
        // The account's own id as sender makes the first message a sent one.
        String me = AccountManager.getInstance().getUserId();
        List<MessageVo> messages = new ArrayList<>();
        messages.add(text(1, me, "mine"));
        messages.add(text(2, "8", "theirs"));
        // With null words, text() makes a plain MessageVo. Type 999999 matches no known kind, so
        // it takes the unknown holder.
        MessageVo unknown = text(3, "8", null);
        unknown.type = 999999;
        messages.add(unknown);
        // The adapter gets only a context and the list; its other collaborators are null.
        ChatMessageAdapter adapter = new ChatMessageAdapter(activity, messages, null, null, null, null, null);
        FrameLayout parent = new FrameLayout(activity);

        // getView with no view to reuse builds a fresh row and stores its holder under
        // R.id.chat_message_holder.
        View sent = adapter.getView(0, null, parent);
        assertTrue(sent.getTag(R.id.chat_message_holder) instanceof SendTextHolder);
        assertTrue(shows(sent, "mine"));
        View received = adapter.getView(1, null, parent);
        assertFalse(received.getTag(R.id.chat_message_holder) instanceof SendTextHolder);
        assertTrue(shows(received, "theirs"));
        View other = adapter.getView(2, null, parent);
        assertTrue(other.getTag(R.id.chat_message_holder) instanceof ReceiveUnknownViewHolder);
        assertTrue(shows(other, app.getString(com.belrebex.base.R.string.msg_not_support)));
    }

    // Conversations stored for the account are listed back, with their names and kinds, when the
    // list is loaded again as at the next login.
    @Test
    public void savedConversationsAreListedBackAfterTheListIsReloaded() throws Exception {
        logIn("13800000103");
        ConversationDataImpl conversations = (ConversationDataImpl) DataRegistry.getInstance().getImRepository();
        ChatConversation single = new ChatConversation("600", 1);
        single.setName("Sun");
        ChatConversation group = new ChatConversation("601", 2);
        group.setName("Team");
        conversations.saveConversations(Arrays.asList(single, group));

        // init reloads the list from storage, as happens at login, so the checks read stored
        // values, not the objects saved above.
        conversations.init();
        Map<String, ChatConversation> listed = new HashMap<>();
        // Sessions are keyed by cid because the test does not assume their order.
        for (ChatConversation c : conversations.getSessions()) {
            listed.put(c.getCid(), c);
        }
        assertEquals("Sun", listed.get("600").getName());
        assertEquals(1, listed.get("600").getConversationType());
        assertEquals("Team", listed.get("601").getName());
        assertEquals(2, listed.get("601").getConversationType());
    }

    // Messages that arrive for a conversation reach its screens as one EventReceiveMessage under
    // its cid; a message of another conversation in the same batch is left out.
    @Test
    public void receivedMessagesArePostedUnderTheirConversation() throws Exception {
        logIn("13800000104");
        // getConversation gives conversation 43 as the ChatConversation whose receive path is
        // tested.
        ChatConversation conversation = (ChatConversation) DataRegistry.getInstance().getImRepository().getConversation("43", "Sun", 1);
        Received received = new Received();
        // Unregistering in finally keeps this subscriber from gathering events posted by later
        // tests.
        EventBus.getDefault().register(received);
        try {
            MessageVo other = text(2, "44", "elsewhere");
            other.cid = "44";
            MessageVo mine = text(1, "43", "arrived");
            mine.cid = "43";
            // The batch holds one message for 43 and one for 44. Only the first may reach the
            // event for 43.
            conversation.onReceiveMessages("43", Arrays.asList(mine, other));
            waitFor(() -> !received.events.isEmpty());
        } finally {
            EventBus.getDefault().unregister(received);
        }
        // One event with one message: the 44 message was filtered out, and the batch was not split
        // into one event per message.
        assertEquals(1, received.events.size());
        EventReceiveMessage event = received.events.get(0);
        assertEquals("43", event.cid);
        assertEquals(1, event.list.size());
        assertEquals("arrived", event.list.get(0).content);
    }

    /** Collects the message events that the app posts. */
    public static class Received {
        final List<EventReceiveMessage> events = new ArrayList<>();

        public void onEvent(EventReceiveMessage event) {
            events.add(event);
        }
    }

    /**
     * Builds a text message for the tests. With null words it builds a plain MessageVo instead of
     * a TextMessageVo.
     */
    private static MessageVo text(long id, String sender, String words) {
        MessageVo vo = words == null ? new MessageVo() : new TextMessageVo();
        vo.messageId = id;
        // Every message starts in conversation 8, so callers that need another conversation set
        // cid themselves.
        vo.cid = "8";
        vo.sendId = sender;
        vo.type = 1;
        // The send time grows with the id. For example, id 8323 gives 8,323,000 ms, so higher ids
        // sort as newer.
        vo.sendTime = 1000 * id;
        vo.content = words;
        return vo;
    }

    private LoginActivity logIn(String phone) throws Exception {
        // The backend account gets the encrypted form of the password typed below.
        Directory.Account account = ShadowStandInBackend.server().directory.addAccount(phone, EncryptUtils.encrypt("secret"), "Zhao");
        // The account's database file, named after its uid, is created empty before the login
        // runs.
        File db = app.getDatabasePath(account.uid + ".db");
        db.getParentFile().mkdirs();
        db.createNewFile();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.tvPhone)).setText(phone);
        ((TextView) login.findViewById(R.id.tvPasswd)).setText("secret");
        // Submitting the form logs in. The wait below ends when the login starts its next screen.
        UserTaps.tap(login.findViewById(R.id.ib_submit));
        // That started intent is taken off the queue here, so a caller's next
        // getNextStartedActivity sees only screens started later.
        waitFor(() -> shadowOf(app).getNextStartedActivity() != null);
        // The logged-in user must be the new account, not one left from an earlier test.
        assertEquals(account.uid, AccountManager.getInstance().getUserId());
        return login;
    }

    /** The row of the list whose view, made by the adapter's holder, shows the text; else -1. */
    private static int rowWith(ListView list, String text) {
        // Each row is built fresh with no view to reuse and the list as parent, so rows not on
        // screen are searched too. The index counts the list's headers.
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (shows(adapter.getView(i, null, list), text)) {
                return i;
            }
        }
        // Also returned while the list has no adapter.
        return -1;
    }

    /**
     * Depth-first search for a TextView whose text equals the given text exactly. contentEquals
     * also matches styled text.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only a shown EditText counts, so hidden fields in the tree are skipped.
     */
    private static EditText findEdit(View view) {
        if (view instanceof EditText && view.isShown()) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEdit(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The chat's animation shows over it while it plays and hides when it ends; the chat stays
     * open. The action that plays it comes after ShadowChoreographer.setPaused(true): frames then
     * come as the clock goes on, as a phone draws them, not all at once.
     */
    static void playsThenHides(ChatDetailActivity chat, int id) throws InterruptedException {
        // The view is looked up once and its state polled.
        LottieAnimationView animation = chat.findViewById(id);
        waitFor(() -> animation.isShown() && animation.isAnimating());
        // The assert repeats the wait's condition, so a wait that ran out fails here.
        assertTrue(animation.isShown() && animation.isAnimating());
        waitFor(() -> animation.getVisibility() == View.GONE);
        assertEquals(View.GONE, animation.getVisibility());
        // The chat must still be open after the animation ends.
        assertFalse(chat.isFinishing());
        // The frame that is due comes, and the frames after it again at once.
        ShadowChoreographer.setPaused(false);
        // Idling for one frame delay lets the pending frame run once the choreographer is
        // unpaused.
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
    }

    /**
     * Polls the condition up to 1500 times. Each round advances the main looper by 10 ms and
     * sleeps 10 ms of real time, so posted UI work and background threads both move on.
     */
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // A condition that already holds returns at once without idling. On timeout the method
        // returns quietly and leaves the following assert to fail.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }
}
