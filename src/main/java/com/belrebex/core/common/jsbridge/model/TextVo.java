package com.belrebex.core.common.jsbridge.model;

/**
 * An item of a list a page shows natively: the text shown, the value handed back, and whether
 * it carries a dot.
 */
public class TextVo {

    private String text;
    private String value;
    private boolean showDot;

    public TextVo(String text, String value) {
        this.text = text;
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }

    public void setShowDot(boolean showDot) {
        this.showDot = showDot;
    }
}
