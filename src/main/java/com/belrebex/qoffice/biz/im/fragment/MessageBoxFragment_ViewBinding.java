/*
 * Binds MessageBoxFragment's list and empty views from the inflated layout, failing at bind time
 * if either id is missing or of another type. unbind clears both fields.
 */
package com.belrebex.qoffice.biz.im.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;
import com.belrebex.base.core.widget.emptyview.StandardEmptyView;

public class MessageBoxFragment_ViewBinding implements Unbinder {
  private MessageBoxFragment target;

  public MessageBoxFragment_ViewBinding(MessageBoxFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.empty, "field 'mEmptyView'", StandardEmptyView.class);
  }

  @Override
  public void unbind() {
    MessageBoxFragment target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mEmptyView = null;
  }
}
