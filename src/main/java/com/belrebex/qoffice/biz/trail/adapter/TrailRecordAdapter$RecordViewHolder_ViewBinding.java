/*
 * Fills the nine view fields of a record holder from its item view when constructed, and nulls
 * them all in unbind so the holder keeps no view references afterwards. Each lookup is required: a
 * missing id or a view of the wrong class throws at construction, and the message names the field.
 */
package com.belrebex.qoffice.biz.trail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

public class TrailRecordAdapter$RecordViewHolder_ViewBinding implements Unbinder {
  private TrailRecordAdapter.RecordViewHolder target;

  @UiThread
  public TrailRecordAdapter$RecordViewHolder_ViewBinding(TrailRecordAdapter.RecordViewHolder target,
      View source) {
    this.target = target;

    target.mTxtStartTime = Utils.findRequiredViewAsType(source, R.id.txt_start_time, "field 'mTxtStartTime'", TextView.class);
    target.mTxtStartAddress = Utils.findRequiredViewAsType(source, R.id.txt_start_address, "field 'mTxtStartAddress'", TextView.class);
    target.mTxtEndTime = Utils.findRequiredViewAsType(source, R.id.txt_end_time, "field 'mTxtEndTime'", TextView.class);
    target.mTxtEndAddress = Utils.findRequiredViewAsType(source, R.id.txt_end_address, "field 'mTxtEndAddress'", TextView.class);
    target.mTxtAbnormalClose = Utils.findRequiredViewAsType(source, R.id.txt_abnormal_close, "field 'mTxtAbnormalClose'", TextView.class);
    target.mTxtCrossDay = Utils.findRequiredViewAsType(source, R.id.txt_cross_day, "field 'mTxtCrossDay'", TextView.class);
    target.mTxtDistance = Utils.findRequiredViewAsType(source, R.id.txt_distance, "field 'mTxtDistance'", TextView.class);
    target.mTxtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'mTxtTime'", TextView.class);
    // The container is typed RelativeLayout here, while the adapter casts its layout params to
    // LinearLayout.LayoutParams, so the item layout must place this RelativeLayout directly inside
    // a LinearLayout.
    target.mRlRecordContainer = Utils.findRequiredViewAsType(source, R.id.rl_record_container, "field 'mRlRecordContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrailRecordAdapter.RecordViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call throw instead of clearing the
    // fields a second time.
    this.target = null;

    target.mTxtStartTime = null;
    target.mTxtStartAddress = null;
    target.mTxtEndTime = null;
    target.mTxtEndAddress = null;
    target.mTxtAbnormalClose = null;
    target.mTxtCrossDay = null;
    target.mTxtDistance = null;
    target.mTxtTime = null;
    target.mRlRecordContainer = null;
  }
}
