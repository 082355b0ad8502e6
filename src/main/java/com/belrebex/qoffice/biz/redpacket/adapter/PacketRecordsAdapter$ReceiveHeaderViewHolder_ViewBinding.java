/*
 * Wires the receive-side summary header's avatar, name, total, count and best-count views into a
 * ReceiveHeaderViewHolder. The constructor looks them up once in the inflated header, and unbind
 * releases them so that a second call throws.
 */
package com.belrebex.qoffice.biz.redpacket.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;
import com.belrebex.base.core.widget.avatar.AvatarImageView;

/**
 * The ids come from three R classes: avatar_view from com.belrebex.base, name_tv from
 * com.belrebex.didi, and the rest from com.belrebex.hbcy. Each must be the same R as in the holder's
 * annotation.
 */
public class PacketRecordsAdapter$ReceiveHeaderViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder only until unbind runs. A null value means the views have already been
   * released.
   */
  private PacketRecordsAdapter.ReceiveHeaderViewHolder target;

  public PacketRecordsAdapter$ReceiveHeaderViewHolder_ViewBinding(
      PacketRecordsAdapter.ReceiveHeaderViewHolder target, View source) {
    this.target = target;

    // The unqualified R in this file is the imported base R, so the lookup fails if the header
    // layout lacks that module's avatar_view id.
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'avatarView'", AvatarImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, com.belrebex.didi.R.id.name_tv, "field 'nameTv'", TextView.class);
    target.totalTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.total_tv, "field 'totalTv'", TextView.class);
    target.numTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.num_tv, "field 'numTv'", TextView.class);
    target.bestNumTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.best_num_tv, "field 'bestNumTv'", TextView.class);
  }

  @Override
  public void unbind() {
    PacketRecordsAdapter.ReceiveHeaderViewHolder target = this.target;
    // Unbinding twice is treated as a programming error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarView = null;
    target.nameTv = null;
    target.totalTv = null;
    target.numTv = null;
    target.bestNumTv = null;
  }
}
