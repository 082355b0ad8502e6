/*
 * Connects BaseShortcutHolder's container field to ll_shortcut_container in source and sets it to
 * null on unbind. Subclass bindings extend this class and call its unbind after clearing their own
 * fields.
 */
package com.belrebex.qoffice.biz.work.adapter.workholder;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

public class BaseShortcutHolder_ViewBinding implements Unbinder {
  private BaseShortcutHolder target;

  public BaseShortcutHolder_ViewBinding(BaseShortcutHolder target, View source) {
    this.target = target;

    // Throws with the field name if the id is missing or the view is not a LinearLayout.
    target.mLlShortcutContainer = Utils.findRequiredViewAsType(source, R.id.ll_shortcut_container, "field 'mLlShortcutContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BaseShortcutHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlShortcutContainer = null;
  }
}
