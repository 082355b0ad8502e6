/*
 * Shows a three-column grid of videos, each with a thumbnail, a formatted duration and a check
 * box. Whether an item is checked is not stored here; getView asks the Checker set through
 * setChecker. Both listeners read the position from the clicked view's tag. When selectionMode is
 * not 1, setChecker must be called before the grid is drawn. formatDuration is static and is also
 * used by SelectedMediaAdapter.
 */
package com.belrebex.qoffice.biz.selector.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrebex.base.R;
import com.belrebex.component.widget.adapter.ViewHolderUtils;
import com.belrebex.component.widget.magicimage.MagicImageView;
import com.belrebex.qoffice.biz.selector.support.MultiItem;

import java.util.List;

public class SelectedVideoAdapter extends BaseAdapter {

    private List<MultiItem> items;
    private OnClickListener itemClickListener;
    private OnClickListener checkListener;
    private int selectionMode;
    private int itemSize;
    private Context context;

    public SelectedVideoAdapter(Context context, List<MultiItem> items,
                                OnClickListener checkListener, OnClickListener itemClickListener,
                                int selectionMode) {
        this.context = context;
        this.items = items;
        this.checkListener = checkListener;
        // When no item listener is given, taps on the thumbnail go to the check listener, so the
        // whole cell toggles selection.
        if (itemClickListener == null) {
            this.itemClickListener = checkListener;
        } else {
            this.itemClickListener = itemClickListener;
        }
        this.selectionMode = selectionMode;
        int padding = context.getResources().getDimensionPixelSize(R.dimen.picture_select_padding);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        itemSize = (dm.widthPixels - (padding * 2)) / 3;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Supplied by the caller and asked on every bind; it is read only when selectionMode is not 1.
     */
    private Checker checker;

    public void setChecker(Checker checker) {
        this.checker = checker;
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
            view = View.inflate(context, com.belrebex.hbcy.R.layout.multi_video_selector_selected_item, null);
        }
        // The layout view is the overlay shown over checked cells, sized to match the photo.
        LinearLayout layout = (LinearLayout) ViewHolderUtils.get(view, com.belrebex.didi.R.id.layout);
        ImageView checkBox = (ImageView) ViewHolderUtils.get(view,
                com.belrebex.hbcy.R.id.image_checkbox);
        TextView textView = (TextView) ViewHolderUtils.get(view, com.belrebex.hbcy.R.id.duration);
        MagicImageView photo = (MagicImageView) ViewHolderUtils.get(view, com.belrebex.hbcy.R.id.image_item);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemSize, itemSize);
        photo.setLayoutParams(params);
        layout.setLayoutParams(params);
        MultiItem item = items.get(position);
        View cameraLayout = ViewHolderUtils.get(view, com.belrebex.hbcy.R.id.multi_camera);
        cameraLayout.setLayoutParams(params);
        // This grid never shows the camera tile, but the view is still sized and hidden so a
        // recycled cell cannot show it.
        cameraLayout.setVisibility(View.GONE);
        checkBox.setVisibility(View.VISIBLE);
        photo.setVisibility(View.VISIBLE);
        photo.loadVideoThumbnail(item.getName(),
                300, context.getResources().getDrawable(com.belrebex.hbcy.R.drawable.xx_ic_slt), null);
        photo.setTag(position);
        photo.setOnClickListener(itemClickListener);
        if (selectionMode == 1) {
            checkBox.setVisibility(View.GONE);
        } else {
            // 设置 ImageView 的点击监听器
            checkBox.setOnClickListener(checkListener);
            // checker is used without a null check, so it must be set before the first bind in a
            // multi-select mode.
            if (checker.isChecked(item)) {
                // Both the check box image and the overlay follow the checker's answer on every
                // bind, so a recycled cell shows the current state.
                checkBox.setImageResource(R.drawable.contacts_select);
                layout.setVisibility(View.VISIBLE);
            } else {
                checkBox.setImageResource(R.drawable.contacts_unselect);
                layout.setVisibility(View.GONE);
            }
            // 设置 ImageView 的标签为 position
            checkBox.setTag(position);
        }
        // 格式化并设置持续时间
        textView.setText(formatDuration(item.getModifyTime()));
        return view;
    }


    /**
     * Turns milliseconds into "[h:]mm:ss". 3725000 gives 1 hour, (3725000 % 3600000) / 60000 = 2
     * minutes and (3725000 % 60000) / 1000 = 5 seconds, so "1:02:05"; 65000 gives "01:05".
     */
    public static String formatDuration(long duration) {
        String newDuration = "";
        long hours = duration / 3600000;
        // Hours are left out when zero and are not zero-padded otherwise.
        if (hours == 0) {
            newDuration = "";
        } else {
            newDuration = hours + ":";

        }
        // Minutes and seconds are always two digits, with "00" used when the value is zero.
        long minutes = (duration % 3600000) / 60000;
        if (minutes == 0) {
            newDuration += "00:";
        } else {
            if (minutes >= 10) {
                newDuration += minutes + ":";
            } else {
                newDuration += "0" + minutes + ":";
            }

        }
        long seconds = (duration % 60000) / 1000;
        if (seconds == 0) {
            newDuration += "00";
        } else {
            if (seconds >= 10) {
                newDuration += seconds + "";
            } else {
                newDuration += "0" + seconds;
            }
        }
        return newDuration;
    }


    // 定义一个选择器接口
    public interface Checker {
        /**
         * Returns whether the given item should be drawn as checked.
         */
        boolean isChecked(MultiItem item);
    }
}
