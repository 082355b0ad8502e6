/*
 * Binds the views and click handlers of InputPhoneActivity to the views of its layout. The
 * constructor looks up each required view, stores it in the matching activity field, and sets
 * debouncing click listeners that call next, clickService or clickPerson. unbind undoes this: it
 * clears the activity's fields and the listeners, and it may run only once.
 */
package com.belrebex.qoffice.biz.login;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.TitleTopBar;
import com.belrebex.component.widget.textview.PhoneEditText;
import com.belrebex.hbcy.R;

public class InputPhoneActivity_ViewBinding implements Unbinder {
  private InputPhoneActivity target;

  /**
   * The clicked views are kept here so unbind can remove their listeners after the activity fields
   * are cleared.
   */
  private View nextStepView;

  private View serviceAgreementView;

  private View personalAgreementView;

  public InputPhoneActivity_ViewBinding(final InputPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title'", TitleTopBar.class);
    // The next-step view is both stored as mNextView and wired to next(), so one lookup serves
    // both.
    view = Utils.findRequiredView(source, com.belrebex.base.R.id.next_step, "field 'mNextView' and method 'next'");
    target.mNextView = view;
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.register_phone, "field 'mPhoneView'", PhoneEditText.class);
    target.mClearView = Utils.findRequiredView(source, R.id.clear_phone_number, "field 'mClearView'");
    target.inputPhoneText1 = Utils.findRequiredViewAsType(source, R.id.input_phone_text1, "field 'inputPhoneText1'", TextView.class);
    target.inputPhoneText2 = Utils.findRequiredViewAsType(source, R.id.input_phone_text2, "field 'inputPhoneText2'", LinearLayout.class);
    target.inputPhoneText3 = Utils.findRequiredViewAsType(source, R.id.input_phone_text3, "field 'inputPhoneText3'", TextView.class);
    target.inputPhoneText4 = Utils.findRequiredViewAsType(source, R.id.input_phone_text4, "field 'inputPhoneText4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.service_agreement, "method 'clickService'");
    serviceAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickService();
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_agreement, "method 'clickPerson'");
    personalAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPerson();
      }
    });
  }

  @Override
  public void unbind() {
    InputPhoneActivity target = this.target;
    // A second unbind finds target already null and throws, because the bindings were cleared the
    // first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.mNextView = null;
    target.mPhoneView = null;
    target.mClearView = null;
    target.inputPhoneText1 = null;
    target.inputPhoneText2 = null;
    target.inputPhoneText3 = null;
    target.inputPhoneText4 = null;

    // Removing the listeners stops the views from calling into the released activity.
    nextStepView.setOnClickListener(null);
    nextStepView = null;
    serviceAgreementView.setOnClickListener(null);
    serviceAgreementView = null;
    personalAgreementView.setOnClickListener(null);
    personalAgreementView = null;
  }
}
