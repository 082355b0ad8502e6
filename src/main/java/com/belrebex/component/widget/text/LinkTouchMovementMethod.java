/*
 * Finds the character under a touch on a TextView through the text's Layout and looks for a
 * ClickableSpan on it. It returns true, claiming the event, only when the finger is on such a
 * span, and it calls the span's onClick when the finger lifts. Any other action, or a touch beside
 * the text or on plain text, returns false and leaves the event unclaimed. getInstance hands out a
 * single shared instance.
 */
package com.belrebex.component.widget.text;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Lets the clickable spans of a text be tapped, without making the text view take touches that
 * fall outside them, so the row around it still gets its own clicks.
 */
public class LinkTouchMovementMethod extends LinkMovementMethod {
    private static LinkTouchMovementMethod instance;

    protected LinkTouchMovementMethod() {
    }

    public static LinkTouchMovementMethod getInstance() {
        if (instance == null) {
            instance = new LinkTouchMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        // Only down and up are looked at; moves, cancels and other actions are never claimed.
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
            return false;
        }
        // Turns view coordinates into layout coordinates by taking off the padding and adding back
        // any scroll of the text.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        if (layout == null) {
            return false;
        }
        int line = layout.getLineForVertical(y);
        // A touch before the start or past the end of a short line hits no character, so it is
        // left unclaimed instead of being taken as the nearest character.
        if (x < layout.getLineLeft(line) || x >= layout.getLineRight(line)) {
            return false;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        // getOffsetForHorizontal returns the nearest character boundary, so a touch on the right
        // half of a character gives the offset after it. For a character from x 10 to 20 touched
        // at 16, the boundary at 20 comes back, lies right of 16, and offset steps back to that
        // character.
        if (offset > layout.getLineStart(line) && layout.getPrimaryHorizontal(offset) > x) {
            offset--;
        }
        ClickableSpan[] links = buffer.getSpans(offset, offset + 1, ClickableSpan.class);
        if (links.length == 0) {
            return false;
        }
        if (action == MotionEvent.ACTION_UP) {
            // When spans overlap on the character, only the first one found is clicked.
            links[0].onClick(widget);
        }
        return true;
    }
}
