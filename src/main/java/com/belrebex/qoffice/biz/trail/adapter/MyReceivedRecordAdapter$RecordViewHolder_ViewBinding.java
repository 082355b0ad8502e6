/*
 * Looks up the eleven views of a MyReceivedRecordAdapter.RecordViewHolder in the source view,
 * stores each in the matching holder field, and sets all of them back to null on unbind. Every
 * lookup is required, so the item layout must contain each listed id with a compatible type, or
 * construction throws. unbind may run once per binding: it nulls target before clearing the
 * fields, so a repeated call throws.
 */
package com.belrebex.qoffice.biz.trail.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.hbcy.R;

public class MyReceivedRecordAdapter$RecordViewHolder_ViewBinding implements Unbinder {
  private MyReceivedRecordAdapter.RecordViewHolder target;

  public MyReceivedRecordAdapter$RecordViewHolder_ViewBinding(
      MyReceivedRecordAdapter.RecordViewHolder target, View source) {
    this.target = target;

    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'mTxtName'", TextView.class);
    // ai_avatar must be an AvatarImageView, the type the holder uses to draw the user picture.
    target.mAvatarImageView = Utils.findRequiredViewAsType(source, R.id.ai_avatar, "field 'mAvatarImageView'", AvatarImageView.class);
    target.mTxtStartTime = Utils.findRequiredViewAsType(source, R.id.txt_start_time, "field 'mTxtStartTime'", TextView.class);
    target.mTxtStartAddress = Utils.findRequiredViewAsType(source, R.id.txt_start_address, "field 'mTxtStartAddress'", TextView.class);
    target.mTxtEndTime = Utils.findRequiredViewAsType(source, R.id.txt_end_time, "field 'mTxtEndTime'", TextView.class);
    target.mTxtEndAddress = Utils.findRequiredViewAsType(source, R.id.txt_end_address, "field 'mTxtEndAddress'", TextView.class);
    target.mTxtAbnormalClose = Utils.findRequiredViewAsType(source, R.id.txt_abnormal_close, "field 'mTxtAbnormalClose'", TextView.class);
    target.mTxtCrossDay = Utils.findRequiredViewAsType(source, R.id.txt_cross_day, "field 'mTxtCrossDay'", TextView.class);
    target.mTxtDistance = Utils.findRequiredViewAsType(source, R.id.txt_distance, "field 'mTxtDistance'", TextView.class);
    target.mTxtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'mTxtTime'", TextView.class);
    // The container is typed as RelativeLayout here, but the adapter reads its layout params as
    // LinearLayout.LayoutParams, so its parent in the item layout has to be a LinearLayout.
    target.mRlRecordContainer = Utils.findRequiredViewAsType(source, R.id.rl_record_container, "field 'mRlRecordContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyReceivedRecordAdapter.RecordViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtName = null;
    target.mAvatarImageView = null;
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
