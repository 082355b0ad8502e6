/*
 * Shows a received vote message as a bubble, with the title taken from the message content and,
 * from imVoteVo, the sender name and a deadline line built from the vote_deadline string. The
 * bubble carries the message as its tag and gets the holder's click and long-click handling, and
 * isNeedBack selects the alternate background.
 */
package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.im.model.VoteMessageVo;

/**
 * @description 接收投票ViewHolder
 * <p>
 */
public class ReceiveVoteViewHolder extends ReceiveViewHolder {
    private View rootView;
    private TextView titleView;
    private TextView fromView;
    private TextView dateView;

    public ReceiveVoteViewHolder(Context context) {
        super(context);
    }

    @Override
    public View createContentView() {
        View view = View.inflate(context, R.layout.chat_receive_vote, null);
        super.initReceiveViews(view);
        rootView = view.findViewById(R.id.message_receive_vote);
        titleView = (TextView) view.findViewById(R.id.vote_title);
        fromView = (TextView) view.findViewById(R.id.vote_from);
        dateView = (TextView) view.findViewById(R.id.vote_date);
        return view;
    }

    @Override
    protected void bindView(int position, MessageVo msg) {
        super.bindView(position, msg);

        if (msg instanceof VoteMessageVo) {
            VoteMessageVo message = (VoteMessageVo) msg;
            rootView.setTag(message);
            rootView.setOnClickListener(this);
            rootView.setOnLongClickListener(longClickListener);

            if (msg.isNeedBack) {
                rootView.setBackgroundResource(R.drawable.chat_bar_needback_shape);
            } else {
                rootView.setBackgroundResource(R.drawable.chat_bar_shape);
            }
            setTextOrHide(titleView, message.content);
            // Without imVoteVo, both views still pass through setTextOrHide with empty text, so
            // they are updated in either branch.
            if(null != message.imVoteVo) {
                setTextOrHide(fromView, message.imVoteVo.getSendName());
                // getTime() is substituted into the vote_deadline format string as is, with no
                // date formatting here.
                String deadline = context.getString(com.belrebex.base.R.string.vote_deadline, message.imVoteVo.getTime());
                setTextOrHide(dateView, deadline);
            } else {
                setTextOrHide(fromView, "");
                setTextOrHide(dateView, "");
            }
        }
    }
}
