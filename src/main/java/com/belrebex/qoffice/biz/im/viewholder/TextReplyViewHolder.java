/*
 * Fills a text message that quotes an earlier message. It shows the message's own text with emoji
 * parsed and, with it, the quoted sender name, text and time taken from the reply in the text
 * details.
 */
package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belrebex.base.core.util.TimeUtils;
import com.belrebex.core.error.EmojiUtil;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.im.model.ReplyVo;
import com.belrebex.qoffice.biz.im.model.TextMessageVo;

public class TextReplyViewHolder {
    private TextView nameView;
    private TextView timeView;
    private TextView replyContentView;
    private TextView contentView;
    private TextView replyTextView;
    private View dividerView;

    public void bindViews(View rootView) {
        nameView = (TextView) rootView.findViewById(R.id.chat_reply_name);
        timeView = (TextView) rootView.findViewById(R.id.chat_reply_time);
        replyContentView = (TextView) rootView.findViewById(R.id.chat_reply_content);
        contentView = (TextView) rootView.findViewById(R.id.message_reply_content);
        replyTextView = (TextView) rootView.findViewById(R.id.chat_reply_text);
        dividerView = rootView.findViewById(R.id.chat_reply_devide);
    }

    /**
     * The message body, tags and long-click listeners are set before the early return, so a
     * message without a reply still shows its text and responds to a long-press.
     */
    public void bindData(Context context, TextMessageVo vo,BaseMessageHolder holder,boolean isClick,View.OnLongClickListener longClickListener) {
        contentView.setText(EmojiUtil.parseEmoji(context, vo.content));
        holder.showHintTip(contentView);
        replyContentView.setOnLongClickListener(longClickListener);
        replyContentView.setTag(vo);
        contentView.setOnLongClickListener(longClickListener);
        contentView.setTag(vo);
        if (vo.textVo == null || vo.textVo.getReply() == null)
            return;
        ReplyVo reply = vo.textVo.getReply();
        // Name, content and time are each written only when present; a missing field leaves that
        // view's current text.
        if (reply.getName() != null) {
            nameView.setText(reply.getName());
        }

        if (reply.getContent() != null) {
            replyContentView.setText(EmojiUtil.parseEmoji(context, reply.getContent()));
            if (isClick) {
                holder.showHintTip(replyContentView);
            } else {
                holder.showHintTip(replyContentView);
            }
        }

        // A time of 0 is treated as absent and skips formatting.
        if (reply.getTime() != 0) {
            timeView.setText(TimeUtils.formatTime(reply.getTime()));
        }
    }
}
