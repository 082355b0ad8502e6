/*
 * Binds friends into a sectioned list showing a name and avatar per row, and uses a FriendsIndex
 * to decide which rows open a section. Rows reuse the phone_list_item layout through a view holder
 * kept in the view's tag.
 */
package com.belrebex.qoffice.biz.friends.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.component.widget.adapter.BaseListAdapter;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.contacts.model.FriendsIndex;
import com.belrebex.qoffice.biz.friends.model.FriendVo;

import java.util.List;

public class FriendsAdapter extends BaseListAdapter<FriendVo> {
    private FriendsIndex index;

    public FriendsAdapter(Context context, List<FriendVo> entryList, FriendsIndex index) {
        super(context, entryList);
        this.index = index;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FriendsViewHolder holder = null;

        // The first use of a row inflates the layout and caches its children in a holder kept as
        // the view's tag; recycled rows read the holder back.
        if (convertView == null) {
            holder = new FriendsViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.phone_list_item, null);
            holder.title = (TextView) convertView.findViewById(com.belrebex.base.R.id.tv_title);
            holder.subTitle = (TextView) convertView.findViewById(com.belrebex.base.R.id.tv_sub_title);
            holder.avatar = (AvatarImageView) convertView.findViewById(com.belrebex.base.R.id.img_avatar);
            holder.sectionLayout = convertView.findViewById(com.belrebex.base.R.id.section_layout);
            holder.sectionText = (TextView) convertView.findViewById(com.belrebex.base.R.id.contacts_list_item_section_tv);
            holder.checkBox = (CheckBox) convertView.findViewById(com.belrebex.base.R.id.check_box);
            convertView.setTag(holder);
        } else {
            holder = (FriendsViewHolder) convertView.getTag();
        }

        FriendVo contact = mList.get(position);
        // A non-negative section marks the first row of a group, and its header text comes from
        // getSessionAlpha. Visibility is reset on every bind because recycled rows keep their
        // previous state.
        int section = index.getAlphaSession(position);
        if (section >= 0) {
            holder.sectionLayout.setVisibility(View.VISIBLE);
            holder.sectionText.setText(index.getSessionAlpha(section));
        } else {
            holder.sectionLayout.setVisibility(View.GONE);
        }
        // The subtitle is hidden on every row, so the mobile number set below never shows.
        holder.subTitle.setVisibility(View.GONE);
        holder.title.setText(contact.getName());
        holder.subTitle.setText(contact.getMobile());
        // An empty uid becomes null before it reaches setUserAvatar.
        String uid = null;
        if (!TextUtils.isEmpty(contact.getUid())) {
            uid = contact.getUid();
        }
        holder.avatar.setUserAvatar(contact.getName(), uid);
        return convertView;
    }

    static class FriendsViewHolder {
        TextView title;
        TextView subTitle;
        View sectionLayout;
        TextView sectionText;
        AvatarImageView avatar;
        CheckBox checkBox;
    }
}
