/*
 * Renders a received text reply. The base holder binds the common received views, and a
 * TextReplyViewHolder created in the constructor binds the reply content. On every bind the reply
 * layout is tagged, wired for click and long-click, and given the received-side bubble background.
 */
package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;
import android.view.View;

import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.im.model.TextMessageVo;

public class ReceivedReplyHolder extends ReceiveViewHolder {

    private TextReplyViewHolder replyBinder;
    private View replyLayout;

    public ReceivedReplyHolder(Context context) {
        super(context);
        replyBinder = new TextReplyViewHolder();
    }

    @Override
    public View createContentView() {
        View view = View.inflate(context, R.layout.chat_received_reply, null);
        super.initReceiveViews(view);
        replyLayout = view.findViewById(R.id.chat_reply_layout);
        replyBinder.bindViews(view);
        return view;
    }

    @Override
    protected void bindView(int position, MessageVo message) {
        super.bindView(position, message);
        replyLayout.setTag(message);
        replyLayout.setOnClickListener(this);
        replyLayout.setOnLongClickListener(longClickListener);
        // The background is set on each bind, whatever the message type.
        replyLayout.setBackgroundResource(R.drawable.xx_qp_other_white);
        if (message instanceof TextMessageVo) {
            TextMessageVo textMessageVo = (TextMessageVo) message;
            // false marks the received side for the binder; SendReplyHolder passes true. The
            // long-click listener is passed on for the binder's own views.
            replyBinder.bindData(context, textMessageVo, this, false, longClickListener);
        }
    }
}
