/*
 * Lists a mail's attachments as rows showing the name and a readable size, reusing recycled row
 * views. The given list is copied, so later changes to the caller's list do not show up, and a
 * null list gives an empty adapter. The title's tag holds the attachment's file path only when its
 * part already has a body; otherwise the tag is null.
 */
package com.belrebex.mail.activity.detail.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrebex.mail.R;
import com.belrebex.mail.store.AttachmentInfo2;

import java.util.ArrayList;
import java.util.List;

/**
 * 邮件详情的附件列表：每行是文件名和大小；内容已在本机的附件，标题的 tag 是它的路径
 */
public class AttachmentAdapter extends BaseAdapter {

    private final Context context;
    private final List<AttachmentInfo2> attachments = new ArrayList<>();

    public AttachmentAdapter(Context context, List<AttachmentInfo2> attachments) {
        this.context = context;
        if (attachments != null) {
            this.attachments.addAll(attachments);
        }
    }

    @Override
    public int getCount() {
        return attachments.size();
    }

    @Override
    public AttachmentInfo2 getItem(int position) {
        return attachments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.mail_attachment_item, parent, false);
        AttachmentInfo2 attachment = getItem(position);
        TextView title = view.findViewById(R.id.tv_title);
        title.setText(attachment.name);
        // The tag is set on every bind, null included, so a recycled row never keeps the path of
        // the attachment it showed before.
        title.setTag(attachment.part.getBody() != null ? attachment.uri.getPath() : null);
        ((TextView) view.findViewById(R.id.tv_size)).setText(Formatter.formatFileSize(context, attachment.size));
        return view;
    }
}
