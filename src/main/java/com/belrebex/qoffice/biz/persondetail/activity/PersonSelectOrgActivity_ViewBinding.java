/*
 * Assigns PersonSelectOrgActivity's selectList from the select_list view in source and clears it
 * on unbind. unbind throws IllegalStateException if it is called a second time.
 */
package com.belrebex.qoffice.biz.persondetail.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;

public class PersonSelectOrgActivity_ViewBinding implements Unbinder {
  private PersonSelectOrgActivity target;

  public PersonSelectOrgActivity_ViewBinding(PersonSelectOrgActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or is not a RecyclerView.
    target.selectList = Utils.findRequiredViewAsType(source, R.id.select_list, "field 'selectList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PersonSelectOrgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectList = null;
  }
}
