/*
 * Feeds a ListView with AMap search results (PoiItem). Each row shows the title and snippet, hides
 * whichever of them is empty, and shows the marker icon only on the selected item. Selection and
 * the highlight keyword are plain fields set by callers. The adapter never refreshes itself, so
 * changes appear only on rows drawn afterwards. All rows share one click listener. A row's own tag
 * holds its view holder, so the clicked item has to be read from the title view's tag.
 */
package com.belrebex.qoffice.biz.navigation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.belrebex.base.core.util.StringUtils;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.openaccount.text.KeywordHighlighter;

import java.util.List;

public class PoiItemAdapter extends BaseAdapter {

    /**
     * Stays null until set or until the first getView, which fills it with the first item.
     */
    private PoiItem selectedItem = null;

    private List<PoiItem> items;
    private Context context;
    private View.OnClickListener clickListener;
    private String keyword;

    /**
     * The list is kept by reference, so later changes by the caller show up once the list is
     * redrawn.
     */
    public PoiItemAdapter(Context context, View.OnClickListener clickListener, List<PoiItem> items) {
        this.items = items;
        this.clickListener = clickListener;
        this.context = context;
    }

    /**
     * Stores the selection only; callers must refresh the list for the marker icon to move.
     */
    public void setSelectedItem(PoiItem selectedItem) {
        this.selectedItem = selectedItem;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getPoiItem(position);
    }


    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable when the list contents change.
        return position;
    }

    public PoiItem getPoiItem(int position) {
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View contentView = convertView;

        ViewHolder2 viewHolder2;

        // Inflates a row and caches its three views in a holder only when there is no recycled
        // view; otherwise the holder is taken back from the recycled view's tag.
        if (contentView == null) {
            viewHolder2 = new ViewHolder2();
            contentView = LayoutInflater.from(context).inflate(R.layout.sendposition_item, parent, false);
            viewHolder2.iconView = (FontIcon) contentView.findViewById(R.id.location_icon);
            viewHolder2.titleView = (TextView) contentView.findViewById(R.id.location_title);
            viewHolder2.addressView = (TextView) contentView.findViewById(R.id.location_address);
            contentView.setTag(viewHolder2);
        } else {
            viewHolder2 = (ViewHolder2) convertView.getTag();
        }

        PoiItem item = getPoiItem(position);
        // With no selection set, the first item becomes selected on the first draw. For example,
        // results [A, B] show the icon on A until setSelectedItem(B) is called and the list is
        // redrawn.
        if (selectedItem == null) {
            selectedItem = items.get(0);
        }

        // The item is tagged on the title view, not the row, because the row's tag is taken by the
        // view holder. Click handlers find the item here.
        viewHolder2.titleView.setTag(item);

        if (item != null) {
            String address = item.getTitle();
            viewHolder2.titleView.setText(address);
            // The highlight is applied to the title text just set. With a null or empty keyword
            // the plain title stays.
            if (keyword != null && !keyword.isEmpty()) {
                KeywordHighlighter.highlightKeyword(context, viewHolder2.titleView, keyword);
            }
            viewHolder2.addressView.setText(item.getSnippet());
            // Visibility is set in both directions because a recycled row keeps whatever
            // visibility its previous item left.
            if (StringUtils.isEmpty(item.getTitle())) {
                viewHolder2.titleView.setVisibility(View.GONE);
            } else {
                viewHolder2.titleView.setVisibility(View.VISIBLE);
            }
            if (StringUtils.isEmpty(item.getSnippet())) {
                viewHolder2.addressView.setVisibility(View.GONE);
            } else {
                viewHolder2.addressView.setVisibility(View.VISIBLE);
            }
            // Selection is matched by POI id rather than by object identity, so an equal result
            // from a fresh search still shows as selected.
            if (item.getPoiId().equals(selectedItem.getPoiId())) {
                viewHolder2.iconView.setVisibility(View.VISIBLE);
            } else {
                viewHolder2.iconView.setVisibility(View.GONE);
            }
        }

        contentView.setOnClickListener(clickListener);
        return contentView;
    }

    class ViewHolder2 {
        TextView titleView;
        TextView addressView;
        FontIcon iconView;
    }

}
