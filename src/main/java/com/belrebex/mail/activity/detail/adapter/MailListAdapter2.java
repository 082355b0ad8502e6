/*
 * Lists mails as two-line rows of subject and comma-separated To addresses, and passes a long tap
 * on a row to onItemLongClick. setMessages replaces the contents and then calls onLoadFinished.
 * removeMessage also calls remove on the folder each matching message belongs to, not only on the
 * list.
 */
package com.belrebex.mail.activity.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrebex.mail.store.LocalMessage;
import com.fsck.k9.mail.Address;
import com.fsck.k9.mail.Message;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 待发送邮件列表：每行是主题和收件人，长按交给监听者
 */
public class MailListAdapter2 extends BaseAdapter {

    public interface MailListAdapterListener {
        void onLoadFinished();

        void onItemLongClick(LocalMessage message);
    }

    private final Context context;
    private final List<LocalMessage> messages = new ArrayList<>();
    private final MailListAdapterListener listener;

    public MailListAdapter2(Context context, List<LocalMessage> messages, MailListAdapterListener listener) {
        this.context = context;
        this.listener = listener;
        if (messages != null) {
            this.messages.addAll(messages);
        }
    }

    public void setMessages(List<LocalMessage> messages) {
        this.messages.clear();
        if (messages != null) {
            this.messages.addAll(messages);
        }
        notifyDataSetChanged();
        // Called after the adapter is notified, so the listener sees the new count.
        listener.onLoadFinished();
    }

    /**
     * The numeric id is matched as its decimal string: 42 becomes "42".
     */
    public void removeMessage(long msgId) {
        removeMessage(String.valueOf(msgId));
    }

    /** 从列表和本机它所在的文件夹（发件箱）里去掉这封邮件 */
    public void removeMessage(String uid) {
        Iterator<LocalMessage> iterator = messages.iterator();
        while (iterator.hasNext()) {
            LocalMessage message = iterator.next();
            // Every entry with this uid is removed, each after its folder's remove call with that
            // uid.
            if (message.getUid().equals(uid)) {
                message.getFolder().remove(uid);
                iterator.remove();
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public LocalMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        final LocalMessage message = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(message.getSubject());
        StringBuilder to = new StringBuilder();
        Address[] recipients = message.getRecipients(Message.RecipientType.TO);
        for (int i = 0; recipients != null && i < recipients.length; i++) {
            to.append(i == 0 ? "" : ", ").append(recipients[i].getAddress());
        }
        ((TextView) view.findViewById(android.R.id.text2)).setText(to);
        view.setOnLongClickListener(v -> {
            listener.onItemLongClick(message);
            return true;
        });
        return view;
    }
}
