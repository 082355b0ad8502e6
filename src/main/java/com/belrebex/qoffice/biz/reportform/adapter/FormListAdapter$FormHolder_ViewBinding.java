/*
 * Connects a FormListAdapter.FormHolder to the views of one list row. The constructor finds the
 * title text, time text and clickable container in the source view and stores them in the holder's
 * fields, and unbind clears those fields so the holder no longer points at the views.
 */
package com.belrebex.qoffice.biz.reportform.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;

public class FormListAdapter$FormHolder_ViewBinding implements Unbinder {
  private FormListAdapter.FormHolder target;

  public FormListAdapter$FormHolder_ViewBinding(FormListAdapter.FormHolder target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mContainer = Utils.findRequiredView(source, R.id.rl_container, "field 'mContainer'");
  }

  @Override
  public void unbind() {
    FormListAdapter.FormHolder target = this.target;
    // A second unbind call throws, because the first call has already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvTime = null;
    target.mContainer = null;
  }
}
