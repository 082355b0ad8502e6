/*
 * Binds the chat-config screen's views into a ChatConfigActivity and clears them again on unbind.
 * The constructor looks up the tip text, the layout and the switch item by id in the source view,
 * and each lookup is required. unbind nulls the same three fields and may be called only once.
 */
package com.belrebex.qoffice.biz.admin.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.core.widget.ItemMenuView;
import com.belrebex.hbcy.R;

public class ChatConfigActivity_ViewBinding implements Unbinder {
  private ChatConfigActivity target;

  public ChatConfigActivity_ViewBinding(ChatConfigActivity target, View source) {
    this.target = target;

    target.createGroupTip = Utils.findRequiredViewAsType(source, R.id.create_group_tip, "field 'createGroupTip'", TextView.class);
    target.createGroupLayout = Utils.findRequiredView(source, R.id.create_group_layout, "field 'createGroupLayout'");
    target.createGroupItem = Utils.findRequiredViewAsType(source, R.id.create_group_item, "field 'createGroupItem'", ItemMenuView.class);
  }

  @Override
  public void unbind() {
    ChatConfigActivity target = this.target;
    // A second unbind throws here, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.createGroupTip = null;
    target.createGroupLayout = null;
    target.createGroupItem = null;
  }
}
