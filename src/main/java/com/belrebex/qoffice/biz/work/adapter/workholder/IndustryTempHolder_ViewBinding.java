/*
 * Wires the industry-template holder's five views to its fields: root, effect container, effect
 * image, shortcut block and marquee. unbind clears them all. findRequiredView only requires that
 * the view exists, while findRequiredViewAsType also casts it, so the root and the effect
 * container may be any View type. A missing view makes either call throw with the field named. A
 * second unbind throws because target is already null.
 */
package com.belrebex.qoffice.biz.work.adapter.workholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;

public class IndustryTempHolder_ViewBinding implements Unbinder {
  private IndustryTempHolder target;

  public IndustryTempHolder_ViewBinding(IndustryTempHolder target, View source) {
    this.target = target;

    target.mRlRoot = Utils.findRequiredView(source, R.id.rl_root, "field 'mRlRoot'");
    target.mRlEffectContainer = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.rl_effect_container, "field 'mRlEffectContainer'");
    target.mIvEffect = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.iv_effect, "field 'mIvEffect'", ImageView.class);
    target.mLlAdContainer = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.ll_ad_container, "field 'mLlAdContainer'", LinearLayout.class);
    target.mMarqueeView = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.marquee_view, "field 'mMarqueeView'", ViewFlipper.class);
  }

  @Override
  public void unbind() {
    IndustryTempHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields is what makes a repeat unbind fail at the check above.
    this.target = null;

    target.mRlRoot = null;
    target.mRlEffectContainer = null;
    target.mIvEffect = null;
    target.mLlAdContainer = null;
    target.mMarqueeView = null;
  }
}
