package com.belrebex.base.core.widget.dialog;

/**
 * An item of a ListDialog: the label that it shows and what picking it does. Items give their
 * label under one of the names getName, getText or getTitle, and their action as onClick or
 * onSelected.
 */
public abstract class DialogItem2 {

    public String getName() {
        return getText();
    }

    public String getText() {
        return getTitle();
    }

    public String getTitle() {
        return null;
    }

    public void onClick() {
        onSelected();
    }

    public void onSelected() {
    }
}
