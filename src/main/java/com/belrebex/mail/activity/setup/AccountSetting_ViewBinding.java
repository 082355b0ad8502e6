/*
 * Binds AccountSetting's back view, content layout, tab content and right button through
 * ButterKnife. The right view also gets a debounced click that calls getConfing, and the binding
 * keeps that view so unbind can remove the listener after nulling the four fields.
 */
package com.belrebex.mail.activity.setup;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.widget.LinearLayout;
import android.widget.TextView;
import com.belrebex.mail.R;

public class AccountSetting_ViewBinding implements Unbinder {
  private AccountSetting target;

  private View rightView;

  public AccountSetting_ViewBinding(final AccountSetting target, View source) {
    this.target = target;

    View view;
    // back is bound as a plain View, without a type check.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_Layout, "field 'contentLayout'", LinearLayout.class);
    target.tabContent = Utils.findRequiredViewAsType(source, R.id.tab_content, "field 'tabContent'", LinearLayout.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.right, "field 'btnRight'", TextView.class);
    // right is already bound to btnRight above; the same view is looked up again as the click
    // source.
    view = Utils.findRequiredView(source, R.id.right, "method 'getConfing'");
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getConfing();
      }
    });
  }

  @Override
  public void unbind() {
    AccountSetting target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled on the first call, so a second unbind throws.
    this.target = null;

    target.back = null;
    target.contentLayout = null;
    target.tabContent = null;
    target.btnRight = null;

    // The binding's own reference is still set here, although the target's btnRight was just
    // nulled.
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
