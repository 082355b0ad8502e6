/*
 * Looks up the five views of CommonToolActivity by id and assigns them to its fields, failing if
 * any required view is missing. unbind nulls the same fields and releases the activity. Nothing is
 * attached to these views here; the activity sets its own click listeners.
 */
package com.belrebex.qoffice.biz.work;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.didi.R;

public class CommonToolActivity_ViewBinding implements Unbinder {
    private CommonToolActivity target;

    public CommonToolActivity_ViewBinding(CommonToolActivity target, View source) {
        this.target = target;

        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", FontIcon.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.rightTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.right_tv, "field 'rightTv'", TextView.class);
        target.searchFi = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.search_fi, "field 'searchFi'", FontIcon.class);
        target.frameLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.frame_layout, "field 'frameLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        CommonToolActivity target = this.target;
        // Throws when called a second time, so each binding can be unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.title = null;
        target.rightTv = null;
        target.searchFi = null;
        target.frameLayout = null;
    }
}
