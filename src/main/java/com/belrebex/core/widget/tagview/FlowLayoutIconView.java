/*
 * FlowLayout that shows a list of icon-and-text items, one inflated item view per entry. setData
 * copies the given list into items and rebuilds all child views through renderItems. Each view
 * loads its icon URL into a SimpleDraweeView, or hides the image when the URL is empty, and shows
 * the item's name. Clicks report the item's position to an optional ItemClickListener.
 */
package com.belrebex.core.widget.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.core.util.StringUtils;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.widget.scrollview.FlowLayout;
import com.belrebex.hbcy.R;

import java.util.ArrayList;
import java.util.List;

public class FlowLayoutIconView<T extends IconItem> extends FlowLayout {
    protected List<T> items = new ArrayList<>();

    protected Context context;
    private ItemClickListener itemClickListener;

    public FlowLayoutIconView(Context context) {
        this(context, null);
    }

    public FlowLayoutIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayoutIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Exposes the line grouping kept by the FlowLayout base class; the list is returned as is, not
     * copied.
     */
    public List<List<View>> getLines() {
        return super.lines;
    }

    /**
     * The caller's list is copied, so later changes to it show only after setData runs again. A
     * null or empty list removes every child view.
     */
    public void setData(List<T> datas) {
        items.clear();
        if (CollectionUtils.isNotEmpty(datas)) {
            items.addAll(datas);
        }

        renderItems();
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    private void renderItems() {
        removeAllViews();
        if (CollectionUtils.isEmpty(items)) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            // Inflated with this layout as parent but not attached, so the view gets matching
            // LayoutParams; addView attaches it below.
            View view = LayoutInflater.from(context).inflate(R.layout.icon_text_flow_item, this, false);
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView)view.findViewById(R.id.app_icon);
            TextView textView = (TextView)view.findViewById(R.id.app_text);

            String url = items.get(i).getIcon();
            String text = items.get(i).getName();
            if (StringUtils.isEmpty(url)) {
                simpleDraweeView.setVisibility(View.GONE);
            } else {
                simpleDraweeView.setVisibility(View.VISIBLE);
                simpleDraweeView.setImageURI(url);
            }

            textView.setText(text);

            // The position is the index in items at render time, which is what the listener
            // receives.
            final int position = i;
            view.setOnClickListener(v -> onItemClicked(position, v));
            addView(view);
        }
    }


    private void onItemClicked(int position, View v) {
        // Clicks are ignored while no listener is set.
        if (this.itemClickListener != null) {
            this.itemClickListener.onItemClick(position);
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
