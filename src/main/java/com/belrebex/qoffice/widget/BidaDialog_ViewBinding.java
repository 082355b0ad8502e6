/*
 * Connects a BidaDialog to its inflated layout: it looks up each required view by id into the
 * dialog's fields and attaches debounced click listeners. The cancel view calls close, and both
 * the confirm view and the container call confirm. unbind reverses this by clearing the fields and
 * listeners, and may be called only once.
 */
package com.belrebex.qoffice.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.avatar.GroupAvatarItemView;
import com.belrebex.didi.R;

public class BidaDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks a binding that has already been released.
   */
  private BidaDialog target;

  /**
   * These three views are kept so unbind can detach their listeners.
   */
  private View cancelView;

  private View confirmView;

  private View bidaLayoutView;

  public BidaDialog_ViewBinding(BidaDialog target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from source or is of a different type, using the
    // quoted text in the message.
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", AvatarImageView.class);
    target.mGroupAvatar = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.group_avatar, "field 'mGroupAvatar'", GroupAvatarItemView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", TextView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mTitleIcon = Utils.findRequiredViewAsType(source, R.id.title_icon, "field 'mTitleIcon'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'mCancelView' and method 'close'");
    target.mCancelView = Utils.castView(view, R.id.cancel_tv, "field 'mCancelView'", TextView.class);
    cancelView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap calls close once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_tv, "field 'mConformView' and method 'confirm'");
    target.mConformView = Utils.castView(view, R.id.confirm_tv, "field 'mConformView'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
    // The container has no field, only a listener, so it is looked up without a cast.
    view = Utils.findRequiredView(source, com.belrebex.base.R.id.bida_layout, "method 'confirm'");
    bidaLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    BidaDialog target = this.target;
    // A second call throws instead of repeating the release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mGroupAvatar = null;
    target.mTitle = null;
    target.mContent = null;
    target.mTitleText = null;
    target.mTitleIcon = null;
    target.mTime = null;
    target.mCancelView = null;
    target.mConformView = null;

    // Removing the listeners drops the anonymous classes that refer to the dialog.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    bidaLayoutView.setOnClickListener(null);
    bidaLayoutView = null;
  }
}
