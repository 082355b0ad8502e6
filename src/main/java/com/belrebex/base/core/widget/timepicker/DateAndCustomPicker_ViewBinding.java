/*
 * Wires a DateAndCustomPicker to its layout. The constructor looks up each required view under
 * source and stores it in a field of the target. It also hooks the confirm and cancel texts to the
 * target's confirm() and cancel() through debouncing click listeners. unbind() undoes this by
 * nulling the target's view fields and the two listeners, and the cleared target field marks the
 * binding as spent.
 */
package com.belrebex.base.core.widget.timepicker;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.R;

/**
 * Binds the views of DateAndCustomPicker that it names and its clicks. A second unbind throws.
 */
public class DateAndCustomPicker_ViewBinding implements Unbinder {
  /**
   * Held only until unbind and null after it, which is how a repeated unbind is detected.
   */
  private DateAndCustomPicker target;

  /**
   * Kept so that unbind can take away the click listeners set on these views.
   */
  private View view_confirm_tv;
  private View view_btn_cancel;

  public DateAndCustomPicker_ViewBinding(final DateAndCustomPicker target, View source) {
    this.target = target;

    View view;
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", LinearLayout.class);
    target.titleDateTv = Utils.findRequiredViewAsType(source, R.id.title_date_tv, "field 'titleDateTv'", TextView.class);
    target.titleWeekdayTv = Utils.findRequiredViewAsType(source, R.id.title_weekday_tv, "field 'titleWeekdayTv'", TextView.class);
    target.datePickview = Utils.findRequiredViewAsType(source, R.id.date_pickview, "field 'datePickview'", PickerView.class);
    target.customPickview = Utils.findRequiredViewAsType(source, R.id.custom_pickview, "field 'customPickview'", PickerView.class);
    target.bgView = Utils.findRequiredViewAsType(source, R.id.bg_view, "field 'bgView'", View.class);
    target.dialogContent = Utils.findRequiredViewAsType(source, R.id.dialog_content, "field 'dialogContent'", LinearLayout.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    target.confirmTv = Utils.findRequiredViewAsType(source, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
    // confirm_tv is looked up a second time, as a plain View, here for the click handler rather
    // than for the field.
    view = Utils.findRequiredView(source, R.id.confirm_tv, "method 'confirm'");
    view_confirm_tv = view;
    // DebouncingOnClickListener drops taps that follow right after one it has handled, so a quick
    // double tap does not call confirm() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'cancel'");
    view_btn_cancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    DateAndCustomPicker target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the views, so the check above fires on any later call.
    this.target = null;

    target.layout = null;
    target.title = null;
    target.titleDateTv = null;
    target.titleWeekdayTv = null;
    target.datePickview = null;
    target.customPickview = null;
    target.bgView = null;
    target.dialogContent = null;
    target.btnCancel = null;
    target.confirmTv = null;

    // Removing the listeners drops the anonymous classes, which hold the target through the final
    // constructor parameter.
    view_confirm_tv.setOnClickListener(null);
    view_confirm_tv = null;

    view_btn_cancel.setOnClickListener(null);
    view_btn_cancel = null;
  }
}
