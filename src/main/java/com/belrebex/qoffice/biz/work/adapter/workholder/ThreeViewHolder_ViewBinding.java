/*
 * Binds ThreeViewHolder's twelve views from the item layout and clears them again on unbind. The
 * imported R is the base module's class, so tv_name resolves there. Every other id is written with
 * the fully qualified hbcy R so that it matches the holder's annotations. The base binding runs
 * first on construction, and the base unbind runs last on release.
 */
package com.belrebex.qoffice.biz.work.adapter.workholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.R;

public class ThreeViewHolder_ViewBinding extends BaseSceneHolder_ViewBinding {
  /**
   * The holder being bound. A null value marks the bindings as already cleared.
   */
  private ThreeViewHolder target;

  public ThreeViewHolder_ViewBinding(ThreeViewHolder target, View source) {
    // The base holder's shared views are bound before the card-specific ones.
    super(target, source);

    this.target = target;

    // tv_name comes from the imported base R, while the next lookups name the hbcy R explicitly.
    // Swapping these would look up a different id.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvNumber = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.tv_number, "field 'mTvNumber'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mLlDataContainer = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.ll_data_container, "field 'mLlDataContainer'", LinearLayout.class);
    target.mSdvBg1 = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.sdv_bg1, "field 'mSdvBg1'", SimpleDraweeView.class);
    target.mSdvIcon1 = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.sdv_icon1, "field 'mSdvIcon1'", SimpleDraweeView.class);
    target.mTvName1 = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.tv_name1, "field 'mTvName1'", TextView.class);
    target.mSdvBg2 = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.sdv_bg2, "field 'mSdvBg2'", SimpleDraweeView.class);
    target.mSdvIcon2 = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.sdv_icon2, "field 'mSdvIcon2'", SimpleDraweeView.class);
    target.mTvName2 = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.tv_name2, "field 'mTvName2'", TextView.class);
    target.mLlShortcutContainer2 = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.ll_shortcut_container2, "field 'mLlShortcutContainer2'", LinearLayout.class);
    target.mLlShortcutContainer1 = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.ll_shortcut_container1, "field 'mLlShortcutContainer1'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ThreeViewHolder target = this.target;
    // A repeated unbind throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the holder's references to the item's views.
    target.mTvName = null;
    target.mTvNumber = null;
    target.mTvDesc = null;
    target.mLlDataContainer = null;
    target.mSdvBg1 = null;
    target.mSdvIcon1 = null;
    target.mTvName1 = null;
    target.mSdvBg2 = null;
    target.mSdvIcon2 = null;
    target.mTvName2 = null;
    target.mLlShortcutContainer2 = null;
    target.mLlShortcutContainer1 = null;

    // The base unbind runs after this class's own fields have been nulled.
    super.unbind();
  }
}
