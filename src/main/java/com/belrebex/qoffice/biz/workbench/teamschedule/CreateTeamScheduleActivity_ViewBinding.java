/*
 * Binds CreateTeamScheduleActivity's annotated view fields to views in the inflated layout, and
 * routes the back and save clicks to the activity's onClick. The constructor looks up every view
 * at once and fails if one is missing or has the wrong type. unbind() reverses this: it nulls each
 * field and removes both click listeners, and may run only once per binding. departmentEt is not
 * handled here, because the activity looks it up itself.
 */
package com.belrebex.qoffice.biz.workbench.teamschedule;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.core.widget.LimitEditText;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.workbench.widget.SelectMemberView;
import com.belrebex.qoffice.biz.workbench.widget.SelectStringView;
import com.belrebex.qoffice.biz.workbench.widget.SelectTimeView;

public class CreateTeamScheduleActivity_ViewBinding implements Unbinder {
  private CreateTeamScheduleActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners after the target's
   * fields are cleared.
   */
  private View viewBack;

  private View viewRightTv;

  /**
   * Each required lookup throws IllegalStateException, naming the field in the message, if the id
   * is absent or the view has another type. Binding therefore fails at once, not on first use.
   */
  public CreateTeamScheduleActivity_ViewBinding(final CreateTeamScheduleActivity target,
      View source) {
    this.target = target;

    View view;
    target.selectTimeView = Utils.findRequiredViewAsType(source, R.id.select_tiem_view, "field 'selectTimeView'", SelectTimeView.class);
    target.memberView = Utils.findRequiredViewAsType(source, R.id.member_view, "field 'memberView'", SelectMemberView.class);
    target.leaderView = Utils.findRequiredViewAsType(source, R.id.leader_view, "field 'leaderView'", SelectMemberView.class);
    view = Utils.findRequiredView(source, com.belrebex.didi.R.id.back, "field 'backFi' and method 'onClick'");
    target.backFi = Utils.castView(view, com.belrebex.didi.R.id.back, "field 'backFi'", FontIcon.class);
    viewBack = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click's posted
    // reset runs, so a fast double tap on back or save calls onClick once. Both handlers share the
    // one onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'rightTv' and method 'onClick'");
    target.rightTv = Utils.castView(view, R.id.right_tv, "field 'rightTv'", TextView.class);
    viewRightTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, com.belrebex.didi.R.id.title, "field 'titleTv'", TextView.class);
    target.remindTimeTv = Utils.findRequiredViewAsType(source, R.id.remind_time_tv, "field 'remindTimeTv'", TextView.class);
    target.remindTimeLayout = Utils.findRequiredViewAsType(source, R.id.remind_time_layout, "field 'remindTimeLayout'", RelativeLayout.class);
    target.addressEt = Utils.findRequiredViewAsType(source, R.id.address_et, "field 'addressEt'", EditText.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'contentEt'", LimitEditText.class);
    target.remarkEt = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'remarkEt'", LimitEditText.class);
    target.remindTypeLayout = Utils.findRequiredViewAsType(source, R.id.remind_type_layout, "field 'remindTypeLayout'", SelectStringView.class);
    target.remindSwitchBtn = Utils.findRequiredViewAsType(source, R.id.remind_switch_btn, "field 'remindSwitchBtn'", SwitchButton.class);
    target.remindLayout = Utils.findRequiredViewAsType(source, R.id.remind_layout, "field 'remindLayout'", LinearLayout.class);
    // These three are bound as plain View, so no type check is done.
    target.selectDept = Utils.findRequiredView(source, R.id.select_dept, "field 'selectDept'");
    target.deptLayout = Utils.findRequiredView(source, R.id.dept_layout, "field 'deptLayout'");
    target.selectDeptLayout = Utils.findRequiredView(source, R.id.select_dept_layout, "field 'selectDeptLayout'");
    target.showContentSwitchBtn = Utils.findRequiredViewAsType(source, R.id.show_content_switch_btn, "field 'showContentSwitchBtn'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    CreateTeamScheduleActivity target = this.target;
    // A second unbind is an error, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectTimeView = null;
    target.memberView = null;
    target.leaderView = null;
    target.backFi = null;
    target.rightTv = null;
    target.titleTv = null;
    target.remindTimeTv = null;
    target.remindTimeLayout = null;
    target.addressEt = null;
    target.contentEt = null;
    target.remarkEt = null;
    target.remindTypeLayout = null;
    target.remindSwitchBtn = null;
    target.remindLayout = null;
    target.selectDept = null;
    target.deptLayout = null;
    target.selectDeptLayout = null;
    target.showContentSwitchBtn = null;

    // Removing the listeners stops these views from holding the activity through their anonymous
    // listeners once the binding is released.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRightTv.setOnClickListener(null);
    viewRightTv = null;
  }
}
