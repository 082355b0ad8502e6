/*
 * Adds EduShortcutHolder's class and title views to the parent binding. Construction runs the
 * parent's container lookup first; unbind clears the two subclass fields and then calls the
 * parent, so the container is cleared last. Each level keeps its own target reference and its own
 * double-unbind check.
 */
package com.belrebex.qoffice.biz.work.adapter.workholder;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

public class EduShortcutHolder_ViewBinding extends BaseShortcutHolder_ViewBinding {
  private EduShortcutHolder target;

  public EduShortcutHolder_ViewBinding(EduShortcutHolder target, View source) {
    super(target, source);

    // Kept separate from the parent's private target so that this class can clear its own fields.
    this.target = target;

    target.mTvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'mTvClass'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    EduShortcutHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvClass = null;
    target.mTvTitle = null;

    // Runs after the subclass fields are cleared; the parent then nulls the container and clears
    // its own target.
    super.unbind();
  }
}
