/*
 * Links OpenBelongDialog's annotated fields and click methods to views found under a source view,
 * and undoes those links on unbind. The constructor fills each field, keeps the three clickable
 * views, and gives each one a debouncing listener that calls back into the dialog. unbind clears
 * the fields and the listeners, and a second call throws.
 */
package com.belrebex.qoffice.biz.redpacket.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.didi.R;

public class OpenBelongDialog_ViewBinding implements Unbinder {
  private OpenBelongDialog target;

  /**
   * The clickable views are kept here so that unbind can remove their listeners.
   */
  private View openView;

  private View lookDetailView;

  private View closeView;

  /**
   * findRequiredView throws if an id is missing, and the quoted description names the field or
   * method in that error.
   */
  public OpenBelongDialog_ViewBinding(final OpenBelongDialog target, View source) {
    this.target = target;

    View view;
    target.mContentLayout = Utils.findRequiredView(source, R.id.content_layout, "field 'mContentLayout'");
    target.mFromView = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.from, "field 'mFromView'", TextView.class);
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarView'", AvatarImageView.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", TextView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.open, "field 'mOpenView' and method 'clickOpen'");
    // castView throws if the view found under this id is not an ImageView.
    target.mOpenView = Utils.castView(view, com.belrebex.hbcy.R.id.open, "field 'mOpenView'", ImageView.class);
    openView = view;
    // ButterKnife's debouncing listeners share one enabled flag that is reset on the next
    // main-thread pass, so a quick double tap runs clickOpen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickOpen();
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.look_detail, "field 'mLookDetailView' and method 'clickDetail'");
    target.mLookDetailView = Utils.castView(view, com.belrebex.hbcy.R.id.look_detail, "field 'mLookDetailView'", TextView.class);
    lookDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDetail();
      }
    });
    target.mLogoView = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.org_logo_item, "field 'mLogoView'");
    target.mBottomView = Utils.findRequiredView(source, com.belrebex.base.R.id.bottom, "field 'mBottomView'");
    // Close is bound only for its click method, so no dialog field gets this view.
    view = Utils.findRequiredView(source, R.id.close, "method 'clickClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickClose();
      }
    });
  }

  @Override
  public void unbind() {
    OpenBelongDialog target = this.target;
    // Clearing target first means any later unbind call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentLayout = null;
    target.mFromView = null;
    target.mAvatarView = null;
    target.mNameView = null;
    target.mTitleView = null;
    target.mOpenView = null;
    target.mLookDetailView = null;
    target.mLogoView = null;
    target.mBottomView = null;

    // Removing the listeners stops the views from holding anonymous listeners that still point at
    // the dialog.
    openView.setOnClickListener(null);
    openView = null;
    lookDetailView.setOnClickListener(null);
    lookDetailView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
