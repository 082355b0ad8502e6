package com.belrebex.qoffice.biz.vote;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.hbcy.R;

/**
 * One vote, by its id.
 */
public class ActVoteDetail extends SwipeBackActivity {

    public static void start(Context context, long voteId) {
        context.startActivity(new Intent(context, ActVoteDetail.class).putExtra("voteId", voteId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(getString(R.string.vote_detail, getIntent().getLongExtra("voteId", 0)));
        setContentView(title);
    }
}
