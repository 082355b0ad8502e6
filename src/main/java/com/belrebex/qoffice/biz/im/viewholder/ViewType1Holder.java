/*
 * Builds and fills one received text row. createContentView inflates the layout and the shared
 * receive views. bindView sets the text, attaches the long-click, click and optional touch
 * handlers to the text view, and colours both the text and the bubble by isNeedBack.
 */
package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belrebex.core.error.EmojiUtil;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.im.model.MessageVo;

/**
 * Chat row for a text message someone else sent (view type 1): the received counterpart of
 * SendTextHolder.
 */
public class ViewType1Holder extends ReceiveViewHolder {

    public TextView contentText;
    public View receiveLayout;

    public ViewType1Holder(Context context) {
        super(context);
    }

    @Override
    public View createContentView() {
        View view = View.inflate(context, R.layout.chat_receive_message, null);
        super.initReceiveViews(view);
        receiveLayout = view.findViewById(R.id.message_receive_layout);
        contentText = (TextView) view.findViewById(R.id.message_receive_content);
        return view;
    }

    @Override
    protected void bindView(int position, MessageVo message) {
        super.bindView(position, message);
        // 999：加密消息
        if (message.type == 999) {
            // This branch shows a fixed string instead of the content and skips both emoji
            // formatting and showHintTip.
            contentText.setText(context.getString(com.belrebex.base.R.string.message_enc));
        } else {
            contentText.setText(EmojiUtil.formatEmoji(context, message.content));
            showHintTip(contentText);
        }

        contentText.setTag(message);
        contentText.setOnLongClickListener(longClickListener);
        contentText.setOnClickListener(contentDoubleClickListener);
        // Without an operateCallback, the touch listener is left as it was.
        if (operateCallback != null) {
            contentText.setOnTouchListener(operateCallback);
        }

        // isNeedBack picks both the text colour here and the bubble background below, so the two
        // always change together.
        if (message.isNeedBack) {
            contentText.setTextColor(context.getResources().getColor(com.belrebex.didi.R.color.c_brand));
        } else {
            contentText.setTextColor(context.getResources().getColor(com.belrebex.didi.R.color.c_dark));
        }
        setBubbleBackground(receiveLayout, message.isNeedBack);
    }
}
