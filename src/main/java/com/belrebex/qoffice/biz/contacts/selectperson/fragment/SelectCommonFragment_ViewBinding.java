/*
 * Finds the RecyclerView and ChatBgView of a SelectCommonFragment in its layout, and clears them
 * on unbind so the fragment no longer holds those views.
 */
package com.belrebex.qoffice.biz.contacts.selectperson.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;
import com.belrebex.core.widget.ChatBgView;

public class SelectCommonFragment_ViewBinding implements Unbinder {
  private SelectCommonFragment target;

  public SelectCommonFragment_ViewBinding(SelectCommonFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.waterView = Utils.findRequiredViewAsType(source, R.id.water_view, "field 'waterView'", ChatBgView.class);
  }

  @Override
  public void unbind() {
    SelectCommonFragment target = this.target;
    // A repeated unbind throws instead of acting twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.waterView = null;
  }
}
