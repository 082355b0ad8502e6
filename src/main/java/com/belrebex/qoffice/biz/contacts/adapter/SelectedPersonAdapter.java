/*
 * Shows the currently selected people as avatars in a RecyclerView. onCreateViewHolder and
 * onBindViewHolder delegate to createHolder and bindHolder. createHolder inflates the item and
 * attaches its AvatarImageView to the holder, and bindHolder chooses how each person's avatar is
 * loaded. The list is kept by reference, so the caller changes it and then notifies the adapter.
 */
package com.belrebex.qoffice.biz.contacts.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.router.model.IUserVo;

import java.util.List;

public class SelectedPersonAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<IUserVo> persons;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only source of holders for this adapter.
        bindHolder((AvatarViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public SelectedPersonAdapter(Context context, List<IUserVo> persons) {
        this.context = context;
        this.persons = persons;
    }


    /**
     * The second parameter receives the view type from onCreateViewHolder, despite its name, and
     * is not used.
     */
    public AvatarViewHolder createHolder(ViewGroup parent, int position) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.select_avatar_item, parent, false);
        AvatarViewHolder holder = new AvatarViewHolder(convertView);
        holder.avatar = (AvatarImageView) convertView.findViewById(com.belrebex.base.R.id.user_avatar);
        return holder;
    }


    @Override
    public int getItemCount() {
        return persons.size();
    }

    public void bindHolder(AvatarViewHolder holder, int position) {

        // A position outside the list, or a null entry, leaves the holder showing whatever it was
        // last bound to.
        if (position < 0 || position >= persons.size()) {
            return;
        }

        IUserVo user = persons.get(position);
        if (user == null) {
            return;
        }

        // Every entry must be a UserVo at runtime; any other IUserVo implementation throws
        // ClassCastException here.
        UserVo userVo = (UserVo) user;

        // Alpha is reset on each bind so that a recycled holder does not keep a faded look.
        holder.avatar.setAlpha(1f);
        // Card search results that have a remark load their avatar from the remark together with
        // the name; all other people load by org id, name and uid as a string.
        if (userVo.getSearchType() == IUserVo.SearchType.CARD && !TextUtils.isEmpty(userVo.remark)) {
            holder.avatar.setAvatarByUidAndUrl(userVo.name, userVo.remark);
        } else {
            holder.avatar.setAvatarForUser(userVo.orgId, userVo.name, userVo.uid + "");
        }
    }


}
