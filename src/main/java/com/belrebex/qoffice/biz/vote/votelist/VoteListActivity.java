/*
 * Shows the votes as one text row each in a ListView and reloads them through getVotes on every
 * onResume. The votes list and the adapter are refilled together in the same callback, so adapter
 * row n is vote n in the list. The click handler depends on that match to open the right detail.
 * Subscriptions gather in a CompositeDisposable that is cleared in onDestroy.
 */
package com.belrebex.qoffice.biz.vote.votelist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.votesrv.VoteInfo;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.vote.ActCreateNewVote;
import com.belrebex.qoffice.biz.vote.ActVoteDetail;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The votes of the workbench the user started or may vote in, the newest first, each opening its
 * detail, with the way to start a new one. The list is loaded each time the screen shows.
 */
public class VoteListActivity extends SwipeBackActivity {

    /**
     * Holds each onResume's load, so clearing it in onDestroy stops a load still running from
     * touching the views.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final List<VoteInfo> votes = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, VoteListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote_list);
        ListView list = findViewById(R.id.vote_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        // The vote id is read from votes, because the adapter's strings carry only the row text.
        list.setOnItemClickListener((parent, view, position, id) -> ActVoteDetail.start(this, votes.get(position).getVoteId()));
        findViewById(R.id.vote_create).setOnClickListener(v -> ActCreateNewVote.start(this, false));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Errors go through ErrorHandlers, whose message is shown as a toast.
        disposables.add(DataRegistry.getInstance().getVoteRepository().getVotes()
                .compose(RxSchedulers.observableToMain())
                .subscribe(loaded -> {
                    // Clearing before adding makes a reload replace the rows instead of appending
                    // duplicates.
                    votes.clear();
                    votes.addAll(loaded);
                    adapter.clear();
                    for (VoteInfo vote : loaded) {
                        adapter.add(getString(R.string.vote_list_item, vote.getTitle(), vote.getCreatorName()));
                    }
                }, e -> ErrorHandlers.handleGeneralError(e, (code, msg) -> showToast(msg))));
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
