/*
 * Binds the create-or-edit team remind screen's views into fields of the activity, sends clicks on
 * eight of those views to the activity's single onClick(View), and undoes all of it in unbind. The
 * constructor first lets the base attachment binding bind its own views. It then finds each view
 * in source by id, casts it and stores it on target. The eight clickable views are also kept in
 * fields here, because unbind must detach their listeners after the activity's references are
 * already gone.
 */
package com.belrebex.qoffice.biz.workbench.teamremind;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.core.widget.SmileEditText;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.component.widget.scrollview.CustomScrollView;
import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.core.widget.progress.RecordProgressView;
import com.belrebex.didi.R;
import com.belrebex.qoffice.biz.workbench.meetremind.BaseUploadAttachmentActivity_ViewBinding;

/**
 * Extends the attachment-upload binding so that a single unbind call clears both this screen's
 * views and the base class's views.
 */
public class CreateOrEditTeamRemindActivity_ViewBinding extends BaseUploadAttachmentActivity_ViewBinding {
  /**
   * Activity whose fields get filled. unbind sets this to null, which is how a second unbind call
   * is detected.
   */
  private CreateOrEditTeamRemindActivity target;

  /**
   * Kept only so unbind can remove the click listener. The other seven View fields below do the
   * same for their own clickable views.
   */
  private View backView;

  private View rightTvView;

  private View membersLayoutView;

  private View teamMsgRemindView;

  private View teamPhoneRemindView;

  private View sendTimeLayoutView;

  private View teamAppRemindView;

  private View memberTagView;

  public CreateOrEditTeamRemindActivity_ViewBinding(CreateOrEditTeamRemindActivity target,
      View source) {
    // Runs first, so the base binding's fields on target are set before this screen's. A missing
    // view there fails before any of the lookups below.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the quoted field and method, if the
    // layout has no view with this id, so every bound view must exist in the inflated layout.
    view = Utils.findRequiredView(source, R.id.back, "field 'backFi' and method 'onClick'");
    // castView checks the found view against FontIcon and throws, with the field description, if
    // the type differs.
    target.backFi = Utils.castView(view, R.id.back, "field 'backFi'", FontIcon.class);
    backView = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
    // debounced, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view here calls the same onClick with the clicked view, so the activity
        // must tell them apart by the view it receives.
        target.onClick(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    // This id and most that follow come from the hbcy resource class, while back, title and the
    // member avatars use the other imported R. Each id must exist in the layout the activity
    // inflates.
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.right_tv, "field 'rightTv' and method 'onClick'");
    target.rightTv = Utils.castView(view, com.belrebex.hbcy.R.id.right_tv, "field 'rightTv'", TextView.class);
    rightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recordView = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.record_view, "field 'recordView'", RecordProgressView.class);
    target.contentEt = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.content_et, "field 'contentEt'", SmileEditText.class);
    target.textLimitTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.text_limit_tv, "field 'textLimitTv'", TextView.class);
    target.textInputLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.text_input_layout, "field 'textInputLayout'", LinearLayout.class);
    // All three avatar slots are required views, so removing any one of them from the layout makes
    // binding throw.
    target.member1AvatarView = Utils.findRequiredViewAsType(source, R.id.member1_avatar_view, "field 'member1AvatarView'", AvatarImageView.class);
    target.member2AvatarView = Utils.findRequiredViewAsType(source, R.id.member2_avatar_view, "field 'member2AvatarView'", AvatarImageView.class);
    target.member3AvatarView = Utils.findRequiredViewAsType(source, R.id.member3_avatar_view, "field 'member3AvatarView'", AvatarImageView.class);
    target.membersCountTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.members_count_tv, "field 'membersCountTv'", TextView.class);
    target.addMemberFi = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.add_member_fi, "field 'addMemberFi'", FontIcon.class);
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.members_layout, "field 'membersLayout' and method 'onClick'");
    target.membersLayout = Utils.castView(view, com.belrebex.hbcy.R.id.members_layout, "field 'membersLayout'", LinearLayout.class);
    membersLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.team_msg_remind_tv, "field 'teamMsgRemindTv' and method 'onClick'");
    target.teamMsgRemindTv = Utils.castView(view, com.belrebex.hbcy.R.id.team_msg_remind_tv, "field 'teamMsgRemindTv'", TextView.class);
    teamMsgRemindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.team_phone_remind_tv, "field 'teamPhoneRemindTv' and method 'onClick'");
    target.teamPhoneRemindTv = Utils.castView(view, com.belrebex.hbcy.R.id.team_phone_remind_tv, "field 'teamPhoneRemindTv'", TextView.class);
    teamPhoneRemindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The switch and its surrounding layout are bound without click listeners. Of this group, only
    // sendTimeLayout below forwards clicks.
    target.timingSendSbtn = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.timing_send_sbtn, "field 'timingSendSbtn'", SwitchButton.class);
    target.timingSendLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.timing_send_layout, "field 'timingSendLayout'", RelativeLayout.class);
    target.sendTimeTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.send_time_tv, "field 'sendTimeTv'", TextView.class);
    target.sendTimeArrowIv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.send_time_arrow_iv, "field 'sendTimeArrowIv'", FontIcon.class);
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.send_time_layout, "field 'sendTimeLayout' and method 'onClick'");
    target.sendTimeLayout = Utils.castView(view, com.belrebex.hbcy.R.id.send_time_layout, "field 'sendTimeLayout'", RelativeLayout.class);
    sendTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.scroll_view, "field 'scrollView'", CustomScrollView.class);
    target.teamPartLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.team_part_layout, "field 'teamPartLayout'", LinearLayout.class);
    target.fromIconView = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.from_icon_view, "field 'fromIconView'", SimpleDraweeView.class);
    target.fromTitleTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.from_title_tv, "field 'fromTitleTv'", TextView.class);
    target.fromContentTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.from_content_tv, "field 'fromContentTv'", FontIcon.class);
    target.fromLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.from_layout, "field 'fromLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.team_app_remind_tv, "field 'teamAppRemindTv' and method 'onClick'");
    target.teamAppRemindTv = Utils.castView(view, com.belrebex.hbcy.R.id.team_app_remind_tv, "field 'teamAppRemindTv'", TextView.class);
    teamAppRemindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.member_tag_tv, "field 'memberTagTv' and method 'onClick'");
    target.memberTagTv = Utils.castView(view, com.belrebex.hbcy.R.id.member_tag_tv, "field 'memberTagTv'", TextView.class);
    memberTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local and nulls the field before clearing, so a second unbind call hits
    // the IllegalStateException instead of clearing twice.
    CreateOrEditTeamRemindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view reference set in the constructor, so the activity holds no bound views
    // after unbinding.
    target.backFi = null;
    target.titleTv = null;
    target.rightTv = null;
    target.recordView = null;
    target.contentEt = null;
    target.textLimitTv = null;
    target.textInputLayout = null;
    target.member1AvatarView = null;
    target.member2AvatarView = null;
    target.member3AvatarView = null;
    target.membersCountTv = null;
    target.addMemberFi = null;
    target.membersLayout = null;
    target.teamMsgRemindTv = null;
    target.teamPhoneRemindTv = null;
    target.timingSendSbtn = null;
    target.timingSendLayout = null;
    target.sendTimeTv = null;
    target.sendTimeArrowIv = null;
    target.sendTimeLayout = null;
    target.scrollView = null;
    target.teamPartLayout = null;
    target.fromIconView = null;
    target.fromTitleTv = null;
    target.fromContentTv = null;
    target.fromLayout = null;
    target.teamAppRemindTv = null;
    target.memberTagTv = null;

    // Listeners are removed through the stored views, not through target, because target's fields
    // were already cleared above. Each stored view is then dropped.
    backView.setOnClickListener(null);
    backView = null;
    rightTvView.setOnClickListener(null);
    rightTvView = null;
    membersLayoutView.setOnClickListener(null);
    membersLayoutView = null;
    teamMsgRemindView.setOnClickListener(null);
    teamMsgRemindView = null;
    teamPhoneRemindView.setOnClickListener(null);
    teamPhoneRemindView = null;
    sendTimeLayoutView.setOnClickListener(null);
    sendTimeLayoutView = null;
    teamAppRemindView.setOnClickListener(null);
    teamAppRemindView = null;
    memberTagView.setOnClickListener(null);
    memberTagView = null;

    // Called last so the base binding clears the fields it bound in super(target, source).
    super.unbind();
  }
}
