package com.belrebex.core.widget.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A clickable stretch of text in the brand colour, underlined or not; the user of the span says
 * what a click does.
 */
public abstract class ClickSpan extends ClickableSpan {

    private static final int LINK_COLOR = 0xFF1A8CFF;

    private final boolean underline;

    public ClickSpan() {
        this(false);
    }

    public ClickSpan(boolean underline) {
        this.underline = underline;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(LINK_COLOR);
        ds.setUnderlineText(underline);
    }
}
