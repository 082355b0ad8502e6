/*
 * Connects RemindTimeSelectActivity's annotated fields and click handler to the views of its
 * inflated layout, and later undoes that. The constructor looks up each id in source and casts the
 * view into the matching field of the activity. For every clickable id it also installs a
 * debouncing listener that forwards to target.onViewClicked, which tells the views apart by id.
 * Views that got a listener are kept here because unbind must detach those listeners and clear the
 * activity's fields, and unbind may run only once per binding.
 */
package com.belrebex.qoffice.biz.workbench.newcalendar;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.didi.R;
import com.belrebex.qoffice.widget.CheckItemView;

public class RemindTimeSelectActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null so that a second unbind call is detected.
   */
  private RemindTimeSelectActivity target;

  /**
   * Each of these twelve fields stores a view that received a click listener, so unbind can remove
   * exactly those listeners. titleTv and scrollView get no listener and are not stored.
   */
  private View viewBack;

  private View viewRightTv;

  private View viewNoRemind;

  private View viewImmediateRemind;

  private View viewRemind5Min;

  private View viewRemind15Min;

  private View viewRemind30Min;

  private View viewRemind1Hour;

  private View viewRemind2Hour;

  private View viewRemind1Day;

  private View viewRemind2Day;

  private View viewRemind1Week;

  /**
   * Runs during ButterKnife.bind. Every lookup is required, so a layout missing any of these ids
   * fails at bind time instead of leaving a null field to break on a later click.
   */
  public RemindTimeSelectActivity_ViewBinding(final RemindTimeSelectActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error raised when the id is absent or the view
    // has the wrong type.
    view = Utils.findRequiredView(source, R.id.back, "field 'backFi' and method 'onViewClicked'");
    // castView checks that the view is a FontIcon. The raw View is kept separately for unbind.
    target.backFi = Utils.castView(view, R.id.back, "field 'backFi'", FontIcon.class);
    viewBack = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive before the re-enable task
    // posted by the first click has run. Otherwise it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This id is not in the activity's @OnClick list, so the view is found and cast in one step
    // and gets no listener.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.right_tv, "field 'rightTv' and method 'onViewClicked'");
    target.rightTv = Utils.castView(view, com.belrebex.hbcy.R.id.right_tv, "field 'rightTv'", TextView.class);
    viewRightTv = view;
    // Same forwarding as for back: onViewClicked switches on p0.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each check row repeats the same find, cast, keep and listen steps. All of them forward to
    // the one handler.
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.no_remind_cv, "field 'noRemindCv' and method 'onViewClicked'");
    target.noRemindCv = Utils.castView(view, com.belrebex.hbcy.R.id.no_remind_cv, "field 'noRemindCv'", CheckItemView.class);
    viewNoRemind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.immediate_remind_cv, "field 'immediateRemindCv' and method 'onViewClicked'");
    target.immediateRemindCv = Utils.castView(view, com.belrebex.hbcy.R.id.immediate_remind_cv, "field 'immediateRemindCv'", CheckItemView.class);
    viewImmediateRemind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.remind_5_min_cv, "field 'remind5MinCv' and method 'onViewClicked'");
    target.remind5MinCv = Utils.castView(view, com.belrebex.hbcy.R.id.remind_5_min_cv, "field 'remind5MinCv'", CheckItemView.class);
    viewRemind5Min = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.remind_15_min_cv, "field 'remind15MinCv' and method 'onViewClicked'");
    target.remind15MinCv = Utils.castView(view, com.belrebex.hbcy.R.id.remind_15_min_cv, "field 'remind15MinCv'", CheckItemView.class);
    viewRemind15Min = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.remind_30_min_cv, "field 'remind30MinCv' and method 'onViewClicked'");
    target.remind30MinCv = Utils.castView(view, com.belrebex.hbcy.R.id.remind_30_min_cv, "field 'remind30MinCv'", CheckItemView.class);
    viewRemind30Min = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.remind_1_hour_cv, "field 'remind1HourCv' and method 'onViewClicked'");
    target.remind1HourCv = Utils.castView(view, com.belrebex.hbcy.R.id.remind_1_hour_cv, "field 'remind1HourCv'", CheckItemView.class);
    viewRemind1Hour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.remind_2_hour_cv, "field 'remind2HourCv' and method 'onViewClicked'");
    target.remind2HourCv = Utils.castView(view, com.belrebex.hbcy.R.id.remind_2_hour_cv, "field 'remind2HourCv'", CheckItemView.class);
    viewRemind2Hour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.remind_1_day_cv, "field 'remind1DayCv' and method 'onViewClicked'");
    target.remind1DayCv = Utils.castView(view, com.belrebex.hbcy.R.id.remind_1_day_cv, "field 'remind1DayCv'", CheckItemView.class);
    viewRemind1Day = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.remind_2_day_cv, "field 'remind2DayCv' and method 'onViewClicked'");
    target.remind2DayCv = Utils.castView(view, com.belrebex.hbcy.R.id.remind_2_day_cv, "field 'remind2DayCv'", CheckItemView.class);
    viewRemind2Day = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.remind_1_week_cv, "field 'remind1WeekCv' and method 'onViewClicked'");
    target.remind1WeekCv = Utils.castView(view, com.belrebex.hbcy.R.id.remind_1_week_cv, "field 'remind1WeekCv'", CheckItemView.class);
    viewRemind1Week = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // scrollView is bound last and, like titleTv, has no click handling.
    target.scrollView = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.scroll_view, "field 'scrollView'", ScrollView.class);
  }

  /**
   * Clears the binding. It may be called once per binding.
   */
  @Override
  public void unbind() {
    RemindTimeSelectActivity target = this.target;
    // The first call sets target to null just below, so a second call fails here instead of
    // touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the bound views can no longer be reached through the activity's fields. Any later
    // use of those fields in the activity would meet null.
    target.backFi = null;
    target.titleTv = null;
    target.rightTv = null;
    target.noRemindCv = null;
    target.immediateRemindCv = null;
    target.remind5MinCv = null;
    target.remind15MinCv = null;
    target.remind30MinCv = null;
    target.remind1HourCv = null;
    target.remind2HourCv = null;
    target.remind1DayCv = null;
    target.remind2DayCv = null;
    target.remind1WeekCv = null;
    target.scrollView = null;

    // Removing each listener drops the anonymous class that holds target. The stored view is then
    // released.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRightTv.setOnClickListener(null);
    viewRightTv = null;
    viewNoRemind.setOnClickListener(null);
    viewNoRemind = null;
    viewImmediateRemind.setOnClickListener(null);
    viewImmediateRemind = null;
    viewRemind5Min.setOnClickListener(null);
    viewRemind5Min = null;
    viewRemind15Min.setOnClickListener(null);
    viewRemind15Min = null;
    viewRemind30Min.setOnClickListener(null);
    viewRemind30Min = null;
    viewRemind1Hour.setOnClickListener(null);
    viewRemind1Hour = null;
    viewRemind2Hour.setOnClickListener(null);
    viewRemind2Hour = null;
    viewRemind1Day.setOnClickListener(null);
    viewRemind1Day = null;
    viewRemind2Day.setOnClickListener(null);
    viewRemind2Day = null;
    viewRemind1Week.setOnClickListener(null);
    viewRemind1Week = null;
  }
}
