/*
 * Fills TipBar's view fields from a source view by id, each lookup checked for presence and type
 * through Butter Knife. unbind nulls every field and the stored target, and a second call throws.
 * The two must be called in that order.
 */
package com.belrebex.base.core.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.belrebex.base.core.widget.fonticon.FontIcon;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;

/**
 * Binds the views of TipBar that it names. A second unbind throws.
 */
public class TipBar_ViewBinding implements Unbinder {
  private TipBar target;

  /**
   * Each lookup throws IllegalStateException when the id is missing or the view is of another
   * type; the quoted string names the field in that error.
   */
  public TipBar_ViewBinding(final TipBar target, View source) {
    this.target = target;

    target.iconView = Utils.findRequiredViewAsType(source, R.id.icon, "field 'iconView'", FontIcon.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.img, "field 'imageView'", ImageView.class);
    target.moreIcon = Utils.findRequiredViewAsType(source, R.id.more, "field 'moreIcon'", FontIcon.class);
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tipTv'", TextView.class);
    target.tipLayout = Utils.findRequiredViewAsType(source, R.id.tip_layout, "field 'tipLayout'", LinearLayout.class);
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", CustomizedButton.class);
  }

  @Override
  public void unbind() {
    TipBar target = this.target;
    // The target was cleared by an earlier unbind; calling unbind twice is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so a later call is caught even if clearing throws.
    this.target = null;

    // Nulls each field so that the bar no longer holds on to the views.
    target.iconView = null;
    target.imageView = null;
    target.moreIcon = null;
    target.tipTv = null;
    target.tipLayout = null;
    target.rightBtn = null;
  }
}
