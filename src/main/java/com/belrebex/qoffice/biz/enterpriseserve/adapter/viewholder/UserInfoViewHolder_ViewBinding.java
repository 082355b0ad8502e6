/*
 * Wires up the header views of UserInfoViewHolder. It assigns the avatar and name fields and
 * routes clicks on the avatar, the fi_ecode view and the info row to the holder's onViewClicked
 * through debounced listeners. The three clicked views are kept in fields so that unbind can
 * detach their listeners after nulling the holder's fields. A subclass binding extends this class
 * and calls this unbind last.
 */
package com.belrebex.qoffice.biz.enterpriseserve.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.hbcy.R;

public class UserInfoViewHolder_ViewBinding implements Unbinder {
    private UserInfoViewHolder target;

    private View avatarView;
    private View ecodeView;
    private View infoView;

    public UserInfoViewHolder_ViewBinding(final UserInfoViewHolder target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click target, so the avatar view must exist and
        // must be an AvatarImageView.
        view = Utils.findRequiredView(source, R.id.image_avatar, "field 'mAivHeader' and method 'onViewClicked'");
        target.mAivHeader = Utils.castView(view, R.id.image_avatar, "field 'mAivHeader'", AvatarImageView.class);
        avatarView = view;
        avatarView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.tvName = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.tv_name, "field 'tvName'", TextView.class);

        // fi_ecode and linear_info are needed only as click targets; neither is stored on the
        // holder.
        view = Utils.findRequiredView(source, R.id.fi_ecode, "method 'onViewClicked'");
        ecodeView = view;
        ecodeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.linear_info, "method 'onViewClicked'");
        infoView = view;
        infoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        UserInfoViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAivHeader = null;
        target.tvName = null;

        // Removing the listeners drops each view's reference to the anonymous listener, which
        // holds the holder.
        avatarView.setOnClickListener(null);
        avatarView = null;
        ecodeView.setOnClickListener(null);
        ecodeView = null;
        infoView.setOnClickListener(null);
        infoView = null;
    }
}
