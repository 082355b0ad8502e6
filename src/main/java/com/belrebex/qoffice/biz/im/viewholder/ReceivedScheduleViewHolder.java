/*
 * Shows an incoming schedule message by combining the sender avatar and name from
 * ReceiveViewHolder with a ScheduleMessageBinder that owns the card views. initReceiveViews runs
 * before the binder caches its views from the same layout. Each bind fills the sender part first
 * and then the card.
 */
package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;
import android.view.View;

import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.im.model.MessageVo;

/**
 * 日程消息holder
 *
 */

public class ReceivedScheduleViewHolder extends ReceiveViewHolder {

    ScheduleMessageBinder scheduleBinder = new ScheduleMessageBinder();

    public ReceivedScheduleViewHolder(Context context) {
        super(context);
    }

    @Override
    public View createContentView() {
        View view = View.inflate(context, R.layout.chat_received_schedule, null);
        super.initReceiveViews(view);
        scheduleBinder.bindViews(view);
        return view;
    }

    @Override
    protected void bindView(int position, MessageVo messageVo) {
        super.bindView(position, messageVo);
        // The holder is passed as the click listener. The binder ignores messages that are not
        // ScheduleMessageVo, so those rows keep only the sender part.
        scheduleBinder.bindMessage(context, messageVo, this, longClickListener);
    }

}
