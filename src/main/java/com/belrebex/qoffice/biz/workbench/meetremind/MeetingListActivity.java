/*
 * Hosts MeetingListFragment for a time range and list type. startMeetingList packs start time, end
 * time and type into the intent, and onCreate reads them back, with 0 as the default for any
 * missing extra, then places a fragment built from them into content_layout.
 */
package com.belrebex.qoffice.biz.workbench.meetremind;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.base.core.widget.TitleTopBar;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.didi.R;
import com.belrebex.qoffice.biz.workbench.main.MeetingListFragment;

public class MeetingListActivity extends SwipeBackActivity {

    @BindView(com.belrebex.hbcy.R.id.title_bar)
    TitleTopBar titleBar;
    @BindView(R.id.content_layout)
    FrameLayout contentLayout;

    /**
     * Copied from the intent extras in onCreate and passed straight to
     * MeetingListFragment.newInstance.
     */
    private int listType;
    private long startTime;
    private long endTime;

    public static void startMeetingList(Context context, long startTime, long endTime, int type) {
        Intent intent = new Intent(context, MeetingListActivity.class);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.belrebex.hbcy.R.layout.activity_meet_list);
        ButterKnife.bind(this);

        initBack();

        listType = getIntent().getIntExtra("type", 0);
        startTime = getIntent().getLongExtra("startTime", 0);
        endTime = getIntent().getLongExtra("endTime", 0);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // replace swaps whatever fragment content_layout holds for a new one built from the three
        // extras.
        ft.replace(R.id.content_layout, MeetingListFragment.newInstance(startTime, endTime, listType));
        ft.commit();
    }
}
