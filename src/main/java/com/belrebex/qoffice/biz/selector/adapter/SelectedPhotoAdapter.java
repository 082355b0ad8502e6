/*
 * Shows a three-column grid of photos from a shared item list, where position 0 can hold a camera
 * tile in place of a photo. Selected photos are matched by path against selectedPaths, and each
 * shows its 1-based place in that list. Both click listeners read the position from the clicked
 * view's tag. When selectionMode is 1, the check box, the number and the overlay stay hidden.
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

public class SelectedPhotoAdapter extends BaseAdapter {

    private List<MultiItem> items;

    private ArrayList<String> selectedPaths;

    private OnClickListener itemClickListener;

    private OnClickListener checkListener;

    private int selectionMode;

    private int itemSize;
    private Context context;

    public SelectedPhotoAdapter(Context context, List<MultiItem> items,
                                ArrayList<String> selectedPaths, OnClickListener checkListener,
                                OnClickListener itemClickListener, int selectionMode) {
        this.context = context;
        this.items = items;
        this.selectedPaths = selectedPaths;
        this.checkListener = checkListener;
        this.itemClickListener = itemClickListener;
        this.selectionMode = selectionMode;
        int padding = context.getResources().getDimensionPixelSize(R.dimen.picture_select_padding);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Each cell is a square one third of the padded screen width wide, and the photo, the
        // overlay and the camera tile all share that size.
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
            view = View.inflate(context, com.belrebex.hbcy.R.layout.multi_picture_selector_selected_item, null);
        }

        View layout = ViewHolderUtils.get(view, com.belrebex.didi.R.id.layout);
        View checkBox = ViewHolderUtils.get(view, com.belrebex.hbcy.R.id.image_checkbox);
        TextView textView = (TextView) ViewHolderUtils.get(view, com.belrebex.hbcy.R.id.image_count);
        MagicImageView photo = (MagicImageView) ViewHolderUtils.get(view, com.belrebex.hbcy.R.id.image_item);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemSize, itemSize);
        photo.setLayoutParams(params);
        layout.setLayoutParams(params);
        MultiItem item = items.get(position);
        View cameraLayout = ViewHolderUtils.get(view, com.belrebex.hbcy.R.id.multi_camera);
        // The camera tile gets the same size even when hidden, so it matches the photo cell when
        // it is shown.
        cameraLayout.setLayoutParams(params);
        // An item with id 0 at position 0 is drawn as the camera tile. The tile gets the item
        // click listener and position 0 as its tag, so the handler can tell it apart by position.
        if (item.getItemId() == 0 && position == 0) {
            checkBox.setVisibility(View.GONE);
            photo.setVisibility(View.GONE);
            cameraLayout.setVisibility(View.VISIBLE);
            cameraLayout.setTag(position);
            cameraLayout.setOnClickListener(itemClickListener);
        } else {
            // A recycled view may have shown the camera tile before, so every visibility is set
            // again here.
            cameraLayout.setVisibility(View.GONE);
            checkBox.setVisibility(View.VISIBLE);
            photo.setVisibility(View.VISIBLE);
            photo.loadImage(item.getName(),
                    300, context.getResources().getDrawable(com.belrebex.hbcy.R.drawable.xx_ic_slt), null);
            photo.setTag(position);
            photo.setOnClickListener(itemClickListener);
        }

        if (selectionMode == 1) {
            checkBox.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
            layout.setVisibility(View.GONE);
        } else {
            checkBox.setOnClickListener(checkListener);
            // Type 1 marks a selected photo, and getName is compared with the stored path strings.
            // With selectedPaths ["/a.jpg", "/b.jpg"], the item "/b.jpg" gets the badge "2".
            if (item.getType() == 1) {
                int selectedCount = selectedPaths.size();
                for (int i = 0; i < selectedCount; i++) {
                    if (item.getName().equals(selectedPaths.get(i))) {
                        textView.setText(String.valueOf(i + 1));
                    }
                }
                textView.setVisibility(View.VISIBLE);
                layout.setVisibility(View.VISIBLE);
            } else {
                // The old number is cleared so that a recycled view does not keep it.
                textView.setText("");
                textView.setVisibility(View.GONE);
                layout.setVisibility(View.GONE);
            }
            checkBox.setTag(position);
        }
        return view;
    }

}
