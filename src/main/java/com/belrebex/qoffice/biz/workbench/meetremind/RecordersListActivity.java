/*
 * Shows a titled list of members passed in by the caller. startRecorders puts the title as a plain
 * string extra and the members through IntentWrapper under "memberVo"; onCreate reads both back
 * the same way, sets the title text and hands the members to a MeetStatusAdapter in a vertical
 * RecyclerView.
 */
package com.belrebex.qoffice.biz.workbench.meetremind;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.base.qoffice.biz.orderroom.adapter.MeetStatusAdapter;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.IntentWrapper;
import com.belrebex.router.model.MemberAble;

import java.util.List;

public class RecordersListActivity extends SwipeBackActivity {

    @BindView(com.belrebex.didi.R.id.title)
    TextView titleTv;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;

    public static void startRecorders(Context context, String title, List<MemberAble> members) {
        Intent intent = new Intent(context, RecordersListActivity.class);
        intent.putExtra("title", title);
        IntentWrapper.putExtra(intent, "memberVo", members);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meetremind_recorders);
        ButterKnife.bind(this);

        // The cast is unchecked, so the extra must have been stored as a list of MemberAble, as
        // startRecorders does.
        List<MemberAble> members = (List<MemberAble>) IntentWrapper.getExtra(getIntent(), "memberVo");
        String title = getIntent().getStringExtra("title");
        titleTv.setText(title);
        initBack();

        recycleView.setLayoutManager(new LinearLayoutManager(this));
        MeetStatusAdapter adapter = new MeetStatusAdapter(this, members);
        recycleView.setAdapter(adapter);
    }
}
