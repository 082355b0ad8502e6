/*
 * Fills each FeedHolder view field from the row's root view and clears them again on unbind.
 * ButterKnife.bind(this, itemView) in FeedHolder uses this class by its name, so every @BindView
 * field there needs a matching assignment here. The binding keeps the holder only until unbind is
 * called; unbind may be called once.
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

/**
 * target is non-null from construction until the first unbind.
 */
public class FeedHolder_ViewBinding implements Unbinder {
  private FeedHolder target;

  public FeedHolder_ViewBinding(FeedHolder target, View source) {
    this.target = target;

    target.mAviHeader = Utils.findRequiredViewAsType(source, R.id.avi_header, "field 'mAviHeader'", AvatarImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvDepartment = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.tv_department, "field 'mTvDepartment'", TextView.class);
    target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, com.belrebex.didi.R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvExpand = Utils.findRequiredViewAsType(source, R.id.tv_expand, "field 'mTvExpand'", TextView.class);
    target.mNgvImg = Utils.findRequiredViewAsType(source, R.id.ngv_img, "field 'mNgvImg'", NineGridView.class);
    target.mTvExtra = Utils.findRequiredViewAsType(source, R.id.tv_extra, "field 'mTvExtra'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    target.mFiLike = Utils.findRequiredViewAsType(source, R.id.fi_like, "field 'mFiLike'", FontIcon.class);
    target.mTvLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'mTvLikeCount'", TextView.class);
    target.mFiComment = Utils.findRequiredViewAsType(source, R.id.fi_comment, "field 'mFiComment'", FontIcon.class);
    target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
    target.mLlCommentContainer = Utils.findRequiredViewAsType(source, R.id.ll_comment_container, "field 'mLlCommentContainer'", LinearLayout.class);
    target.mLlLikeContainer = Utils.findRequiredViewAsType(source, R.id.ll_like_container, "field 'mLlLikeContainer'", LinearLayout.class);
    target.mTvLikeName = Utils.findRequiredViewAsType(source, R.id.tv_like_name, "field 'mTvLikeName'", TextView.class);
    // The divider field is a plain View, so no type check is applied to it.
    target.mCommentDivider = Utils.findRequiredView(source, R.id.divider_comment, "field 'mCommentDivider'");
    target.mLlCommentLoadMore = Utils.findRequiredViewAsType(source, R.id.ll_comment_load_more, "field 'mLlCommentLoadMore'", LinearLayout.class);
    target.mLlReplyContainer = Utils.findRequiredViewAsType(source, R.id.ll_reply_container, "field 'mLlReplyContainer'", LinearLayout.class);
    target.mFiRelation = Utils.findRequiredViewAsType(source, R.id.fi_relation, "field 'mFiRelation'", FontIcon.class);
  }

  @Override
  public void unbind() {
    FeedHolder target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so the binding no longer holds the holder.
    this.target = null;

    target.mAviHeader = null;
    target.mTvName = null;
    target.mTvDepartment = null;
    target.mLlTitle = null;
    target.mTvTitle = null;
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
    target.mLlCommentContainer = null;
    target.mLlLikeContainer = null;
    target.mTvLikeName = null;
    target.mCommentDivider = null;
    target.mLlCommentLoadMore = null;
    target.mLlReplyContainer = null;
    target.mFiRelation = null;
  }
}
