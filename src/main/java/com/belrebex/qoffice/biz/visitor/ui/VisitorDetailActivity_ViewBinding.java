/*
 * Connects each view field of VisitorDetailActivity to its view in a given hierarchy, and clears
 * the fields again. The constructor looks up each id with findRequiredViewAsType, which fails if
 * the view is absent or of another class. notifyLayout uses findRequiredView because that field is
 * a plain View. unbind nulls every field and the target itself, so a second call throws
 * IllegalStateException.
 */
package com.belrebex.qoffice.biz.visitor.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.didi.R;

public class VisitorDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the unbind check relies on this.
   */
  private VisitorDetailActivity target;

  public VisitorDetailActivity_ViewBinding(VisitorDetailActivity target, View source) {
    this.target = target;

    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    // The ids come from more than one R class, and each must resolve to a view inside source.
    target.statusTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.status_tv, "field 'statusTv'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    target.peopleLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.people_layout, "field 'peopleLayout'", LinearLayout.class);
    target.followPeopleLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.follow_people_layout, "field 'followPeopleLayout'", LinearLayout.class);
    target.btnLayout = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.btn_layout, "field 'btnLayout'", LinearLayout.class);
    target.receptionPeopleTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.reception_people_tv, "field 'receptionPeopleTv'", TextView.class);
    target.notifyPeopleTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.notify_people_tv, "field 'notifyPeopleTv'", TextView.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.item_title, "field 'itemTitle'", TextView.class);
    target.notifyLayout = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.notify_layout, "field 'notifyLayout'");
    target.mSdvHeader = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.sdv_header, "field 'mSdvHeader'", SimpleDraweeView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mFiArrow = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.fi_arrow, "field 'mFiArrow'", FontIcon.class);
    target.mLlVisitorPic = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.ll_visitor_pic, "field 'mLlVisitorPic'", LinearLayout.class);
    target.mFiDefaultHeader = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.fi_default_header, "field 'mFiDefaultHeader'", FontIcon.class);
  }

  @Override
  public void unbind() {
    VisitorDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so repeated unbind calls are rejected.
    this.target = null;

    // Nulling the fields drops the activity's references to the views it bound.
    target.nameTv = null;
    target.statusTv = null;
    target.contentLayout = null;
    target.peopleLayout = null;
    target.followPeopleLayout = null;
    target.btnLayout = null;
    target.receptionPeopleTv = null;
    target.notifyPeopleTv = null;
    target.itemTitle = null;
    target.notifyLayout = null;
    target.mSdvHeader = null;
    target.mTvStatus = null;
    target.mFiArrow = null;
    target.mLlVisitorPic = null;
    target.mFiDefaultHeader = null;
  }
}
