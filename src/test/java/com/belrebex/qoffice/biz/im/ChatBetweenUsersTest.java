package com.belrebex.qoffice.biz.im;

import static com.belrebex.qoffice.biz.im.ChatDetailActivityTest.shows;
import static com.belrebex.qoffice.biz.im.ChatDetailActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.base.component.aace.AaceManager;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.core.db.entity.CustomSmileEntity;
import com.belrebex.base.core.db.generator.SingleMessageDao;
import com.belrebex.base.core.widget.refreshlist.PullToRefreshListView;
import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.component.thread.executor.BackgroundExecutor;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.core.services.CoreManager;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.im.adapter.EmojAdapter;
import com.belrebex.qoffice.ShadowStandInBackend;
import com.belrebex.qoffice.UserTaps;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.contacts.search.MessageItem;
import com.belrebex.qoffice.biz.contacts.search.MessageListActivity;
import com.belrebex.qoffice.biz.friends.data.FriendSource;
import com.belrebex.qoffice.biz.im.data.impl.ChatConversation;
import com.belrebex.qoffice.biz.im.model.CustomSmileVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.login.LoginActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;
import com.belrebex.qoffice.biz.schedule.ScheduleSimpleDetailActivity;
import com.belrebex.protocol.imlogin.GuardDevice;
import com.belrebex.protocol.imlogin.IMLoginClient;
import com.belrebex.protocol.msgcenter.SingleChatClient;
import com.belrebex.protocol.msgstruct.ImMessage;
import com.belrebex.protocol.msgstruct.OfflineMsgRecord;
import com.belrebex.protocol.msgstruct.OptMessage;
import com.belrebex.protocol.offlinemsg.OfflineMsgClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.InetAddress;
import java.net.Socket;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubs.server.Directory;
import stubs.server.StubServer;

/**
 * Two users of the stand-in chat with each other through the app's own screens: what one sends
 * reaches the other, who is offline and logs in later, or is online and gets it pushed.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatBetweenUsersTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void logOut() {
        shadowOf(Looper.getMainLooper()).idle();
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout(data -> { });
        }
    }

    @Test
    public void textsSentToAnOfflineUserAreHisUnreadChatWhenHeLogsInSaveTheRecalledOne() throws Exception {
        Directory.Account ann = account("13800001301", "Ann");
        Directory.Account bob = account("13800001302", "Bob");
        LoginActivity from = logIn(ann);
        ChatDetailActivity.openConversation(from, bob.uid, 1);
        ChatDetailActivity chat = Robolectric.buildActivity(ChatDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ListView list = ((PullToRefreshListView) chat.findViewById(R.id.chat_list)).getRefreshableView();
        // The first is a 必达, which Bob's phone acks when it shows it.
        BidaMsgInputActivityTest.sendBida(chat, "first words");
        ChatDetailActivityTest.playsThenHides(chat, R.id.animation_view);
        waitFor(() -> row(list, "first words") != null && row(list, "first words").messageId > 1000000);
        for (String words : new String[] {"second words", "wrong words"}) {
            sendText(chat, words);
            assertEquals(0, row(list, words).status);
        }
        // The last one is recalled from its long-press menu (offered once the server's clock has
        // passed the send): a tip under the user's name takes its place, and the peer never gets it.
        String recall = app.getString(com.belrebex.base.R.string.chat_back);
        waitFor(() -> {
            UserTaps.longPress(ChatDetailActivityTest.longPressable(ChatFilesTest.shownRow(list, "wrong words")));
            ListView menu = (ListView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
            for (int i = 0; i < menu.getAdapter().getCount(); i++) {
                if (recall.equals(String.valueOf(menu.getAdapter().getItem(i)))) {
                    UserTaps.tapRow(menu, ChatFilesTest.shownRow(menu, recall));
                    return true;
                }
            }
            ShadowDialog.getLatestDialog().dismiss();
            return false;
        });
        String tip = "\"Ann\"撤回了一条消息，点击编辑";
        waitFor(() -> rowShowing(list, tip) != null);
        assertNotNull(rowShowing(list, tip));
        chat.finish();
        AccountManager.getInstance().logout(data -> { });

        Intent main = logInToMain(bob);
        SingleMessageDao rows = CoreManager.getInstance().getDaoSession().getSingleMessageDao();
        waitFor(() -> rows.queryBuilder().where(SingleMessageDao.Properties.Cid.eq(ann.uid)).list().size() == 2);
        assertEquals(2, rows.queryBuilder().where(SingleMessageDao.Properties.Cid.eq(ann.uid)).list().size());
        // Read on the phone (its 必达 acked), the chat counts only the text after it at the next login.
        read(assertChatListed(main, "Ann", "2"), "Ann");
        AccountManager.getInstance().logout(data -> { });
        try (Socket other = otherDevice(ann)) {
            assertEquals(0, call(other, "SingleChat", "sendMsg", SingleChatClient.__packSendMsg(bob.uid, 1, text("Ann", "third words"), false, false)));
        }
        assertChatListed(logInToMain(bob), "Ann", "1");
    }

    @Test
    public void textsFromAnotherDeviceReachAnOnlineUserAtOnce() throws Exception {
        Directory.Account cai = account("13800001303", "Cai");
        Directory.Account dan = account("13800001304", "Dan");
        Intent main = logInToMain(dan);
        try (Socket other = otherDevice(cai)) {
            for (String words : new String[] {"one", "two"}) {
                assertEquals(0, call(other, "SingleChat", "sendMsg", SingleChatClient.__packSendMsg(dan.uid, 1, text("Cai", words), false, false)));
            }
        }
        SingleMessageDao rows = CoreManager.getInstance().getDaoSession().getSingleMessageDao();
        waitFor(() -> rows.queryBuilder().where(SingleMessageDao.Properties.Cid.eq(cai.uid)).list().size() == 2);
        assertEquals(2, rows.queryBuilder().where(SingleMessageDao.Properties.Cid.eq(cai.uid)).list().size());
        assertChatListed(main, "Cai", "2");
    }

    // The chat-record list, opened as the search screen opens a chat's hits, lists both messages
    // with the peer's avatar; a finger on one opens that chat.
    @Test
    public void theChatRecordListShowsEachHitAndOpensItsChat() throws Exception {
        Directory.Account ona = account("13800001397", "Ona");
        Directory.Account pia = account("13800001398", "Pia");
        LoginActivity from = logIn(ona);
        ChatDetailActivity.openConversation(from, pia.uid, 1);
        ChatDetailActivity chat = Robolectric.buildActivity(ChatDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ListView list = ((PullToRefreshListView) chat.findViewById(R.id.chat_list)).getRefreshableView();
        List<MessageItem> hits = new ArrayList<>();
        for (String words : new String[] {"lunch at noon", "lunch moved"}) {
            ((EditText) chat.findViewById(R.id.chat_input_edit)).setText(words);
            UserTaps.tap(chat, R.id.chat_input_send);
            waitFor(() -> row(list, words) != null && row(list, words).messageId > 1000000);
            // SearchActivity.openMessageList's item of a one-to-one hit.
            MessageItem hit = new MessageItem();
            hit.mid = String.valueOf(row(list, words).messageId);
            hit.cid = pia.uid;
            hit.name = "Pia";
            hit.message = row(list, words).content;
            hit.time = row(list, words).sendTime;
            hit.type = 1;
            hits.add(hit);
        }
        Collections.sort(hits);
        MessageListActivity.start(chat, hits, "Pia", "lunch");
        MessageListActivity records = Robolectric.buildActivity(MessageListActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ListView rows = records.findViewById(R.id.list_view);
        shadowOf(Looper.getMainLooper()).idle();
        for (String words : new String[] {"lunch at noon", "lunch moved"}) {
            View avatar = ChatFilesTest.shownRow(rows, words).findViewById(R.id.img_single_avatar);
            assertTrue(avatar.isShown() && avatar.getWidth() >= 20 && avatar.getHeight() >= 20);
        }
        // Newest first: a finger on the later hit opens Pia's chat at that message's time.
        UserTaps.tapRow(rows, ChatFilesTest.shownRow(rows, "lunch moved"));
        Intent open = shadowOf(app).getNextStartedActivity();
        ChatDetailActivity opened = Robolectric.buildActivity(ChatDetailActivity.class, open).setup().get();
        assertEquals("Pia", ((TextView) opened.findViewById(com.belrebex.didi.R.id.title)).getText().toString());
        assertEquals(pia.uid, open.getStringExtra("cid"));
        assertEquals(hits.get(0).time, open.getLongExtra("time", 0));
        UserTaps.tap(records, R.id.back);
        assertTrue(records.isFinishing());
    }

    // The message tab: a tap opens the chat; a long press's "mark read" clears the unread count,
    // "top" pins the chat and "delete" takes it off the list.
    @Test
    public void theMessageTabsLongPressMarksReadPinsAndDeletes() throws Exception {
        Directory.Account ivy = account("13800001305", "Ivy");
        Directory.Account jon = account("13800001306", "Jon");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logInToMain(jon)).setup().get();
        try (Socket other = otherDevice(ivy)) {
            call(other, "SingleChat", "sendMsg", SingleChatClient.__packSendMsg(jon.uid, 1, text("Ivy", "hi"), false, false));
        }
        ListView tab = main.findViewById(android.R.id.list);
        waitFor(() -> rowShowing(tab, "Ivy") != null);
        ChatConversation chat = (ChatConversation) DataRegistry.getInstance().getImRepository().openChat(ivy.uid);
        assertEquals(1, chat.getUnreadCount());

        // A tap opens the chat.
        UserTaps.tapRow(tab, ChatFilesTest.shownRow(tab, "Ivy"));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(ivy.uid, opened.getStringExtra("cid"));

        pick(tab, "Ivy", app.getString(com.belrebex.base.R.string.set_readed));
        assertEquals(0, chat.getUnreadCount());
        assertEquals(View.GONE, rowShowing(tab, "Ivy").findViewById(R.id.conversation_unread).getVisibility());
        pick(tab, "Ivy", app.getString(com.belrebex.base.R.string.top));
        assertTrue(chat.isLoading());
        assertTrue(rowShowing(tab, "Ivy").isSelected());
        pick(tab, "Ivy", app.getString(com.belrebex.base.R.string.delete));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(rowShowing(tab, "Ivy"));
        assertNull(DataRegistry.getInstance().getImRepository().openChat(ivy.uid));
    }

    // A chat pinned by the user's long press and unpinned on the user's other device: the
    // server's option push (type 1, status 1: not pinned) unpins it here too.
    @Test
    public void aChatUnpinnedOnTheUsersOtherDeviceIsUnpinnedHere() throws Exception {
        Directory.Account kit = account("13800001309", "Kit");
        Directory.Account lou = account("13800001310", "Lou");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logInToMain(lou)).setup().get();
        try (Socket other = otherDevice(kit)) {
            call(other, "SingleChat", "sendMsg", SingleChatClient.__packSendMsg(lou.uid, 1, text("Kit", "hi"), false, false));
        }
        ListView tab = main.findViewById(android.R.id.list);
        waitFor(() -> rowShowing(tab, "Kit") != null);
        ChatConversation chat = (ChatConversation) DataRegistry.getInstance().getImRepository().openChat(kit.uid);
        pick(tab, "Kit", app.getString(com.belrebex.base.R.string.top));
        assertTrue(chat.isLoading());
        OptMessage unpin = new OptMessage();
        unpin.setType(1);
        unpin.setStatus(1);
        unpin.setChatUid(kit.uid);
        unpin.setChatName("Kit");
        byte[] push = new StubServer.Reply(0).putString(lou.uid).putLong(24).putBytes(MessagePacker.pack(unpin))
                .putBoolean(false).putLong(0).putLong(System.currentTimeMillis()).putBoolean(false).body();
        for (StubServer.Session session : ShadowStandInBackend.server().sessions) {
            if (session.account != null && session.account.uid.equals(lou.uid)) {
                session.push("SingleChat", "notifyMsg", push);
            }
        }
        waitFor(() -> !chat.isLoading());
        assertFalse(chat.isLoading());
    }

    // A note to the file assistant is kept on the server, where the user's other device finds it.
    @Test
    public void aNoteToTheFileAssistantReachesTheUsersOtherDevice() throws Exception {
        Directory.Account lea = account("13800001308", "Lea");
        LoginActivity from = logIn(lea);
        ChatDetailActivity.openConversation(from, "19999", 1);
        Intent open = null;
        while ((open = shadowOf(app).getNextStartedActivity()) != null && !open.getComponent().getClassName().equals(ChatDetailActivity.class.getName())) {
            // the main screen of the login comes first
        }
        ChatDetailActivity chat = Robolectric.buildActivity(ChatDetailActivity.class, open).setup().get();
        ListView list = ((PullToRefreshListView) chat.findViewById(R.id.chat_list)).getRefreshableView();
        sendText(chat, "note to self");
        assertEquals(0, row(list, "note to self").status);

        try (Socket other = new Socket(InetAddress.getLoopbackAddress(), ShadowStandInBackend.server().getPort())) {
            GuardDevice device = new GuardDevice();
            device.setImei(lea.devices.keySet().iterator().next());
            assertEquals(0, call(other, "IMLogin", "newPasswdLogin",
                    IMLoginClient.__packNewPasswdLogin(lea.mobile, EncryptUtils.encrypt("secret"), "1", device, true, 86, "pc")));
            ArrayList<OfflineMsgRecord> notes = new ArrayList<>();
            MessagePacker history = reply(other, "OfflineMsg", "getSingleMsg", OfflineMsgClient.__packGetSingleMsg("19999", 0, 20, false));
            assertEquals(0, history.getInt());
            history.getFieldCount();
            history.readFieldType();
            for (int i = history.getInt(); i > 0; i--) {
                OfflineMsgRecord record = new OfflineMsgRecord();
                record.unpackData(history);
                notes.add(record);
            }
            assertEquals(1, notes.size());
            ImMessage note = new ImMessage();
            MessagePacker.unpack(notes.get(0).getMessage(), note);
            assertEquals("note to self", new String(note.getMessage(), StandardCharsets.UTF_8));
        }
    }

    // A smile of a message is added to the user's own smiles on the server, whose page a chat's
    // smile panel shows by its tab; listed on the custom smile screen and deleted there.
    @Test
    public void aSmileIsAddedToTheUsersOwnAndDeletedAgain() throws Exception {
        LoginActivity from = logIn(account("13800001307", "Kay"));
        CustomSmileVo vo = new CustomSmileVo();
        vo.setIconId(42);
        vo.setUrl("http://127.0.0.1/smile.png");
        vo.setWidth(60);
        vo.setHeight(60);
        SmileDetailActivity.start(from, vo, false);
        Intent open = null;
        while ((open = shadowOf(app).getNextStartedActivity()) != null && !open.getComponent().getClassName().equals(SmileDetailActivity.class.getName())) {
            // the main screen of the login comes first
        }
        SmileDetailActivity detail = Robolectric.buildActivity(SmileDetailActivity.class, open).setup().get();
        UserTaps.tap(detail.findViewById(R.id.smile_add));
        waitFor(() -> detail.findViewById(R.id.smile_add).getVisibility() == View.GONE);
        List<CustomSmileEntity> mine = DataRegistry.getInstance().getImMessageRepository().getSmiles();
        assertEquals(1, mine.size());
        assertTrue(mine.get(0).getIconId() > 42);
        // A chat's smile panel: its tabs choose the own smiles, then the emoji again.
        ChatDetailActivity.openConversation(from, "42", 1);
        ChatDetailActivity chat = Robolectric.buildActivity(ChatDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        UserTaps.tap(chat, R.id.chat_input_emoji);
        ViewGroup tabs = chat.findViewById(R.id.smileBar);
        ViewPager pages = chat.findViewById(R.id.chat_smile_viewpage);
        UserTaps.tap(tabs.getChildAt(1));
        assertEquals(((EmojAdapter) pages.getAdapter()).getPageOfIcon(R.drawable.smile_bar_custom), pages.getCurrentItem());
        assertTrue(pages.getCurrentItem() > 0);
        UserTaps.tap(tabs.getChildAt(0));
        assertEquals(0, pages.getCurrentItem());

        CustomSmileActivity.start(from);
        CustomSmileActivity smiles = Robolectric.buildActivity(CustomSmileActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView grid = smiles.findViewById(com.belrebex.base.R.id.recycler_view);
        UserTaps.tap(smiles.findViewById(R.id.custom_smile_edit));
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);
        UserTaps.tap(grid.getChildAt(0));
        UserTaps.tap(smiles.findViewById(R.id.custom_smile_delete));
        waitFor(() -> DataRegistry.getInstance().getImMessageRepository().getSmiles().isEmpty());
        assertTrue(DataRegistry.getInstance().getImMessageRepository().getSmiles().isEmpty());
        assertEquals(0, grid.getAdapter().getItemCount() - 1);
    }

    // Schedule cards in an open chat: a finger on Tao's card opens its detail and a held finger
    // its menu; Shi's own card, sent from his other device, is drawn in the card's colour.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aScheduleCardOpensItsDetailByAFingerAndIsDrawnInItsColour() throws Exception {
        Directory.Account tao = account("13800001031", "Tao");
        Directory.Account shi = account("13800001032", "Shi");
        try (Socket his = otherDevice(shi)) {
            call(his, "SingleChat", "sendMsg", SingleChatClient.__packSendMsg(tao.uid, 1,
                    card(17, "Shi", "My review", "{\"bizName\":\"会议\",\"color\":\"#3385ff\",\"name\":\"Shi\"}"), false, false));
        }
        ListView list = chatList(openChat(logIn(shi), tao.uid));
        try (Socket other = otherDevice(tao)) {
            call(other, "SingleChat", "sendMsg", SingleChatClient.__packSendMsg(shi.uid, 1, card(17, "Tao", "Review at two",
                    "{\"name\":\"Tao\",\"uid\":\"" + tao.uid + "\",\"content\":[\"Room 3\",\"Bring the plan\"]}"), false, false));
        }
        waitFor(() -> ChatFilesTest.shownRow(list, "Review at two") != null && ChatFilesTest.shownRow(list, "My review") != null);
        View card = ChatFilesTest.shownRow(list, "Review at two").findViewById(R.id.message_schedule_root);
        UserTaps.tap(card);
        assertEquals(ScheduleSimpleDetailActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        UserTaps.longPress(card);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TextView kind = ChatFilesTest.shownRow(list, "My review").findViewById(R.id.message_type);
        assertEquals("会议", kind.getText().toString());
        assertEquals(Color.parseColor("#3385ff"), ((GradientDrawable) kind.getBackground()).getColor().getDefaultColor());
        // Tao's card has no colour: its badge stays plain, whatever card was drawn before it.
        TextView plain = ChatFilesTest.shownRow(list, "Review at two").findViewById(R.id.message_type);
        assertEquals(app.getColor(R.color.c_brand), ((GradientDrawable) plain.getBackground()).getColor().getDefaultColor());
    }

    // A card of three articles from Tao: a finger on the second opens its page, and the third's
    // row shows its picture whole.
    @Test
    public void aFingerOpensTheSecondArticleOfACard() throws Exception {
        Directory.Account tao = account("13800001033", "Tao");
        Directory.Account shi = account("13800001034", "Shi");
        ListView list = chatList(openChat(logIn(shi), tao.uid));
        try (Socket other = otherDevice(tao)) {
            call(other, "SingleChat", "sendMsg", SingleChatClient.__packSendMsg(shi.uid, 1, card(19, "Tao", "",
                    "{\"articles\":[{\"title\":\"Spring fair\",\"picUrl\":\"file:///fair.png\",\"url\":\"http://localhost/fair\"},"
                    + "{\"title\":\"New canteen\",\"picUrl\":\"file:///canteen.png\",\"url\":\"http://localhost/canteen\"},"
                    + "{\"title\":\"Bus times\",\"picUrl\":\"file:///bus.png\",\"url\":\"http://localhost/bus\"}]}"), false, false));
        }
        waitFor(() -> ChatFilesTest.shownRow(list, "New canteen") != null);
        View third = ((ViewGroup) ChatFilesTest.shownRow(list, "Bus times").findViewById(R.id.multi_image_layout)).getChildAt(0);
        View picture = third.findViewById(R.id.multi_item_image);
        assertTrue(picture.getHeight() > 0 && picture.getTop() >= 0 && picture.getBottom() <= third.getHeight());
        UserTaps.tap(ChatFilesTest.shownRow(list, "New canteen").findViewById(R.id.multi_item_layout));
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://localhost/canteen", page.getStringExtra("url"));
    }

    // A system notice with an action and a colour runs its action by a finger; a mail beside it
    // keeps the plain badge; an app message without an icon shows no empty picture.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aNoticeRunsItsActionByAFingerAndAnAppMessageWithoutIconShowsNoPicture() throws Exception {
        Directory.Account tao = account("13800001035", "Tao");
        Directory.Account shi = account("13800001036", "Shi");
        ListView list = chatList(openChat(logIn(shi), tao.uid));
        try (Socket other = otherDevice(tao)) {
            call(other, "SingleChat", "sendMsg", SingleChatClient.__packSendMsg(shi.uid, 1, card(16, "Tao", "Pay slip",
                    "{\"sender\":\"HR\",\"content\":\"March\",\"url\":\"http://localhost/mail/1\"}"), false, false));
            call(other, "SingleChat", "sendMsg", SingleChatClient.__packSendMsg(shi.uid, 1, card(25, "Tao", "",
                    "{\"title\":\"Leave approved\",\"color\":\"#22aa22\",\"desc\":[\"3 days\"],\"action\":\"app://leave\"}"), false, false));
            waitFor(() -> ChatFilesTest.shownRow(list, "Leave approved") != null && ChatFilesTest.shownRow(list, "Pay slip") != null);
            // The mail has no colour: its badge stays plain beside the green notice.
            TextView plain = ChatFilesTest.shownRow(list, "Pay slip").findViewById(R.id.message_type);
            assertEquals(app.getColor(R.color.c_brand), ((GradientDrawable) plain.getBackground()).getColor().getDefaultColor());
            call(other, "SingleChat", "sendMsg", SingleChatClient.__packSendMsg(shi.uid, 1, card(18, "Tao", "",
                    "{\"title\":\"Expenses due\",\"content\":\"By Friday\",\"action\":\"app://expenses\"}"), false, false));
        }
        waitFor(() -> ChatFilesTest.shownRow(list, "Leave approved") != null && ChatFilesTest.shownRow(list, "Expenses due") != null);
        assertFalse(ChatFilesTest.shownRow(list, "Expenses due").findViewById(R.id.title_image).isShown());
        UserTaps.tap(ChatFilesTest.shownRow(list, "Leave approved").findViewById(R.id.message_mail_root));
        assertEquals("app://leave", String.valueOf(shadowOf(app).getNextStartedActivity().getData()));
    }

    // The chat's 必达: the chat sends the words that the input hands back as a 必达, and plays its
    // animation over the chat until it ends.
    @Test
    public void aBidaTextGoesOutAndItsAnimationPlaysOverTheChat() throws Exception {
        Directory.Account ann = account("13800001571", "Ann");
        Directory.Account bob = account("13800001572", "Bob");
        ChatDetailActivity chat = openChat(logIn(ann), bob.uid);
        BidaMsgInputActivityTest.sendBida(chat, "meet at 3");
        ChatDetailActivityTest.playsThenHides(chat, R.id.animation_view);
        ListView list = chatList(chat);
        waitFor(() -> row(list, "meet at 3") != null && row(list, "meet at 3").status == 0 && row(list, "meet at 3").messageId > 1000000);
        assertEquals(0, row(list, "meet at 3").status);
        assertTrue(row(list, "meet at 3").isBida);
    }

    // Ann's 必达 to Bob keeps its receipt style when, after her next login, she opens the chat from
    // its row; the plain text she sent after it stays plain.
    @Test
    public void theSendersBidaKeepsItsReceiptStyleAtHerNextLogin() throws Exception {
        Directory.Account ann = account("13800001621", "Ann");
        Directory.Account bob = account("13800001622", "Bob");
        ChatDetailActivity chat = openChat(logIn(ann), bob.uid);
        BidaMsgInputActivityTest.sendBida(chat, "must read line");
        ChatDetailActivityTest.playsThenHides(chat, R.id.animation_view);
        waitFor(() -> row(chatList(chat), "must read line") != null && row(chatList(chat), "must read line").messageId > 1000000);
        sendText(chat, "plain line");
        chat.finish();
        AccountManager.getInstance().logout(data -> { });

        MainActivity main = Robolectric.buildActivity(MainActivity.class, logInToMain(ann)).setup().get();
        ListView tab = main.findViewById(android.R.id.list);
        waitFor(() -> ChatFilesTest.shownRow(tab, "Bob") != null);
        UserTaps.tapRow(tab, ChatFilesTest.shownRow(tab, "Bob"));
        ListView list = chatList(Robolectric.buildActivity(ChatDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get());
        waitFor(() -> ChatFilesTest.shownRow(list, "must read line") != null && ChatFilesTest.shownRow(list, "plain line") != null);
        assertEquals(app.getColor(com.belrebex.didi.R.color.c_brand),
                ((TextView) ChatFilesTest.shownRow(list, "must read line").findViewById(R.id.message_send_content)).getCurrentTextColor());
        assertEquals(app.getColor(com.belrebex.didi.R.color.c_dark),
                ((TextView) ChatFilesTest.shownRow(list, "plain line").findViewById(R.id.message_send_content)).getCurrentTextColor());
    }

    // A 生日快乐 text typed and sent by finger plays the birthday animation over the chat, and so
    // does the peer's opening of her unread chat from its row; each hides when it ends.
    @Test
    public void aBirthdayTextSentAndOpenedUnreadPlaysTheBirthdayAnimation() throws Exception {
        Directory.Account ann = account("13800001575", "Ann");
        Directory.Account bob = account("13800001576", "Bob");
        ChatDetailActivity chat = openChat(logIn(bob), ann.uid);
        ((EditText) chat.findViewById(R.id.chat_input_edit)).setText("生日快乐 Ann");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowChoreographer.setPaused(true);
        UserTaps.fingerTap(chat.findViewById(R.id.chat_input_send));
        ChatDetailActivityTest.playsThenHides(chat, R.id.animation_birthday);
        ListView list = chatList(chat);
        waitFor(() -> row(list, "生日快乐 Ann") != null && row(list, "生日快乐 Ann").status == 0 && row(list, "生日快乐 Ann").messageId > 1000000);
        assertEquals(0, row(list, "生日快乐 Ann").status);
        chat.finish();
        AccountManager.getInstance().logout(data -> { });

        MainActivity main = assertChatListed(logInToMain(ann), "Bob", "1");
        ListView tab = main.findViewById(android.R.id.list);
        UserTaps.tapRow(tab, ChatFilesTest.shownRow(tab, "Bob"));
        ShadowChoreographer.setPaused(true);
        ChatDetailActivity hers = Robolectric.buildActivity(ChatDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ChatDetailActivityTest.playsThenHides(hers, R.id.animation_birthday);
    }

    // Ann's chat with Bob, opened from its row, goes to the background (Home) and comes back, which
    // runs the app's contacts sync: Bob's next text shows after the earlier ones, and her answer
    // keeps them all.
    @Test
    public void anOpenChatBackFromTheBackgroundKeepsItsRowsAsMessagesCome() throws Exception {
        Directory.Account ann = account("13800001581", "Ann");
        Directory.Account bob = account("13800001582", "Bob");
        try (Socket b = otherDevice(bob)) {
            assertEquals(0, call(b, "SingleChat", "sendMsg", SingleChatClient.__packSendMsg(ann.uid, 1, text("Bob", "b1 hello"), false, false)));
            MainActivity main = assertChatListed(logInToMain(ann), "Bob", "1");
            ListView tab = main.findViewById(android.R.id.list);
            UserTaps.tapRow(tab, ChatFilesTest.shownRow(tab, "Bob"));
            ActivityController<ChatDetailActivity> chat = Robolectric.buildActivity(ChatDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup();
            ListView list = chatList(chat.get());
            waitFor(() -> row(list, "b1 hello") != null);
            chat.pause().stop();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            chat.restart().resume();
            CountDownLatch synced = new CountDownLatch(1);
            BackgroundExecutor.submit(synced::countDown).group("contacts_group").start();
            assertTrue(synced.await(15, TimeUnit.SECONDS));
            assertEquals(0, call(b, "SingleChat", "sendMsg", SingleChatClient.__packSendMsg(ann.uid, 1, text("Bob", "b2 after"), false, false)));
            waitFor(() -> row(list, "b2 after") != null);
            assertEquals(Arrays.asList("b1 hello", "b2 after"), GroupChatTest.texts(list));
            sendText(chat.get(), "a2 mine");
            // The phone's clock runs apart from the stand-in's here: the rows are read, not their order.
            List<String> shown = GroupChatTest.texts(list);
            Collections.sort(shown);
            assertEquals(Arrays.asList("a2 mine", "b1 hello", "b2 after"), shown);
        }
    }

    // A first chat with a colleague, opened by 发消息 on his page: his first text stays when she
    // answers, and his next shows after hers.
    @Test
    public void aFirstChatFromAColleaguesPageKeepsEachMessageAsItComes() throws Exception {
        Directory.Account ann = account("13800001583", "Ann");
        Directory.Account cai = account("13800001584", "Cai");
        Directory.Org org = ShadowStandInBackend.server().directory.addOrg("Kappa", 0, ann);
        ShadowStandInBackend.server().directory.addMember(org, cai);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logInToMain(ann)).setup().get();
        waitFor(() -> CoreManager.getInstance().getContactManager().getUsersByOrgId(org.orgId).size() == 2);
        PersonDetailActivity.startByOrg(main, org.orgId, cai.uid, "Cai", cai.mobile, FriendSource.SOURCE_NET, null);
        PersonDetailActivity page = Robolectric.buildActivity(PersonDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        UserTaps.tap(page, R.id.chat_btn);
        ChatDetailActivity chat = Robolectric.buildActivity(ChatDetailActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ListView list = chatList(chat);
        try (Socket c = otherDevice(cai)) {
            assertEquals(0, call(c, "SingleChat", "sendMsg", SingleChatClient.__packSendMsg(ann.uid, 1, text("Cai", "c1 first"), false, false)));
            waitFor(() -> row(list, "c1 first") != null);
            sendText(chat, "a1 answer");
            assertEquals(0, call(c, "SingleChat", "sendMsg", SingleChatClient.__packSendMsg(ann.uid, 1, text("Cai", "c2 second"), false, false)));
            List<String> all = Arrays.asList("c1 first", "a1 answer", "c2 second");
            waitFor(() -> all.equals(GroupChatTest.texts(list)));
            assertEquals(all, GroupChatTest.texts(list));
        }
    }

    /** The words typed and sent by the chat's 发送, once the server has taken them. */
    private static void sendText(ChatDetailActivity chat, String words) throws InterruptedException {
        ListView list = chatList(chat);
        ((EditText) chat.findViewById(R.id.chat_input_edit)).setText(words);
        UserTaps.tap(chat, R.id.chat_input_send);
        waitFor(() -> row(list, words) != null && row(list, words).status == 0 && row(list, words).messageId > 1000000);
    }

    /** The chat with the peer, opened as the app opens it, past the main screen of the login. */
    private ChatDetailActivity openChat(LoginActivity from, String peer) {
        ChatDetailActivity.openConversation(from, peer, 1);
        Intent open;
        while (!(open = shadowOf(app).getNextStartedActivity()).getComponent().getClassName().equals(ChatDetailActivity.class.getName())) {
            // the main screen of the login comes first
        }
        return Robolectric.buildActivity(ChatDetailActivity.class, open).setup().get();
    }

    private static ListView chatList(ChatDetailActivity chat) {
        return ((PullToRefreshListView) chat.findViewById(R.id.chat_list)).getRefreshableView();
    }

    /** A card as a peer's app packs it: its type, its words and its payload's JSON. */
    static byte[] card(int type, String from, String words, String json) {
        ImMessage card = new ImMessage();
        card.setType(type);
        card.setUserName(from);
        card.setMessage(words.getBytes(StandardCharsets.UTF_8));
        card.setExtdata(json.getBytes(StandardCharsets.UTF_8));
        return MessagePacker.pack(card);
    }

    /** Long-presses the list's row that shows the name and picks the menu's item. */
    private static void pick(ListView list, String name, String item) {
        int row = -1;
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            if (shows(list.getAdapter().getView(i, null, list), name)) {
                row = i;
            }
        }
        list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
        shadowOf(Looper.getMainLooper()).idle();
        ListView menu = (ListView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(menu.getAdapter().getItem(i)))) {
                UserTaps.tapRow(menu, ChatFilesTest.shownRow(menu, item));
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View find(View view, Class<?> kind) {
        if (kind.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), kind);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A request on a connection of its own, as another device makes it; returns the service's code. */
    public static int call(Socket socket, String service, String method, byte[] body) throws Exception {
        return reply(socket, service, method, body).getInt();
    }

    /** The reply to the request, read from its service's code on. */
    public static MessagePacker reply(Socket socket, String service, String method, byte[] body) throws Exception {
        socket.getOutputStream().write(new AaceManager.Frame(AaceManager.Frame.REQUEST, 1, 0, service, method, body).encode());
        AaceManager.Frame reply;
        do {
            reply = AaceManager.Frame.read(socket.getInputStream());
        } while (reply.kind != AaceManager.Frame.REPLY);
        MessagePacker in = new MessagePacker();
        in.setInputBuffer(reply.body);
        return in;
    }

    /** Another device's connection, logged in to the account. */
    public static Socket otherDevice(Directory.Account account) throws Exception {
        Socket other = new Socket(InetAddress.getLoopbackAddress(), ShadowStandInBackend.server().getPort());
        GuardDevice device = new GuardDevice();
        device.setImei(account.mobile);
        assertEquals(0, call(other, "IMLogin", "newPasswdLogin",
                IMLoginClient.__packNewPasswdLogin(account.mobile, EncryptUtils.encrypt("secret"), "1", device, false, 86, account.mobile)));
        return other;
    }

    /** A text as the app packs it to send. */
    static byte[] text(String from, String words) {
        ImMessage text = new ImMessage();
        text.setType(1);
        text.setUserName(from);
        text.setMessage(words.getBytes(StandardCharsets.UTF_8));
        return MessagePacker.pack(text);
    }

    /**
     * The message tab of the main screen shows the chat under the name with the unread count, and
     * the time of today's last message as the chat shows it: the hour alone. Hands back the screen.
     */
    static MainActivity assertChatListed(Intent main, String name, String unread) throws InterruptedException {
        MainActivity screen = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        ListView tab = screen.findViewById(android.R.id.list);
        // The phone's saved row shows first, with its saved count, until the login's pull replaces it.
        waitFor(() -> rowShowing(tab, name) != null && rowShowing(tab, name).findViewById(R.id.conversation_unread).getVisibility() == View.VISIBLE
                && shows(rowShowing(tab, name).findViewById(R.id.conversation_unread), unread));
        View row = rowShowing(tab, name);
        assertTrue(shows(row, name));
        TextView count = row.findViewById(R.id.conversation_unread);
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals(unread, count.getText().toString());
        String time = ((TextView) row.findViewById(R.id.conversation_time)).getText().toString();
        assertTrue(time, time.matches("\\d\\d:\\d\\d"));
        return screen;
    }

    /** A finger on the message tab's row opens the chat, which reads it; then back, as a phone leaves it. */
    static void read(MainActivity screen, String name) throws InterruptedException {
        ListView tab = screen.findViewById(android.R.id.list);
        UserTaps.tapRow(tab, ChatFilesTest.shownRow(tab, name));
        ActivityController<ChatDetailActivity> chat = Robolectric.buildActivity(ChatDetailActivity.class, shadowOf(screen).getNextStartedActivity()).setup();
        waitFor(() -> rowShowing(tab, name).findViewById(R.id.conversation_unread).getVisibility() == View.GONE);
        chat.get().onBackPressed();
        chat.pause().stop().destroy();
    }

    static View rowShowing(ListView list, String text) {
        ListAdapter adapter = list.getAdapter();
        for (int i = list.getHeaderViewsCount(); adapter != null && i < adapter.getCount(); i++) {
            View v = adapter.getView(i, null, list);
            if (shows(v, text)) {
                return v;
            }
        }
        return null;
    }

    private static MessageVo row(ListView list, String words) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof MessageVo && words.equals(((MessageVo) item).content)) {
                return (MessageVo) item;
            }
        }
        return null;
    }

    static Directory.Account account(String phone, String name) throws Exception {
        Directory.Account account = ShadowStandInBackend.server().directory.addAccount(phone, EncryptUtils.encrypt("secret"), name);
        File db = RuntimeEnvironment.getApplication().getDatabasePath(account.uid + ".db");
        db.getParentFile().mkdirs();
        db.createNewFile();
        return account;
    }

    static LoginActivity logIn(Directory.Account account) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.tvPhone)).setText(account.mobile);
        // A remembered password that the phone filled in is cleared first, as a user does.
        ((TextView) login.findViewById(R.id.tvPasswd)).setText("");
        ((TextView) login.findViewById(R.id.tvPasswd)).setText("secret");
        UserTaps.tap(login.findViewById(R.id.ib_submit));
        waitFor(() -> AccountManager.getInstance().isLoggedIn() && account.uid.equals(AccountManager.getInstance().getUserId()));
        assertEquals(account.uid, AccountManager.getInstance().getUserId());
        return login;
    }

    /** Logs in and hands back the main screen's intent that the login starts. */
    static Intent logInToMain(Directory.Account account) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // earlier starts are not this login's
        }
        logIn(account);
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    // The smile panel's 表情管理 opens the manager, where two packs are added: the panel shows each
    // as a tab and a page, a finger on a smile of each sends it (表情包三's by its md5, 表情包一's,
    // which has none, by its name), and both chats show the two pictures.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aSmilePackAddedInTheManagerIsAPanelPageWhoseSmileReachesThePeer() throws Exception {
        Directory.Account eve = account("13800001395", "Eve");
        Directory.Account fay = account("13800001396", "Fay");
        ChatDetailActivity chat = openChat(logIn(eve), fay.uid);
        UserTaps.tap(chat, R.id.chat_input_emoji);
        View button = (View) chat.findViewById(R.id.set_icon).getParent();
        assertTrue(button.isShown() && shows(button, "表情管理"));
        UserTaps.tap(chat, R.id.set_icon);
        SmileManagerActivity manager = Robolectric.buildActivity(SmileManagerActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        for (String pack : new String[] {"表情包三", "表情包一"}) {
            ViewGroup addable = manager.findViewById(R.id.unadded_layout);
            for (int i = addable.getChildCount() - 1; i >= 0; i--) {
                if (shows(addable.getChildAt(i), pack)) {
                    UserTaps.tap(addable.getChildAt(i).findViewById(R.id.status));
                }
            }
        }
        assertTrue(shows(manager.findViewById(R.id.added_layout), "表情包一"));
        manager.finish();
        ViewGroup tabs = chat.findViewById(R.id.smileBar);
        ViewPager pages = chat.findViewById(R.id.chat_smile_viewpage);
        assertEquals(4, tabs.getChildCount());
        ListView list = chatList(chat);
        String[] sent = {"[大笑]", "[微笑]"};
        for (int pack = 0; pack < sent.length; pack++) {
            UserTaps.tap(tabs.getChildAt(2 + pack));
            waitFor(() -> {
                pages.computeScroll();
                return pages.getScrollX() == pages.getCurrentItem() * pages.getWidth() && pages.findViewById(R.id.big_smile_IV) != null;
            });
            UserTaps.tap(smileCell(pages, sent[pack]).findViewById(R.id.big_smile_IV));
            String name = sent[pack];
            waitFor(() -> row(list, name) != null && row(list, name).status == 0 && row(list, name).messageId > 1000000);
        }
        // [大笑]'s picture, then [微笑]'s, which the packs and both chats show.
        List<Integer> pictures = Arrays.asList(0xFFFF7043, 0xFFF9D71C);
        // The newest row, [微笑], where the user scrolls the list to.
        list.setSelection(list.getCount() - 1);
        waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
        List<Integer> mine = colours(list, R.id.smile_send_image);
        assertEquals(pictures.get(1), mine.get(mine.size() - 1));
        chat.finish();
        AccountManager.getInstance().logout(data -> { });

        LoginActivity hers = logIn(fay);
        SingleMessageDao rows = CoreManager.getInstance().getDaoSession().getSingleMessageDao();
        waitFor(() -> rows.queryBuilder().where(SingleMessageDao.Properties.Cid.eq(eve.uid)).list().size() == 2);
        ChatDetailActivity herChat = openChat(hers, eve.uid);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(pictures, colours(chatList(herChat), R.id.smile_receive_image));
    }

    /** The colour at the middle of each shown picture of the id, in the order the list shows them. */
    private static List<Integer> colours(View view, int id) {
        List<Integer> found = new ArrayList<>();
        if (view.getId() == id && view.isShown() && view.getWidth() >= 20) {
            Bitmap seen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(seen));
            found.add(seen.getPixel(view.getWidth() / 2, view.getHeight() / 2));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(colours(((ViewGroup) view).getChildAt(i), id));
        }
        return found;
    }

    /** The shown cell of the smile panel's pages that names the smile. */
    private static View smileCell(View view, String name) {
        if (view.getId() == R.id.big_smile_TV && view.getGlobalVisibleRect(new Rect()) && name.contentEquals(((TextView) view).getText())) {
            return (View) view.getParent();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = smileCell(((ViewGroup) view).getChildAt(i), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
