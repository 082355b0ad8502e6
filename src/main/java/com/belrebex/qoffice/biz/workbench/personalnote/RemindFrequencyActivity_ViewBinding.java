/*
 * Binds RemindFrequencyActivity's annotated fields to views found under a source view, and routes
 * clicks on the back icon and seven option rows to the activity's onClick. Each clickable view is
 * also kept in a private field so unbind can remove its listener later. unbind works once: it
 * drops the target, nulls every bound field and detaches every listener, and a second call throws
 * IllegalStateException. The ids and view types here must match the activity's fields and the
 * layout the activity inflates.
 */
package com.belrebex.qoffice.biz.workbench.personalnote;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.didi.R;

public class RemindFrequencyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target means the bindings were already cleared.
   */
  private RemindFrequencyActivity target;

  private View backView;

  private View neverLayoutView;

  private View everydayLayoutView;

  private View weekdayLayoutView;

  private View everyWeekLayoutView;

  private View everyMonthLayoutView;

  private View everyYearLayoutView;

  private View customLayoutView;

  /**
   * Required lookups fail when a view is absent or of the wrong type, and the description strings
   * name the field and method involved in that error.
   */
  public RemindFrequencyActivity_ViewBinding(final RemindFrequencyActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once, cast into the target field, saved
    // privately, then given a click listener.
    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", FontIcon.class);
    backView = view;
    // The debouncing listener drops clicks that arrive while an earlier one is still being
    // handled, so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eight listeners call the same onClick, which switches on the view id.
        target.onClick(v);
      }
    });
    // Check marks are found and cast in one step, since they need no listener or saved reference.
    target.neverFi = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.never_fi, "field 'neverFi'", FontIcon.class);
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.never_layout, "field 'neverLayout' and method 'onClick'");
    target.neverLayout = Utils.castView(view, com.belrebex.hbcy.R.id.never_layout, "field 'neverLayout'", RelativeLayout.class);
    neverLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.everydayFi = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.everyday_fi, "field 'everydayFi'", FontIcon.class);
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.everyday_layout, "field 'everydayLayout' and method 'onClick'");
    target.everydayLayout = Utils.castView(view, com.belrebex.hbcy.R.id.everyday_layout, "field 'everydayLayout'", RelativeLayout.class);
    everydayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.weekdayFi = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.weekday_fi, "field 'weekdayFi'", FontIcon.class);
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.weekday_layout, "field 'weekdayLayout' and method 'onClick'");
    target.weekdayLayout = Utils.castView(view, com.belrebex.hbcy.R.id.weekday_layout, "field 'weekdayLayout'", RelativeLayout.class);
    weekdayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.everyWeekFi = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.every_week_fi, "field 'everyWeekFi'", FontIcon.class);
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.every_week_layout, "field 'everyWeekLayout' and method 'onClick'");
    target.everyWeekLayout = Utils.castView(view, com.belrebex.hbcy.R.id.every_week_layout, "field 'everyWeekLayout'", RelativeLayout.class);
    everyWeekLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.everyMonthFi = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.every_month_fi, "field 'everyMonthFi'", FontIcon.class);
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.every_month_layout, "field 'everyMonthLayout' and method 'onClick'");
    target.everyMonthLayout = Utils.castView(view, com.belrebex.hbcy.R.id.every_month_layout, "field 'everyMonthLayout'", RelativeLayout.class);
    everyMonthLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.everyYearFi = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.every_year_fi, "field 'everyYearFi'", FontIcon.class);
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.every_year_layout, "field 'everyYearLayout' and method 'onClick'");
    target.everyYearLayout = Utils.castView(view, com.belrebex.hbcy.R.id.every_year_layout, "field 'everyYearLayout'", RelativeLayout.class);
    everyYearLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The custom text and both custom icons get no listener; only the custom row is clickable.
    target.customFi = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.custom_fi, "field 'customFi'", FontIcon.class);
    target.customTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.custom_tv, "field 'customTv'", TextView.class);
    target.customRightFi = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.custom_right_fi, "field 'customRightFi'", FontIcon.class);
    // Uses com.belrebex.didi.R, like the back icon, to match the ids named in the activity's
    // annotations.
    view = Utils.findRequiredView(source, R.id.custom_layout, "field 'customLayout' and method 'onClick'");
    target.customLayout = Utils.castView(view, R.id.custom_layout, "field 'customLayout'", RelativeLayout.class);
    customLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the target into a local and clears the field before anything else, so a repeated call
    // fails at the check.
    RemindFrequencyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field that the constructor bound, leaving none still referencing a view.
    target.back = null;
    target.neverFi = null;
    target.neverLayout = null;
    target.everydayFi = null;
    target.everydayLayout = null;
    target.weekdayFi = null;
    target.weekdayLayout = null;
    target.everyWeekFi = null;
    target.everyWeekLayout = null;
    target.everyMonthFi = null;
    target.everyMonthLayout = null;
    target.everyYearFi = null;
    target.everyYearLayout = null;
    target.customFi = null;
    target.customTv = null;
    target.customRightFi = null;
    target.customLayout = null;

    // Removing the listeners stops the views from keeping a path to the target through them; the
    // saved references are then dropped.
    backView.setOnClickListener(null);
    backView = null;
    neverLayoutView.setOnClickListener(null);
    neverLayoutView = null;
    everydayLayoutView.setOnClickListener(null);
    everydayLayoutView = null;
    weekdayLayoutView.setOnClickListener(null);
    weekdayLayoutView = null;
    everyWeekLayoutView.setOnClickListener(null);
    everyWeekLayoutView = null;
    everyMonthLayoutView.setOnClickListener(null);
    everyMonthLayoutView = null;
    everyYearLayoutView.setOnClickListener(null);
    everyYearLayoutView = null;
    customLayoutView.setOnClickListener(null);
    customLayoutView = null;
  }
}
