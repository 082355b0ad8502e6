/*
 * Lists related users in a RecyclerView with an avatar and a name, using a single row type. The
 * RecyclerView callbacks forward to createItemHolder and bindItemHolder, which inflate the row and
 * hand the user at that position to the holder. The divider under each row is hidden on the last
 * row.
 */
package com.belrebex.qoffice.biz.circle.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.circle.model.RelationUserVo;

import java.util.List;

public class RelationMembersAdapter extends RecyclerView.Adapter {

    private List<RelationUserVo> users;

    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemHolder is the only source of holders.
        bindItemHolder((RelationMembersAdapter.ItemHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public RelationMembersAdapter(List<RelationUserVo> users, Context context) {
        this.users = users;
        this.context = context;
    }

    public ItemHolder createItemHolder(ViewGroup parent, int viewType) {
        return new RelationMembersAdapter.ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_relation_layout, parent, false));
    }

    public void bindItemHolder(RelationMembersAdapter.ItemHolder holder, int position) {
        holder.bind(users.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return users == null ? 0 : users.size();
    }

    /**
     * ButterKnife binds the holder views in the constructor, before bind can use them.
     */
    class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.aiv_header)
        AvatarImageView mAivHeader;
        @BindView(com.belrebex.base.R.id.tv_name)
        TextView mTvName;
        @BindView(com.belrebex.base.R.id.view_divider)
        View mDivider;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(RelationUserVo data) {
            mAivHeader.setUserAvatar(data.getName(), data.getUid());
            mTvName.setText(data.getName());
            // Example: with 4 users, only position 3 hides its divider. The choice is made at bind
            // time, so it changes only when the row is rebound.
            if (getAdapterPosition() == getItemCount() - 1) {
                mDivider.setVisibility(View.GONE);
            } else {
                mDivider.setVisibility(View.VISIBLE);
            }
        }
    }
}
