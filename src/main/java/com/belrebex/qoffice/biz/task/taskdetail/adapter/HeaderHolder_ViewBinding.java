/*
 * Binds HeaderHolder's view fields to views found by id in a source view and routes their clicks
 * to the holder's handlers, in the ButterKnife way. The constructor looks up each view with a
 * required lookup, which fails at once if an id is absent, and stores the view in the target's
 * field. For each clickable view it also keeps a reference here and sets a
 * DebouncingOnClickListener. unbind undoes all of this: it nulls the target's fields and these
 * references and removes the listeners. unbind may run only once per binding.
 */
package com.belrebex.qoffice.biz.task.taskdetail.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.R;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.qoffice.biz.workbench.widget.SelectMemberView;

public class HeaderHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null; that null is how a second unbind is detected.
   */
  private HeaderHolder target;

  /**
   * The ten views given a click listener, kept so that unbind can remove exactly those listeners.
   */
  private View checkboxView;
  private View rlRemindTimeView;
  private View btnSwitchView;
  private View smvNotifierView;
  private View llChargerView;
  private View llMembersView;
  private View llDeadlineView;
  private View llStarView;
  private View llProgressView;
  private View iconNoneDeadlineView;

  /**
   * source is searched by id for every view, so it must contain each one listed below.
   */
  public HeaderHolder_ViewBinding(final HeaderHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and this text names the field and method in
    // that error. Only this id comes from the imported base R; every other lookup names the app's
    // R in full.
    view = Utils.findRequiredView(source, R.id.checkbox, "field 'mCheckbox' and method 'onClick'");
    // castView checks that the found view is a FontIcon before assigning it to the field.
    target.mCheckbox = Utils.castView(view, R.id.checkbox, "field 'mCheckbox'", FontIcon.class);
    checkboxView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has run its re-enable
    // step, so a quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick gets the tapped view and must tell the nine views that share it apart by that
        // argument.
        target.onClick(p0);
      }
    });
    // The remind-time row is the only view with its own handler, onSelectRemindTime; every other
    // clickable view here goes to onClick.
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.rl_remind_time, "field 'mRlRemindTime' and method 'onSelectRemindTime'");
    target.mRlRemindTime = Utils.castView(view, com.belrebex.hbcy.R.id.rl_remind_time, "field 'mRlRemindTime'", RelativeLayout.class);
    rlRemindTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectRemindTime(p0);
      }
    });
    // Views without a click binding use findRequiredViewAsType, which finds and casts in one step
    // and keeps no reference here.
    target.mLlRemindTime = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.ll_remind_time, "field 'mLlRemindTime'", LinearLayout.class);
    target.mTvRemindTime = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.tv_remind_time, "field 'mTvRemindTime'", TextView.class);
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.btn_switch, "field 'btnSwitch' and method 'onClick'");
    target.btnSwitch = Utils.castView(view, com.belrebex.hbcy.R.id.btn_switch, "field 'btnSwitch'", FontIcon.class);
    btnSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mContentEdit = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.contentEdit, "field 'mContentEdit'", EditText.class);
    target.mTextCount = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.text_count, "field 'mTextCount'", TextView.class);
    target.mTxtCreatorPrompt = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.txt_creator_prompt, "field 'mTxtCreatorPrompt'", TextView.class);
    target.mSdvCharge = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.sdv_charge, "field 'mSdvCharge'", AvatarImageView.class);
    target.mTxtMembers = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.txt_members, "field 'mTxtMembers'", TextView.class);
    target.mSdvMember1 = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.sdv_member_1, "field 'mSdvMember1'", AvatarImageView.class);
    target.mSdvMember2 = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.sdv_member_2, "field 'mSdvMember2'", AvatarImageView.class);
    target.mSdvMember3 = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.sdv_member_3, "field 'mSdvMember3'", AvatarImageView.class);
    target.mFiStar = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.fi_star, "field 'mFiStar'", FontIcon.class);
    target.mTxtEndTime = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.txt_end_time, "field 'mTxtEndTime'", TextView.class);
    target.mTxtProgress = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.txt_progress, "field 'mTxtProgress'", TextView.class);
    target.txtParentTask = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.tv_parent_task, "field 'txtParentTask'", TextView.class);
    target.mLlSubTaskList = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.ll_sub_task_list, "field 'mLlSubTaskList'", LinearLayout.class);
    // The notifier picker is bound as a clickable view too, so its taps also arrive in the shared
    // onClick.
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.smv_notifier, "field 'mSmvNotifier' and method 'onClick'");
    target.mSmvNotifier = Utils.castView(view, com.belrebex.hbcy.R.id.smv_notifier, "field 'mSmvNotifier'", SelectMemberView.class);
    smvNotifierView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.ll_charger, "field 'llCharger' and method 'onClick'");
    target.llCharger = Utils.castView(view, com.belrebex.hbcy.R.id.ll_charger, "field 'llCharger'", LinearLayout.class);
    llChargerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.ll_members, "field 'llMembers' and method 'onClick'");
    target.llMembers = Utils.castView(view, com.belrebex.hbcy.R.id.ll_members, "field 'llMembers'", LinearLayout.class);
    llMembersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.ll_deadline, "field 'llDeadline' and method 'onClick'");
    target.llDeadline = Utils.castView(view, com.belrebex.hbcy.R.id.ll_deadline, "field 'llDeadline'", LinearLayout.class);
    llDeadlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.ll_star, "field 'llStar' and method 'onClick'");
    target.llStar = Utils.castView(view, com.belrebex.hbcy.R.id.ll_star, "field 'llStar'", LinearLayout.class);
    llStarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.ll_progress, "field 'llProgress' and method 'onClick'");
    target.llProgress = Utils.castView(view, com.belrebex.hbcy.R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
    llProgressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // llContainer is a plain View field, so it is assigned without a cast.
    target.llContainer = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.ll_detail_container, "field 'llContainer'");
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.icon_none_deadline, "field 'mNoneDeadline' and method 'onClick'");
    // mNoneDeadline is also a plain View, so the found view is stored directly, yet it still gets
    // a click listener and a reference for unbind.
    target.mNoneDeadline = view;
    iconNoneDeadlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like llContainer, mArrowDeadline needs no cast and gets no listener.
    target.mArrowDeadline = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.icon_arrow_deadline, "field 'mArrowDeadline'");
    target.llSubTaskDivider = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.ll_sub_task_divider, "field 'llSubTaskDivider'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared, so the rest of the method can still reach the
    // holder.
    HeaderHolder target = this.target;
    // A second call fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor set on the holder is cleared, so the holder no longer reaches
    // these views after unbind.
    target.mCheckbox = null;
    target.mRlRemindTime = null;
    target.mLlRemindTime = null;
    target.mTvRemindTime = null;
    target.btnSwitch = null;
    target.mContentEdit = null;
    target.mTextCount = null;
    target.mTxtCreatorPrompt = null;
    target.mSdvCharge = null;
    target.mTxtMembers = null;
    target.mSdvMember1 = null;
    target.mSdvMember2 = null;
    target.mSdvMember3 = null;
    target.mFiStar = null;
    target.mTxtEndTime = null;
    target.mTxtProgress = null;
    target.txtParentTask = null;
    target.mLlSubTaskList = null;
    target.mSmvNotifier = null;
    target.llCharger = null;
    target.llMembers = null;
    target.llDeadline = null;
    target.llStar = null;
    target.llProgress = null;
    target.llContainer = null;
    target.mNoneDeadline = null;
    target.mArrowDeadline = null;
    target.llSubTaskDivider = null;

    // Each listener the constructor added is removed before its reference is dropped. Views bound
    // without a listener need no step here.
    checkboxView.setOnClickListener(null);
    checkboxView = null;
    rlRemindTimeView.setOnClickListener(null);
    rlRemindTimeView = null;
    btnSwitchView.setOnClickListener(null);
    btnSwitchView = null;
    smvNotifierView.setOnClickListener(null);
    smvNotifierView = null;
    llChargerView.setOnClickListener(null);
    llChargerView = null;
    llMembersView.setOnClickListener(null);
    llMembersView = null;
    llDeadlineView.setOnClickListener(null);
    llDeadlineView = null;
    llStarView.setOnClickListener(null);
    llStarView = null;
    llProgressView.setOnClickListener(null);
    llProgressView = null;
    iconNoneDeadlineView.setOnClickListener(null);
    iconNoneDeadlineView = null;
  }
}
