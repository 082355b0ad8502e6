/*
 * Binds the three views of SelectMyGroupFragment by ID from the given root view into its
 * package-visible fields; the required lookups throw, naming the field, if a view is missing or of
 * the wrong type. unbind nulls the fields and the target and throws if called a second time.
 */
package com.belrebex.qoffice.biz.contacts.selectperson.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;
import com.belrebex.base.core.widget.designtablayout.TabLayout;

public class SelectMyGroupFragment_ViewBinding implements Unbinder {
  private SelectMyGroupFragment target;

  public SelectMyGroupFragment_ViewBinding(SelectMyGroupFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
  }

  @Override
  public void unbind() {
    SelectMyGroupFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.viewDivider = null;
  }
}
