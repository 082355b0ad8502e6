/*
 * Calls TouchHelperCallback directly, with no ItemTouchHelper and no laid-out list. An
 * ItemDragAdapter lambda and an ItemDragListener both append to one list, so the final list shows
 * which calls reached each of them and in what order.
 */
package com.belrebex.qoffice.biz.work;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.belrebex.component.widget.recyclerview.draghelper.ItemDragAdapter;
import com.belrebex.qoffice.biz.work.adapter.ItemDragListener;
import com.belrebex.qoffice.biz.work.fragment.TouchHelperCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Dragging a shortcut on the work tab: each move reaches the adapter, and picking up and dropping tell the card. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShortcutDragTest {

    @Test
    public void movesReachTheAdapterAndPickUpAndDropReachTheListener() {
        List<String> heard = new ArrayList<>();
        // Each move is recorded as its from and to positions joined by >.
        ItemDragAdapter adapter = (from, to) -> heard.add("move " + from + ">" + to);
        TouchHelperCallback callback = new TouchHelperCallback(adapter, new ItemDragListener() {
            @Override
            public void onRefresh() {
                heard.add("refresh");
            }

            @Override
            public void onDataChanged() {
                heard.add("changed");
            }
        });
        // The ViewHolder is never bound to an adapter, so its position is RecyclerView's
        // NO_POSITION, -1, and the move is reported as -1>-1.
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(new View(RuntimeEnvironment.getApplication())) {
        };
        callback.onSelectedChanged(holder, ItemTouchHelper.ACTION_STATE_DRAG);
        callback.onMove(new RecyclerView(RuntimeEnvironment.getApplication()), holder, holder);
        callback.onSelectedChanged(null, ItemTouchHelper.ACTION_STATE_IDLE);
        // Expected order: picking up with ACTION_STATE_DRAG gives onDataChanged, the move gives
        // the adapter call, and returning to ACTION_STATE_IDLE with no holder gives onRefresh.
        assertEquals(List.of("changed", "move -1>-1", "refresh"), heard);
    }
}
