package com.belrebex.core.common.jsbridge.model;

import com.belrebex.base.core.widget.dialog.DialogItem;

/**
 * An item of a list a page shows natively: the text shown, the value handed back, and whether
 * it carries a dot. A list dialog shows its text as the item's name.
 */
public class TextVo extends DialogItem {

    private String text;
    private String value;
    private boolean showDot;

    public TextVo(String text, String value) {
        super(-1, text);
        this.text = text;
        this.value = value;
    }

    public String getText() {
        return text;
    }

    /** The name a list dialog shows: the text, also for an item read from a page's JSON. */
    @Override
    public String getName() {
        return text;
    }

    public String getValue() {
        return value;
    }

    public void setShowDot(boolean showDot) {
        this.showDot = showDot;
    }
}
