/*
 * Binds four views of a member row from the source view into a MemberViewHolder: avatar, state
 * text, name text and delete icon. Unbind clears the holder reference first, so a repeat call
 * throws, and then nulls the four fields.
 */
package com.belrebex.qoffice.biz.orderphonemeeting.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.businesscall.R;

public class OrderPhoneMemberAdapter$MemberViewHolder_ViewBinding implements Unbinder {
  private OrderPhoneMemberAdapter.MemberViewHolder target;

  public OrderPhoneMemberAdapter$MemberViewHolder_ViewBinding(OrderPhoneMemberAdapter.MemberViewHolder target,
      View source) {
    this.target = target;

    // avatar_view must be an AvatarImageView and delete_iv an ImageView. The holder's constructor
    // uses these fields right after binding, so each lookup is required and throws when its view
    // is missing.
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'avatarView'", AvatarImageView.class);
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.deleteIv = Utils.findRequiredViewAsType(source, R.id.delete_iv, "field 'deleteIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    OrderPhoneMemberAdapter.MemberViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarView = null;
    target.stateTv = null;
    target.nameTv = null;
    target.deleteIv = null;
  }
}
