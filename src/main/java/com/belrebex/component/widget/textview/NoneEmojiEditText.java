/*
 * Removes emoji from text entered into the field by placing one shared input filter ahead of
 * whatever filters the field is given; the overriding setFilters keeps that filter first, and the
 * constructor makes sure it is installed.
 */
package com.belrebex.component.widget.textview;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/** A text field that refuses emoji: typed or pasted characters outside the basic plane are dropped. */
public class NoneEmojiEditText extends EditText {
    /**
     * Returns null when nothing is dropped, which keeps the input as it is; otherwise it builds
     * the kept text only from the first dropped character on. For "a😀b" both surrogate halves are
     * dropped and "ab" is returned; OTHER_SYMBOL characters are dropped the same way.
     */
    private static final InputFilter NO_EMOJI = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder sb = null;
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                boolean emoji = Character.isSurrogate(c) || Character.getType(c) == Character.OTHER_SYMBOL;
                if (emoji && sb == null) {
                    sb = new StringBuilder(source.subSequence(start, i));
                } else if (!emoji && sb != null) {
                    sb.append(c);
                }
            }
            return sb;
        }
    };

    public NoneEmojiEditText(Context context) {
        this(context, null);
    }

    public NoneEmojiEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public NoneEmojiEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        InputFilter[] filters = getFilters();
        // The superclass constructor may already have sent filters through the override; this
        // check keeps the filter from being added twice.
        if (filters.length == 0 || filters[0] != NO_EMOJI) {
            setFilters(filters);
        }
    }

    /** Keeps the emoji filter in front of the filters given. */
    @Override
    public void setFilters(InputFilter[] filters) {
        InputFilter[] all = new InputFilter[filters.length + 1];
        all[0] = NO_EMOJI;
        System.arraycopy(filters, 0, all, 1, filters.length);
        super.setFilters(all);
    }
}
