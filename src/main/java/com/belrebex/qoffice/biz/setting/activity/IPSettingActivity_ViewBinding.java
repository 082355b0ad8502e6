/*
 * Connects IPSettingActivity's annotated fields and click methods to views found under a source
 * view. The constructor looks up each required view by id, casts it, and stores it in the
 * activity's package-private fields. For the three delete buttons and the add option, it also
 * installs a click listener that calls the matching activity method. unbind reverses all of this
 * and is allowed only once. ButterKnife.bind finds and creates this class for the activity.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.hbcy.R;

public class IPSettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; doubles as the guard against a second unbind.
   */
  private IPSettingActivity target;

  /**
   * This view and the three that follow are kept only so unbind can remove their click listeners.
   */
  private View deleteOneView;

  private View deleteTwoView;

  private View deleteThreeView;

  private View addOptionView;

  /**
   * findRequiredView fails with an exception naming the field and method from the description
   * string when the id is missing from the layout.
   */
  public IPSettingActivity_ViewBinding(final IPSettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_delete_custom_one, "field 'deletePrefixOne' and method 'delete_one'");
    target.deletePrefixOne = Utils.castView(view, R.id.btn_delete_custom_one, "field 'deletePrefixOne'", ImageView.class);
    deleteOneView = view;
    // The debouncing listener drops a click that arrives before the previous debounced click has
    // been handled, so a double tap runs delete_one once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete_one();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete_custom_two, "field 'deletePrefixTwo' and method 'delete_two'");
    target.deletePrefixTwo = Utils.castView(view, R.id.btn_delete_custom_two, "field 'deletePrefixTwo'", ImageView.class);
    deleteTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete_two();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete_custom_three, "field 'deletePrefixThree' and method 'delete_three'");
    target.deletePrefixThree = Utils.castView(view, R.id.btn_delete_custom_three, "field 'deletePrefixThree'", ImageView.class);
    deleteThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete_three();
      }
    });
    // Fields without a click method use findRequiredViewAsType, which finds and casts in one step.
    target.btnIpSwitch = Utils.findRequiredViewAsType(source, R.id.switch_btn_ip, "field 'btnIpSwitch'", SwitchButton.class);
    target.etCustomIpOne = Utils.findRequiredViewAsType(source, R.id.etCustomIp_one, "field 'etCustomIpOne'", EditText.class);
    target.etCustomIpTwo = Utils.findRequiredViewAsType(source, R.id.etCustomIp_two, "field 'etCustomIpTwo'", EditText.class);
    target.etCustomIpThree = Utils.findRequiredViewAsType(source, R.id.etCustomIp_three, "field 'etCustomIpThree'", EditText.class);
    target.addedOptionOne = Utils.findRequiredViewAsType(source, R.id.setting_ip_add_custom_one, "field 'addedOptionOne'", RelativeLayout.class);
    target.addedOptionTwo = Utils.findRequiredViewAsType(source, R.id.setting_ip_add_custom_two, "field 'addedOptionTwo'", RelativeLayout.class);
    target.addedOptionThree = Utils.findRequiredViewAsType(source, R.id.setting_ip_add_custom_three, "field 'addedOptionThree'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.add_ip_call_option, "field 'addIpPrefixOption' and method 'addIpCallOption'");
    target.addIpPrefixOption = Utils.castView(view, R.id.add_ip_call_option, "field 'addIpPrefixOption'", RelativeLayout.class);
    addOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addIpCallOption();
      }
    });
    target.ipPrefixContainer = Utils.findRequiredViewAsType(source, R.id.ip_choice_container, "field 'ipPrefixContainer'", LinearLayout.class);
    // No cast is needed because addSplitLineTop is declared as a plain View.
    target.addSplitLineTop = Utils.findRequiredView(source, R.id.add_split_line_top, "field 'addSplitLineTop'");
  }

  /**
   * Nulls the activity's fields so it stops holding the views, and removes the listeners so the
   * views stop holding the activity. A second call throws.
   */
  @Override
  public void unbind() {
    IPSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deletePrefixOne = null;
    target.deletePrefixTwo = null;
    target.deletePrefixThree = null;
    target.btnIpSwitch = null;
    target.etCustomIpOne = null;
    target.etCustomIpTwo = null;
    target.etCustomIpThree = null;
    target.addedOptionOne = null;
    target.addedOptionTwo = null;
    target.addedOptionThree = null;
    target.addIpPrefixOption = null;
    target.ipPrefixContainer = null;
    target.addSplitLineTop = null;

    deleteOneView.setOnClickListener(null);
    deleteOneView = null;
    deleteTwoView.setOnClickListener(null);
    deleteTwoView = null;
    deleteThreeView.setOnClickListener(null);
    deleteThreeView = null;
    addOptionView.setOnClickListener(null);
    addOptionView = null;
  }
}
