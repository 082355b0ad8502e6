/*
 * Fills DialAdapter.DialHolder's single txtNumber field by id from a dial cell view and clears it
 * on unbind; unbinding twice throws IllegalStateException.
 */
package com.belrebex.qoffice.biz.umeet.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.businesscall.R;

public class DialAdapter$DialHolder_ViewBinding implements Unbinder {
  private DialAdapter.DialHolder target;

  public DialAdapter$DialHolder_ViewBinding(DialAdapter.DialHolder target, View source) {
    this.target = target;

    // Throws if the cell lacks the id or the view is not a FontIcon.
    target.txtNumber = Utils.findRequiredViewAsType(source, R.id.txt_number, "field 'txtNumber'", FontIcon.class);
  }

  @Override
  public void unbind() {
    DialAdapter.DialHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtNumber = null;
  }
}
