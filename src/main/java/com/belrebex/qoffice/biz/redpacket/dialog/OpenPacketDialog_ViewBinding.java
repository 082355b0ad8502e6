/*
 * Links OpenPacketDialog's annotated fields and four click methods to views found under a source
 * view, and undoes those links on unbind. The constructor fills the ten fields, keeps the four
 * clickable views, and gives each one a debouncing listener that forwards to the dialog. unbind
 * nulls the target, the fields and the listeners, and a second call throws.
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

public class OpenPacketDialog_ViewBinding implements Unbinder {
  private OpenPacketDialog target;

  private View openView;

  private View lookDetailView;

  /**
   * The address row is kept here, like the other clickable views, so that unbind can detach its
   * listener.
   */
  private View addressNotScopeView;

  private View closeView;

  /**
   * Every lookup is required, so a layout missing any of these ids fails here, with the quoted
   * description naming the field or method.
   */
  public OpenPacketDialog_ViewBinding(final OpenPacketDialog target, View source) {
    this.target = target;

    View view;
    target.mContentLayout = Utils.findRequiredView(source, R.id.content_layout, "field 'mContentLayout'");
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarView'", AvatarImageView.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", TextView.class);
    target.mDescView = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.reapacket_desc, "field 'mDescView'", TextView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.open, "field 'mOpenView' and method 'clickOpen'");
    // castView throws if the view under the open id is not an ImageView.
    target.mOpenView = Utils.castView(view, com.belrebex.hbcy.R.id.open, "field 'mOpenView'", ImageView.class);
    openView = view;
    // All debouncing listeners share one flag, so taps landing on open and close in the same
    // main-thread pass run only the first handler.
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
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.address_not_scope, "field 'mAddressView' and method 'clickAddressScope'");
    // The address field is typed as a plain View, so the view is assigned without a cast.
    target.mAddressView = view;
    addressNotScopeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAddressScope();
      }
    });
    target.mScopeView = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.scope_txt, "field 'mScopeView'", TextView.class);
    target.mTopView = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.top_bg, "field 'mTopView'");
    // Close gets only a listener and no field; closeView keeps it for unbind.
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
    OpenPacketDialog target = this.target;
    // Because target is nulled before the fields are cleared, a repeat unbind throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentLayout = null;
    target.mAvatarView = null;
    target.mNameView = null;
    target.mDescView = null;
    target.mTitleView = null;
    target.mOpenView = null;
    target.mLookDetailView = null;
    target.mAddressView = null;
    target.mScopeView = null;
    target.mTopView = null;

    // Each kept view loses its listener so that nothing retains the dialog through the anonymous
    // listener classes.
    openView.setOnClickListener(null);
    openView = null;
    lookDetailView.setOnClickListener(null);
    lookDetailView = null;
    addressNotScopeView.setOnClickListener(null);
    addressNotScopeView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
