/*
 * Binds the calendar screen's view fields to views in its inflated layout and clears them again,
 * extending the base attachment binding. The constructor fills every field after the base binding
 * has bound its own. unbind nulls the same fields before the base binding clears its part, and it
 * can succeed only once per binding.
 */
package com.belrebex.qoffice.biz.workbench.newcalendar;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.belrebex.base.core.widget.SmileEditText;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.component.widget.scrollview.CustomScrollView;
import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.didi.R;
import com.belrebex.qoffice.biz.workbench.meetremind.BaseUploadAttachmentActivity_ViewBinding;
import com.belrebex.qoffice.biz.workbench.widget.SelectMemberView;
import com.belrebex.qoffice.widget.CommonItemView;
import com.belrebex.qoffice.widget.NotifyWayItemView;
import com.belrebex.qoffice.widget.StartAndEndTimeLayout;

public class CreateOrEditCalendarActivity_ViewBinding extends BaseUploadAttachmentActivity_ViewBinding {
  /**
   * Held only between construction and unbind; null marks the bindings as already cleared.
   */
  private CreateOrEditCalendarActivity target;

  /**
   * The base binding runs first. Each lookup uses Utils.findRequiredViewAsType, which fails with
   * the quoted field name when the id is not found under source or the view has another type. Ids
   * without a package prefix come from the didi R class, the rest from the hbcy R class, so both
   * must describe the same layout.
   */
  public CreateOrEditCalendarActivity_ViewBinding(CreateOrEditCalendarActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.backFi = Utils.findRequiredViewAsType(source, R.id.back, "field 'backFi'", FontIcon.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.right_tv, "field 'rightTv'", TextView.class);
    target.contentEt = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.content_et, "field 'contentEt'", SmileEditText.class);
    target.textLimitTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.text_limit_tv, "field 'textLimitTv'", TextView.class);
    target.textInputLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.text_input_layout, "field 'textInputLayout'", LinearLayout.class);
    target.startAndEndTimeLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.start_and_end_time_layout, "field 'startAndEndTimeLayout'", StartAndEndTimeLayout.class);
    target.remindLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.remind_layout, "field 'remindLayout'", CommonItemView.class);
    target.notifyLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.notify_layout, "field 'notifyLayout'", NotifyWayItemView.class);
    target.hideTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.hide_tv, "field 'hideTv'", TextView.class);
    target.locationLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.location_layout, "field 'locationLayout'", CommonItemView.class);
    target.selectMemberView = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.select_member_view, "field 'selectMemberView'", SelectMemberView.class);
    target.descEt = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.desc_et, "field 'descEt'", SmileEditText.class);
    target.moreLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.more_layout, "field 'moreLayout'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.scroll_view, "field 'scrollView'", CustomScrollView.class);
    target.wholeDaySbtn = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.whole_day_sbtn, "field 'wholeDaySbtn'", SwitchButton.class);
    target.memberTagTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.member_tag_tv, "field 'memberTagTv'", TextView.class);
    target.wayPayDescTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.way_pay_desc_tv, "field 'wayPayDescTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CreateOrEditCalendarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backFi = null;
    target.titleTv = null;
    target.rightTv = null;
    target.contentEt = null;
    target.textLimitTv = null;
    target.textInputLayout = null;
    target.startAndEndTimeLayout = null;
    target.remindLayout = null;
    target.notifyLayout = null;
    target.hideTv = null;
    target.locationLayout = null;
    target.selectMemberView = null;
    target.descEt = null;
    target.moreLayout = null;
    target.scrollView = null;
    target.wholeDaySbtn = null;
    target.memberTagTv = null;
    target.wayPayDescTv = null;

    // Called last, mirroring the constructor, so the base binding is cleared only after this
    // class's fields.
    super.unbind();
  }
}
