/*
 * A row view that inflates the user_item layout into itself and keeps its avatar and name
 * children. setUser passes the name and uid to the avatar view and shows the same name as text.
 */
package com.belrebex.base.core.widget.avatar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrebex.base.R;

public class UserItemView extends RelativeLayout {

    private AvatarImageView avatarView;
    private TextView nameView;

    public UserItemView(Context context) {
        this(context, null);
    }

    public UserItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View v = LayoutInflater.from(context).inflate(R.layout.user_item, this);
        avatarView = (AvatarImageView) v.findViewById(R.id.avatar);
        nameView = (TextView) v.findViewById(R.id.name);
    }

    public void setUser(String name, String uid) {
        // In setUserAvatar, a uid above 20000, or one that cannot be parsed, gets fileType=0
        // appended to its URL.
        avatarView.setUserAvatar(name, uid);
        nameView.setText(name);
    }

}
