/*
 * Connects a CustomTimePicker to its layout with ButterKnife. The constructor looks up thirteen
 * views by id into the picker's fields, five of them PickerViews. It then attaches click listeners
 * that call specificMode(), timePeriodMode(), confirm() and cancel(). unbind() clears those fields
 * and listeners, and it works only after construction.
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
 * Binds the views of CustomTimePicker that it names and its clicks. A second unbind throws.
 */
public class CustomTimePicker_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses the null to tell that it has already run.
   */
  private CustomTimePicker target;

  /**
   * These four views are kept only so unbind can remove the click listeners put on them.
   */
  private View view_specific_title_tv;
  private View view_custom_title_tv;
  private View view_btn_confirm;
  private View view_btn_cancel;

  public CustomTimePicker_ViewBinding(final CustomTimePicker target, View source) {
    this.target = target;

    View view;
    // Each lookup checks that the view exists and has the stated type. The quoted text names the
    // field in the error raised if it does not.
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    target.specificDatePickview = Utils.findRequiredViewAsType(source, R.id.specific_date_pickview, "field 'specificDatePickview'", PickerView.class);
    target.hourPickview = Utils.findRequiredViewAsType(source, R.id.hour_pickview, "field 'hourPickview'", PickerView.class);
    target.minPickview = Utils.findRequiredViewAsType(source, R.id.min_pickview, "field 'minPickview'", PickerView.class);
    target.customDatePickview = Utils.findRequiredViewAsType(source, R.id.custom_date_pickview, "field 'customDatePickview'", PickerView.class);
    target.customTimePickview = Utils.findRequiredViewAsType(source, R.id.custom_time_pickview, "field 'customTimePickview'", PickerView.class);
    target.customTitleTv = Utils.findRequiredViewAsType(source, R.id.custom_title_tv, "field 'customTitleTv'", TextView.class);
    target.specificTitleTv = Utils.findRequiredViewAsType(source, R.id.specific_title_tv, "field 'specificTitleTv'", TextView.class);
    // modeLayout is typed as a plain View, so any view with this id fits.
    target.modeLayout = Utils.findRequiredViewAsType(source, R.id.mode_layout, "field 'modeLayout'", View.class);
    target.specificLayout = Utils.findRequiredViewAsType(source, R.id.specific_layout, "field 'specificLayout'", LinearLayout.class);
    target.customLayout = Utils.findRequiredViewAsType(source, R.id.custom_layout, "field 'customLayout'", LinearLayout.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
    // The two title views double as mode switches: the view already held in specificTitleTv also
    // runs specificMode() when clicked.
    view = Utils.findRequiredView(source, R.id.specific_title_tv, "method 'specificMode'");
    view_specific_title_tv = view;
    // Taps that arrive before the first has been handled are dropped, so a quick double tap
    // changes the mode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.specificMode();
      }
    });
    view = Utils.findRequiredView(source, R.id.custom_title_tv, "method 'timePeriodMode'");
    view_custom_title_tv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.timePeriodMode();
      }
    });
    // Confirm and cancel reuse btnConfirm and btnCancel, the views already stored above.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'confirm'");
    view_btn_confirm = view;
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
    CustomTimePicker target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the picker's fields are null, so picker code that touches them after unbind gets
    // a NullPointerException.
    target.layout = null;
    target.specificDatePickview = null;
    target.hourPickview = null;
    target.minPickview = null;
    target.customDatePickview = null;
    target.customTimePickview = null;
    target.customTitleTv = null;
    target.specificTitleTv = null;
    target.modeLayout = null;
    target.specificLayout = null;
    target.customLayout = null;
    target.btnCancel = null;
    target.btnConfirm = null;

    // Removing the listeners drops the references to the picker that the anonymous listeners hold
    // through the captured target.
    view_specific_title_tv.setOnClickListener(null);
    view_specific_title_tv = null;

    view_custom_title_tv.setOnClickListener(null);
    view_custom_title_tv = null;

    view_btn_confirm.setOnClickListener(null);
    view_btn_confirm = null;

    view_btn_cancel.setOnClickListener(null);
    view_btn_cancel = null;
  }
}
