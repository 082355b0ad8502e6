package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.im.model.MessageVo;

/**
 * Base of the rows for messages the user sent: the common views, and in a group chat the count of
 * members who have not read the message yet, which opens the unread list when clicked.
 */
public abstract class SendBaseHolder extends BaseMessageHolder {
    protected TextView unreadView;

    public SendBaseHolder(Context context) {
        super(context);
    }

    /**
     * 发送消息布局初始化
     */
    protected void initSendViews(View v) {
        initViews(v);
        unreadView = (TextView) v.findViewById(R.id.unread_count);
    }

    @Override
    protected void bindView(int position, MessageVo messageVo) {
        if (unreadView == null) {
            return;
        }
        if (sessionType == 2 && messageVo.unreadCount > 0) {
            unreadView.setText(String.valueOf(messageVo.unreadCount));
            unreadView.setTag(messageVo);
            unreadView.setOnClickListener(this);
            unreadView.setVisibility(View.VISIBLE);
        } else {
            unreadView.setVisibility(View.GONE);
        }
    }
}
