/*
 * Connects an inflated layout to an EditToolActivity: the constructor fills its two recycler
 * fields and gives the save and back views debouncing click listeners that call the activity's
 * save and back methods. The two clickable views are kept in fields so that unbind can detach
 * their listeners. unbind then clears every reference it set, and it works only once.
 */
package com.belrebex.qoffice.biz.work;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;
import com.belrebex.qoffice.widget.MaxHeightRecyclerView;

public class EditToolActivity_ViewBinding implements Unbinder {
    private EditToolActivity target;
    private View saveView;
    private View backView;

    public EditToolActivity_ViewBinding(final EditToolActivity target, View source) {
        this.target = target;
        // Each lookup is required and cast to the declared field type, so a layout without one of
        // these ids fails here rather than later.
        target.recycler1View = Utils.findRequiredViewAsType(source, R.id.recycler1_view, "field 'recycler1View'", MaxHeightRecyclerView.class);
        target.recycler2View = Utils.findRequiredViewAsType(source, R.id.recycler2_view, "field 'recycler2View'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.right_tv, "method 'save'");
        this.saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.save();
            }
        });
        // The back id comes from a different R class than the other ids, so the layout must
        // include that view too.
        view = Utils.findRequiredView(source, com.belrebex.didi.R.id.back, "method 'back'");
        this.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        EditToolActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target before anything else makes a second unbind call reach the exception
            // above instead of touching null views.
            this.target = null;
            target.recycler1View = null;
            target.recycler2View = null;
            this.saveView.setOnClickListener(null);
            this.saveView = null;
            this.backView.setOnClickListener(null);
            this.backView = null;
        }
    }
}
