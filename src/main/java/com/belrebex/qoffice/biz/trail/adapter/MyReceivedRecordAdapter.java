/*
 * Shows a paged list of received trail records on top of LoadMoreAdapter, using two kinds of row:
 * date headers and records. onCreateItemViewHolder picks the holder from the view type, and
 * onBindItemViewHolder fills it from the ReceivedRecordListVo at that position. appendRecords adds
 * a new page and redraws everything. Record taps are reported through OnRecordClickListener with
 * the record id.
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
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.trail.TrailLocationUtil;
import com.belrebex.qoffice.biz.trail.model.ReceivedRecordListVo;
import com.belrebex.qoffice.biz.trail.model.TrailReceivedRecord;

import java.util.List;

public class MyReceivedRecordAdapter extends LoadMoreAdapter<ReceivedRecordListVo> {
    private OnRecordClickListener recordClickListener;
    public MyReceivedRecordAdapter(Context context, List<ReceivedRecordListVo> items) {
        super(context,items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // View type 0 is a date header, and any other type that is not reserved by the base
        // adapter gets a record row.
        if (viewType == 0) {
            return new HeaderHolder(inflater.inflate(R.layout.item_traild_record_header, parent, false));
        } else {
            return new RecordViewHolder(inflater.inflate(R.layout.item_trail_received_record, parent, false));
        }
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only data positions reach here, because the base adapter binds the footer and empty rows
        // itself, so position is below items.size().
        ReceivedRecordListVo listItem = items.get(position);
        if (holder instanceof HeaderHolder) {
            ((HeaderHolder) holder).txtDate.setText(listItem.getDateDes());
        } else if (holder instanceof RecordViewHolder) {
            RecordViewHolder recordHolder = (RecordViewHolder) holder;
            final TrailReceivedRecord record = listItem.getTrailRecord();

            recordHolder.mTxtStartTime.setText(DateUtils.formatTime(record.getStartTime()));
            recordHolder.mTxtStartAddress.setText(TrailLocationUtil.getAddressText(record.getStartPoint()));
            recordHolder.mTxtEndTime.setText(DateUtils.formatTime(record.getEndTime()));
            recordHolder.mTxtEndAddress.setText(TrailLocationUtil.getAddressText(record.getEndPoint()));
            // Both branches of each visibility and colour choice are set because a recycled holder
            // keeps whatever the previous row applied.
            if (TrailLocationUtil.isDifferentDay(record.getStartTime(), record.getEndTime())) {
                recordHolder.mTxtCrossDay.setVisibility(View.VISIBLE);
            } else {
                recordHolder.mTxtCrossDay.setVisibility(View.GONE);
            }
            // Close type 0 is a normal close. Any other value marks the record abnormal, shows the
            // label and turns the end time and cross-day text red.
            if (record.getCloseType() == 0) {
                //正常关闭
                recordHolder.mTxtAbnormalClose.setVisibility(View.GONE);
                recordHolder.mTxtEndTime.setTextColor(context.getResources().getColor(com.belrebex.didi.R.color.c_gray4));
                recordHolder.mTxtCrossDay.setTextColor(context.getResources().getColor(com.belrebex.didi.R.color.c_gray4));
            } else {
                //异常关闭
                recordHolder.mTxtAbnormalClose.setVisibility(View.VISIBLE);
                recordHolder.mTxtEndTime.setTextColor(context.getResources().getColor(com.belrebex.base.R.color.c_a_red));
                recordHolder.mTxtCrossDay.setTextColor(context.getResources().getColor(com.belrebex.base.R.color.c_a_red));
            }
            // Passes the distance and 1 to AppUtils.formatFloat and inserts the result into the
            // trail_distance_des string.
            recordHolder.mTxtDistance.setText(context.getString(R.string.trail_distance_des, AppUtils.formatFloat(record.getDistance(), 1)));
            // Duration is end minus start, in the units the record stores, formatted by
            // DateUtils.formatDuration.
            recordHolder.mTxtTime.setText(DateUtils.formatDuration(record.getEndTime() - record.getStartTime()));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recordHolder.mRlRecordContainer.getLayoutParams();
            // A record followed by an item whose getType is not 0 gets record_margin_bottom below
            // it. The last item, or one followed by a type-0 item, gets none. For [r1, r2, x]
            // where x's getType is 0, r1 gets the margin and r2 gets zero.
            if (items.size() > position + 1 && items.get(position + 1).getType() != 0) {
                layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, context.getResources().getDimensionPixelSize(R.dimen.record_margin_bottom));
            } else {
                layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, 0);
            }

            // A fresh listener per bind captures this row's record, so a recycled holder reports
            // the id of the record it currently shows.
            recordHolder.mRlRecordContainer.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    if (recordClickListener != null) {
                        recordClickListener.onRecordClick(record.getRecordId());
                    }
                }
            });
            recordHolder.mTxtName.setText(record.getUserName());
            //设置用户头像
            recordHolder.mAvatarImageView.setUserAvatar(record.getUserName(), record.getUid());
        }
    }

    /**
     * Skips items already in the list according to equals, so a page that overlaps the previous
     * one adds no duplicates. Each check is a linear scan of items.
     */
    public void appendRecords(List<ReceivedRecordListVo> data) {
        if (items != null && !CollectionUtils.isEmpty(data)) {
            for (ReceivedRecordListVo item : data) {
                if (!items.contains(item)) {
                    items.add(item);
                }
            }
        }
        // Runs even when nothing was added, so the footer and its loading state are rebound as
        // well.
        notifyDataSetChanged();
    }

    public void setOnRecordClickListener(OnRecordClickListener listener) {
        this.recordClickListener = listener;
    }

    /**
     * Receives the id of the tapped record, and is called only when a listener is set.
     */
    public interface OnRecordClickListener {
        void onRecordClick(long recordId);
    }

    class RecordViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ai_avatar)
        AvatarImageView mAvatarImageView;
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
        @BindView(R.id.txt_name)
        TextView mTxtName;
        @BindView(R.id.rl_record_container)
        RelativeLayout mRlRecordContainer;

        public RecordViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_date)
        TextView txtDate;

        public HeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
