/*
 * Renders one bubble layout for three system-style messages: mail, work logs and newer system
 * notices. The constructor looks up the views and records the badge height, content text colours
 * and content max lines from the inflated layout. Each bindData call first restores those recorded
 * values and re-shows the bottom, divider and detail views. A branch per message type then changes
 * them again. A recycled holder may have been bound to another type before, so that reset must
 * stay ahead of the type branches.
 */
package com.belrebex.qoffice.biz.im.viewholder;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.im.model.LogMessageVo;
import com.belrebex.qoffice.biz.im.model.MailMessageVo;
import com.belrebex.qoffice.biz.im.model.MailVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.im.model.NewSystemMessageVo;
import com.belrebex.qoffice.biz.im.model.NewSystemVo;

public class MailLogSystemViewHolder {
    private View rootView;
    private TextView typeView;
    private TextView titleView;
    private TextView fromView;
    private LinearLayout contentLayout;
    private TextView dateView;
    private TextView contentView;

    private View dividerView;
    private View detailView;
    private View bottomView;

    private int typeHeight;
    private ColorStateList contentColors;
    private int contentMaxLines;

    public MailLogSystemViewHolder(View itemView) {
        rootView = itemView.findViewById(R.id.message_mail_root);
        typeView = (TextView) itemView.findViewById(R.id.message_type);
        titleView = (TextView) itemView.findViewById(R.id.email_title);
        fromView = (TextView) itemView.findViewById(R.id.email_from);
        contentLayout = (LinearLayout) itemView.findViewById(R.id.message_content);
        dateView = (TextView) itemView.findViewById(R.id.email_date);
        contentView = (TextView) itemView.findViewById(R.id.email_content);

        dividerView = itemView.findViewById(com.belrebex.didi.R.id.divide);
        detailView = itemView.findViewById(R.id.look_detail);
        bottomView = itemView.findViewById(com.belrebex.base.R.id.bottom);

        // These values are recorded once here because the system-notice branch overwrites height,
        // colour and line limit. Without these copies, a later mail or log bind could not get the
        // layout's own values back.
        typeHeight = typeView.getLayoutParams().height;
        contentColors = contentView.getTextColors();
        contentMaxLines = contentView.getMaxLines();
    }

    protected void bindData(MessageVo messageVo, BaseMessageHolder holder) {
        rootView.setTag(messageVo);
        rootView.setOnClickListener(holder);
        rootView.setOnLongClickListener(holder.longClickListener);
        if (messageVo.isNeedBack) {
            rootView.setBackgroundResource(R.drawable.chat_bar_needback_shape);
        } else {
            rootView.setBackgroundResource(R.drawable.chat_bar_shape);
        }
        // A plain badge of its own, which only this message's colour tints.
        typeView.setBackground(rootView.getResources().getDrawable(R.drawable.message_type_bg).mutate());
        bottomView.setVisibility(View.VISIBLE);
        dividerView.setVisibility(View.VISIBLE);
        detailView.setVisibility(View.VISIBLE);
        // Undoes the 15dp badge height and the gray, unlimited-line content style that a previous
        // system-notice bind may have left.
        ViewGroup.LayoutParams typeLp = typeView.getLayoutParams();
        typeLp.height = typeHeight;
        typeView.setLayoutParams(typeLp);
        contentView.setTextColor(contentColors);
        contentView.setMaxLines(contentMaxLines);

        // Mail: the title shows the message content, and the body, sender and formatted send time
        // come from the attached MailVo. An empty sender is written as an empty string, so a
        // recycled sender name does not linger.
        if (messageVo instanceof MailMessageVo) {
            MailMessageVo mailMessageVo = (MailMessageVo) messageVo;
            typeView.setText(rootView.getResources().getString(com.belrebex.base.R.string.mail));
            // Log and notice lines are added as child views, so they are removed here before the
            // layout is hidden.
            contentLayout.removeAllViews();
            contentLayout.setVisibility(View.GONE);
            titleView.setVisibility(View.VISIBLE);
            fromView.setVisibility(View.VISIBLE);
            dateView.setVisibility(View.VISIBLE);
            titleView.setText(mailMessageVo.getContent());
            MailVo mailVo = mailMessageVo.mMailVo;
            if (mailVo != null) {
                if (!TextUtils.isEmpty(mailVo.getContent())) {
                    contentView.setVisibility(View.VISIBLE);
                    contentView.setText(mailVo.getContent());
                } else {
                    contentView.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(mailVo.getSender())) {
                    fromView.setText(mailVo.getSender());
                } else {
                    fromView.setText("");
                }
                dateView.setText(DateUtils.formatDateTime(mailVo.getSendTime()));
            }
        }

        // Work log: the body text view is hidden, and each string in the log's content list
        // becomes its own inflated line inside contentLayout.
        if (messageVo instanceof LogMessageVo) {
            contentView.setVisibility(View.GONE);

            LogMessageVo logMessageVo = (LogMessageVo) messageVo;
            contentLayout.removeAllViews();
            if (logMessageVo.logVo != null) {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // so a non-empty but malformed colour stops the bind with that exception.
                if (!TextUtils.isEmpty(logMessageVo.logVo.getColor())) {
                    // The cast holds only while message_type_bg is a shape drawable. The tint
                    // stays on this badge because the badge background was given its own mutated
                    // copy when it was set above.
                    GradientDrawable gradientDrawable = (GradientDrawable) typeView.getBackground().mutate();
                    gradientDrawable.setColor(Color.parseColor(logMessageVo.logVo.getColor()));
                }
                BaseMessageHolder.setTextOrHide(titleView, logMessageVo.logVo.getTitle());
                BaseMessageHolder.setTextOrHide(fromView, logMessageVo.logVo.getName());

                // A null or empty list hides contentLayout. Otherwise each string becomes one
                // inflated chat_map_item row in list order, so two entries give two rows.
                if(logMessageVo.logVo.getContent()!= null && logMessageVo.logVo.getContent().size()>0){
                    contentLayout.setVisibility(View.VISIBLE);
                    for (String content : logMessageVo.logVo.getContent()) {
                        View view = View.inflate(holder.context, R.layout.chat_map_item, null);
                        TextView textView = (TextView) view.findViewById(R.id.chat_textview);
                        textView.setText(content);
                        contentLayout.addView(view);
                    }
                }else {
                    contentLayout.setVisibility(View.GONE);
                }

                String date = DateUtils.formatDateTime(logMessageVo.logVo.getTime());
                BaseMessageHolder.setTextOrHide(dateView, date);
                // The badge text comes from the log's business name rather than from a fixed
                // string, as the mail label does.
                typeView.setText(logMessageVo.logVo.getBizName());
            }
        }

        // System notice: the bottom area is hidden in this branch, and whether the bubble is
        // clickable depends on the notice carrying an action.
        if(messageVo instanceof NewSystemMessageVo){
            bottomView.setVisibility(View.GONE);
            NewSystemVo newSystemVo = ((NewSystemMessageVo)messageVo).systemVo;
            contentLayout.removeAllViews();
            if(newSystemVo != null){
                if (!TextUtils.isEmpty(newSystemVo.getColor())) {
                    GradientDrawable gradientDrawable = (GradientDrawable) typeView.getBackground().mutate();
                    gradientDrawable.setColor(Color.parseColor(newSystemVo.getColor()));
                }
                // With no action, the click listener is removed and the divider and detail hint
                // disappear, so a tap does nothing. A non-empty action restores both.
                if (TextUtils.isEmpty(newSystemVo.getAction())) {
                    rootView.setOnClickListener(null);
                    dividerView.setVisibility(View.GONE);
                    detailView.setVisibility(View.GONE);
                } else {
                    rootView.setOnClickListener(holder);
                    dividerView.setVisibility(View.VISIBLE);
                    detailView.setVisibility(View.VISIBLE);
                }

                ViewGroup.LayoutParams lp = typeView.getLayoutParams();
                // The badge is fixed at 15dp, converted to pixels for this screen. The reset at
                // the top puts the recorded height back on the next bind.
                lp.height = AppUtils.dipToPx(typeView.getContext(),15.0F);
                typeView.setLayoutParams(lp);

                BaseMessageHolder.setTextOrHide(titleView, newSystemVo.getTitle());
                BaseMessageHolder.setTextOrHide(contentView, newSystemVo.getContent());
                contentView.setTextColor(rootView.getResources().getColor(com.belrebex.didi.R.color.c_gray4));
                // Notices show their whole content in gray. Both settings are restored from the
                // recorded values at the start of the next bind.
                contentView.setMaxLines(Integer.MAX_VALUE);

                if(newSystemVo.getDesc() != null && newSystemVo.getDesc().size()>0){
                    contentLayout.setVisibility(View.VISIBLE);
                    for (String content : newSystemVo.getDesc()) {
                        View view = View.inflate(holder.context, R.layout.chat_map_item, null);
                        TextView textView = (TextView) view.findViewById(R.id.chat_textview);
                        textView.setText(content);
                        contentLayout.addView(view);
                    }
                }else {
                    contentLayout.setVisibility(View.GONE);
                }

            }
        }

    }
}
