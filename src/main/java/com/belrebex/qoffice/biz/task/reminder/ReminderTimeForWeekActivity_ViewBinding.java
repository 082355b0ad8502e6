/*
 * Binds the reminder weekday screen's views into a ReminderTimeForWeekActivity and wires their
 * clicks. The constructor looks up every view by id in the given source view, casts each one to
 * its field type and stores it on the activity. Ten clickable views all forward to the activity's
 * single onClick(View), so that method has to tell them apart by the view it gets. unbind()
 * reverses all of this once: it clears the activity fields and removes the click listeners.
 */
package com.belrebex.qoffice.biz.task.reminder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.timepicker.TimePicker;
import com.belrebex.didi.R;

public class ReminderTimeForWeekActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity while bindings are live; unbind() sets it to null, and that null is what
   * marks the bindings as already cleared.
   */
  private ReminderTimeForWeekActivity target;

  /**
   * Each xxxView field keeps one clickable view only so that unbind() can remove its listener
   * later; views that get no listener have no such field.
   */
  private View backView;

  private View doneView;

  private View mondayLayoutView;

  private View fridayLayoutView;

  private View saturdayLayoutView;

  private View sundayLayoutView;

  private View tuesdayLayoutView;

  private View wednesdayLayoutView;

  private View thursdayLayoutView;

  private View selectTiemLayoutView;

  /**
   * Order matters only for the shared local `view`: each block reassigns it, then stores it and
   * attaches its listener before the next lookup.
   */
  public ReminderTimeForWeekActivity_ViewBinding(final ReminderTimeForWeekActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent from source, using this
    // description in the message, so a layout without the id fails here rather than later on a
    // null field.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", FontIcon.class);
    backView = view;
    // The debouncing listener drops a click that arrives before the previous click's debounce has
    // reset, so a fast double tap reaches target.onClick at most once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Apart from back and time, these ids come from com.belrebex.hbcy.R, referenced by full name,
    // while the imported R supplies back and time; the layout must hold ids from both resource
    // sets.
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.done, "field 'done' and method 'onClick'");
    target.done = Utils.castView(view, com.belrebex.hbcy.R.id.done, "field 'done'", TextView.class);
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The weekday icon views are bound as plain View with no cast and no listener; only the
    // matching layout row receives clicks.
    target.mondayIv = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.monday_iv, "field 'mondayIv'");
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.monday_layout, "field 'mondayLayout' and method 'onClick'");
    target.mondayLayout = Utils.castView(view, com.belrebex.hbcy.R.id.monday_layout, "field 'mondayLayout'", LinearLayout.class);
    mondayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tuesdayIv = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.tuesday_iv, "field 'tuesdayIv'");
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.tuesday_layout, "field 'tuesdayLayout' and method 'onClick'");
    target.tuesdayLayout = Utils.castView(view, com.belrebex.hbcy.R.id.tuesday_layout, "field 'tuesdayLayout'", LinearLayout.class);
    tuesdayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.wednesdayIv = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.wednesday_iv, "field 'wednesdayIv'");
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.wednesday_layout, "field 'wednesdayLayout' and method 'onClick'");
    target.wednesdayLayout = Utils.castView(view, com.belrebex.hbcy.R.id.wednesday_layout, "field 'wednesdayLayout'", LinearLayout.class);
    wednesdayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.thursdayIv = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.thursday_iv, "field 'thursdayIv'");
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.thursday_layout, "field 'thursdayLayout' and method 'onClick'");
    target.thursdayLayout = Utils.castView(view, com.belrebex.hbcy.R.id.thursday_layout, "field 'thursdayLayout'", LinearLayout.class);
    thursdayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.fridayIv = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.friday_iv, "field 'fridayIv'");
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.friday_layout, "field 'fridayLayout' and method 'onClick'");
    target.fridayLayout = Utils.castView(view, com.belrebex.hbcy.R.id.friday_layout, "field 'fridayLayout'", LinearLayout.class);
    fridayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.saturdayIv = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.saturday_iv, "field 'saturdayIv'");
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.saturday_layout, "field 'saturdayLayout' and method 'onClick'");
    target.saturdayLayout = Utils.castView(view, com.belrebex.hbcy.R.id.saturday_layout, "field 'saturdayLayout'", LinearLayout.class);
    saturdayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.sundayIv = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.sunday_iv, "field 'sundayIv'");
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.sunday_layout, "field 'sundayLayout' and method 'onClick'");
    target.sundayLayout = Utils.castView(view, com.belrebex.hbcy.R.id.sunday_layout, "field 'sundayLayout'", LinearLayout.class);
    sundayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // mTimeTv is found and cast in one call and gets no listener, so nothing needs to be kept for
    // unbind().
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.select_tiem_layout, "field 'selectTiemLayout' and method 'onClick'");
    target.selectTiemLayout = Utils.castView(view, com.belrebex.hbcy.R.id.select_tiem_layout, "field 'selectTiemLayout'", LinearLayout.class);
    selectTiemLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The time picker's id comes from a third resource class, com.belrebex.base.R, and must be
    // present in source or binding fails.
    target.mTimePicker = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.time_picker, "field 'mTimePicker'", TimePicker.class);
  }

  @Override
  public void unbind() {
    ReminderTimeForWeekActivity target = this.target;
    // A second call to unbind() throws here, because the first call has already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before any other step makes a repeat call fail at the check above, even
    // if a later step throws partway through.
    this.target = null;

    // Every view field assigned in the constructor is set to null here, so the activity stops
    // referencing its views; code that reads these fields after unbind() gets null.
    target.back = null;
    target.done = null;
    target.mondayIv = null;
    target.mondayLayout = null;
    target.tuesdayIv = null;
    target.tuesdayLayout = null;
    target.wednesdayIv = null;
    target.wednesdayLayout = null;
    target.thursdayIv = null;
    target.thursdayLayout = null;
    target.fridayIv = null;
    target.fridayLayout = null;
    target.saturdayIv = null;
    target.saturdayLayout = null;
    target.sundayIv = null;
    target.sundayLayout = null;
    target.mTimeTv = null;
    target.selectTiemLayout = null;
    target.mTimePicker = null;

    // Detaching each listener removes the anonymous listener, which holds the activity, from views
    // that may live longer; each stored view is then dropped.
    backView.setOnClickListener(null);
    backView = null;
    doneView.setOnClickListener(null);
    doneView = null;
    mondayLayoutView.setOnClickListener(null);
    mondayLayoutView = null;
    tuesdayLayoutView.setOnClickListener(null);
    tuesdayLayoutView = null;
    wednesdayLayoutView.setOnClickListener(null);
    wednesdayLayoutView = null;
    thursdayLayoutView.setOnClickListener(null);
    thursdayLayoutView = null;
    fridayLayoutView.setOnClickListener(null);
    fridayLayoutView = null;
    saturdayLayoutView.setOnClickListener(null);
    saturdayLayoutView = null;
    sundayLayoutView.setOnClickListener(null);
    sundayLayoutView = null;
    selectTiemLayoutView.setOnClickListener(null);
    selectTiemLayoutView = null;
  }
}
