/*
 * Feeds a grid of members, each cell showing an avatar and a name, with the signed-in user's own
 * entry labelled by a fixed "me" string instead of their name. setMembers replaces the adapter's
 * own list and triggers a redraw. getView reads from that list by position and reuses inflated
 * cells through a holder kept in each view's tag.
 */
package com.belrebex.qoffice.biz.workbench.teamschedule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrebex.base.R;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.workbench.model.MemberVo;

import java.util.ArrayList;
import java.util.List;

public class MemberGridAdapter extends BaseAdapter {

    private Context context;

    /**
     * Owned by the adapter; setMembers copies entries into it, so later changes to the caller's
     * list don't show until setMembers is called again.
     */
    private ArrayList<MemberVo> members = new ArrayList<>();

    public MemberGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return members == null ? 0 : members.size();
    }

    @Override
    public Object getItem(int i) {
        return getMember(i);
    }

    public MemberVo getMember(int pos) {
        // Positions at or past the end yield null rather than throwing.
        return pos < members.size() ? members.get(pos) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder2 holder = null;
        if (convertView == null) {
            // The cell is inflated and its child views are looked up only once; the holder stored
            // as the tag lets recycled cells skip findViewById.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_view_member, null);
            holder = new ViewHolder2();
            holder.avatarView = (AvatarImageView) convertView.findViewById(com.belrebex.didi.R.id.member_avatar_view);
            holder.nameView = (TextView) convertView.findViewById(com.belrebex.didi.R.id.member_name_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }
        MemberVo tempVo = members.get(position);
        // Matching the member's uid against the signed-in user id decides between the "me" label
        // and the member's own name; the avatar below is always set from name and uid.
        if(AccountManager.getInstance().getUserId().equals(tempVo.getUid())) {
            holder.nameView.setText(com.belrebex.didi.R.string.me);
        } else {
            holder.nameView.setText(tempVo.getName());
        }
        holder.avatarView.setUserAvatar(tempVo.getName(),tempVo.getUid());
        return convertView;
    }

    class ViewHolder2 {
        AvatarImageView avatarView;
        TextView nameView;
    }

    public void setMembers(List<MemberVo> members) {
        this.members.clear();
        // A null or empty input leaves the list empty, and the grid still refreshes so stale cells
        // clear.
        if(!CollectionUtils.isEmpty(members)) {
            this.members.addAll(members);
        }
        this.notifyDataSetChanged();
    }
}
