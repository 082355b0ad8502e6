/*
 * Finds the reminder detail screen's views in an inflated layout by resource id and assigns each
 * one to the matching package-visible field of NewRemindDetailActivity, then clears them all again
 * on unbind. It is a standalone Unbinder with no base binding, so the constructor and unbind cover
 * the seventeen @BindView fields declared in that activity and nothing else. Every lookup uses
 * ButterKnife's required-view helper, which throws if an id is missing from the layout or the view
 * has a different type. A layout change that drops one of these ids therefore breaks screen
 * creation.
 */
package com.belrebex.qoffice.biz.workbench.newremind;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.core.widget.progress.RecordProgressView;
import com.belrebex.didi.R;
import com.belrebex.qoffice.widget.CommonItemView;

public class NewRemindDetailActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the activity; it is null after unbinding.
   */
  private NewRemindDetailActivity activity;

  public NewRemindDetailActivity_ViewBinding(NewRemindDetailActivity activity, View source) {
    this.activity = activity;
    // Ids come from two resource classes, matching the references on the activity's fields; the
    // quoted field name only appears in the failure message.
    activity.backFi = Utils.findRequiredViewAsType(source, R.id.back, "field 'backFi'", FontIcon.class);
    activity.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    activity.moreFi = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.more_fi, "field 'moreFi'", FontIcon.class);
    activity.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    activity.ownerNameTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.owner_name_tv, "field 'ownerNameTv'", TextView.class);
    activity.createTimeTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.create_time_tv, "field 'createTimeTv'", TextView.class);
    activity.remindTimeTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.remind_time_tv, "field 'remindTimeTv'", TextView.class);
    activity.msgRemindFi = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.msg_remind_fi, "field 'msgRemindFi'", FontIcon.class);
    activity.msgRemindTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.msg_remind_tv, "field 'msgRemindTv'", TextView.class);
    activity.phoneRemindFi = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.phone_remind_fi, "field 'phoneRemindFi'", FontIcon.class);
    activity.phoneRemindTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.phone_remind_tv, "field 'phoneRemindTv'", TextView.class);
    activity.msgPhoneLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.msg_phone_layout, "field 'msgPhoneLayout'", LinearLayout.class);
    activity.memberLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.member_layout, "field 'memberLayout'", CommonItemView.class);
    // Bound as a plain ScrollView, so the view under this id in the layout must be one.
    activity.scrollView = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    activity.recordView = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.record_view, "field 'recordView'", RecordProgressView.class);
    activity.hostAvatarView = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.host_avatar_view, "field 'hostAvatarView'", AvatarImageView.class);
    activity.contentAttachLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.content_attach_layout, "field 'contentAttachLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NewRemindDetailActivity activity = this.activity;
    // Unbinding twice throws rather than doing nothing.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    activity.backFi = null;
    activity.titleTv = null;
    activity.moreFi = null;
    activity.contentTv = null;
    activity.ownerNameTv = null;
    activity.createTimeTv = null;
    activity.remindTimeTv = null;
    activity.msgRemindFi = null;
    activity.msgRemindTv = null;
    activity.phoneRemindFi = null;
    activity.phoneRemindTv = null;
    activity.msgPhoneLayout = null;
    activity.memberLayout = null;
    activity.scrollView = null;
    activity.recordView = null;
    activity.hostAvatarView = null;
    activity.contentAttachLayout = null;
  }
}
