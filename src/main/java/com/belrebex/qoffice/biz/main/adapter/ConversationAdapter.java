/*
 * Binds the caller's conversation list, which is read directly and never copied, to list rows that
 * are reused through convertView. Each getView call sets every text and state of the row, so a
 * recycled row carries nothing over from the conversation it showed before. setHighlightEnabled
 * rebinds all rows at once.
 */
package com.belrebex.qoffice.biz.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrebex.base.core.util.TimeUtils;
import com.belrebex.core.error.AppHelper;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.im.data.impl.ChatConversation;

import java.util.List;

/**
 * The conversation list of the message tab: name, last message, time of the last change and
 * unread count of each conversation, pinned ones marked. The list is the caller's own, so notifyDataSetChanged
 * shows its changes. With highlighting on, the aggregated work-notice row (draft "11") stands
 * out.
 */
public class ConversationAdapter extends BaseAdapter {

    private final Context context;
    /**
     * This is the caller's list itself, so changes to it appear after notifyDataSetChanged.
     * getCount treats null as empty, so no row is then asked for.
     */
    private final List<ChatConversation> conversations;
    private boolean highlightEnabled;

    public ConversationAdapter(Context context, List<ChatConversation> conversations) {
        this.context = context;
        this.conversations = conversations;
    }

    public void setHighlightEnabled(boolean highlightEnabled) {
        this.highlightEnabled = highlightEnabled;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return conversations == null ? 0 : conversations.size();
    }

    @Override
    public ChatConversation getItem(int position) {
        return conversations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a row's id changes when the rows above it shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old texts and states until the lines below overwrite them.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_conversation, parent, false);
        }
        ChatConversation conversation = getItem(position);
        ((TextView) convertView.findViewById(R.id.conversation_name)).setText(conversation.getName());
        ((TextView) convertView.findViewById(R.id.conversation_content)).setText(conversation.getLastMessage() != null
                ? AppHelper.getPushSummary(conversation.getLastMessage()) : "");
        ((TextView) convertView.findViewById(R.id.conversation_time)).setText(conversation.getLastModifyTime() > 0
                ? TimeUtils.formatMessageTime(conversation.getLastModifyTime()) : "");
        TextView unread = (TextView) convertView.findViewById(R.id.conversation_unread);
        // The badge is hidden when nothing is unread, but its text is still set, so a recycled row
        // never shows a stale count when it becomes visible again.
        unread.setVisibility(conversation.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
        unread.setText(String.valueOf(conversation.getUnreadCount()));
        // The selected state marks a conversation that is still loading.
        convertView.setSelected(conversation.isLoading());
        // Activated only while highlighting is on and the draft is exactly "11"; a null draft
        // never matches, because equals is called on the literal.
        convertView.setActivated(highlightEnabled && "11".equals(conversation.getDraft()));
        return convertView;
    }
}
