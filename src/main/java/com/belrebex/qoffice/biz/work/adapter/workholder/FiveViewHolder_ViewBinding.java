/*
 * Looks up the twenty views FiveViewHolder declares, assigns each to its field, and nulls all
 * twenty on unbind. The lookups run in a different order from the field declarations, but each
 * field is assigned exactly once, so the order has no effect. mTvName comes from the base module's
 * R and the rest from the app's R.
 */
package com.belrebex.qoffice.biz.work.adapter.workholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.hbcy.R;

public class FiveViewHolder_ViewBinding extends BaseSceneHolder_ViewBinding {
  /**
   * Held only between construction and unbind; null marks the binding as cleared.
   */
  private FiveViewHolder target;

  public FiveViewHolder_ViewBinding(FiveViewHolder target, View source) {
    // The base binding runs first, so the inherited views are set before this class's own.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails when a view is missing from the layout or has another type, so
    // the layout must contain all of these ids.
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mSdvBg3 = Utils.findRequiredViewAsType(source, R.id.sdv_bg3, "", SimpleDraweeView.class);
    target.mSdvIcon3 = Utils.findRequiredViewAsType(source, R.id.sdv_icon3, "field 'mSdvIcon3'", SimpleDraweeView.class);
    target.mTvName3 = Utils.findRequiredViewAsType(source, R.id.tv_name3, "field 'mTvName3'", TextView.class);
    target.mLlShortcutContainer3 = Utils.findRequiredViewAsType(source, R.id.ll_shortcut_container3, "field 'mLlShortcutContainer3'", LinearLayout.class);
    // The work summary container sits among the slot-3 lookups; it is the container later passed
    // to bindWork.
    target.mLlDataContainer = Utils.findRequiredViewAsType(source, R.id.ll_data_container, "field 'mLlDataContainer'", LinearLayout.class);
    target.mSdvBg1 = Utils.findRequiredViewAsType(source, R.id.sdv_bg1, "", SimpleDraweeView.class);
    target.mSdvIcon1 = Utils.findRequiredViewAsType(source, R.id.sdv_icon1, "field 'mSdvIcon1'", SimpleDraweeView.class);
    target.mTvName1 = Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'mTvName1'", TextView.class);
    target.mSdvBg2 = Utils.findRequiredViewAsType(source, R.id.sdv_bg2, "", SimpleDraweeView.class);
    target.mSdvIcon2 = Utils.findRequiredViewAsType(source, R.id.sdv_icon2, "field 'mSdvIcon2'", SimpleDraweeView.class);
    target.mTvName2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'mTvName2'", TextView.class);
    target.mLlShortcutContainer2 = Utils.findRequiredViewAsType(source, R.id.ll_shortcut_container2, "field 'mLlShortcutContainer2'", LinearLayout.class);
    target.mSdvBg4 = Utils.findRequiredViewAsType(source, R.id.sdv_bg4, "", SimpleDraweeView.class);
    target.mSdvIcon4 = Utils.findRequiredViewAsType(source, R.id.sdv_icon4, "field 'mSdvIcon4'", SimpleDraweeView.class);
    target.mTvName4 = Utils.findRequiredViewAsType(source, R.id.tv_name4, "field 'mTvName4'", TextView.class);
    target.mLlShortcutContainer4 = Utils.findRequiredViewAsType(source, R.id.ll_shortcut_container4, "field 'mLlShortcutContainer4'", LinearLayout.class);
    // Container 1 is bound last; its place in the order has no effect, since each lookup is
    // independent.
    target.mLlShortcutContainer1 = Utils.findRequiredViewAsType(source, R.id.ll_shortcut_container1, "field 'mLlShortcutContainer1'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FiveViewHolder target = this.target;
    // A second unbind fails fast because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call hits the check above.
    this.target = null;

    target.mTvNumber = null;
    target.mTvDesc = null;
    target.mTvName = null;
    target.mSdvBg3 = null;
    target.mSdvIcon3 = null;
    target.mTvName3 = null;
    target.mLlShortcutContainer3 = null;
    target.mLlDataContainer = null;
    target.mSdvBg1 = null;
    target.mSdvIcon1 = null;
    target.mTvName1 = null;
    target.mSdvBg2 = null;
    target.mSdvIcon2 = null;
    target.mTvName2 = null;
    target.mLlShortcutContainer2 = null;
    target.mSdvBg4 = null;
    target.mSdvIcon4 = null;
    target.mTvName4 = null;
    target.mLlShortcutContainer4 = null;
    target.mLlShortcutContainer1 = null;

    // The base class clears its inherited fields after this class's own.
    super.unbind();
  }
}
