/*
 * Binds Placeholder's one image field to its view by id and clears it on unbind, which may run
 * only once per instance.
 */
package com.belrebex.qoffice.biz.work.adapter.workholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

public class Placeholder_ViewBinding implements Unbinder {
    private Placeholder target;

    public Placeholder_ViewBinding(Placeholder target, View source) {
        this.target = target;

        target.mIvPlaceholder = Utils.findRequiredViewAsType(source, R.id.iv_placeholder, "field 'mIvPlaceholder'", ImageView.class);
    }

    @Override
    public void unbind() {
        Placeholder target = this.target;
        // The first unbind nulls target, so calling it again throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvPlaceholder = null;
    }
}
