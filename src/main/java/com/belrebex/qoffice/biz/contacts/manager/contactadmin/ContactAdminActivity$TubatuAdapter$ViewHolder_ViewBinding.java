/*
 * Wires the views of one admin card to a ViewHolder and later releases them. The constructor looks
 * up each child of the inflated card by id and stores it, typed, in the holder's fields, and
 * unbind nulls the same fields. The constructor has to run first, and unbind may run only once per
 * instance.
 */
package com.belrebex.qoffice.biz.contacts.manager.contactadmin;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;
import com.belrebex.base.core.widget.avatar.AvatarImageView;

public class ContactAdminActivity$TubatuAdapter$ViewHolder_ViewBinding implements Unbinder {
  private com.belrebex.qoffice.biz.contacts.manager.contactadmin.ContactAdminActivity.TubatuAdapter.ViewHolder target;

  /**
   * ButterKnife.bind in the ViewHolder's constructor reaches this constructor, passing the holder
   * and the inflated card view.
   */
  public ContactAdminActivity$TubatuAdapter$ViewHolder_ViewBinding(
      com.belrebex.qoffice.biz.contacts.manager.contactadmin.ContactAdminActivity.TubatuAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the card layout lacks the id or the view has
    // another type. The layout and the holder's field types therefore have to change together.
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", AvatarImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.department_tv, "field 'tvDepartment'", TextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.position_tv, "field 'tvPosition'", TextView.class);
    target.callLayout = Utils.findRequiredViewAsType(source, R.id.call_layout, "field 'callLayout'", LinearLayout.class);
    target.chatLayout = Utils.findRequiredViewAsType(source, R.id.chat_layout, "field 'chatLayout'", LinearLayout.class);
    target.chatIcon = Utils.findRequiredViewAsType(source, R.id.chat_icon, "field 'chatIcon'", ImageView.class);
    target.chatTv = Utils.findRequiredViewAsType(source, R.id.chat_tv, "field 'chatTv'", TextView.class);
  }

  @Override
  public void unbind() {
    com.belrebex.qoffice.biz.contacts.manager.contactadmin.ContactAdminActivity.TubatuAdapter.ViewHolder target = this.target;
    // A second unbind is rejected because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAvatar = null;
    target.tvName = null;
    target.tvDepartment = null;
    target.tvPosition = null;
    target.callLayout = null;
    target.chatLayout = null;
    target.chatIcon = null;
    target.chatTv = null;
  }
}
