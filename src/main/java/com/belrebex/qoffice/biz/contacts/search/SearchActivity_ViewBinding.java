/*
 * Generated view binding for SearchActivity. The constructor finds each required view in source
 * and stores it straight into the activity's fields; unbind sets the same fields back to null. No
 * listeners are attached, so there is nothing to detach. The ids come from two resource classes,
 * com.belrebex.base.R and com.belrebex.hbcy.R, so the inflated layout must contain views with ids
 * from both.
 */
package com.belrebex.qoffice.biz.contacts.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;
import com.belrebex.base.core.widget.designtablayout.TabLayout;
import com.belrebex.component.widget.AutoLoadListView;
import com.belrebex.core.widget.tagview.FlowLayoutIconView;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    /**
     * Every lookup is required: Utils throws if a view is absent or of the wrong type, naming the
     * field from the description string. Construction therefore fails unless source holds all
     * sixteen views.
     */
    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.mContactHistoryFlowLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.flow_user_history, "field 'mContactHistoryFlowLayout'", FlowLayoutIconView.class);
        target.mAppHistoryFlowLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.flow_app_history, "field 'mAppHistoryFlowLayout'", FlowLayoutIconView.class);
        target.historyView = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.sv_history_layout, "field 'historyView'");
        target.editText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'editText'", EditText.class);
        target.noHistoryTv = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.no_history_tv, "field 'noHistoryTv'");
        target.noResultTV = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'noResultTV'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.global_search_listview, "field 'listView'", AutoLoadListView.class);
        target.deleteImg = Utils.findRequiredView(source, R.id.img_delete, "field 'deleteImg'");
        target.noResultView = Utils.findRequiredView(source, R.id.no_result_view, "field 'noResultView'");
        target.hintScrollView = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.sv_search_hint, "field 'hintScrollView'");
        target.clearBtn = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.clear_btn, "field 'clearBtn'");
        target.mContactView = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.contact_update_layout, "field 'mContactView'");
        target.noResultFixText = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.no_result_fix, "field 'noResultFixText'");
        target.searchFindView = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.linear_search_find, "field 'searchFindView'");
        target.searchFindList = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.search_find_list, "field 'searchFindList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind throw instead of clearing twice.
        this.target = null;

        // Each field assigned in the constructor is reset here. A field added there must also be
        // cleared here, or the activity keeps holding that view.
        target.tabLayout = null;
        target.mContactHistoryFlowLayout = null;
        target.mAppHistoryFlowLayout = null;
        target.historyView = null;
        target.editText = null;
        target.noHistoryTv = null;
        target.noResultTV = null;
        target.listView = null;
        target.deleteImg = null;
        target.noResultView = null;
        target.hintScrollView = null;
        target.clearBtn = null;
        target.mContactView = null;
        target.noResultFixText = null;
        target.searchFindView = null;
        target.searchFindList = null;
    }
}
