/*
 * Extends the parent binding, so super binds the inherited user info fields before the four task
 * fields are looked up. unbind clears the task fields and then hands off to the parent's unbind.
 */
package com.belrebex.qoffice.biz.enterpriseserve.adapter.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

public class FriendlyUserViewHolder_ViewBinding extends UserInfoViewHolder_ViewBinding {
  /**
   * Typed as FriendlyUserViewHolder so the task fields can be assigned; it is also used for the
   * second-unbind check.
   */
  private FriendlyUserViewHolder target;

  public FriendlyUserViewHolder_ViewBinding(FriendlyUserViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.tvTaskName = Utils.findRequiredViewAsType(source, R.id.tv_task_name, "field 'tvTaskName'", TextView.class);
    target.tvTaskTag = Utils.findRequiredViewAsType(source, R.id.tv_task_tag, "field 'tvTaskTag'", TextView.class);
    target.linearTask = Utils.findRequiredViewAsType(source, R.id.linear_task, "field 'linearTask'", LinearLayout.class);
    target.linearTaskTag = Utils.findRequiredViewAsType(source, R.id.linear_task_tag, "field 'linearTaskTag'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FriendlyUserViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTaskName = null;
    target.tvTaskTag = null;
    target.linearTask = null;
    target.linearTaskTag = null;

    // The parent's fields are cleared last.
    super.unbind();
  }
}
