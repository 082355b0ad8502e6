/*
 * Butter Knife binding that fills an AreaHolder's name text and row container from its item view
 * and clears both on unbind.
 */
package com.belrebex.qoffice.biz.open.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

public class AreaAdapter$AreaHolder_ViewBinding implements Unbinder {
  private AreaAdapter.AreaHolder holder;

  public AreaAdapter$AreaHolder_ViewBinding(AreaAdapter.AreaHolder holder, View source) {
    this.holder = holder;

    // Required lookups throw if the id is missing or the view has the wrong type, and the message
    // names the field; the container id comes from the base module's R.
    holder.txtAreaName = Utils.findRequiredViewAsType(source, R.id.txt_area_name, "field 'txtAreaName'", TextView.class);
    holder.container = Utils.findRequiredView(source, com.belrebex.base.R.id.rl_container, "field 'container'");
  }

  @Override
  public void unbind() {
    AreaAdapter.AreaHolder holder = this.holder;
    // unbind may run only once; a second call throws.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.txtAreaName = null;
    holder.container = null;
  }
}
