/*
 * Wires the activity's add, delete and back views. It stores addBtn, delBtn, listView and
 * titleTopBar on the activity and routes clicks to onViewClicked, onDelClicked and onBackClicked.
 * The click views are kept in fields so unbind can detach their listeners, and unbind works only
 * once.
 */
package com.belrebex.qoffice.biz.clouddisk.index;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.R;
import com.belrebex.base.core.widget.TitleTopBar;

public class EditDiskAdminActivity_ViewBinding implements Unbinder {

    private EditDiskAdminActivity target;

    private View addView;
    private View delView;
    private View backView;

    public EditDiskAdminActivity_ViewBinding(final EditDiskAdminActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws with a message naming the field and method when its id is
        // absent. The layout must therefore contain add_btn, del_btn, list_view, top_bar_layout
        // and back.
        view = Utils.findRequiredView(source, R.id.add_btn, "field 'addBtn' and method 'onViewClicked'");
        target.addBtn = Utils.castView(view, R.id.add_btn, "field 'addBtn'", TextView.class);
        this.addView = view;

        // DebouncingOnClickListener drops a second click that arrives in quick succession, so a
        // double tap does not enter edit mode or open the delete dialog twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });

        view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.del_btn, "field 'delBtn' and method 'onDelClicked'");
        target.delBtn = Utils.castView(view, com.belrebex.hbcy.R.id.del_btn, "field 'delBtn'", TextView.class);
        this.delView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDelClicked();
            }
        });
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RecyclerView.class);
        target.titleTopBar = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.top_bar_layout, "field 'titleTopBar'", TitleTopBar.class);
        // back is bound only for its click and has no field on the activity.
        view = Utils.findRequiredView(source, com.belrebex.didi.R.id.back, "method 'onBackClicked'");
        this.backView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClicked();
            }
        });
    }

    @Override
    public void unbind() {
        EditDiskAdminActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.addBtn = null;
        target.delBtn = null;
        target.listView = null;
        target.titleTopBar = null;

        // Listeners are removed so the views no longer hold the activity after unbinding.
        addView.setOnClickListener(null);
        addView = null;

        delView.setOnClickListener(null);
        delView = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
