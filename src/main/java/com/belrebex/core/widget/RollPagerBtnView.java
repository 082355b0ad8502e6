package com.belrebex.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.base.core.widget.fonticon.FontIcon;

import java.util.List;

/**
 * A title, a description and a row of items, each an icon-font glyph, a picture and a text, that
 * tell what a role can do.
 */
public class RollPagerBtnView extends LinearLayout {

    public RollPagerBtnView(Context context) {
        this(context, null);
    }

    public RollPagerBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void setData(RollData data) {
        removeAllViews();
        TextView title = new TextView(getContext());
        title.setText(data.title);
        addView(title);
        TextView desc = new TextView(getContext());
        desc.setText(data.desc);
        addView(desc);
        LinearLayout row = new LinearLayout(getContext());
        if (data.items != null) {
            for (Item item : data.items) {
                LinearLayout cell = new LinearLayout(getContext());
                cell.setOrientation(VERTICAL);
                cell.setGravity(Gravity.CENTER_HORIZONTAL);
                ImageView picture = new ImageView(getContext());
                picture.setImageResource(item.imageRes);
                cell.addView(picture);
                FontIcon icon = new FontIcon(getContext());
                icon.setText(item.icon);
                cell.addView(icon);
                TextView text = new TextView(getContext());
                text.setText(item.text);
                cell.addView(text);
                row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public static class RollData {
        public String title;
        public String desc;
        public List<Item> items;
    }

    public static class Item {
        public final String text;
        public final String icon;
        public final int imageRes;

        public Item(String text, String icon, int imageRes) {
            this.text = text;
            this.icon = icon;
            this.imageRes = imageRes;
        }
    }
}
