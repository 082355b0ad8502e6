/*
 * Binds the header holder's one text view by id from an inflated item view, and nulls it again on
 * unbind. The lookup fails at construction if the view is missing or has another type.
 */
package com.belrebex.qoffice.biz.impression.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

public class ImpressionDetailAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private ImpressionDetailAdapter.HeaderViewHolder target;

  public ImpressionDetailAdapter$HeaderViewHolder_ViewBinding(
      ImpressionDetailAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    target.impressionTv = Utils.findRequiredViewAsType(source, R.id.impression_tv, "field 'impressionTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ImpressionDetailAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means a second unbind call reaches the exception above.
    this.target = null;

    target.impressionTv = null;
  }
}
