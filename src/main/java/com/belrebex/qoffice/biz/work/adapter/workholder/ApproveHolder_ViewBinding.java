/*
 * Connects an ApproveHolder's three view fields to views found by id in the source view, and sets
 * them back to null on unbind. The stored target is the only state, and it also guards against a
 * second unbind.
 */
package com.belrebex.qoffice.biz.work.adapter.workholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

public class ApproveHolder_ViewBinding implements Unbinder {
  private ApproveHolder target;

  public ApproveHolder_ViewBinding(ApproveHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from source or the
    // view has another type, so a layout without tv_desc fails right at construction.
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mTvApproval = Utils.findRequiredViewAsType(source, R.id.tv_approval, "field 'mTvApproval'", TextView.class);
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ApproveHolder target = this.target;
    // The target is cleared before the fields, so any later unbind call hits this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDesc = null;
    target.mTvApproval = null;
    target.mLlRoot = null;
  }
}
