/*
 * Connects a GoalActivity to its layout. The constructor looks up five required views by id into
 * the activity's fields and attaches debounced click listeners to the ok and back views, which
 * call onClickBtnOk and back. Each lookup is required, so a missing id throws from the
 * constructor. unbind nulls the fields, detaches both listeners and throws if it is called a
 * second time.
 */
package com.belrebex.pedometer;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.widget.TextView;
import com.belrebex.pedometer.widget.PedometerSectionSeekBar;

public class GoalActivity_ViewBinding implements Unbinder {
  private GoalActivity target;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  private View btnOkView;

  private View backView;

  public GoalActivity_ViewBinding(final GoalActivity target, View source) {
    this.target = target;

    View view;
    target.mSectionSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'mSectionSeekBar'", PedometerSectionSeekBar.class);
    target.tvConsume = Utils.findRequiredViewAsType(source, R.id.tv_consume, "field 'tvConsume'", TextView.class);
    target.tvGoal = Utils.findRequiredViewAsType(source, R.id.tv_goal, "field 'tvGoal'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClickBtnOk'");
    btnOkView = view;
    // ButterKnife's debouncing listener drops a tap that arrives before the previous one has been
    // handled, so a fast double tap calls onClickBtnOk once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnOk();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    GoalActivity target = this.target;
    // A null target marks a binding that was already cleared, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views, so the binding stops referencing the activity even if a later step
    // throws.
    this.target = null;

    target.mSectionSeekBar = null;
    target.tvConsume = null;
    target.tvGoal = null;
    target.tvDistance = null;
    target.tvTime = null;

    // Each anonymous listener holds the final target, so removing the listeners stops the views
    // from keeping the activity reachable.
    btnOkView.setOnClickListener(null);
    btnOkView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
