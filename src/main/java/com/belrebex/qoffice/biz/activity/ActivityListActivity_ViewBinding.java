/*
 * Binds the list screen's views to its fields and sends taps on eight of them to onViewClicked,
 * and unbind undoes all of this. The constructor looks up each view by id under the given root,
 * casts it and stores it on the target. Each clickable view also gets a debouncing listener and is
 * kept in a field here so unbind can detach it. unbind clears the target's fifteen view fields and
 * then the listeners, and it may run only once per binding.
 */
package com.belrebex.qoffice.biz.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.CustomizedButton;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.component.widget.recyclerview.AutoLoadRecyclerView;
import com.belrebex.didi.R;

public class ActivityListActivity_ViewBinding implements Unbinder {
    /**
     * Set from construction until unbind. unbind uses null to detect a second call.
     */
    private ActivityListActivity target;

    /**
     * Kept only so unbind can remove the click listeners set below.
     */
    private View backView;
    private View addView;
    private View tvOrderView;
    private View tvFilterView;
    private View btnCreateView;
    private View tvOrderTimeView;
    private View tvOrderDeadlineView;
    private View linearOrderView;

    /**
     * The activity reads these fields right after super.onCreate, so this constructor must have
     * run by then. If the layout lacks an id, the lookup fails with the description string naming
     * that field.
     */
    public ActivityListActivity_ViewBinding(ActivityListActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", FontIcon.class);
        backView = view;
        // The debouncing listener drops repeat taps that follow too closely, so a quick double tap
        // on add opens the create screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // title and the other views without a click handler are looked up and cast in one step and
        // get no listener.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        // add takes its id from the base module's R, while back and title use the R imported here.
        // The activity's switch uses the same split, so the ids it compares against agree.
        view = Utils.findRequiredView(source, com.belrebex.base.R.id.add, "field 'add' and method 'onViewClicked'");
        target.add = Utils.castView(view, com.belrebex.base.R.id.add, "field 'add'", FontIcon.class);
        addView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.tv_order, "field 'tvOrder' and method 'onViewClicked'");
        target.tvOrder = Utils.castView(view, com.belrebex.hbcy.R.id.tv_order, "field 'tvOrder'", TextView.class);
        tvOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.fiOrderArrow = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.fi_order_arrow, "field 'fiOrderArrow'", FontIcon.class);
        view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.tv_filter, "field 'tvFilter' and method 'onViewClicked'");
        target.tvFilter = Utils.castView(view, com.belrebex.hbcy.R.id.tv_filter, "field 'tvFilter'", TextView.class);
        tvFilterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.recyclerViewActivity = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.recycler_view_activity, "field 'recyclerViewActivity'", AutoLoadRecyclerView.class);
        target.refreshWidget = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.refresh_widget, "field 'refreshWidget'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.btn_create, "field 'btnCreate' and method 'onViewClicked'");
        target.btnCreate = Utils.castView(view, com.belrebex.hbcy.R.id.btn_create, "field 'btnCreate'", CustomizedButton.class);
        btnCreateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.linearEmpty = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.linear_empty, "field 'linearEmpty'", LinearLayout.class);
        view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.tv_order_time, "field 'tvOrderTime' and method 'onViewClicked'");
        target.tvOrderTime = Utils.castView(view, com.belrebex.hbcy.R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
        tvOrderTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.fiOrderTime = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.fi_order_time, "field 'fiOrderTime'", FontIcon.class);
        view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.tv_order_deadline, "field 'tvOrderDeadline' and method 'onViewClicked'");
        target.tvOrderDeadline = Utils.castView(view, com.belrebex.hbcy.R.id.tv_order_deadline, "field 'tvOrderDeadline'", TextView.class);
        tvOrderDeadlineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.fiOrderDeadline = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.fi_order_deadline, "field 'fiOrderDeadline'", FontIcon.class);
        view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.linear_order, "field 'linearOrder' and method 'onViewClicked'");
        target.linearOrder = Utils.castView(view, com.belrebex.hbcy.R.id.linear_order, "field 'linearOrder'", LinearLayout.class);
        linearOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ActivityListActivity target = this.target;
        // A second unbind fails here because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.title = null;
        target.add = null;
        target.tvOrder = null;
        target.fiOrderArrow = null;
        target.tvFilter = null;
        target.recyclerViewActivity = null;
        target.refreshWidget = null;
        target.btnCreate = null;
        target.linearEmpty = null;
        target.tvOrderTime = null;
        target.fiOrderTime = null;
        target.tvOrderDeadline = null;
        target.fiOrderDeadline = null;
        target.linearOrder = null;

        // Listeners are removed so that later taps no longer call onViewClicked on an activity
        // whose view fields are now null.
        backView.setOnClickListener(null);
        backView = null;
        addView.setOnClickListener(null);
        addView = null;
        tvOrderView.setOnClickListener(null);
        tvOrderView = null;
        tvFilterView.setOnClickListener(null);
        tvFilterView = null;
        btnCreateView.setOnClickListener(null);
        btnCreateView = null;
        tvOrderTimeView.setOnClickListener(null);
        tvOrderTimeView = null;
        tvOrderDeadlineView.setOnClickListener(null);
        tvOrderDeadlineView = null;
        linearOrderView.setOnClickListener(null);
        linearOrderView = null;
    }
}
