/*
 * Connects the five TextView fields of an ActivityListAdapter.ViewHolder to views in an activity
 * row by id, and nulls them again on unbind.
 */
package com.belrebex.qoffice.biz.activity.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

public class ActivityListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ActivityListAdapter.ViewHolder target;

  public ActivityListAdapter$ViewHolder_ViewBinding(ActivityListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The lookup throws if the id is absent from the row layout or is not a TextView. The field
    // name given here appears in that error.
    target.activityTime = Utils.findRequiredViewAsType(source, R.id.activity_time, "field 'activityTime'", TextView.class);
    target.activityName = Utils.findRequiredViewAsType(source, R.id.activity_name, "field 'activityName'", TextView.class);
    target.activityStatus = Utils.findRequiredViewAsType(source, R.id.activity_status, "field 'activityStatus'", TextView.class);
    target.activitySponsor = Utils.findRequiredViewAsType(source, R.id.activity_sponsor, "field 'activitySponsor'", TextView.class);
    target.activityDeadline = Utils.findRequiredViewAsType(source, R.id.activity_deadline, "field 'activityDeadline'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivityListAdapter.ViewHolder target = this.target;
    // unbind may run only once. target is set to null next, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityTime = null;
    target.activityName = null;
    target.activityStatus = null;
    target.activitySponsor = null;
    target.activityDeadline = null;
  }
}
