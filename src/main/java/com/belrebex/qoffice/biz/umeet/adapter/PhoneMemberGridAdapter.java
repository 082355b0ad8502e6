/*
 * Shows call participants in a grid, each cell with an avatar and the member's name, or the phone
 * number when the name is empty. When the adapter is deletable, every cell but the first gets a
 * delete button. That button removes the member from the list passed to the constructor and
 * redraws the grid.
 */
package com.belrebex.qoffice.biz.umeet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.businesscall.R;
import com.belrebex.qoffice.biz.umeet.model.PhoneMemberVo;

import java.util.ArrayList;

public class PhoneMemberGridAdapter extends BaseAdapter {

    private ArrayList<PhoneMemberVo> members = new ArrayList<PhoneMemberVo>();
    private LayoutInflater inflater;
    private boolean deletable;

    public PhoneMemberGridAdapter(Context context, ArrayList<PhoneMemberVo> members, boolean deletable) {
        super();
        inflater = LayoutInflater.from(context);
        // The caller's list is kept by reference, so removals here also change the caller's list.
        this.members = members;
        this.deletable = deletable;
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        if (position < members.size())
            return members.get(position);
        else
            return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GridHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.umeet_txl_gridview, null);
            holder = new GridHolder();
            holder.avatarView = (AvatarImageView) convertView.findViewById(R.id.imv_txl_grid);
            holder.nameTv = (TextView) convertView.findViewById(R.id.tv_txl_name);
            holder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.delete_linear);
            convertView.setTag(holder);
        } else {
            holder = (GridHolder) convertView.getTag();
        }
        PhoneMemberVo member = members.get(position);
        if (!TextUtils.isEmpty(member.getName())) {
            holder.nameTv.setText(member.getName());
        } else {
            holder.nameTv.setText(member.getPhone());
        }
        holder.avatarView.setUserAvatar(member.getDisplayName(), member.getUserId());

        // The listener is set again on every bind so that a recycled cell removes the position it
        // now shows, not the one it was inflated for.
        holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeMember(position);
            }
        });
        // The first member is never offered for deletion, even in deletable mode.
        if (deletable && position != 0) {
            holder.deleteLayout.setVisibility(View.VISIBLE);
        } else {
            holder.deleteLayout.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class GridHolder {
        private AvatarImageView avatarView;
        private TextView nameTv;
        LinearLayout deleteLayout;
    }

    /**
     * 从本地删除
     */
    public void removeMember(int position) {
        // An out-of-range position makes remove throw; the exception is caught and printed, and
        // the grid is still refreshed, so a stale click leaves the list unchanged.
        try {
            members.remove(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }
}
