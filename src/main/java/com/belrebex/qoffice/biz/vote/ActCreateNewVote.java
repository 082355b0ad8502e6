package com.belrebex.qoffice.biz.vote;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.vote.model.VoteUser;

import java.util.ArrayList;

/**
 * Starts a new vote, for the given voters when a chat opens it.
 */
public class ActCreateNewVote extends SwipeBackActivity {

    public static void start(Activity activity, int requestCode, ArrayList<VoteUser> voters) {
        Intent intent = new Intent(activity, ActCreateNewVote.class);
        intent.putExtra("voters", voters);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void start(Activity activity, boolean fromChat) {
        activity.startActivity(new Intent(activity, ActCreateNewVote.class).putExtra("fromChat", fromChat));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.vote_create);
        ArrayList<VoteUser> voters = (ArrayList<VoteUser>) getIntent().getSerializableExtra("voters");
        if (voters != null) {
            StringBuilder names = new StringBuilder(getString(R.string.vote_create));
            for (VoteUser voter : voters) {
                names.append('\n').append(voter.name);
            }
            title.setText(names);
        }
        setContentView(title);
    }
}
