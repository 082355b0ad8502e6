/*
 * Wires PedometerInfoFragment's bound fields and its shared onClick handler to the inflated
 * layout, and undoes that in unbind. The constructor looks up each required view by id and assigns
 * it to the fragment. It then attaches a debouncing click listener to five views, each passing the
 * clicked view to target.onClick, which branches on its id. References to those five views are
 * kept so unbind can detach their listeners. unbind nulls every field and listener, and a second
 * call throws IllegalStateException.
 */
package com.belrebex.pedometer;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.avatar.AvatarImageView;

public class PedometerInfoFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; setting it to null in unbind marks the binding as cleared.
   */
  private PedometerInfoFragment target;

  /**
   * The five view fields exist only so unbind can remove the click listeners they carry.
   */
  private View viewBack;

  private View viewGoal;

  private View viewGender;

  private View viewHeight;

  private View viewWeight;

  public PedometerInfoFragment_ViewBinding(final PedometerInfoFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, using the quoted
    // text in its message.
    target.mIvSenderAvatar = Utils.findRequiredViewAsType(source, R.id.iv_sender_avatar, "field 'mIvSenderAvatar'", AvatarImageView.class);
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'mTxtName'", TextView.class);
    target.mTxtGoal = Utils.findRequiredViewAsType(source, R.id.txt_goal, "field 'mTxtGoal'", TextView.class);
    target.mTxtGender = Utils.findRequiredViewAsType(source, R.id.txt_gender, "field 'mTxtGender'", TextView.class);
    target.mTxtHeight = Utils.findRequiredViewAsType(source, R.id.txt_height, "field 'mTxtHeight'", TextView.class);
    target.mTxtWeight = Utils.findRequiredViewAsType(source, R.id.txt_weight, "field 'mTxtWeight'", TextView.class);
    target.mTxtTotalDay = Utils.findRequiredViewAsType(source, R.id.txt_total_day, "field 'mTxtTotalDay'", TextView.class);
    target.mTxtTotalKilometer = Utils.findRequiredViewAsType(source, R.id.txt_total_kilometer, "field 'mTxtTotalKilometer'", TextView.class);
    target.mTxtTotalCalorie = Utils.findRequiredViewAsType(source, R.id.txt_total_calorie, "field 'mTxtTotalCalorie'", TextView.class);
    target.mTxtKilUnit = Utils.findRequiredViewAsType(source, R.id.txt_kil_unit, "field 'mTxtKilUnit'", TextView.class);
    target.mTxtCalUnit = Utils.findRequiredViewAsType(source, R.id.txt_cal_unit, "field 'mTxtCalUnit'", TextView.class);
    // view is reused as a temporary for each of the five clickable rows.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    // The debounce state is shared by all DebouncingOnClickListener instances, so a click on one
    // row briefly blocks clicks on the others.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_goal, "method 'onClick'");
    viewGoal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gender, "method 'onClick'");
    viewGender = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_height, "method 'onClick'");
    viewHeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weight, "method 'onClick'");
    viewWeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PedometerInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so any later call fails the check above.
    this.target = null;

    target.mIvSenderAvatar = null;
    target.mTxtName = null;
    target.mTxtGoal = null;
    target.mTxtGender = null;
    target.mTxtHeight = null;
    target.mTxtWeight = null;
    target.mTxtTotalDay = null;
    target.mTxtTotalKilometer = null;
    target.mTxtTotalCalorie = null;
    target.mTxtKilUnit = null;
    target.mTxtCalUnit = null;

    // Detaching the listeners releases the anonymous classes' hold on the fragment.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewGoal.setOnClickListener(null);
    viewGoal = null;
    viewGender.setOnClickListener(null);
    viewGender = null;
    viewHeight.setOnClickListener(null);
    viewHeight = null;
    viewWeight.setOnClickListener(null);
    viewWeight = null;
  }
}
