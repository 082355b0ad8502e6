/*
 * Binds the six child views of one sub packet row to a `PacketDetailAdapter.ItemViewHolder`. The
 * constructor copies each required child of `source` into the holder's fields, and `unbind()`
 * clears them once. A missing id or wrong view type makes the lookup throw during construction.
 */
package com.belrebex.qoffice.biz.redpacket.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.fonticon.FontIcon;

public class PacketDetailAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by `unbind()`, which marks the binding as cleared.
   */
  private PacketDetailAdapter.ItemViewHolder target;

  public PacketDetailAdapter$ItemViewHolder_ViewBinding(PacketDetailAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.avatarView = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.avatar_view, "field 'avatarView'", AvatarImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, com.belrebex.didi.R.id.title_tv, "field 'titleTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, com.belrebex.didi.R.id.time_tv, "field 'timeTv'", TextView.class);
    // The money id comes from the `hbcy` `R` class, while the avatar, title and time ids come from
    // the `base` and `didi` resources.
    target.moneyTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.money_tv, "field 'moneyTv'", TextView.class);
    target.descFi = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.desc_fi, "field 'descFi'", FontIcon.class);
    target.descTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.desc_tv, "field 'descTv'", TextView.class);
  }

  @Override
  public void unbind() {
    PacketDetailAdapter.ItemViewHolder target = this.target;
    // A second `unbind()` throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarView = null;
    target.titleTv = null;
    target.timeTv = null;
    target.moneyTv = null;
    target.descFi = null;
    target.descTv = null;
  }
}
