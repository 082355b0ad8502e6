/*
 * Builds the preview of a bundle of messages: the title, then up to four lines, each a sender name
 * and a conversation summary.
 */
package com.belrebex.qoffice.biz.im.viewholder;

import android.view.View;
import android.widget.TextView;

import com.belrebex.core.error.AppHelper;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.im.model.MultiMessageVo;

public class MultiMessageViewHolder {
    private TextView titleView;
    private TextView contentView;

    public void bindViews(View rootView) {
        titleView = (TextView) rootView.findViewById(R.id.chat_multi_title);
        contentView = (TextView) rootView.findViewById(R.id.chat_multi_content);
    }

    public void bindData(MultiMessageVo vo) {
        titleView.setText(vo.content);
        if (vo.list != null && vo.list.size() > 0) {
            StringBuilder sb = new StringBuilder();
            int count = 0;
            // The loop stops after the fourth entry, so a bundle of ten messages previews only its
            // first four.
            for (MessageVo vo1 : vo.list) {
                sb.append(vo1.name);
                sb.append(": ");
                sb.append(AppHelper.getConversationSummary(vo1.type, vo1.content));
                sb.append("\r\n");
                count++;
                if (count >= 4){
                    break;
                }
            }
            // Cuts the line break the loop left after the last entry. With two entries, the final
            // \r\n is removed, so the text ends on the second summary with no blank line.
            int pos = sb.lastIndexOf("\r\n");
            String content;
             if (pos > 0){
                 content = sb.substring(0,pos);
             } else {
                 content = sb.toString();
             }
            contentView.setText(content);
        } else {
            // An empty or null list clears the text, so a recycled view shows no old preview.
            contentView.setText("");
        }
    }
}
