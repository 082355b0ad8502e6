/*
 * Pair of a numeric id and a display name that ListDialogAdapter reads to label rows and highlight
 * the selected id.
 */
package com.belrebex.base.core.widget.dialog;

public class DialogItem {

    private long id;
    private String name;

    public DialogItem(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }
}
