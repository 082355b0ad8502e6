/*
 * Looks up the detail screen's views inside a source view and stores each one in a field of
 * CalendarDetailActivity, then clears those fields on request. The constructor fills all the
 * fields at once. unbind() sets the same fields back to null. The binding holds the activity
 * reference between the two calls. That reference also marks whether unbind() may still run.
 */
package com.belrebex.qoffice.biz.workbench.newcalendar;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.belrebex.base.core.widget.SmileEditText;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.component.widget.scrollview.CustomScrollView;
import com.belrebex.didi.R;
import com.belrebex.qoffice.widget.CommonItemView;

/**
 * Implements Unbinder so the activity can keep this object and release its view references with a
 * single unbind() call.
 */
public class CalendarDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind(), and null after it; unbind() uses this to
   * refuse a second call.
   */
  private CalendarDetailActivity activity;

  /**
   * The source must already hold the inflated layout with every id used below. Each lookup is a
   * required one, so one missing id, or a view of an unexpected class, makes the constructor throw
   * and leaves the fields after it unassigned.
   */
  public CalendarDetailActivity_ViewBinding(CalendarDetailActivity activity, View source) {
    this.activity = activity;
    // The quoted string only names the field in the error message when the lookup fails. It must
    // match the field it describes so the message points to the right field.
    activity.backFi = Utils.findRequiredViewAsType(source, R.id.back, "field 'backFi'", FontIcon.class);
    activity.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    // Ids come from several R classes (the app's R, hbcy's R and base's R). The layout the source
    // holds must contain the id from the class named on each line, not just a view with the same
    // name.
    activity.moreFi = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.more_fi, "field 'moreFi'", FontIcon.class);
    activity.dateMonthTv = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.date_month_tv, "field 'dateMonthTv'", TextView.class);
    activity.dateDayTv = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.date_day_tv, "field 'dateDayTv'", TextView.class);
    activity.weekdayTv = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.weekday_tv, "field 'weekdayTv'", TextView.class);
    activity.statusIv = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.status_iv, "field 'statusIv'", ImageView.class);
    activity.timePeriodTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.time_period_tv, "field 'timePeriodTv'", TextView.class);
    activity.timeCountTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.time_count_tv, "field 'timeCountTv'", TextView.class);
    activity.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    activity.descTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.desc_tv, "field 'descTv'", TextView.class);
    activity.addressTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.address_tv, "field 'addressTv'", TextView.class);
    // The MapView is only stored here. Calling its lifecycle methods is left to the activity.
    activity.mapView = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.map_view, "field 'mapView'", MapView.class);
    // Unlike the typed lookups, this one only requires that a view exists, so any view class with
    // this id is accepted.
    activity.contentLine = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.content_line, "field 'contentLine'");
    activity.addressMapLayout = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.address_map_layout, "field 'addressMapLayout'");
    activity.mapTitleTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.map_title_tv, "field 'mapTitleTv'", TextView.class);
    activity.ownerNameTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.owner_name_tv, "field 'ownerNameTv'", TextView.class);
    activity.publishTimeTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.publish_time_tv, "field 'publishTimeTv'", TextView.class);
    activity.remindTimeLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.remind_time_layout, "field 'remindTimeLayout'", LinearLayout.class);
    activity.msgRemindFi = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.msg_remind_fi, "field 'msgRemindFi'", FontIcon.class);
    activity.msgRemindTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.msg_remind_tv, "field 'msgRemindTv'", TextView.class);
    activity.phoneRemindFi = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.phone_remind_fi, "field 'phoneRemindFi'", FontIcon.class);
    activity.phoneRemindTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.phone_remind_tv, "field 'phoneRemindTv'", TextView.class);
    activity.msgPhoneLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.msg_phone_layout, "field 'msgPhoneLayout'", LinearLayout.class);
    activity.memberLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.member_layout, "field 'memberLayout'", CommonItemView.class);
    activity.remarkEt = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.remark_et, "field 'remarkEt'", SmileEditText.class);
    activity.scrollView = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.scroll_view, "field 'scrollView'", CustomScrollView.class);
    activity.hostAvatarView = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.host_avatar_view, "field 'hostAvatarView'", AvatarImageView.class);
    activity.contentAttachLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.content_attach_layout, "field 'contentAttachLayout'", LinearLayout.class);
  }

  /**
   * Must be called at most once per binding. After it returns, any activity code that reads these
   * fields sees null.
   */
  @Override
  public void unbind() {
    CalendarDetailActivity activity = this.activity;
    // The local copy is checked instead of the field, so a repeated call fails fast here instead
    // of nulling fields a second time.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields. After this point the binding no longer keeps the
    // activity reachable, whether or not later assignments run.
    this.activity = null;

    // Nulling each field lets the views, and the layout they belong to, be collected even while
    // the activity object itself is still reachable.
    activity.backFi = null;
    activity.titleTv = null;
    activity.moreFi = null;
    activity.dateMonthTv = null;
    activity.dateDayTv = null;
    activity.weekdayTv = null;
    activity.statusIv = null;
    activity.timePeriodTv = null;
    activity.timeCountTv = null;
    activity.contentTv = null;
    activity.descTv = null;
    activity.addressTv = null;
    // Clearing this field does not stop the map. Only the reference that this binding set is
    // removed.
    activity.mapView = null;
    activity.contentLine = null;
    activity.addressMapLayout = null;
    activity.mapTitleTv = null;
    activity.ownerNameTv = null;
    activity.publishTimeTv = null;
    activity.remindTimeLayout = null;
    activity.msgRemindFi = null;
    activity.msgRemindTv = null;
    activity.phoneRemindFi = null;
    activity.phoneRemindTv = null;
    activity.msgPhoneLayout = null;
    activity.memberLayout = null;
    activity.remarkEt = null;
    activity.scrollView = null;
    activity.hostAvatarView = null;
    activity.contentAttachLayout = null;
  }
}
