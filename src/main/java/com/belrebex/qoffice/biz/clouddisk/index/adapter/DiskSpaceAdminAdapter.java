/*
 * Shows a preview of at most six rows for a list of users: up to five avatars with names and, when
 * the list has more than five entries, a sixth row that shows only a more button. getItemCount
 * decides the row count and also sets the showMore flag that bindItem reads, so the flag is only
 * current after the count has been asked for. Tapping any row, including the more row, opens
 * DiskSpaceAdminList with the whole user list.
 */
package com.belrebex.qoffice.biz.clouddisk.index.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.clouddisk.index.DiskSpaceAdminList;
import com.belrebex.qoffice.biz.contacts.model.UserVo;

import java.util.ArrayList;

public class DiskSpaceAdminAdapter extends RecyclerView.Adapter {

    private ArrayList<UserVo> users;

    private Context context;

    /**
     * Recomputed on every getItemCount call; bindItem depends on it being current.
     */
    private boolean showMore;

    public DiskSpaceAdminAdapter(Context context, ArrayList<UserVo> users) {
        this.context = context;
        this.users = users;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // Example: 8 users give showMore true and 6 rows, with rows 0 to 4 showing users and row 5
        // the more button. 5 users give 5 rows and no more button, and a null or empty list gives
        // 0.
        showMore = false;
        if (CollectionUtils.isNotEmpty(users)) {
            if (users.size() > 5) {
                showMore = true;
                return 6;
            } else {
                return users.size();
            }
        } else {
            return 0;
        }
    }

    public MViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_admin, parent, false);
        return new MViewHolder(view);
    }

    public void bindItem(MViewHolder holder, final int pos) {
        // The last row becomes the more button only in the overflow case. Both branches set the
        // visibility of every view because holders are recycled between user rows and the more
        // row.
        if (showMore && pos == getItemCount() - 1) {
            holder.tvName.setVisibility(View.GONE);
            holder.imgAvatar.setVisibility(View.GONE);
            holder.moreBtn.setVisibility(View.VISIBLE);
        } else {
            UserVo user = users.get(pos);
            holder.tvName.setVisibility(View.VISIBLE);
            holder.tvName.setText(user.name);
            holder.imgAvatar.setVisibility(View.VISIBLE);
            holder.imgAvatar.setUserAvatar(user.name,String.valueOf(user.uid));
            holder.moreBtn.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiskSpaceAdminList.start(context, users);
            }
        });

    }

    class MViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.more_btn)
        FontIcon moreBtn;
        @BindView(com.belrebex.base.R.id.img_avatar)
        AvatarImageView imgAvatar;
        @BindView(com.belrebex.base.R.id.tv_name)
        TextView tvName;
        @BindView(R.id.item_layout)
        LinearLayout itemLayout;

        MViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
