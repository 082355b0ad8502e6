/*
 * Looks up the create-or-edit reminder screen's views in an inflated layout by resource id and
 * stores each one in the matching package-visible field of the activity. This happens on top of
 * whatever the attachment-upload base binding wires first. The constructor runs the base binding
 * before its own lookups, and unbind reverses the order: it clears this class's thirteen fields
 * and then hands off to the base unbind. Each lookup goes through ButterKnife's required-view
 * helper, so a missing id or a view of the wrong type fails when the binding is built rather than
 * later in the activity.
 */
package com.belrebex.qoffice.biz.workbench.newremind;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.belrebex.base.core.widget.SmileEditText;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.component.widget.scrollview.CustomScrollView;
import com.belrebex.didi.R;
import com.belrebex.qoffice.biz.workbench.meetremind.BaseUploadAttachmentActivity_ViewBinding;
import com.belrebex.qoffice.biz.workbench.widget.SelectMemberView;
import com.belrebex.qoffice.widget.CommonItemView;
import com.belrebex.qoffice.widget.NotifyWayItemView;

public class CreateOrEditNewRemindActivity_ViewBinding extends BaseUploadAttachmentActivity_ViewBinding {
  /**
   * Held only so unbind can reach the activity; setting it to null marks the binding as released.
   */
  private CreateOrEditNewRemindActivity activity;

  public CreateOrEditNewRemindActivity_ViewBinding(CreateOrEditNewRemindActivity activity,
      View source) {
    // Base fields are bound first, so the activity's inherited views exist before these lookups
    // run.
    super(activity, source);
    this.activity = activity;
    // The quoted field name appears only in the exception text, used when the id is absent or the
    // view has another type.
    activity.backFi = Utils.findRequiredViewAsType(source, R.id.back, "field 'backFi'", FontIcon.class);
    activity.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    activity.rightTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.right_tv, "field 'rightTv'", TextView.class);
    activity.contentEt = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.content_et, "field 'contentEt'", SmileEditText.class);
    activity.textLimitTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.text_limit_tv, "field 'textLimitTv'", TextView.class);
    activity.remindTimeLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.remind_time_layout, "field 'remindTimeLayout'", CommonItemView.class);
    activity.remindTypeLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.remind_type_layout, "field 'remindTypeLayout'", NotifyWayItemView.class);
    activity.hideTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.hide_tv, "field 'hideTv'", TextView.class);
    activity.repeatLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.repeat_layout, "field 'repeatLayout'", CommonItemView.class);
    activity.membersLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.members_layout, "field 'membersLayout'", SelectMemberView.class);
    activity.showMoreLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.show_more_layout, "field 'showMoreLayout'", LinearLayout.class);
    activity.scrollView = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.scroll_view, "field 'scrollView'", CustomScrollView.class);
    activity.memberTagTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.member_tag_tv, "field 'memberTagTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CreateOrEditNewRemindActivity activity = this.activity;
    // A second unbind call lands here and throws instead of silently succeeding.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    activity.backFi = null;
    activity.titleTv = null;
    activity.rightTv = null;
    activity.contentEt = null;
    activity.textLimitTv = null;
    activity.remindTimeLayout = null;
    activity.remindTypeLayout = null;
    activity.hideTv = null;
    activity.repeatLayout = null;
    activity.membersLayout = null;
    activity.showMoreLayout = null;
    activity.scrollView = null;
    activity.memberTagTv = null;
    // Called after this class clears its own fields, so the base binding releases the inherited
    // ones last.
    super.unbind();
  }
}
