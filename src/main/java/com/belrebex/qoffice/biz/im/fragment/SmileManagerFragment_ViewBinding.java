/*
 * Binds SmileManagerFragment's four views and wires the smile_custom view to onViewClicked through
 * a DebouncingOnClickListener. unbind nulls the fields and detaches that listener.
 */
package com.belrebex.qoffice.biz.im.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

public class SmileManagerFragment_ViewBinding implements Unbinder {
  private SmileManagerFragment target;

  /**
   * Kept only so unbind can remove the click listener it attached.
   */
  private View smileCustomView;

  public SmileManagerFragment_ViewBinding(final SmileManagerFragment target, View source) {
    this.target = target;

    View view;
    target.addedLayout = Utils.findRequiredViewAsType(source, R.id.added_layout, "field 'addedLayout'", LinearLayout.class);
    target.unaddedLayout = Utils.findRequiredViewAsType(source, R.id.unadded_layout, "field 'unaddedLayout'", LinearLayout.class);
    target.addedText = Utils.findRequiredViewAsType(source, R.id.added_text, "field 'addedText'", TextView.class);
    target.unaddedText = Utils.findRequiredViewAsType(source, R.id.unadded_text, "field 'unaddedText'", TextView.class);
    // findRequiredView fails at bind time if the layout lacks smile_custom. The message string
    // names the method it serves.
    view = Utils.findRequiredView(source, R.id.smile_custom, "method 'onViewClicked'");
    smileCustomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SmileManagerFragment target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addedLayout = null;
    target.unaddedLayout = null;
    target.addedText = null;
    target.unaddedText = null;

    // Removing the listener drops its reference to the fragment captured in the closure.
    smileCustomView.setOnClickListener(null);
    smileCustomView = null;
  }
}
