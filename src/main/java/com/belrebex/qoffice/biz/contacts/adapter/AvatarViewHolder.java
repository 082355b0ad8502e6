/*
 * Holds one RecyclerView row view plus an avatar field, which the creating adapter fills in after
 * construction.
 */
package com.belrebex.qoffice.biz.contacts.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belrebex.base.core.widget.avatar.AvatarImageView;

class AvatarViewHolder extends RecyclerView.ViewHolder {

    AvatarImageView avatar;

    public AvatarViewHolder(View itemView) {
        super(itemView);
    }
}
