/*
 * Connects the views of a SearchAddressActivity to its fields using ButterKnife's Unbinder
 * pattern. The constructor looks up each view in the source hierarchy and assigns it to the
 * activity, and unbind later clears those fields. The ids come from three R classes: the imported
 * one, plus the base and hbcy ones named in full.
 */
package com.belrebex.qoffice.biz.workbench.newcalendar;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.didi.R;

public class SearchAddressActivity_ViewBinding implements Unbinder {
    private SearchAddressActivity target;

    public SearchAddressActivity_ViewBinding(SearchAddressActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the quoted field, if the id is missing or the view
        // has another type, so the layout must contain every id listed here.
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", FontIcon.class);
        target.etSearch = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.et_search, "field 'etSearch'", EditText.class);
        target.imgDelete = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.img_delete, "field 'imgDelete'", FontIcon.class);
        target.searchLayout = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.search_layout, "field 'searchLayout'", LinearLayout.class);
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        target.recyclerView = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.inputTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.input_tv, "field 'inputTv'", TextView.class);
        target.inputLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.input_layout, "field 'inputLayout'", FrameLayout.class);
        target.inputContentLine = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.input_content_line, "field 'inputContentLine'");
    }

    @Override
    public void unbind() {
        SearchAddressActivity target = this.target;
        // unbind may run only once: the first call clears target, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping every view reference after the screen is gone lets the views be collected while
        // the activity object itself still lives.
        target.back = null;
        target.etSearch = null;
        target.imgDelete = null;
        target.searchLayout = null;
        target.divider = null;
        target.recyclerView = null;
        target.inputTv = null;
        target.inputLayout = null;
        target.inputContentLine = null;
    }
}
