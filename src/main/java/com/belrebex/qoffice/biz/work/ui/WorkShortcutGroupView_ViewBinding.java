/*
 * ButterKnife binding for WorkShortcutGroupView: the constructor finds each required view in
 * source by id, checks its type and assigns the matching field. unbind nulls those fields. It
 * works only once, because the target is dropped first and a second call throws
 * IllegalStateException.
 */
package com.belrebex.qoffice.biz.work.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.didi.R;

public class WorkShortcutGroupView_ViewBinding implements Unbinder {
  private WorkShortcutGroupView target;

  @UiThread
  public WorkShortcutGroupView_ViewBinding(WorkShortcutGroupView target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.editFi = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.edit_fi, "field 'editFi'", FontIcon.class);
    target.deleteFi = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.delete_fi, "field 'deleteFi'", FontIcon.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WorkShortcutGroupView target = this.target;
    // Clearing the target before nulling the fields is what makes a repeat unbind fail instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.editFi = null;
    target.deleteFi = null;
    target.recyclerView = null;
  }
}
