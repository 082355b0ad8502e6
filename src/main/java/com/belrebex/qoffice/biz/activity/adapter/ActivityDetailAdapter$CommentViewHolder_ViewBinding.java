/*
 * Wires the comment row's views into the CommentViewHolder fields and releases them again. The
 * constructor looks up each field's view by id in the row's root view and stores it on the holder;
 * unbind() later nulls the same fields. The holder reads these fields only between those two
 * calls.
 */
package com.belrebex.qoffice.biz.activity.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.component.widget.scrollview.FlowLayout;
import com.belrebex.hbcy.R;

public class ActivityDetailAdapter$CommentViewHolder_ViewBinding implements Unbinder {
  private ActivityDetailAdapter.CommentViewHolder target;

  /**
   * ButterKnife's findRequiredViewAsType throws if an id is absent from the layout or its view has
   * another type, so a layout change fails here when the row is built, not later on first use. The
   * field name in each call is only used in that error message.
   */
  public ActivityDetailAdapter$CommentViewHolder_ViewBinding(
      ActivityDetailAdapter.CommentViewHolder target, View source) {
    this.target = target;

    target.mIvSenderAvatar = Utils.findRequiredViewAsType(source, R.id.iv_sender_avatar, "field 'mIvSenderAvatar'", AvatarImageView.class);
    target.mTvSenderName = Utils.findRequiredViewAsType(source, R.id.tv_sender_name, "field 'mTvSenderName'", TextView.class);
    target.mTvSendTime = Utils.findRequiredViewAsType(source, R.id.tv_send_time, "field 'mTvSendTime'", TextView.class);
    target.mFiComment = Utils.findRequiredViewAsType(source, R.id.fi_comment, "field 'mFiComment'", FontIcon.class);
    target.mFiDelete = Utils.findRequiredViewAsType(source, R.id.fi_delete, "field 'mFiDelete'", FontIcon.class);
    // tv_content comes from a different R class than the other ids, so it must exist in that
    // module's layout resources.
    target.mTvContent = Utils.findRequiredViewAsType(source, com.belrebex.didi.R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mLlFileContainer = Utils.findRequiredViewAsType(source, R.id.ll_file_container, "field 'mLlFileContainer'", LinearLayout.class);
    target.mFlPicList = Utils.findRequiredViewAsType(source, R.id.fl_pic_list, "field 'mFlPicList'", FlowLayout.class);
  }

  @Override
  public void unbind() {
    ActivityDetailAdapter.CommentViewHolder target = this.target;
    // A second unbind() throws instead of passing silently, because target is nulled on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvSenderAvatar = null;
    target.mTvSenderName = null;
    target.mTvSendTime = null;
    target.mFiComment = null;
    target.mFiDelete = null;
    target.mTvContent = null;
    target.mLlFileContainer = null;
    target.mFlPicList = null;
  }
}
