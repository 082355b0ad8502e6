/*
 * Looks up the avatar, count text and container views of a NewMessageHolder from its item view,
 * and nulls them on unbind.
 */
package com.belrebex.qoffice.biz.circle.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.hbcy.R;

public class NewMessageHolder_ViewBinding implements Unbinder {
  private NewMessageHolder target;

  public NewMessageHolder_ViewBinding(NewMessageHolder target, View source) {
    this.target = target;

    // Each required lookup throws when the id is absent or the view is of another type.
    target.mAivMessage = Utils.findRequiredViewAsType(source, R.id.aiv_message, "field 'mAivMessage'", AvatarImageView.class);
    target.mTxtNewMessage = Utils.findRequiredViewAsType(source, R.id.txt_new_message, "field 'mTxtNewMessage'", TextView.class);
    target.mLlContainer = Utils.findRequiredViewAsType(source, com.belrebex.didi.R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NewMessageHolder target = this.target;
    // A second unbind throws, because the first call already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAivMessage = null;
    target.mTxtNewMessage = null;
    target.mLlContainer = null;
  }
}
