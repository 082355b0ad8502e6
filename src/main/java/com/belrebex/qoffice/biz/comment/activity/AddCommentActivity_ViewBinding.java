/*
 * Wires the add-comment screen's views to an AddCommentActivity. The constructor looks up each
 * view by id in the given view tree and stores it into the activity's fields. It also attaches
 * debounced click listeners that call the activity's removeAttachment, expand, send, selectImg,
 * selectDisk and back methods. Views that got a listener are also kept in this binding's own
 * fields, because unbind must later detach those listeners. The constructor has to run before the
 * activity touches any bound field, and unbind may run only once; after it every bound field on
 * the activity is null.
 */
package com.belrebex.qoffice.biz.comment.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.CustomizedButton;
import com.belrebex.base.core.widget.FileIcon;
import com.belrebex.base.core.widget.SmileEditText;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.hbcy.R;

public class AddCommentActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills; it is non-null from construction until unbind, and
   * null afterwards marks the bindings as cleared.
   */
  private AddCommentActivity target;

  /**
   * References to every view that received a click listener, held only so unbind can remove those
   * listeners; the back view is reachable only through this group, since the activity has no field
   * for it.
   */
  private View imageCloseView;
  private View diskCloseView;
  private View expandView;
  private View sendTextView;
  private View imageView;
  private View diskView;
  private View sendButtonView;
  private View imageExpandView;
  private View diskExpandView;
  private View rootView;
  private View backView;

  /**
   * Each lookup requires the id to exist under source and, for the typed lookups, the view to be
   * of the given class. The quoted text names the field and method and appears in the error raised
   * when a lookup fails, so one missing id stops the whole binding.
   */
  public AddCommentActivity_ViewBinding(final AddCommentActivity target, View source) {
    this.target = target;

    // Scratch reference reused for every view that needs both a field and a listener: it is found
    // once, cast to the field type, remembered for unbind, then given its listener.
    View view;
    target.mSetContent = Utils.findRequiredViewAsType(source, R.id.set_content, "field 'mSetContent'", SmileEditText.class);
    // The divider, the container and the back view take their ids from other modules' R classes
    // rather than this app's R.
    target.mViewDivider = Utils.findRequiredView(source, com.belrebex.base.R.id.view_divider, "field 'mViewDivider'");
    target.mFiTypeImg = Utils.findRequiredViewAsType(source, R.id.fi_type_img, "field 'mFiTypeImg'", FileIcon.class);
    view = Utils.findRequiredView(source, R.id.fi_close_img, "field 'mFiCloseImg' and method 'removeAttachment'");
    target.mFiCloseImg = Utils.castView(view, R.id.fi_close_img, "field 'mFiCloseImg'", FontIcon.class);
    imageCloseView = view;
    // Debouncing drops a click that arrives while an earlier one is still being handled; the
    // clicked view is passed on so one removeAttachment method can tell the image close icon from
    // the disk close icon.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removeAttachment(p0);
      }
    });
    target.mRlImgContainer = Utils.findRequiredViewAsType(source, R.id.rl_img_container, "field 'mRlImgContainer'", RelativeLayout.class);
    target.mTvImgCount = Utils.findRequiredViewAsType(source, R.id.tv_img_count, "field 'mTvImgCount'", TextView.class);
    target.mLlImgContainer = Utils.findRequiredViewAsType(source, R.id.ll_img_container, "field 'mLlImgContainer'", LinearLayout.class);
    target.mFiTypeDisk = Utils.findRequiredViewAsType(source, R.id.fi_type_disk, "field 'mFiTypeDisk'", FileIcon.class);
    view = Utils.findRequiredView(source, R.id.fi_close_disk, "field 'mFiCloseDisk' and method 'removeAttachment'");
    target.mFiCloseDisk = Utils.castView(view, R.id.fi_close_disk, "field 'mFiCloseDisk'", FontIcon.class);
    diskCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removeAttachment(p0);
      }
    });
    target.mRlDiskContainer = Utils.findRequiredViewAsType(source, R.id.rl_disk_container, "field 'mRlDiskContainer'", RelativeLayout.class);
    target.mTvDiskCount = Utils.findRequiredViewAsType(source, R.id.tv_disk_count, "field 'mTvDiskCount'", TextView.class);
    target.mLlDiskContainer = Utils.findRequiredViewAsType(source, R.id.ll_disk_container, "field 'mLlDiskContainer'", LinearLayout.class);
    target.mLlContainer = Utils.findRequiredViewAsType(source, com.belrebex.didi.R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fi_expand, "field 'mFiExpand' and method 'expand'");
    target.mFiExpand = Utils.castView(view, R.id.fi_expand, "field 'mFiExpand'", FontIcon.class);
    expandView = view;
    // expand takes no arguments, so the clicked view is not forwarded.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.expand();
      }
    });
    // This text view and the send button further down both call send, so either one triggers the
    // same action.
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'mTvSend' and method 'send'");
    target.mTvSend = Utils.castView(view, R.id.tv_send, "field 'mTvSend'", TextView.class);
    sendTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
    // The normal and expanded image icons both call selectImg, just as the two disk icons both
    // call selectDisk, so each action is reachable from either set of icons.
    view = Utils.findRequiredView(source, R.id.fi_img, "field 'mFiImg' and method 'selectImg'");
    target.mFiImg = Utils.castView(view, R.id.fi_img, "field 'mFiImg'", FontIcon.class);
    imageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectImg();
      }
    });
    view = Utils.findRequiredView(source, R.id.fi_disk, "field 'mFiDisk' and method 'selectDisk'");
    target.mFiDisk = Utils.castView(view, R.id.fi_disk, "field 'mFiDisk'", FontIcon.class);
    diskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDisk();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'send'");
    target.mBtnSend = Utils.castView(view, R.id.btn_send, "field 'mBtnSend'", CustomizedButton.class);
    sendButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
    // Second editor bound next to mSetContent; both ids must exist in the layout or binding fails.
    target.mSetContentExpand = Utils.findRequiredViewAsType(source, R.id.set_content_expand, "field 'mSetContentExpand'", SmileEditText.class);
    target.mLlAttachmentContainer = Utils.findRequiredViewAsType(source, R.id.ll_attachment_container, "field 'mLlAttachmentContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fi_img_expand, "field 'mFiImgExpand' and method 'selectImg'");
    target.mFiImgExpand = Utils.castView(view, R.id.fi_img_expand, "field 'mFiImgExpand'", FontIcon.class);
    imageExpandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectImg();
      }
    });
    view = Utils.findRequiredView(source, R.id.fi_disk_expand, "field 'mFiDiskExpand' and method 'selectDisk'");
    target.mFiDiskExpand = Utils.castView(view, R.id.fi_disk_expand, "field 'mFiDiskExpand'", FontIcon.class);
    diskExpandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDisk();
      }
    });
    target.mLlAddContainer = Utils.findRequiredViewAsType(source, R.id.ll_add_container, "field 'mLlAddContainer'", LinearLayout.class);
    target.mRlWindowContainer = Utils.findRequiredViewAsType(source, R.id.rl_window_container, "field 'mRlWindowContainer'", RelativeLayout.class);
    target.mLlAddContainerExpand = Utils.findRequiredViewAsType(source, R.id.ll_add_container_expand, "field 'mLlAddContainerExpand'", LinearLayout.class);
    target.mLlFullscreenContainer = Utils.findRequiredViewAsType(source, R.id.ll_fullscreen_container, "field 'mLlFullscreenContainer'", LinearLayout.class);
    // Clicking the root layout and clicking the back view both call back.
    view = Utils.findRequiredView(source, com.belrebex.base.R.id.rl_root, "field 'mRlRoot' and method 'back'");
    target.mRlRoot = Utils.castView(view, com.belrebex.base.R.id.rl_root, "field 'mRlRoot'", RelativeLayout.class);
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // Bound only for its listener: the activity has no field for it, so backView here is the one
    // reference the binding keeps.
    view = Utils.findRequiredView(source, com.belrebex.didi.R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local and clearing this.target first makes a second unbind throw instead of
    // nulling fields and detaching listeners twice.
    AddCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Null every bound field so the activity stops referencing the views once the binding is
    // released.
    target.mSetContent = null;
    target.mViewDivider = null;
    target.mFiTypeImg = null;
    target.mFiCloseImg = null;
    target.mRlImgContainer = null;
    target.mTvImgCount = null;
    target.mLlImgContainer = null;
    target.mFiTypeDisk = null;
    target.mFiCloseDisk = null;
    target.mRlDiskContainer = null;
    target.mTvDiskCount = null;
    target.mLlDiskContainer = null;
    target.mLlContainer = null;
    target.mFiExpand = null;
    target.mTvSend = null;
    target.mFiImg = null;
    target.mFiDisk = null;
    target.mBtnSend = null;
    target.mSetContentExpand = null;
    target.mLlAttachmentContainer = null;
    target.mFiImgExpand = null;
    target.mFiDiskExpand = null;
    target.mLlAddContainer = null;
    target.mRlWindowContainer = null;
    target.mLlAddContainerExpand = null;
    target.mLlFullscreenContainer = null;
    target.mRlRoot = null;

    // Each anonymous listener captured the activity, so removing them keeps the views from calling
    // into or holding it; the binding's own view references are dropped right after.
    imageCloseView.setOnClickListener(null);
    imageCloseView = null;
    diskCloseView.setOnClickListener(null);
    diskCloseView = null;
    expandView.setOnClickListener(null);
    expandView = null;
    sendTextView.setOnClickListener(null);
    sendTextView = null;
    imageView.setOnClickListener(null);
    imageView = null;
    diskView.setOnClickListener(null);
    diskView = null;
    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
    imageExpandView.setOnClickListener(null);
    imageExpandView = null;
    diskExpandView.setOnClickListener(null);
    diskExpandView = null;
    rootView.setOnClickListener(null);
    rootView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
