/*
 * Connects TrailSettingActivity to its layout. The constructor looks up the flow layout and the
 * close-type label and stores them in the activity's fields. It routes clicks on the close-type
 * row and the confirm button to choseType and onConfirm through debouncing listeners. unbind
 * reverses all of this and may run only once.
 */
package com.belrebex.qoffice.biz.trail.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.component.widget.scrollview.FlowLayout;
import com.belrebex.hbcy.R;

public class TrailSettingActivity_ViewBinding implements Unbinder {
  private TrailSettingActivity target;

  private View closeTypeView;

  private View confirmView;

  public TrailSettingActivity_ViewBinding(final TrailSettingActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail if the id is absent or the view has the wrong type; the quoted text
    // names the field or method in that error.
    target.mFlInformList = Utils.findRequiredViewAsType(source, R.id.fl_inform_list, "field 'mFlInformList'", FlowLayout.class);
    target.mTxtCloseType = Utils.findRequiredViewAsType(source, R.id.txt_close_type, "field 'mTxtCloseType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_close_type, "method 'choseType'");
    // The clicked views are kept so unbind can detach their listeners.
    closeTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.choseType();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onConfirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirm();
      }
    });
  }

  @Override
  public void unbind() {
    TrailSettingActivity target = this.target;
    // A second unbind throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlInformList = null;
    target.mTxtCloseType = null;

    // Removing the listeners stops later clicks from reaching the activity.
    closeTypeView.setOnClickListener(null);
    closeTypeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
