/*
 * Connects PedometerRankFragment's annotated view fields and click handlers to an inflated layout.
 * The constructor looks up each required view by id, casts it into the fragment's field, and
 * routes back and month clicks through a debouncing listener to onClick. unbind reverses this by
 * nulling the fields and listeners, and it may run only once.
 */
package com.belrebex.pedometer.rank;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.pedometer.R;

public class PedometerRankFragment_ViewBinding implements Unbinder {
  private PedometerRankFragment target;

  /**
   * Kept so unbind can detach the click listener after the fragment's own field has been cleared.
   */
  private View backView;

  private View monthView;

  public PedometerRankFragment_ViewBinding(final PedometerRankFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", FontIcon.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.month, "field 'month' and method 'onClick'");
    target.month = Utils.castView(view, R.id.month, "field 'month'", TextView.class);
    monthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views have no click handler, so they are looked up and cast in one step.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    PedometerRankFragment target = this.target;
    // A second unbind fails immediately instead of touching views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.month = null;
    target.title = null;
    target.tabLayout = null;
    target.viewPager = null;

    backView.setOnClickListener(null);
    backView = null;
    monthView.setOnClickListener(null);
    monthView = null;
  }
}
