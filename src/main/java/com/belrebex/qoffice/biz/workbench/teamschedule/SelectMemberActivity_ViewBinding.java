/*
 * Connects SelectMemberActivity's annotated fields and click handlers to views in its layout. The
 * constructor looks up back, title and the list, failing with the given description when a
 * required view is absent. It routes taps on back and right_tv through debouncing listeners to
 * onClick and oncomplete. unbind reverses this and may run only once.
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

public class SelectMemberActivity_ViewBinding implements Unbinder {
    private SelectMemberActivity target;

    /**
     * Kept so that unbind can remove the listeners that the constructor set.
     */
    private View viewBack;
    private View viewRightTv;

    public SelectMemberActivity_ViewBinding(final SelectMemberActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", FontIcon.class);
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.selectList = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.select_list, "field 'selectList'", ListView.class);
        view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.right_tv, "method 'oncomplete'");
        viewRightTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.oncomplete();
            }
        });
    }

    @Override
    public void unbind() {
        SelectMemberActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.title = null;
        target.selectList = null;

        viewBack.setOnClickListener(null);
        viewBack = null;
        viewRightTv.setOnClickListener(null);
        viewRightTv = null;
    }
}
