/*
 * Drives the vote screens end to end under Robolectric against the StubServer reached through
 * ShadowStandInBackend. One test starts a two-option vote from a chat's add panel and sends it
 * back into the chat. It then finds the vote in the vote list and votes, and finally logs in as
 * the chat partner to vote from the received bubble. The other test checks the creation form's
 * validation and the single and multiple choice rules. The helpers submit and open build the
 * create and detail screens from the intents that Robolectric records on a host activity, and
 * tagged searches a view tree.
 */
package com.belrebex.qoffice.biz.vote;

import static com.belrebex.qoffice.biz.setting.MeTabSettingTest.waitFor;
import static com.belrebex.qoffice.biz.work.WorkTabTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.votesrv.VoteInfo;
import com.belrebex.qoffice.UserTaps;
import com.belrebex.qoffice.ShadowStandInBackend;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;
import com.belrebex.qoffice.biz.login.LoginActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.setting.MeTabSettingTest;
import com.belrebex.qoffice.biz.vote.votelist.VoteListActivity;
import com.belrebex.qoffice.biz.work.WorkTabTest;
import com.belrebex.qoffice.biz.work.data.WorkDataSourceImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import stubs.server.Directory;

/**
 * Votes through the app's screens and the stand-in's vote service: started from a chat, listed,
 * voted in, with the counts shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class VoteJobTest {

    /**
     * Runs after every test so that the shared AccountManager singleton is logged out when the
     * next test starts; the logout callback's data is ignored.
     */
    @After
    public void logOut() {
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().logout(data -> { });
        }
    }

    /** The view under root whose tag is tag, or null. */
    static View tagged(View root, Object tag) {
        // The search is depth first and pre-order: the root wins over its children, and an earlier
        // child subtree wins over later ones. equals is called on tag, so tag must not be null.
        if (tag.equals(root.getTag())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = tagged(((ViewGroup) root).getChildAt(i), tag);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aVoteWithTwoOptionsIsStartedInAChatListedAndVotedIn() throws Exception {
        // The partner account is added to the server's directory with an encrypted password, so
        // that it can log in later through LoginActivity with the plain one.
        Directory.Account lee = ShadowStandInBackend.server().directory.addAccount("13900016202", EncryptUtils.encrypt("secret"), "Lee");
        // The organisation's apps, the vote (app "6") among them, reach the app with its work tab.
        WorkTabTest.logInToOrgWithCards("13900016201");
        // The work data refresh waits until an organisation is current; blockingLast holds the
        // test until the refresh stream completes, and only then is app 6 expected in the business
        // repository.
        waitFor(() -> AccountManager.getInstance().getCurrentOrgId() != 0);
        WorkDataSourceImpl.getInstance().refreshHomeWork().blockingLast();
        assertTrue(DataRegistry.getInstance().getBusinessRepository().containsApp("6"));

        // A plain activity serves only as a launcher: Robolectric records each activity it starts,
        // and the next builder takes that intent.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChatDetailActivity.openConversation(host, lee.uid, 1);
        // The chat is built from the intent that openConversation started on the host.
        ChatDetailActivity chat = Robolectric.buildActivity(ChatDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ViewPager pages = chat.findViewById(R.id.chat_add_viewpage);
        // The input bar is wired once the chat has loaded.
        waitFor(() -> chat.findViewById(R.id.chat_input_add).hasOnClickListeners());
        UserTaps.tap(chat, R.id.chat_input_add);
        waitFor(() -> pages.getAdapter() != null);
        // voteItem starts null. The loop below moves one page at a time and idles the main looper
        // so the page is laid out before it is searched. It stops at the first page where the cell
        // is found and is visible on screen according to getGlobalVisibleRect, or after the last
        // page. A cell found on an off-screen neighbouring page keeps the loop going.
        View voteItem = null;
        // The user swipes through the pages until the vote's cell shows (the next page is built beside it).
        for (int i = 0; (voteItem == null || !voteItem.getGlobalVisibleRect(new Rect())) && i < pages.getAdapter().getCount(); i++) {
            pages.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            // The cell is found by its tag, which holds the vote icon's drawable id.
            voteItem = tagged(pages, com.belrebex.base.R.drawable.mess_vote);
        }
        assertNotNull(voteItem);
        UserTaps.tap(voteItem);
        // The chat starts the create screen for a result; start keeps its intent for the
        // receiveResult call below.
        ShadowActivity.IntentForResult start = shadowOf(chat).getNextStartedActivityForResult();

        ActCreateNewVote create = Robolectric.buildActivity(ActCreateNewVote.class, start.intent).setup().get();
        ((EditText) create.findViewById(R.id.vote_title_edit)).setText("Lunch");
        // The form already holds at least two option fields, children 0 and 1, before anything is
        // added.
        LinearLayout options = create.findViewById(R.id.vote_options);
        ((EditText) options.getChildAt(0)).setText("Noodles");
        ((EditText) options.getChildAt(1)).setText("Rice");
        UserTaps.tap(create.findViewById(R.id.vote_submit));
        waitFor(create::isFinishing);
        // The create screen must finish with RESULT_OK; its result intent is what the chat
        // receives next.
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        // The chat sends the vote it gets back.
        shadowOf(chat).receiveResult(start.intent, Activity.RESULT_OK, shadowOf(create).getResultIntent());
        // Robolectric does not deliver results by itself, so the result intent is handed to the
        // chat by hand before the title is waited for.
        waitFor(() -> texts(chat.getWindow().getDecorView()).contains("Lunch"));
        assertTrue(texts(chat.getWindow().getDecorView()).contains("Lunch"));
        // The expected deadline is the end of the next day: the date of now plus one day, followed
        // by 23:59. 24 * 3600 * 1000L is one day in milliseconds, and the L makes the product a
        // long.
        String tomorrow = DateUtils.formatDate(System.currentTimeMillis() + 24 * 3600 * 1000L) + " 23:59";
        assertTrue(texts(chat.getWindow().getDecorView()).contains(chat.getString(R.string.vote_deadline, tomorrow)));
        // Its bubble opens the vote.
        UserTaps.tap(chat, R.id.message_send_vote);
        // A tap on the sent bubble must start the vote detail screen; only the class of the
        // started activity is checked.
        assertEquals(ActVoteDetail.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());

        // The vote list is opened with the chat as its context.
        VoteListActivity.start(chat);
        VoteListActivity list = Robolectric.buildActivity(VoteListActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        ListView votes = list.findViewById(R.id.vote_list);
        waitFor(() -> votes.getAdapter().getCount() == 1);
        // Each list item is a string made of the title and a full-width bracketed marker for the
        // current user's own vote.
        assertEquals("Lunch（Me）", votes.getAdapter().getItem(0));
        // A null view at position 0 is enough to pick the only vote.
        votes.performItemClick(null, 0, 0);
        ActVoteDetail detail = Robolectric.buildActivity(ActVoteDetail.class, shadowOf(list).getNextStartedActivity()).setup().get();
        LinearLayout choices = detail.findViewById(R.id.vote_options);
        waitFor(() -> choices.getChildCount() == 2);
        // Child 1 is the second option, Rice.
        UserTaps.tap(choices.getChildAt(1));
        UserTaps.tap(detail.findViewById(R.id.vote_submit));
        // Counts show as the option name with the number and 票 in full-width brackets; after this
        // single vote that is 0 for Noodles and 1 for Rice.
        waitFor(() -> texts(choices).contains("Rice（1票）"));
        assertTrue(texts(choices).toString(), texts(choices).containsAll(Arrays.asList("Noodles（0票）", "Rice（1票）")));
        // Once the user has voted, the submit button is gone, so this screen offers no second
        // vote.
        assertEquals(View.GONE, detail.findViewById(R.id.vote_submit).getVisibility());

        // The chat partner gets the vote in the chat, opens it from its bubble and votes too.
        String me = AccountManager.getInstance().getUserId();
        // me keeps the creator's uid from before the logout, because the partner reopens the
        // conversation with it.
        AccountManager.getInstance().logout(data -> { });
        // An empty database file named after the partner's uid is created before the partner logs
        // in.
        File db = RuntimeEnvironment.getApplication().getDatabasePath(lee.uid + ".db");
        db.createNewFile();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.tvPhone)).setText(lee.mobile);
        ((TextView) login.findViewById(R.id.tvPasswd)).setText("secret");
        UserTaps.tap(login.findViewById(R.id.ib_submit));
        // The check is that the partner in particular is logged in, not just some account, since
        // the creator has only just logged out.
        waitFor(() -> AccountManager.getInstance().isLoggedIn() && lee.uid.equals(AccountManager.getInstance().getUserId()));
        // The partner opens the conversation with the creator, with the same type 1 as before.
        ChatDetailActivity.openConversation(host, me, 1);
        ChatDetailActivity received = Robolectric.buildActivity(ChatDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The received bubble exists only once the chat has loaded the vote message.
        waitFor(() -> received.findViewById(R.id.message_receive_vote) != null);
        UserTaps.tap(received, R.id.message_receive_vote);
        ActVoteDetail theirs = Robolectric.buildActivity(ActVoteDetail.class, shadowOf(received).getNextStartedActivity()).setup().get();
        LinearLayout their = theirs.findViewById(R.id.vote_options);
        waitFor(() -> their.getChildCount() == 2);
        // The partner picks the first option; the expected list shows one vote for each option, in
        // option order.
        UserTaps.tap(their.getChildAt(0));
        UserTaps.tap(theirs.findViewById(R.id.vote_submit));
        waitFor(() -> texts(their).contains("Noodles（1票）"));
        assertEquals(Arrays.asList("Noodles（1票）", "Rice（1票）"), texts(their));
    }

    /** Fills the new-vote form opened from the workbench and sends it. */
    private static ActCreateNewVote submit(Activity host, String title, boolean multiple, String... options) {
        // The form is started on the host with false as its flag and built from the intent the
        // host recorded.
        ActCreateNewVote.start(host, false);
        ActCreateNewVote create = Robolectric.buildActivity(ActCreateNewVote.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ((EditText) create.findViewById(R.id.vote_title_edit)).setText(title);
        LinearLayout fields = create.findViewById(R.id.vote_options);
        for (int i = 0; i < options.length; i++) {
            // When the form has fewer fields than there are options, a tap on add-option appends
            // one. The check runs once per index, so each tap is expected to add exactly one
            // field. With three options on a two-field form, index 2 equals the count 2 and one
            // field is added.
            if (i == fields.getChildCount()) {
                UserTaps.tap(create.findViewById(R.id.vote_add_option));
            }
            ((EditText) fields.getChildAt(i)).setText(options[i]);
        }
        if (multiple) {
            // Multiple choice is chosen by a click on child 2 of the choose-type group, the same
            // index ChooseTypeTest clicks for its second option.
            UserTaps.tap(((ViewGroup) create.findViewById(R.id.vote_choose_type)).getChildAt(2));
        }
        UserTaps.tap(create.findViewById(R.id.vote_submit));
        // The screen is returned whether it finished or not; callers check isFinishing or the
        // latest toast themselves.
        return create;
    }

    /**
     * Builds the detail screen for the vote id and waits for its option rows, so callers can tap
     * them at once.
     */
    private static ActVoteDetail open(Activity host, long voteId) throws Exception {
        ActVoteDetail.start(host, voteId);
        ActVoteDetail detail = Robolectric.buildActivity(ActVoteDetail.class, shadowOf(host).getNextStartedActivity()).setup().get();
        LinearLayout choices = detail.findViewById(R.id.vote_options);
        waitFor(() -> choices.getChildCount() > 0);
        return detail;
    }

    @Test
    public void theFormNeedsATitleAndTwoOptionsAndTheChoiceTypeRulesTheTicks() throws Exception {
        MeTabSettingTest.logIn("13900016203");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A title of only a space counts as missing: the title error toast shows.
        ActCreateNewVote untitled = submit(host, " ", false, "A", "B");
        assertEquals(untitled.getString(R.string.vote_error_title), ShadowToast.getTextOfLatestToast());
        // The second option is only a space, which leaves one real option and brings the options
        // error.
        ActCreateNewVote oneOption = submit(host, "Venue", false, "Park", " ");
        assertEquals(oneOption.getString(R.string.vote_error_options), ShadowToast.getTextOfLatestToast());
        // Neither rejected form finished, and the repository still holds no votes.
        assertFalse(untitled.isFinishing() || oneOption.isFinishing());
        assertTrue(DataRegistry.getInstance().getVoteRepository().getVotes().blockingFirst().isEmpty());

        ActCreateNewVote single = submit(host, "Venue", false, "Park", "Hall");
        waitFor(single::isFinishing);
        ActCreateNewVote multiple = submit(host, "Snacks", true, "Tea", "Cake", "Fruit");
        waitFor(multiple::isFinishing);
        // Below, index 1 is opened as the Venue vote and index 0 as the Snacks vote, so the list
        // is read as newest first.
        List<VoteInfo> votes = DataRegistry.getInstance().getVoteRepository().getVotes().blockingFirst();
        assertEquals(2, votes.size());

        // One choice: a second tick takes the first one's place.
        LinearLayout venue = open(host, votes.get(1).getVoteId()).findViewById(R.id.vote_options);
        UserTaps.tap(venue.getChildAt(0));
        UserTaps.tap(venue.getChildAt(1));
        // With one choice, the second tick clears the first.
        assertFalse(((CheckBox) venue.getChildAt(0)).isChecked());
        assertTrue(((CheckBox) venue.getChildAt(1)).isChecked());

        // Several choices: each tick is counted.
        ActVoteDetail snacks = open(host, votes.get(0).getVoteId());
        LinearLayout options = snacks.findViewById(R.id.vote_options);
        // The first and third options are ticked. Multiple choice counts both, so Tea and Fruit
        // get one vote each and Cake gets none.
        UserTaps.tap(options.getChildAt(0));
        UserTaps.tap(options.getChildAt(2));
        UserTaps.tap(snacks.findViewById(R.id.vote_submit));
        waitFor(() -> texts(options).contains("Fruit（1票）"));
        assertEquals(Arrays.asList("Tea（1票）", "Cake（0票）", "Fruit（1票）"), texts(options));
    }
}
