/*
 * FlowLayout of selectable text tags built from TagItem names, with a map of selected positions
 * and an optional exclusive tag. setData or setDataWithSelection fill items and selectedItems,
 * then renderTags rebuilds one TextView per item and colours it by selection. Clicks go through
 * onTagClicked, which keeps selectedItems and the tag views in step. Choosing the exclusive tag
 * clears every other selection, choosing any other tag clears the exclusive one, and removing the
 * last selection selects the exclusive tag again. getData returns the selected items in list
 * order.
 */
package com.belrebex.core.widget.tagview;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.belrebex.base.R;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.DrawableUtils;
import com.belrebex.base.core.util.StringUtils;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.widget.scrollview.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlowLayoutTagView<T extends TagItem> extends FlowLayout {
    protected List<T> items = new ArrayList<>();
    protected Context context;
    private SelectionListener selectionListener;
    /**
     * Selected items keyed by their position in items; a position counts as selected when its key
     * is present.
     */
    private Map<Integer, T> selectedItems = new HashMap<>();
    private boolean enabled = true;
    private int tagPaddingH;
    private int tagPaddingV;
    private Resources resources;
    /**
     * Position of the tag that clears all others when chosen; -1 means there is none.
     */
    private int exclusiveIndex = -1;
    /**
     * Tag views in the same order as items, so a position in items also indexes this list.
     */
    private List<TextView> tagViews;

    public FlowLayoutTagView(Context context) {
        this(context, null);
    }

    public FlowLayoutTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayoutTagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Paddings are converted from dp to pixels once, in the constructor.
        tagPaddingH = AppUtils.dipToPx(this.context, 6);
        tagPaddingV = AppUtils.dipToPx(this.context, 3);
        resources = this.context.getResources();
        tagViews = new ArrayList<>();
    }

    public void setExclusiveIndex(int index) {
        this.exclusiveIndex = index;
    }

    public void setOnItemClickListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    /**
     * Selection is matched by name. Each position whose name equals a non-empty name in
     * selectedDatas is marked, so items that share that name are all selected.
     */
    public void setDataWithSelection(List<T> datas, List<T> selectedDatas) {
        items.clear();
        if (CollectionUtils.isNotEmpty(datas)) {
            items.addAll(datas);
        }
        selectedItems.clear();
        if (!CollectionUtils.isEmpty(selectedDatas)) {
            for (int i = 0; i < datas.size(); i++) {
                for (T item : selectedDatas) {
                    if (!StringUtils.isEmpty(item.getName()) && item.getName().equals(datas.get(i).getName())) {
                        selectedItems.put(i, datas.get(i));
                    }
                }
            }
        }

        renderTags();
    }

    public void setData(List<T> datas) {
        items.clear();
        if (CollectionUtils.isNotEmpty(datas)) {
            items.addAll(datas);
        }
        selectedItems.clear();

        renderTags();
    }

    /**
     * Adds to the current selection without clearing it, matching names against items. Nothing is
     * re-rendered when datas is null or empty.
     */
    public void setSelectMap(List<T> datas) {
        if (!CollectionUtils.isEmpty(datas)) {
            for (int i = 0; i < items.size(); i++) {
                for (T data : datas) {
                    if (data.getName().equals(items.get(i).getName())) {
                        selectedItems.put(i, items.get(i));
                    }
                }
            }
            renderTags();
        }
    }

    private void renderTags() {
        removeAllViews();
        tagViews.clear();
        if (CollectionUtils.isEmpty(items)) {
            return;
        }

        // Horizontal padding and right margin are both 10dp, and every tag is at least 60dp wide.
        final int padding = AppUtils.dipToPx(context, 10);
        int minWidth = AppUtils.dipToPx(context, 60);

        for (int i = 0; i < items.size(); i++) {
            TextView tv = new TextView(context);
            // Every tag gets the same view id.
            tv.setId(R.id.add_room_tag_view_name);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(14);
            tv.setTextColor(resources.getColor(com.belrebex.didi.R.color.c_dark));
            tv.setPadding(padding, tagPaddingV, padding, tagPaddingV);
            MarginLayoutParams lp = new MarginLayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, com.belrebex.base.core.util.AppUtils.dipToPx(context,5), padding, 0);
            tv.setLayoutParams(lp);
            tv.setMinWidth(minWidth);
            CharSequence text = items.get(i).getName();
            tv.setBackgroundDrawable(DrawableUtils.createSelectorDrawable(context, 3, -1, com.belrebex.didi.R.color.c_gray1,
                    com.belrebex.didi.R.color.c_gray1, com.belrebex.didi.R.color.c_gray1, com.belrebex.didi.R.color.c_gray1,
                    com.belrebex.didi.R.color.c_brand, com.belrebex.didi.R.color.c_brand));

            tv.setText(text);
            // The initial state comes from selectedItems, so a re-render keeps the current
            // selection.
            setTagSelected(tv, isIndexSelected(i));

            final int position = i;
            tv.setOnClickListener(v -> onTagClicked(position, tv, v));

            // enabled is read only here, so a call to setEnabled takes effect at the next render.
            tv.setEnabled(enabled);

            addView(tv);
            tagViews.add(tv);
        }
    }

    private void onTagClicked(int position, TextView tv, View v) {
        // Clicking the exclusive tag leaves only that tag selected, e.g. with exclusiveIndex 0 and
        // tags 2 and 3 selected, the map becomes {0}. It reports onItemSelected even if the tag
        // was already selected.
        if (exclusiveIndex == position) {
            selectedItems.clear();
            selectedItems.put(exclusiveIndex, items.get(exclusiveIndex));
            for (TextView textView : tagViews) {
                setTagSelected(textView, false);
            }
            setTagSelected(tv, true);
            if (selectionListener != null) {
                selectionListener.onItemSelected(position);
            }
            return;
        }

        // Any other tag toggles; its state is read before the view is flipped.
        boolean selected = isIndexSelected(position);

        setTagSelected(tv, !selected);

        if (selected) {
            selectedItems.remove(position);
            // Deselecting the last tag falls back to the exclusive tag, e.g. with exclusiveIndex 0
            // and only tag 2 selected, clicking tag 2 leaves {0}.
            if (exclusiveIndex >= 0 && CollectionUtils.isEmpty(selectedItems)) {
                TextView exclusiveTag = tagViews.get(exclusiveIndex);
                setTagSelected(exclusiveTag, true);
                selectedItems.put(exclusiveIndex, items.get(exclusiveIndex));
            }

            if (selectionListener != null) {
                selectionListener.onItemDeselected(position);
            }
        } else {
            // Selecting a regular tag first drops the exclusive tag. With exclusiveIndex -1 the
            // remove matches no key, and the view lookup is skipped.
            selectedItems.remove(exclusiveIndex);
            if (exclusiveIndex >= 0) {
                TextView exclusiveTag = tagViews.get(exclusiveIndex);
                setTagSelected(exclusiveTag, false);
            }

            selectedItems.put(position, items.get(position));
            if (selectionListener != null) {
                selectionListener.onItemSelected(position);
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Sets the selected flag and switches the text colour between white when selected and dark
     * when not.
     */
    private void setTagSelected(TextView tv, boolean selected) {
        tv.setSelected(selected);


        if (selected) {
            tv.setTextColor(resources.getColor(com.belrebex.didi.R.color.c_white));
        } else {
            tv.setTextColor(resources.getColor(com.belrebex.didi.R.color.c_dark));
        }
    }

    private boolean isIndexSelected(int i) {
        return selectedItems.get(i) != null;
    }

    public List<T> getData() {
        // Walks positions in order, so the result follows the order of items, not the order of
        // selection.
        List<T> result = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (selectedItems.get(i) != null) {
                result.add(selectedItems.get(i));
            }
        }
        return result;
    }

    public interface SelectionListener {
        void onItemSelected(int position);

        void onItemDeselected(int position);
    }
}
