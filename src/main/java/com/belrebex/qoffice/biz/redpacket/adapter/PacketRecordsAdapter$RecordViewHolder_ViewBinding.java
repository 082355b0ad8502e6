/*
 * Fills a RecordViewHolder's title, time, money, description and divider fields from one inflated
 * record row. unbind clears them again and rejects repeated calls.
 */
package com.belrebex.qoffice.biz.redpacket.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.didi.R;

/**
 * title_tv, time_tv and bottom_line resolve against com.belrebex.didi, while money_tv and desc_tv
 * resolve against com.belrebex.hbcy, matching the holder's annotations.
 */
public class PacketRecordsAdapter$RecordViewHolder_ViewBinding implements Unbinder {
  private PacketRecordsAdapter.RecordViewHolder target;

  public PacketRecordsAdapter$RecordViewHolder_ViewBinding(
      PacketRecordsAdapter.RecordViewHolder target, View source) {
    this.target = target;

    // The unqualified R here is the imported didi R, not the hbcy R that the adapter itself
    // imports.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.money_tv, "field 'moneyTv'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.desc_tv, "field 'descTv'", TextView.class);
    // The divider is typed as a plain View, so the untyped lookup is used and no class check or
    // cast happens.
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
  }

  @Override
  public void unbind() {
    PacketRecordsAdapter.RecordViewHolder target = this.target;
    // A null target means unbind already ran, so the call fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.timeTv = null;
    target.moneyTv = null;
    target.descTv = null;
    target.bottomLine = null;
  }
}
