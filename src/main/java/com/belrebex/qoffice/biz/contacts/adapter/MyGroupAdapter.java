/*
 * Binds the held list of groups to RecyclerView rows, one row per entry. The list is kept by
 * reference, so changes to it appear once the owner notifies the adapter. Every row gets the same
 * click listener. Each bind overwrites the tag and listener of a recycled row.
 */
package com.belrebex.qoffice.biz.contacts.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.core.widget.avatar.GroupAvatarItemView;
import com.belrebex.qoffice.biz.im.model.GroupVo;

import java.util.List;

/**
 * The account's groups, one row each with the group avatar, name and member count. A row carries
 * its index as tag, which the click listener reads.
 */
public class MyGroupAdapter extends RecyclerView.Adapter<MyGroupAdapter.GroupHolder> {

    private final Context context;
    private final List<GroupVo> groups;
    private final View.OnClickListener listener;

    public MyGroupAdapter(Context context, List<GroupVo> groups, View.OnClickListener listener) {
        this.context = context;
        this.groups = groups;
        this.listener = listener;
    }

    @Override
    public GroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupHolder(LayoutInflater.from(context).inflate(com.belrebex.hbcy.R.layout.item_my_group, parent, false));
    }

    @Override
    public void onBindViewHolder(GroupHolder holder, int position) {
        GroupVo group = groups.get(position);
        holder.avatar.setAvatar(group.cid);
        holder.name.setText(group.name);
        // String.valueOf is needed here, because setText with a bare int would treat the number as
        // a string resource id.
        holder.count.setText(String.valueOf(group.memberCount));
        // The tag is reset on every bind, so a recycled row never keeps the index of the group it
        // showed before.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    /**
     * Looks up the three views once per row, so binding itself does no findViewById.
     */
    static class GroupHolder extends RecyclerView.ViewHolder {
        final GroupAvatarItemView avatar;
        final TextView name;
        final TextView count;

        GroupHolder(View itemView) {
            super(itemView);
            avatar = (GroupAvatarItemView) itemView.findViewById(com.belrebex.hbcy.R.id.my_group_avatar);
            name = (TextView) itemView.findViewById(com.belrebex.hbcy.R.id.my_group_name);
            count = (TextView) itemView.findViewById(com.belrebex.hbcy.R.id.my_group_count);
        }
    }
}
