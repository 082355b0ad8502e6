/*
 * Tests, run under Robolectric, that files, pictures, a clip, a position, cards and disk files
 * sent in chats reach the peer through the server behind ShadowStandInBackend and come back with
 * the same bytes, sizes or fields. Most tests follow one path: log in the sender, open a
 * ChatDetailActivity, drive a picker by building its activity or by feeding its result straight
 * back with receiveResult, and waitFor the sent rows to reach status 0. They then log out, log in
 * the peer, and read the received rows or fetch their URLs. Started intents are read from the
 * application's single queue, so leftover starts are drained or skipped with next before a screen
 * is built. The @After method ends any login, so the AccountManager singleton starts each test
 * logged out.
 */
package com.belrebex.qoffice.biz.im;

import static com.belrebex.qoffice.biz.im.ChatBetweenUsersTest.account;
import static com.belrebex.qoffice.biz.im.ChatDetailActivityTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.base.core.widget.refreshlist.PullToRefreshListView;
import com.belrebex.hbcy.R;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.qoffice.ShadowStandInBackend;
import com.belrebex.qoffice.UserTaps;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.app.cache.AppCacheManager;
import com.belrebex.qoffice.biz.clouddisk.CloudDiskJobsTest;
import com.belrebex.qoffice.biz.clouddisk.download.DownloadFileActivity;
import com.belrebex.qoffice.biz.clouddisk.download.ReaderFragment;
import com.belrebex.qoffice.biz.clouddisk.filelist.FileListActivity;
import com.belrebex.qoffice.biz.clouddisk.index.DiskIndexActivity;
import com.belrebex.qoffice.biz.clouddisk.select.DiskSelectDirOrFileActivity;
import com.belrebex.qoffice.biz.im.file.model.GroupSpaceFileVo;
import com.belrebex.qoffice.biz.im.file.repository.GroupFileRepositoryImpl;
import com.belrebex.qoffice.biz.im.model.CardMessageVo;
import com.belrebex.qoffice.biz.im.model.DiskMessageVo;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.im.model.ImageMessageVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.im.model.PersonalCardMessageVo;
import com.belrebex.qoffice.biz.im.model.PositionMessageVo;
import com.belrebex.qoffice.biz.im.model.VedioVo;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.navigation.PositionSendActivity;
import com.belrebex.qoffice.biz.rolodex.RolodexInfoActivity;
import com.belrebex.qoffice.biz.rolodex.RolodexInfoTest;
import com.belrebex.qoffice.biz.rolodex.RolodexMainActivity;
import com.belrebex.qoffice.biz.setting.MeTabSettingTest;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.biz.login.LoginActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.biz.selectfile.DiskUploadSelectActivity;
import com.belrebex.qoffice.biz.selector.AlbumPicks;
import com.belrebex.qoffice.biz.selector.MultiPictureSelectorActivity;
import com.belrebex.qoffice.biz.video.ui.VedioPlayActivity;
import com.belrebex.qoffice.biz.work.WorkTabTest;
import com.belrebex.uban.UrlConfig;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.IntStream;

import stubs.server.CardCenterService;
import stubs.server.Directory;

/** Files sent in chats go up to the stand-in's file services and come back whole. */
@RunWith(RobolectricTestRunner.class)
public class ChatFilesTest {

    /**
     * The shared application context: the tests use it for the files directory and string
     * resources, and shadowOf(app) gives the one queue of activities started from any screen in
     * the test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs the main looper's pending tasks before logging out, so work posted by the test's last
     * screens runs under the same account. It logs out only if a login is still active, because
     * several tests already log out themselves. The logout callback is ignored.
     */
    @After
    public void logOut() {
        shadowOf(Looper.getMainLooper()).idle();
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout(data -> { });
        }
    }

    /**
     * The sender picks a local file through the file picker's result. The receiver opens it in the
     * reader, checks the bytes, saves it twice to the disk and sees two distinctly named entries.
     */
    @Test
    public void aFileSentToAColleagueDownloadsForHimWithTheSameBytesAndHeSavesItToHisFiles() throws Exception {
        Directory.Account kim = account("13800000189", "Kim");
        Directory.Account lee = account("13800000190", "Lee");
        LoginActivity from = ChatBetweenUsersTest.logIn(kim);
        ChatDetailActivity.openConversation(from, lee.uid, 1);
        ChatDetailActivity chat = Robolectric.buildActivity(ChatDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // 300 KiB of random bytes from a fixed seed (19), so the content repeats on every run. Any
        // truncation or re-encoding on upload or download fails the byte comparison below.
        byte[] report = new byte[300 * 1024];
        new java.util.Random(19).nextBytes(report);
        File file = new File(app.getFilesDir(), "report.bin");
        Files.write(file.toPath(), report);
        // Request code 1000 starts the picker, but its screen is never built: the started intent
        // is taken back, and a result is handed to the chat with the "paths" extra holding one
        // file path.
        DiskUploadSelectActivity.startForResult(chat, 1000);
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("paths", new String[] {file.getPath()}));
        ListView sent = ((PullToRefreshListView) chat.findViewById(R.id.chat_list)).getRefreshableView();
        // The row is looked up by its file name, and waitFor polls until it both exists and has
        // status 0, the state the tests treat as sent.
        waitFor(() -> GroupChatTest.row(sent, "report.bin") != null && GroupChatTest.row(sent, "report.bin").status == 0);
        assertEquals(0, GroupChatTest.row(sent, "report.bin").status);
        chat.finish();
        // Only one account is logged in at a time, so the sender must log out before the receiver
        // logs in.
        AccountManager.getInstance().logout(data -> { });

        // Lee's organisation has the disk on its work tab, which offers a file's saving to the disk.
        Directory.Org org = ShadowStandInBackend.server().directory.addOrg("Acme", 1, lee);
        // The disk app (id "1") is registered in the org's app list and on a card of its work tab;
        // the reader's save-to-disk offer depends on that app being known.
        CardCenterService.OrgWork work = ShadowStandInBackend.server().cardCenter.org(org.orgId);
        work.apps.add(WorkTabTest.app("1", "Disk"));
        work.cards.add(WorkTabTest.card(1, "Tools", 1, WorkTabTest.app("1", "Disk")));
        MainActivity home = Robolectric.buildActivity(MainActivity.class, ChatBetweenUsersTest.logInToMain(lee)).setup().get();
        UserTaps.tap(home.findViewById(R.id.tab_work));
        // Tapping the work tab makes the app fetch its apps; the test waits until the app cache
        // holds id "1".
        waitFor(() -> new AppCacheManager().containsApp("1"));
        // Discards every intent queued so far, so the next getNextStartedActivity returns the
        // conversation opened below.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the main screen's own starts
        }
        ChatDetailActivity.openConversation(home, kim.uid, 1);
        ChatDetailActivity received = Robolectric.buildActivity(ChatDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ListView list = ((PullToRefreshListView) received.findViewById(R.id.chat_list)).getRefreshableView();
        // A one-element array lets the polling lambda keep the row it found.
        DiskMessageVo[] shown = new DiskMessageVo[1];
        waitFor(() -> (shown[0] = (DiskMessageVo) GroupChatTest.row(list, "report.bin")) != null);
        // The third argument is null. The download screen is built from the intent this call
        // starts.
        DownloadFileActivity.startWithMessage(received, shown[0], null);
        DownloadFileActivity download = Robolectric.buildActivity(DownloadFileActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The container holds a ReaderFragment only once the file is ready, and the fragment's
        // "filePath" argument names the local copy compared below.
        waitFor(() -> download.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof ReaderFragment);
        Fragment reader = download.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        assertArrayEquals(report, Files.readAllBytes(new File(reader.getArguments().getString("filePath")).toPath()));

        // The reader's "save to disk" opens the folder picker; my files' root is picked. Saved
        // again, the copy takes a name of its own, as an upload does.
        for (int i = 0; i < 2; i++) {
            // The tap goes to the clickable view in the reader that shows the save-to-disk text,
            // found by tapTarget.
            UserTaps.tap(tapTarget(reader.getView(), app.getString(R.string.save_to_disk_a)));
            ShadowActivity.IntentForResult save = shadowOf(download).getNextStartedActivityForResult();
            DiskSelectDirOrFileActivity folder = Robolectric.buildActivity(DiskSelectDirOrFileActivity.class, save.intent).setup().get();
            UserTaps.tap(folder, R.id.btnRight);
            // The toast record is cleared before each result is handed back, so the second pass
            // cannot pass on the first pass's success toast.
            ShadowToast.reset();
            // The folder picker's own result code and intent, set when its right button was
            // tapped, are forwarded to the download screen as the system would.
            shadowOf(download).receiveResult(save.intent, shadowOf(folder).getResultCode(), shadowOf(folder).getResultIntent());
            waitFor(() -> app.getString(R.string.disk_save_success).equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(app.getString(R.string.disk_save_success), ShadowToast.getTextOfLatestToast());
        }
        FileListActivity.startForShare(received);
        FileListActivity mine = Robolectric.buildActivity(FileListActivity.class, shadowOf(received).getNextStartedActivity()).setup().get();
        RecyclerView files = mine.findViewById(R.id.recycler_view);
        // The user's disk should hold exactly the two saved copies; the names are then compared in
        // list order.
        waitFor(() -> files.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("report.bin", "report.bin(1)"), CloudDiskJobsTest.rows(files));
    }

    // A place picked on the position screen and a colleague picked for a card, handed back to the
    // chat as those screens hand them, reach the peer as a position and a card. Zhou Min's card,
    // typed in 名片 (Oda's organisation offers it) and sent by finger from ＋ → 名片 → 名片夹,
    // reads her name and company on both sides, and Oda's finger on it opens the card's page.
    @Test
    public void aPositionAndACardSentInAChatReachThePeer() throws Exception {
        Directory.Account oda = account("13800003193", "Oda");
        Directory.Account pam = account("13800003194", "Pam");
        Directory.Account zoe = account("13800003195", "Zoe");
        Directory.Org org = ShadowStandInBackend.server().directory.addOrg("Oda Co", 1, oda);
        CardCenterService.OrgWork work = ShadowStandInBackend.server().cardCenter.org(org.orgId);
        // App id "8" is placed on the work tab so the org offers the card feature; the wait below
        // checks hasFeature("8").
        work.apps.add(WorkTabTest.app("8", "名片"));
        work.cards.add(WorkTabTest.card(1, "Tools", 1, WorkTabTest.app("8", "名片")));
        MainActivity home = Robolectric.buildActivity(MainActivity.class, ChatBetweenUsersTest.logInToMain(oda)).setup().get();
        UserTaps.tap(home, R.id.tab_work);
        waitFor(() -> DataRegistry.getInstance().getBusinessRepository().hasFeature("8"));
        // Drains the main screen's queued starts so the card screen's intent is the next one read.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the main screen's own starts
        }
        RolodexMainActivity.start(home, org.orgId, 0);
        // Types a card with one mobile number, no entries in the second list, and four company
        // fields. The first is the company, the last the job title, and the middle two are left
        // null, as the card pages below show.
        RolodexInfoTest.typeCard(Robolectric.buildActivity(RolodexMainActivity.class, shadowOf(app).getNextStartedActivity()).setup(),
                "Zhou Min", new String[]{"13875000011"}, new String[0], new String[]{"Acme Ltd", null, null, "Sales Manager"});
        ChatDetailActivity.openConversation(home, pam.uid, 1);
        // next skips any intents the card screen started while saving.
        ChatDetailActivity chat = Robolectric.buildActivity(ChatDetailActivity.class, next(ChatDetailActivity.class)).setup().get();
        File map = new File(app.getFilesDir(), "map.png");
        // The snapshot's bytes are only compared byte for byte with what the server later serves,
        // so they need not decode as an image.
        Files.write(map.toPath(), "a map snapshot".getBytes(StandardCharsets.UTF_8));
        PositionSendActivity.start(chat, 108);
        ShadowActivity.IntentForResult place = shadowOf(chat).getNextStartedActivityForResult();
        // The position screen's result is built directly: title, address, latitude, longitude and
        // "path", the local snapshot the chat uploads before the position goes out.
        shadowOf(chat).receiveResult(place.intent, Activity.RESULT_OK, new Intent().putExtra("title", "Nanjing Road")
                .putExtra("address", "Nanjing Road, Shanghai").putExtra("latitude", 31.2304).putExtra("longitude", 121.4737).putExtra("path", map.getPath()));
        SelectPersonActivity.startForResultWithBiz(chat, 21, 1, 1, 0, 49, 104);
        ShadowActivity.IntentForResult card = shadowOf(chat).getNextStartedActivityForResult();
        Intent picked = new Intent();
        // The person picker's result carries "userList" with one user built from the third
        // account, which the chat sends as a personal card.
        IntentWrapper.putExtra(picked, "userList", new ArrayList<>(Arrays.asList(GroupChatTest.user(zoe))));
        shadowOf(chat).receiveResult(card.intent, Activity.RESULT_OK, picked);
        // The second card goes through the UI instead: the '+' menu's card item opens the person
        // picker for a result.
        tapAddItem(chat, app.getString(com.belrebex.base.R.string.chat_card));
        ShadowActivity.IntentForResult asked = shadowOf(chat).getNextStartedActivityForResult();
        SelectPersonActivity picker = Robolectric.buildActivity(SelectPersonActivity.class, asked.intent).setup().get();
        waitFor(() -> picker.findViewById(R.id.rolodex_layout_top).isShown());
        // Tapping the top rolodex layout switches the picker to its card list, whose ListView sits
        // in the select_peopel_content fragment.
        UserTaps.fingerTap(picker.findViewById(R.id.rolodex_layout_top));
        ListView cards = picker.getSupportFragmentManager().findFragmentById(R.id.select_peopel_content).getView().findViewById(R.id.listview);
        waitFor(() -> MeTabSettingTest.childShowing(cards, "Zhou Min") != null);
        UserTaps.tapRow(cards, MeTabSettingTest.childShowing(cards, "Zhou Min"));
        // Picking a card asks for confirmation in a dialog; its confirm button sets the picker's
        // result.
        UserTaps.tap(ShadowDialog.getLatestDialog().findViewById(com.belrebex.base.R.id.dialog_confirm));
        shadowOf(chat).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ListView sent = ((PullToRefreshListView) chat.findViewById(R.id.chat_list)).getRefreshableView();
        // Three messages are expected, the position, the personal card and the typed card. All
        // must be at status 0, and the typed card's row must be laid out on screen.
        waitFor(() -> sent.getAdapter().getCount() == 3 && IntStream.range(0, 3).allMatch(i -> ((MessageVo) sent.getAdapter().getItem(i)).status == 0)
                && shownRow(sent, "Zhou Min") != null);
        View bubble = shownRow(sent, "Zhou Min").findViewById(R.id.message_card_item);
        assertTrue(ChatDetailActivityTest.shows(bubble, "Acme Ltd"));
        // On the sender's side, a tap on the card bubble opens the card's page with the name in
        // one view and the labelled lines in another.
        UserTaps.fingerTap(bubble);
        RolodexInfoActivity page = Robolectric.buildActivity(RolodexInfoActivity.class, next(RolodexInfoActivity.class)).setup().get();
        waitFor(() -> page.findViewById(R.id.rolodex_content) != null);
        // The name and content texts are joined with " | " so one assertion checks both.
        assertEquals("Zhou Min | 手机: 13875000011\n公司: Acme Ltd\n职位: Sales Manager", ((TextView) page.findViewById(R.id.rolodex_name)).getText()
                + " | " + ((TextView) page.findViewById(R.id.rolodex_content)).getText());
        chat.finish();
        AccountManager.getInstance().logout(data -> { });

        LoginActivity to = ChatBetweenUsersTest.logIn(pam);
        ChatDetailActivity.openConversation(to, oda.uid, 1);
        ChatDetailActivity received = Robolectric.buildActivity(ChatDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ListView list = ((PullToRefreshListView) received.findViewById(R.id.chat_list)).getRefreshableView();
        // The adapter may still be null just after the screen is built, so the wait checks it
        // before counting rows.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3 && shownRow(list, "Zhou Min") != null);
        assertTrue(ChatDetailActivityTest.shows(shownRow(list, "Zhou Min").findViewById(R.id.message_card_item), "Acme Ltd"));
        // The position goes out once its map is uploaded, so it may come after the cards.
        int first = list.getAdapter().getItem(0) instanceof PositionMessageVo ? 0 : 1;
        PositionMessageVo position = (PositionMessageVo) list.getAdapter().getItem(first);
        assertEquals("Nanjing Road", position.positionVo.getTitle());
        // The position's URL is fetched from the server, and its bytes must equal the snapshot
        // file sent.
        try (InputStream in = new URL(position.positionVo.getUrl()).openStream()) {
            assertArrayEquals(Files.readAllBytes(map.toPath()), in.readAllBytes());
        }
        assertEquals("Zoe", ((PersonalCardMessageVo) list.getAdapter().getItem(1 - first)).cardVo.getName());
        // Pam's phone holds no copy of Zhou Min's card: her finger opens its page as the card
        // server gives it, whose 保存到通讯录 and 分享 hand on its items.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the chat's own starts
        }
        UserTaps.fingerTap(shownRow(list, "Zhou Min").findViewById(R.id.message_card_item));
        RolodexInfoActivity got = Robolectric.buildActivity(RolodexInfoActivity.class, next(RolodexInfoActivity.class)).setup().get();
        TextView name = got.findViewById(R.id.rolodex_name);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("Zhou Min | 手机: 13875000011\n公司: Acme Ltd\n职位: Sales Manager", name.getText() + " | "
                + ((TextView) got.findViewById(R.id.rolodex_content)).getText());
        UserTaps.tap(got.findViewById(R.id.savelocal));
        // "Save to contacts" starts a contacts insert intent. Its name, company and job title
        // extras and the first DATA row's DATA1, the phone number, are checked together.
        Intent insert = shadowOf(app).getNextStartedActivity();
        assertEquals("Zhou Min | Acme Ltd | Sales Manager | 13875000011", insert.getStringExtra(ContactsContract.Intents.Insert.NAME) + " | "
                + insert.getStringExtra(ContactsContract.Intents.Insert.COMPANY) + " | " + insert.getStringExtra(ContactsContract.Intents.Insert.JOB_TITLE)
                + " | " + insert.<ContentValues>getParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA).get(0).getAsString(ContactsContract.Data.DATA1));
        // "Share" starts a chooser, and the text of its wrapped EXTRA_INTENT is the card written
        // out line by line.
        UserTaps.tap(got.findViewById(R.id.share));
        assertEquals("Zhou Min\n手机: 13875000011\n公司: Acme Ltd\n职位: Sales Manager", shadowOf(app).getNextStartedActivity()
                .<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        // Once Oda removes the card (from another of her devices), Pam's finger on it opens a
        // page that says the card could not be fetched.
        View held = shownRow(list, "Zhou Min").findViewById(R.id.message_card_item);
        // Removes the card on the card server directly, with the sender's user id and the card id
        // from the bubble's CardMessageVo tag, using a synchronous POST with an empty body.
        new OkHttpClient().newCall(new Request.Builder().url(UrlConfig.cardServerUrl + "card/removeCard").header("userId", oda.uid)
                .header("cardId", ((CardMessageVo) held.getTag()).cardVo.getCardId()).post(RequestBody.create(null, "")).build()).execute();
        UserTaps.fingerTap(held);
        RolodexInfoActivity gone = Robolectric.buildActivity(RolodexInfoActivity.class, next(RolodexInfoActivity.class)).setup().get();
        // Opening the removed card shows the fetch-failure toast and leaves the name empty.
        waitFor(() -> "名片获取失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((TextView) gone.findViewById(R.id.rolodex_name)).getText().toString());
    }

    @Test
    public void twoPicturesAndAClipPickedInAChatAreServedToThePeer() throws Exception {
        Directory.Account max = account("13800003191", "Max");
        Directory.Account ned = account("13800003192", "Ned");
        LoginActivity from = ChatBetweenUsersTest.logIn(max);
        ChatDetailActivity.openConversation(from, ned.uid, 1);
        ChatDetailActivity chat = Robolectric.buildActivity(ChatDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Places 0, 1 and 2 tick the clip and both pictures, without the original-size option.
        pickFromAlbum(chat, false, 0, 1, 2);
        ListView sent = ((PullToRefreshListView) chat.findViewById(R.id.chat_list)).getRefreshableView();
        waitFor(() -> sent.getAdapter().getCount() == 3 && IntStream.range(0, 3).allMatch(i -> ((MessageVo) sent.getAdapter().getItem(i)).status == 0));
        assertEquals(3, sent.getAdapter().getCount());
        // Of the three sent rows, two are pictures and the third is the clip.
        assertEquals(2, images(sent).size());
        masksOverPictures(sent, R.id.picture_send_image, R.id.picture_send_image_mask);
        chat.finish();
        AccountManager.getInstance().logout(data -> { });

        LoginActivity to = ChatBetweenUsersTest.logIn(ned);
        ChatDetailActivity.openConversation(to, max.uid, 1);
        ChatDetailActivity received = Robolectric.buildActivity(ChatDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ListView list = ((PullToRefreshListView) received.findViewById(R.id.chat_list)).getRefreshableView();
        // images reads adapter items, so it counts rows whether or not they are on screen.
        waitFor(() -> images(list).size() == 2);
        masksOverPictures(list, R.id.picture_receive_image, R.id.picture_receive_image_mask);
        List<String> served = new ArrayList<>();
        for (ImageMessageVo shown : images(list)) {
            // Each received picture is downloaded from its content URL and decoded to read its
            // served size.
            try (InputStream in = new URL(shown.content).openStream()) {
                Bitmap picture = BitmapFactory.decodeStream(in);
                served.add(picture.getWidth() + "x" + picture.getHeight());
            }
        }
        // The two uploads run side by side: the peer gets the pictures in the order they finished.
        Collections.sort(served);
        // The album's pictures are 40x30 and 24x36. Sorted as strings, "24x36" comes before
        // "40x30" because '2' < '4'.
        assertEquals(Arrays.asList("24x36", "40x30"), served);
        // A tap on the second picture opens the viewer on it.
        waitFor(() -> bubble(list, images(list).get(1)) != null);
        // The second picture in adapter order is tapped, so the viewer should open on page 1.
        UserTaps.tap(bubble(list, images(list).get(1)));
        ShowImageActivity viewer = Robolectric.buildActivity(ShowImageActivity.class, next(ShowImageActivity.class)).setup().get();
        ViewPager pages = viewer.findViewById(R.id.show_image_pageview);
        assertEquals(1, pages.getCurrentItem());
        assertTrue(pages.isShown() && pages.getHeight() > 0);
        // No original downloads, so no download progress shows.
        for (int i = 0; i < pages.getChildCount(); i++) {
            assertFalse(pages.getChildAt(i).findViewById(R.id.origin_progress_layout).isShown());
        }
        // Scrolled up, the clip's row reads its length; a tap plays it from the server's copy.
        list.setSelection(0);
        waitFor(() -> rowsWith(list, R.id.vedio_image).size() == 1);
        View clip = rowsWith(list, R.id.vedio_image).get(0);
        assertTrue(clip.findViewById(R.id.vedio_duration).isShown());
        // The picked clip is 7000 ms long; the chat row reads it as "0:07", while the picker shows
        // "00:07".
        assertEquals("0:07", ((TextView) clip.findViewById(R.id.vedio_duration)).getText().toString());
        // The host's media player reads the clip as a phone's does: 7 s long, 36x64 (portrait).
        MediaPlayer[] playing = new MediaPlayer[1];
        // Every player the shadow creates reports 7000 ms duration with no preparation delay. The
        // create listener keeps the player and sets the shadow's video width and height to 36 and
        // 64 by reflection.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(7000, 0));
        ShadowMediaPlayer.setCreateListener((made, shadow) -> {
            playing[0] = made;
            ReflectionHelpers.setField(shadow, "videoWidth", 36);
            ReflectionHelpers.setField(shadow, "videoHeight", 64);
        });
        UserTaps.tap(clip.findViewById(R.id.vedio_image));
        VedioPlayActivity player = Robolectric.buildActivity(VedioPlayActivity.class, next(VedioPlayActivity.class)).setup().get();
        // The player's progress view hides once the clip is ready to play.
        waitFor(() -> !player.findViewById(com.belrebex.didi.R.id.progress).isShown());
        assertFalse(player.isFinishing());
        VedioVo shown = player.getIntent().getParcelableExtra("data");
        // The clip went with its middle frame, as the phone's media retriever reads it.
        assertEquals("36x64", shown.getWidth() + "x" + shown.getHeight());
        String address = shown.getVedioUrl();
        try (InputStream in = new URL(address).openStream()) {
            // The served clip must match clip.mp4 in the app's files directory byte for byte.
            assertArrayEquals(Files.readAllBytes(new File(app.getFilesDir(), "clip.mp4").toPath()), in.readAllBytes());
        }
        // Once the window hands over its surface the clip plays in an area of its shape, whole inside the
        // window and centred in it; when it ends, 播放 shows on it and plays it again.
        SurfaceView surface = player.findViewById(R.id.video_surface);
        // Iterates a copy of the callback list, so a callback that changes the holder's callbacks
        // while being called cannot disturb the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(surface).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(surface.getHolder());
        }
        View area = player.findViewById(R.id.video_surface_container);
        waitFor(() -> playing[0] != null && playing[0].isPlaying() && area.getHeight() > 0);
        Rect seen = new Rect();
        assertTrue(area.isShown() && area.getGlobalVisibleRect(seen));
        // A visible rect as large as the view means the window clips none of the area.
        assertEquals(area.getWidth() + "x" + area.getHeight(), seen.width() + "x" + seen.height());
        // 36/64 = 0.5625; the area's width-to-height ratio may differ by at most 0.02.
        assertEquals(36f / 64, area.getWidth() / (float) area.getHeight(), 0.02);
        View window = player.getWindow().getDecorView();
        // Centred means the visible rect's centre lies within 1 px of the window's centre on each
        // axis.
        assertEquals(window.getWidth() / 2f, seen.exactCenterX(), 1);
        assertEquals(window.getHeight() / 2f, seen.exactCenterY(), 1);
        // Advances the main looper's clock by the clip's 7 s so the shadow player reaches its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertFalse(playing[0].isPlaying());
        Rect replay = new Rect();
        assertTrue(player.findViewById(R.id.play_state).isShown() && player.findViewById(R.id.play_state).getGlobalVisibleRect(replay));
        assertTrue(seen.contains(replay));
        UserTaps.tap(player.findViewById(R.id.play_state));
        assertTrue(playing[0].isPlaying());
        assertFalse(player.findViewById(R.id.play_state).isShown());
        player.finish();

        // Ned's file assistant, opened as the web login's dialog opens it, offers 原图: ticked, the
        // two pictures are served whole, as they are on his phone.
        ChatDetailActivity.startChat(viewer, "19999", app.getString(com.belrebex.base.R.string.web_file_assistant), 1);
        ChatDetailActivity assistant = Robolectric.buildActivity(ChatDetailActivity.class, next(ChatDetailActivity.class)).setup().get();
        // With true, the original-size option is ticked. Places 1 and 2 are the two pictures,
        // since place 0 is the clip.
        File[] photos = pickFromAlbum(assistant, true, 1, 2);
        ListView notes = ((PullToRefreshListView) assistant.findViewById(R.id.chat_list)).getRefreshableView();
        waitFor(() -> images(notes).size() == 2 && images(notes).get(1).status == 0 && images(notes).get(0).status == 0);
        List<Long> sizes = new ArrayList<>();
        for (ImageMessageVo note : images(notes)) {
            // Each note must be flagged as an original picture.
            assertTrue(note.picture.isOrigin());
            try (InputStream in = new URL(note.content).openStream()) {
                sizes.add((long) in.readAllBytes().length);
            }
        }
        Collections.sort(sizes);
        // Sorted byte counts served must equal the two photo files' sizes, smallest first, so
        // neither was recompressed.
        assertEquals(Arrays.asList(Math.min(photos[0].length(), photos[1].length()), Math.max(photos[0].length(), photos[1].length())), sizes);
    }

    // A photo whose pixels the camera stored sideways (40x30) with the tag that turns it upright
    // is sent as the upright picture, 30x40.
    @Test
    public void aPhotoStoredSidewaysWithItsOrientationTagIsSentUpright() throws Exception {
        Directory.Account kim = account("13877500002", "Kim");
        Directory.Account lou = account("13877500003", "Lou");
        ChatDetailActivity.openConversation(ChatBetweenUsersTest.logIn(kim), lou.uid, 1);
        ChatDetailActivity chat = Robolectric.buildActivity(ChatDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The album holds one picture stored 40x30. Its EXIF orientation is set to rotate 90 and
        // written back to the file.
        ExifInterface tags = new ExifInterface(AlbumPicks.album(new int[]{40, 30})[0].getPath());
        tags.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        tags.saveAttributes();
        tapAddItem(chat, app.getString(com.belrebex.base.R.string.chat_picture));
        // Ticks place 0, the only picture, and finishes the picker.
        AlbumPicks.done(chat, AlbumPicks.open(chat, 0));
        ListView sent = ((PullToRefreshListView) chat.findViewById(R.id.chat_list)).getRefreshableView();
        waitFor(() -> images(sent).size() == 1 && images(sent).get(0).status == 0);
        try (InputStream in = new URL(images(sent).get(0).content).openStream()) {
            Bitmap picture = BitmapFactory.decodeStream(in);
            // The served picture must be 30x40, the stored pixels turned by the tag.
            assertEquals("30x40", picture.getWidth() + "x" + picture.getHeight());
        }
    }

    /**
     * The phone's album holds two pictures and a clip (the same at each pick); the chat's '+' menu → 图片 opens the
     * picker, which shows the clip with its length and offers 原图 only where the chat asks for it. The cells at the
     * places (the clip is the first) are ticked, and 原图 if wanted, and 完成 hands them back to the chat.
     */
    private File[] pickFromAlbum(ChatDetailActivity chat, boolean original, int... places) throws Exception {
        // Writes the album's two pictures, 40x30 then 24x36, and returns their files so callers
        // can compare sizes. The clip of 7000 ms is added after them.
        File[] photos = AlbumPicks.album(new int[]{40, 30}, new int[]{24, 36});
        AlbumPicks.clip(7000);
        tapAddItem(chat, app.getString(com.belrebex.base.R.string.chat_picture));
        MultiPictureSelectorActivity picker = AlbumPicks.open(chat, places);
        // Grid cell 0 is the clip's cell, and its duration label must be laid out with a width and
        // read "00:07".
        TextView length = ((GridView) picker.findViewById(R.id.picture_grid)).getChildAt(0).findViewById(R.id.duration);
        assertTrue(length.isShown() && length.getWidth() > 0);
        assertEquals("00:07", length.getText().toString());
        // The original-size option shows only when the caller asks for it, and is tapped only
        // then.
        assertEquals(original, picker.findViewById(R.id.picture_origin).isShown());
        if (original) UserTaps.tap(picker, R.id.picture_origin);
        AlbumPicks.done(chat, picker);
        return photos;
    }

    @Test
    public void aDiskFileSentIntoAChatAndAGroupDownloadsForThePeer() throws Exception {
        Directory.Account oli = account("13800003196", "Oli");
        Directory.Account pat = account("13800003197", "Pat");
        // Oli's organisation has the disk on its work tab; the chat's '+' menu opens it once the
        // app's own contacts sync has ended.
        Directory.Org org = ShadowStandInBackend.server().directory.addOrg("Disk Co", 1, oli);
        CardCenterService.OrgWork work = ShadowStandInBackend.server().cardCenter.org(org.orgId);
        work.apps.add(WorkTabTest.app("1", "Disk"));
        work.cards.add(WorkTabTest.card(1, "Tools", 1, WorkTabTest.app("1", "Disk")));
        MainActivity home = Robolectric.buildActivity(MainActivity.class, ChatBetweenUsersTest.logInToMain(oli)).setup().get();
        UserTaps.tap(home, R.id.tab_work);
        // Also waits for the "firstasyncsuccess" preference, the flag the app sets after its first
        // contacts sync, before the '+' menu is used.
        waitFor(() -> new AppCacheManager().containsApp("1") && PreferenceHelper.getInstance().getBooleanOrFalse("firstasyncsuccess"));
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the main screen's own starts
        }
        FileListActivity.startForShare(home);
        // Uploads notes.txt into the sender's own files, the single file pickFromDisk expects; its
        // bytes are 1, 2, 3, as checked on download.
        CloudDiskJobsTest.uploadNotes(Robolectric.buildActivity(FileListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get());
        ChatDetailActivity.openConversation(home, pat.uid, 1);
        ChatDetailActivity chat = Robolectric.buildActivity(ChatDetailActivity.class, next(ChatDetailActivity.class)).setup().get();
        tapAddItem(chat, app.getString(com.belrebex.base.R.string.my_disk1));
        pickFromDisk(chat);
        ListView sent = ((PullToRefreshListView) chat.findViewById(R.id.chat_list)).getRefreshableView();
        waitFor(() -> GroupChatTest.row(sent, "notes.txt") != null && GroupChatTest.row(sent, "notes.txt").status == 0);
        assertEquals(0, GroupChatTest.row(sent, "notes.txt").status);

        // Creating a group with the peer starts its chat; the intent's "cid" extra is the new
        // group's id.
        CreateGroupActivity.start(home, Arrays.asList(GroupChatTest.user(pat)), "Disk", null);
        Robolectric.buildActivity(CreateGroupActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        Intent open = next(ChatDetailActivity.class);
        String gid = open.getStringExtra("cid");
        ChatDetailActivity groupChat = Robolectric.buildActivity(ChatDetailActivity.class, open).setup().get();
        tapAddItem(groupChat, app.getString(com.belrebex.base.R.string.my_disk1));
        pickFromDisk(groupChat);
        ListView inGroup = ((PullToRefreshListView) groupChat.findViewById(R.id.chat_list)).getRefreshableView();
        waitFor(() -> GroupChatTest.row(inGroup, "notes.txt") != null && GroupChatTest.row(inGroup, "notes.txt").status == 0);
        assertEquals(0, GroupChatTest.row(inGroup, "notes.txt").status);
        chat.finish();
        groupChat.finish();
        AccountManager.getInstance().logout(data -> { });

        LoginActivity to = ChatBetweenUsersTest.logIn(pat);
        // The group must be in the receiver's group repository before its chat is opened.
        waitFor(() -> DataRegistry.getInstance().getContactsGroupRepository().getGroup(Long.parseLong(gid)) != null);
        // Each pair is a conversation id and its type: the sender's uid with type 1, and the group
        // id with type 2.
        String[][] chats = {{oli.uid, "1"}, {gid, "2"}};
        for (String[] cid : chats) {
            ChatDetailActivity.openConversation(to, cid[0], Integer.parseInt(cid[1]));
            ChatDetailActivity received = Robolectric.buildActivity(ChatDetailActivity.class, next(ChatDetailActivity.class)).setup().get();
            ListView list = ((PullToRefreshListView) received.findViewById(R.id.chat_list)).getRefreshableView();
            // The member taps the file's bubble.
            waitFor(() -> shownRow(list, "notes.txt") != null);
            // The receiver's tap goes to the disk bubble inside the row, which opens the download
            // screen.
            UserTaps.tap(shownRow(list, "notes.txt").findViewById(R.id.message_receive_disk));
            DownloadFileActivity download = Robolectric.buildActivity(DownloadFileActivity.class, next(DownloadFileActivity.class)).setup().get();
            waitFor(() -> download.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof ReaderFragment);
            Fragment reader = download.getSupportFragmentManager().findFragmentById(R.id.fl_container);
            assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(new File(reader.getArguments().getString("filePath")).toPath()));
            received.finish();
        }
        // The group's copy went to the group's files (a chat-file copy would leave them empty).
        assertEquals(Arrays.asList("notes.txt"), groupFiles(Long.parseLong(gid)));
    }

    @Test
    public void aFileSentInAGroupGoesToTheGroupsFilesForItsMembers() throws Exception {
        Directory.Account ivy = account("13800000187", "Ivy");
        Directory.Account jon = account("13800000188", "Jon");
        LoginActivity from = ChatBetweenUsersTest.logIn(ivy);
        // Waits for the login to start its next screen, the main screen, before creating the group
        // from the login activity.
        waitFor(() -> shadowOf(app).getNextStartedActivity() != null);
        CreateGroupActivity.start(from, Arrays.asList(GroupChatTest.user(jon)), "Files", null);
        Robolectric.buildActivity(CreateGroupActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        Intent[] open = new Intent[1];
        // The next started intent is the new group's chat; its "cid" is parsed as the group id.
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
        // The group appears in the member's repository only after login has synced it, so the
        // group token is read after the wait.
        waitFor(() -> DataRegistry.getInstance().getContactsGroupRepository().getGroup(gid) != null);
        GroupVo group = DataRegistry.getInstance().getContactsGroupRepository().getGroup(gid);
        GroupFileRepositoryImpl groupFiles = new GroupFileRepositoryImpl();
        assertEquals(Arrays.asList("plan.txt"), groupFiles(gid));
        // Lists the first page of the group's files with the group token and downloads the only
        // entry by its id.
        List<GroupSpaceFileVo> listed = groupFiles.listFiles(gid, group.groupToken, 0L, 0).blockingFirst();
        String url = groupFiles.getDownloadUrl(gid, group.groupToken, listed.get(0).id).blockingFirst();
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(plan, in.readAllBytes());
        }
    }

    /** The names in the group's files, as a member's app lists them with the group's token. */
    private static List<String> groupFiles(long gid) {
        GroupVo group = DataRegistry.getInstance().getContactsGroupRepository().getGroup(gid);
        List<String> names = new ArrayList<>();
        for (GroupSpaceFileVo vo : new GroupFileRepositoryImpl().listFiles(gid, group.groupToken, 0L, 0).blockingFirst()) {
            names.add(vo.name);
        }
        return names;
    }

    /** The list's row on the screen that shows the text. */
    static View shownRow(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (ChatDetailActivityTest.shows(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }

    /** The next screen of that kind started, past others that the app started meanwhile. */
    private Intent next(Class<?> kind) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null && kind.getName().equals(next[0].getComponent().getClassName()));
        return next[0];
    }

    /** The chat's '+' menu opened and its item that says so (我的云盘, 图片) tapped, as a user does. */
    private void tapAddItem(ChatDetailActivity chat, String label) throws Exception {
        // The '+' menu spreads its items over ViewPager pages, so each page is shown in turn until
        // one holds a clickable view with the label.
        ViewPager pages = chat.findViewById(R.id.chat_add_viewpage);
        // The input bar is wired once the chat has loaded.
        waitFor(() -> chat.findViewById(R.id.chat_input_add).hasOnClickListeners());
        UserTaps.tap(chat, R.id.chat_input_add);
        waitFor(() -> pages.getAdapter() != null);
        View item = null;
        for (int i = 0; item == null && i < pages.getAdapter().getCount(); i++) {
            pages.setCurrentItem(i, false);
            // Running the looper lets the pager build the current page's views before they are
            // searched.
            shadowOf(Looper.getMainLooper()).idle();
            item = tapTarget(pages, label);
        }
        UserTaps.tap(item);
    }

    /** The disk opened for result 101: my files, the file in it tapped; the pick goes back to the chat. */
    private static void pickFromDisk(ChatDetailActivity chat) throws Exception {
        // Takes the disk screen the chat started for a result, opens my files from it, and hands
        // the pick back up: first the file picker's result to the disk index, then the index's
        // result to the chat.
        ShadowActivity.IntentForResult open = shadowOf(chat).getNextStartedActivityForResult();
        DiskIndexActivity index = Robolectric.buildActivity(DiskIndexActivity.class, open.intent).setup().get();
        UserTaps.tap(index, R.id.my_file_item);
        ShadowActivity.IntentForResult browse = shadowOf(index).getNextStartedActivityForResult();
        DiskSelectDirOrFileActivity picker = Robolectric.buildActivity(DiskSelectDirOrFileActivity.class, browse.intent).setup().get();
        RecyclerView files = picker.findViewById(R.id.recycler_view);
        waitFor(() -> files.getAdapter().getItemCount() == 1);
        // The RecyclerView creates child views only when laid out, so it is measured and laid out
        // at 480x800 before its first row is tapped.
        files.measure(0, 0);
        files.layout(0, 0, 480, 800);
        UserTaps.tap(files.getChildAt(0).findViewById(com.belrebex.base.R.id.root_layout));
        // The picker sets its result and finishes on the tap; the result is read only after that.
        waitFor(picker::isFinishing);
        shadowOf(index).receiveResult(browse.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The index's result is read after the picker's result has reached it, so it carries the
        // picked file on to the chat.
        shadowOf(chat).receiveResult(open.intent, shadowOf(index).getResultCode(), shadowOf(index).getResultIntent());
    }

    /** The view that takes a tap and shows the text. */
    static View tapTarget(View view, String text) {
        if (view.hasOnClickListeners() && ChatDetailActivityTest.shows(view, text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = tapTarget(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The received picture's bubble among the list's rows, once the list has laid it out. */
    private static View bubble(ListView list, ImageMessageVo shown) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View bubble = list.getChildAt(i).findViewById(R.id.picture_receive_image);
            if (bubble != null && bubble.getTag() == shown) return bubble;
        }
        return null;
    }

    /**
     * Each picture row shows its picture once, its bubble border (the mask that the row sizes to the
     * picture) lying over it with the same bounds, not as a block of its own below it.
     */
    private static void masksOverPictures(ListView list, int picture, int mask) throws Exception {
        waitFor(() -> rowsWith(list, picture).size() == 2);
        for (View row : rowsWith(list, picture)) {
            View shown = row.findViewById(picture);
            View border = row.findViewById(mask);
            int[] at = new int[2];
            int[] over = new int[2];
            shown.getLocationOnScreen(at);
            border.getLocationOnScreen(over);
            assertTrue(shown.getHeight() > 0 && shown.getWidth() > 0);
            // One picture tall (with its time and sender lines), no block of the picture's size under it
            assertTrue(row.getHeight() + " for " + shown.getHeight(), row.getHeight() < 2 * shown.getHeight());
            assertEquals(at[0] + "," + at[1] + " " + shown.getWidth() + "x" + shown.getHeight(),
                    over[0] + "," + over[1] + " " + border.getWidth() + "x" + border.getHeight());
        }
    }

    /**
     * Collects the laid-out rows that contain a view with the id; rows not on screen are not
     * counted.
     */
    private static List<View> rowsWith(ListView list, int id) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(id) != null) rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /**
     * Collects every adapter item that is an ImageMessageVo, in adapter order. A missing adapter
     * gives an empty list.
     */
    private static List<ImageMessageVo> images(ListView list) {
        List<ImageMessageVo> images = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof ImageMessageVo) images.add((ImageMessageVo) list.getAdapter().getItem(i));
        }
        return images;
    }
}
