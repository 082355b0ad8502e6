/*
 * Binds the comment count row holder: the constructor finds its text view by id and stores it in
 * mTvCount, and unbind clears it.
 */
package com.belrebex.qoffice.biz.comment.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

public class CommentBaseAdapter$CommentCountHolder_ViewBinding implements Unbinder {
  private CommentBaseAdapter.CommentCountHolder target;

  public CommentBaseAdapter$CommentCountHolder_ViewBinding(
      CommentBaseAdapter.CommentCountHolder target, View source) {
    this.target = target;

    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
  }

  @Override
  public void unbind() {
    CommentBaseAdapter.CommentCountHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw; the holder's field is nulled afterwards.
    this.target = null;

    target.mTvCount = null;
  }
}
