/*
 * Binds MatchContactsActivity's back view and match button and sends clicks on both to its
 * onClick, which branches on the view id. Both views are also kept here so unbind can detach their
 * listeners. unbind may run only once, because it clears the target and throws on a repeat call.
 */
package com.belrebex.qoffice.biz.friends;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.didi.R;

public class MatchContactsActivity_ViewBinding implements Unbinder {
  private MatchContactsActivity target;

  private View viewBack;

  private View viewBtnMatch;

  public MatchContactsActivity_ViewBinding(final MatchContactsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = view;
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.btn_match, "field 'btnMatch' and method 'onClick'");
    // castView checks that the btn_match view is a Button before it is assigned to btnMatch.
    target.btnMatch = Utils.castView(view, com.belrebex.hbcy.R.id.btn_match, "field 'btnMatch'", Button.class);
    viewBtnMatch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MatchContactsActivity target = this.target;
    // A repeated unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.btnMatch = null;

    // Clearing the listeners drops the references to the activity held by the anonymous listeners.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewBtnMatch.setOnClickListener(null);
    viewBtnMatch = null;
  }
}
