/*
 * List adapter that shows one contact per row with avatar, name and mobile number, taken from a
 * list of UserVo. getView reuses recycled rows by keeping a ViewHolder2 in each row's tag, so the
 * view lookups run only when a row is first inflated.
 */
package com.belrebex.qoffice.biz.bonus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.contacts.model.UserVo;

import java.util.List;

public class UserAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, not copied; getCount and getView read it on every call.
     */
    private List<UserVo> users;

    public UserAdapter(Context context, List<UserVo> users) {
        this.context = context;
        this.users = users;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int i) {
        return getUser(i);
    }

    public UserVo getUser(int i) {
        return users.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so an id follows the position, not the user, when
        // the list changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder;
        if (null == convertView) {
            // A null parent means the root layout parameters from the row XML are not applied when
            // inflating.
            convertView = LayoutInflater.from(context).inflate(R.layout.simple_list_item_5, null);
            holder = new ViewHolder2(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }
        final UserVo user = users.get(position);
        holder.avatarView.setUserAvatar(user.name, String.valueOf(user.uid));
        holder.titleView.setText(user.name);
        holder.subtitleView.setText(user.mobile);
        return convertView;
    }

    class ViewHolder2 {
        TextView titleView;
        TextView subtitleView;
        AvatarImageView avatarView;

        ViewHolder2(View view) {
            titleView = view.findViewById(com.belrebex.base.R.id.tv_title);
            subtitleView = view.findViewById(com.belrebex.base.R.id.tv_sub_title);
            avatarView = view.findViewById(com.belrebex.base.R.id.img_avatar);
        }
    }
}
