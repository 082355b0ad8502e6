package com.belrebex.component.widget.dialog;

/**
 * What the chat screen hands its message rows: the state of a long press on a message, so that
 * the press's release does not also count as a click.
 */
public class LoadingDialog {
    private boolean longPressed;

    public void setLongPressed(boolean longPressed) {
        this.longPressed = longPressed;
    }
}
