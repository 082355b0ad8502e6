/*
 * Lists a chat's file messages with the sender's avatar. A message carrying a disk record shows
 * the file name, then a readable size and the sender's name. Any other message falls back to its
 * content and sender.
 */
package com.belrebex.qoffice.biz.im.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.component.widget.adapter.BaseListAdapter;
import com.belrebex.component.widget.adapter.ViewHolderUtils;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.im.model.DiskMessageVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;

import java.util.List;

/**
 * The files sent in a chat: each row names the file with its size, and who sent it.
 */
public class FileListAdapter2 extends BaseListAdapter<MessageVo> {

    public FileListAdapter2(Context context, List<MessageVo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.simple_list_item_5, parent, false);
        }
        MessageVo message = list.get(position);
        AvatarImageView avatar = (AvatarImageView) ViewHolderUtils.get(view, R.id.img_avatar);
        TextView title = (TextView) ViewHolderUtils.get(view, R.id.tv_title);
        TextView sub = (TextView) ViewHolderUtils.get(view, R.id.tv_sub_title);
        avatar.setUserAvatar(message.name, message.sendId);
        // A DiskMessageVo with no disk record takes the fallback branch instead of failing on it.
        if (message instanceof DiskMessageVo && ((DiskMessageVo) message).disk != null) {
            DiskMessageVo disk = (DiskMessageVo) message;
            title.setText(disk.disk.getFileName());
            // Formatter turns the byte count into a short, locale-aware size in units such as kB
            // or MB, joined to the sender's name by two spaces.
            sub.setText(Formatter.formatFileSize(context, disk.disk.getFileSize()) + "  " + message.name);
        } else {
            title.setText(message.content);
            sub.setText(message.name);
        }
        sub.setVisibility(View.VISIBLE);
        // The row's position is its tag, so a click handler can find the message in the list.
        view.setTag(position);
        return view;
    }
}
