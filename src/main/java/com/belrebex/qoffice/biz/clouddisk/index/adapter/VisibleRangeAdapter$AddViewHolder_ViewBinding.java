/*
 * Looks up the title text, check box and add icon in a VisibleRangeAdapter.AddViewHolder's item
 * view and stores them in its fields. unbind nulls the fields and the target, so a second unbind
 * throws IllegalStateException.
 */
package com.belrebex.qoffice.biz.clouddisk.index.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.didi.R;

public class VisibleRangeAdapter$AddViewHolder_ViewBinding implements Unbinder {
    private VisibleRangeAdapter.AddViewHolder target;

    public VisibleRangeAdapter$AddViewHolder_ViewBinding(VisibleRangeAdapter.AddViewHolder target, View source) {
        this.target = target;

        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.checkBox = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.check_box, "field 'checkBox'", CheckBox.class);
        // The add icon is kept as a plain View, so no type cast is checked, but the lookup still
        // throws if the id is absent.
        target.addIcon = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.add_icon, "field 'addIcon'");
    }

    @Override
    public void unbind() {
        VisibleRangeAdapter.AddViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleTv = null;
        target.checkBox = null;
        target.addIcon = null;

        this.target = null;
    }
}
