package com.belrebex.base.core.widget.dialog;

import java.io.Serializable;

/**
 * What a dialog screen shows: its title, its message and the texts of its two buttons, an empty
 * one for a button left out.
 */
public class DialogInfo implements Serializable {

    public final String title;
    public final String message;
    public final String confirmText;
    public final String cancelText;

    public DialogInfo(String title, String message, String confirmText, String cancelText) {
        this.title = title;
        this.message = message;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
    }
}
