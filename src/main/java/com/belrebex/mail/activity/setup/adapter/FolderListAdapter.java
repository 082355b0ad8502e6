/*
 * Shows an account's folders as one-line rows, adding the unread count when it is positive, and
 * passes the tapped folder to the listener. setFolders swaps the list and redraws. A null list is
 * stored as an empty one by both the constructor and setFolders, so getCount never sees null.
 */
package com.belrebex.mail.activity.setup.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrebex.mail.Account;
import com.belrebex.mail.store.MailFolder;
import com.fsck.k9.mail.MessagingException;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号的文件夹列表：文件夹名和未读数，点一项打开该文件夹
 */
public class FolderListAdapter extends BaseAdapter {

    public interface FolderClickListener {
        void onFolderClick(MailFolder folder);
    }

    private final Context context;
    private final FolderClickListener listener;
    private final Account account;
    /**
     * The list is held by reference, not copied, and is replaced only through setFolders.
     */
    private List<MailFolder> folders;

    public FolderListAdapter(Context context, List<MailFolder> folders, FolderClickListener listener, Account account) {
        this.context = context;
        this.folders = folders == null ? new ArrayList<>() : folders;
        this.listener = listener;
        this.account = account;
    }

    public void setFolders(List<MailFolder> folders) {
        this.folders = folders == null ? new ArrayList<>() : folders;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public MailFolder getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is a TextView; otherwise the platform's one-line
        // layout is inflated.
        TextView view = convertView instanceof TextView ? (TextView) convertView
                : (TextView) View.inflate(context, android.R.layout.simple_list_item_1, null);
        final MailFolder folder = folders.get(position);
        int unread;
        // A MessagingException from the count is shown as zero unread, which means the bare name.
        try {
            unread = folder.getUnreadMessageCount();
        } catch (MessagingException e) {
            unread = 0;
        }
        // For example, "Inbox" with 3 unread shows "Inbox (3)", and with 0 unread it shows
        // "Inbox".
        view.setText(unread > 0 ? folder.getName() + " (" + unread + ")" : folder.getName());
        // The click handler is set again on each bind, so a recycled row reports the folder it
        // shows now, not the one it showed before.
        view.setOnClickListener(v -> listener.onFolderClick(folder));
        return view;
    }
}
