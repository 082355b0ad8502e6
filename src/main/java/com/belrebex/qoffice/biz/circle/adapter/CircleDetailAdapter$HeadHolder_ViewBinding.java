/*
 * Binds the twenty views of the feed's head row to a CircleDetailAdapter.HeadHolder and later
 * releases them. The constructor resolves each view by id within the row passed as source and
 * assigns it to the holder field of the same name. unbind drops the holder reference first and
 * then nulls every one of those fields, so a holder can be unbound only once.
 */
package com.belrebex.qoffice.biz.circle.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.circle.widget.NineGridView;

public class CircleDetailAdapter$HeadHolder_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; unbind checks it to reject repeated calls with an
   * IllegalStateException.
   */
  private CircleDetailAdapter.HeadHolder target;

  public CircleDetailAdapter$HeadHolder_ViewBinding(CircleDetailAdapter.HeadHolder target,
      View source) {
    this.target = target;

    // Every required lookup stops binding with an error if the id is absent from the row or the
    // view found is not of the requested class; the quoted text names the field in that error.
    target.mAviHeader = Utils.findRequiredViewAsType(source, R.id.avi_header, "field 'mAviHeader'", AvatarImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'mTvDepartment'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvExpand = Utils.findRequiredViewAsType(source, R.id.tv_expand, "field 'mTvExpand'", TextView.class);
    target.mNgvImg = Utils.findRequiredViewAsType(source, R.id.ngv_img, "field 'mNgvImg'", NineGridView.class);
    target.mTvExtra = Utils.findRequiredViewAsType(source, R.id.tv_extra, "field 'mTvExtra'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    target.mFiLike = Utils.findRequiredViewAsType(source, R.id.fi_like, "field 'mFiLike'", FontIcon.class);
    target.mTvLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'mTvLikeCount'", TextView.class);
    target.mFiComment = Utils.findRequiredViewAsType(source, R.id.fi_comment, "field 'mFiComment'", FontIcon.class);
    target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
    target.mLlBottomContainer = Utils.findRequiredViewAsType(source, R.id.ll_bottom_container, "field 'mLlBottomContainer'", LinearLayout.class);
    target.mLlLikeAvatarContainer = Utils.findRequiredViewAsType(source, R.id.ll_like_avatar_container, "field 'mLlLikeAvatarContainer'", LinearLayout.class);
    target.mLlLikeContainer = Utils.findRequiredViewAsType(source, R.id.ll_like_container, "field 'mLlLikeContainer'", LinearLayout.class);
    // The divider field is declared as a plain View, so it is looked up without a class check.
    target.mDividerComment = Utils.findRequiredView(source, R.id.divider_comment, "field 'mDividerComment'");
    target.mLlCommentContainer = Utils.findRequiredViewAsType(source, R.id.ll_comment_container, "field 'mLlCommentContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CircleDetailAdapter.HeadHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so any later unbind call hits the
    // exception above.
    this.target = null;

    // Nulling the fields means the holder no longer reaches the row views through them.
    target.mAviHeader = null;
    target.mTvName = null;
    target.mTvDepartment = null;
    target.mTvTitle = null;
    target.mLlTitle = null;
    target.mTvContent = null;
    target.mTvExpand = null;
    target.mNgvImg = null;
    target.mTvExtra = null;
    target.mTvTime = null;
    target.mTvDelete = null;
    target.mFiLike = null;
    target.mTvLikeCount = null;
    target.mFiComment = null;
    target.mTvCommentCount = null;
    target.mLlBottomContainer = null;
    target.mLlLikeAvatarContainer = null;
    target.mLlLikeContainer = null;
    target.mDividerComment = null;
    target.mLlCommentContainer = null;
  }
}
