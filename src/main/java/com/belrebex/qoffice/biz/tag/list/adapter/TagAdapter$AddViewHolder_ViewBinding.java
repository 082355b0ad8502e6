/*
 * Connects an AddViewHolder to its header layout. The constructor finds the title text view and
 * the add layout inside the given view and stores them on the holder, and unbind releases them
 * again.
 */
package com.belrebex.qoffice.biz.tag.list.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.didi.R;

public class TagAdapter$AddViewHolder_ViewBinding implements Unbinder {
    private TagAdapter.AddViewHolder target;

    public TagAdapter$AddViewHolder_ViewBinding(TagAdapter.AddViewHolder target, View source) {
        this.target = target;

        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.addLayout = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.add_layout, "field 'addLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TagAdapter.AddViewHolder target = this.target;
        // The target is cleared on the first unbind, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.addLayout = null;
    }
}
