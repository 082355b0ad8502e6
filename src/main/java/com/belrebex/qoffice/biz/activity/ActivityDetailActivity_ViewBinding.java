/*
 * Connects ActivityDetailActivity's annotated view fields to views found under a source view, and
 * clears them again. The constructor looks up each view by id, casting it where the field has a
 * narrower type, and unbind sets every field back to null. The target field records whether the
 * bindings are still live.
 */
package com.belrebex.qoffice.biz.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.component.widget.recyclerview.AutoLoadRecyclerView;
import com.belrebex.hbcy.R;

public class ActivityDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private ActivityDetailActivity target;

    public ActivityDetailActivity_ViewBinding(ActivityDetailActivity target, View source) {
        this.target = target;

        // ButterKnife's findRequiredView methods throw if an id is missing from the layout, and
        // they use the quoted field name in that error.
        target.moreFi = Utils.findRequiredViewAsType(source, R.id.more_fi, "field 'moreFi'", FontIcon.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.recycler_view, "field 'recyclerView'", AutoLoadRecyclerView.class);
        // Plain View fields need no cast, so the untyped lookup is used.
        target.bottomTopLine = Utils.findRequiredView(source, R.id.bottom_top_line, "field 'bottomTopLine'");
        target.commentTv = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'commentTv'", TextView.class);
        target.registerVerticalLine = Utils.findRequiredView(source, R.id.register_vertical_line, "field 'registerVerticalLine'");
        target.registerTv = Utils.findRequiredViewAsType(source, R.id.register_tv, "field 'registerTv'", TextView.class);
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
        target.bottomContainerLayout = Utils.findRequiredViewAsType(source, R.id.bottom_container_layout, "field 'bottomContainerLayout'", LinearLayout.class);
        target.smallSignTv = Utils.findRequiredViewAsType(source, R.id.small_sign_tv, "field 'smallSignTv'", TextView.class);
        target.bigSignTv = Utils.findRequiredViewAsType(source, R.id.big_sign_tv, "field 'bigSignTv'", TextView.class);
        target.laterSignTv = Utils.findRequiredViewAsType(source, R.id.later_sign_tv, "field 'laterSignTv'", TextView.class);
        target.signDialogRootLayout = Utils.findRequiredViewAsType(source, R.id.sign_dialog_root_layout, "field 'signDialogRootLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ActivityDetailActivity target = this.target;
        // A second unbind fails here instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before the views so that the cleared state is recorded first.
        this.target = null;

        target.moreFi = null;
        target.recyclerView = null;
        target.bottomTopLine = null;
        target.commentTv = null;
        target.registerVerticalLine = null;
        target.registerTv = null;
        target.bottomLayout = null;
        target.bottomContainerLayout = null;
        target.smallSignTv = null;
        target.bigSignTv = null;
        target.laterSignTv = null;
        target.signDialogRootLayout = null;
    }
}
