/*
 * Wires LuckyPacketFragment to its layout. It lets the base binding fill the shared views first,
 * then looks up the four count-related views and routes clicks on the save view to save().
 */
package com.belrebex.qoffice.biz.redpacket.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

public class LuckyPacketFragment_ViewBinding extends PacketBaseFragment_ViewBinding {
  private LuckyPacketFragment target;

  private View saveView;

  /**
   * Each lookup is required, so a layout without one of these ids fails here when the view is
   * bound.
   */
  public LuckyPacketFragment_ViewBinding(final LuckyPacketFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mCountView = Utils.findRequiredViewAsType(source, R.id.count, "field 'mCountView'", EditText.class);
    target.mTotalCountView = Utils.findRequiredViewAsType(source, R.id.total_count, "field 'mTotalCountView'", TextView.class);
    target.mGeView = Utils.findRequiredViewAsType(source, R.id.ge, "field 'mGeView'", TextView.class);
    target.mGourpCountView = Utils.findRequiredViewAsType(source, R.id.group_count, "field 'mGourpCountView'", TextView.class);
    view = Utils.findRequiredView(source, com.belrebex.base.R.id.save, "method 'save'");
    saveView = view;
    // DebouncingOnClickListener drops clicks that come right after one it has just handled, so a
    // quick double tap submits one creation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.save();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is cleared first.
    LuckyPacketFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCountView = null;
    target.mTotalCountView = null;
    target.mGeView = null;
    target.mGourpCountView = null;

    // The click listener is removed before super.unbind nulls mSureView, which is the same view.
    saveView.setOnClickListener(null);
    saveView = null;

    super.unbind();
  }
}
