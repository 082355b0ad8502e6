/*
 * Shows AMap search results in a RecyclerView using the same row layout as the list adapter. Each
 * row shows the title and snippet, and the selection icon is always kept invisible. Each row's
 * root view carries its PoiItem as its tag together with the shared click listener, so the
 * listener reads the clicked item from the view it receives.
 */
package com.belrebex.qoffice.biz.navigation.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.hbcy.R;

import java.util.List;

public class PositionSearchAdapter extends RecyclerView.Adapter {
    private List<PoiItem> items;
    private View.OnClickListener clickListener;

    public PositionSearchAdapter(List<PoiItem> items, View.OnClickListener clickListener) {
        this.items = items;
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sendposition_item, parent, false);
        return new PositionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PositionViewHolder) {
            PositionViewHolder positionViewHolder = (PositionViewHolder) holder;
            PoiItem poiItem = items.get(position);
            positionViewHolder.titleView.setText(poiItem.getTitle());
            positionViewHolder.addressView.setText(poiItem.getSnippet());
            // Tagging the root view with the item lets the shared click listener tell rows apart
            // via getTag().
            positionViewHolder.rootView.setTag(poiItem);
            positionViewHolder.rootView.setOnClickListener(clickListener);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never reached with a null list.
        return items != null ? items.size() : 0;
    }

    class PositionViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView addressView;
        FontIcon iconView;
        View rootView;

        public PositionViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.location_title);
            addressView = (TextView) view.findViewById(R.id.location_address);
            iconView = (FontIcon) view.findViewById(R.id.location_icon);
            // INVISIBLE rather than GONE keeps the icon's space, so row text keeps the same indent
            // as in the layout.
            iconView.setVisibility(View.INVISIBLE);
            // The click target is the send_item view found inside the row, not the inflated root.
            rootView = view.findViewById(R.id.send_item);
        }
    }
}
