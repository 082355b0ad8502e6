/*
 * Looks up the seven UserViewHolder views from the item view after the base binding has filled the
 * inherited fields, and releases them again on unbind. Each lookup uses the same resource class as
 * the matching @BindView in UserViewHolder, since ids are taken from several R classes.
 */
package com.belrebex.qoffice.biz.contacts.selectperson.adapter.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.hbcy.R;

public class UserViewHolder_ViewBinding extends BaseViewHolder_ViewBinding {
  private UserViewHolder target;

  public UserViewHolder_ViewBinding(UserViewHolder target, View source) {
    // The base binding runs first, so the inherited fields are set before the subclass fields.
    super(target, source);

    this.target = target;

    target.selectCb = Utils.findRequiredViewAsType(source, R.id.select_cb, "field 'selectCb'", CheckBox.class);
    target.avatarView = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.avatar_view, "field 'avatarView'", AvatarImageView.class);
    target.badgeImg = Utils.findRequiredViewAsType(source, R.id.badge_img, "field 'badgeImg'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, com.belrebex.didi.R.id.name_tv, "field 'nameTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, com.belrebex.didi.R.id.title_tv, "field 'titleTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
    target.userLayout = Utils.findRequiredViewAsType(source, R.id.user_layout, "field 'userLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    UserViewHolder target = this.target;
    // Calling unbind twice throws rather than clearing an already released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectCb = null;
    target.avatarView = null;
    target.badgeImg = null;
    target.nameTv = null;
    target.titleTv = null;
    target.statusTv = null;
    target.userLayout = null;

    // Subclass fields are cleared before the base binding releases its own, the reverse of the
    // construction order.
    super.unbind();
  }
}
