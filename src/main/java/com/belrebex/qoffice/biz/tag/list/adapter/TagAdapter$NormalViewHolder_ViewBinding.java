/*
 * Connects a NormalViewHolder to its row layout. The constructor finds the check box, the name and
 * count text views and the detail layout under the given view and assigns them to the holder's
 * fields. unbind nulls those fields so the holder stops referring to the views.
 */
package com.belrebex.qoffice.biz.tag.list.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;

public class TagAdapter$NormalViewHolder_ViewBinding implements Unbinder {
    private TagAdapter.NormalViewHolder target;

    public TagAdapter$NormalViewHolder_ViewBinding(TagAdapter.NormalViewHolder target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is missing from the inflated row, rather than
        // leaving a null field behind.
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
        target.nameTv = Utils.findRequiredViewAsType(source, com.belrebex.didi.R.id.name_tv, "field 'nameTv'", TextView.class);
        target.countTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.count_tv, "field 'countTv'", TextView.class);
        target.showDetailLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.show_detail_layout, "field 'showDetailLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TagAdapter.NormalViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.checkBox = null;
        target.nameTv = null;
        target.countTv = null;
        target.showDetailLayout = null;
    }
}
