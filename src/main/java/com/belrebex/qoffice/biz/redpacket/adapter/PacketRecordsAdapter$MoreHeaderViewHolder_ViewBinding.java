/*
 * Connects the more-header row's views to a MoreHeaderViewHolder and later releases them. The
 * constructor finds nine views by id in the inflated row and stores them in the holder's fields:
 * three number texts, three title texts and the three layouts that wrap them. unbind nulls every
 * field and can only succeed once.
 */
package com.belrebex.qoffice.biz.redpacket.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

public class PacketRecordsAdapter$MoreHeaderViewHolder_ViewBinding implements Unbinder {
  private PacketRecordsAdapter.MoreHeaderViewHolder target;

  public PacketRecordsAdapter$MoreHeaderViewHolder_ViewBinding(
      PacketRecordsAdapter.MoreHeaderViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the row or the view is not the
    // given class. The quoted field name is included in that error message.
    target.num1Tv = Utils.findRequiredViewAsType(source, R.id.num1_tv, "field 'num1Tv'", TextView.class);
    target.title1Tv = Utils.findRequiredViewAsType(source, R.id.title1_tv, "field 'title1Tv'", TextView.class);
    target.num1Layout = Utils.findRequiredViewAsType(source, R.id.num1_layout, "field 'num1Layout'", LinearLayout.class);
    target.num2Tv = Utils.findRequiredViewAsType(source, R.id.num2_tv, "field 'num2Tv'", TextView.class);
    target.title2Tv = Utils.findRequiredViewAsType(source, R.id.title2_tv, "field 'title2Tv'", TextView.class);
    target.num2Layout = Utils.findRequiredViewAsType(source, R.id.num2_layout, "field 'num2Layout'", LinearLayout.class);
    target.num3Tv = Utils.findRequiredViewAsType(source, R.id.num3_tv, "field 'num3Tv'", TextView.class);
    target.title3Tv = Utils.findRequiredViewAsType(source, R.id.title3_tv, "field 'title3Tv'", TextView.class);
    target.num3Layout = Utils.findRequiredViewAsType(source, R.id.num3_layout, "field 'num3Layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PacketRecordsAdapter.MoreHeaderViewHolder target = this.target;
    // After the first unbind the target is null, so a second call fails here and nothing is
    // cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields, so the binding keeps no reference to the holder
    // once unbind returns.
    this.target = null;

    target.num1Tv = null;
    target.title1Tv = null;
    target.num1Layout = null;
    target.num2Tv = null;
    target.title2Tv = null;
    target.num2Layout = null;
    target.num3Tv = null;
    target.title3Tv = null;
    target.num3Layout = null;
  }
}
