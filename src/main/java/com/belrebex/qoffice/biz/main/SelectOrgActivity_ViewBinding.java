/*
 * Binds SelectOrgActivity's list view and wires its back and title views to the activity's onClick
 * through ButterKnife. The constructor keeps the two clickable views so that unbind() can detach
 * their listeners. unbind() clears the activity's field and can run only once.
 */
package com.belrebex.qoffice.biz.main;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.R;

public class SelectOrgActivity_ViewBinding implements Unbinder {
  private SelectOrgActivity target;

  /**
   * Kept only so unbind() can remove the listener that was set on it.
   */
  private View backView;

  private View titleView;

  public SelectOrgActivity_ViewBinding(final SelectOrgActivity target, View source) {
    this.target = target;

    View view;
    target.selectList = Utils.findRequiredViewAsType(source, R.id.select_list, "field 'selectList'", ListView.class);
    view = Utils.findRequiredView(source, com.belrebex.didi.R.id.back, "method 'onClick'");
    backView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so one tap on back
    // calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.didi.R.id.title, "method 'onClick'");
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SelectOrgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectList = null;

    // The listeners are detached because each one captures the activity; leaving them would keep
    // the activity reachable from these views.
    backView.setOnClickListener(null);
    backView = null;
    titleView.setOnClickListener(null);
    titleView = null;
  }
}
