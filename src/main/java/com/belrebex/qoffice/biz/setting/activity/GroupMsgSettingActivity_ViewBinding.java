/*
 * Binds GroupMsgSettingActivity's two check-mark fields and sends the two row clicks to
 * setLongNumAdvanced and setShortNumAdvanced, then undoes both in unbind. Required-view lookups
 * throw if an id is missing, and the row views are kept so their listeners can be removed later.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

public class GroupMsgSettingActivity_ViewBinding implements Unbinder {
  private GroupMsgSettingActivity target;

  private View viewPhoneAdvance;

  private View viewVirtualAdvance;

  public GroupMsgSettingActivity_ViewBinding(final GroupMsgSettingActivity target, View source) {
    this.target = target;

    View view;
    target.btnLongAdvance = Utils.findRequiredViewAsType(source, R.id.btn_check_long_num, "field 'btnLongAdvance'", TextView.class);
    target.btnShortAdvance = Utils.findRequiredViewAsType(source, R.id.btn_check_short_num, "field 'btnShortAdvance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.setting_msg_group_phone_advance, "method 'setLongNumAdvanced'");
    viewPhoneAdvance = view;
    // The debouncing listener drops a click that arrives while a previous one is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setLongNumAdvanced();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_msg_group_virtual_advance, "method 'setShortNumAdvanced'");
    viewVirtualAdvance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setShortNumAdvanced();
      }
    });
  }

  @Override
  public void unbind() {
    GroupMsgSettingActivity target = this.target;
    // A second unbind fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLongAdvance = null;
    target.btnShortAdvance = null;

    // Clearing the listeners drops their references to the activity.
    viewPhoneAdvance.setOnClickListener(null);
    viewPhoneAdvance = null;
    viewVirtualAdvance.setOnClickListener(null);
    viewVirtualAdvance = null;
  }
}
