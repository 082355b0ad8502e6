/*
 * Binds AddForbidUserActivity's four annotated view fields and two click handlers to views found
 * in the given source view, and detaches them all again in unbind().
 */
package com.belrebex.qoffice.biz.circle.ui.admin;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.R;
import com.belrebex.base.core.widget.avatar.AvatarImageView;

public class AddForbidUserActivity_ViewBinding implements Unbinder {
  private AddForbidUserActivity target;

  /**
   * Kept so unbind() can remove the listener on the deadline row. The next field holds the confirm
   * view for the same reason.
   */
  private View view2131297882;

  private View view2131298671;

  public AddForbidUserActivity_ViewBinding(final AddForbidUserActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field name if the id is missing or the view has
    // another type, so layout mismatches show up at bind time.
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", AvatarImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvDeadline = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.tv_deadline, "field 'mTvDeadline'", TextView.class);
    target.mEtDesc = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.et_desc, "field 'mEtDesc'", EditText.class);
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.ll_deadline_time, "method 'onClickTime'");
    view2131297882 = view;
    // The debouncing listener ignores clicks that arrive while a previous click is still pending,
    // so a double tap opens the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTime();
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.right_tv, "method 'onConfirm'");
    view2131298671 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirm();
      }
    });
  }

  @Override
  public void unbind() {
    AddForbidUserActivity target = this.target;
    // A second unbind() throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The view fields are nulled here, and the listeners are removed below, so the activity and
    // the views no longer hold each other.
    target.mImgAvatar = null;
    target.mTvName = null;
    target.mTvDeadline = null;
    target.mEtDesc = null;

    view2131297882.setOnClickListener(null);
    view2131297882 = null;
    view2131298671.setOnClickListener(null);
    view2131298671 = null;
  }
}
