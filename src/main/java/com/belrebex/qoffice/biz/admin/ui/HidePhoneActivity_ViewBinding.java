/*
 * Connects HidePhoneActivity's five view fields to views in its inflated layout and clears them
 * again on unbind. Each lookup is required, so a missing id or a view of the wrong type fails at
 * bind time instead of surfacing later as a null field.
 */
package com.belrebex.qoffice.biz.admin.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.core.widget.ItemMenuView;
import com.belrebex.hbcy.R;

public class HidePhoneActivity_ViewBinding implements Unbinder {
    private HidePhoneActivity target;

    public HidePhoneActivity_ViewBinding(HidePhoneActivity target, View source) {
        this.target = target;

        target.hidePhoneItem = Utils.findRequiredViewAsType(source, R.id.hide_phone_item, "field 'hidePhoneItem'", ItemMenuView.class);
        target.deptLayout = Utils.findRequiredViewAsType(source, R.id.dept_layout, "field 'deptLayout'", LinearLayout.class);
        target.deptNameTv = Utils.findRequiredViewAsType(source, R.id.dept_name_tv, "field 'deptNameTv'", TextView.class);
        target.moreIcon = Utils.findRequiredViewAsType(source, R.id.more_view, "field 'moreIcon'", FontIcon.class);
        // addBtn resolves through the base module's R and stays a plain View, since the activity
        // only changes its visibility.
        target.addBtn = Utils.findRequiredView(source, com.belrebex.base.R.id.add_btn, "field 'addBtn'");
    }

    @Override
    public void unbind() {
        HidePhoneActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.hidePhoneItem = null;
        target.deptLayout = null;
        target.deptNameTv = null;
        target.moreIcon = null;
        target.addBtn = null;
    }
}
