package com.belrebex.qoffice.biz.im;

import static com.belrebex.qoffice.biz.im.ChatBetweenUsersTest.account;
import static com.belrebex.qoffice.biz.im.ChatDetailActivityTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.belrebex.base.core.widget.refreshlist.PullToRefreshListView;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.clouddisk.download.DownloadFileActivity;
import com.belrebex.qoffice.biz.clouddisk.download.ReaderFragment;
import com.belrebex.qoffice.biz.im.file.model.GroupSpaceFileVo;
import com.belrebex.qoffice.biz.im.file.repository.GroupFileRepositoryImpl;
import com.belrebex.qoffice.biz.im.model.DiskMessageVo;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.im.model.ImageMessageVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.im.model.PersonalCardMessageVo;
import com.belrebex.qoffice.biz.im.model.PictureVo;
import com.belrebex.qoffice.biz.im.model.PositionMessageVo;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.navigation.PositionSendActivity;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.biz.login.LoginActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.selectfile.DiskUploadSelectActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.Directory;

/** Files sent in chats go up to the stand-in's file services and come back whole. */
@RunWith(RobolectricTestRunner.class)
public class ChatFilesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void logOut() {
        shadowOf(Looper.getMainLooper()).idle();
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout(data -> { });
        }
    }

    @Test
    public void aFileSentToAColleagueDownloadsForHimWithTheSameBytes() throws Exception {
        Directory.Account kim = account("13800000189", "Kim");
        Directory.Account lee = account("13800000190", "Lee");
        LoginActivity from = ChatBetweenUsersTest.logIn(kim);
        ChatDetailActivity.openConversation(from, lee.uid, 1);
        ChatDetailActivity chat = Robolectric.buildActivity(ChatDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        byte[] report = new byte[300 * 1024];
        new java.util.Random(19).nextBytes(report);
        File file = new File(app.getFilesDir(), "report.bin");
        Files.write(file.toPath(), report);
        DiskUploadSelectActivity.startForResult(chat, 1000);
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("paths", new String[] {file.getPath()}));
        ListView sent = ((PullToRefreshListView) chat.findViewById(R.id.chat_list)).getRefreshableView();
        waitFor(() -> GroupChatTest.row(sent, "report.bin") != null && GroupChatTest.row(sent, "report.bin").status == 0);
        assertEquals(0, GroupChatTest.row(sent, "report.bin").status);
        chat.finish();
        AccountManager.getInstance().logout(data -> { });

        LoginActivity to = ChatBetweenUsersTest.logIn(lee);
        ChatDetailActivity.openConversation(to, kim.uid, 1);
        ChatDetailActivity received = Robolectric.buildActivity(ChatDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ListView list = ((PullToRefreshListView) received.findViewById(R.id.chat_list)).getRefreshableView();
        waitFor(() -> GroupChatTest.row(list, "report.bin") != null);
        DownloadFileActivity.startWithMessage(received, (DiskMessageVo) GroupChatTest.row(list, "report.bin"), null);
        DownloadFileActivity download = Robolectric.buildActivity(DownloadFileActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        waitFor(() -> download.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof ReaderFragment);
        Fragment reader = download.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        assertArrayEquals(report, Files.readAllBytes(new File(reader.getArguments().getString("filePath")).toPath()));
    }

    // A place picked on the position screen and a colleague picked for a card, handed back to the
    // chat as those screens hand them, reach the peer as a position and a card.
    @Test
    public void aPositionAndACardSentInAChatReachThePeer() throws Exception {
        Directory.Account oda = account("13800003193", "Oda");
        Directory.Account pam = account("13800003194", "Pam");
        Directory.Account zoe = account("13800003195", "Zoe");
        LoginActivity from = ChatBetweenUsersTest.logIn(oda);
        ChatDetailActivity.openConversation(from, pam.uid, 1);
        ChatDetailActivity chat = Robolectric.buildActivity(ChatDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        File map = new File(app.getFilesDir(), "map.png");
        Files.write(map.toPath(), "a map snapshot".getBytes(StandardCharsets.UTF_8));
        PositionSendActivity.start(chat, 108);
        ShadowActivity.IntentForResult place = shadowOf(chat).getNextStartedActivityForResult();
        shadowOf(chat).receiveResult(place.intent, Activity.RESULT_OK, new Intent().putExtra("title", "Nanjing Road")
                .putExtra("address", "Nanjing Road, Shanghai").putExtra("latitude", 31.2304).putExtra("longitude", 121.4737).putExtra("path", map.getPath()));
        SelectPersonActivity.startForResultWithBiz(chat, 21, 1, 1, 0, 49, 104);
        ShadowActivity.IntentForResult card = shadowOf(chat).getNextStartedActivityForResult();
        Intent picked = new Intent();
        IntentWrapper.putExtra(picked, "userList", new ArrayList<>(Arrays.asList(GroupChatTest.user(zoe))));
        shadowOf(chat).receiveResult(card.intent, Activity.RESULT_OK, picked);
        ListView sent = ((PullToRefreshListView) chat.findViewById(R.id.chat_list)).getRefreshableView();
        waitFor(() -> sent.getAdapter().getCount() == 2 && ((MessageVo) sent.getAdapter().getItem(0)).status == 0
                && ((MessageVo) sent.getAdapter().getItem(1)).status == 0);
        chat.finish();
        AccountManager.getInstance().logout(data -> { });

        LoginActivity to = ChatBetweenUsersTest.logIn(pam);
        ChatDetailActivity.openConversation(to, oda.uid, 1);
        ChatDetailActivity received = Robolectric.buildActivity(ChatDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ListView list = ((PullToRefreshListView) received.findViewById(R.id.chat_list)).getRefreshableView();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // The position goes out once its map is uploaded, so it may come after the card.
        int first = list.getAdapter().getItem(0) instanceof PositionMessageVo ? 0 : 1;
        PositionMessageVo position = (PositionMessageVo) list.getAdapter().getItem(first);
        assertEquals("Nanjing Road", position.positionVo.getTitle());
        try (InputStream in = new URL(position.positionVo.getUrl()).openStream()) {
            assertArrayEquals(Files.readAllBytes(map.toPath()), in.readAllBytes());
        }
        assertEquals("Zoe", ((PersonalCardMessageVo) list.getAdapter().getItem(1 - first)).cardVo.getName());
    }

    @Test
    public void aPictureSentInAChatIsServedToThePeer() throws Exception {
        Directory.Account max = account("13800003191", "Max");
        Directory.Account ned = account("13800003192", "Ned");
        LoginActivity from = ChatBetweenUsersTest.logIn(max);
        ChatDetailActivity.openConversation(from, ned.uid, 1);
        ChatDetailActivity chat = Robolectric.buildActivity(ChatDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        File photo = new File(app.getFilesDir(), "photo1.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 60, 20));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        PictureVo picture = new PictureVo();
        picture.setPath(photo.getPath());
        // What the chat screen hands on once the picker's pictures are loaded.
        DataRegistry.getInstance().getImRepository().getConversation(ned.uid, "Ned", 1).sendPictures(Arrays.asList(picture), false);
        waitFor(() -> picture.getUrl() != null && !picture.getUrl().isEmpty());
        chat.finish();
        AccountManager.getInstance().logout(data -> { });

        LoginActivity to = ChatBetweenUsersTest.logIn(ned);
        ChatDetailActivity.openConversation(to, max.uid, 1);
        ChatDetailActivity received = Robolectric.buildActivity(ChatDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ListView list = ((PullToRefreshListView) received.findViewById(R.id.chat_list)).getRefreshableView();
        ImageMessageVo[] shown = new ImageMessageVo[1];
        waitFor(() -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (list.getAdapter().getItem(i) instanceof ImageMessageVo) shown[0] = (ImageMessageVo) list.getAdapter().getItem(i);
            }
            return shown[0] != null;
        });
        try (InputStream in = new URL(shown[0].content).openStream()) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void aFileSentInAGroupGoesToTheGroupsFilesForItsMembers() throws Exception {
        Directory.Account ivy = account("13800000187", "Ivy");
        Directory.Account jon = account("13800000188", "Jon");
        LoginActivity from = ChatBetweenUsersTest.logIn(ivy);
        waitFor(() -> shadowOf(app).getNextStartedActivity() != null);
        CreateGroupActivity.start(from, Arrays.asList(GroupChatTest.user(jon)), "Files", null);
        Robolectric.buildActivity(CreateGroupActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        Intent[] open = new Intent[1];
        waitFor(() -> (open[0] = shadowOf(app).getNextStartedActivity()) != null);
        long gid = Long.parseLong(open[0].getStringExtra("cid"));

        ChatDetailActivity chat = Robolectric.buildActivity(ChatDetailActivity.class, open[0]).setup().get();
        byte[] plan = "The plan, as the group agreed it.".getBytes(StandardCharsets.UTF_8);
        File file = new File(app.getFilesDir(), "plan.txt");
        Files.write(file.toPath(), plan);
        // The '+' menu's file item opens the device's file picker so; its pick comes back.
        DiskUploadSelectActivity.startForResult(chat, 1000);
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("paths", new String[] {file.getPath()}));
        ListView list = ((PullToRefreshListView) chat.findViewById(R.id.chat_list)).getRefreshableView();
        waitFor(() -> GroupChatTest.row(list, "plan.txt") != null && GroupChatTest.row(list, "plan.txt").status == 0);
        assertEquals(0, GroupChatTest.row(list, "plan.txt").status);
        chat.finish();
        AccountManager.getInstance().logout(data -> { });

        ChatBetweenUsersTest.logIn(jon);
        waitFor(() -> DataRegistry.getInstance().getContactsGroupRepository().getGroup(gid) != null);
        GroupVo group = DataRegistry.getInstance().getContactsGroupRepository().getGroup(gid);
        GroupFileRepositoryImpl groupFiles = new GroupFileRepositoryImpl();
        List<String> names = new ArrayList<>();
        List<GroupSpaceFileVo> listed = groupFiles.listFiles(gid, group.groupToken, 0L, 0).blockingFirst();
        for (GroupSpaceFileVo vo : listed) {
            names.add(vo.name);
        }
        assertEquals(Arrays.asList("plan.txt"), names);
        String url = groupFiles.getDownloadUrl(gid, group.groupToken, listed.get(0).id).blockingFirst();
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(plan, in.readAllBytes());
        }
    }
}
