/*
 * Shows group members as simple rows of avatar and name. When showArrived is set, every row also
 * gets a subtitle with the arrived text.
 */
package com.belrebex.qoffice.biz.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.component.widget.adapter.BaseListAdapter;
import com.belrebex.component.widget.adapter.ViewHolderUtils;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.im.model.GroupMemberVo;

import java.util.List;

public class SimpleGroupMemberAdapter extends BaseListAdapter<GroupMemberVo> {
    /**
     * Applies to every row alike; getView reads it on each bind, so rows bound after a change pick
     * up the new value.
     */
    boolean showArrived;

    public SimpleGroupMemberAdapter(Context c, List<GroupMemberVo> data) {
        super(c, data);
    }


    public void setShowArrived(boolean showArrived) {
        this.showArrived = showArrived;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        View view = convertView;

        // A recycled convertView is reused, and a new row is inflated only when none is given.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.simple_list_item_5, null);
        }

        GroupMemberVo m = list.get(position);
        TextView tvTitle = (TextView) ViewHolderUtils.get(view,
                R.id.tv_title);
        TextView tvSubTitle = (TextView) ViewHolderUtils.get(view,
                R.id.tv_sub_title);

        AvatarImageView imgAvatar = (AvatarImageView) ViewHolderUtils
                .get(view, R.id.img_avatar);

        imgAvatar.setUserAvatar(m.name, m.uid);
        tvTitle.setText(m.name);
        // The subtitle is hidden again when the flag is off, so a recycled row never keeps the
        // arrived text.
        if (showArrived) {
            tvSubTitle.setVisibility(View.VISIBLE);
            tvSubTitle.setText(context.getResources().getString(R.string.msm_arrived));
        } else {
            tvSubTitle.setVisibility(View.GONE);
        }

        return view;
    }
}
