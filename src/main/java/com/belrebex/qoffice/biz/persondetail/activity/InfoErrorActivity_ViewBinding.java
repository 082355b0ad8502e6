/*
 * Wires InfoErrorActivity's single onClick method to three buttons in a root view. No fields are
 * bound, so the constructor only finds each required view and attaches a debounced listener, and
 * unbind detaches them.
 */
package com.belrebex.qoffice.biz.persondetail.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

public class InfoErrorActivity_ViewBinding implements Unbinder {
    private InfoErrorActivity target;

    private View ibButton2View;
    private View ibButtonView;
    private View btRecommendView;

    public InfoErrorActivity_ViewBinding(final InfoErrorActivity target, View source) {
        this.target = target;

        View view;
        // Each button gets its own listener, but all of them forward the clicked view so onClick
        // can switch on its id.
        view = Utils.findRequiredView(source, R.id.ib_button2, "method 'onClick'");
        ibButton2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_button, "method 'onClick'");
        ibButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // A layout without bt_recommend fails here with this description text.
        view = Utils.findRequiredView(source, R.id.bt_recommend, "method 'onClick'");
        btRecommendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        InfoErrorActivity target = this.target;
        // Calling unbind twice throws. There are no target fields to null here, only the three
        // kept listener views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        ibButton2View.setOnClickListener(null);
        ibButton2View = null;
        ibButtonView.setOnClickListener(null);
        ibButtonView = null;
        btRecommendView.setOnClickListener(null);
        btRecommendView = null;
    }
}
