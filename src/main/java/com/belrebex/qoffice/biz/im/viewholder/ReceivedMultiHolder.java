/*
 * Renders a received multi-part message. The base ReceiveViewHolder sets up and binds the common
 * received-message views, and a MultiMessageViewHolder created once in the constructor binds the
 * content inside chat_multi_layout. createContentView must give that binder its views before
 * bindView hands it a message.
 */
package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;
import android.view.View;

import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.im.model.MultiMessageVo;

public class ReceivedMultiHolder extends ReceiveViewHolder {

    private View multiLayout;
    private MultiMessageViewHolder multiBinder;

    public ReceivedMultiHolder(Context context) {
        super(context);
        multiBinder = new MultiMessageViewHolder();
    }

    @Override
    public View createContentView() {
        View view = View.inflate(context, R.layout.chat_received_multi, null);
        super.initReceiveViews(view);
        multiLayout = view.findViewById(R.id.chat_multi_layout);
        multiBinder.bindViews(view);
        return view;
    }

    @Override
    protected void bindView(int position, MessageVo message) {
        super.bindView(position, message);
        // The tag and listeners are set for every message type; only the content binding depends
        // on the message being a MultiMessageVo.
        multiLayout.setTag(message);
        multiLayout.setOnClickListener(this);
        multiLayout.setOnLongClickListener(longClickListener);
        if (message instanceof MultiMessageVo) {
            MultiMessageVo multiMessageVo = (MultiMessageVo) message;
            multiBinder.bindData(multiMessageVo);
        }
    }
}
