/*
 * Finds the avatar, name, role, change-role button, system-admin label and check box inside one
 * user row and stores them on its NormalViewHolder, so the adapter can fill and recycle the row.
 * unbind drops those references again. The ids come from three different resource classes, and
 * every one must exist in the inflated row layout.
 */
package com.belrebex.qoffice.biz.clouddisk.index;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;
import com.belrebex.base.core.widget.avatar.AvatarImageView;

public class EditDiskAdminActivity$UserAdapter$NormalViewHolder_ViewBinding implements Unbinder {

    private EditDiskAdminActivity.UserAdapter.NormalViewHolder target;

    /**
     * A missing id makes construction fail with an exception naming the field. roleTv and
     * changeRoleBtn are kept as plain View with no cast.
     */
    public EditDiskAdminActivity$UserAdapter$NormalViewHolder_ViewBinding(EditDiskAdminActivity.UserAdapter.NormalViewHolder target, View source) {
        this.target = target;

        target.avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'avatar'", AvatarImageView.class);
        target.nametv = Utils.findRequiredViewAsType(source, com.belrebex.didi.R.id.name_tv, "field 'nametv'", TextView.class);
        target.roleTv = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.role_tv, "field 'roleTv'");
        target.changeRoleBtn = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.change_role, "field 'changeRoleBtn'");
        target.sysAdminTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.tv_system, "field 'sysAdminTv'", TextView.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
    }

    @Override
    public void unbind() {
        EditDiskAdminActivity.UserAdapter.NormalViewHolder target = this.target;
        // Calling unbind twice throws, since the first call nulls target before the fields are
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.avatar = null;
        target.nametv = null;
        target.roleTv = null;
        target.changeRoleBtn = null;
        target.sysAdminTv = null;
        target.checkBox = null;
    }
}
