/*
 * Looks up a load-more holder's text and progress bar by id when constructed, failing if either
 * view is missing or of the wrong type, and clears both fields on unbind.
 */
package com.belrebex.qoffice.biz.trail.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;

public class LoadMoreAdapter$LoadHolder_ViewBinding implements Unbinder {
  private LoadMoreAdapter.LoadHolder target;

  public LoadMoreAdapter$LoadHolder_ViewBinding(LoadMoreAdapter.LoadHolder target, View source) {
    this.target = target;

    target.txtLoad = Utils.findRequiredViewAsType(source, R.id.load_more, "field 'txtLoad'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    LoadMoreAdapter.LoadHolder target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtLoad = null;
    target.mProgressBar = null;
  }
}
