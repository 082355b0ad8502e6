/*
 * Connects MoreToolsActivity to its layout: the list and title bar become fields, and the search,
 * complete and back views get debouncing click listeners. Those listeners call search, save and
 * back on the activity. The search and complete views are both fields and click targets, so each
 * is found once and then cast. The three clickable views are kept here so that unbind can detach
 * their listeners. unbind works once; a second call throws.
 */
package com.belrebex.qoffice.biz.work;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.TitleTopBar;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.hbcy.R;

public class MoreToolsActivity_ViewBinding implements Unbinder {
    private MoreToolsActivity target;
    private View searchView;
    private View saveView;
    private View backView;

    public MoreToolsActivity_ViewBinding(final MoreToolsActivity target, View source) {
        this.target = target;
        target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
        // The same view object serves as the mFiSearch field and as the search click target, so it
        // is looked up once and then cast.
        View view = Utils.findRequiredView(source, R.id.search_fi, "field 'mFiSearch' and method 'search'");
        target.mFiSearch = Utils.castView(view, R.id.search_fi, "field 'mFiSearch'", FontIcon.class);
        this.searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.search(clicked);
            }
        });
        // The complete view is bound to the save method, so pressing complete triggers the save.
        view = Utils.findRequiredView(source, R.id.tv_complete, "field 'mTvComplete' and method 'save'");
        target.mTvComplete = Utils.castView(view, R.id.tv_complete, "field 'mTvComplete'", TextView.class);
        this.saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.save(clicked);
            }
        });
        target.mTitleTopBar = Utils.findRequiredViewAsType(source, R.id.ttb_title, "field 'mTitleTopBar'", TitleTopBar.class);
        // The back view has no field in the activity; only its click listener is bound, and its id
        // comes from another R class.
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
        MoreToolsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target before the views means a repeated unbind throws instead of calling
            // setOnClickListener on null fields.
            this.target = null;
            target.mRvList = null;
            target.mFiSearch = null;
            target.mTvComplete = null;
            target.mTitleTopBar = null;
            this.searchView.setOnClickListener(null);
            this.searchView = null;
            this.saveView.setOnClickListener(null);
            this.saveView = null;
            this.backView.setOnClickListener(null);
            this.backView = null;
        }
    }
}
