/*
 * Butter Knife binding for SceneHeaderHolder: the constructor finds ll_edit and forwards its
 * debounced clicks to goEdit. unbind throws if it was already called; otherwise it removes the
 * listener and drops the view and target references.
 */
package com.belrebex.qoffice.biz.work.adapter.workholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

public class SceneHeaderHolder_ViewBinding implements Unbinder {
  private SceneHeaderHolder target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View editView;

  public SceneHeaderHolder_ViewBinding(final SceneHeaderHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_edit, "method 'goEdit'");
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goEdit(v);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    editView.setOnClickListener(null);
    editView = null;
  }
}
