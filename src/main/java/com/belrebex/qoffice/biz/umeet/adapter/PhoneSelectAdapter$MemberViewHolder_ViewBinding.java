/*
 * Links the four view fields of a member row (avatar, status text, name text and delete icon) to
 * the child views of item_phone_members. Each lookup is required, so a missing id or a wrong
 * widget type fails when the holder is created. unbind nulls all four fields.
 */
package com.belrebex.qoffice.biz.umeet.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.businesscall.R;

public class PhoneSelectAdapter$MemberViewHolder_ViewBinding implements Unbinder {
  private PhoneSelectAdapter.MemberViewHolder target;

  public PhoneSelectAdapter$MemberViewHolder_ViewBinding(PhoneSelectAdapter.MemberViewHolder target,
      View source) {
    this.target = target;

    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'avatarView'", AvatarImageView.class);
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.deleteIv = Utils.findRequiredViewAsType(source, R.id.delete_iv, "field 'deleteIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    PhoneSelectAdapter.MemberViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields are nulled means a repeated or concurrent second call
    // hits the exception above.
    this.target = null;

    target.avatarView = null;
    target.stateTv = null;
    target.nameTv = null;
    target.deleteIv = null;
  }
}
