/*
 * Wires the six views of a comment row into a CircleDetailAdapter.CommentHolder and releases them
 * again: the constructor finds each view by id in the inflated row and stores it in the matching
 * holder field, and unbind nulls those same fields.
 */
package com.belrebex.qoffice.biz.circle.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.hbcy.R;

public class CircleDetailAdapter$CommentHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, which is how a second unbind call is detected and
   * rejected.
   */
  private CircleDetailAdapter.CommentHolder target;

  public CircleDetailAdapter$CommentHolder_ViewBinding(CircleDetailAdapter.CommentHolder target,
      View source) {
    this.target = target;

    // Each required lookup stops with an error if the id is missing from the row or the view found
    // has another class; the quoted field name goes into that error message.
    target.mFiCommentIcon = Utils.findRequiredViewAsType(source, R.id.fi_comment_icon, "field 'mFiCommentIcon'", FontIcon.class);
    target.mAivHeader = Utils.findRequiredViewAsType(source, R.id.aiv_header, "field 'mAivHeader'", AvatarImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRlRoot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CircleDetailAdapter.CommentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFiCommentIcon = null;
    target.mAivHeader = null;
    target.mTvName = null;
    target.mTvContent = null;
    target.mTvTime = null;
    target.mRlRoot = null;
  }
}
