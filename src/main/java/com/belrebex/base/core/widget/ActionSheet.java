/*
 * Builds a popup menu whose content is a vertical list of text rows, one for each item, rebuilt by
 * setItems. paintRows colours each row from the selected index and the item's own colour, and
 * setSelection repaints the rows. Each row's click handler reads the listener field at tap time
 * and then dismisses the popup, so a listener set after the rows exist still hears the taps. show
 * drops the popup below an anchor view, but not while the given activity is finishing.
 */
package com.belrebex.base.core.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrebex.base.R;
import com.belrebex.base.core.widget.fonticon.FontIcon;

import java.util.List;

/**
 * A menu that drops down below a view: one row for each item, the chosen row in the brand colour.
 * A tap on a row hands the row to the listener, with its position as tag, and closes the menu.
 */
public class ActionSheet extends PopupWindow {

    /**
     * A row of the menu: an icon-font glyph, a label (read as title or as text), a key and a name
     * that the caller knows it by, and a text colour when it has its own.
     */
    public static class ActionItem {
        /**
         * Public fields, read directly by setItems and paintRows; any of them may stay null or 0.
         */
        public String key;
        public String icon;
        public String title;
        public String text;
        public String name;
        /**
         * A resolved colour value, not a resource id; 0 means the row has no colour of its own.
         */
        public int color;

        public ActionItem() {
        }

        /**
         * Uses an empty icon, so the row is a plain TextView with no glyph.
         */
        public ActionItem(String title) {
            this("", title);
        }

        /**
         * Stores the label in both title and text, so the row shows it whichever field setItems
         * reads.
         */
        public ActionItem(String icon, String title) {
            this.icon = icon;
            this.title = title;
            this.text = title;
        }

        public ActionItem(String icon, String title, int color) {
            this(icon, title);
            this.color = color;
        }

        /**
         * Leaves icon null, so this item's row is always a plain TextView.
         */
        public ActionItem(String key, String title, String name) {
            this.key = key;
            this.title = title;
            this.text = title;
            this.name = name;
        }
    }

    private final Context context;
    private final LinearLayout container;
    private List<ActionItem> items;
    private View.OnClickListener listener;
    /**
     * -1 means no row is selected; any index with no row also selects nothing, because paintRows
     * only visits existing rows.
     */
    private int selectedIndex = -1;

    public ActionSheet(Context context, List<ActionItem> items) {
        this(context, items, null);
    }

    public ActionSheet(Context context, List<ActionItem> items, View.OnClickListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(ContextCompat.getColor(context, R.color.c_white));
        setContentView(container);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background, with outside-touchable and focusable, lets a tap outside the
        // menu or the back key close it.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setFocusable(true);
        // Must run after container exists, since setItems fills it; a null list throws here.
        setItems(items);
    }

    public void setItems(List<ActionItem> items) {
        this.items = items;
        container.removeAllViews();
        // 12 dp in pixels; on a density of 2 this gives 24 px top and bottom and 48 px at the
        // sides.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        for (int i = 0; i < items.size(); i++) {
            ActionItem item = items.get(i);
            // A row with an icon is a FontIcon, so the glyph placed before the label draws in the
            // icon font.
            TextView row = TextUtils.isEmpty(item.icon) ? new TextView(context) : new FontIcon(context);
            // title wins over text; text is used only when title is null.
            String label = item.title != null ? item.title : item.text;
            row.setText(TextUtils.isEmpty(item.icon) ? label : item.icon + "  " + label);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding * 2, padding, padding * 2, padding);
            // The row's position, which the listener reads back from the clicked view.
            row.setTag(i);
            // The listener field is read at the time of the click, not when the row is built.
            row.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(v);
                }
                // Closes the menu after the listener has run, even when there is no listener.
                dismiss();
            });
            container.addView(row);
        }
        // Colours the new rows with the current selection, which survives a change of items.
        paintRows();
    }

    private void paintRows() {
        for (int i = 0; i < container.getChildCount(); i++) {
            ActionItem item = items.get(i);
            // For example, with selectedIndex 2, row 2 takes the brand colour even when it has a
            // colour of its own, and the other rows take their own colour or dark.
            int color = i == selectedIndex ? R.color.c_brand : R.color.c_dark;
            ((TextView) container.getChildAt(i)).setTextColor(item.color != 0 && i != selectedIndex
                    ? item.color : ContextCompat.getColor(context, color));
        }
    }

    /**
     * Repaints at once; pass -1 to clear the selection.
     */
    public void setSelection(int index) {
        selectedIndex = index;
        paintRows();
    }

    public void setSelectedIndex(int index) {
        setSelection(index);
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public void setItemClickListener(View.OnClickListener listener) {
        setOnItemClickListener(listener);
    }

    public void setClickListener(View.OnClickListener listener) {
        setOnItemClickListener(listener);
    }

    /**
     * Drops the menu below the anchor, unless the screen is closing.
     */
    public void show(View anchor, Activity activity) {
        show(anchor, 0, 0, activity);
    }

    public void show(View anchor, int xOffset, int yOffset, Activity activity) {
        // A null activity skips the check and always shows; a finishing activity shows nothing.
        if (activity != null && activity.isFinishing()) {
            return;
        }
        showAsDropDown(anchor, xOffset, yOffset);
    }

    public void showWithOffset(View anchor, int xOffset, int yOffset, Activity activity) {
        show(anchor, xOffset, yOffset, activity);
    }

    public void hide() {
        dismiss();
    }
}
