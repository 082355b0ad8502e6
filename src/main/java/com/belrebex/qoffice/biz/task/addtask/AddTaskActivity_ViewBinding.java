/*
 * Connects AddTaskActivity's view fields to the inflated layout and routes clicks to its handler
 * methods. The constructor looks up every view by id under source, assigns it to the activity's
 * field or keeps it for its click listener, and attaches a DebouncingOnClickListener that calls
 * the matching handler. unbind reverses this: it clears the activity's fields and detaches every
 * listener. It must be called at most once, and only after construction.
 */
package com.belrebex.qoffice.biz.task.addtask;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.qoffice.biz.workbench.widget.SelectMemberView;

public class AddTaskActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is non-null from construction until unbind, and unbind uses null to
   * detect a second call.
   */
  private AddTaskActivity target;

  /**
   * Every view that gets a click listener is kept here, so unbind can detach its listener later.
   */
  private View commonDoneView;
  private View ivBackView;
  private View iconKeyboardView;
  private View llDirectorView;
  private View ivClearDeadlineView;
  private View llAttenderView;
  private View rlNotifierView;
  private View llDeadlineView;
  private View llRemindTimeView;
  private View llStarView;

  /**
   * Each lookup is required. A missing id makes Utils throw during construction, and the quoted
   * text, such as "field 'mEditTask'", names the field in the error message.
   */
  public AddTaskActivity_ViewBinding(final AddTaskActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also casts the found view to the given class, so a layout view of
    // another type fails here instead of later.
    target.mImgHeadUser = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.img_head_user, "field 'mImgHeadUser'", AvatarImageView.class);
    target.mEditTask = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.edit_task, "field 'mEditTask'", EditText.class);
    target.mImgAttender1 = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.img_attender1, "field 'mImgAttender1'", AvatarImageView.class);
    target.mImgAttender2 = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.img_attender2, "field 'mImgAttender2'", AvatarImageView.class);
    target.mImgAttender3 = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.img_attender3, "field 'mImgAttender3'", AvatarImageView.class);
    target.mTvEllipsis = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.tv_ellipsis, "field 'mTvEllipsis'", TextView.class);
    target.mTvAttenderCount = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.tv_attender_count, "field 'mTvAttenderCount'", TextView.class);
    target.mTvParentTask = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.tv_parent_task, "field 'mTvParentTask'", TextView.class);
    // mArrowDeadline and mNoneDeadline are fetched as plain View, so no type is checked for them.
    target.mArrowDeadline = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.icon_arrow_deadline, "field 'mArrowDeadline'");
    target.mTvDeadline = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.tv_deadline, "field 'mTvDeadline'", TextView.class);
    // mNoneDeadline is bound to the view with id icon_arrow_layout.
    target.mNoneDeadline = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.icon_arrow_layout, "field 'mNoneDeadline'");
    target.mTvRemindTime = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.tv_remind_time, "field 'mTvRemindTime'", TextView.class);
    target.mRlRemindTime = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.rl_remind_time, "field 'mRlRemindTime'", RelativeLayout.class);
    target.mIconStar = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.icon_star, "field 'mIconStar'", FontIcon.class);
    target.mSmvNotifier = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.smv_notifier, "field 'mSmvNotifier'", SelectMemberView.class);
    // This id is resolved from another package's R class than the rest, so the title view must
    // come from that package's resources.
    target.tittleTV = Utils.findRequiredViewAsType(source, com.belrebex.didi.R.id.title, "field 'tittleTV'", TextView.class);
    target.mTextCount = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.text_count, "field 'mTextCount'", TextView.class);
    // The local view variable is reused for each clickable view, and the field keeps the
    // reference. The quoted text names the handler method in any lookup error.
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.common_done, "method 'onFinishClick'");
    commonDoneView = view;
    // DebouncingOnClickListener drops further clicks that come in while one is being handled, so a
    // double tap on done does not run onFinishClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target here is the final constructor parameter captured by the listener, not the field
        // that unbind clears.
        target.onFinishClick();
      }
    });
    // The back button goes to onBackClick through the same debounced pattern.
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.iv_back, "method 'onBackClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    // Tapping the keyboard icon calls handleKeyBoard.
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.icon_keyboard, "method 'handleKeyBoard'");
    iconKeyboardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleKeyBoard();
      }
    });
    // The director row calls onSelectHead.
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.ll_director, "method 'onSelectHead'");
    llDirectorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectHead();
      }
    });
    // The clear icon calls onClearDeadline, separate from the deadline row below, which opens the
    // picker.
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.iv_clear_deadline, "method 'onClearDeadline'");
    ivClearDeadlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearDeadline();
      }
    });
    // The attender row calls onSelectAttenders.
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.ll_attender, "method 'onSelectAttenders'");
    llAttenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectAttenders();
      }
    });
    // The notifier row calls onSelectNotifier.
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.rl_notifier, "method 'onSelectNotifier'");
    rlNotifierView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectNotifier();
      }
    });
    // The deadline row calls onSelectDeadline.
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.ll_deadline, "method 'onSelectDeadline'");
    llDeadlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectDeadline();
      }
    });
    // The remind-time row calls onSelectRemindTime.
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.ll_remind_time, "method 'onSelectRemindTime'");
    llRemindTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectRemindTime();
      }
    });
    // The star row calls onClickStar, the last listener bound.
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.ll_star, "method 'onClickStar'");
    llStarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStar();
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the field into a local so it can be cleared before the activity's fields are nulled.
    AddTaskActivity target = this.target;
    // A second unbind fails here instead of calling setOnClickListener on views already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field the constructor set, so the activity no longer refers to the old view
    // tree.
    target.mImgHeadUser = null;
    target.mEditTask = null;
    target.mImgAttender1 = null;
    target.mImgAttender2 = null;
    target.mImgAttender3 = null;
    target.mTvEllipsis = null;
    target.mTvAttenderCount = null;
    target.mTvParentTask = null;
    target.mArrowDeadline = null;
    target.mTvDeadline = null;
    target.mNoneDeadline = null;
    target.mTvRemindTime = null;
    target.mRlRemindTime = null;
    target.mIconStar = null;
    target.mSmvNotifier = null;
    target.tittleTV = null;
    target.mTextCount = null;

    // Each listener holds the activity through its captured target, so it is removed before the
    // view reference is dropped. The views are then no longer tied to the activity.
    commonDoneView.setOnClickListener(null);
    commonDoneView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    iconKeyboardView.setOnClickListener(null);
    iconKeyboardView = null;
    llDirectorView.setOnClickListener(null);
    llDirectorView = null;
    ivClearDeadlineView.setOnClickListener(null);
    ivClearDeadlineView = null;
    llAttenderView.setOnClickListener(null);
    llAttenderView = null;
    rlNotifierView.setOnClickListener(null);
    rlNotifierView = null;
    llDeadlineView.setOnClickListener(null);
    llDeadlineView = null;
    llRemindTimeView.setOnClickListener(null);
    llRemindTimeView = null;
    // The star listener is detached last, matching the binding order.
    llStarView.setOnClickListener(null);
    llStarView = null;
  }
}
