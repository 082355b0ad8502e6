package com.belrebex.qoffice;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A user's tap: the view is laid out on its screen, shown, big enough for a finger inside its window
 * and says what it does (a word, or a picture), and only then clicked.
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
        shows(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on a row of a list or a grid: the row shows as a tapped view does, and the list takes the tap. */
    public static void tap(AdapterView<?> list, View row) {
        shows(row);
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void shows(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view + " is not shown", view.isShown());
        assertTrue(view + " is " + view.getWidth() + "x" + view.getHeight() + " px",
                view.getWidth() >= FINGER && view.getHeight() >= FINGER);
        Rect seen = new Rect();
        assertTrue(view + " shows only " + seen + " in its window",
                view.getGlobalVisibleRect(seen) && seen.width() >= FINGER && seen.height() >= FINGER);
        assertTrue(view + " says nothing", saysSomething(view));
    }

    /** A shown text or picture on the view or inside it. */
    static boolean saysSomething(View view) {
        if (!view.isShown()) return false;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) return true;
        if (view.getContentDescription() != null && view.getContentDescription().length() > 0) return true;
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (saysSomething(((ViewGroup) view).getChildAt(i))) return true;
        }
        return false;
    }
}
