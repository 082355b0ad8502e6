/*
 * Connects EditUserActivity's fields and click handlers to its layout. The constructor looks up
 * eight required views and stores them in the activity's fields. It then gives five clickable
 * views debouncing listeners: four forward to onViewClicked, which switches on the view id, and
 * the back view forwards to onBack. unbind clears those fields, detaches the listeners and drops
 * the activity, and it can run only once.
 */
package com.belrebex.qoffice.biz.admin.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.R;

public class EditUserActivity_ViewBinding implements Unbinder {
  private EditUserActivity target;

  /**
   * The clickable views are kept so that unbind can detach their listeners.
   */
  private View viewAddDept;

  private View viewPermission;

  private View viewSubmit;

  private View viewRemoveUser;

  private View viewBack;

  public EditUserActivity_ViewBinding(final EditUserActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field when the view is missing or of the wrong
    // type. tvTitle is resolved through the base module's R, while the other ids come from the app
    // and didi resources.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.mEtName = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.et_name, "field 'mEtName'", EditText.class);
    target.mLlContainer = Utils.findRequiredViewAsType(source, com.belrebex.didi.R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
    target.changeMobileTip = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.change_mobile_tip, "field 'changeMobileTip'");
    target.mEtMobile = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.et_mobile, "field 'mEtMobile'", EditText.class);
    target.etShortNumber = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.et_short_number, "field 'etShortNumber'", EditText.class);
    target.etVirtualNumber = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.et_virtual_number, "field 'etVirtualNumber'", EditText.class);
    target.numberLayout = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.number_layout, "field 'numberLayout'");
    // Each of the four action views passes itself to onViewClicked, so their ids must match the
    // cases in that switch.
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.ll_add_dept, "method 'onViewClicked'");
    viewAddDept = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.ll_permission, "method 'onViewClicked'");
    viewPermission = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.bt_submit, "method 'onViewClicked'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.ll_remove_user, "method 'onViewClicked'");
    viewRemoveUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.didi.R.id.back, "method 'onBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditUserActivity target = this.target;
    // A second unbind throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.mEtName = null;
    target.mLlContainer = null;
    target.changeMobileTip = null;
    target.mEtMobile = null;
    target.etShortNumber = null;
    target.etVirtualNumber = null;
    target.numberLayout = null;

    // The listeners are detached before the references are dropped, so later clicks no longer
    // reach the activity.
    viewAddDept.setOnClickListener(null);
    viewAddDept = null;
    viewPermission.setOnClickListener(null);
    viewPermission = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewRemoveUser.setOnClickListener(null);
    viewRemoveUser = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
