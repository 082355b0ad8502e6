/*
 * Shows a centred system text line. When it is a recent revoke notice for the current user's own
 * message, it appends a tappable suffix that posts the revoked text on the EventBus for editing.
 * Every other message is shown as plain content.
 */
package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.belrebex.core.eventbus.EventRevokeText;
import com.belrebex.core.widget.EmojiManager;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.im.model.TextMessageVo;
import com.belrebex.qoffice.biz.im.model.TextVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import de.greenrobot.event.EventBus;

public class SystemTextViewHolder extends BaseMessageHolder {

    private TextView systemText;


    public SystemTextViewHolder(Context context) {
        super(context);
    }

    @Override
    public View createContentView() {
        View v = View.inflate(context, R.layout.chat_system, null);
        initViews(v);
        systemText = (TextView) v.findViewById(R.id.chat_system_text);
        return v;
    }

    @Override
    protected void bindView(int position, MessageVo messageVo) {

        if (messageVo instanceof TextMessageVo) {
            TextMessageVo textMessageVo = (TextMessageVo) messageVo;
            final TextVo textVo = textMessageVo.textVo;
            // The link is offered only when all of these hold: the sender is the current user,
            // revoke data exists with a positive time and non-empty text, and server time minus
            // revoke time is below 3 * 60 * 1000 = 180000.
            if (!TextUtils.isEmpty(textMessageVo.sendId) && textMessageVo.sendId.equals(AccountManager.getInstance().getUserId())
                    && textVo != null && textVo.getRevokeTime() > 0 && !TextUtils.isEmpty(textVo.getRevokeText())
                    && AccountManager.getInstance().getServerTime() - textVo.getRevokeTime() < 3 * 60 * 1000) {
                String msgText = messageVo.content + "，点击编辑";
                // LinkMovementMethod is needed for the TextView to deliver taps to the ClickSpan.
                systemText.setMovementMethod(LinkMovementMethod.getInstance());
                SpannableString spannableString = new SpannableString(msgText);
                EmojiManager.ClickSpan clickSpan = new EmojiManager.ClickSpan(false) {
                    @Override
                    public void onClick(View widget) {
                        // The revoked text is captured from the final textVo and sent as an
                        // EventRevokeText on the default bus when the suffix is tapped.
                        EventBus.getDefault().post(new EventRevokeText(textVo.getRevokeText()));
                    }
                };
                // The span starts one character after the original content, skipping the
                // full-width comma, and covers the four suffix characters. For content "abc",
                // msgText has length 8 and the span covers [4, 8).
                spannableString.setSpan(clickSpan, messageVo.content.length() + 1, msgText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                systemText.setText(spannableString);
                // Returning here keeps the plain setText below from replacing the spanned text.
                return;
            }
        }
        systemText.setText(messageVo.content);
    }
}
