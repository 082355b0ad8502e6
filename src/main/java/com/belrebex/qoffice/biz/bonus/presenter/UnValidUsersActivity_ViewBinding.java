/*
 * Binds UnValidUsersActivity's list view and its Back click, and undoes both on unbind. Back has
 * no field, so its view is kept in viewBack only so the listener can be removed later. A second
 * unbind throws IllegalStateException.
 */
package com.belrebex.qoffice.biz.bonus.presenter;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.R;

public class UnValidUsersActivity_ViewBinding implements Unbinder {
  private UnValidUsersActivity target;

  private View viewBack;

  public UnValidUsersActivity_ViewBinding(final UnValidUsersActivity target, View source) {
    this.target = target;

    View view;
    target.mListview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListview'", ListView.class);
    // The ids come from two R classes: the list id from the base module and the back id from
    // com.belrebex.didi.R.
    view = Utils.findRequiredView(source, com.belrebex.didi.R.id.back, "method 'onBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    UnValidUsersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListview = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
