/*
 * Binds SearchDepartmentFragment's three view fields from the inflated layout and clears them
 * again on unbind. SearchDepartmentFragment.onDestroyView calls unbind once. A second call throws,
 * because target is nulled first.
 */
package com.belrebex.qoffice.biz.contacts.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

public class SearchDepartmentFragment_ViewBinding implements Unbinder {
    private SearchDepartmentFragment target;

    public SearchDepartmentFragment_ViewBinding(SearchDepartmentFragment target, View source) {
        this.target = target;

        // ButterKnife's findRequired helpers throw if the layout lacks the id or if the view has
        // the wrong type, so a missing view fails here rather than later.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.search_listview, "field 'mListView'", ListView.class);
        target.noResultView = Utils.findRequiredView(source, com.belrebex.base.R.id.no_result_view, "field 'noResultView'");
        target.noResultTV = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.tv_no_result, "field 'noResultTV'", TextView.class);
    }

    @Override
    public void unbind() {
        SearchDepartmentFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.noResultView = null;
        target.noResultTV = null;
    }
}
