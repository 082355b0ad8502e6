/*
 * Shows a received trail record as a chat bubble with start and end times and addresses, distance,
 * elapsed time and record date, plus markers for a trail spanning two days or closed abnormally.
 * createContentView inflates the layout, lets the receive base class set up its shared views and
 * caches the trail fields. bindView runs the base binding first and then fills those fields.
 * Nothing trail-specific is drawn unless the message is a TrailMessageVo carrying a non-null
 * mImTrailVo.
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
 * @description 接收行迹ViewHolder
 * <p>
 */
public class ReceiveTrailViewHolder extends ReceiveViewHolder {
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

    public ReceiveTrailViewHolder(Context context) {
        super(context);
    }


    @Override
    public View createContentView() {
        View view = View.inflate(context, R.layout.chat_receive_trail, null);
        super.initReceiveViews(view);
        container = view.findViewById(R.id.message_receive_trail);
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
    protected void bindView(final int position, final MessageVo msg) {
        super.bindView(position, msg);

        if (msg instanceof TrailMessageVo) {
            TrailMessageVo message = (TrailMessageVo) msg;
            // The message is stored as the container's tag, and taps and long-presses on the
            // container go to the holder itself and the shared longClickListener.
            container.setTag(message);
            container.setOnClickListener(this);
            container.setOnLongClickListener(longClickListener);

            // isNeedBack picks the alternate bubble background, and since each branch sets one,
            // the background depends only on the current message.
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
                // Distance goes through AppUtils.formatFloat with 1 as its second argument before
                // being placed into the trail_distance_des string.
                setTextOrHide(distanceView, context.getString(R.string.trail_distance_des, AppUtils.formatFloat(message.mImTrailVo.getDistance(), 1)));
                // Elapsed time is end minus start, in whatever unit the trail timestamps use; a
                // start of 1000 and an end of 4600 hand formatDuration the value 3600.
                setTextOrHide(timeView, DateUtils.formatDuration(message.mImTrailVo.getEndTime() - message.mImTrailVo.getStartTime()));
                setTextOrHide(trailDateView, context.getString(R.string.trail_record_time, DateUtils.formatDate(message.mImTrailVo.getStartTime())));

                // The cross-day marker appears only when TrailLocationUtil reports the start and
                // end on different days.
                if (TrailLocationUtil.isDifferentDay(message.mImTrailVo.getStartTime(), message.mImTrailVo.getEndTime())) {
                    crossDayView.setVisibility(View.VISIBLE);
                } else {
                    crossDayView.setVisibility(View.GONE);
                }

                // A closeType of 0 hides the abnormal-close label and greys the end time and
                // cross-day marker; any other value shows the label and turns both red. Each
                // branch sets the visibility and both colours, so the result depends only on this
                // record's closeType.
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
