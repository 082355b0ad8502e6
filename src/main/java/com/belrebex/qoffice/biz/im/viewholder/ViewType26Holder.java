/*
 * Builds and fills one received bonus row. createContentView inflates the layout and the shared
 * receive views, and bindView shows message.content.
 */
package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.im.model.MessageVo;

/**
 * Chat row for a bonus gift someone sent (view type 26): its text, and a click opens the gift's
 * details.
 */
public class ViewType26Holder extends ReceiveViewHolder {
    private View bonusView;
    private TextView contentText;

    public ViewType26Holder(Context context) {
        super(context);
    }

    @Override
    public View createContentView() {
        View view = View.inflate(context, R.layout.chat_receive_bonus, null);
        super.initReceiveViews(view);
        bonusView = view.findViewById(R.id.message_receive_bonus);
        contentText = (TextView) view.findViewById(R.id.message_receive_content);
        return view;
    }

    @Override
    protected void bindView(int position, MessageVo message) {
        super.bindView(position, message);
        contentText.setText(message.content);
        // The tag carries the message to the click handler, which reads it from the view; clicks
        // go to this holder and long clicks to the shared listener.
        bonusView.setTag(message);
        bonusView.setOnClickListener(this);
        bonusView.setOnLongClickListener(longClickListener);
    }
}
