/*
 * Shows one vote and takes the user's choice. Both the first fetch and the sending of choices go
 * through load, which redraws everything from the VoteInfo that comes back. show decides from that
 * data whether the vote is still open and builds one CheckBox per option. sendChoices collects the
 * ticked boxes by position.
 */
package com.belrebex.qoffice.biz.vote;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.votesrv.VoteInfo;
import com.belrebex.protocol.votesrv.VoteItem;
import com.belrebex.qoffice.app.DataRegistry;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

/**
 * One vote, by its id: its title, starter, choice type and deadline, and its options. Until the
 * user has voted and while the deadline is ahead the options can be ticked (one, unless the vote
 * allows several) and sent; afterwards each option shows its count and the user's choices stay
 * ticked.
 */
public class ActVoteDetail extends SwipeBackActivity {

    private final CompositeDisposable disposables = new CompositeDisposable();
    private LinearLayout options;
    private View submit;
    /**
     * The vote last shown; the click listeners and sendChoices read it.
     */
    private VoteInfo vote;

    public static void start(Context context, long voteId) {
        context.startActivity(new Intent(context, ActVoteDetail.class).putExtra("voteId", voteId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote_detail);
        options = findViewById(R.id.vote_options);
        submit = findViewById(R.id.vote_submit);
        submit.setOnClickListener(v -> sendChoices());
        // A missing voteId extra asks for vote 0.
        load(DataRegistry.getInstance().getVoteRepository().getVote(getIntent().getLongExtra("voteId", 0)), null);
    }

    /** Shows the vote the source brings, and then the message, when there is one. */
    private void load(Observable<VoteInfo> source, String message) {
        // Errors only show a toast, and the message is only shown after a successful redraw.
        disposables.add(source.compose(RxSchedulers.observableToMain()).subscribe(loaded -> {
            show(loaded);
            if (message != null) {
                showToast(message);
            }
        }, e -> ErrorHandlers.handleGeneralError(e, (code, msg) -> showToast(msg))));
    }

    private void show(VoteInfo loaded) {
        vote = loaded;
        ((TextView) findViewById(R.id.vote_title_text)).setText(vote.getTitle());
        String type = getString(vote.isMultiple() ? R.string.vote_multiple_choice : R.string.vote_single_choice);
        ((TextView) findViewById(R.id.vote_info_text)).setText(getString(R.string.vote_from_info,
                vote.getCreatorName(), type, DateUtils.formatDateTime(vote.getDeadline())));
        boolean voted = false;
        for (VoteItem item : vote.getOptions()) {
            // The user has voted if any option is marked as chosen.
            voted |= item.isChosen();
        }
        // Example: an unvoted vote whose deadline is one hour ahead is open. After voting it
        // closes, even before the deadline.
        boolean open = !voted && vote.getDeadline() > System.currentTimeMillis();
        options.removeAllViews();
        for (VoteItem item : vote.getOptions()) {
            CheckBox box = new CheckBox(this);
            // Counts appear only once the vote is closed.
            box.setText(open ? item.getName() : getString(R.string.vote_option_count, item.getName(), item.getCount()));
            box.setChecked(item.isChosen());
            box.setEnabled(open);
            box.setOnClickListener(v -> {
                // In single choice a click leaves the clicked box ticked and clears the rest.
                // Clicking a box that is already ticked keeps it ticked, since the loop sets it
                // again.
                if (!vote.isMultiple()) {
                    for (int i = 0; i < options.getChildCount(); i++) {
                        ((CheckBox) options.getChildAt(i)).setChecked(options.getChildAt(i) == v);
                    }
                }
            });
            options.addView(box);
        }
        submit.setVisibility(open ? View.VISIBLE : View.GONE);
    }

    private void sendChoices() {
        List<Integer> choices = new ArrayList<>();
        // Boxes were added in the order of the vote's options, so each index names that option.
        for (int i = 0; i < options.getChildCount(); i++) {
            if (((CheckBox) options.getChildAt(i)).isChecked()) {
                choices.add(i);
            }
        }
        if (choices.isEmpty()) {
            showToast(getString(R.string.vote_error_choice));
            return;
        }
        // The repository's answer is the updated vote. The redraw then finds the user's choice and
        // shows the counts before the success toast.
        load(DataRegistry.getInstance().getVoteRepository().vote(vote.getVoteId(), choices), getString(R.string.vote_success));
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
