/*
 * Shows a trail record the user sent as a chat bubble with start and end times and addresses,
 * distance, elapsed time and record date, plus markers for a trail spanning different days or
 * closed abnormally. createContentView inflates the send layout, lets SendBaseHolder set up the
 * shared send views and caches the trail fields. bindView runs the base binding and then fills
 * them, but only for a TrailMessageVo whose mImTrailVo is non-null.
 */
package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.im.model.TrailMessageVo;
import com.belrebex.qoffice.biz.trail.TrailLocationUtil;

/**
 * @description 发送行迹的ViewHolder
 * <p>
 */
public class SendTrailViewHolder extends SendBaseHolder {
    private View container;
    private TextView startTimeView;
    private TextView endTimeView;
    private TextView startAddressView;
    private TextView endAddressView;
    private TextView distanceView;
    private TextView timeView;
    private TextView trailDateView;
    private TextView abnormalCloseView;
    private TextView crossDayView;


    public SendTrailViewHolder(Context context) {
        super(context);
    }


    @Override
    public View createContentView() {
        View view = View.inflate(context, R.layout.chat_send_trail, null);
        // Shared send views are set up from the same inflated tree before the trail-specific
        // lookups.
        super.initSendViews(view);
        container = view.findViewById(R.id.message_send_trail);
        startTimeView = view.findViewById(R.id.txt_start_time);
        endTimeView = view.findViewById(R.id.txt_end_time);
        startAddressView = view.findViewById(R.id.txt_start_address);
        endAddressView = view.findViewById(R.id.txt_end_address);
        distanceView = view.findViewById(R.id.txt_distance);
        timeView = view.findViewById(R.id.txt_time);
        trailDateView = view.findViewById(R.id.trail_date);
        abnormalCloseView = view.findViewById(R.id.txt_abnormal_close);
        crossDayView = view.findViewById(R.id.txt_cross_day);
        return view;
    }

    @Override
    protected void bindView(int position, MessageVo msg) {
        super.bindView(position, msg);

        if (msg instanceof TrailMessageVo) {
            TrailMessageVo message = (TrailMessageVo) msg;
            container.setTag(message);
            container.setOnClickListener(this);
            container.setOnLongClickListener(longClickListener);
            // Each branch sets a background, so the bubble follows this message's isNeedBack
            // whatever was set before.
            if (msg.isNeedBack) {
                container.setBackgroundResource(R.drawable.chat_bar_needback_shape);
            } else {
                container.setBackgroundResource(R.drawable.chat_bar_shape);
            }

            if (null != message.mImTrailVo) {
                setTextOrHide(startTimeView, DateUtils.formatDateTime(message.mImTrailVo.getStartTime()));
                setTextOrHide(startAddressView, TrailLocationUtil.formatAddressOrUnknown(message.mImTrailVo.getStartAddress()));
                setTextOrHide(endTimeView, DateUtils.formatDateTime(message.mImTrailVo.getEndTime()));
                setTextOrHide(endAddressView, TrailLocationUtil.formatAddressOrUnknown(message.mImTrailVo.getEndAddress()));
                // Distance passes through AppUtils.formatFloat with 1 as its second argument and
                // is then placed in the trail_distance_des string.
                setTextOrHide(distanceView, context.getString(R.string.trail_distance_des, AppUtils.formatFloat(message.mImTrailVo.getDistance(), 1)));

                // Elapsed time is end minus start, in the unit of the trail timestamps; a start of
                // 2000 and an end of 9200 give formatDuration 7200. The subtraction is not
                // clamped, so an end earlier than the start passes a negative value.
                setTextOrHide(timeView, DateUtils.formatDuration(message.mImTrailVo.getEndTime() - message.mImTrailVo.getStartTime()));
                setTextOrHide(trailDateView, context.getString(R.string.trail_record_time, DateUtils.formatDate(message.mImTrailVo.getStartTime())));

                // Visibility is set in both branches, so the cross-day marker follows only the
                // current record's start and end.
                if (TrailLocationUtil.isDifferentDay(message.mImTrailVo.getStartTime(), message.mImTrailVo.getEndTime())) {
                    crossDayView.setVisibility(View.VISIBLE);
                } else {
                    crossDayView.setVisibility(View.GONE);
                }

                // A closeType of 0 gets the grey styling with the abnormal-close label hidden, and
                // any non-zero value shows the label and colours both the end time and the
                // cross-day marker red.
                if (message.mImTrailVo.getCloseType() == 0) {
                    abnormalCloseView.setVisibility(View.GONE);
                    endTimeView.setTextColor(context.getResources().getColor(com.belrebex.didi.R.color.c_gray4));
                    crossDayView.setTextColor(context.getResources().getColor(com.belrebex.didi.R.color.c_gray4));
                } else {
                    abnormalCloseView.setVisibility(View.VISIBLE);
                    endTimeView.setTextColor(context.getResources().getColor(com.belrebex.base.R.color.c_a_red));
                    crossDayView.setTextColor(context.getResources().getColor(com.belrebex.base.R.color.c_a_red));
                }

            }
        }
    }
}
