/*
 * RecyclerView adapter that lists areas for the user to choose from. Tapping a row either drills
 * down or picks a leaf. A row with districts hands them to the listener to show the next level. A
 * row without districts reports its name and code. The list can be swapped with setAreas, and taps
 * do nothing until a listener is set.
 */
package com.belrebex.qoffice.biz.open.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.open.model.AreaModel;

import java.util.List;

public class AreaAdapter extends RecyclerView.Adapter<AreaAdapter.AreaHolder> {

    /**
     * Held by reference and may be null; getItemCount then reports zero rows.
     */
    private List<AreaModel> areas;
    private Context context;
    private OnAreaSelectListener listener;

    public AreaAdapter(List<AreaModel> areas, Context context) {
        this.areas = areas;
        this.context = context;
    }

    @Override
    public AreaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AreaHolder(LayoutInflater.from(context).inflate(R.layout.item_area, parent, false));
    }

    @Override
    public void onBindViewHolder(AreaHolder holder, int position) {
        final AreaModel area = areas.get(position);
        holder.txtAreaName.setText(area.getName());
        // A fresh listener is attached on every bind and captures the area at this position; the
        // debouncing listener guards against repeated taps.
        holder.container.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // With no listener set, a tap is ignored.
                if (listener != null) {
                    // An area with districts passes the whole current list, its districts and its
                    // own name as the parent; otherwise the leaf is reported as "name,code", for
                    // example name "North" with code "0101" gives "North,0101".
                    if (!com.belrebex.component.helpers.CollectionUtils.isEmpty(area.getDistricts())) {
                        listener.onDistrictsSelected(areas, area.getDistricts(), area.getName());
                    } else {
                        listener.onAreaCodeSelected(area.getName() + "," + area.getCode());
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return areas == null ? 0 : areas.size();
    }

    class AreaHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_area_name)
        TextView txtAreaName;
        @BindView(com.belrebex.base.R.id.rl_container)
        View container;

        AreaHolder(View itemView) {
            super(itemView);
            // Fills txtAreaName and container through the generated
            // AreaAdapter$AreaHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }

    public void setListener(OnAreaSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setAreas(List<AreaModel> areas) {
        this.areas = areas;
        notifyDataSetChanged();
    }

    /**
     * Callback for the two outcomes of a tap: a nested level to show, or a final area string.
     */
    public interface OnAreaSelectListener {
        void onDistrictsSelected(List<AreaModel> areas, List<AreaModel> selectedAreas, String parent);

        void onAreaCodeSelected(String areaInfo);
    }
}
