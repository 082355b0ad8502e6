/*
 * Binds the eight views of GroupAvatarItemView by id from the inflated layout into its
 * package-visible fields, and unbind clears them again.
 */
package com.belrebex.core.widget.avatar;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.fonticon.FontIconWidget;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.widget.AvatarMaskView;

public class GroupAvatarItemView_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind uses it to detect a second call.
   */
  private GroupAvatarItemView target;

  /**
   * source is the root that is searched; fourLayout only has to exist, while the other seven views
   * are also cast to their declared types.
   */
  public GroupAvatarItemView_ViewBinding(GroupAvatarItemView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the inflated layout. The tile ids come from
    // com.belrebex.base.R and the others from com.belrebex.hbcy.R, and both must match the layout.
    target.fourLayout = Utils.findRequiredView(source, R.id.avatar_four, "field 'fourLayout'");
    target.fourone = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.four_one, "field 'fourone'", AvatarImageView.class);
    target.fourtwo = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.four_two, "field 'fourtwo'", AvatarImageView.class);
    target.fourthree = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.four_three, "field 'fourthree'", AvatarImageView.class);
    target.fourfour = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.four_four, "field 'fourfour'", AvatarImageView.class);
    target.defaultImg = Utils.findRequiredViewAsType(source, R.id.img_default, "field 'defaultImg'", FontIconWidget.class);
    target.mask = Utils.findRequiredViewAsType(source, R.id.mask, "field 'mask'", AvatarMaskView.class);
    target.singleAvatar = Utils.findRequiredViewAsType(source, R.id.img_single_avatar, "field 'singleAvatar'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    GroupAvatarItemView target = this.target;
    // A second unbind throws IllegalStateException instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this object no longer holds the
    // view after unbind.
    this.target = null;

    // Every bound field is set back to null, as it was before binding.
    target.fourLayout = null;
    target.fourone = null;
    target.fourtwo = null;
    target.fourthree = null;
    target.fourfour = null;
    target.defaultImg = null;
    target.mask = null;
    target.singleAvatar = null;
  }
}
