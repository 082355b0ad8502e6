/*
 * Binds the send-side summary header's avatar, name, total and count views into a
 * SendHeaderViewHolder. unbind nulls the same four fields and works only once.
 */
package com.belrebex.qoffice.biz.redpacket.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;
import com.belrebex.base.core.widget.avatar.AvatarImageView;

/**
 * avatar_view comes from com.belrebex.base, name_tv from com.belrebex.didi and the totals from
 * com.belrebex.hbcy. These must match the holder's annotations.
 */
public class PacketRecordsAdapter$SendHeaderViewHolder_ViewBinding implements Unbinder {
  private PacketRecordsAdapter.SendHeaderViewHolder target;

  public PacketRecordsAdapter$SendHeaderViewHolder_ViewBinding(
      PacketRecordsAdapter.SendHeaderViewHolder target, View source) {
    this.target = target;

    // R is the imported base R in this file. The other ids are qualified explicitly because they
    // belong to other modules.
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'avatarView'", AvatarImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, com.belrebex.didi.R.id.name_tv, "field 'nameTv'", TextView.class);
    target.totalTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.total_tv, "field 'totalTv'", TextView.class);
    // Unlike the receive binding, nothing looks up best_num_tv here, so the send header layout
    // needs only these four ids.
    target.numTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.num_tv, "field 'numTv'", TextView.class);
  }

  @Override
  public void unbind() {
    PacketRecordsAdapter.SendHeaderViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarView = null;
    target.nameTv = null;
    target.totalTv = null;
    target.numTv = null;
  }
}
