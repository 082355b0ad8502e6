/*
 * Connects DataTranslateActivity to its layout. The two text views are stored on the activity, and
 * the save button gets a debounced listener that calls onViewClicked. unbind sets the fields to
 * null, removes that listener, and throws if called a second time.
 */
package com.belrebex.qoffice.biz.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.didi.R;

public class DataTranslateActivity_ViewBinding implements Unbinder {
  private DataTranslateActivity target;

  private View saveButtonView;

  public DataTranslateActivity_ViewBinding(final DataTranslateActivity target, View source) {
    this.target = target;

    View view;
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.inputPhoneText3 = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.input_phone_text3, "field 'inputPhoneText3'", TextView.class);
    // Looked up only to attach the click handler. No activity field receives it, so the view is
    // held here for unbind.
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.save_btn, "method 'onViewClicked'");
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DataTranslateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.inputPhoneText3 = null;

    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
