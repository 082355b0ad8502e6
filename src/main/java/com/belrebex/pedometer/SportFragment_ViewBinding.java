/*
 * Connects SportFragment's annotated fields and click handlers to the views of an inflated layout.
 * The constructor looks up each view by id, assigns it to the fragment's field, and installs
 * debounced click listeners on the hint, back, settings and help views that forward to the
 * fragment's methods. References to those four clickable views are kept so unbind can detach their
 * listeners later. unbind clears every field and listener once and throws IllegalStateException if
 * called again.
 */
package com.belrebex.pedometer;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.pedometer.widget.PedometerProgress;
import com.belrebex.pedometer.widget.PedometerScrollTxt;

public class SportFragment_ViewBinding implements Unbinder {
  private SportFragment target;

  private View tvHintView;

  private View backView;

  private View settingBtnView;

  private View iconHelpView;

  public SportFragment_ViewBinding(final SportFragment target, View source) {
    this.target = target;

    View view;
    target.histogramView = Utils.findRequiredViewAsType(source, R.id.histogram_view, "field 'histogramView'", PedometerHistogramView.class);
    // The hint view serves both as a field and as a click target, so it is found once, cast, and
    // then given a listener.
    view = Utils.findRequiredView(source, R.id.tv_hint, "field 'tvHint' and method 'onClick'");
    target.tvHint = Utils.castView(view, R.id.tv_hint, "field 'tvHint'", TextView.class);
    tvHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iconShare = Utils.findRequiredViewAsType(source, R.id.icon_share, "field 'iconShare'", FontIcon.class);
    target.pedometerProgress = Utils.findRequiredViewAsType(source, R.id.pedometer_progress, "field 'pedometerProgress'", PedometerProgress.class);
    target.mStepCount = Utils.findRequiredViewAsType(source, R.id.tv_step_count, "field 'mStepCount'", PedometerScrollTxt.class);
    target.mTextStepCount = Utils.findRequiredViewAsType(source, R.id.step_count, "field 'mTextStepCount'", TextView.class);
    target.mTvGoal = Utils.findRequiredViewAsType(source, R.id.tv_goal, "field 'mTvGoal'", TextView.class);
    target.mLowVersionView = Utils.findRequiredView(source, R.id.ll_low_version, "field 'mLowVersionView'");
    target.mTargetLayout = Utils.findRequiredView(source, R.id.target_layout, "field 'mTargetLayout'");
    target.txtResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'txtResult'", TextView.class);
    target.mSdvRedPackage = Utils.findRequiredViewAsType(source, R.id.sdv_red_package, "field 'mSdvRedPackage'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_btn, "method 'stepSetting'");
    settingBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.stepSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_help, "method 'showHelp'");
    iconHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showHelp();
      }
    });
  }

  @Override
  public void unbind() {
    // target is nulled before the fields are cleared, so a second unbind call fails fast instead
    // of clearing again.
    SportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.histogramView = null;
    target.tvHint = null;
    target.iconShare = null;
    target.pedometerProgress = null;
    target.mStepCount = null;
    target.mTextStepCount = null;
    target.mTvGoal = null;
    target.mLowVersionView = null;
    target.mTargetLayout = null;
    target.txtResult = null;
    target.mSdvRedPackage = null;

    // Listeners are removed so the views no longer hold the anonymous classes that refer to the
    // fragment.
    tvHintView.setOnClickListener(null);
    tvHintView = null;
    backView.setOnClickListener(null);
    backView = null;
    settingBtnView.setOnClickListener(null);
    settingBtnView = null;
    iconHelpView.setOnClickListener(null);
    iconHelpView = null;
  }
}
