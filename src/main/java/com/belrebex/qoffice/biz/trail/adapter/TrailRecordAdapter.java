/*
 * Shows trail records in a RecyclerView as a flat list of day headers and record rows, built from
 * RecordListVo items. onCreateItemViewHolder picks the holder by view type. onBindItemViewHolder
 * fills that holder from items at the same position, and for a record row it also looks one
 * position ahead to set the bottom margin. setData swaps the items list and redraws every row.
 * Clicks on a record are forwarded to whichever listener was last set with
 * setOnRecordClickListener.
 */
package com.belrebex.qoffice.biz.trail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.trail.TrailLocationUtil;
import com.belrebex.qoffice.biz.trail.model.RecordListVo;
import com.belrebex.qoffice.biz.trail.model.TrailRecord;

import java.util.List;

public class TrailRecordAdapter extends LoadMoreAdapter<RecordListVo> {

    class HeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_date)
        TextView txtDate;

        public HeaderHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class RecordViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_start_time)
        TextView mTxtStartTime;
        @BindView(R.id.txt_start_address)
        TextView mTxtStartAddress;
        @BindView(R.id.txt_end_time)
        TextView mTxtEndTime;
        @BindView(R.id.txt_end_address)
        TextView mTxtEndAddress;
        @BindView(R.id.txt_abnormal_close)
        TextView mTxtAbnormalClose;
        @BindView(R.id.txt_cross_day)
        TextView mTxtCrossDay;
        @BindView(R.id.txt_distance)
        TextView mTxtDistance;
        @BindView(R.id.txt_time)
        TextView mTxtTime;
        @BindView(R.id.rl_record_container)
        RelativeLayout mRlRecordContainer;


        public RecordViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * The listener is read when a click happens, not when the row is bound, so one set or replaced
     * after binding still gets clicks from rows already on screen; while it is null, clicks do
     * nothing.
     */
    private OnRecordClickListener listener;

    public TrailRecordAdapter(Context context, List<RecordListVo> items) {
        super(context, items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // View type 0 gives a header row; every other value gives a record row.
        if (viewType == 0) {
            return new HeaderHolder(inflater.inflate(R.layout.item_traild_record_header, parent, false));
        } else {
            return new RecordViewHolder(inflater.inflate(R.layout.item_trail_record, parent, false));
        }
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final RecordListVo vo = items.get(position);
        if (holder instanceof HeaderHolder) {
            ((HeaderHolder) holder).txtDate.setText(vo.getDateDes());
        } else if (holder instanceof RecordViewHolder) {

            final TrailRecord record = vo.getTrailRecord();
            ((RecordViewHolder) holder).mTxtStartTime.setText(DateUtils.formatTime(record.getStartTime()));
            ((RecordViewHolder) holder).mTxtStartAddress.setText(TrailLocationUtil.getAddressText(record.getStartPoint()));
            ((RecordViewHolder) holder).mTxtEndTime.setText(DateUtils.formatTime(record.getEndTime()));
            ((RecordViewHolder) holder).mTxtEndAddress.setText(TrailLocationUtil.getAddressText(record.getEndPoint()));
            // Visibility is set in both branches because holders are reused, and a recycled row
            // would otherwise keep the cross-day label left by its previous record.
            if (TrailLocationUtil.isDifferentDay(record.getStartTime(), record.getEndTime())) {
                ((RecordViewHolder) holder).mTxtCrossDay.setVisibility(View.VISIBLE);
            } else {
                ((RecordViewHolder) holder).mTxtCrossDay.setVisibility(View.GONE);
            }
            // Close type 0 is drawn as a normal end, with no abnormal label and gray end time and
            // cross-day text. Any other value shows the label and paints both texts red. Both
            // colours are set on every bind for the same reuse reason.
            if (record.getCloseType() == 0) {
                ((RecordViewHolder) holder).mTxtAbnormalClose.setVisibility(View.GONE);
                ((RecordViewHolder) holder).mTxtEndTime.setTextColor(context.getResources().getColor(com.belrebex.didi.R.color.c_gray4));
                ((RecordViewHolder) holder).mTxtCrossDay.setTextColor(context.getResources().getColor(com.belrebex.didi.R.color.c_gray4));
            } else {
                ((RecordViewHolder) holder).mTxtAbnormalClose.setVisibility(View.VISIBLE);
                ((RecordViewHolder) holder).mTxtEndTime.setTextColor(context.getResources().getColor(com.belrebex.base.R.color.c_a_red));
                ((RecordViewHolder) holder).mTxtCrossDay.setTextColor(context.getResources().getColor(com.belrebex.base.R.color.c_a_red));
            }
            ((RecordViewHolder) holder).mTxtDistance.setText(context.getString(R.string.trail_distance_des, AppUtils
                    .formatFloat(record.getDistance(), 1)));
            ((RecordViewHolder) holder).mTxtTime.setText(DateUtils.formatDuration(record.getEndTime() - record.getStartTime()));
            // The cast assumes the container's parent is a LinearLayout; any other kind of layout
            // params would throw ClassCastException here.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ((RecordViewHolder) holder).mRlRecordContainer.getLayoutParams();

            // A record followed by another record gets the bottom margin, while the last record of
            // a day, followed by a header or by nothing, gets 0. For [header, A, B, header, C], A
            // gets the margin and B and C get 0.
            if (items.size() > position + 1 && items.get(position + 1).getType() != 0) {
                layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, context.getResources().getDimensionPixelSize(R.dimen.record_margin_bottom));
            } else {
                layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, 0);
            }

            ((RecordViewHolder) holder).mRlRecordContainer.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    if(listener != null){
                        // without a record id the local id is passed instead
                        if(record.getRecordId()==0){
                            listener.onRecordClick(record.getId(), 1);
                        }else {
                            listener.onRecordClick(record.getRecordId(), 0);
                        }
                    }
                }
            });
        }
    }

    public void setData(List<RecordListVo> trailRecordVos) {
        // The list is kept by reference, not copied, so later changes to it appear on the next
        // bind. notifyDataSetChanged redraws all rows because no diff is made.
        this.items = trailRecordVos;
        notifyDataSetChanged();
    }

    public void setOnRecordClickListener(OnRecordClickListener listener) {
        this.listener = listener;
    }

    /**
     * 点击监听
     */
    public interface OnRecordClickListener {
        /**
         * id is the record id when from is 0 and the local id when from is 1, as chosen in
         * doClick.
         */
        void onRecordClick(long id, int from);
    }
}
