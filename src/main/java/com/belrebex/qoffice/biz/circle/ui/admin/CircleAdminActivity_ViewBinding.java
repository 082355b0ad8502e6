/*
 * Attaches CircleAdminActivity's four click handlers to views found by id. It keeps each view so
 * unbind() can detach its listener.
 */
package com.belrebex.qoffice.biz.circle.ui.admin;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

public class CircleAdminActivity_ViewBinding implements Unbinder {
  private CircleAdminActivity target;

  private View view2131296366;

  private View view2131297425;

  private View view2131296898;

  private View view2131296532;

  public CircleAdminActivity_ViewBinding(final CircleAdminActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.add_word_layout, "method 'clickAddWord'");
    view2131296366 = view;
    // Debouncing means rapid repeated taps on this row start FilterWordsAdminActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAddWord();
      }
    });
    view = Utils.findRequiredView(source, R.id.forbidden_user_layout, "method 'clickForbidden'");
    view2131297425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickForbidden();
      }
    });
    view = Utils.findRequiredView(source, R.id.circle_restrict_layout, "method 'clickRestrict'");
    view2131296898 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRestrict();
      }
    });
    // The back id comes from a different R class than the other three rows. The layout must still
    // contain a view with that id, or binding throws.
    view = Utils.findRequiredView(source, com.belrebex.didi.R.id.back, "method 'clickBack'");
    view2131296532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  public void unbind() {
    // The activity has no bound fields, so only target is cleared. A repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is cleared before its reference is dropped, so the views stop calling back
    // into the activity.
    view2131296366.setOnClickListener(null);
    view2131296366 = null;
    view2131297425.setOnClickListener(null);
    view2131297425 = null;
    view2131296898.setOnClickListener(null);
    view2131296898 = null;
    view2131296532.setOnClickListener(null);
    view2131296532 = null;
  }
}
