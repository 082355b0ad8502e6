/*
 * Wraps an AlertDialog.Builder to show a list of choices, each prefixed with its icon-font glyph.
 * setItems must be called before show.
 */
package com.belrebex.base.core.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import java.util.List;

/**
 * A list of choices, each with an icon-font glyph before its text.
 */
public class IconListDialog {

    /**
     * Collects the items and turns them into plain labels; show builds the dialog and opens it.
     */
    public static class Builder {

        public static class Item {
            public String text;
            public String icon;

            public Item(String text, String icon) {
                this.text = text;
                this.icon = icon;
            }
        }

        private final AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        /**
         * The listener hears of the position of the item picked.
         */
        public Builder setItems(List<Item> items, DialogInterface.OnClickListener listener) {
            // One label for each item, in list order, so the position passed to the listener is
            // the item's index in the list.
            CharSequence[] labels = new CharSequence[items.size()];
            for (int i = 0; i < labels.length; i++) {
                Item item = items.get(i);
                // The glyph and two spaces come before the text, for example icon "X" and text
                // "Save" give "X  Save". An item with an empty or null icon shows its text alone.
                labels[i] = TextUtils.isEmpty(item.icon) ? item.text : item.icon + "  " + item.text;
            }
            // Picking a label calls the listener with its index, and the standard list dialog then
            // closes.
            builder.setItems(labels, listener);
            return this;
        }

        /**
         * Creates the dialog and shows it, returning it so that the caller can dismiss it later.
         */
        public AlertDialog show() {
            return builder.show();
        }
    }
}
