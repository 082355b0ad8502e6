/*
 * Binds SelectStringView's four annotated fields to views found under a source view and clears
 * them again. Each lookup through Utils.findRequiredViewAsType fails when the id is missing or of
 * the wrong type. unbind nulls the fields and, because target is cleared first, throws if called a
 * second time.
 */
package com.belrebex.qoffice.biz.workbench.widget;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;
import com.belrebex.base.core.widget.fonticon.FontIcon;

public class SelectStringView_ViewBinding implements Unbinder {
  private SelectStringView target;

  public SelectStringView_ViewBinding(SelectStringView target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, com.belrebex.didi.R.id.content_tv, "field 'contentTv'", TextView.class);
    target.timeLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.time_layout, "field 'timeLayout'", RelativeLayout.class);
    target.arrowIv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.arrow_iv, "field 'arrowIv'", FontIcon.class);
  }

  @Override
  public void unbind() {
    SelectStringView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.contentTv = null;
    target.timeLayout = null;
    target.arrowIv = null;
  }
}
