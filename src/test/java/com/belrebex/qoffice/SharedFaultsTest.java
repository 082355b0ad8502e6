package com.belrebex.qoffice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.trail.adapter.TrailRecordAdapter;
import com.belrebex.qoffice.biz.trail.model.LoadMoreView;
import com.belrebex.qoffice.biz.trail.model.RecordListVo;
import com.belrebex.qoffice.biz.trail.model.TrailRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Faults of the shared base that every part's screens meet: bindings, layouts, loading, presenters, delivery. */
@RunWith(RobolectricTestRunner.class)
public class SharedFaultsTest {

    /** The track list's footer row is bound to its layout: a tap on it loads the next page. */
    @Test
    public void rowsWithBoundViewsGetThemFromTheirLayouts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView parent = new RecyclerView(activity);
        parent.setLayoutManager(new LinearLayoutManager(activity));
        List<RecordListVo> rows = new ArrayList<>();
        rows.add(new RecordListVo(new TrailRecord()));
        TrailRecordAdapter adapter = new TrailRecordAdapter(activity, rows);
        LoadMoreView[] asked = new LoadMoreView[1];
        adapter.setOnLoadMoreListener(view -> asked[0] = view);
        RecyclerView.ViewHolder footer = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
        adapter.onBindViewHolder(footer, 1);
        View load = footer.itemView.findViewById(R.id.load_more);
        load.performClick();
        assertEquals(View.GONE, load.getVisibility());
        assertEquals(View.VISIBLE, footer.itemView.findViewById(R.id.progressBar).getVisibility());

        adapter.setEmptyLayoutRes(R.layout.item_empty);
        adapter.setData(new ArrayList<>());
        RecyclerView.ViewHolder empty = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(empty, 0);
        assertSame(empty.itemView.findViewById(R.id.empty_view).getParent(), empty.itemView);
    }
}
