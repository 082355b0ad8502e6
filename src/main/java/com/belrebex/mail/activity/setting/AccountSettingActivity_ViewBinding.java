/*
 * Connects AccountSettingActivity to its layout with ButterKnife. The constructor fills seven view
 * fields of the activity and wires three rows to its methods. Each clicked view is kept in a field
 * of the binding so unbind can remove its listener. unbind may run only once: it nulls the
 * activity's fields and then detaches the listeners, which hold a reference to the activity.
 */
package com.belrebex.mail.activity.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.widget.LinearLayout;
import android.widget.TextView;
import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.mail.R;

public class AccountSettingActivity_ViewBinding implements Unbinder {
  private AccountSettingActivity target;

  /**
   * Clicked views are kept only so unbind can clear their listeners.
   */
  private View serviceSettingView;

  private View loadImgSettingView;

  private View delLayoutView;

  public AccountSettingActivity_ViewBinding(final AccountSettingActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.delLayout = Utils.findRequiredViewAsType(source, R.id.del_layout, "field 'delLayout'", LinearLayout.class);
    target.serviceSettingLayout = Utils.findRequiredViewAsType(source, R.id.service_setting, "field 'serviceSettingLayout'", LinearLayout.class);
    target.bindSettingLayout = Utils.findRequiredViewAsType(source, R.id.bind_setting, "field 'bindSettingLayout'", LinearLayout.class);
    target.ucSettingLayout = Utils.findRequiredViewAsType(source, R.id.uc_setting, "field 'ucSettingLayout'", LinearLayout.class);
    target.replyingSettingLayout = Utils.findRequiredViewAsType(source, R.id.replying_setting, "field 'replyingSettingLayout'", LinearLayout.class);
    target.replyingSwbt = Utils.findRequiredViewAsType(source, R.id.replying_swbt, "field 'replyingSwbt'", SwitchButton.class);
    // service_setting is already bound to serviceSettingLayout above; the same view is looked up
    // again to attach the click.
    view = Utils.findRequiredView(source, R.id.service_setting, "method 'goServiceSetting'");
    serviceSettingView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has re-enabled clicking
    // after the first, so a fast double tap usually calls goServiceSetting once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goServiceSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.load_img_setting, "method 'goLoadImgSetting'");
    loadImgSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goLoadImgSetting();
      }
    });
    // del_layout is both the delLayout field and the row that calls delAccount.
    view = Utils.findRequiredView(source, R.id.del_layout, "method 'delAccount'");
    delLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delAccount();
      }
    });
  }

  @Override
  public void unbind() {
    AccountSettingActivity target = this.target;
    // The target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.delLayout = null;
    target.serviceSettingLayout = null;
    target.bindSettingLayout = null;
    target.ucSettingLayout = null;
    target.replyingSettingLayout = null;
    target.replyingSwbt = null;

    // The binding's own view references are used here, since the activity's fields were nulled
    // just above.
    serviceSettingView.setOnClickListener(null);
    serviceSettingView = null;

    loadImgSettingView.setOnClickListener(null);
    loadImgSettingView = null;

    delLayoutView.setOnClickListener(null);
    delLayoutView = null;
  }
}
