/*
 * Connects AnnouncePreviewActivity's view fields to the views in its inflated layout and clears
 * them again. The constructor looks up each view by id, failing with an exception if one is
 * missing or of the wrong type. unbind nulls every field and may run only once.
 */
package com.belrebex.qoffice.biz.announcement;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.didi.R;

public class AnnouncePreviewActivity_ViewBinding implements Unbinder {
  private AnnouncePreviewActivity target;

  /**
   * source is the activity's root view; the ids come from two different R classes, so both
   * resource sets must contain them.
   */
  public AnnouncePreviewActivity_ViewBinding(AnnouncePreviewActivity target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentView'", TextView.class);
    target.mTimeView = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTimeView'", TextView.class);
    target.mCompanyView = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.company_name, "field 'mCompanyView'", TextView.class);
    target.mAttachView = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.attach_file_layout, "field 'mAttachView'", ViewGroup.class);
    target.mImageDivide = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.image_divide, "field 'mImageDivide'");
    target.mCoverImage = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.cover_image, "field 'mCoverImage'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    AnnouncePreviewActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, because target is nulled on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mContentView = null;
    target.mTimeView = null;
    target.mCompanyView = null;
    target.mAttachView = null;
    target.mImageDivide = null;
    target.mCoverImage = null;
  }
}
