/*
 * Builds a LockPatternView, gives it a 300x300 layout and feeds it synthetic touches, collecting
 * each pattern its listener reports as detected. It checks that a drawing is reported once, when
 * the finger lifts, and that its text form turns back into the same cells. The same cells in
 * another order must not match. Once input is disabled, a drawing must report nothing.
 */
package com.belrebex.qoffice.biz.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.belrebex.qoffice.biz.setting.handlock.LockPatternView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The hand lock: a drawn pattern is stored as text and a later drawing is checked against it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HandLockTest {

    /**
     * Each event gets the same down time and event time and no meta state, and goes straight to
     * the view's onTouchEvent rather than through the view tree.
     */
    private static void touch(LockPatternView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void aDrawnPatternMatchesTheStoredOneOnlyWhenDrawnTheSameWay() {
        LockPatternView view = new LockPatternView(RuntimeEnvironment.getApplication());
        // The touches below are centred at 50, 150 and 250 on each axis, one point inside each
        // cell of the 3x3 grid.
        view.layout(0, 0, 300, 300);
        List<List<LockPatternView.Cell>> detected = new ArrayList<>();
        view.setOnPatternListener(new LockPatternView.OnPatternListener() {
            public void onPatternStart() {
            }

            public void onPatternCleared() {
            }

            public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
            }

            public void onPatternDetected(List<LockPatternView.Cell> pattern) {
                detected.add(pattern);
            }
        });
        // top-left, top-middle, top-right, then down to the middle-right cell; the gap between
        // cells adds nothing
        touch(view, MotionEvent.ACTION_DOWN, 50, 50);
        // This point lies between the first two cells' centres.
        touch(view, MotionEvent.ACTION_MOVE, 100, 50);
        touch(view, MotionEvent.ACTION_MOVE, 150, 50);
        touch(view, MotionEvent.ACTION_MOVE, 250, 50);
        touch(view, MotionEvent.ACTION_MOVE, 250, 150);
        // Passing back over the top-middle cell, already in the pattern, adds no cell, so the
        // stored text stays four cells long.
        touch(view, MotionEvent.ACTION_MOVE, 150, 50);
        // Lifting the finger ends the drawing; that is when the listener reports it.
        touch(view, MotionEvent.ACTION_UP, 250, 150);
        assertEquals(1, detected.size());
        String stored = LockPatternView.patternToString(detected.get(0));
        // Cells are numbered row by row from 0, so top-left, top-middle and top-right are 0, 1 and
        // 2, and middle-right is 5.
        assertEquals("0125", stored);
        assertTrue(detected.get(0).equals(LockPatternView.stringToPattern(stored)));
        // "0152" names the same four cells in a different order, and that must not match.
        assertTrue(!detected.get(0).equals(LockPatternView.stringToPattern("0152")));

        // With input disabled, a full press and lift adds no detection.
        view.disableInput();
        touch(view, MotionEvent.ACTION_DOWN, 50, 50);
        touch(view, MotionEvent.ACTION_UP, 50, 50);
        assertEquals(1, detected.size());
    }
}
