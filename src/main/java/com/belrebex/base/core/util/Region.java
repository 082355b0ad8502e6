package com.belrebex.base.core.util;

/**
 * The editions of the app, each for its own region or operator, and the code that names it.
 */
public enum Region {
    YOUBAN(0),
    HUNAN(1),
    HEBEI(2),
    CAIYUN(3);

    private final int code;

    Region(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public int getValue() {
        return code;
    }
}
