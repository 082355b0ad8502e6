/*
 * Binds the views of a six-slot shortcut card to a SixViewHolder and releases them again. Each of
 * the six slots has four views: a background image, an icon, a name label and a container. The
 * constructor calls the base binding first, so the shared holder views are bound before these slot
 * fields are filled. unbind clears this class's fields and then hands off to the base unbind. Each
 * binding object supports exactly one unbind after construction.
 */
package com.belrebex.qoffice.biz.work.adapter.workholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.hbcy.R;

public class SixViewHolder_ViewBinding extends BaseSceneHolder_ViewBinding {
  /**
   * The bound holder. It is set to null by unbind, and that null is how a second unbind is
   * detected.
   */
  private SixViewHolder target;

  public SixViewHolder_ViewBinding(SixViewHolder target, View source) {
    // Binding the base holder views has to happen first, because the subclass fields assume the
    // base part of the holder is already wired.
    super(target, source);

    this.target = target;

    // Each lookup fails with an exception if the id is missing from the item layout or the view
    // has another type. The layout must therefore contain all 24 views, four for each of the six
    // slots.
    target.mSdvBg1 = Utils.findRequiredViewAsType(source, R.id.sdv_bg1, "field 'mSdvBg1'", SimpleDraweeView.class);
    target.mSdvIcon1 = Utils.findRequiredViewAsType(source, R.id.sdv_icon1, "field 'mSdvIcon1'", SimpleDraweeView.class);
    target.mTvName1 = Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'mTvName1'", TextView.class);
    target.mSdvBg3 = Utils.findRequiredViewAsType(source, R.id.sdv_bg3, "field 'mSdvBg3'", SimpleDraweeView.class);
    target.mSdvIcon3 = Utils.findRequiredViewAsType(source, R.id.sdv_icon3, "field 'mSdvIcon3'", SimpleDraweeView.class);
    target.mTvName3 = Utils.findRequiredViewAsType(source, R.id.tv_name3, "field 'mTvName3'", TextView.class);
    target.mLlShortcutContainer3 = Utils.findRequiredViewAsType(source, R.id.ll_shortcut_container3, "field 'mLlShortcutContainer3'", LinearLayout.class);
    target.mSdvBg5 = Utils.findRequiredViewAsType(source, R.id.sdv_bg5, "field 'mSdvBg5'", SimpleDraweeView.class);
    target.mSdvIcon5 = Utils.findRequiredViewAsType(source, R.id.sdv_icon5, "field 'mSdvIcon5'", SimpleDraweeView.class);
    target.mTvName5 = Utils.findRequiredViewAsType(source, R.id.tv_name5, "field 'mTvName5'", TextView.class);
    target.mLlShortcutContainer5 = Utils.findRequiredViewAsType(source, R.id.ll_shortcut_container5, "field 'mLlShortcutContainer5'", LinearLayout.class);
    // Containers 1 and 2 are looked up out of slot order. This is harmless because every lookup is
    // independent of the others.
    target.mLlShortcutContainer1 = Utils.findRequiredViewAsType(source, R.id.ll_shortcut_container1, "field 'mLlShortcutContainer1'", LinearLayout.class);
    target.mSdvBg2 = Utils.findRequiredViewAsType(source, R.id.sdv_bg2, "field 'mSdvBg2'", SimpleDraweeView.class);
    target.mSdvIcon2 = Utils.findRequiredViewAsType(source, R.id.sdv_icon2, "field 'mSdvIcon2'", SimpleDraweeView.class);
    target.mTvName2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'mTvName2'", TextView.class);
    target.mSdvBg4 = Utils.findRequiredViewAsType(source, R.id.sdv_bg4, "field 'mSdvBg4'", SimpleDraweeView.class);
    target.mSdvIcon4 = Utils.findRequiredViewAsType(source, R.id.sdv_icon4, "field 'mSdvIcon4'", SimpleDraweeView.class);
    target.mTvName4 = Utils.findRequiredViewAsType(source, R.id.tv_name4, "field 'mTvName4'", TextView.class);
    target.mLlShortcutContainer4 = Utils.findRequiredViewAsType(source, R.id.ll_shortcut_container4, "field 'mLlShortcutContainer4'", LinearLayout.class);
    target.mSdvBg6 = Utils.findRequiredViewAsType(source, R.id.sdv_bg6, "field 'mSdvBg6'", SimpleDraweeView.class);
    target.mSdvIcon6 = Utils.findRequiredViewAsType(source, R.id.sdv_icon6, "field 'mSdvIcon6'", SimpleDraweeView.class);
    target.mTvName6 = Utils.findRequiredViewAsType(source, R.id.tv_name6, "field 'mTvName6'", TextView.class);
    target.mLlShortcutContainer6 = Utils.findRequiredViewAsType(source, R.id.ll_shortcut_container6, "field 'mLlShortcutContainer6'", LinearLayout.class);
    target.mLlShortcutContainer2 = Utils.findRequiredViewAsType(source, R.id.ll_shortcut_container2, "field 'mLlShortcutContainer2'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local so its fields can still be cleared after the member
    // reference has been dropped.
    SixViewHolder target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field means the holder no longer keeps the item's views reachable through
    // these references.
    target.mSdvBg1 = null;
    target.mSdvIcon1 = null;
    target.mTvName1 = null;
    target.mSdvBg3 = null;
    target.mSdvIcon3 = null;
    target.mTvName3 = null;
    target.mLlShortcutContainer3 = null;
    target.mSdvBg5 = null;
    target.mSdvIcon5 = null;
    target.mTvName5 = null;
    target.mLlShortcutContainer5 = null;
    target.mLlShortcutContainer1 = null;
    target.mSdvBg2 = null;
    target.mSdvIcon2 = null;
    target.mTvName2 = null;
    target.mSdvBg4 = null;
    target.mSdvIcon4 = null;
    target.mTvName4 = null;
    target.mLlShortcutContainer4 = null;
    target.mSdvBg6 = null;
    target.mSdvIcon6 = null;
    target.mTvName6 = null;
    target.mLlShortcutContainer6 = null;
    target.mLlShortcutContainer2 = null;

    // The base bindings are released only after this class's own fields have been cleared.
    super.unbind();
  }
}
