/*
 * Looks up the progress bar of the load-more footer row when the holder is built and stores it on
 * the holder, and nulls that field on unbind(). Calling unbind() a second time throws.
 */
package com.belrebex.qoffice.biz.activity.adapter;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;

public class ActivityDetailAdapter$LoadMoreViewHolder_ViewBinding implements Unbinder {
  private ActivityDetailAdapter.LoadMoreViewHolder target;

  public ActivityDetailAdapter$LoadMoreViewHolder_ViewBinding(
      ActivityDetailAdapter.LoadMoreViewHolder target, View source) {
    this.target = target;

    // The id comes from the base module's R class, so the footer layout must define progressBar
    // under that id.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ActivityDetailAdapter.LoadMoreViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
  }
}
