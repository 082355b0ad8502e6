/*
 * Renders a sent text message in a bubble. The content is shown with emoji formatting, or as a
 * fixed string for type 999. The bubble's text colour and background switch with isNeedBack. The
 * text view carries the message tag and gets the long-click listener, the base holder's
 * contentDoubleClickListener for clicks, and operateCallback as its touch listener when one is
 * set.
 */
package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belrebex.core.error.EmojiUtil;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.im.model.MessageVo;

public class SendTextHolder extends SendBaseHolder {

    public TextView contentText;
    public View sendLayout;

    public SendTextHolder(Context context) {
        super(context);
    }

    @Override
    public View createContentView() {
        View view = View.inflate(context, R.layout.chat_send_message, null);
        super.initSendViews(view);
        sendLayout = view.findViewById(R.id.message_send_layout);
        contentText = (TextView) view.findViewById(R.id.message_send_content);
        return view;
    }

    @Override
    protected void bindView(int position, MessageVo message) {
        super.bindView(position, message);
        // 999：加密消息
        if (message.type == 999) {
            contentText.setText(context.getString(com.belrebex.base.R.string.message_enc));
            //加密不显示分享链接提示
        } else {
            contentText.setText(EmojiUtil.formatEmoji(context, message.content));

            // showHintTip runs only for messages that are not type 999, after their formatted text
            // is set.
            showHintTip(contentText);
        }

        contentText.setTag(message);
        contentText.setOnLongClickListener(longClickListener);
        contentText.setOnClickListener(contentDoubleClickListener);
        // When operateCallback is null, no touch listener is installed by this bind.
        if (operateCallback != null) {
            contentText.setOnTouchListener(operateCallback);
        }

        // Each branch sets both the text colour and the background, so a view bound again never
        // keeps the look of the other state.
        if (message.isNeedBack) {
            contentText.setTextColor(context.getResources().getColor(com.belrebex.didi.R.color.c_brand));
            sendLayout.setBackgroundResource(R.drawable.xx_qp_me_red_feedback);
        } else {
            contentText.setTextColor(context.getResources().getColor(com.belrebex.didi.R.color.c_dark));
            sendLayout.setBackgroundResource(R.drawable.xx_qp_me_red);
        }
    }
}
