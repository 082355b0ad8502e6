/*
 * Builds one avatar view per MessageDataSource in the given list and fills it from that source's
 * name and cid. The list is kept by reference, so whoever owns it adds or removes chats and then
 * notifies this adapter for the bar to change.
 */
package com.belrebex.qoffice.biz.im.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.qoffice.biz.im.data.MessageDataSource;

import java.util.List;

/**
 * The avatars of the chats picked so far, in the bottom bar of the chat picker.
 */
public class SelectConverAdapter extends RecyclerView.Adapter<SelectConverAdapter.AvatarHolder> {
    /**
     * Used only to build the avatar views and to convert their size.
     */
    private final Context context;
    private final List<MessageDataSource> list;

    public SelectConverAdapter(Context context, List<MessageDataSource> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public AvatarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AvatarImageView avatar = new AvatarImageView(context);
        // Every item is the same 36 dp square, turned into pixels for this screen, so no layout
        // file is needed.
        int size = AppUtils.dipToPx(context, 36);
        // RecyclerView.LayoutParams, since the avatar is itself the item view handed to the
        // RecyclerView.
        avatar.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new AvatarHolder(avatar);
    }

    @Override
    public void onBindViewHolder(AvatarHolder holder, int position) {
        MessageDataSource source = list.get(position);
        // The avatar is drawn from the chat's name and cid.
        holder.avatar.setUserAvatar(source.getName(), source.getCid());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Keeps the avatar typed so that binding needs no cast of itemView.
     */
    static class AvatarHolder extends RecyclerView.ViewHolder {
        final AvatarImageView avatar;

        AvatarHolder(AvatarImageView avatar) {
            super(avatar);
            this.avatar = avatar;
        }
    }
}
