/*
 * Binds TwoViewHolder's eight shortcut views, four per slot, and clears them on unbind. All of the
 * ids come from the hbcy R class. Construction binds the base views first; unbind nulls this
 * class's fields and then calls the base unbind.
 */
package com.belrebex.qoffice.biz.work.adapter.workholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.hbcy.R;

public class TwoViewHolder_ViewBinding extends BaseSceneHolder_ViewBinding {
  /**
   * The holder being bound. It becomes null after unbind, which is how a second unbind is
   * rejected.
   */
  private TwoViewHolder target;

  public TwoViewHolder_ViewBinding(TwoViewHolder target, View source) {
    // The shared base views are bound before the two slot groups.
    super(target, source);

    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has another type, so all eight
    // views must be present.
    target.mSdvBg1 = Utils.findRequiredViewAsType(source, R.id.sdv_bg1, "field 'mSdvBg1'", SimpleDraweeView.class);
    target.mSdvIcon1 = Utils.findRequiredViewAsType(source, R.id.sdv_icon1, "field 'mSdvIcon1'", SimpleDraweeView.class);
    target.mTvName1 = Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'mTvName1'", TextView.class);
    target.mLlShortcutContainer1 = Utils.findRequiredViewAsType(source, R.id.ll_shortcut_container1, "field 'mLlShortcutContainer1'", LinearLayout.class);
    target.mSdvBg2 = Utils.findRequiredViewAsType(source, R.id.sdv_bg2, "field 'mSdvBg2'", SimpleDraweeView.class);
    target.mSdvIcon2 = Utils.findRequiredViewAsType(source, R.id.sdv_icon2, "field 'mSdvIcon2'", SimpleDraweeView.class);
    target.mTvName2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'mTvName2'", TextView.class);
    target.mLlShortcutContainer2 = Utils.findRequiredViewAsType(source, R.id.ll_shortcut_container2, "field 'mLlShortcutContainer2'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TwoViewHolder target = this.target;
    // Calling unbind a second time throws an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references keeps the holder from holding on to the item's views.
    target.mSdvBg1 = null;
    target.mSdvIcon1 = null;
    target.mTvName1 = null;
    target.mLlShortcutContainer1 = null;
    target.mSdvBg2 = null;
    target.mSdvIcon2 = null;
    target.mTvName2 = null;
    target.mLlShortcutContainer2 = null;

    // The base bindings are released last, after this class's own fields.
    super.unbind();
  }
}
