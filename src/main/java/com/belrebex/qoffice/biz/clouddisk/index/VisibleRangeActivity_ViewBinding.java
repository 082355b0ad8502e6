/*
 * Connects a VisibleRangeActivity to views found under a source view. The constructor looks up
 * each required view by id, stores the widgets in the activity's fields, and attaches debounced
 * click listeners that call the activity's onViewClicked, onDelClicked and onBackClicked. The
 * views that got listeners are kept in this object so that unbind can detach them later. unbind
 * clears the activity's fields and the listeners, and a second call throws.
 */
package com.belrebex.qoffice.biz.clouddisk.index;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.R;
import com.belrebex.base.core.widget.CustomizedButton;
import com.belrebex.base.core.widget.TitleTopBar;
import com.belrebex.base.core.widget.emptyview.StandardEmptyView;

public class VisibleRangeActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value is how a repeated unbind is detected.
     */
    private VisibleRangeActivity target;

    private View addBtnView;

    private View delBtnView;

    private View backView;

    public VisibleRangeActivity_ViewBinding(final VisibleRangeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is absent, so the layout must contain add_btn; the
        // description string names the field and method for that error message.
        view = Utils.findRequiredView(source, R.id.add_btn, "field 'addBtn' and method 'onViewClicked'");
        target.addBtn = Utils.castView(view, R.id.add_btn, "field 'addBtn'", TextView.class);
        addBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.del_btn, "field 'delBtn' and method 'onDelClicked'");
        target.delBtn = Utils.castView(view, com.belrebex.hbcy.R.id.del_btn, "field 'delBtn'", CustomizedButton.class);
        delBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDelClicked();
            }
        });
        target.topBarLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.top_bar_layout, "field 'topBarLayout'", TitleTopBar.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RecyclerView.class);
        target.emptyview = Utils.findRequiredViewAsType(source, R.id.emptyview, "field 'emptyview'", StandardEmptyView.class);
        // The back view only gets a click handler and no activity field holds it, so backView is
        // the only reference unbind can use to clear its listener.
        view = Utils.findRequiredView(source, com.belrebex.didi.R.id.back, "method 'onBackClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClicked();
            }
        });
    }

    @Override
    public void unbind() {
        VisibleRangeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.topBarLayout = null;
        target.listView = null;
        target.emptyview = null;
        target.addBtn = null;
        target.delBtn = null;

        // Clearing the listeners stops the views from holding the anonymous classes, which keep a
        // reference to the activity.
        addBtnView.setOnClickListener(null);
        addBtnView = null;
        delBtnView.setOnClickListener(null);
        delBtnView = null;
        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
