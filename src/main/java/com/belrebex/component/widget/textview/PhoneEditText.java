/*
 * Groups the digits of a phone number with spaces while it is typed, through one watcher added in
 * the constructor: it strips the spaces, regroups and writes the result back, with a flag that
 * silences the watcher during its own rewrite. The client's watcher and clear view, set later, are
 * fed from that same watcher.
 */
package com.belrebex.component.widget.textview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

/**
 * A phone number field that shows the number in groups, "138 1234 5678", and gives it back
 * without the spaces. An optional clear view is shown while the field holds text, and an
 * optional watcher hears each change after the grouping.
 */
public class PhoneEditText extends EditText {
    private TextWatcher textWatcher;
    private View clearView;
    /**
     * True only while afterTextChanged rewrites the text, because that replace call runs the
     * watcher again.
     */
    private boolean formatting;

    public PhoneEditText(Context context) {
        this(context, null);
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PhoneEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Before-change and on-change calls for the rewrite itself are held back, so the
                // client hears each user edit once and gets a single afterTextChanged with the
                // grouped text.
                if (!formatting && textWatcher != null) {
                    textWatcher.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!formatting && textWatcher != null) {
                    textWatcher.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                // Only spaces are removed before regrouping, so typing or deleting a space is
                // undone: "1381 2" becomes "138 12". Text that is already grouped matches and is
                // left alone, which ends the re-entry.
                String grouped = group(s.toString().replace(" ", ""));
                if (!grouped.equals(s.toString())) {
                    formatting = true;
                    s.replace(0, s.length(), grouped);
                    formatting = false;
                }
                if (clearView != null) {
                    clearView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                }
                if (textWatcher != null) {
                    textWatcher.afterTextChanged(s);
                }
            }
        });
    }

    /** 3, 4 and 4 digits apart. */
    static String group(String digits) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // A space goes in before the 4th and 8th characters: "13812345678" gives "138 1234
            // 5678", and anything past the 11th follows the last group with no more spaces.
            if (i == 3 || i == 7) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }

    public String getPhoneNumber() {
        return getText().toString().replace(" ", "");
    }

    public void setTextWatcher(TextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }

    public void setClearView(View clearView) {
        this.clearView = clearView;
        // The view must not be null; it is shown or hidden at once to match the current text.
        clearView.setVisibility(length() > 0 ? View.VISIBLE : View.GONE);
    }
}
