/*
 * Fills the four widget fields of a DiskSpaceAdminAdapter.MViewHolder from its item view, looking
 * up each view by id and casting it to the declared type. unbind clears the fields again. No
 * listeners are attached here. Because unbind nulls the target reference, a second call throws
 * IllegalStateException.
 */
package com.belrebex.qoffice.biz.clouddisk.index.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.hbcy.R;

public class DiskSpaceAdminAdapter$MViewHolder_ViewBinding implements Unbinder {
    private DiskSpaceAdminAdapter.MViewHolder target;

    public DiskSpaceAdminAdapter$MViewHolder_ViewBinding(DiskSpaceAdminAdapter.MViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from the item view, so the row layout must
        // define all four ids with matching widget types.
        target.moreBtn = Utils.findRequiredViewAsType(source, R.id.more_btn, "field 'moreBtn'", FontIcon.class);
        target.imgAvatar = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.img_avatar, "field 'imgAvatar'", AvatarImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.tv_name, "field 'tvName'", TextView.class);
        target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        DiskSpaceAdminAdapter.MViewHolder target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.moreBtn = null;
        target.imgAvatar = null;
        target.tvName = null;
        target.itemLayout = null;

        this.target = null;
    }
}
