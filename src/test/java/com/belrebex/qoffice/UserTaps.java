package com.belrebex.qoffice;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import java.time.Duration;

/**
 * A user's tap: the view is laid out on its screen, shown, big enough for a finger inside its window
 * (scrolled into it first, as a user scrolls) and says what it does (a word, its hint, or a picture), and only then clicked.
 */
public final class UserTaps {

    /** The least side, in px, that a finger hits. */
    static final int FINGER = 20;

    private UserTaps() { }

    public static void tap(Activity screen, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        tap(screen.findViewById(id));
    }

    public static void tap(View view) {
        // A user first scrolls a view below the fold into the window (a list's rows are tapped
        // where the list shows them, through tapRow, as scrolling a list rebinds its rows).
        shadowOf(Looper.getMainLooper()).idle();
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        reachable(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A user's typing: into a field scrolled into the window, a finger's size, that says what it takes (its text or hint). */
    public static void type(TextView field, CharSequence text) {
        shadowOf(Looper.getMainLooper()).idle();
        field.requestRectangleOnScreen(new Rect(0, 0, field.getWidth(), field.getHeight()), true);
        reachable(field);
        field.requestFocus();
        field.setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A shown text or picture on the view or inside it. */
    static boolean saysSomething(View view) {
        if (!view.isShown()) return false;
        if (view instanceof TextView && (((TextView) view).getText().length() > 0 || ((TextView) view).getHint() != null && ((TextView) view).getHint().length() > 0)) return true;
        if (view.getContentDescription() != null && view.getContentDescription().length() > 0) return true;
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) return true;
        if (view instanceof Switch && ((Switch) view).getThumbDrawable() != null) return true;
        if (view instanceof CompoundButton && ((CompoundButton) view).getButtonDrawable() != null) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (saysSomething(((ViewGroup) view).getChildAt(i))) return true;
        }
        return false;
    }

    /** A user's long press, on a view that a tap would reach: a finger held on it well past the long-press time. */
    public static void longPress(View view) {
        reachable(view);
        touch(view, ViewConfiguration.getTapTimeout() + 2 * ViewConfiguration.getLongPressTimeout());
    }

    /** A finger's tap on a row that a list shows, which the list hands on as an item click. */
    public static void tapRow(AdapterView<?> list, View row) {
        assertTrue(row + " is not a row of " + list, row.getParent() == list);
        fingerTap(row);
    }

    /** A finger's quick tap on a view that a tap would reach, as its window delivers it (a strip's chip, say). */
    public static void fingerTap(View view) {
        reachable(view);
        touch(view, 0);
    }

    /**
     * A finger drawn up the list's shown part and lifted, again until the list shows its last row
     * (and once more when it shows it already), each stroke as its window delivers it.
     */
    public static void scrollToEnd(AbsListView list) {
        for (int stroke = 0; stroke < 40 && (stroke == 0 || list.getLastVisiblePosition() < list.getCount() - 1); stroke++) {
            stroke(list, -FINGER);
        }
    }

    /** A finger drawn down the list's shown part until it shows its top, then once more: a pull at its top. */
    public static void pullDown(View list) {
        for (int stroke = 0; stroke < 40 && list.canScrollVertically(-1); stroke++) {
            stroke(list, FINGER);
        }
        stroke(list, FINGER);
    }

    /** One finger stroke across the list's shown part, up (step below 0) or down, then lifted. */
    private static void stroke(View list, int step) {
        Rect seen = new Rect();
        list.getGlobalVisibleRect(seen);
        View window = list.getRootView();
        long down = SystemClock.uptimeMillis();
        int from = step < 0 ? seen.bottom - FINGER : seen.top + FINGER, to = step < 0 ? seen.top + FINGER : seen.bottom - FINGER;
        int y = from;
        for (int action = MotionEvent.ACTION_DOWN; step < 0 ? y > to : y < to; y += step, action = MotionEvent.ACTION_MOVE) {
            finger(window, down, action, new Rect(seen.left, y, seen.right, y));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        finger(window, down, MotionEvent.ACTION_UP, new Rect(seen.left, to, seen.right, to));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * A finger put down at the middle of the view's shown part, held for so long and lifted, as the
     * view's window delivers it (to whatever the window shows there), the clock going on meanwhile.
     */
    private static void touch(View view, long heldMs) {
        Rect seen = new Rect();
        view.getGlobalVisibleRect(seen);
        View window = view.getRootView();
        long down = SystemClock.uptimeMillis();
        finger(window, down, MotionEvent.ACTION_DOWN, seen);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(heldMs));
        finger(window, down, MotionEvent.ACTION_UP, seen);
        // A list shows the row pressed for a moment (the frames drawn meanwhile) before it hands on the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration() + ViewConfiguration.getTapTimeout()));
    }

    private static void finger(View window, long down, int action, Rect at) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at.exactCenterX(), at.exactCenterY(), 0);
        event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        window.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Shown, a finger's size inside its window, and saying what it does. */
    private static void reachable(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view + " is not shown", view.isShown());
        assertTrue(view + " is " + view.getWidth() + "x" + view.getHeight() + " px",
                view.getWidth() >= FINGER && view.getHeight() >= FINGER);
        Rect seen = new Rect();
        assertTrue(view + " shows only " + seen + " in its window",
                view.getGlobalVisibleRect(seen) && seen.width() >= FINGER && seen.height() >= FINGER);
        assertTrue(view + " says nothing", saysSomething(view));
    }
}
