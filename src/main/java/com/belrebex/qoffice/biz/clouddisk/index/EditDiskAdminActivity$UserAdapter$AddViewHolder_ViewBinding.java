/*
 * Looks up the title text, add layout, check box and add icon inside one "add" row view and stores
 * them on its AddViewHolder. unbind clears them again, and it may run only once.
 */
package com.belrebex.qoffice.biz.clouddisk.index;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.didi.R;

public class EditDiskAdminActivity$UserAdapter$AddViewHolder_ViewBinding implements Unbinder {

    private EditDiskAdminActivity.UserAdapter.AddViewHolder target;

    /**
     * If source lacks an id, each lookup throws with a message that names the field, so the holder
     * can never be left half bound.
     */
    public EditDiskAdminActivity$UserAdapter$AddViewHolder_ViewBinding(EditDiskAdminActivity.UserAdapter.AddViewHolder target, View source) {
        this.target = target;

        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.addLayout = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.add_layout, "field 'addLayout'", LinearLayout.class);
        target.checkBox = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.check_box, "field 'checkBox'", CheckBox.class);
        target.addIcon = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.add_icon, "field 'addIcon'");
    }

    @Override
    public void unbind() {
        EditDiskAdminActivity.UserAdapter.AddViewHolder target = this.target;
        // A second unbind throws, because the first call nulls target before clearing the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.addLayout = null;
        target.checkBox = null;
        target.addIcon = null;
    }
}
