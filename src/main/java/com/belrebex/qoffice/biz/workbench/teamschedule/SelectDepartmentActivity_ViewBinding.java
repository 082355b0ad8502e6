/*
 * Connects the department picker layout to the activity by id, failing if a required view is
 * missing or has the wrong type. Taps on back call onClick and taps on right_tv call oncomplete,
 * each through a debouncing listener that ignores rapid repeats; unbind clears the fields and both
 * listeners.
 */
package com.belrebex.qoffice.biz.workbench.teamschedule;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.didi.R;

public class SelectDepartmentActivity_ViewBinding implements Unbinder {
    private SelectDepartmentActivity target;

    private View backView;
    /**
     * right_tv has no field in the activity, so this reference exists only for unbind.
     */
    private View rightTvView;

    public SelectDepartmentActivity_ViewBinding(final SelectDepartmentActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", FontIcon.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.selectList = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.select_list, "field 'selectList'", ListView.class);
        // Looked up only to attach the complete handler; a missing view fails with a message
        // naming oncomplete.
        view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.right_tv, "method 'oncomplete'");
        rightTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.oncomplete();
            }
        });
    }

    @Override
    public void unbind() {
        SelectDepartmentActivity target = this.target;
        // Calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.title = null;
        target.selectList = null;

        // Detaching the listeners drops their references to the activity.
        backView.setOnClickListener(null);
        backView = null;
        rightTvView.setOnClickListener(null);
        rightTvView = null;
    }
}
