/*
 * Connects ScheduleSimpleDetailActivity's annotated view fields to views in the given root, in the
 * form ButterKnife binding classes take. The constructor looks up each id and casts the view,
 * throwing when a required view is absent or of the wrong type. unbind sets every field to null
 * and may be called only once.
 */
package com.belrebex.qoffice.biz.schedule;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.progress.RecordProgressView;
import com.belrebex.didi.R;

public class ScheduleSimpleDetailActivity_ViewBinding implements Unbinder {
  private ScheduleSimpleDetailActivity target;

  public ScheduleSimpleDetailActivity_ViewBinding(ScheduleSimpleDetailActivity target, View source) {
    this.target = target;

    // The quoted string names the field in the error message if the lookup fails.
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarView'", AvatarImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'mNameTv'", TextView.class);
    target.mScheduleTimeTv = Utils.findRequiredViewAsType(source, R.id.time, "field 'mScheduleTimeTv'", TextView.class);
    target.mDepartmentTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.department, "field 'mDepartmentTv'", TextView.class);
    target.mScheduleContentTv = Utils.findRequiredViewAsType(source, R.id.content, "field 'mScheduleContentTv'", TextView.class);
    target.mScheduleRecordView = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.record, "field 'mScheduleRecordView'", RecordProgressView.class);
  }

  @Override
  public void unbind() {
    ScheduleSimpleDetailActivity target = this.target;
    // A second call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so this binding no longer holds the activity.
    this.target = null;

    target.mAvatarView = null;
    target.mNameTv = null;
    target.mScheduleTimeTv = null;
    target.mDepartmentTv = null;
    target.mScheduleContentTv = null;
    target.mScheduleRecordView = null;
  }
}
