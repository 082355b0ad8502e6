/*
 * Binds OtherOrgActivity's single orgLayout field to the org_layout view and, on unbind, nulls it
 * again; a second unbind throws.
 */
package com.belrebex.qoffice.biz.main.contacts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

public class OtherOrgActivity_ViewBinding implements Unbinder {
  private OtherOrgActivity target;

  @UiThread
  public OtherOrgActivity_ViewBinding(OtherOrgActivity target, View source) {
    this.target = target;

    target.orgLayout = Utils.findRequiredViewAsType(source, R.id.org_layout, "field 'orgLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherOrgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orgLayout = null;
  }
}
