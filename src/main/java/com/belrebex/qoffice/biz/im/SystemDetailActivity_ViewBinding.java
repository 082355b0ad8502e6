/*
 * Assigns SystemDetailActivity's view fields from the inflated layout and clears them again on
 * unbind. The constructor looks up each view by id. findRequiredView and findRequiredViewAsType
 * fail with an error naming the field from the description string when a view is missing or has
 * the wrong type.
 */
package com.belrebex.qoffice.biz.im;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.component.widget.switchbutton.SwitchButton;

public class SystemDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which marks the binding as used up.
   */
  private SystemDetailActivity target;

  public SystemDetailActivity_ViewBinding(SystemDetailActivity target, View source) {
    this.target = target;

    // head_image and tv_name come from the base module's R; the rest come from
    // com.belrebex.hbcy.R.
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.head_image, "field 'mAvatar'", AvatarImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
    target.mNotification = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.msg_not_notify, "field 'mNotification'", SwitchButton.class);
    target.mTop = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.set_top, "field 'mTop'", SwitchButton.class);
    target.mToReceive = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.set_to_receive, "field 'mToReceive'", SwitchButton.class);
    target.mLlNotReceive = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.ll_not_receive, "field 'mLlNotReceive'", LinearLayout.class);
    target.mDividerTop = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.divider_top, "field 'mDividerTop'");
    target.mNotiView = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.msg_not_notify_layout, "field 'mNotiView'");
  }

  @Override
  public void unbind() {
    SystemDetailActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mName = null;
    target.mNotification = null;
    target.mTop = null;
    target.mToReceive = null;
    target.mLlNotReceive = null;
    target.mDividerTop = null;
    target.mNotiView = null;
  }
}
