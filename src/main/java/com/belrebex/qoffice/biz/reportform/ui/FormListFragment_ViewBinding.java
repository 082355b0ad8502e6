/*
 * Binds FormListFragment's list and empty views from the inflated layout, failing if either id is
 * missing or the list view has the wrong type. unbind nulls both fields and throws if called a
 * second time.
 */
package com.belrebex.qoffice.biz.reportform.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.component.widget.recyclerview.AutoLoadRecyclerView;
import com.belrebex.hbcy.R;

public class FormListFragment_ViewBinding implements Unbinder {
  private FormListFragment target;

  public FormListFragment_ViewBinding(FormListFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mListView'", AutoLoadRecyclerView.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.sev_empty, "field 'mEmptyView'");
  }

  @Override
  public void unbind() {
    FormListFragment target = this.target;
    // target is nulled on the first call, so a repeat unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mEmptyView = null;
  }
}
