/*
 * Renders a sent multi-part message. SendBaseHolder sets up and binds the common sent-message
 * views, and a MultiMessageViewHolder created in the constructor binds the content inside
 * chat_multi_layout. createContentView must give that binder its views before bindView is called.
 */
package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;
import android.view.View;

import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.im.model.MultiMessageVo;

public class SendMultiHolder extends SendBaseHolder {

    private View multiLayout;
    private MultiMessageViewHolder multiBinder;

    public SendMultiHolder(Context context) {
        super(context);
        multiBinder = new MultiMessageViewHolder();
    }

    @Override
    public View createContentView() {
        View view = View.inflate(context, R.layout.chat_send_multi, null);
        super.initSendViews(view);
        multiLayout = view.findViewById(R.id.chat_multi_layout);
        multiBinder.bindViews(view);
        return view;
    }

    @Override
    protected void bindView(int position, MessageVo message) {
        super.bindView(position, message);
        if (message instanceof MultiMessageVo) {
            MultiMessageVo multiMessageVo = (MultiMessageVo) message;
            // Here the tag and listeners are attached only for a MultiMessageVo, unlike the
            // received holder, which sets them for every message.
            multiLayout.setTag(multiMessageVo);
            multiLayout.setOnClickListener(this);
            multiLayout.setOnLongClickListener(longClickListener);
            multiBinder.bindData(multiMessageVo);
        }
    }
}
