/*
 * Butter Knife binding for the sort cell of the shortcut strip. The constructor finds ll_root in
 * the item view and sends its debounced clicks to the holder's sort method. unbind removes that
 * listener and clears both references.
 */
package com.belrebex.qoffice.biz.work.adapter.workholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

public class SceneGroupHolder$GroupAdapter$SortHolder_ViewBinding implements Unbinder {
  private SceneGroupHolder.GroupAdapter.SortHolder target;

  private View rootView;

  public SceneGroupHolder$GroupAdapter$SortHolder_ViewBinding(SceneGroupHolder.GroupAdapter.SortHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_root, "method 'sort'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sort(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Calling unbind twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    rootView.setOnClickListener(null);
    rootView = null;
  }
}
