/*
 * Adds the group screen's tab layout and view pager to the help-click wiring of the base binding.
 * unbind clears these two fields, then lets the base class remove the click listener.
 */
package com.belrebex.qoffice.biz.redpacket;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.belrebex.base.R;
import com.belrebex.base.core.widget.designtablayout.TabLayout;

public class SendGroupPacketActivity_ViewBinding extends SendBasePacketActivity_ViewBinding {
  private SendGroupPacketActivity target;

  public SendGroupPacketActivity_ViewBinding(SendGroupPacketActivity target, View source) {
    // The base constructor binds help_iv first, so the layout needs it as well as tab_layout and
    // viewpager.
    super(target, source);

    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SendGroupPacketActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;

    super.unbind();
  }
}
