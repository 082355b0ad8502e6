package com.belrebex.qoffice.biz.vote.votelist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.vote.ActCreateNewVote;

/**
 * The votes of the workbench, with the way to start a new one.
 */
public class VoteListActivity extends SwipeBackActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, VoteListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button create = new Button(this);
        create.setText(R.string.vote_create);
        create.setOnClickListener(v -> ActCreateNewVote.start(this, false));
        setContentView(create);
    }
}
