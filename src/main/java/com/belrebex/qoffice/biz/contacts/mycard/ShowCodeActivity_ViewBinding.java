/*
 * Assigns ShowCodeActivity's four view fields from a root view by id, casting each to its declared
 * type, and clears them in unbind. Unlike the card binding, it installs no listeners.
 */
package com.belrebex.qoffice.biz.contacts.mycard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.hbcy.R;

public class ShowCodeActivity_ViewBinding implements Unbinder {
  private ShowCodeActivity target;

  public ShowCodeActivity_ViewBinding(ShowCodeActivity target, View source) {
    this.target = target;

    target.mImgCode = Utils.findRequiredViewAsType(source, R.id.img_code, "field 'mImgCode'", ImageView.class);
    target.mImgAvatar = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.img_avatar, "field 'mImgAvatar'", AvatarImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, com.belrebex.didi.R.id.name, "field 'nameTv'", TextView.class);
    target.orgnameTv = Utils.findRequiredViewAsType(source, R.id.orgname, "field 'orgnameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    // Single use: a second call sees a null target and throws.
    ShowCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgCode = null;
    target.mImgAvatar = null;
    target.nameTv = null;
    target.orgnameTv = null;
  }
}
