/*
 * Binds PhoneDailActivity's six view fields by id under a source view. It wires the back icon to
 * back() and the call widget to callByPhone() through debouncing listeners that ignore rapid
 * repeat taps. unbind nulls the fields and removes both listeners, and it throws if called a
 * second time.
 */
package com.belrebex.qoffice.biz.umeet;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.fonticon.FontIconWidget;
import com.belrebex.businesscall.R;

public class PhoneDailActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; that null is what makes a repeated unbind throw.
   */
  private PhoneDailActivity target;

  private View backView;

  private View fiwCallView;

  public PhoneDailActivity_ViewBinding(final PhoneDailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing, naming the field and method in the
    // message. The view is cast separately so that one lookup serves both the field and its
    // listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", FontIcon.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.lvRecord = Utils.findRequiredViewAsType(source, R.id.lv_record, "field 'lvRecord'", ListView.class);
    target.edtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edt_phone_number, "field 'edtPhoneNumber'", EditText.class);
    target.gvDial = Utils.findRequiredViewAsType(source, R.id.gv_dial, "field 'gvDial'", GridView.class);
    view = Utils.findRequiredView(source, R.id.fiw_call, "field 'fiwCall' and method 'callByPhone'");
    target.fiwCall = Utils.castView(view, R.id.fiw_call, "field 'fiwCall'", FontIconWidget.class);
    fiwCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.callByPhone();
      }
    });
  }

  @Override
  public void unbind() {
    PhoneDailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.lvRecord = null;
    target.edtPhoneNumber = null;
    target.gvDial = null;
    target.fiwCall = null;

    // Removing the listeners drops their hold on the activity through the captured target.
    backView.setOnClickListener(null);
    backView = null;
    fiwCallView.setOnClickListener(null);
    fiwCallView = null;
  }
}
