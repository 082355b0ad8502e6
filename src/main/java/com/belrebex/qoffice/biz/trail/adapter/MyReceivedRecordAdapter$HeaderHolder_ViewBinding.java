/*
 * Assigns the txt_date TextView found in the source view to a MyReceivedRecordAdapter.HeaderHolder
 * and releases it on unbind. unbind nulls target first, so a second call throws instead of
 * clearing twice.
 */
package com.belrebex.qoffice.biz.trail.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

public class MyReceivedRecordAdapter$HeaderHolder_ViewBinding implements Unbinder {
  private MyReceivedRecordAdapter.HeaderHolder target;

  public MyReceivedRecordAdapter$HeaderHolder_ViewBinding(
      MyReceivedRecordAdapter.HeaderHolder target, View source) {
    this.target = target;

    // Fails at bind time if txt_date is absent or is not a TextView.
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txtDate'", TextView.class);
  }

  @Override
  public void unbind() {
    MyReceivedRecordAdapter.HeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtDate = null;
  }
}
