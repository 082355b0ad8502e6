/*
 * Binds the header holder's date TextView from the given item view and clears it again on unbind.
 * The constructor looks the view up by R.id.txt_date and fails if it is absent or is not a
 * TextView.
 */
package com.belrebex.qoffice.biz.trail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

public class TrailRecordAdapter$HeaderHolder_ViewBinding implements Unbinder {
  private TrailRecordAdapter.HeaderHolder target;

  @UiThread
  public TrailRecordAdapter$HeaderHolder_ViewBinding(TrailRecordAdapter.HeaderHolder target,
      View source) {
    this.target = target;

    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txtDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrailRecordAdapter.HeaderHolder target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtDate = null;
  }
}
