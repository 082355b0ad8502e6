/*
 * Looks up the card_list and empty_view views in the given root and assigns them to
 * RolodexMainFragment's fields through ButterKnife's Utils.findRequiredViewAsType, which throws if
 * a view is missing. unbind nulls both fields and the stored target, so a second unbind throws
 * IllegalStateException.
 */
package com.belrebex.qoffice.biz.main.contacts.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.emptyview.StandardEmptyView;
import com.belrebex.hbcy.R;

public class RolodexMainFragment_ViewBinding implements Unbinder {
  private RolodexMainFragment target;

  public RolodexMainFragment_ViewBinding(RolodexMainFragment target, View source) {
    this.target = target;

    // The quoted field description is used only in the error message when the lookup fails.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.card_list, "field 'mListView'", ListView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.empty_view, "field 'emptyView'", StandardEmptyView.class);
  }

  @Override
  public void unbind() {
    RolodexMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.emptyView = null;
  }
}
