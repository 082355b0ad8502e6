/*
 * Binds PersonRemarkActivity's input, counter and save views and sends debounced clicks on the
 * save view to clickSave. unbind clears the three fields and the save listener, and it throws if
 * called a second time.
 */
package com.belrebex.qoffice.biz.persondetail.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.didi.R;

public class PersonRemarkActivity_ViewBinding implements Unbinder {
  private PersonRemarkActivity target;

  private View saveView;

  public PersonRemarkActivity_ViewBinding(final PersonRemarkActivity target, View source) {
    this.target = target;

    View view;
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.content, "field 'mInputEt'", EditText.class);
    target.mTextLengthTips = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.textnumbertips, "field 'mTextLengthTips'", TextView.class);
    // The save view is both a field and a click target, so it is found once, cast to TextView, and
    // kept in saveView for unbind.
    view = Utils.findRequiredView(source, com.belrebex.base.R.id.save, "field 'mSaveTv' and method 'clickSave'");
    target.mSaveTv = Utils.castView(view, com.belrebex.base.R.id.save, "field 'mSaveTv'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSave();
      }
    });
  }

  @Override
  public void unbind() {
    PersonRemarkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputEt = null;
    target.mTextLengthTips = null;
    target.mSaveTv = null;

    saveView.setOnClickListener(null);
    saveView = null;
  }
}
