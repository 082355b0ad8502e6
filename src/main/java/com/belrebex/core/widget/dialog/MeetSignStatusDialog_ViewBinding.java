/*
 * Finds four views in the given root and stores them in fields of a MeetSignStatusDialog, then
 * sets those fields back to null on unbind. Each lookup throws if its id is missing or has another
 * type, and the message names the field.
 */
package com.belrebex.core.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;

public class MeetSignStatusDialog_ViewBinding implements Unbinder {
  private MeetSignStatusDialog target;

  public MeetSignStatusDialog_ViewBinding(MeetSignStatusDialog target, View source) {
    this.target = target;

    target.statusIv = Utils.findRequiredViewAsType(source, R.id.status_iv, "field 'statusIv'", ImageView.class);
    target.signTitleTv = Utils.findRequiredViewAsType(source, R.id.sign_title_tv, "field 'signTitleTv'", TextView.class);
    target.signTimeTv = Utils.findRequiredViewAsType(source, R.id.sign_time_tv, "field 'signTimeTv'", TextView.class);
    target.knowTv = Utils.findRequiredViewAsType(source, R.id.know_tv, "field 'knowTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MeetSignStatusDialog target = this.target;
    // A second unbind throws instead of passing silently, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusIv = null;
    target.signTitleTv = null;
    target.signTimeTv = null;
    target.knowTv = null;
  }
}
