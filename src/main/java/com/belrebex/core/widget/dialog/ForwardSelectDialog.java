/*
 * Confirmation dialog for sending a forward, built on CommonDialog with a custom row that shows a
 * name beside either a single user avatar or a group avatar. The constructor inflates the row,
 * installs it and sets the title. Callers then pick showSingleAvatar or showGroupAvatar. Each
 * hides the other avatar view, so only the last one called stays visible.
 */
package com.belrebex.core.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.core.widget.avatar.GroupAvatarItemView;
import com.belrebex.hbcy.R;

public class ForwardSelectDialog extends CommonDialog {
    AvatarImageView avatarView;
    TextView nameView;
    GroupAvatarItemView groupAvatarView;

    public ForwardSelectDialog(Context context, OnConfirmListener listener) {
        super(context, listener);

        View v = View.inflate(context, R.layout.forward_dialog_item, null);
        avatarView = (AvatarImageView) v.findViewById(R.id.select_chat_item_avatar);
        nameView = (TextView) v.findViewById(R.id.select_chat_item_name);
        groupAvatarView = (GroupAvatarItemView) v.findViewById(R.id.select_chat_item_group_avatar);
        groupAvatarView.setRoundColor(Color.parseColor(""));
        setCustomView(v);
        setTitle(getContext().getString(com.belrebex.base.R.string.sure_to_send));
    }

    @Override
    protected void initViews() {
        super.initViews();
        confirmView.setText(getContext().getString(com.belrebex.base.R.string.confirm));
    }

    public void showSingleAvatar(String uid, String name) {
        groupAvatarView.setVisibility(View.GONE);
        avatarView.setVisibility(View.VISIBLE);
        // setUserAvatar takes name before uid, the reverse of this method's parameter order.
        avatarView.setUserAvatar(name, uid);
        nameView.setText(name);
    }

    public void showGroupAvatar(long groupId, String name) {
        avatarView.setVisibility(View.GONE);
        groupAvatarView.setVisibility(View.VISIBLE);
        // The group avatar is loaded from the group id alone; the name only fills the text view.
        groupAvatarView.setAvatar(groupId);
        nameView.setText(name);
    }
}
