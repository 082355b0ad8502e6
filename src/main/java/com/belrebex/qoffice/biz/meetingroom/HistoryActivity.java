/*
 * Shows a FragmentBookList for the type passed to start, with the fragment's second argument set
 * to true, inside this screen's content container.
 */
package com.belrebex.qoffice.biz.meetingroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.meetingroom.fragment.FragmentBookList;

public class HistoryActivity extends SwipeBackActivity {

    private int type;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, HistoryActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        ButterKnife.bind(this);

        // Defaults to type 1 when the caller sent no type extra.
        type = getIntent().getIntExtra("type", 1);

        FragmentBookList history = FragmentBookList.newInstance(type, true);

        // replace swaps out any fragment already in layout_content.
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_content, history).commit();
    }
}
