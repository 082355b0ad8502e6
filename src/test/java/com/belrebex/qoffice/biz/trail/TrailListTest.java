/*
 * Checks how LoadMoreAdapter turns a list of RecordListVo items into rows. Each item gets a type
 * from its kind, and one extra row follows the items. An empty or null list yields a single row of
 * its own type. The adapter is an anonymous subclass whose holder methods do nothing, since only
 * counts and types are read.
 */
package com.belrebex.qoffice.biz.trail;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.belrebex.qoffice.biz.trail.adapter.LoadMoreAdapter;
import com.belrebex.qoffice.biz.trail.model.RecordListVo;
import com.belrebex.qoffice.biz.trail.model.TrailRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The rows of the track record lists: date headers, records, then the load-more footer or the empty row. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrailListTest {

    /**
     * Builds the adapter on the application context. Creating and binding rows are left empty
     * because no view is ever laid out.
     */
    private static LoadMoreAdapter<RecordListVo> adapter(List<RecordListVo> items) {
        return new LoadMoreAdapter<RecordListVo>(RuntimeEnvironment.getApplication(), items) {
            @Override
            public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return null;
            }

            @Override
            public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            }
        };
    }

    @Test
    public void recordsAreFollowedByTheFooterAndAnEmptyListShowsOnlyTheEmptyRow() {
        List<RecordListVo> rows = new ArrayList<>();
        // A date header item and a record item give types 0 and 1. The count of 3 is these two
        // rows plus the footer at position 2, typed 10001.
        rows.add(new RecordListVo("2026-12"));
        rows.add(new RecordListVo(new TrailRecord()));
        LoadMoreAdapter<RecordListVo> list = adapter(rows);
        assertEquals(3, list.getItemCount());
        assertEquals(0, list.getItemViewType(0));
        assertEquals(1, list.getItemViewType(1));
        assertEquals(10001, list.getItemViewType(2));

        // An empty list still counts one row, typed 10002, and a null list gives that same type at
        // position 0.
        LoadMoreAdapter<RecordListVo> empty = adapter(new ArrayList<>());
        assertEquals(1, empty.getItemCount());
        assertEquals(10002, empty.getItemViewType(0));
        assertEquals(10002, adapter(null).getItemViewType(0));
    }
}
