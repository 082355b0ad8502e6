/*
 * Binds the views of a team schedule detail screen to fields of TeamScheduleDetailActivity with
 * ButterKnife helpers, and wires the back and more icons to the activity's back() and clickMore()
 * methods. The constructor must run after the layout is in place in source, since every lookup is
 * required. unbind() reverses the binding once, clearing each field and both click listeners so
 * the activity holds no views afterwards.
 */
package com.belrebex.qoffice.biz.workbench.teamschedule;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.component.widget.scrollview.CustomScrollView;
import com.belrebex.component.widget.scrollview.NoScrollGridView;
import com.belrebex.didi.R;

public class TeamScheduleDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as cleared.
   */
  private TeamScheduleDetailActivity target;

  /**
   * Kept only so that unbind can detach the back click listener; the typed field on the target is
   * cleared separately.
   */
  private View backView;

  private View moreView;

  public TeamScheduleDetailActivity_ViewBinding(final TeamScheduleDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method that need this view and appears in the
    // error raised when the id is missing from source.
    view = Utils.findRequiredView(source, R.id.back, "field 'backFi' and method 'back'");
    target.backFi = Utils.castView(view, R.id.back, "field 'backFi'", FontIcon.class);
    backView = view;
    // DebouncingOnClickListener ignores further clicks that come in right after one it has
    // handled, so a double tap does not run back() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    // Each remaining view is found and cast in one step; a missing id or a view of the wrong type
    // fails here instead of later in the activity.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    // Ids come from several R classes (didi, hbcy, base), so a moved layout id must be changed
    // here in the matching class.
    target.rightTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.right_tv, "field 'rightTv'", TextView.class);
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.more_fi, "field 'moreFi' and method 'clickMore'");
    target.moreFi = Utils.castView(view, com.belrebex.hbcy.R.id.more_fi, "field 'moreFi'", FontIcon.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMore();
      }
    });
    target.dateMonthTv = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.date_month_tv, "field 'dateMonthTv'", TextView.class);
    target.dateDayTv = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.date_day_tv, "field 'dateDayTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.timePeriodTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.time_period_tv, "field 'timePeriodTv'", TextView.class);
    target.weekdayTv = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.weekday_tv, "field 'weekdayTv'", TextView.class);
    target.timeCountTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.time_count_tv, "field 'timeCountTv'", TextView.class);
    target.locationTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.location_tv, "field 'locationTv'", TextView.class);
    target.leaderMembersTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.leader_members_tv, "field 'leaderMembersTv'", TextView.class);
    target.normalMembersTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.normal_members_tv, "field 'normalMembersTv'", TextView.class);
    target.departmentTv = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.department_tv, "field 'departmentTv'", TextView.class);
    target.alertTimeTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.alert_time_tv, "field 'alertTimeTv'", TextView.class);
    target.alertTimeLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.alert_time_layout, "field 'alertTimeLayout'", LinearLayout.class);
    target.msgRemindFi = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.msg_remind_fi, "field 'msgRemindFi'", FontIcon.class);
    target.msgRemindTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.msg_remind_tv, "field 'msgRemindTv'", TextView.class);
    target.msgMailLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.msg_mail_layout, "field 'msgMailLayout'", LinearLayout.class);
    // Typed as CustomScrollView, so the layout must declare that class or a subclass for this cast
    // to succeed.
    target.bodyScrollView = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.body_scroll_view, "field 'bodyScrollView'", CustomScrollView.class);
    target.leaderMembersLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.leader_members_layout, "field 'leaderMembersLayout'", LinearLayout.class);
    target.normalMembersLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.normal_members_layout, "field 'normalMembersLayout'", LinearLayout.class);
    target.departmentLayout = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.department_layout, "field 'departmentLayout'", LinearLayout.class);
    target.locationLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.location_layout, "field 'locationLayout'", LinearLayout.class);
    target.ownerMembersTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.owner_members_tv, "field 'ownerMembersTv'", TextView.class);
    target.ownerMembersLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.owner_members_layout, "field 'ownerMembersLayout'", LinearLayout.class);
    target.remarkTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.remark_tv, "field 'remarkTv'", TextView.class);
    target.remarkLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.remark_layout, "field 'remarkLayout'", LinearLayout.class);
    target.appRemindFi = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.app_remind_fi, "field 'appRemindFi'", FontIcon.class);
    target.appRemindTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.app_remind_tv, "field 'appRemindTv'", TextView.class);
    // Both member grids must be NoScrollGridView instances in the layout.
    target.leaderMembersGridview = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.leader_members_gridview, "field 'leaderMembersGridview'", NoScrollGridView.class);
    target.normalMembersGridview = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.normal_members_gridview, "field 'normalMembersGridview'", NoScrollGridView.class);
  }

  @Override
  public void unbind() {
    TeamScheduleDetailActivity target = this.target;
    // A second unbind fails loudly rather than clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so the binding counts as released even if
    // a later step throws.
    this.target = null;

    // Every field set in the constructor is reset, so the views can be collected while the
    // activity lives on.
    target.backFi = null;
    target.titleTv = null;
    target.rightTv = null;
    target.moreFi = null;
    target.dateMonthTv = null;
    target.dateDayTv = null;
    target.contentTv = null;
    target.timePeriodTv = null;
    target.weekdayTv = null;
    target.timeCountTv = null;
    target.locationTv = null;
    target.leaderMembersTv = null;
    target.normalMembersTv = null;
    target.departmentTv = null;
    target.alertTimeTv = null;
    target.alertTimeLayout = null;
    target.msgRemindFi = null;
    target.msgRemindTv = null;
    target.msgMailLayout = null;
    target.bodyScrollView = null;
    target.leaderMembersLayout = null;
    target.normalMembersLayout = null;
    target.departmentLayout = null;
    target.locationLayout = null;
    target.ownerMembersTv = null;
    target.ownerMembersLayout = null;
    target.remarkTv = null;
    target.remarkLayout = null;
    target.appRemindFi = null;
    target.appRemindTv = null;
    target.leaderMembersGridview = null;
    target.normalMembersGridview = null;

    // Listeners are removed through the stored views, since the typed fields on the target were
    // already nulled above.
    backView.setOnClickListener(null);
    backView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
