/*
 * Stores seven views from a VisibleRangeAdapter.UserViewHolder's row in its fields. The avatar,
 * name text and check box are cast to their widget types, while the role text, change-role button,
 * system label and department icon stay plain Views. unbind nulls all seven fields and the target,
 * and throws if it is called again.
 */
package com.belrebex.qoffice.biz.clouddisk.index.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;
import com.belrebex.base.core.widget.avatar.AvatarImageView;

public class VisibleRangeAdapter$UserViewHolder_ViewBinding implements Unbinder {
    private VisibleRangeAdapter.UserViewHolder target;

    public VisibleRangeAdapter$UserViewHolder_ViewBinding(VisibleRangeAdapter.UserViewHolder target, View source) {
        this.target = target;

        target.avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'avatar'", AvatarImageView.class);
        target.nametv = Utils.findRequiredViewAsType(source, com.belrebex.didi.R.id.name_tv, "field 'nametv'", TextView.class);
        // These four lookups use no cast, so a view of any type with the id is accepted, but the
        // id itself must exist in the row.
        target.roleTv = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.role_tv, "field 'roleTv'");
        target.changeRoleBtn = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.change_role, "field 'changeRoleBtn'");
        target.sysAdminTv = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.tv_system, "field 'sysAdminTv'");
        target.deptIcon = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.dept_icon, "field 'deptIcon'");
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
    }

    @Override
    public void unbind() {
        VisibleRangeAdapter.UserViewHolder target = this.target;
        // A null target means the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.avatar = null;
        target.nametv = null;
        target.roleTv = null;
        target.changeRoleBtn = null;
        target.sysAdminTv = null;
        target.deptIcon = null;
        target.checkBox = null;

        this.target = null;
    }
}
