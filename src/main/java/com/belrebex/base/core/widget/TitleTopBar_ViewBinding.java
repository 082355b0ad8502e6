/*
 * Fills TitleTopBar's view fields from a source view by id, each lookup checked for presence and
 * type through Butter Knife. unbind nulls every field and the stored target; a second call throws
 * instead of clearing twice. Binding must come first.
 */
package com.belrebex.base.core.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.belrebex.base.core.widget.fonticon.FontIcon;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;

/**
 * Binds the views of TitleTopBar that it names. A second unbind throws.
 */
public class TitleTopBar_ViewBinding implements Unbinder {
  private TitleTopBar target;

  /**
   * Each lookup throws IllegalStateException when the id is missing or the view is not of the
   * stated class; the quoted string names the field in that message.
   */
  public TitleTopBar_ViewBinding(final TitleTopBar target, View source) {
    this.target = target;

    target.divider = Utils.findRequiredViewAsType(source, R.id.divider, "field 'divider'", View.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.backBtn, "field 'backBtn'", FontIcon.class);
    target.backLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleTv'", TextView.class);
    target.subTitleTv = Utils.findRequiredViewAsType(source, R.id.sub_title_name, "field 'subTitleTv'", TextView.class);
    target.closeBtn = Utils.findRequiredViewAsType(source, R.id.closeBtn, "field 'closeBtn'", FontIcon.class);
    target.helpIv = Utils.findRequiredViewAsType(source, R.id.help, "field 'helpIv'", FontIcon.class);
  }

  @Override
  public void unbind() {
    TitleTopBar target = this.target;
    // Reaching this means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so that any later call takes the throw above.
    this.target = null;

    // Nulls each field so that the bar no longer holds on to the views.
    target.divider = null;
    target.backBtn = null;
    target.backLayout = null;
    target.titleTv = null;
    target.subTitleTv = null;
    target.closeBtn = null;
    target.helpIv = null;
  }
}
