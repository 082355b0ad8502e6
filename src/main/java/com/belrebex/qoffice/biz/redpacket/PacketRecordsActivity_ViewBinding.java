/*
 * Attaches the views of PacketRecordsActivity's layout to its fields and detaches them again. The
 * constructor looks up each id in the source view and casts it to the field's type, failing when a
 * view is missing or of another type, so the layout must contain every id listed. unbind clears
 * the same fields so the activity stops holding the views.
 */
package com.belrebex.qoffice.biz.redpacket;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.GeekTextView;
import com.belrebex.base.core.widget.designtablayout.TabLayout;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.component.widget.viewpagerheader.ScrollableLayout;
import com.belrebex.hbcy.R;

public class PacketRecordsActivity_ViewBinding implements Unbinder {
  private PacketRecordsActivity target;

  public PacketRecordsActivity_ViewBinding(PacketRecordsActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the view is absent or its type does
    // not match.
    target.remainTv = Utils.findRequiredViewAsType(source, R.id.remain_tv, "field 'remainTv'", GeekTextView.class);
    target.withdrawTv = Utils.findRequiredViewAsType(source, R.id.withdraw_tv, "field 'withdrawTv'", TextView.class);
    target.withdrawLayout = Utils.findRequiredViewAsType(source, R.id.withdraw_layout, "field 'withdrawLayout'", LinearLayout.class);
    target.aliNameTv = Utils.findRequiredViewAsType(source, R.id.ali_name_tv, "field 'aliNameTv'", TextView.class);
    target.aliPayLayout = Utils.findRequiredViewAsType(source, R.id.ali_pay_layout, "field 'aliPayLayout'", LinearLayout.class);
    // tab_layout and view_pager come from the base module's resources, not the app's own.
    target.tabLayout = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.scrollableLayout = Utils.findRequiredViewAsType(source, R.id.scrollableLayout, "field 'scrollableLayout'", ScrollableLayout.class);
    target.helpFi = Utils.findRequiredViewAsType(source, R.id.help_fi, "field 'helpFi'", FontIcon.class);
    target.hintLayout = Utils.findRequiredViewAsType(source, R.id.hint_layout, "field 'hintLayout'", LinearLayout.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
  }

  @Override
  public void unbind() {
    PacketRecordsActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.remainTv = null;
    target.withdrawTv = null;
    target.withdrawLayout = null;
    target.aliNameTv = null;
    target.aliPayLayout = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.scrollableLayout = null;
    target.helpFi = null;
    target.hintLayout = null;
    target.rightTv = null;
  }
}
