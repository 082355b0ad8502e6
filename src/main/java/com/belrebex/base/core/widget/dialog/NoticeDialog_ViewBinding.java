/*
 * Connects a NoticeDialog to its layout with ButterKnife. The constructor looks up seven TextViews
 * by id and stores them in the dialog's fields. It then hooks the confirm and cancel views to the
 * dialog's confirm() and close(). unbind() undoes this by clearing those fields and the two click
 * listeners, and it works only after the constructor has run.
 */
package com.belrebex.base.core.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.R;

/**
 * Binds the views of NoticeDialog that it names and its clicks. A second unbind throws.
 */
public class NoticeDialog_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so null here means the bindings are gone.
   */
  private NoticeDialog target;

  /**
   * The two clicked views are kept only so unbind can take their listeners off them.
   */
  private View view_conform;
  private View view_cancel;

  public NoticeDialog_ViewBinding(final NoticeDialog target, View source) {
    this.target = target;

    View view;
    target.mTitleIcon = Utils.findRequiredViewAsType(source, R.id.title_icon, "field 'mTitleIcon'", TextView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mTimeView = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTimeView'", TextView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentView'", TextView.class);
    target.mCancelView = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'mCancelView'", TextView.class);
    target.mConformView = Utils.findRequiredViewAsType(source, R.id.conform, "field 'mConformView'", TextView.class);
    // This is the same view already stored in mConformView. The quoted text names the method in
    // the error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.conform, "method 'confirm'");
    view_conform = view;
    // The debouncing listener drops taps that follow one another before the first has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'close'");
    view_cancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    NoticeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleIcon = null;
    target.mTitleText = null;
    target.mTimeView = null;
    target.mTitleView = null;
    target.mContentView = null;
    target.mCancelView = null;
    target.mConformView = null;

    view_conform.setOnClickListener(null);
    view_conform = null;

    view_cancel.setOnClickListener(null);
    view_cancel = null;
  }
}
