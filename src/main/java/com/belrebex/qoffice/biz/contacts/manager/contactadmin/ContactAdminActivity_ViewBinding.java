/*
 * Connects ContactAdminActivity's fields to its layout, routes three button taps to its onClick,
 * and undoes all of it in unbind. The constructor finds each view by id and stores it in the
 * activity. For the back, recommend and service buttons it also keeps the view in a field and
 * installs a debouncing listener that forwards the tap. unbind must come after the constructor and
 * run only once; it nulls the activity's fields and removes the listeners through the kept views.
 */
package com.belrebex.qoffice.biz.contacts.manager.contactadmin;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.R;
import com.belrebex.base.core.widget.fonticon.FontIcon;

public class ContactAdminActivity_ViewBinding implements Unbinder {
    private ContactAdminActivity target;

    /**
     * These are kept because unbind needs them to remove the listeners after the activity's fields
     * are nulled.
     */
    private View backView;
    private View recommendView;
    private View serviceView;

    public ContactAdminActivity_ViewBinding(ContactAdminActivity target, View sourceView) {
        this.target = target;

        target.viewpager = Utils.findRequiredViewAsType(sourceView, R.id.viewpager, "field 'viewpager'", ViewPager.class);

        // Any missing id or wrong view type throws here, with the quoted description naming the
        // field and the method involved.
        View backClick = Utils.findRequiredView(sourceView, com.belrebex.didi.R.id.back, "field 'back' and method 'onClick'");
        target.back = Utils.castView(backClick, com.belrebex.didi.R.id.back, "field 'back'", FontIcon.class);
        backView = backClick;
        // DebouncingOnClickListener drops repeated taps in quick succession, so a double tap
        // doesn't open two screens.
        backClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        View recommendClick = Utils.findRequiredView(sourceView, R.id.bt_recommend, "field 'btRecommend' and method 'onClick'");
        target.btRecommend = Utils.castView(recommendClick, R.id.bt_recommend, "field 'btRecommend'", TextView.class);
        recommendView = recommendClick;
        recommendClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        target.currentTv = Utils.findRequiredViewAsType(sourceView, R.id.current_tv, "field 'currentTv'", TextView.class);
        target.tipTv = Utils.findRequiredViewAsType(sourceView, com.belrebex.didi.R.id.tip_tv, "field 'tipTv'", TextView.class);
        target.mTitle = Utils.findRequiredViewAsType(sourceView, com.belrebex.didi.R.id.title, "field 'mTitle'", TextView.class);

        View serviceClick = Utils.findRequiredView(sourceView, R.id.btn_service, "field 'btnService' and method 'onClick'");
        target.btnService = Utils.castView(serviceClick, R.id.btn_service, "field 'btnService'", TextView.class);
        serviceView = serviceClick;
        serviceClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        ContactAdminActivity target = this.target;
        // A second unbind throws, since the first one cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.viewpager = null;
        target.back = null;
        target.btRecommend = null;
        target.currentTv = null;
        target.tipTv = null;
        target.mTitle = null;
        target.btnService = null;

        // Removing listeners stops taps on a view that outlives the binding from reaching the
        // released activity.
        backView.setOnClickListener(null);
        backView = null;

        recommendView.setOnClickListener(null);
        recommendView = null;

        serviceView.setOnClickListener(null);
        serviceView = null;
    }
}
