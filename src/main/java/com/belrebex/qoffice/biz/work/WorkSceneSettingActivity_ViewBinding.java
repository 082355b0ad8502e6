/*
 * Connects the scene setting screen to its layout. It looks up `rv_list` into `mRvList` and sends
 * taps on `right_tv` to `save()` through a debouncing click listener. `unbind` releases both.
 */
package com.belrebex.qoffice.biz.work;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

public class WorkSceneSettingActivity_ViewBinding implements Unbinder {
    private WorkSceneSettingActivity target;

    private View saveView;

    /**
     * Both lookups are required, so a layout without either id fails at construction.
     */
    public WorkSceneSettingActivity_ViewBinding(final WorkSceneSettingActivity target, View source) {
        this.target = target;

        target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
        saveView = Utils.findRequiredView(source, R.id.right_tv, "method 'save'");
        saveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.save();
            }
        });
    }

    @Override
    public void unbind() {
        WorkSceneSettingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRvList = null;

        // The listener is removed so the view no longer holds a reference back to the activity.
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
