/*
 * Looks up the four views that EnterpriseViewHolder adds to its base class and assigns them to its
 * fields, then clears them again on unbind.
 */
package com.belrebex.qoffice.biz.work.adapter.workholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.hbcy.R;

public class EnterpriseViewHolder_ViewBinding extends BaseShortcutHolder_ViewBinding {
  private EnterpriseViewHolder target;

  public EnterpriseViewHolder_ViewBinding(EnterpriseViewHolder target, View source) {
    // The base binding runs first and sets the inherited views.
    super(target, source);

    this.target = target;

    target.mTvShow = Utils.findRequiredViewAsType(source, R.id.tv_show, "field 'mTvShow'", TextView.class);
    target.mFiOpt = Utils.findRequiredViewAsType(source, R.id.fi_opt, "field 'mFiOpt'", FontIcon.class);
    target.mViewDivider = Utils.findRequiredView(source, com.belrebex.base.R.id.view_divider, "field 'mViewDivider'");
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EnterpriseViewHolder target = this.target;
    // A second unbind fails fast, since target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvShow = null;
    target.mFiOpt = null;
    target.mViewDivider = null;
    target.mLlRoot = null;

    // Subclass fields are cleared before the base class clears its own.
    super.unbind();
  }
}
