package com.belrebex.qoffice.biz.contacts.selectperson.adapter.viewholder;

import android.view.View;

import butterknife.Unbinder;

/**
 * The base row binds no views of its own; subclasses' bindings chain to it.
 */
public class BaseViewHolder_ViewBinding implements Unbinder {
  private BaseViewHolder target;

  public BaseViewHolder_ViewBinding(BaseViewHolder target, View source) {
    this.target = target;
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
