/*
 * Binds a user row's views into a UserViewHolder and clears them again on unbind. The constructor
 * fills six fields: the avatar, the edit button, the title and subtitle texts, the divider line
 * and the clickable row layout. Each is found by id in the source view and cast to its field type,
 * so a missing id or a view of the wrong class fails at construction. unbind nulls the same fields
 * so the holder stops referencing the row's views.
 */
package com.belrebex.qoffice.biz.admin.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;
import com.belrebex.base.core.widget.avatar.AvatarImageView;

public class AdminOrgStructAdapter$UserViewHolder_ViewBinding implements Unbinder {
  private AdminOrgStructAdapter.UserViewHolder target;

  public AdminOrgStructAdapter$UserViewHolder_ViewBinding(AdminOrgStructAdapter.UserViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType both looks up and casts, so an id that resolves to a different view
    // class fails here with the quoted field name in the message.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'avatar'", AvatarImageView.class);
    target.editTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.edit_tv, "field 'editTv'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'name'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    target.line = Utils.findRequiredView(source, com.belrebex.didi.R.id.line, "field 'line'");
    target.itemLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.item_layout, "field 'itemLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AdminOrgStructAdapter.UserViewHolder target = this.target;
    // Guards against a second unbind; target is cleared before the fields so the binding cannot be
    // reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.editTv = null;
    target.name = null;
    target.tvSubTitle = null;
    target.line = null;
    target.itemLayout = null;
  }
}
