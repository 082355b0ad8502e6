/*
 * Builds PoiItemAdapter over two places and reads each row's location icon, first before any
 * choice is made and then after setSelectedItem picks the second. Every reading inflates a fresh
 * row with no view to reuse and a throwaway parent, so it reflects only the adapter's state at
 * that moment. The test runs with the plain Application class instead of the app's own.
 */
package com.belrebex.qoffice.biz.navigation;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.navigation.adapter.PoiItemAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The places listed when a position is sent: only the chosen place carries the mark, the first one until another is chosen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PoiListTest {

    /**
     * Returns the icon's visibility, expected to be VISIBLE or GONE.
     */
    private static int mark(PoiItemAdapter adapter, int position) {
        View row = adapter.getView(position, null, new FrameLayout(RuntimeEnvironment.getApplication()));
        return row.findViewById(R.id.location_icon).getVisibility();
    }

    @Test
    public void onlyTheChosenPlaceIsMarked() {
        PoiItem first = new PoiItem("a", new LatLonPoint(30.0, 120.0), "West Lake", "Hangzhou");
        PoiItem second = new PoiItem("b", new LatLonPoint(30.1, 120.1), "Library", "Hangzhou");
        // The row listener does nothing here; only the marks are checked.
        PoiItemAdapter adapter = new PoiItemAdapter(RuntimeEnvironment.getApplication(), v -> { }, Arrays.asList(first, second));
        // With no choice made, the first place is the one marked.
        assertEquals(View.VISIBLE, mark(adapter, 0));
        assertEquals(View.GONE, mark(adapter, 1));
        adapter.setSelectedItem(second);
        assertEquals(View.GONE, mark(adapter, 0));
        assertEquals(View.VISIBLE, mark(adapter, 1));
    }
}
