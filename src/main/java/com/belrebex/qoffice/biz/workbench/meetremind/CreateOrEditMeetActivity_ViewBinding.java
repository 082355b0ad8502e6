/*
 * Binds the meeting create/edit form's views onto a CreateOrEditMeetActivity and sends every
 * tappable view's click to the activity's single onClick(View) method. The activity has to tell
 * the clicks apart by the view it receives. The parent binding for the attachment-upload base runs
 * first in the constructor, so the base views exist before these are looked up. Any view that gets
 * a listener is also stored in a private field of this class. unbind uses those fields to detach
 * the listeners, then nulls the activity's fields, and calls the parent's unbind last.
 */
package com.belrebex.qoffice.biz.workbench.meetremind;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.SmileEditText;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.component.widget.scrollview.CustomScrollView;
import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.core.widget.progress.RecordProgressView;
import com.belrebex.didi.R;
import com.belrebex.qoffice.biz.vote.view.ChooseType;
import com.belrebex.qoffice.biz.workbench.widget.SelectMemberView;
import com.belrebex.qoffice.widget.CommonItemView;

public class CreateOrEditMeetActivity_ViewBinding extends BaseUploadAttachmentActivity_ViewBinding {
  /**
   * Set by the constructor and cleared by unbind. Its being null afterwards is what marks the
   * bindings as released.
   */
  private CreateOrEditMeetActivity target;

  /**
   * Each view* field holds the exact view instance whose click listener was set, so unbind can
   * remove it. There are twelve of them, one per clickable view.
   */
  private View viewBack;

  private View viewContentEt;

  private View viewRemindTimeLayout;

  private View viewMembersLayout;

  private View viewAppRemindTv;

  private View viewMsgRemindTv;

  private View viewPhoneRemindTv;

  private View viewAddressLayout;

  private View viewMemberTagTv;

  private View viewRightTv;

  private View viewInputLayout;

  private View viewAddAttachTv;

  /**
   * Every lookup is required: a missing id or a view of the wrong class throws, and the
   * description string names the field and the method. The ids come from three different R
   * classes, so each id belongs to the layout module its R class names.
   */
  public CreateOrEditMeetActivity_ViewBinding(final CreateOrEditMeetActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // For views that are both fields and click targets, the view is found once as a plain View and
    // then cast to the field type. The same instance feeds the activity field, the private field
    // and the listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'backFi' and method 'onClick'");
    target.backFi = Utils.castView(view, R.id.back, "field 'backFi'", FontIcon.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing v lets onClick tell which of the twelve views was tapped.
        target.onClick(v);
      }
    });
    // Display-only views are bound straight to their field type with no listener.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    target.recordView = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.record_view, "field 'recordView'", RecordProgressView.class);
    // The text input also gets a click listener, so tapping it reaches onClick as well as the
    // normal editing behaviour.
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.content_et, "field 'contentEt' and method 'onClick'");
    target.contentEt = Utils.castView(view, com.belrebex.hbcy.R.id.content_et, "field 'contentEt'", SmileEditText.class);
    viewContentEt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.textLimitTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.text_limit_tv, "field 'textLimitTv'", TextView.class);
    target.startTimeTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.start_time_tv, "field 'startTimeTv'", TextView.class);
    target.startTimeLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.start_time_layout, "field 'startTimeLayout'", LinearLayout.class);
    target.endTimeTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.end_time_tv, "field 'endTimeTv'", TextView.class);
    target.endTimeLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.end_time_layout, "field 'endTimeLayout'", LinearLayout.class);
    target.remindTimeTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.remind_time_tv, "field 'remindTimeTv'", TextView.class);
    // Bound as a plain View with no type check, so any view class with this id is accepted.
    target.remindTimeArrowIv = Utils.findRequiredView(source, com.belrebex.base.R.id.remind_time_arrow_iv, "field 'remindTimeArrowIv'");
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.remind_time_layout, "field 'remindTimeLayout' and method 'onClick'");
    target.remindTimeLayout = Utils.castView(view, com.belrebex.hbcy.R.id.remind_time_layout, "field 'remindTimeLayout'", RelativeLayout.class);
    viewRemindTimeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Three separate avatar slots are bound, plus a count label. How many are filled is up to the
    // activity.
    target.member1AvatarView = Utils.findRequiredViewAsType(source, R.id.member1_avatar_view, "field 'member1AvatarView'", AvatarImageView.class);
    target.member2AvatarView = Utils.findRequiredViewAsType(source, R.id.member2_avatar_view, "field 'member2AvatarView'", AvatarImageView.class);
    target.member3AvatarView = Utils.findRequiredViewAsType(source, R.id.member3_avatar_view, "field 'member3AvatarView'", AvatarImageView.class);
    target.membersCountTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.members_count_tv, "field 'membersCountTv'", TextView.class);
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.members_layout, "field 'membersLayout' and method 'onClick'");
    target.membersLayout = Utils.castView(view, com.belrebex.hbcy.R.id.members_layout, "field 'membersLayout'", LinearLayout.class);
    viewMembersLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The type-selector, scroll view, mail switch and the title labels below are bound without
    // listeners. Any interaction with them is wired inside the activity.
    target.chooseType = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.choose_Type, "field 'chooseType'", ChooseType.class);
    target.scrollView = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.scroll_view, "field 'scrollView'", CustomScrollView.class);
    target.mailSbtn = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.mail_sbtn, "field 'mailSbtn'", SwitchButton.class);
    target.mailLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.mail_layout, "field 'mailLayout'", RelativeLayout.class);
    target.endTimeTitleTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.end_time_title_tv, "field 'endTimeTitleTv'", TextView.class);
    target.startTimeTitleTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.start_time_title_tv, "field 'startTimeTitleTv'", TextView.class);
    target.addMemberFi = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.add_member_fi, "field 'addMemberFi'", FontIcon.class);
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.app_remind_tv, "field 'appRemindTv' and method 'onClick'");
    target.appRemindTv = Utils.castView(view, com.belrebex.hbcy.R.id.app_remind_tv, "field 'appRemindTv'", TextView.class);
    viewAppRemindTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.msg_remind_tv, "field 'msgRemindTv' and method 'onClick'");
    target.msgRemindTv = Utils.castView(view, com.belrebex.hbcy.R.id.msg_remind_tv, "field 'msgRemindTv'", TextView.class);
    viewMsgRemindTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.phone_remind_tv, "field 'phoneRemindTv' and method 'onClick'");
    target.phoneRemindTv = Utils.castView(view, com.belrebex.hbcy.R.id.phone_remind_tv, "field 'phoneRemindTv'", TextView.class);
    viewPhoneRemindTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The time row itself has no click listener. Only the remind-time row below the start and end
    // fields is clickable through this binding.
    target.timeLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.time_layout, "field 'timeLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.address_layout, "field 'addressLayout' and method 'onClick'");
    target.addressLayout = Utils.castView(view, com.belrebex.hbcy.R.id.address_layout, "field 'addressLayout'", RelativeLayout.class);
    viewAddressLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.addressTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.address_tv, "field 'addressTv'", TextView.class);
    target.selectPersonTitleTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.select_person_title_tv, "field 'selectPersonTitleTv'", TextView.class);
    target.recorderView = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.recorder_view, "field 'recorderView'", SelectMemberView.class);
    target.needMoreView = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.need_more_view, "field 'needMoreView'", CommonItemView.class);
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.member_tag_tv, "field 'memberTagTv' and method 'onClick'");
    target.memberTagTv = Utils.castView(view, com.belrebex.hbcy.R.id.member_tag_tv, "field 'memberTagTv'", TextView.class);
    viewMemberTagTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view, the input area and the add-attachment view have no activity field. They exist
    // here only as click targets and are reachable afterwards only through their private fields.
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.right_tv, "method 'onClick'");
    viewRightTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Clicks here also go to onClick(v), which has to recognise the input area by its view.
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.input_layout, "method 'onClick'");
    viewInputLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This is the last click target; its listener is removed at the end of the listener block in
    // unbind.
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.add_attach_tv, "method 'onClick'");
    viewAddAttachTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Unbinding twice throws, because target is taken and nulled at the start.
   */
  @Override
  public void unbind() {
    CreateOrEditMeetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases every activity field set in the constructor, including the clickable ones. After
    // this, the activity must not touch these views.
    target.backFi = null;
    target.titleTv = null;
    target.recordView = null;
    target.contentEt = null;
    target.textLimitTv = null;
    target.startTimeTv = null;
    target.startTimeLayout = null;
    target.endTimeTv = null;
    target.endTimeLayout = null;
    target.remindTimeTv = null;
    target.remindTimeArrowIv = null;
    target.remindTimeLayout = null;
    target.member1AvatarView = null;
    target.member2AvatarView = null;
    target.member3AvatarView = null;
    target.membersCountTv = null;
    target.membersLayout = null;
    target.chooseType = null;
    target.scrollView = null;
    target.mailSbtn = null;
    target.mailLayout = null;
    target.endTimeTitleTv = null;
    target.startTimeTitleTv = null;
    target.addMemberFi = null;
    target.appRemindTv = null;
    target.msgRemindTv = null;
    target.phoneRemindTv = null;
    target.timeLayout = null;
    target.addressLayout = null;
    target.addressTv = null;
    target.selectPersonTitleTv = null;
    target.recorderView = null;
    target.needMoreView = null;
    target.memberTagTv = null;

    // Detaches each listener from the instance saved at bind time, so the anonymous listeners no
    // longer hold the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewContentEt.setOnClickListener(null);
    viewContentEt = null;
    viewRemindTimeLayout.setOnClickListener(null);
    viewRemindTimeLayout = null;
    viewMembersLayout.setOnClickListener(null);
    viewMembersLayout = null;
    viewAppRemindTv.setOnClickListener(null);
    viewAppRemindTv = null;
    viewMsgRemindTv.setOnClickListener(null);
    viewMsgRemindTv = null;
    viewPhoneRemindTv.setOnClickListener(null);
    viewPhoneRemindTv = null;
    viewAddressLayout.setOnClickListener(null);
    viewAddressLayout = null;
    viewMemberTagTv.setOnClickListener(null);
    viewMemberTagTv = null;
    viewRightTv.setOnClickListener(null);
    viewRightTv = null;
    viewInputLayout.setOnClickListener(null);
    viewInputLayout = null;
    viewAddAttachTv.setOnClickListener(null);
    viewAddAttachTv = null;

    // Runs after this class's cleanup, so the parent's fields are released last, in the opposite
    // order to binding.
    super.unbind();
  }
}
