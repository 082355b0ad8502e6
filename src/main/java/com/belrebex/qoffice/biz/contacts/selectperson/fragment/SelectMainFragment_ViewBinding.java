/*
 * Looks up the nine SelectMainFragment views, covering shortcut rows, header, divider, tabs, pager
 * and scrollable layout, and clears them all on unbind. Ids come from two resource classes, and
 * each lookup must use the same class as the @BindView on that field.
 */
package com.belrebex.qoffice.biz.contacts.selectperson.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.designtablayout.TabLayout;
import com.belrebex.component.widget.viewpagerheader.ScrollableLayout;
import com.belrebex.hbcy.R;

public class SelectMainFragment_ViewBinding implements Unbinder {
  private SelectMainFragment target;

  public SelectMainFragment_ViewBinding(SelectMainFragment target, View source) {
    this.target = target;

    target.subordinateLayout = Utils.findRequiredViewAsType(source, R.id.subordinate_layout, "field 'subordinateLayout'", LinearLayout.class);
    target.commonContactLayout = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.common_contact_layout, "field 'commonContactLayout'", LinearLayout.class);
    target.myGroupLayout = Utils.findRequiredViewAsType(source, R.id.my_group_layout, "field 'myGroupLayout'", LinearLayout.class);
    target.commonGroupLayout = Utils.findRequiredViewAsType(source, R.id.common_group_layout, "field 'commonGroupLayout'", LinearLayout.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'headLayout'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // viewDivider is declared as a plain View, so it is looked up without a target type.
    target.viewDivider = Utils.findRequiredView(source, com.belrebex.base.R.id.view_divider, "field 'viewDivider'");
    target.scrollableLayout = Utils.findRequiredViewAsType(source, R.id.scrollableLayout, "field 'scrollableLayout'", ScrollableLayout.class);
  }

  @Override
  public void unbind() {
    SelectMainFragment target = this.target;
    // Unbinding twice throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first makes any later unbind hit the check above.
    this.target = null;

    target.subordinateLayout = null;
    target.commonContactLayout = null;
    target.myGroupLayout = null;
    target.commonGroupLayout = null;
    target.headLayout = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.viewDivider = null;
    target.scrollableLayout = null;
  }
}
