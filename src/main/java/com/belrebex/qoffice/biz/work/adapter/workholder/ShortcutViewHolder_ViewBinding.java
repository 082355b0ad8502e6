/*
 * Butter Knife binding for ShortcutViewHolder, built on BaseShortcutHolder_ViewBinding. The parent
 * binds first in the constructor, then the title and edit fields are filled. unbind clears those
 * two fields before calling the parent's unbind.
 */
package com.belrebex.qoffice.biz.work.adapter.workholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.belrebex.base.R;

public class ShortcutViewHolder_ViewBinding extends BaseShortcutHolder_ViewBinding {
  private ShortcutViewHolder target;

  public ShortcutViewHolder_ViewBinding(ShortcutViewHolder target, View source) {
    super(target, source);
    this.target = target;

    // R here is the base module's; ll_edit comes from the hbcy module instead.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLlEdit = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.ll_edit, "field 'mLlEdit'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShortcutViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mLlEdit = null;

    super.unbind();
  }
}
