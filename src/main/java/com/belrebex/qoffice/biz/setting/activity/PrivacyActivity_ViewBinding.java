/*
 * Connects PrivacyActivity's three ItemMenuView fields to views in an inflated layout and clears
 * them again on unbind. Lookups throw when an id is missing or a view has the wrong type, and a
 * second unbind throws because the target is nulled first.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.core.widget.ItemMenuView;
import com.belrebex.hbcy.R;

public class PrivacyActivity_ViewBinding implements Unbinder {
  private PrivacyActivity target;

  public PrivacyActivity_ViewBinding(PrivacyActivity target, View source) {
    this.target = target;

    target.orgInfoBtn = Utils.findRequiredViewAsType(source, R.id.org_info_btn, "field 'orgInfoBtn'", ItemMenuView.class);
    target.groupInfoBtn = Utils.findRequiredViewAsType(source, R.id.group_set, "field 'groupInfoBtn'", ItemMenuView.class);
    target.labelBtn = Utils.findRequiredViewAsType(source, R.id.label_btn, "field 'labelBtn'", ItemMenuView.class);
  }

  @Override
  public void unbind() {
    PrivacyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orgInfoBtn = null;
    target.groupInfoBtn = null;
    target.labelBtn = null;
  }
}
