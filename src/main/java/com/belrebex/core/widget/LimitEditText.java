package com.belrebex.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

import com.belrebex.hbcy.R;

/**
 * An edit box whose content must not be empty and not be longer than app:maxLimit characters;
 * the checks can tell the user with the hints set for them.
 */
public class LimitEditText extends EditText {

    private final int maxLimit;
    private int emptyHint;
    private int tooLongHint;

    public LimitEditText(Context context) {
        this(context, null);
    }

    public LimitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LimitEditText);
        maxLimit = a.getInt(R.styleable.LimitEditText_maxLimit, Integer.MAX_VALUE);
        a.recycle();
    }

    public void setContent(String content) {
        setText(content);
    }

    /** The content without surrounding blanks. */
    public String getContent() {
        return getText() == null ? "" : getText().toString().trim();
    }

    public void setEmptyHint(int resId) {
        emptyHint = resId;
    }

    public void setTolongHint(int resId) {
        tooLongHint = resId;
    }

    /** True when there is no content; with tell, the empty hint is shown. */
    public boolean checkEmpty(boolean tell) {
        boolean empty = getContent().isEmpty();
        if (empty && tell && emptyHint != 0) {
            Toast.makeText(getContext(), emptyHint, Toast.LENGTH_SHORT).show();
        }
        return empty;
    }

    /** True when the content is longer than the limit; with tell, the too-long hint is shown. */
    public boolean checkTooLong(boolean tell) {
        boolean tooLong = getContent().length() > maxLimit;
        if (tooLong && tell && tooLongHint != 0) {
            Toast.makeText(getContext(), tooLongHint, Toast.LENGTH_SHORT).show();
        }
        return tooLong;
    }
}
