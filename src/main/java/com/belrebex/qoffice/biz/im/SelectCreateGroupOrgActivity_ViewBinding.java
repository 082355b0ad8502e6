/*
 * Binds the activity's selectList to the list view from the source layout, which must contain it,
 * and nulls that field on unbind; a second unbind throws because the stored target is cleared
 * first.
 */
package com.belrebex.qoffice.biz.im;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;

public class SelectCreateGroupOrgActivity_ViewBinding implements Unbinder {
  private SelectCreateGroupOrgActivity target;

  public SelectCreateGroupOrgActivity_ViewBinding(SelectCreateGroupOrgActivity target, View source) {
    this.target = target;

    target.selectList = Utils.findRequiredViewAsType(source, R.id.select_list, "field 'selectList'", ListView.class);
  }

  @Override
  public void unbind() {
    SelectCreateGroupOrgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectList = null;
  }
}
