/*
 * Binds each join request to a row showing the asker's avatar, name and group name; EntryHolder
 * finds those views once per row. The row and its status button both carry the row's position as
 * tag and share one click listener. From the tag the screen learns which request was tapped, and
 * from the view it receives, whether the row or the button was.
 */
package com.belrebex.qoffice.biz.im.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.base.core.db.entity.JoinGroupEntity;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.hbcy.R;

import java.util.List;

/**
 * The requests to join the user's groups: who asks, for which group and through whom. A row and
 * its status button carry their position as tag for the screen's listeners.
 */
public class GroupEnterInfoListAdapter extends RecyclerView.Adapter<GroupEnterInfoListAdapter.EntryHolder> {
    private final Context context;
    private final List<JoinGroupEntity> entries;
    private final View.OnClickListener clickListener;
    private final View.OnLongClickListener longClickListener;

    public GroupEnterInfoListAdapter(Context context, List<JoinGroupEntity> entries, View.OnClickListener clickListener,
                                     View.OnLongClickListener longClickListener) {
        this.context = context;
        this.entries = entries;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
    }

    @Override
    public EntryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EntryHolder(LayoutInflater.from(context).inflate(R.layout.groupenter_info_item, parent, false));
    }

    @Override
    public void onBindViewHolder(EntryHolder holder, int position) {
        JoinGroupEntity entry = entries.get(position);
        holder.avatar.setUserAvatar(entry.getName(), entry.getUid());
        holder.name.setText(entry.getName());
        holder.group.setText(entry.getGroupName());
        // Tags are set on every bind, since a recycled holder still carries the position of its
        // previous row.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(clickListener);
        // Only the row takes long clicks; the status button has no long-click listener of its own.
        holder.itemView.setOnLongClickListener(longClickListener);
        holder.status.setTag(position);
        holder.status.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return entries == null ? 0 : entries.size();
    }

    static class EntryHolder extends RecyclerView.ViewHolder {
        final AvatarImageView avatar;
        final TextView name;
        final TextView group;
        final View status;

        EntryHolder(View itemView) {
            super(itemView);
            // The lookups run once per holder, not on every bind.
            avatar = (AvatarImageView) itemView.findViewById(R.id.img_avatar);
            name = (TextView) itemView.findViewById(R.id.tv_title);
            group = (TextView) itemView.findViewById(R.id.tv_sub_title);
            status = itemView.findViewById(R.id.btn_status);
        }
    }
}
