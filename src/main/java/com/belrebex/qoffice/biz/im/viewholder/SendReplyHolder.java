/*
 * Renders a sent text reply. SendBaseHolder binds the common sent views, and a TextReplyViewHolder
 * created in the constructor binds the reply content. For a TextMessageVo only, the reply layout
 * is tagged, wired for click and long-click, and given the sent-side bubble background before the
 * binder runs.
 */
package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;
import android.view.View;

import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.im.model.TextMessageVo;

public class SendReplyHolder extends SendBaseHolder {

    private TextReplyViewHolder replyBinder;
    private View replyLayout;

    public SendReplyHolder(Context context) {
        super(context);
        replyBinder = new TextReplyViewHolder();
    }

    @Override
    public View createContentView() {
        View view = View.inflate(context, R.layout.chat_send_reply, null);
        super.initSendViews(view);
        replyLayout = view.findViewById(R.id.chat_reply_layout);
        replyBinder.bindViews(view);
        return view;
    }

    @Override
    protected void bindView(int position, MessageVo message) {
        super.bindView(position, message);
        if (message instanceof TextMessageVo) {
            TextMessageVo textMessageVo = (TextMessageVo) message;
            replyLayout.setTag(textMessageVo);
            replyLayout.setOnClickListener(this);
            replyLayout.setOnLongClickListener(longClickListener);
            // The sent-side background is set only for a TextMessageVo.
            replyLayout.setBackgroundResource(R.drawable.xx_qp_me_red);
            // true marks the sent side for the binder; ReceivedReplyHolder passes false.
            replyBinder.bindData(context, textMessageVo, this, true, longClickListener);
        }
    }
}
