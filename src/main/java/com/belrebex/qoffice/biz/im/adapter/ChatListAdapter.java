/*
 * Lists conversations as avatar and name rows. In multi-select mode each row ticks its check box
 * when the conversation's cid appears in the caller's list of picked sources. The adapter reads
 * that list but never changes it, so the picker that owns it updates it and then redraws.
 * setMultiSelect switches the mode and redraws at once.
 */
package com.belrebex.qoffice.biz.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.component.widget.adapter.BaseListAdapter;
import com.belrebex.component.widget.adapter.ViewHolderUtils;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.im.data.MessageDataSource;
import com.belrebex.qoffice.biz.im.data.impl.ChatConversation;

import java.util.List;

/**
 * The recent chats a message can be sent to; in multi-select each row shows whether it is picked.
 */
public class ChatListAdapter extends BaseListAdapter<ChatConversation> {
    /**
     * Shared with the caller and read on every getView, so an added source shows once the list is
     * redrawn.
     */
    private final List<MessageDataSource> selected;
    private boolean multiSelect;

    public ChatListAdapter(Context context, List<ChatConversation> list, List<MessageDataSource> selected) {
        super(context, list);
        this.selected = selected;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.phone_list_item, parent, false);
        }
        ChatConversation conversation = list.get(position);
        AvatarImageView avatar = (AvatarImageView) ViewHolderUtils.get(view, R.id.img_avatar);
        TextView title = (TextView) ViewHolderUtils.get(view, R.id.tv_title);
        CheckBox checkBox = (CheckBox) ViewHolderUtils.get(view, com.belrebex.base.R.id.check_box);
        avatar.setUserAvatar(conversation.getName(), conversation.getCid());
        title.setText(conversation.getName());
        // The box state is set on every bind, because a recycled row may still carry the tick of
        // the conversation it showed before.
        if (multiSelect) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(isSelected(conversation.getCid()));
        } else {
            checkBox.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * A linear scan comparing cids; a conversation without a cid never counts as picked.
     */
    private boolean isSelected(String cid) {
        for (MessageDataSource source : selected) {
            if (cid != null && cid.equals(source.getCid())) {
                return true;
            }
        }
        return false;
    }
}
