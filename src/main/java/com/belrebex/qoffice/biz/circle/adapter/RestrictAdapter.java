/*
 * Lists RestrictVO entries, each drawn either as a department with a department icon or as a
 * person with a user avatar, always with its name; setData replaces the list and redraws.
 */
package com.belrebex.qoffice.biz.circle.adapter;

import android.content.Context;
import android.view.View;

import com.belrebex.base.R;
import com.belrebex.base.core.widget.adapter.CommonAdapter;
import com.belrebex.base.core.widget.adapter.ViewHolder;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.qoffice.biz.circle.model.RestrictVO;

import java.util.List;

public class RestrictAdapter extends CommonAdapter<RestrictVO> {

    public RestrictAdapter(Context context, int layoutId, List<RestrictVO> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, RestrictVO item) {
        // type 2 is a department
        if (2 == item.getType()) {
            viewHolder.getView(R.id.img_dep).setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the hidden image's space in the layout.
            viewHolder.getView(R.id.img_avatar).setVisibility(View.INVISIBLE);
        } else {
            viewHolder.getView(R.id.img_avatar).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.img_dep).setVisibility(View.INVISIBLE);
            AvatarImageView avatar = (AvatarImageView) viewHolder.getView(R.id.img_avatar);
            avatar.setUserAvatar(item.getName(),item.getUid());
        }
        viewHolder.setText(R.id.tv_name, item.getName());
    }

    public void setData(List<RestrictVO> datas){
        // Swaps the list reference and redraws every row.
        this.mDatas  = datas;
        notifyDataSetChanged();
    }
}
