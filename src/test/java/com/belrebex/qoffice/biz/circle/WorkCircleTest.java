/*
 * Robolectric tests that drive the work circle's screens as a user would, against accounts and
 * organisations set up in the Directory held by ShadowStandInBackend.server(). Each test creates
 * accounts with account() and logs in through LoginActivity with logIn(), which must come first.
 * It then builds WorkCircleActivity and taps views through UserTaps. Where a tap starts another
 * screen, the test builds that screen from the intent recorded on the starting activity's shadow.
 * The AccountManager singleton carries the session from screen to screen, so tests log out before
 * logging in as another member. Asynchronous results are awaited with waitFor(), which pumps the
 * main looper.
 */
package com.belrebex.qoffice.biz.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.qoffice.ShadowStandInBackend;
import com.belrebex.qoffice.UserTaps;
import com.belrebex.qoffice.biz.circle.model.FeedVO;
import com.belrebex.qoffice.biz.circle.ui.detail.CircleDetailActivity;
import com.belrebex.qoffice.biz.circle.ui.publish.PublishWCActivity;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.LoginActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.Directory;

/**
 * RobolectricTestRunner runs each test on a simulated Android runtime, so activities, views and
 * dialogs here run on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkCircleTest {

    /**
     * Runs after every test, so the AccountManager session and any graphics setting a test changed
     * do not reach the next test.
     */
    @After
    public void logOut() {
        if (AccountManager.getInstance().isLoggedIn()) {
            // The logout callback ignores its result; the next login does not wait on it.
            AccountManager.getInstance().logout(data -> { });
        }
        // Only the native-graphics test turns real draw traversals on; this turns them back off so
        // later tests lay out as before.
        if (ShadowView.useRealGraphics()) ShadowView.setUseRealDrawTraversals(false);
    }

    // One member publishes two posts from the circle's publish screen; another member of the
    // organisation sees both in the feed, newest first, likes and unlikes one and comments on it.
    @Test
    public void postsOfOneMemberAreLikedAndCommentedByAnother() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account author = account(directory, "13800001701", "Zhao");
        Directory.Account reader = account(directory, "13800001702", "Qian");
        // The account passed to addOrg joins the new organisation first; addMember then adds the
        // second account to it.
        directory.addMember(directory.addOrg("Circle Co", 1, author), reader);

        logIn("13800001701");
        // setup() drives the activity through create, start and resume, so the feed starts loading
        // at once.
        WorkCircleActivity circle = Robolectric.buildActivity(WorkCircleActivity.class).setup().get();
        publish(circle, "First post");
        publish(circle, "Second post");
        // Logging out ends the author's session so the next logIn opens a fresh one as the reader.
        AccountManager.getInstance().logout(data -> { });

        logIn("13800001702");
        circle = Robolectric.buildActivity(WorkCircleActivity.class).setup().get();
        RecyclerView list = circle.findViewById(R.id.rv_list);
        // The adapter is attached only once the feed has loaded, so its presence marks the first
        // load as done.
        waitFor(() -> list.getAdapter() != null);
        // A head row, the two posts and a footer.
        assertEquals(4, list.getAdapter().getItemCount());
        // Position 0 is the head row, so posts start at 1, and the post published last sits at 1.
        View second = row(list, 1);
        assertEquals("Second post", ((TextView) second.findViewById(com.belrebex.didi.R.id.tv_content)).getText().toString());
        assertEquals("First post", ((TextView) row(list, 2).findViewById(com.belrebex.didi.R.id.tv_content)).getText().toString());

        // The waits below poll this model object, so they expect the like and comment results to
        // be written into it rather than into a new one.
        FeedVO feed = feed(list, 1);
        // The row is fetched again before every tap because a rebind may hand the position a
        // different view.
        UserTaps.tap(row(list, 1).findViewById(R.id.fi_like));
        waitFor(() -> feed.getLikeNum() == 1);
        assertTrue(feed.isSelfLike());
        assertEquals(reader.uid, feed.getLikeUsers().get(0).getUserId());
        assertEquals("Qian", ((TextView) row(list, 1).findViewById(R.id.tv_like_name)).getText().toString());
        // A second tap on the same like button takes the reader's like back.
        UserTaps.tap(row(list, 1).findViewById(R.id.fi_like));
        waitFor(() -> feed.getLikeNum() == 0);
        assertEquals(0, feed.getLikeNum());

        // The comment button opens the activity's own comment box, which is why et_comment and
        // comment_send are looked up on the activity, not on the row.
        UserTaps.tap(row(list, 1).findViewById(R.id.fi_comment));
        ((TextView) circle.findViewById(R.id.et_comment)).setText("well done");
        UserTaps.tap(circle, R.id.comment_send);
        waitFor(() -> feed.getCommentNum() == 1);
        assertEquals("well done", feed.getCommentList().get(0).getContent());

        // The author's page, read again from the stand-in, holds the comment and no like.
        circle = Robolectric.buildActivity(WorkCircleActivity.class, new Intent(RuntimeEnvironment.getApplication(), WorkCircleActivity.class)
                .putExtra("type", 2).putExtra("uid", author.uid)).setup().get();
        RecyclerView own = circle.findViewById(R.id.rv_list);
        waitFor(() -> own.getAdapter() != null);
        FeedVO read = feed(own, 0);
        assertEquals("Second post", ((TextView) row(own, 0).findViewById(com.belrebex.didi.R.id.tv_content)).getText().toString());
        assertEquals(1, read.getCommentNum());
        assertEquals(0, read.getLikeNum());
    }

    // The author of a post that another member commented on finds the notice row in the circle;
    // it lists the comment, and opening that shows the post with the comment.
    @Test
    public void theAuthorSeesTheNoticeOfACommentAndOpensThePost() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account author = account(directory, "13800001703", "Sun");
        directory.addMember(directory.addOrg("Notice Circle", 1, author), account(directory, "13800001704", "Li"));
        logIn("13800001703");
        publish(Robolectric.buildActivity(WorkCircleActivity.class).setup().get(), "Lunch at noon");
        AccountManager.getInstance().logout(data -> { });

        logIn("13800001704");
        WorkCircleActivity circle = Robolectric.buildActivity(WorkCircleActivity.class).setup().get();
        RecyclerView list = circle.findViewById(R.id.rv_list);
        waitFor(() -> list.getAdapter() != null);
        // The author's post is the only one, so it sits at position 1 below the head row.
        UserTaps.tap(row(list, 1).findViewById(R.id.fi_comment));
        ((TextView) circle.findViewById(R.id.et_comment)).setText("count me in");
        UserTaps.tap(circle, R.id.comment_send);
        FeedVO feed = feed(list, 1);
        waitFor(() -> feed.getCommentNum() == 1);
        AccountManager.getInstance().logout(data -> { });

        logIn("13800001703");
        circle = Robolectric.buildActivity(WorkCircleActivity.class).setup().get();
        RecyclerView own = circle.findViewById(R.id.rv_list);
        waitFor(() -> own.getAdapter() != null);
        // After the comment, row 1 of the author's own feed is the notice row, and its container
        // takes the tap.
        UserTaps.tap(row(own, 1).findViewById(com.belrebex.didi.R.id.ll_container));
        // The notice row starts its screen for a result, so the intent is taken from the circle's
        // started-for-result record and the screen is rebuilt from it.
        CircleMessageActivity notices = Robolectric.buildActivity(CircleMessageActivity.class,
                shadowOf(circle).getNextStartedActivityForResult().intent).setup().get();
        // The notice list has no id to find it by, so it is taken as the first child of the
        // content view.
        RecyclerView messages = (RecyclerView) ((android.view.ViewGroup) notices.findViewById(android.R.id.content)).getChildAt(0);
        // One comment should give exactly one notice; the wait also covers the notices loading.
        waitFor(() -> messages.getAdapter().getItemCount() == 1);
        View notice = row(messages, 0);
        assertEquals("count me in", ((TextView) notice.findViewById(R.id.comment_tv)).getText().toString());
        // Tapping the notice starts the detail screen with a plain start, hence
        // getNextStartedActivity here.
        UserTaps.tap(notice);
        CircleDetailActivity detail = Robolectric.buildActivity(CircleDetailActivity.class,
                shadowOf(notices).getNextStartedActivity()).setup().get();
        RecyclerView rows = detail.findViewById(R.id.rv_detail);
        // More than one item means the comment has loaded below the post, and the next line reads
        // it at row 1.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 1);
        assertEquals("count me in", ((TextView) row(rows, 1).findViewById(R.id.tv_content)).getText().toString());
    }

    // A post's comments show as rows under it in the feed. An administrator's finger on another's
    // comment opens the reply to its writer; his long press offers 复制 and 删除, and 删除, confirmed,
    // deletes it: the row goes, and a reopened feed shows only the other.
    @Test
    public void anAdminReadsCommentsInTheFeedAndDeletesAnothersByLongPress() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        directory.addMember(directory.addOrg("Reply Circle", 1, account(directory, "13800001719", "Wu")), account(directory, "13800001720", "Li"));
        // The second account posts and leaves two comments. The first account, which addOrg was
        // given, then logs in to act on them.
        postAndComment("13800001720", "count me in", "bring cake");

        logIn("13800001719");
        // The main screen's sync brings the organisation's administrators, whom the feed asks.
        Robolectric.buildActivity(MainActivity.class).setup();
        // The admin map is keyed by the organisation id as a string.
        String org = String.valueOf(AccountManager.getInstance().getCurrentOrgId());
        waitFor(() -> AccountManager.getInstance().getOrgAdminMap() != null && AccountManager.getInstance().getOrgAdminMap().containsKey(org));
        WorkCircleActivity admin = Robolectric.buildActivity(WorkCircleActivity.class).setup().get();
        RecyclerView feed = admin.findViewById(R.id.rv_list);
        // Above two items means at least one post besides the head and footer rows.
        waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 2);
        // A comment row shows the writer's name, a full-width colon and the text, in posting
        // order.
        assertEquals(Arrays.asList("Li：count me in", "Li：bring cake"), comments(feed));

        UserTaps.fingerTap(comment(feed, 1));
        assertEquals(admin.getString(R.string.circle_reply_other, "Li"), ((TextView) admin.findViewById(R.id.et_comment)).getHint().toString());

        // A long press on the first comment opens a list dialog. Its second item is the delete
        // entry, checked by its text before it is tapped.
        UserTaps.longPress(comment(feed, 0));
        ListView items = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        View delete = items.getChildAt(1);
        assertEquals("删除", ((TextView) delete.findViewById(R.id.dialog_list_item_tv)).getText().toString());
        UserTaps.tapRow(items, delete);
        // The confirm dialog is now the latest dialog, replacing the list dialog as the lookup
        // target.
        UserTaps.tap(ShadowDialog.getLatestDialog().findViewById(com.belrebex.base.R.id.dialog_confirm));
        // comments() counts only rows that are shown, so the wait ends once the deleted row is
        // hidden or removed.
        waitFor(() -> comments(feed).size() == 1);
        assertEquals(Arrays.asList("Li：bring cake"), comments(feed));

        // A new activity loads the feed from the backend again, so its result shows the deletion
        // was stored and not only drawn.
        WorkCircleActivity again = Robolectric.buildActivity(WorkCircleActivity.class).setup().get();
        RecyclerView reread = again.findViewById(R.id.rv_list);
        waitFor(() -> reread.getAdapter() != null && reread.getAdapter().getItemCount() > 2);
        assertEquals(Arrays.asList("Li：bring cake"), comments(reread));
    }

    // A member's long press on another's comment row under a post opens the copy dialog alone:
    // the reply box stays closed.
    @Test
    public void aLongPressOnAnothersCommentOffersCopyAndNoReply() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        directory.addMember(directory.addOrg("Copy Circle", 1, account(directory, "138779102", "Fan")), account(directory, "138779103", "Lu"));
        // The same account posts and comments, so the comment is the other member's when the first
        // account logs in.
        postAndComment("138779103", "count me in");

        logIn("138779102");
        WorkCircleActivity other = Robolectric.buildActivity(WorkCircleActivity.class).setup().get();
        RecyclerView feed = other.findViewById(R.id.rv_list);
        waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 2);
        UserTaps.longPress(comment(feed, 0));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The bottom container holds the reply input; being unshown means the long press did not
        // open it.
        assertFalse(other.findViewById(R.id.bottomContainer).isShown());
    }

    /** The texts of the comment rows that the feed's post shows whole in the window. */
    /** Logs in as the poster, publishes "Lunch at noon" and comments on it with each text in turn; logs out. */
    private static void postAndComment(String poster, String... texts) throws Exception {
        // The caller passes the poster's phone number, which must match an account already in the
        // directory.
        logIn(poster);
        WorkCircleActivity circle = Robolectric.buildActivity(WorkCircleActivity.class).setup().get();
        publish(circle, "Lunch at noon");
        // A fresh activity is built so the feed loads with the post just published.
        circle = Robolectric.buildActivity(WorkCircleActivity.class).setup().get();
        RecyclerView list = circle.findViewById(R.id.rv_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 2);
        FeedVO post = feed(list, 1);
        // Comments are sent one at a time. Each send waits until the count reaches its ordinal
        // before the next tap; with two texts it waits for 1, then for 2.
        for (int i = 0; i < texts.length; i++) {
            UserTaps.tap(row(list, 1).findViewById(R.id.fi_comment));
            ((TextView) circle.findViewById(R.id.et_comment)).setText(texts[i]);
            UserTaps.tap(circle, R.id.comment_send);
            // i keeps changing, so the lambda gets this effectively final copy of the count
            // expected after this send.
            int sent = i + 1;
            waitFor(() -> post.getCommentNum() == sent);
        }
        AccountManager.getInstance().logout(data -> { });
    }

    private static List<String> comments(RecyclerView list) {
        // Comment rows are the children of the post's reply container at feed position 1, so only
        // the first post's comments are read.
        ViewGroup rows = row(list, 1).findViewById(R.id.ll_reply_container);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Hidden children are skipped. Each shown one goes through comment(), which fails the
            // test if the row cannot be scrolled fully into view.
            if (rows.getChildAt(i).isShown()) texts.add(((TextView) comment(list, i)).getText().toString());
        }
        return texts;
    }

    /** The post's comment row, scrolled into the window as a user scrolls the feed. */
    private static View comment(RecyclerView list, int index) {
        // index counts all children of the reply container, hidden ones included, matching the
        // loop in comments().
        View row = ((ViewGroup) row(list, 1).findViewById(R.id.ll_reply_container)).getChildAt(index);
        // With immediate set to true, the scroll skips animation, so one looper idle settles the
        // layout.
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        Rect seen = new Rect();
        // The visible rectangle's height must equal the row's own height; a row cut off at the
        // window edge fails here.
        assertTrue(row.getGlobalVisibleRect(seen) && seen.height() == row.getHeight());
        return row;
    }

    // A post that reminds a member lists that member among its reminded members, from the
    // author's own row.
    @Test
    public void aPostsRemindedMemberIsListed() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        Directory.Account reminded = account(directory, "13800001706", "Zhou");
        directory.addMember(directory.addOrg("Remind Circle", 1, account(directory, "13800001705", "Wu")), reminded);
        logIn("13800001705");
        WorkCircleActivity circle = Robolectric.buildActivity(WorkCircleActivity.class).setup().get();
        // The add button starts the publish screen for a result; its intent is read from the
        // circle's shadow.
        UserTaps.tap(circle, R.id.add_circle);
        Intent publish = shadowOf(circle).getNextStartedActivityForResult().intent;
        PublishWCActivity screen = Robolectric.buildActivity(PublishWCActivity.class, publish).setup().get();
        UserTaps.type(screen.findViewById(R.id.content_et), "See you there");
        // The picker's reply is built by hand: the chosen users travel as a list of UserVo under
        // "userList", written through IntentWrapper.
        Intent picked = new Intent();
        ArrayList<UserVo> users = new ArrayList<>();
        // The account uid is a string, while UserVo takes the id as a long.
        users.add(new UserVo(Long.parseLong(reminded.uid), reminded.name));
        IntentWrapper.putExtra(picked, "userList", users);
        UserTaps.tap(screen, R.id.remind_him_layout);
        // The picker started by the remind tap is answered at once with RESULT_OK and the built
        // reply, as though a member had been chosen.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        // A debounced click waits for the looper before the next one counts.
        shadowOf(Looper.getMainLooper()).idle();
        // The publish button on the right of the title bar sends the post; the screen finishing
        // marks it as sent.
        UserTaps.tap(screen, R.id.right_tv);
        waitFor(screen::isFinishing);
        assertTrue(screen.isFinishing());

        circle = Robolectric.buildActivity(WorkCircleActivity.class).setup().get();
        RecyclerView list = circle.findViewById(R.id.rv_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 2);
        View relation = row(list, 1).findViewById(R.id.fi_relation);
        // The relation button must be visible, since the post names one reminded member.
        assertEquals(View.VISIBLE, relation.getVisibility());
        UserTaps.tap(relation);
        RelationMembersActivity members = Robolectric.buildActivity(RelationMembersActivity.class,
                shadowOf(circle).getNextStartedActivity()).setup().get();
        RecyclerView names = (RecyclerView) ((android.view.ViewGroup) members.findViewById(android.R.id.content)).getChildAt(0);
        // Exactly one reminded member gives one row in the members list.
        waitFor(() -> names.getAdapter().getItemCount() == 1);
        assertEquals("Zhou", ((TextView) row(names, 0).findViewById(com.belrebex.base.R.id.tv_name)).getText().toString());
        // A row is as tall as its content, not the whole list.
        assertTrue(row(names, 0).getHeight() < names.getHeight() / 2);
    }

    // A picture picked again from the publish screen's add tile, with a new one, is posted once.
    @Test
    public void aPicturePickedTwiceIsPostedOnce() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        directory.addOrg("Photo Circle", 1, account(directory, "13800001707", "Zheng"));
        logIn("13800001707");
        WorkCircleActivity circle = Robolectric.buildActivity(WorkCircleActivity.class).setup().get();
        UserTaps.tap(circle, R.id.add_circle);
        PublishWCActivity screen = Robolectric.buildActivity(PublishWCActivity.class,
                shadowOf(circle).getNextStartedActivityForResult().intent).setup().get();
        UserTaps.type(screen.findViewById(R.id.content_et), "Team photo");
        // The first picture is written once and its path is passed again in the second pick.
        String first = picture("first.jpg", 40, 30);
        pick(screen, first, picture("second.jpg", 24, 36));
        // The repeated path comes with a new one, so the grid still grows and pick() returns
        // without hitting its time limit.
        pick(screen, first, picture("third.jpg", 30, 30));
        UserTaps.tap(screen, R.id.right_tv);
        waitFor(screen::isFinishing);

        circle = Robolectric.buildActivity(WorkCircleActivity.class).setup().get();
        RecyclerView list = circle.findViewById(R.id.rv_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 2);
        // Three distinct paths across both picks give three images in the posted row, not four.
        assertEquals(3, ((ViewGroup) row(list, 1).findViewById(R.id.ngv_img)).getChildCount());
    }

    // Of nine pictures picked, one is deleted: the grid is told of the add tile coming back after
    // the eight left, as its count stays nine.
    @Test
    public void deletingOneOfNinePicturesBringsBackTheAddTile() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        directory.addOrg("Nine Circle", 1, account(directory, "13800001708", "Qian"));
        logIn("13800001708");
        WorkCircleActivity circle = Robolectric.buildActivity(WorkCircleActivity.class).setup().get();
        UserTaps.tap(circle, R.id.add_circle);
        PublishWCActivity screen = Robolectric.buildActivity(PublishWCActivity.class,
                shadowOf(circle).getNextStartedActivityForResult().intent).setup().get();
        String[] nine = new String[9];
        // Nine small JPEGs, each in its own file, fill the picker's reply in one go.
        for (int i = 0; i < nine.length; i++) nine[i] = picture("nine" + i + ".jpg", 20, 20);
        pick(screen, nine);
        RecyclerView grid = screen.findViewById(R.id.pic_recycler_view);
        // The count is kept in a one-element array so the anonymous observer below can change it.
        int[] told = {grid.getAdapter().getItemCount()};
        // The observer adds up every removal and insertion the grid announces after the pictures
        // were picked. For example, 9 minus 1 removed plus 1 inserted ends at 9.
        grid.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int start, int count) {
                told[0] -= count;
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                told[0] += count;
            }
        });
        // The delete icon on the first picture's tile removes that picture.
        UserTaps.tap(row(grid, 0).findViewById(com.belrebex.base.R.id.delete_iv));
        assertEquals(9, told[0]);
        // Position 8, after the eight pictures left, is expected to carry view type 1, the type
        // the test checks for the returned add tile.
        assertEquals(1, grid.getChildViewHolder(row(grid, 8)).getItemViewType());
    }

    /** The publish screen's add tile, tapped, opens the picker, which hands the paths back. */
    private static void pick(PublishWCActivity screen, String... paths) throws Exception {
        RecyclerView grid = screen.findViewById(R.id.pic_recycler_view);
        // The count before the pick both finds the last tile, the add tile, and sets the growth
        // the wait looks for.
        int tiles = grid.getAdapter().getItemCount();
        UserTaps.tap(grid.findViewHolderForAdapterPosition(tiles - 1).itemView);
        // The picker is answered with RESULT_OK and the paths as a string array under
        // "bitmapUrls".
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("bitmapUrls", paths));
        // waitFor does not fail on timeout, so a pick that adds no tile returns after the time
        // limit with the grid unchanged.
        waitFor(() -> grid.getAdapter().getItemCount() > tiles);
    }

    private static String picture(String name, int width, int height) throws Exception {
        // Files go under the application's files directory; a repeated name overwrites the earlier
        // file.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The bitmap is compressed to JPEG at quality 90, and try-with-resources closes the
            // stream even if compress throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    // The author deletes an own post after confirming; the other member sees only the post left,
    // and no delete on it.
    @Test
    public void theAuthorDeletesAnOwnPost() throws Exception {
        Directory directory = ShadowStandInBackend.server().directory;
        directory.addMember(directory.addOrg("Delete Circle", 1, account(directory, "13800001717", "Feng")), account(directory, "13800001718", "Xu"));
        logIn("13800001717");
        publish(Robolectric.buildActivity(WorkCircleActivity.class).setup().get(), "Keep this");
        publish(Robolectric.buildActivity(WorkCircleActivity.class).setup().get(), "Drop this");
        WorkCircleActivity circle = Robolectric.buildActivity(WorkCircleActivity.class).setup().get();
        RecyclerView list = circle.findViewById(R.id.rv_list);
        // Four items are the head row, the two posts and the footer.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        assertEquals("Drop this", ((TextView) row(list, 1).findViewById(com.belrebex.didi.R.id.tv_content)).getText().toString());
        UserTaps.tap(row(list, 1).findViewById(R.id.tv_delete));
        UserTaps.tap(ShadowDialog.getLatestDialog().findViewById(com.belrebex.base.R.id.dialog_confirm));
        // One post fewer brings the count down from four to three.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(3, list.getAdapter().getItemCount());
        AccountManager.getInstance().logout(data -> { });

        logIn("13800001718");
        WorkCircleActivity other = Robolectric.buildActivity(WorkCircleActivity.class).setup().get();
        RecyclerView feed = other.findViewById(R.id.rv_list);
        waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() == 3);
        assertEquals("Keep this", ((TextView) row(feed, 1).findViewById(com.belrebex.didi.R.id.tv_content)).getText().toString());
        // The delete control on the other member's post is not shown to this viewer.
        assertFalse(row(feed, 1).findViewById(R.id.tv_delete).isShown());
    }

    // Gu's circle, open on no posts, is pulled down: He's three posts show, and He's fourth after
    // another pull, each time with the refresh mark gone. The tip shows on the circle's first open
    // only: closed and opened again, the list reaches the bottom of the screen.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aDragDownOnTheCircleShowsWhatOthersPostedSinceItOpened() throws Exception {
        // The window draws its frames as a phone's does: the pull's spinner calls its listener when its animation ends in one.
        ShadowView.setUseRealDrawTraversals(true);
        Directory directory = ShadowStandInBackend.server().directory;
        directory.addMember(directory.addOrg("Pull Circle", 1, account(directory, "13800001725", "Gu")), account(directory, "13800001726", "He"));
        logIn("13800001725");
        WorkCircleActivity circle = Robolectric.buildActivity(WorkCircleActivity.class).setup().get();
        RecyclerView list = circle.findViewById(R.id.rv_list);
        SwipeRefreshLayout pull = circle.findViewById(R.id.srl_circle);
        waitFor(() -> list.getAdapter() != null);
        // The tip mask is shown on the circle's first open, before any pull.
        assertTrue(circle.findViewById(R.id.tiv_mask).isShown());
        // Two rounds: three posts, then one, each picked up by a pull on the same open activity.
        for (String[] posts : new String[][] {{"One", "Two", "Three"}, {"Four"}}) {
            // The expected count is taken before publishing. For example, with only head and
            // footer (2), three posts make 5; the next round then expects 6.
            int items = list.getAdapter().getItemCount() + posts.length;
            AccountManager.getInstance().logout(data -> { });
            logIn("13800001726");
            // The other member publishes from separate activities while the viewer's activity,
            // built earlier, stays open with its old list.
            for (String text : posts) publish(Robolectric.buildActivity(WorkCircleActivity.class).setup().get(), text);
            AccountManager.getInstance().logout(data -> { });
            logIn("13800001725");
            UserTaps.pullDown(list);
            // The wait covers both the new items and the spinner stopping, since the spinner's
            // listener runs only when its animation ends in a drawn frame.
            waitFor(() -> !pull.isRefreshing() && list.getAdapter().getItemCount() == items);
            assertEquals(items, list.getAdapter().getItemCount());
            // Newest first: the last post published in each round sits at position 1.
            assertEquals(posts[posts.length - 1], ((TextView) row(list, 1).findViewById(com.belrebex.didi.R.id.tv_content)).getText().toString());
            assertFalse(pull.isRefreshing());
        }
        // Back closes this circle, so the next build is a second open of the circle.
        circle.onBackPressed();
        WorkCircleActivity again = Robolectric.buildActivity(WorkCircleActivity.class).setup().get();
        waitFor(() -> ((RecyclerView) again.findViewById(R.id.rv_list)).getAdapter() != null);
        assertFalse(again.findViewById(R.id.tiv_mask).isShown());
        // The refresh layout's bottom equal to the root's height means no space is kept for the
        // tip once it is gone.
        assertEquals(again.findViewById(R.id.rl_root).getHeight(), again.findViewById(R.id.srl_circle).getBottom());
    }

    private static void publish(WorkCircleActivity circle, String text) throws Exception {
        UserTaps.tap(circle, R.id.add_circle);
        // The add button starts the publish screen for a result, so its intent is read from the
        // started-for-result record.
        Intent publish = shadowOf(circle).getNextStartedActivityForResult().intent;
        PublishWCActivity screen = Robolectric.buildActivity(PublishWCActivity.class, publish).setup().get();
        UserTaps.type(screen.findViewById(R.id.content_et), text);
        UserTaps.tap(screen, R.id.right_tv);
        // The helper takes the screen's finishing as the post having been sent and waits for it
        // before returning.
        waitFor(screen::isFinishing);
        assertTrue(screen.isFinishing());
    }

    private static FeedVO feed(RecyclerView list, int position) throws Exception {
        // getDeclaredMethod looks only at the adapter's own class, not its superclasses, and
        // setAccessible lets the call reach the method even if it is not public.
        java.lang.reflect.Method feedAt = list.getAdapter().getClass().getDeclaredMethod("getFeedAt", int.class);
        feedAt.setAccessible(true);
        // position is the adapter position, so in the main feed 0 is the head row and posts start
        // at 1.
        return (FeedVO) feedAt.invoke(list.getAdapter(), position);
    }

    /** The list's row at the position, scrolled to as a user scrolls, as the screen lays it out. */
    private static View row(RecyclerView list, int position) {
        // Scrolling and then idling the looper lays the row out; a row still not laid out gives a
        // null holder, and the call throws NullPointerException.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static Directory.Account account(Directory directory, String phone, String name) throws Exception {
        // Every account is stored with the same password, encrypted with EncryptUtils, which logIn
        // then types in plain text.
        Directory.Account account = directory.addAccount(phone, EncryptUtils.encrypt("secret"), name);
        File db = RuntimeEnvironment.getApplication().getDatabasePath(account.uid + ".db");
        // The database folder may not exist yet, so it is created first. createNewFile leaves an
        // existing file as it is.
        db.getParentFile().mkdirs();
        db.createNewFile();
        return account;
    }

    public static void logIn(String phone) throws Exception {
        // A new login screen is built for every login, so earlier logins leave no screen state
        // behind.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.tvPhone)).setText(phone);
        // A returning user's saved password is filled in: cleared and typed again, as a user would.
        ((TextView) login.findViewById(R.id.tvPasswd)).setText("");
        ((TextView) login.findViewById(R.id.tvPasswd)).setText("secret");
        // The submit tap starts the login; the wait below ends when AccountManager reports a
        // session.
        UserTaps.tap(login.findViewById(R.id.ib_submit));
        waitFor(() -> AccountManager.getInstance().isLoggedIn());
        // Drops the activity starts recorded so far, such as any screen the login opened, so later
        // getNextStartedActivity calls see only what the test taps start.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Runs the main looper until done, at most 10 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each round, so one already true returns at once.
        // Otherwise this runs up to 500 rounds, each idling the looper for 10 ms of simulated time
        // and then sleeping 10 ms of real time so other threads can run. It returns without
        // failing when the condition never holds, which is why tests assert after it.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }
}
