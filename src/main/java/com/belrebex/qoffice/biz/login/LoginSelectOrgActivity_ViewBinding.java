/*
 * Butter Knife binding for LoginSelectOrgActivity. The constructor finds the list, title bar and
 * right button in the source view, assigns them to the activity's fields, and attaches debounced
 * click listeners that call onViewClicked and onBackClick. unbind reverses this by nulling those
 * fields and detaching both listeners, and it can run only once.
 */
package com.belrebex.qoffice.biz.login;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.R;
import com.belrebex.base.core.widget.TitleTopBar;

public class LoginSelectOrgActivity_ViewBinding implements Unbinder {
  private LoginSelectOrgActivity target;

  private View rightView;

  private View backView;

  public LoginSelectOrgActivity_ViewBinding(final LoginSelectOrgActivity target, View source) {
    this.target = target;

    View view;
    target.selectList = Utils.findRequiredViewAsType(source, R.id.select_list, "field 'selectList'", ListView.class);
    target.selectTitle = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.select_title, "field 'selectTitle'", TitleTopBar.class);
    // The right view is both a field and a click target, so it is looked up once, cast for the
    // field and kept in rightView for unbind.
    view = Utils.findRequiredView(source, R.id.right, "field 'right' and method 'onViewClicked'");
    target.right = Utils.castView(view, R.id.right, "field 'right'", TextView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // The back view has no field and is kept only so unbind can clear its listener.
    view = Utils.findRequiredView(source, com.belrebex.didi.R.id.back, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    LoginSelectOrgActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectList = null;
    target.selectTitle = null;
    target.right = null;

    rightView.setOnClickListener(null);
    rightView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
