/*
 * Wires the ManagerViewHolder fields to their views in the item layout and clears them again on
 * unbind. The constructor looks up each id in source and assigns the view to the matching field on
 * target. Utils.findRequiredViewAsType throws if a view is missing or has a different type, naming
 * the field in the message. unbind releases the holder and nulls every field, and a second call
 * throws IllegalStateException.
 */
package com.belrebex.qoffice.biz.enterpriseserve.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.GeekTextView;
import com.belrebex.hbcy.R;

public class ManagerViewHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards; that null is how a repeated unbind is detected.
   */
  private ManagerViewHolder target;

  public ManagerViewHolder_ViewBinding(ManagerViewHolder target, View source) {
    this.target = target;

    // Every id here must exist in the layout inflated for the holder; the quoted field name only
    // feeds the error message.
    target.appList = Utils.findRequiredViewAsType(source, R.id.app_list, "field 'appList'", RecyclerView.class);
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
    // linearData is the outer row that bindContent shows or hides as a whole, separate from the
    // four slot containers.
    target.linearData = Utils.findRequiredViewAsType(source, R.id.linear_data, "field 'linearData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ManagerViewHolder target = this.target;
    // Guards against calling unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding drops the holder even though the local copy is
    // still used below.
    this.target = null;

    // After this the holder's view fields are null, so bindContent must not run on it again.
    target.appList = null;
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
  }
}
