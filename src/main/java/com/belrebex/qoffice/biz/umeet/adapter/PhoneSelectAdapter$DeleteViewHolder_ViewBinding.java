/*
 * Attaches a DeleteViewHolder's icon and label fields to the child views of its item layout, and
 * detaches them in unbind. Add and delete rows inflate the same layout, so the ids and types here
 * match the add binding exactly.
 */
package com.belrebex.qoffice.biz.umeet.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.businesscall.R;

public class PhoneSelectAdapter$DeleteViewHolder_ViewBinding implements Unbinder {
  private PhoneSelectAdapter.DeleteViewHolder target;

  public PhoneSelectAdapter$DeleteViewHolder_ViewBinding(
      PhoneSelectAdapter.DeleteViewHolder target, View source) {
    this.target = target;

    target.optionFi = Utils.findRequiredViewAsType(source, R.id.option_fi, "field 'optionFi'", FontIcon.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    PhoneSelectAdapter.DeleteViewHolder target = this.target;
    // unbind may run only once per binding, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.optionFi = null;
    target.nameTv = null;
  }
}
