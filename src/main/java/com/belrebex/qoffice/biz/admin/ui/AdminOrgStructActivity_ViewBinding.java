/*
 * Connects AdminOrgStructActivity's views: the constructor finds each required view, stores it in
 * the activity's field, and gives the six clickable views a debouncing listener that calls
 * target.onViewClicked(v). unbind may run only once; it clears those fields and listeners.
 */
package com.belrebex.qoffice.biz.admin.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.didi.R;

/**
 * Lives between construction and unbind; the activity's onViewClicked switch must handle every id
 * wired here.
 */
public class AdminOrgStructActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind nulls it and treats null as already cleared.
     */
    private AdminOrgStructActivity target;

    /**
     * Kept so unbind can remove listeners, including from the search view, which has no activity
     * field.
     */
    private View viewBack;
    private View viewAddUserBtn;
    private View viewAddDeptBtn;
    private View viewDelDeptBtn;
    private View viewEditDeptBtn;
    private View viewImgSearch;

    public AdminOrgStructActivity_ViewBinding(AdminOrgStructActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        // The view is checked to be a FontIcon before it is stored; the untyped reference goes to
        // viewBack.
        target.back = Utils.castView(view, R.id.back, "field 'back'", FontIcon.class);
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        // The list view is bound for its field only and gets no listener.
        target.listView = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.recycler_view, "field 'listView'", RecyclerView.class);
        // These ids come from com.belrebex.hbcy.R, while back and title come from the imported R.
        // They must stay in step with the activity's own @BindView and @OnClick ids.
        view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.add_user_btn, "field 'addUserBtn' and method 'onViewClicked'");
        target.addUserBtn = Utils.castView(view, com.belrebex.hbcy.R.id.add_user_btn, "field 'addUserBtn'", TextView.class);
        viewAddUserBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.add_dept_btn, "field 'addDeptBtn' and method 'onViewClicked'");
        target.addDeptBtn = Utils.castView(view, com.belrebex.hbcy.R.id.add_dept_btn, "field 'addDeptBtn'", TextView.class);
        viewAddDeptBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.del_dept_btn, "field 'delDeptBtn' and method 'onViewClicked'");
        // Stored as a plain View, so the activity can toggle only its visibility.
        target.delDeptBtn = view;
        viewDelDeptBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.edit_dept_btn, "field 'editDeptLayout' and method 'onViewClicked'");
        target.editDeptLayout = view;
        viewEditDeptBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The search icon is bound for clicks only, with no field in the activity.
        view = Utils.findRequiredView(source, com.belrebex.base.R.id.img_search, "method 'onViewClicked'");
        viewImgSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        AdminOrgStructActivity target = this.target;
        // The field is nulled right after this check, so a repeated call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every activity field set in the constructor is nulled here.
        target.back = null;
        target.title = null;
        target.listView = null;
        target.addUserBtn = null;
        target.addDeptBtn = null;
        target.delDeptBtn = null;
        target.editDeptLayout = null;

        // Removing the listeners drops the captured activity reference that each view holds.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewAddUserBtn.setOnClickListener(null);
        viewAddUserBtn = null;
        viewAddDeptBtn.setOnClickListener(null);
        viewAddDeptBtn = null;
        viewDelDeptBtn.setOnClickListener(null);
        viewDelDeptBtn = null;
        viewEditDeptBtn.setOnClickListener(null);
        viewEditDeptBtn = null;
        viewImgSearch.setOnClickListener(null);
        viewImgSearch = null;
    }
}
