/*
 * Binds AppViewHolder's RecyclerView field to the app_list view and nulls it on unbind. The lookup
 * throws if the view is missing or of another type.
 */
package com.belrebex.qoffice.biz.enterpriseserve.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

public class AppViewHolder_ViewBinding implements Unbinder {
  private AppViewHolder target;

  public AppViewHolder_ViewBinding(AppViewHolder target, View source) {
    this.target = target;

    target.appList = Utils.findRequiredViewAsType(source, R.id.app_list, "field 'appList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AppViewHolder target = this.target;
    // A repeated unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appList = null;
  }
}
