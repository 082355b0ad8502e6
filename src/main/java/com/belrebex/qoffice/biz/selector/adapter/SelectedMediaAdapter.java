/*
 * Shows a three-column grid of mixed photos and videos from a shared item list and marks each
 * chosen item with its place in the selection order. The list and the selection come from the
 * caller, and this adapter never changes them. The two click listeners find the item through the
 * position stored as each view's tag. When selectionMode is 1, the check box, the number and the
 * overlay stay hidden. Video cells show a duration taken from the item's modify time, which
 * MediaScanner.loadVideos fills with the duration in milliseconds.
 */
package com.belrebex.qoffice.biz.selector.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrebex.base.R;
import com.belrebex.component.widget.adapter.ViewHolderUtils;
import com.belrebex.component.widget.magicimage.MagicImageView;
import com.belrebex.qoffice.biz.selector.support.MultiItem;

import java.util.ArrayList;
import java.util.List;

public class SelectedMediaAdapter extends BaseAdapter {

    private List<MultiItem> items;

    private ArrayList<MultiItem> selectedItems;

    private OnClickListener itemClickListener;

    private OnClickListener checkListener;

    private int selectionMode;

    private int itemSize;
    private Context context;

    public SelectedMediaAdapter(Context context, List<MultiItem> items, ArrayList<MultiItem> selectedItems,
                                OnClickListener checkListener, OnClickListener itemClickListener, int selectionMode) {
        this.context = context;
        this.items = items;
        this.selectedItems = selectedItems;
        this.checkListener = checkListener;
        this.itemClickListener = itemClickListener;
        this.selectionMode = selectionMode;
        int padding = context.getResources().getDimensionPixelSize(R.dimen.picture_select_padding);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The screen width minus the padding on both sides is split into three square cells; with
        // a width of 1080 px and a padding of 12 px, the result is (1080 - 24) / 3 = 352 px.
        itemSize = (dm.widthPixels - (padding * 2)) / 3;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        if (items.isEmpty()) {
            return position;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = View.inflate(context, com.belrebex.hbcy.R.layout.multi_selector_selected_item, null);
        }

        View layout = ViewHolderUtils.get(view, com.belrebex.didi.R.id.layout);
        View checkBox = ViewHolderUtils.get(view, com.belrebex.hbcy.R.id.image_checkbox);
        TextView textView = (TextView) ViewHolderUtils.get(view, com.belrebex.hbcy.R.id.image_count);
        View videoDuration = ViewHolderUtils.get(view, com.belrebex.hbcy.R.id.vedio_layout);
        MagicImageView photo = (MagicImageView) ViewHolderUtils.get(view, com.belrebex.hbcy.R.id.image_item);
        // New square params are set on every bind, so a recycled view always takes the current
        // cell size.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemSize, itemSize);
        photo.setLayoutParams(params);
        layout.setLayoutParams(params);
        MultiItem item = items.get(position);
        // The position is the tag, so itemClickListener can look the item up in the same list.
        photo.setTag(position);
        photo.setOnClickListener(itemClickListener);
        if (item.video) {
            videoDuration.setVisibility(View.VISIBLE);
            TextView durationTv = (TextView) ViewHolderUtils.get(view, com.belrebex.hbcy.R.id.duration);
            // For videos, getModifyTime holds the duration in milliseconds, which formatDuration
            // turns into text such as "01:05".
            durationTv.setText(SelectedVideoAdapter.formatDuration(item.getModifyTime()));
            photo.loadVideoThumbnail(item.getName(),
                    300, context.getResources().getDrawable(com.belrebex.hbcy.R.drawable.xx_ic_slt), null);
        } else {
            videoDuration.setVisibility(View.GONE);
            photo.loadImage(item.getName(),
                    300, context.getResources().getDrawable(com.belrebex.hbcy.R.drawable.xx_ic_slt), null);
        }

        // Mode 1 hides every selection control, so no check listener is attached in that mode.
        if (selectionMode == 1) {
            checkBox.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
            layout.setVisibility(View.GONE);
        } else {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setOnClickListener(checkListener);
            // Type 1 marks a selected item, and its badge shows its 1-based index in
            // selectedItems, matched by name. If the name is listed twice, the last match wins, so
            // the badge shows the later index.
            if (item.type == 1) {
                int selectedCount = selectedItems.size();
                for (int i = 0; i < selectedCount; i++) {
                    if (item.getName().equals(selectedItems.get(i).getName())) {
                        textView.setText(String.valueOf(i + 1));
                    }
                }
                textView.setVisibility(View.VISIBLE);
                layout.setVisibility(View.VISIBLE);
            } else {
                // The text is cleared as well as hidden, so a recycled view shows no old number.
                textView.setText("");
                textView.setVisibility(View.GONE);
                layout.setVisibility(View.GONE);
            }
            // The check box carries the position so that checkListener knows which item was
            // toggled.
            checkBox.setTag(position);
        }
        return view;
    }

}
