package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.im.model.MessageVo;

/**
 * Chat row for a message an open account sent (view type 54): its text, and a click runs the
 * message's action.
 */
public class OpenReceiveHolder extends ReceiveViewHolder {
    private View rootView;
    private TextView contentText;

    public OpenReceiveHolder(Context context) {
        super(context);
    }

    @Override
    public View createContentView() {
        View view = View.inflate(context, R.layout.chat_receive_open, null);
        super.initReceiveViews(view);
        rootView = view.findViewById(R.id.open_root);
        contentText = (TextView) view.findViewById(R.id.message_receive_content);
        return view;
    }

    @Override
    protected void bindView(int position, MessageVo message) {
        super.bindView(position, message);
        contentText.setText(message.content);
        rootView.setTag(message);
        rootView.setOnClickListener(this);
        rootView.setOnLongClickListener(longClickListener);
    }
}
