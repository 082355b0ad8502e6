package com.belrebex.qoffice.biz.im;

import static com.belrebex.qoffice.biz.im.ChatBetweenUsersTest.account;
import static com.belrebex.qoffice.biz.im.ChatDetailActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.support.v4.view.ViewPager;

import com.belrebex.base.core.db.generator.GroupMessageDao;
import com.belrebex.base.core.widget.refreshlist.PullToRefreshListView;
import com.belrebex.core.services.CoreManager;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.UserTaps;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;
import com.belrebex.qoffice.biz.contacts.selectperson.SelectPersonNewActivity;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.base.core.util.DataCallback;
import com.belrebex.core.widget.ItemMenuView;
import com.belrebex.qoffice.ShadowStandInBackend;
import com.belrebex.qoffice.UserTaps;
import com.belrebex.qoffice.biz.admin.ui.ChatConfigActivity;
import com.belrebex.qoffice.biz.im.data.GroupDataSource;
import com.belrebex.qoffice.biz.im.data.impl.ChatConversation;
import com.belrebex.qoffice.biz.im.model.GroupMemberVo;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.protocol.groupchat.GroupChatClient;
import com.belrebex.protocol.groupstruct.AckGroupMsg;
import com.belrebex.protocol.groupstruct.GroupInfo;
import com.belrebex.protocol.msgstruct.ImMessage;
import com.belrebex.protocol.msgstruct.RevokeMessage;
import com.belrebex.qoffice.biz.login.LoginActivity;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.biz.qrcode.QrcodeActivity;
import com.belrebex.qoffice.biz.qrcode.QrcodeResultHandler;
import com.belrebex.uban.UrlConfig;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.setting.activity.PrivacyActivity;
import com.belrebex.qoffice.biz.setting.activity.SettingActivity;
import com.belrebex.base.core.util.PreferenceHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.Directory;

/** A group chat from its creation through its screens, against the stand-in's GroupChat. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void logOut() {
        shadowOf(Looper.getMainLooper()).idle();
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout(data -> { });
        }
    }

    // The message tab's '+' menu starts a group chat: the picker's organisation row, tapped where
    // its name shows, lists the colleagues; the group, under the creator's name, opens, and its
    // title button still answers after the menu.
    @Test
    public void aGroupOfThreeIsCreatedAndItsMessageReachesTheOthers() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account ann = account("13800001311", "Ann");
        Directory.Account bob = account("13800001312", "Bob");
        Directory.Account cai = account("13800001313", "Cai");
        Directory.Org org = directory.addOrg("Trio Co", 0, ann);
        directory.addMember(org, bob);
        directory.addMember(org, cai);
        // Cai, who has used the app (an active colleague shows his status), is on leave: the
        // organisation's statuses are kept on the server.
        ChatBetweenUsersTest.otherDevice(cai).close();
        ShadowStandInBackend.server().userStatus.set(org.orgId, cai.uid, 1, 1700000000000L, 1700086400000L, "leave");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, ChatBetweenUsersTest.logInToMain(ann)).setup().get();
        waitFor(() -> CoreManager.getInstance().getContactManager().getUsersByOrgId(org.orgId).size() == 3);
        UserTaps.tap(main.findViewById(R.id.plus));
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup sheet = (ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView();
        // The sheet's item that says it starts a group chat.
        String groupChat = "发起群聊";
        for (int i = 0; i < sheet.getChildCount(); i++) {
            if (((TextView) sheet.getChildAt(i)).getText().toString().endsWith(groupChat)) {
                UserTaps.tap(sheet.getChildAt(i));
            }
        }
        SelectPersonActivity picker = Robolectric.buildActivity(SelectPersonActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        waitFor(() -> picker.findViewById(R.id.company_item_layout) != null);
        View orgRow = picker.findViewById(R.id.company_item_layout);
        assertTrue(ChatDetailActivityTest.shows(orgRow, "Trio Co"));
        UserTaps.tap(orgRow);
        // The picker has loaded the statuses: the person picker of the organisation shows Cai's.
        SelectPersonNewActivity.startForResult(picker, 1, org.orgId, true, 140);
        SelectPersonNewActivity people2 = Robolectric.buildActivity(SelectPersonNewActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        String leave = app.getString(com.belrebex.base.R.string.user_status_leave, DateUtils.formatTime(1700000000000L), DateUtils.formatTime(1700086400000L));
        View statusRows = ChatBetweenUsersTest.find(people2.getWindow().getDecorView(), android.support.v7.widget.RecyclerView.class);
        waitFor(() -> {
            statusRows.measure(0, 0);
            statusRows.layout(0, 0, 480, 1600);
            return ChatDetailActivityTest.shows(statusRows, leave);
        });
        assertTrue(ChatDetailActivityTest.shows(statusRows, leave));
        waitFor(() -> ChatBetweenUsersTest.rowShowing(picker.findViewById(R.id.listview), "Cai") != null);
        ListView people = picker.findViewById(R.id.listview);
        for (int i = 0; i < people.getAdapter().getCount(); i++) {
            Object item = people.getAdapter().getItem(i);
            if (item instanceof UserVo && !ann.name.equals(((UserVo) item).name)) {
                UserTaps.tapRow(people, ChatFilesTest.shownRow(people, ((UserVo) item).name));
            }
        }
        UserTaps.tap(picker.findViewById(R.id.btn_confirm));
        Robolectric.buildActivity(CreateGroupActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        Intent[] opened = new Intent[1];
        waitFor(() -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null);
        Intent open = opened[0];
        assertEquals(ChatDetailActivity.class.getName(), open.getComponent().getClassName());
        String gid = open.getStringExtra("cid");
        GroupVo group = DataRegistry.getInstance().getContactsGroupRepository().getGroup(Long.parseLong(gid));
        assertEquals("Ann的群聊", group.name);
        assertEquals(3, group.memberCount);
        assertEquals(ann.uid, group.createId);

        ChatDetailActivity chat = Robolectric.buildActivity(ChatDetailActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        UserTaps.tap(chat, R.id.chat_detail_right);
        assertEquals(GroupChatDetailActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        ListView list = ((PullToRefreshListView) chat.findViewById(R.id.chat_list)).getRefreshableView();
        // A 必达 first, which the members' phones ack when they show it.
        BidaMsgInputActivityTest.sendBida(chat, "all please read");
        ChatDetailActivityTest.playsThenHides(chat, R.id.animation_view);
        ((EditText) chat.findViewById(R.id.chat_input_edit)).setText("hello all");
        UserTaps.tap(chat, R.id.chat_input_send);
        waitFor(() -> row(list, "hello all") != null && row(list, "hello all").status == 0 && row(list, "hello all").messageId > 1000000);
        assertEquals(0, row(list, "hello all").status);
        // The message's unread list: the two others have not read it yet.
        MessageUnreadActivity.start(chat, Long.parseLong(gid), row(list, "hello all").messageId);
        MessageUnreadActivity unread = Robolectric.buildActivity(MessageUnreadActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ListView readers = unread.findViewById(R.id.listview);
        waitFor(() -> readers.getAdapter().getCount() == 2);
        assertNotNull(ChatBetweenUsersTest.rowShowing(readers, "Bob"));
        assertNotNull(ChatBetweenUsersTest.rowShowing(readers, "Cai"));
        chat.finish();
        AccountManager.getInstance().logout(data -> { });

        for (Directory.Account other : new Directory.Account[] {bob, cai}) {
            Intent theirs = ChatBetweenUsersTest.logInToMain(other);
            GroupMessageDao rows = CoreManager.getInstance().getDaoSession().getGroupMessageDao();
            waitFor(() -> rows.queryBuilder().where(GroupMessageDao.Properties.Cid.eq(gid),
                    GroupMessageDao.Properties.Content.eq("hello all")).list().size() == 1);
            assertEquals(1, rows.queryBuilder().where(GroupMessageDao.Properties.Cid.eq(gid),
                    GroupMessageDao.Properties.Content.eq("hello all")).list().size());
            MainActivity screen = ChatBetweenUsersTest.assertChatListed(theirs, "Ann的群聊", "2");
            if (other == bob) {
                ChatBetweenUsersTest.read(screen, "Ann的群聊");
            }
            AccountManager.getInstance().logout(data -> { });
        }
        // After one more message Bob, who read the group on his phone, counts 1; Cai, who did not, 3.
        try (Socket mine = ChatBetweenUsersTest.otherDevice(ann)) {
            assertEquals(0, ChatBetweenUsersTest.call(mine, "GroupChat", "sendMsg",
                    GroupChatClient.__packSendMsg(Long.parseLong(gid), 1, ChatBetweenUsersTest.text("Ann", "one more"), false, false)));
        }
        ChatBetweenUsersTest.assertChatListed(ChatBetweenUsersTest.logInToMain(bob), "Ann的群聊", "1");
        AccountManager.getInstance().logout(data -> { });
        ChatBetweenUsersTest.assertChatListed(ChatBetweenUsersTest.logInToMain(cai), "Ann的群聊", "3");
    }

    // A background picked from the group's details shows in its chat, and stays when the groups
    // are fetched again.
    @Test
    public void aGroupsPickedBackgroundShowsInItsChat() throws Exception {
        Directory.Account uma = account("13800001361", "Uma");
        Directory.Account vic = account("13800001362", "Vic");
        LoginActivity from = ChatBetweenUsersTest.logIn(uma);
        waitFor(() -> shadowOf(app).getNextStartedActivity() != null);
        Intent open = createGroup(from, "Look", vic);
        String gid = open.getStringExtra("cid");
        GroupChatDetailActivity.start(from, gid);
        GroupChatDetailActivity detail = Robolectric.buildActivity(GroupChatDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        UserTaps.tap(detail.findViewById(R.id.chat_detail_background));
        SelectBackgroudActivity pick = Robolectric.buildActivity(SelectBackgroudActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf((android.widget.GridView) pick.findViewById(R.id.selet_backgrroud_gridview)).performItemClick(2);
        GroupVo before = group(gid);
        DataRegistry.getInstance().getContactsGroupRepository().refreshGroups();
        waitFor(() -> group(gid) != before);

        ChatDetailActivity chat = Robolectric.buildActivity(ChatDetailActivity.class, open).setup().get();
        assertEquals(R.drawable.hhbj_2, shadowOf(chat.getRootLayout().getChildAt(0).getBackground()).getCreatedFromResId());
    }

    // Someone on another device makes a group with the user and writes in it 60 times: the group,
    // new to the app, comes in with its messages (GroupChat.notifyMsg) and is listed with 60
    // unread; the user's tap on it opens the chat, whose hint tells of the 60 new ones and, tapped,
    // shows the first of them.
    @Test
    public void aMessageOfANewGroupArrivesLive() throws Exception {
        Directory.Account nia = account("13800001341", "Nia");
        Directory.Account oto = account("13800001342", "Oto");
        Intent main = ChatBetweenUsersTest.logInToMain(oto);
        MainActivity screen = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        try (Socket other = ChatBetweenUsersTest.otherDevice(nia)) {
            long pair = newGroup(other, "Pair", 0, oto.uid);
            for (int i = 1; i <= 60; i++) {
                assertEquals(0, ChatBetweenUsersTest.call(other, "GroupChat", "sendMsg",
                        GroupChatClient.__packSendMsg(pair, 1, ChatBetweenUsersTest.text("Nia", "welcome " + i), false, false)));
            }
        }
        ListView tab = screen.findViewById(android.R.id.list);
        waitFor(() -> ChatBetweenUsersTest.rowShowing(tab, "Pair") != null && ChatDetailActivityTest.shows(
                ChatBetweenUsersTest.rowShowing(tab, "Pair").findViewById(R.id.conversation_unread), "60"));
        View row = ChatBetweenUsersTest.rowShowing(tab, "Pair");
        assertEquals("60", ((TextView) row.findViewById(R.id.conversation_unread)).getText().toString());
        int at = tab.getHeaderViewsCount();
        while (!ChatDetailActivityTest.shows(tab.getAdapter().getView(at, null, tab), "Pair")) {
            at++;
        }
        // A finger's tap: the screens are in touch mode from then on.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        tab.performItemClick(null, at, at);
        ChatDetailActivity chat = Robolectric.buildActivity(ChatDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TextView hint = chat.findViewById(R.id.unread_select);
        waitFor(hint::isShown);
        assertEquals(app.getString(com.belrebex.base.R.string.chat_new_count, "60"), hint.getText().toString());
        // The hint's tap leads to the first of the 60, which shows the time the server stamped:
        // today's, so the hour alone.
        ListView list = ((PullToRefreshListView) chat.findViewById(R.id.chat_list)).getRefreshableView();
        UserTaps.tap(hint);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(hint.isShown());
        assertNotNull(shownRow(list, "welcome 1"));
        String time = ((TextView) shownRow(list, "welcome 1").findViewById(R.id.timestamp)).getText().toString();
        assertTrue(time, time.matches("\\d\\d:\\d\\d"));
    }

    // A group that nobody muted counts in the 消息 tab's dot, and its details show 消息免打扰 off;
    // a finger on it mutes the group, and the dot then leaves its new message out, at the next
    // login too, whose group list brings the group again, and its details still show it muted.
    @Test
    public void aGroupNobodyMutedCountsInTheTabsDotUntilMuted() throws Exception {
        Directory.Account ann = account("13800001671", "Ann");
        Directory.Account bob = account("13800001672", "Bob");
        Directory.Account cai = account("13800001673", "Cai");
        long gid;
        try (Socket other = ChatBetweenUsersTest.otherDevice(bob)) {
            gid = newGroup(other, "Mute33", 0, ann.uid, cai.uid);
            for (String words : new String[] {"m1", "m2"}) {
                assertEquals(0, ChatBetweenUsersTest.call(other, "GroupChat", "sendMsg",
                        GroupChatClient.__packSendMsg(gid, 1, ChatBetweenUsersTest.text("Bob", words), false, false)));
            }
        }
        MainActivity main = ChatBetweenUsersTest.assertChatListed(ChatBetweenUsersTest.logInToMain(ann), "Mute33", "2");
        TextView dot = main.findViewById(R.id.tab_message_dot);
        waitFor(() -> dot.isShown() && "2".equals(dot.getText().toString()));
        assertEquals("2", dot.getText().toString());
        assertFalse(muteSwitch(main, "Mute33", true));
        ListView tab = main.findViewById(android.R.id.list);
        write(bob, gid, "m3");
        waitFor(() -> ChatDetailActivityTest.shows(ChatBetweenUsersTest.rowShowing(tab, "Mute33").findViewById(R.id.conversation_unread), "1"));
        assertTrue(ChatDetailActivityTest.shows(ChatBetweenUsersTest.rowShowing(tab, "Mute33").findViewById(R.id.conversation_unread), "1"));
        assertFalse(dot.isShown());
        AccountManager.getInstance().logout(data -> { });
        write(bob, gid, "m4");
        MainActivity again = ChatBetweenUsersTest.assertChatListed(ChatBetweenUsersTest.logInToMain(ann), "Mute33", "2");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(again.findViewById(R.id.tab_message_dot).isShown());
        assertTrue(muteSwitch(again, "Mute33", false));
    }

    /** A finger on the group's row, then on its chat's 详情: how 消息免打扰 reads, before a finger on it if tap; the chat is closed. */
    private boolean muteSwitch(MainActivity main, String name, boolean tap) throws Exception {
        ListView tab = main.findViewById(android.R.id.list);
        UserTaps.tapRow(tab, ChatFilesTest.shownRow(tab, name));
        ActivityController<ChatDetailActivity> chat = Robolectric.buildActivity(ChatDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        UserTaps.tap(chat.get(), R.id.chat_detail_right);
        GroupChatDetailActivity details = Robolectric.buildActivity(GroupChatDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        CompoundButton mute = details.findViewById(R.id.chat_detail_mute);
        boolean was = mute.isChecked();
        if (tap) {
            UserTaps.tap(mute);
            assertEquals(!was, mute.isChecked());
        }
        details.finish();
        chat.get().onBackPressed();
        chat.pause().stop().destroy();
        return was;
    }

    /** The member's own device sends the words in the group. */
    private static void write(Directory.Account member, long gid, String words) throws Exception {
        try (Socket other = ChatBetweenUsersTest.otherDevice(member)) {
            assertEquals(0, ChatBetweenUsersTest.call(other, "GroupChat", "sendMsg",
                    GroupChatClient.__packSendMsg(gid, 1, ChatBetweenUsersTest.text(member.name, words), false, false)));
        }
    }

    // Ann, the creator, turns 群管理 → 群内禁言's 全员禁言 on by finger: Bob's chat of the group, at
    // his next login, hides the input panel, 必达 bar included, and her 禁言 screen reopened reads
    // on; turned off, his panel shows again. Her own 消息免打扰 stays off.
    @Test
    public void theCreatorsGagHidesAMembersInputPanelUntilTurnedOff() throws Exception {
        Directory.Account ann = account("13862000001", "Ann");
        Directory.Account bob = account("13862000002", "Bob");
        long gid;
        try (Socket other = ChatBetweenUsersTest.otherDevice(ann)) {
            gid = newGroup(other, "Gag35", 0, bob.uid);
        }
        write(ann, gid, "hi");
        assertFalse(gagSwitch(ann, gid));
        assertInputShown(false, bob, "Gag35");
        assertTrue(gagSwitch(ann, gid));
        assertInputShown(true, bob, "Gag35");
    }

    /** The creator's finger on 全员禁言 (chat → 详情 → 群管理 → 群内禁言), once the server has it; how it read before. */
    private boolean gagSwitch(Directory.Account creator, long gid) throws Exception {
        ChatDetailActivity chat = open(Robolectric.buildActivity(MainActivity.class, ChatBetweenUsersTest.logInToMain(creator)).setup().get(), "Gag35");
        UserTaps.tap(chat, R.id.chat_detail_right);
        GroupChatDetailActivity details = Robolectric.buildActivity(GroupChatDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        UserTaps.tap(details, R.id.chat_detail_admin);
        GroupDetailAdminActivity admin = Robolectric.buildActivity(GroupDetailAdminActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        UserTaps.tap(admin, R.id.no_speak_layout);
        ChatSpeakActivity speak = Robolectric.buildActivity(ChatSpeakActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        CompoundButton gag = speak.findViewById(R.id.chat_speak_switch);
        boolean was = gag.isChecked();
        UserTaps.fingerTap(gag);
        // Reopened, once the server has it, 群内禁言 reads the group's new 全员禁言.
        waitFor(() -> {
            UserTaps.tap(admin, R.id.no_speak_layout);
            return ((CompoundButton) Robolectric.buildActivity(ChatSpeakActivity.class, shadowOf(app).getNextStartedActivity())
                    .setup().get().findViewById(R.id.chat_speak_switch)).isChecked() != was;
        });
        assertFalse(((ChatConversation) DataRegistry.getInstance().getImRepository().openChat(String.valueOf(gid))).isMuted());
        AccountManager.getInstance().logout(data -> { });
        return was;
    }

    /** The member's chat of the group, opened from its row at his login, comes to show its input panel (text and 必达), or not. */
    private void assertInputShown(boolean shown, Directory.Account member, String name) throws Exception {
        ChatDetailActivity chat = open(Robolectric.buildActivity(MainActivity.class, ChatBetweenUsersTest.logInToMain(member)).setup().get(), name);
        View input = chat.findViewById(R.id.chat_input_edit);
        View bida = chat.findViewById(R.id.chat_input_bottom_bar);
        // The group list and the chat's own check come in on the app's threads.
        waitFor(() -> input.isShown() == shown && bida.isShown() == shown);
        assertEquals(shown, input.isShown());
        assertEquals(shown, bida.isShown());
        // Ann's message offers 回复 by a long press as the panel shows, also after a round of 多选 (更多, then back).
        ListView list = ((PullToRefreshListView) chat.findViewById(R.id.chat_list)).getRefreshableView();
        waitFor(() -> ChatFilesTest.shownRow(list, "hi") != null);
        for (int round = 0; round < 2; round++) {
            UserTaps.longPress(ChatDetailActivityTest.longPressable(ChatFilesTest.shownRow(list, "hi")));
            ListView menu = (ListView) ChatBetweenUsersTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
            assertEquals(shown, ChatFilesTest.shownRow(menu, app.getString(com.belrebex.base.R.string.reply)) != null);
            UserTaps.tapRow(menu, ChatFilesTest.shownRow(menu, app.getString(com.belrebex.base.R.string.more)));
            chat.onBackPressed();
        }
        AccountManager.getInstance().logout(data -> { });
    }

    // With the app in the background (Home), a member's message in a group nobody muted raises the
    // app's notification under the group's name; one in a group muted by a finger raises none. A
    // member's @ of her is posted with its mark.
    @Test
    public void aMembersMessageWhileTheAppIsAwayIsNotifiedUnlessTheGroupIsMuted() throws Exception {
        Directory.Account ann = account("13800009721", "Ann");
        Directory.Account bob = account("13800009722", "Bob");
        long[] gids = groupsWithBobsText(bob, ann, "Open35", "Quiet35");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class,
                ChatBetweenUsersTest.logInToMain(ann)).setup();
        ListView tab = home.get().findViewById(android.R.id.list);
        waitFor(() -> ChatBetweenUsersTest.rowShowing(tab, "Quiet35") != null && ChatDetailActivityTest.shows(
                ChatBetweenUsersTest.rowShowing(tab, "Quiet35").findViewById(R.id.conversation_unread), "1"));
        assertFalse(muteSwitch(home.get(), "Quiet35", true));
        NotificationManager notes = app.getSystemService(NotificationManager.class);
        notes.cancelAll();
        home.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        write(bob, gids[1], "while away");
        write(bob, gids[0], "while away");
        waitFor(() -> !shadowOf(notes).getAllNotifications().isEmpty());
        List<String> titles = new ArrayList<>();
        for (Notification note : shadowOf(notes).getAllNotifications()) {
            titles.add(String.valueOf(note.extras.getCharSequence(Notification.EXTRA_TITLE)));
        }
        assertEquals(1, titles.size());
        assertTrue(titles.get(0), titles.get(0).startsWith("Open35"));
        // Bob's @ of her there, her uid in the text's atList as the chat's @ picker sends it, is
        // posted with its mark.
        ImMessage at = new ImMessage();
        at.setType(1);
        at.setUserName("Bob");
        at.setMessage("@Ann at ann live".getBytes(StandardCharsets.UTF_8));
        at.setExtdata(("{\"atList\":[\"" + ann.uid + "\"]}").getBytes(StandardCharsets.UTF_8));
        try (Socket other = ChatBetweenUsersTest.otherDevice(bob)) {
            assertEquals(0, ChatBetweenUsersTest.call(other, "GroupChat", "sendMsg",
                    GroupChatClient.__packSendMsg(gids[0], 1, MessagePacker.pack(at), false, false)));
        }
        String marked = app.getString(com.belrebex.base.R.string.at_you) + "Bob: @Ann at ann live";
        // The app posts the message's line as the notification's ticker, its title as the text.
        java.util.function.Supplier<String> text = () -> String.valueOf(shadowOf(notes).getAllNotifications().get(0).tickerText);
        waitFor(() -> marked.equals(text.get()));
        assertEquals(marked, text.get());
    }

    // With the app in the background two groups' messages post two notifications; back in front,
    // a finger on one group's 消息 row opens its chat, and its notification goes, the other's stays.
    @Test
    public void openingAChatFromItsRowClearsItsNotificationOnly() throws Exception {
        Directory.Account ann = account("13861000001", "Ann");
        Directory.Account bob = account("13861000002", "Bob");
        long[] gids = groupsWithBobsText(bob, ann, "Read36", "Left36");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class,
                ChatBetweenUsersTest.logInToMain(ann)).setup();
        ListView tab = home.get().findViewById(android.R.id.list);
        waitFor(() -> ChatBetweenUsersTest.rowShowing(tab, "Left36") != null && ChatBetweenUsersTest.rowShowing(tab, "Read36") != null);
        NotificationManager notes = app.getSystemService(NotificationManager.class);
        home.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        write(bob, gids[0], "while away");
        write(bob, gids[1], "while away");
        waitFor(() -> shadowOf(notes).getAllNotifications().size() == 2);
        assertEquals(2, shadowOf(notes).getAllNotifications().size());
        home.start().resume();
        open(home.get(), "Read36");
        shadowOf(Looper.getMainLooper()).idle();
        List<String> titles = new ArrayList<>();
        for (Notification note : shadowOf(notes).getAllNotifications()) {
            titles.add(String.valueOf(note.extras.getCharSequence(Notification.EXTRA_TITLE)));
        }
        assertEquals(Arrays.asList("Left36(2条新消息)"), titles);
    }

    // Three members write 45 messages in their group; on a phone that holds none of them the chat,
    // opened from its row, shows the newest 20, and each finger's pull at its top brings the page
    // before, until all 45 show, each once, in order; a pull then adds nothing.
    @Test
    public void aGroupsOlderMessagesComeByPullingTheChatDown() throws Exception {
        Directory.Account ann = account("13800001371", "Ann");
        Directory.Account bob = account("13800001372", "Bob");
        Directory.Account cai = account("13800001373", "Cai");
        Directory.Account[] members = {ann, bob, cai};
        List<String> sent = new ArrayList<>();
        try (Socket a = ChatBetweenUsersTest.otherDevice(ann); Socket b = ChatBetweenUsersTest.otherDevice(bob);
                Socket c = ChatBetweenUsersTest.otherDevice(cai)) {
            Socket[] devices = {a, b, c};
            long gid = newGroup(a, "Forty", 0, bob.uid, cai.uid);
            for (int i = 1; i <= 45; i++) {
                sent.add(String.format("G%02d", i));
                assertEquals(0, ChatBetweenUsersTest.call(devices[i % 3], "GroupChat", "sendMsg",
                        GroupChatClient.__packSendMsg(gid, 1, ChatBetweenUsersTest.text(members[i % 3].name, sent.get(i - 1)), false, false)));
            }
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, ChatBetweenUsersTest.logInToMain(bob)).setup().get();
        ChatDetailActivity chat = open(main, "Forty");
        PullToRefreshListView pull = chat.findViewById(R.id.chat_list);
        ListView list = pull.getRefreshableView();
        waitFor(() -> texts(list).contains("G45"));
        for (int pulls = 0; pulls < 3 && texts(list).size() < 45; pulls++) {
            List<String> shown = texts(list);
            assertEquals(sent.subList(45 - shown.size(), 45), shown);
            UserTaps.pullDown(list);
            waitFor(() -> texts(list).size() > shown.size());
            assertTrue(shown.size() + " before, " + texts(list).size() + " after", texts(list).size() > shown.size());
        }
        assertEquals(sent, texts(list));
        UserTaps.pullDown(list);
        waitFor(() -> !pull.isRefreshing());
        assertEquals(sent, texts(list));
    }

    // A member recalls his message from his device while another member has the chat open: the
    // recall line shows in its place at once, the 消息 row reads it, and the chat reopened from its
    // row shows it, not the text.
    @Test
    public void aMembersRecallReachesTheOtherMembersOpenChat() throws Exception {
        Directory.Account ann = account("13800001381", "Ann");
        Directory.Account bob = account("13800001382", "Bob");
        Directory.Account cai = account("13800001383", "Cai");
        try (Socket a = ChatBetweenUsersTest.otherDevice(ann)) {
            long gid = newGroup(a, "Slip", 0, bob.uid, cai.uid);
            assertEquals(0, ChatBetweenUsersTest.call(a, "GroupChat", "sendMsg",
                    GroupChatClient.__packSendMsg(gid, 1, ChatBetweenUsersTest.text("Ann", "hello"), false, false)));
            MainActivity main = Robolectric.buildActivity(MainActivity.class, ChatBetweenUsersTest.logInToMain(bob)).setup().get();
            ListView tab = main.findViewById(android.R.id.list);
            waitFor(() -> ChatFilesTest.shownRow(tab, "Slip") != null);
            UserTaps.tapRow(tab, ChatFilesTest.shownRow(tab, "Slip"));
            ActivityController<ChatDetailActivity> chat = Robolectric.buildActivity(ChatDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup();
            ListView list = ((PullToRefreshListView) chat.get().findViewById(R.id.chat_list)).getRefreshableView();
            MessagePacker sent = ChatBetweenUsersTest.reply(a, "GroupChat", "sendMsg",
                    GroupChatClient.__packSendMsg(gid, 1, ChatBetweenUsersTest.text("Ann", "oops"), false, false));
            assertEquals(0, sent.getInt());
            sent.getFieldCount();
            sent.readFieldType();
            RevokeMessage revoke = new RevokeMessage();
            revoke.setMsgId(sent.getLong());
            revoke.setUserName("Ann");
            revoke.setSenderId(ann.uid);
            revoke.setSenderName("Ann");
            waitFor(() -> ChatFilesTest.shownRow(list, "oops") != null);
            assertEquals(0, ChatBetweenUsersTest.call(a, "GroupChat", "sendMsg",
                    GroupChatClient.__packSendMsg(gid, 6, MessagePacker.pack(revoke), false, false)));
            String tip = "\"Ann\"撤回了一条消息";
            waitFor(() -> ChatFilesTest.shownRow(list, tip) != null);
            assertNull(ChatFilesTest.shownRow(list, "oops"));
            chat.get().onBackPressed();
            chat.pause().stop().destroy();
            waitFor(() -> ChatFilesTest.shownRow(tab, tip) != null);
            assertTrue(ChatDetailActivityTest.shows(ChatFilesTest.shownRow(tab, tip), "Slip"));
            ListView reopened = ((PullToRefreshListView) open(main, "Slip").findViewById(R.id.chat_list)).getRefreshableView();
            waitFor(() -> ChatFilesTest.shownRow(reopened, tip) != null);
            assertEquals(Arrays.asList("hello", tip), texts(reopened));
        }
    }

    // 必达消息 in a group that its creator made: the words that the input hands back go out as a
    // 必达, and its animation plays over the chat until it ends.
    @Test
    public void aBidaTextInAGroupGoesOutAndItsAnimationPlaysOverTheChat() throws Exception {
        Directory.Account ann = account("13800001573", "Ann");
        Directory.Account bob = account("13800001574", "Bob");
        LoginActivity from = ChatBetweenUsersTest.logIn(ann);
        waitFor(() -> shadowOf(app).getNextStartedActivity() != null);
        ChatDetailActivity chat = Robolectric.buildActivity(ChatDetailActivity.class, createGroup(from, "Rocket", bob)).setup().get();
        BidaMsgInputActivityTest.sendBida(chat, "please confirm");
        ChatDetailActivityTest.playsThenHides(chat, R.id.animation_view);
        ListView list = ((PullToRefreshListView) chat.findViewById(R.id.chat_list)).getRefreshableView();
        waitFor(() -> row(list, "please confirm") != null && row(list, "please confirm").status == 0 && row(list, "please confirm").messageId > 1000000);
        assertEquals(0, row(list, "please confirm").status);
        assertTrue(row(list, "please confirm").isBida);
    }

    // In a secret group of three a finger on the '+' panel's 回复内容 turns on the receipt mode,
    // which keeps the text box: a text typed and sent in it counts 2, and a finger on the 2 lists
    // [Bob, Cai]. Bob's read, on his device, takes the count to 1 ([Cai]) in her open chat, and a
    // plain text sent next, in the chat opened again, shows none. Cai's phone shows the receipt
    // text in its style and acks it while she is out, so at her next login it shows no count.
    @Test
    public void aReceiptMessagesCountGoesDownAsMembersRead() throws Exception {
        Directory.Account ann = account("13800001376", "Ann");
        Directory.Account bob = account("13800001377", "Bob");
        Directory.Account cai = account("13800001378", "Cai");
        long gid;
        try (Socket other = ChatBetweenUsersTest.otherDevice(ann); Socket bobs = ChatBetweenUsersTest.otherDevice(bob)) {
            gid = newGroup(other, 1, "Ann的群聊", 0, bob.uid, cai.uid);
            assertEquals(0, ChatBetweenUsersTest.call(bobs, "GroupChat", "sendMsg",
                    GroupChatClient.__packSendMsg(gid, 1, ChatBetweenUsersTest.text("Bob", "hi all"), false, false)));
        }
        MainActivity home = Robolectric.buildActivity(MainActivity.class, ChatBetweenUsersTest.logInToMain(ann)).setup().get();
        ChatDetailActivity chat = open(home, "Ann的群聊");
        ListView list = sendInReceiptMode(chat, "please confirm");
        assertEquals(Arrays.asList(bob.name, cai.name), unreadBy(list, "please confirm", "2"));
        long id = row(list, "please confirm").messageId;
        try (Socket bobs = ChatBetweenUsersTest.otherDevice(bob)) {
            AckGroupMsg ack = new AckGroupMsg();
            ack.setMsgId(id);
            ack.setUserId(ann.uid);
            ack.setGroupId(gid);
            assertEquals(0, ChatBetweenUsersTest.call(bobs, "GroupChat", "ackReadMsg", GroupChatClient.__packAckReadMsg(new ArrayList<>(Arrays.asList(ack)))));
        }
        assertEquals(Arrays.asList(cai.name), unreadBy(list, "please confirm", "1"));
        chat.finish();
        ChatDetailActivity again = open(home, "Ann的群聊");
        ListView rows = ((PullToRefreshListView) again.findViewById(R.id.chat_list)).getRefreshableView();
        ((EditText) again.findViewById(R.id.chat_input_edit)).setText("plain one");
        UserTaps.tap(again, R.id.chat_input_send);
        waitFor(() -> row(rows, "plain one") != null && row(rows, "plain one").messageId > 1000000);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shownRow(rows, "plain one").findViewById(R.id.unread_count).isShown());
        again.finish();
        AccountManager.getInstance().logout(data -> { });

        ChatDetailActivity read = open(ChatBetweenUsersTest.assertChatListed(ChatBetweenUsersTest.logInToMain(cai), "Ann的群聊", "3"), "Ann的群聊");
        ListView shown = ((PullToRefreshListView) read.findViewById(R.id.chat_list)).getRefreshableView();
        waitFor(() -> row(shown, "please confirm") != null && row(shown, "please confirm").isReadSuccess);
        TextView bubble = shownRow(shown, "please confirm").findViewById(R.id.message_receive_content);
        assertEquals(app.getResources().getColor(com.belrebex.didi.R.color.c_brand), bubble.getCurrentTextColor());
        read.finish();
        AccountManager.getInstance().logout(data -> { });

        ChatDetailActivity later = open(Robolectric.buildActivity(MainActivity.class, ChatBetweenUsersTest.logInToMain(ann)).setup().get(), "Ann的群聊");
        ListView hers = ((PullToRefreshListView) later.findViewById(R.id.chat_list)).getRefreshableView();
        waitFor(() -> shownRow(hers, "plain one") != null && shownRow(hers, "please confirm") != null
                && !shownRow(hers, "please confirm").findViewById(R.id.unread_count).isShown());
        assertFalse(shownRow(hers, "please confirm").findViewById(R.id.unread_count).isShown());
    }

    // Ann's last message in her group, a receipt text sent in the 回复内容 mode, comes back at her next
    // login as a receipt message with its count in the login's chat record, and the chat opened
    // from its row draws it in the receipt style with the count that lists who has not read it.
    @Test
    public void theSendersLastReceiptMessageKeepsItsStyleAtHerNextLogin() throws Exception {
        Directory.Account ann = account("13800001616", "Ann");
        Directory.Account bob = account("13800001617", "Bob");
        try (Socket other = ChatBetweenUsersTest.otherDevice(ann)) {
            long gid = newGroup(other, 1, "Ann的群聊", 0, bob.uid);
            assertEquals(0, ChatBetweenUsersTest.call(other, "GroupChat", "sendMsg",
                    GroupChatClient.__packSendMsg(gid, 1, ChatBetweenUsersTest.text("Ann", "hi Bob"), false, false)));
        }
        ChatDetailActivity chat = open(Robolectric.buildActivity(MainActivity.class, ChatBetweenUsersTest.logInToMain(ann)).setup().get(), "Ann的群聊");
        sendInReceiptMode(chat, "last ask");
        chat.finish();
        AccountManager.getInstance().logout(data -> { });

        MainActivity main = Robolectric.buildActivity(MainActivity.class, ChatBetweenUsersTest.logInToMain(ann)).setup().get();
        ListView tab = main.findViewById(android.R.id.list);
        // The phone's saved row (its last message as sent, with its local sequence) shows until the
        // login's chat record, whose message has none, replaces its last message.
        ChatConversation[] group = new ChatConversation[1];
        waitFor(() -> ChatFilesTest.shownRow(tab, "Ann的群聊") != null && (group[0] = (ChatConversation) tab.getItemAtPosition(
                tab.getPositionForView(ChatFilesTest.shownRow(tab, "Ann的群聊")))).getLastMessage() != null
                && group[0].getLastMessage().seqId == 0);
        assertTrue(group[0].getLastMessage().isNeedBack);
        assertEquals(1, group[0].getLastMessage().unreadCount);
        ListView rows = ((PullToRefreshListView) open(main, "Ann的群聊").findViewById(R.id.chat_list)).getRefreshableView();
        waitFor(() -> shownRow(rows, "last ask") != null);
        TextView bubble = shownRow(rows, "last ask").findViewById(R.id.message_send_content);
        assertEquals(app.getResources().getColor(com.belrebex.didi.R.color.c_brand), bubble.getCurrentTextColor());
        assertEquals(Arrays.asList("Bob"), unreadBy(rows, "last ask", "1"));
    }

    // Ann, who made a secret group with Bob, quits it from its chat: the dialog warns the creator
    // that the group goes for everyone, and once she confirms the group is gone for Bob too.
    @Test
    public void theCreatorQuittingHerSecretGroupDissolvesIt() throws Exception {
        Directory.Account ann = account("13877940101", "Ann");
        Directory.Account bob = account("13877940102", "Bob");
        long gid;
        try (Socket other = ChatBetweenUsersTest.otherDevice(ann)) {
            gid = newGroup(other, 1, "Ann的群聊", 0, bob.uid);
        }
        write(ann, gid, "hi Bob");
        ChatDetailActivity chat = open(Robolectric.buildActivity(MainActivity.class, ChatBetweenUsersTest.logInToMain(ann)).setup().get(), "Ann的群聊");
        UserTaps.tap(chat, R.id.chat_detail_right);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(com.belrebex.base.R.string.security_quit_owner),
                ((TextView) confirm.findViewById(com.belrebex.base.R.id.dialog_title)).getText().toString());
        UserTaps.tap(confirm.findViewById(com.belrebex.base.R.id.dialog_confirm));
        waitFor(chat::isFinishing);
        try (Socket bobs = ChatBetweenUsersTest.otherDevice(bob)) {
            assertEquals(601, ChatBetweenUsersTest.call(bobs, "GroupChat", "getGroupMembers", GroupChatClient.__packGroupId(gid)));
        }
    }

    /** A finger on the '+' panel's 回复内容 turns the receipt mode on; the text typed and sent in it, once the server has it. */
    private ListView sendInReceiptMode(ChatDetailActivity chat, String text) throws Exception {
        ViewPager pages = chat.findViewById(R.id.chat_add_viewpage);
        waitFor(() -> chat.findViewById(R.id.chat_input_add).hasOnClickListeners());
        UserTaps.tap(chat, R.id.chat_input_add);
        String mode = app.getString(com.belrebex.base.R.string.replay_content);
        waitFor(() -> pages.getAdapter() != null && ChatFilesTest.tapTarget(pages, mode) != null);
        UserTaps.fingerTap(ChatFilesTest.tapTarget(pages, mode));
        EditText edit = chat.findViewById(R.id.chat_input_edit);
        assertTrue(edit.isShown());
        edit.setText(text);
        UserTaps.tap(chat, R.id.chat_input_send);
        ListView list = ((PullToRefreshListView) chat.findViewById(R.id.chat_list)).getRefreshableView();
        waitFor(() -> row(list, text) != null && row(list, text).messageId > 1000000);
        return list;
    }

    /** A finger on the message tab's row of the chat opens it. */
    private static ChatDetailActivity open(MainActivity screen, String name) throws Exception {
        ListView tab = screen.findViewById(android.R.id.list);
        waitFor(() -> ChatFilesTest.shownRow(tab, name) != null);
        UserTaps.tapRow(tab, ChatFilesTest.shownRow(tab, name));
        return Robolectric.buildActivity(ChatDetailActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
    }

    /** A finger on the count that the sent text's row shows opens the names of those who have not read it. */
    private List<String> unreadBy(ListView list, String text, String count) throws Exception {
        waitFor(() -> shownRow(list, text) != null && ChatDetailActivityTest.shows(shownRow(list, text).findViewById(R.id.unread_count), count));
        View shown = shownRow(list, text).findViewById(R.id.unread_count);
        assertTrue(shown.isShown() && ChatDetailActivityTest.shows(shown, count));
        UserTaps.fingerTap(shown);
        MessageUnreadActivity unread = Robolectric.buildActivity(MessageUnreadActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ListView readers = unread.findViewById(R.id.listview);
        waitFor(() -> readers.getAdapter() != null && readers.getAdapter().getCount() == Integer.parseInt(count));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < readers.getAdapter().getCount(); i++) {
            names.add(((TextView) readers.getAdapter().getView(i, null, readers).findViewById(R.id.tv_title)).getText().toString());
        }
        unread.finish();
        return names;
    }

    static List<String> texts(ListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof MessageVo) texts.add(((MessageVo) item).content);
        }
        return texts;
    }

    // The details screen renames the group; members are added and one removed as the person picker
    // and the member list hand them on; a member who quits loses the chat, the others keep it.
    @Test
    public void aGroupIsRenamedChangesMembersAndIsQuit() throws Exception {
        Directory.Account eve = account("13800001321", "Eve");
        Directory.Account fay = account("13800001322", "Fay");
        Directory.Account gus = account("13800001323", "Gus");
        Directory.Account hal = account("13800001324", "Hal");
        Directory.Org org = ShadowStandInBackend.server().directory.addOrg("Team Co", 0, eve);
        ShadowStandInBackend.server().directory.addMember(org, hal);
        LoginActivity from = ChatBetweenUsersTest.logIn(eve);
        Intent[] main = new Intent[1];
        waitFor(() -> (main[0] = shadowOf(app).getNextStartedActivity()) != null);
        // The main screen's sync brings in the organisation's colleagues, whom the picker lists.
        Robolectric.buildActivity(MainActivity.class, main[0]).setup();
        Intent open = createGroup(from, "Team", fay, gus);
        String gid = open.getStringExtra("cid");

        GroupChatDetailActivity.start(from, gid);
        GroupChatDetailActivity detail = Robolectric.buildActivity(GroupChatDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertTrue(detail.findViewById(R.id.chat_detail_admin).getVisibility() == View.VISIBLE);
        UserTaps.tap(detail.findViewById(R.id.chat_detail_name));
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) ChatBetweenUsersTest.find(rename.getWindow().getDecorView(), EditText.class)).setText("Big team");
        UserTaps.tap(rename.findViewById(com.belrebex.base.R.id.dialog_confirm));
        TextView name = detail.findViewById(R.id.chat_detail_name);
        waitFor(() -> "Big team".contentEquals(name.getText()));
        assertEquals("Big team", name.getText().toString());
        assertEquals("Big team", DataRegistry.getInstance().getImRepository().openChat(gid).getSessionId());

        // The creator's management screen: join approval and the "no @" switch are kept on the server.
        UserTaps.tap(detail.findViewById(R.id.chat_detail_admin));
        GroupDetailAdminActivity admin = Robolectric.buildActivity(GroupDetailAdminActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertTrue(DataRegistry.getInstance().getContactsGroupRepository().getGroup(Long.parseLong(gid)).canUseAt);
        // Each change fetches the group list again: the group as the server now lists it. The
        // second switch is turned once the first one's list is in, as a user sees it before.
        ((CompoundButton) admin.findViewById(R.id.enter_auth)).setChecked(true);
        waitFor(() -> group(gid).joinAuth);
        ((CompoundButton) admin.findViewById(R.id.at_buttom)).setChecked(true);
        waitFor(() -> group(gid).joinAuth && !group(gid).canUseAt);
        assertTrue(group(gid).joinAuth);
        assertFalse(group(gid).canUseAt);

        // The member list, from the details' members row: its add button's person picker adds
        // Hal, picked from the organisation; a long press on Gus removes him.
        UserTaps.tap(detail.findViewById(R.id.chat_detail_members));
        GroupMemberActivity memberList = Robolectric.buildActivity(GroupMemberActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ListView rows = memberList.findViewById(R.id.listView);
        waitFor(() -> memberRow(rows, "Gus") != null);
        waitFor(() -> CoreManager.getInstance().getContactManager().getUsersByOrgId(org.orgId).size() == 2);
        UserTaps.tap(memberList, R.id.add);
        SelectPersonActivity picker = Robolectric.buildActivity(SelectPersonActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        waitFor(() -> picker.findViewById(R.id.company_item_layout) != null);
        UserTaps.tap(picker.findViewById(R.id.company_item_layout));
        waitFor(() -> ChatBetweenUsersTest.rowShowing(picker.findViewById(R.id.listview), "Hal") != null);
        ListView people = picker.findViewById(R.id.listview);
        for (int i = 0; i < people.getAdapter().getCount(); i++) {
            Object item = people.getAdapter().getItem(i);
            if (item instanceof UserVo && hal.name.equals(((UserVo) item).name)) {
                UserTaps.tapRow(people, ChatFilesTest.shownRow(people, hal.name));
            }
        }
        UserTaps.tap(picker.findViewById(R.id.btn_confirm));
        waitFor(() -> memberRow(rows, "Hal") != null);
        assertNotNull(memberRow(rows, "Hal"));
        // Its search finds a member by part of the name; the clear button empties the search.
        UserTaps.tap(memberList, R.id.search);
        UserTaps.type(memberList.findViewById(R.id.et_search), "Ha");
        ListView found = memberList.findViewById(R.id.search_listView);
        assertNotNull(ChatBetweenUsersTest.rowShowing(found, "Hal"));
        assertNull(ChatBetweenUsersTest.rowShowing(found, "Gus"));
        UserTaps.tap(memberList, R.id.img_delete);
        assertEquals("", ((EditText) memberList.findViewById(R.id.et_search)).getText().toString());
        memberList.onBackPressed();
        // A tap on Gus's row opens his page; a long press offers his removal.
        UserTaps.tap(memberRow(rows, "Gus"));
        assertEquals(PersonDetailActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        UserTaps.longPress(memberRow(rows, "Gus"));
        ListView menu = (ListView) ChatBetweenUsersTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        UserTaps.tapRow(menu, ChatFilesTest.shownRow(menu, String.valueOf(menu.getAdapter().getItem(0))));
        String deleted = app.getString(R.string.delete_success);
        waitFor(() -> deleted.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(deleted, ShadowToast.getTextOfLatestToast());
        assertNull(memberRow(rows, "Gus"));
        List<String> members = new ArrayList<>();
        GroupDataSource groups = DataRegistry.getInstance().getImRepository();
        groups.getGroupMembers(gid, callback(list -> {
            for (GroupMemberVo m : list) {
                members.add(m.name);
            }
        }));
        waitFor(() -> !members.isEmpty());
        assertEquals(Arrays.asList("Eve", "Fay", "Hal"), members);
        assertEquals(3, DataRegistry.getInstance().getContactsGroupRepository().getGroup(Long.parseLong(gid)).memberCount);
        AccountManager.getInstance().logout(data -> { });

        ChatBetweenUsersTest.logIn(fay);
        waitFor(() -> DataRegistry.getInstance().getContactsGroupRepository().getGroup(Long.parseLong(gid)) != null);
        GroupChatDetailActivity.start(from, gid);
        GroupChatDetailActivity mine = Robolectric.buildActivity(GroupChatDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("Big team", ((TextView) mine.findViewById(R.id.chat_detail_name)).getText().toString());
        assertTrue(mine.findViewById(R.id.chat_detail_admin).getVisibility() == View.GONE);
        GroupVo seen = DataRegistry.getInstance().getContactsGroupRepository().getGroup(Long.parseLong(gid));
        assertTrue(seen.joinAuth);
        assertFalse(seen.canUseAt);
        // With join approval on, a member who is not the creator adds no one directly.
        int[] refused = new int[1];
        DataRegistry.getInstance().getImRepository().addUsersToGroup(Long.parseLong(gid), Arrays.asList(user(gus)), new DataCallback<Void>() {
            @Override
            public void onDataReceived(Void data) {
            }

            @Override
            public void onException(int code, String message) {
                refused[0] = code;
            }
        });
        waitFor(() -> refused[0] != 0);
        assertEquals(629, refused[0]);
        // The chat, still open, is left as the member quits from its details.
        ChatDetailActivity chat = Robolectric.buildActivity(ChatDetailActivity.class, open).setup().get();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what was opened before
        }
        UserTaps.tap(mine.findViewById(R.id.chat_detail_quit));
        waitFor(mine::isFinishing);
        assertTrue(mine.isFinishing());
        Intent back = shadowOf(app).getNextStartedActivity();
        assertTrue(chat.isFinishing() || MainActivity.class.getName().equals(back.getComponent().getClassName()));
        assertNull(DataRegistry.getInstance().getContactsGroupRepository().getGroup(Long.parseLong(gid)));
        AccountManager.getInstance().logout(data -> { });

        // The creator, logged in again, dismisses the group from its details: it is gone for Hal too.
        ChatBetweenUsersTest.logInToMain(eve);
        waitFor(() -> group(gid) != null);
        GroupChatDetailActivity.start(from, gid);
        GroupChatDetailActivity hers = Robolectric.buildActivity(GroupChatDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        UserTaps.tap(hers.findViewById(R.id.chat_detail_quit));
        waitFor(hers::isFinishing);
        assertTrue(hers.isFinishing());
        assertNull(group(gid));
        try (Socket other = ChatBetweenUsersTest.otherDevice(hal)) {
            assertEquals(601, ChatBetweenUsersTest.call(other, "GroupChat", "getGroupMembers", GroupChatClient.__packGroupId(Long.parseLong(gid))));
        }
    }

    // Yul asks, from his privacy settings, to be asked before he is added to a group: Wen's new
    // group with him, made on her device, sends him an invitation card, and his tap on it joins him
    // and opens the group's chat under the group's name.
    @Test
    public void anInvitedUserJoinsTheGroupFromTheInvitationCard() throws Exception {
        Directory.Account wen = account("13800001371", "Wen");
        Directory.Account xia = account("13800001372", "Xia");
        Directory.Account yul = account("13800001373", "Yul");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, ChatBetweenUsersTest.logInToMain(yul)).setup().get();
        // The privacy settings, from the settings that the me tab opens (MeTabSettingTest).
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        UserTaps.tap(setting, R.id.privacy_setting_layout);
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, shadowOf(setting).getNextStartedActivity()).setup().get();
        UserTaps.tap(((ItemMenuView) privacy.findViewById(R.id.group_set)).getSwitchBtn());
        waitFor(() -> yul.groupAddSetting);
        // A device that has not kept the switch (its settings wiped) shows it as the server keeps it.
        PreferenceHelper.getInstance().putBoolean2("hasGroupAddSetting", false);
        PrivacyActivity again = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        waitFor(() -> ((ItemMenuView) again.findViewById(R.id.group_set)).getSwitchBtn().isChecked());
        assertTrue(((ItemMenuView) again.findViewById(R.id.group_set)).getSwitchBtn().isChecked());
        long gid;
        try (Socket other = ChatBetweenUsersTest.otherDevice(wen)) {
            gid = newGroup(other, "Club", 0, xia.uid, yul.uid);
        }
        ListView tab = main.findViewById(android.R.id.list);
        waitFor(() -> ChatBetweenUsersTest.rowShowing(tab, "Wen") != null);
        UserTaps.tapRow(tab, ChatFilesTest.shownRow(tab, "Wen"));
        ChatDetailActivity chat = Robolectric.buildActivity(ChatDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ListView list = ((PullToRefreshListView) chat.findViewById(R.id.chat_list)).getRefreshableView();
        waitFor(() -> ChatBetweenUsersTest.rowShowing(list, "Wen邀请你加入群聊Club") != null);
        assertNull(group(String.valueOf(gid)));
        waitFor(() -> shownRow(list, "Wen邀请你加入群聊Club") != null);
        UserTaps.tap(shownRow(list, "Wen邀请你加入群聊Club").findViewById(R.id.add_group_root));
        Intent[] open = new Intent[1];
        waitFor(() -> (open[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(ChatDetailActivity.class.getName(), open[0].getComponent().getClassName());
        assertEquals(String.valueOf(gid), open[0].getStringExtra(ChatDetailActivity.CHAT_ID_KEY));
        assertEquals(3, group(String.valueOf(gid)).memberCount);
        ChatDetailActivity club = Robolectric.buildActivity(ChatDetailActivity.class, open[0]).setup().get();
        assertEquals("Club", ((TextView) club.findViewById(com.belrebex.didi.R.id.title)).getText().toString());
    }

    // A colleague scans a group's code that a member shares (as MyCodeActivity draws it): the
    // screen names the member, and a finger on 加入群聊 joins through her invitation and opens the
    // group's chat with him a member.
    @Test
    public void aScannedGroupCodeLetsAColleagueJoinTheGroup() throws Exception {
        Directory.Account ann = account("13863000002", "Ann");
        Directory.Account bob = account("13863000003", "Bob");
        Directory.Account carl = account("13863000004", "Carl");
        GroupInfo group;
        try (Socket other = ChatBetweenUsersTest.otherDevice(ann)) {
            group = newGroupInfo(other, 0, "Scan Group", 0, bob.uid);
        }
        String gid = String.valueOf(group.getGroupId());
        ChatBetweenUsersTest.logInToMain(carl);
        QrcodeActivity scan = Robolectric.buildActivity(QrcodeActivity.class).setup().get();
        new QrcodeResultHandler(scan).handleResult(UrlConfig.GROUP_CODE_URL + gid + "&userId=" + ann.uid + "&token=" + group.getGroupToken(), true);
        AddGroupActivity add = Robolectric.buildActivity(AddGroupActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TextView from = add.findViewById(R.id.add_group_from);
        waitFor(() -> ChatDetailActivityTest.shows(from, "Ann 邀请你加入群聊"));
        assertEquals("Ann 邀请你加入群聊", from.getText().toString());
        UserTaps.fingerTap(add.findViewById(R.id.add_group_join));
        Intent[] open = new Intent[1];
        waitFor(() -> (open[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(gid, open[0].getStringExtra(ChatDetailActivity.CHAT_ID_KEY));
        assertEquals(3, group(gid).memberCount);
        ChatDetailActivity chat = Robolectric.buildActivity(ChatDetailActivity.class, open[0]).setup().get();
        assertEquals("Scan Group", ((TextView) chat.findViewById(com.belrebex.didi.R.id.title)).getText().toString());
    }

    // The creator hands the group over from its management screen: the member picked is its
    // creator on the server, and the management screen, no longer his, closes.
    @Test
    public void theCreatorHandsTheGroupOverToAMember() throws Exception {
        Directory.Account pia = account("13800001351", "Pia");
        Directory.Account quy = account("13800001352", "Quy");
        Directory.Account ros = account("13800001353", "Ros");
        LoginActivity from = ChatBetweenUsersTest.logIn(pia);
        waitFor(() -> shadowOf(app).getNextStartedActivity() != null);
        Intent open = createGroup(from, "Crew", quy, ros);
        String gid = open.getStringExtra("cid");
        GroupDetailAdminActivity.start(from, Long.parseLong(gid));
        GroupDetailAdminActivity admin = Robolectric.buildActivity(GroupDetailAdminActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        UserTaps.tap(admin, R.id.permission_move);
        SelectMemberActivity pick = Robolectric.buildActivity(SelectMemberActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ListView rows = (ListView) ChatBetweenUsersTest.find(pick.getWindow().getDecorView(), ListView.class);
        waitFor(() -> ChatBetweenUsersTest.rowShowing(rows, "Quy") != null);
        int row = 0;
        while (!ChatDetailActivityTest.shows(rows.getAdapter().getView(row, null, rows), "Quy")) {
            row++;
        }
        shadowOf(rows).performItemClick(row);
        UserTaps.tap(ShadowDialog.getLatestDialog().findViewById(com.belrebex.base.R.id.dialog_confirm));
        waitFor(admin::isFinishing);
        assertTrue(pick.isFinishing());
        assertTrue(admin.isFinishing());
        assertEquals(quy.uid, group(gid).createId);
    }

    // A single chat's security button starts a secret chat: a secret group of the two is made on
    // the server and opens as a group chat.
    @Test
    public void theSecurityButtonStartsASecretChatWithThePeer() throws Exception {
        Directory.Account sol = account("13800001354", "Sol");
        Directory.Account tia = account("13800001355", "Tia");
        LoginActivity from = ChatBetweenUsersTest.logIn(sol);
        waitFor(() -> shadowOf(app).getNextStartedActivity() != null);
        ChatDetailActivity.startChat(from, tia.uid, tia.name, 1);
        ChatDetailActivity chat = Robolectric.buildActivity(ChatDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        UserTaps.tap(chat, R.id.chat_detail_security);
        shadowOf(Looper.getMainLooper()).idle();
        UserTaps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.security1));
        Intent[] open = new Intent[1];
        waitFor(() -> (open[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(ChatDetailActivity.class.getName(), open[0].getComponent().getClassName());
        assertEquals(2, open[0].getIntExtra(ChatDetailActivity.CHAT_TYPE_KEY, 0));
        GroupVo secret = group(open[0].getStringExtra(ChatDetailActivity.CHAT_ID_KEY));
        assertEquals(1, secret.type);
        assertEquals(2, secret.memberCount);
        assertEquals("Sol&Tia", secret.name);
    }

    // An organisation's administrator creates its group chat from the chat settings: every member
    // is in it, and the settings then say it is there.
    @Test
    public void anOrganisationsGroupIsCreatedWithAllItsMembers() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account ida = account("13800001331", "Ida");
        Directory.Account leo = account("13800001332", "Leo");
        Directory.Org org = directory.addOrg("Acme", 1, ida);
        directory.addMember(org, leo);
        LoginActivity from = ChatBetweenUsersTest.logIn(ida);
        waitFor(() -> shadowOf(app).getNextStartedActivity() != null);
        ChatConfigActivity.start(from, org.orgId);
        ChatConfigActivity config = Robolectric.buildActivity(ChatConfigActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ItemMenuView item = config.findViewById(R.id.create_group_item);
        UserTaps.tap(item.getSwitchBtn());
        UserTaps.tap(ShadowDialog.getLatestDialog().findViewById(com.belrebex.base.R.id.dialog_confirm));
        String created = app.getString(com.belrebex.base.R.string.create_org_group_success);
        waitFor(() -> created.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(created, ShadowToast.getTextOfLatestToast());
        GroupVo group = DataRegistry.getInstance().getContactsGroupRepository().getOrgGroup(org.orgId, 0L);
        assertEquals("Acme", group.name);
        assertEquals(2, group.memberCount);
        assertTrue(ChatDetailActivityTest.shows(item, app.getString(R.string.admin_group_created)));

        // A group with someone from outside becomes one of the organisation's: he is removed.
        Directory.Account max = account("13800001333", "Max");
        Intent open = createGroup(from, "Mixed", leo, max);
        long gid = Long.parseLong(open.getStringExtra("cid"));
        // As the group details' upgrade entry hands on the account's organisations.
        OrganizationVo acme = new OrganizationVo();
        acme.id = org.orgId;
        acme.name = org.name;
        SelectCreateGroupOrgActivity.startWithGroup(from, Arrays.asList(acme), gid, 1);
        SelectCreateGroupOrgActivity pick = Robolectric.buildActivity(SelectCreateGroupOrgActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ListView orgs = pick.findViewById(R.id.select_list);
        shadowOf(orgs).performItemClick(0);
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog() != null
                && ChatDetailActivityTest.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Max"));
        UserTaps.tap(ShadowDialog.getLatestDialog().findViewById(com.belrebex.base.R.id.dialog_confirm));
        waitFor(pick::isFinishing);
        GroupVo upgraded = DataRegistry.getInstance().getContactsGroupRepository().getGroup(gid);
        assertEquals(org.orgId, upgraded.orgId);
        assertEquals(5, upgraded.type);
        assertEquals(2, upgraded.memberCount);
    }

    /** The row of the list, as laid out on the screen, that shows the text. */
    private static View shownRow(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (ChatDetailActivityTest.shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The view of the member list's shown row for the name that a tap and a long press act on. */
    private static View memberRow(ListView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View tagged = tagged(list.getChildAt(i));
            if (tagged != null && name.equals(((GroupMemberVo) tagged.getTag()).name)) {
                return tagged;
            }
        }
        return null;
    }

    private static View tagged(View view) {
        if (view.getTag() instanceof GroupMemberVo) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = tagged(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T> DataCallback<T> callback(java.util.function.Consumer<T> received) {
        return new DataCallback<T>() {
            @Override
            public void onDataReceived(T data) {
                received.accept(data);
            }

            @Override
            public void onException(int code, String message) {
                throw new AssertionError(code + " " + message);
            }
        };
    }

    private static GroupVo group(String gid) {
        return DataRegistry.getInstance().getContactsGroupRepository().getGroup(Long.parseLong(gid));
    }

    /** Creates the group from the '+' menu's person picks, as the picker hands them on; the chat it opens. */
    private Intent createGroup(LoginActivity from, String name, Directory.Account... members) throws Exception {
        List<UserVo> picks = new ArrayList<>();
        for (Directory.Account member : members) {
            picks.add(user(member));
        }
        CreateGroupActivity.start(from, picks, name, null);
        Robolectric.buildActivity(CreateGroupActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        Intent[] open = new Intent[1];
        waitFor(() -> (open[0] = shadowOf(app).getNextStartedActivity()) != null);
        return open[0];
    }

    static UserVo user(Directory.Account account) {
        return new UserVo(Long.parseLong(account.uid), account.name);
    }

    /** Bob's groups with Ann, named as given, each with his first text. */
    private static long[] groupsWithBobsText(Directory.Account bob, Directory.Account ann, String... names) throws Exception {
        long[] gids = new long[names.length];
        try (Socket other = ChatBetweenUsersTest.otherDevice(bob)) {
            for (int i = 0; i < names.length; i++) {
                gids[i] = newGroup(other, names[i], 0, ann.uid);
                assertEquals(0, ChatBetweenUsersTest.call(other, "GroupChat", "sendMsg",
                        GroupChatClient.__packSendMsg(gids[i], 1, ChatBetweenUsersTest.text("Bob", "hi"), false, false)));
            }
        }
        return gids;
    }

    /** A group that the other device makes with the users, as its client asks; the group's id. */
    public static long newGroup(Socket other, String name, long orgId, String... uids) throws Exception {
        return newGroup(other, 0, name, orgId, uids);
    }

    /** A group of the type (1: a secret one, as 密聊 makes it) that the other device makes; its id. */
    static long newGroup(Socket other, int type, String name, long orgId, String... uids) throws Exception {
        return newGroupInfo(other, type, name, orgId, uids).getGroupId();
    }

    /** The group, as the stand-in answers its creation (its token too). */
    static GroupInfo newGroupInfo(Socket other, int type, String name, long orgId, String... uids) throws Exception {
        MessagePacker reply = ChatBetweenUsersTest.reply(other, "GroupChat", "createGroup",
                GroupChatClient.__packCreateGroup(name, type, orgId, new ArrayList<>(Arrays.asList(uids))));
        assertEquals(0, reply.getInt());
        reply.getFieldCount();
        reply.readFieldType();
        GroupInfo group = new GroupInfo();
        group.unpackData(reply);
        return group;
    }

    static MessageVo row(ListView list, String words) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof MessageVo && words.equals(((MessageVo) item).content)) {
                return (MessageVo) item;
            }
        }
        return null;
    }
}
