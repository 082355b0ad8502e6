/*
 * Lists activities in a RecyclerView, one row per ActivityVO. Each row shows the theme, registered
 * versus allowed count, sponsor, deadline and a colored status label. The items list is kept by
 * reference, not copied. Row taps are passed to an optional listener. That listener is only
 * attached while rows are bound, so it must be set before the rows it should cover are bound.
 */
package com.belrebex.qoffice.biz.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.base.core.util.TimeUtils;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.activity.model.ActivityVO;

import java.util.List;

public class ActivityListAdapter extends RecyclerView.Adapter<ActivityListAdapter.ViewHolder> {

    private List<ActivityVO> items;
    private Context context;
    private LayoutInflater inflater;
    private OnItemClickListener listener;

    public ActivityListAdapter(Context context, List<ActivityVO> items) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    /**
     * Every field is set on every bind because holders are reused for different activities.
     */
    public void bindItem(ViewHolder holder, int position) {
        final ActivityVO vo = items.get(position);
        holder.activityName.setText(vo.getTheme());

        // An upper limit above 0 is shown as a fraction. For example, 12 registered with a limit
        // of 30 gives "12/30". A limit of 0 or less shows the count followed by the no-limit
        // string, as in "12/" plus that text.
        if (vo.getUplimitCount() > 0) {
            holder.activityTime.setText(vo.getRegisterCount() + "/" + vo.getUplimitCount());
        } else {
            holder.activityTime.setText(vo.getRegisterCount() + "/" +
                    context.getString(R.string.activity_no_limit));
        }

        // The activity must have a sponsor, because its name is read without a null check.
        holder.activitySponsor.setText(String.format(context.getString(R.string.activity_sponsor),
                vo.getSponsor().getName()));
        holder.activityDeadline.setText(String.format(context.getString(R.string.activity_deadline),
                TimeUtils.formatDate(vo.getRegDeadline())));

        // Status values 0 to 3 each set a label and color. Any other value leaves the text and
        // color from the activity the recycled holder showed before.
        switch (vo.getStatus()) {
            case 0:
                holder.activityStatus.setText(R.string.activity_status_active);
                holder.activityStatus.setTextColor(context.getResources().getColor(com.belrebex.didi.R.color.c_a_green));
                break;
            case 1:
                holder.activityStatus.setText(R.string.activity_status_deadline);
                holder.activityStatus.setTextColor(context.getResources().getColor(com.belrebex.didi.R.color.c_brand));
                break;
            case 2:
                holder.activityStatus.setText(R.string.activity_status_cancel);
                holder.activityStatus.setTextColor(context.getResources().getColor(com.belrebex.didi.R.color.c_gray4));
                break;
            case 3:
                holder.activityStatus.setText(R.string.activity_status_invalid);
                holder.activityStatus.setTextColor(context.getResources().getColor(com.belrebex.didi.R.color.c_gray4));
                break;
        }

        if (listener != null) {
            // The lambda captures this bind's ActivityVO, so a reused holder reports the item it
            // currently shows.
            holder.itemView.setOnClickListener(view -> onItemClicked(vo, view));
        }

    }

    private void onItemClicked(ActivityVO vo, View view) {
        listener.onItemClick(vo);
    }

    public ActivityListAdapter.ViewHolder newViewHolder(ViewGroup parent,
                                                        int viewType) {
        View view = inflater.inflate(R.layout.item_activity_list, parent, false);
        return new ActivityListAdapter.ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.activity_time)
        TextView activityTime;
        @BindView(R.id.activity_name)
        TextView activityName;
        @BindView(R.id.activity_status)
        TextView activityStatus;
        @BindView(R.id.activity_sponsor)
        TextView activitySponsor;
        @BindView(R.id.activity_deadline)
        TextView activityDeadline;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * This applies only to rows bound after the call. Rows already on screen keep whatever handler
     * they had.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    //列表item的点击事件
    public interface OnItemClickListener {
        /**
         * Receives the ActivityVO of the tapped row.
         */
        void onItemClick(ActivityVO vo);
    }

}
