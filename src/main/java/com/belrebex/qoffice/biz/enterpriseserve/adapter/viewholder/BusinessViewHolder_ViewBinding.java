/*
 * Wires BusinessViewHolder's view fields to views inside the item layout and clears them again.
 * The constructor looks up each id in source and casts the view to the field's type. unbind nulls
 * every field and drops the link to the holder, so it can run only once. The description strings
 * name the holder's @BindView fields, for use in error messages.
 */
package com.belrebex.qoffice.biz.enterpriseserve.adapter.viewholder;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.core.widget.GeekTextView;
import com.belrebex.hbcy.R;

public class BusinessViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. It becomes null after unbind, which is how a second unbind is
   * detected.
   */
  private BusinessViewHolder target;

  public BusinessViewHolder_ViewBinding(BusinessViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field from the description
    // string, when the id is absent or the view has another type. A layout lacking any of these
    // ids therefore fails at bind time rather than later.
    target.sdvIcon0 = Utils.findRequiredViewAsType(source, R.id.sdv_icon0, "field 'sdvIcon0'", SimpleDraweeView.class);
    target.tvAppName0 = Utils.findRequiredViewAsType(source, R.id.tv_app_name0, "field 'tvAppName0'", TextView.class);
    target.linearBusiness0 = Utils.findRequiredViewAsType(source, R.id.linear_business0, "field 'linearBusiness0'", LinearLayout.class);
    target.sdvIcon1 = Utils.findRequiredViewAsType(source, R.id.sdv_icon1, "field 'sdvIcon1'", SimpleDraweeView.class);
    target.tvAppName1 = Utils.findRequiredViewAsType(source, R.id.tv_app_name1, "field 'tvAppName1'", TextView.class);
    target.linearBusiness1 = Utils.findRequiredViewAsType(source, R.id.linear_business1, "field 'linearBusiness1'", LinearLayout.class);
    target.sdvIcon2 = Utils.findRequiredViewAsType(source, R.id.sdv_icon2, "field 'sdvIcon2'", SimpleDraweeView.class);
    target.tvAppName2 = Utils.findRequiredViewAsType(source, R.id.tv_app_name2, "field 'tvAppName2'", TextView.class);
    target.linearBusiness2 = Utils.findRequiredViewAsType(source, R.id.linear_business2, "field 'linearBusiness2'", LinearLayout.class);
    target.linearBusiness = Utils.findRequiredViewAsType(source, R.id.linear_business, "field 'linearBusiness'", LinearLayout.class);
    // The tvData fields are GeekTextView, so the layout views with these ids must be GeekTextView
    // or a subclass of it.
    target.tvData0 = Utils.findRequiredViewAsType(source, R.id.tv_data0, "field 'tvData0'", GeekTextView.class);
    target.tvName0 = Utils.findRequiredViewAsType(source, R.id.tv_name0, "field 'tvName0'", TextView.class);
    target.linearData0 = Utils.findRequiredViewAsType(source, R.id.linear_data0, "field 'linearData0'", LinearLayout.class);
    target.tvData1 = Utils.findRequiredViewAsType(source, R.id.tv_data1, "field 'tvData1'", GeekTextView.class);
    target.tvName1 = Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'tvName1'", TextView.class);
    target.linearData1 = Utils.findRequiredViewAsType(source, R.id.linear_data1, "field 'linearData1'", LinearLayout.class);
    target.tvData2 = Utils.findRequiredViewAsType(source, R.id.tv_data2, "field 'tvData2'", GeekTextView.class);
    target.tvName2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'tvName2'", TextView.class);
    target.linearData2 = Utils.findRequiredViewAsType(source, R.id.linear_data2, "field 'linearData2'", LinearLayout.class);
    target.tvData3 = Utils.findRequiredViewAsType(source, R.id.tv_data3, "field 'tvData3'", GeekTextView.class);
    target.tvName3 = Utils.findRequiredViewAsType(source, R.id.tv_name3, "field 'tvName3'", TextView.class);
    target.linearData3 = Utils.findRequiredViewAsType(source, R.id.linear_data3, "field 'linearData3'", LinearLayout.class);
    target.linearData = Utils.findRequiredViewAsType(source, R.id.linear_data, "field 'linearData'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPager'", ViewPager.class);
    // The content_layout id comes from com.belrebex.didi.R, unlike the rest, which come from
    // com.belrebex.hbcy.R.
    target.layout = Utils.findRequiredViewAsType(source, com.belrebex.didi.R.id.content_layout, "field 'layout'", LinearLayout.class);
  }

  /**
   * Clears all 25 bound fields so the holder keeps no references to the item's views.
   */
  @Override
  public void unbind() {
    BusinessViewHolder target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so this binding holds no holder reference once unbind
    // finishes.
    this.target = null;

    target.sdvIcon0 = null;
    target.tvAppName0 = null;
    target.linearBusiness0 = null;
    target.sdvIcon1 = null;
    target.tvAppName1 = null;
    target.linearBusiness1 = null;
    target.sdvIcon2 = null;
    target.tvAppName2 = null;
    target.linearBusiness2 = null;
    target.linearBusiness = null;
    target.tvData0 = null;
    target.tvName0 = null;
    target.linearData0 = null;
    target.tvData1 = null;
    target.tvName1 = null;
    target.linearData1 = null;
    target.tvData2 = null;
    target.tvName2 = null;
    target.linearData2 = null;
    target.tvData3 = null;
    target.tvName3 = null;
    target.linearData3 = null;
    target.linearData = null;
    target.viewPager = null;
    target.layout = null;
  }
}
