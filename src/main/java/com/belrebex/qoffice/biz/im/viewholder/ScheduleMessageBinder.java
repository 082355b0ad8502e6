/*
 * Fills a schedule card shared by the sent and received schedule holders, and each holder owns its
 * own binder instance. bindViews must be called once on the inflated layout, which has to contain
 * every id looked up here. bindMessage is then called for each message. The card shows a
 * colour-tinted type badge, a content line, the source name, a formatted time, an optional audio
 * player and a list of text rows. Message types 17 and 27 decide where the content line comes
 * from.
 */
package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.component.AppContext;
import com.belrebex.core.error.EmojiUtil;
import com.belrebex.core.widget.progress.RecordProgressView;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.im.model.ImScheduleVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.im.model.ScheduleMessageVo;

public class ScheduleMessageBinder {
    private View root;
    private RecordProgressView voiceBg;
    private View reocrdBackground;
    private TextView content;
    private TextView from;
    private TextView time;
    private TextView type;
    private LinearLayout messageContent;

    /**
     * Caches the card's child views, which later bindMessage calls reuse.
     */
    public void bindViews(View view) {
        root = view.findViewById(R.id.message_schedule_root);
        voiceBg = view.findViewById(R.id.voice_bg);
        reocrdBackground = view.findViewById(R.id.record_background);
        content = view.findViewById(R.id.schedule_content);
        from = view.findViewById(R.id.schedule_from);
        time = view.findViewById(R.id.schedule_time);
        type = view.findViewById(R.id.message_type);
        messageContent = view.findViewById(R.id.message_content);
    }

    protected void bindMessage(Context context, MessageVo messageVo,
                               View.OnClickListener listener, View.OnLongClickListener longClickListener) {
        // Messages that are not ScheduleMessageVo leave the card as it was.
        if (!(messageVo instanceof ScheduleMessageVo)) {
            return;
        }
        ScheduleMessageVo message = (ScheduleMessageVo) messageVo;
        root.setTag(messageVo);
        root.setOnClickListener(listener);
        // The record background only gets the message as its tag here. Its listener, if any, is
        // set elsewhere.
        reocrdBackground.setTag(messageVo);
        root.setOnLongClickListener(longClickListener);

        // isNeedBack chooses between the two bubble shapes.
        if (messageVo.isNeedBack) {
            root.setBackgroundResource(R.drawable.chat_bar_needback_shape);
        } else {
            root.setBackgroundResource(R.drawable.chat_bar_shape);
        }

        voiceBg.setDeleteViewVisible(false);

        // 旧版日程消息
        if (messageVo.type == 17) {
            type.setText(AppContext.getInstance().getString(com.belrebex.base.R.string.schedule_old));
            if (!TextUtils.isEmpty(messageVo.getContent())) {
                content.setText(EmojiUtil.parseEmoji(context, messageVo.getContent()));
                content.setVisibility(View.VISIBLE);
            } else {
                content.setVisibility(View.GONE);
            }
        }

        // A plain badge of its own, which only this card's colour tints.
        type.setBackground(type.getResources().getDrawable(R.drawable.message_type_bg).mutate());
        // With no schedule data, only the steps above apply to the card.
        ImScheduleVo scheduleVo = message.scheduleVo;
        if (scheduleVo != null) {
            // For type 27 the schedule title is the content line, and an empty title hides it.
            if (messageVo.type == 27) {
                if (!TextUtils.isEmpty(scheduleVo.getTitle())) {
                    content.setText(scheduleVo.getTitle());
                    content.setVisibility(View.VISIBLE);
                } else {
                    content.setVisibility(View.GONE);
                }
            }
            if (!TextUtils.isEmpty(scheduleVo.getColor())) {
                // The cast requires the badge background set just above to be a GradientDrawable.
                // Only a non-empty colour string tints it.
                GradientDrawable drawable = (GradientDrawable) type.getBackground();
                drawable.setColor(Color.parseColor(scheduleVo.getColor()));
            }
            if (!TextUtils.isEmpty(scheduleVo.getBizName())) {
                // A non-empty business name replaces the badge label, including the type 17 label
                // set earlier.
                type.setText(scheduleVo.getBizName());
            }
            if (!TextUtils.isEmpty(scheduleVo.getName())) {
                from.setText(scheduleVo.getName());
            } else {
                // The source name is cleared explicitly so a reused card never shows the previous
                // sender.
                from.setText("");
            }
            time.setText(com.belrebex.component.helpers.date.DateUtils.formatScheduleTime(scheduleVo.getTime()));
            String audio = message.scheduleVo.getAudioUrl();
            // The audio player shows only for a non-empty URL and is reset before being bound to
            // that URL, duration and voice.
            if (TextUtils.isEmpty(audio)) {
                voiceBg.setVisibility(View.GONE);
            } else {
                voiceBg.setVisibility(View.VISIBLE);
                voiceBg.reset();
                voiceBg.bindAudio(audio, message.scheduleVo.getDuration(), message.scheduleVo.getVoice());
            }
            if (scheduleVo.getContent() != null && scheduleVo.getContent().size() > 0) {
                messageContent.setVisibility(View.VISIBLE);
                // Old rows are removed before adding new ones, one chat_map_item per string. Three
                // strings give three rows, and an empty or null list hides the container.
                messageContent.removeAllViews();
                for (String str : scheduleVo.getContent()) {
                    View itemView = View.inflate(root.getContext(), R.layout.chat_map_item, null);
                    itemView.<TextView>findViewById(R.id.chat_textview).setText(str);
                    messageContent.addView(itemView);
                }
            } else {
                messageContent.setVisibility(View.GONE);
            }
        }
    }
}
