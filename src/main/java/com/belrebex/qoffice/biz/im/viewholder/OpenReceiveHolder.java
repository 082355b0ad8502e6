/*
 * Builds and fills one chat row for an open-account message. createContentView inflates the
 * layout, sets up the shared receive views through initReceiveViews, and keeps the title, text and
 * root views. bindView then fills these views for each message and hands clicks on the root to the
 * holder itself.
 */
package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.im.model.AppMsgVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.im.model.OpenMessageVo;

/**
 * Chat row for a message an open account sent (view type 54): its title and text, and a click
 * runs the message's action.
 */
public class OpenReceiveHolder extends ReceiveViewHolder {
    private View rootView;
    private TextView titleText;
    private TextView contentText;

    public OpenReceiveHolder(Context context) {
        super(context);
    }

    @Override
    public View createContentView() {
        View view = View.inflate(context, R.layout.chat_receive_open, null);
        super.initReceiveViews(view);
        rootView = view.findViewById(R.id.open_root);
        titleText = (TextView) view.findViewById(R.id.chat_open_title);
        contentText = (TextView) view.findViewById(R.id.message_receive_content);
        return view;
    }

    @Override
    protected void bindView(int position, MessageVo message) {
        super.bindView(position, message);
        // A message that is not an OpenMessageVo, or one that has no openVo, gets no title and
        // falls back to its own content.
        AppMsgVo openVo = message instanceof OpenMessageVo ? ((OpenMessageVo) message).openVo : null;
        setTextOrHide(titleText, openVo != null ? openVo.getTitle() : null);
        // The open account's content wins when it is non-empty; an openVo with empty content shows
        // message.content instead.
        contentText.setText(openVo != null && !TextUtils.isEmpty(openVo.getContent()) ? openVo.getContent() : message.content);
        // The tag lets the shared click handlers find the message this reused row currently shows.
        rootView.setTag(message);
        rootView.setOnClickListener(this);
        rootView.setOnLongClickListener(longClickListener);
    }
}
