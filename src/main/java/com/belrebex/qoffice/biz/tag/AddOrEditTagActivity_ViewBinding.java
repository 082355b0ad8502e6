/*
 * Binds AddOrEditTagActivity's four view fields from the source view by id, failing if any
 * required view is missing, and unbind clears them again. unbind may run once; a second call
 * throws IllegalStateException.
 */
package com.belrebex.qoffice.biz.tag;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.TitleTopBar;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.didi.R;

public class AddOrEditTagActivity_ViewBinding implements Unbinder {
    private AddOrEditTagActivity target;

    public AddOrEditTagActivity_ViewBinding(AddOrEditTagActivity target, View source) {
        this.target = target;

        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", FontIcon.class);
        target.rightTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.right_tv, "field 'rightTv'", TextView.class);
        target.recycleView = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.title_bar, "field 'titleBar'", TitleTopBar.class);
    }

    @Override
    public void unbind() {
        AddOrEditTagActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields makes any later unbind call fail instead of clearing
        // twice.
        this.target = null;

        target.back = null;
        target.rightTv = null;
        target.recycleView = null;
        target.titleBar = null;
    }
}
