/*
 * Binds the views of one wage-list row into the fields of WageListAdapter.ViewHolder, and later
 * clears them. The constructor looks up each view by id under the row's root view and casts it to
 * the field's type. Butter Knife's Utils raises an error naming the field if a required view is
 * missing. unbind releases the holder and nulls the same five fields.
 */
package com.belrebex.qoffice.biz.wage.wagelist.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.didi.R;

public class WageListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private WageListAdapter.ViewHolder target;

    public WageListAdapter$ViewHolder_ViewBinding(WageListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.typeTv = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.type_tv, "field 'typeTv'", TextView.class);
        target.tvLock = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.tv_lock, "field 'tvLock'", TextView.class);
        target.item = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.item, "field 'item'", LinearLayout.class);
        target.lineView = Utils.findRequiredView(source, com.belrebex.base.R.id.line_view, "field 'lineView'");
    }

    @Override
    public void unbind() {
        WageListAdapter.ViewHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding may be unbound
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.typeTv = null;
        target.tvLock = null;
        target.item = null;
        target.lineView = null;
    }
}
