/*
 * Builds and fills one sent vote row. createContentView sets up the shared sent views through
 * initSendViews, so that the base bindView can show the unread count, then keeps the vote views.
 * bindView fills those views only when the message is a VoteMessageVo.
 */
package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.im.model.VoteMessageVo;

/**
 * Chat row for a vote the user sent (view type 33): the sent counterpart of ReceiveVoteViewHolder.
 */
public class ViewType33Holder extends SendBaseHolder {
    private View rootView;
    private TextView titleView;
    private TextView fromView;
    private TextView dateView;

    public ViewType33Holder(Context context) {
        super(context);
    }

    @Override
    public View createContentView() {
        View view = View.inflate(context, R.layout.chat_send_vote, null);
        super.initSendViews(view);
        rootView = view.findViewById(R.id.message_send_vote);
        titleView = (TextView) view.findViewById(R.id.vote_title);
        fromView = (TextView) view.findViewById(R.id.vote_from);
        dateView = (TextView) view.findViewById(R.id.vote_date);
        return view;
    }

    @Override
    protected void bindView(int position, MessageVo msg) {
        super.bindView(position, msg);
        // Other message types get only the base binding, so the vote views keep whatever they
        // showed before.
        if (msg instanceof VoteMessageVo) {
            VoteMessageVo message = (VoteMessageVo) msg;
            rootView.setTag(message);
            rootView.setOnClickListener(this);
            rootView.setOnLongClickListener(longClickListener);
            // Both branches set a drawable, so a reused row always gets the one that matches
            // isNeedBack.
            if (msg.isNeedBack) {
                rootView.setBackgroundResource(R.drawable.chat_bar_needback_shape);
            } else {
                rootView.setBackgroundResource(R.drawable.chat_bar_shape);
            }
            setTextOrHide(titleView, message.content);
            // Without imVoteVo, the sender and deadline lines are hidden; with it, setTextOrHide
            // shows or hides each line by its value.
            if (null != message.imVoteVo) {
                setTextOrHide(fromView, message.imVoteVo.getSendName());
                // The deadline text comes from a format string resource, with the vote time as its
                // argument.
                setTextOrHide(dateView, context.getString(com.belrebex.base.R.string.vote_deadline, message.imVoteVo.getTime()));
            } else {
                fromView.setVisibility(View.GONE);
                dateView.setVisibility(View.GONE);
            }
        }
    }
}
