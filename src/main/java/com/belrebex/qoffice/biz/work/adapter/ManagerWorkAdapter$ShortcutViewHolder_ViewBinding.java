/*
 * Looks up the required work_shortcut_group_view and stores it in workShortcutGroupView, which the
 * ShortcutViewHolder constructor then uses to attach its listeners. unbind nulls that field and
 * the target reference, so only the first call succeeds and a repeat throws.
 */
package com.belrebex.qoffice.biz.work.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.work.ui.WorkShortcutGroupView;

public class ManagerWorkAdapter$ShortcutViewHolder_ViewBinding implements Unbinder {
  private ManagerWorkAdapter.ShortcutViewHolder target;

  public ManagerWorkAdapter$ShortcutViewHolder_ViewBinding(ManagerWorkAdapter.ShortcutViewHolder target,
      View source) {
    this.target = target;

    target.workShortcutGroupView = Utils.findRequiredViewAsType(source, R.id.work_shortcut_group_view, "field 'workShortcutGroupView'", WorkShortcutGroupView.class);
  }

  @Override
  public void unbind() {
    ManagerWorkAdapter.ShortcutViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.workShortcutGroupView = null;
  }
}
