/*
 * Shows an outgoing schedule message by combining SendBaseHolder's sending chrome with a
 * ScheduleMessageBinder that caches and fills the card views. initSendViews runs before the binder
 * looks up its views in the same layout, and each bind runs the base part before the card.
 */
package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;
import android.view.View;

import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.im.model.MessageVo;

public class SendScheduleViewHolder extends SendBaseHolder {

    ScheduleMessageBinder scheduleBinder = new ScheduleMessageBinder();

    public SendScheduleViewHolder(Context context) {
        super(context);
    }

    @Override
    public View createContentView() {
        View view = View.inflate(context, R.layout.chat_send_schedule, null);
        super.initSendViews(view);
        scheduleBinder.bindViews(view);
        return view;
    }

    @Override
    protected void bindView(int position, MessageVo messageVo) {
        super.bindView(position, messageVo);
        // This holder is the click listener, and the binder does nothing for messages that are not
        // ScheduleMessageVo.
        scheduleBinder.bindMessage(context, messageVo, this, longClickListener);
    }
}
