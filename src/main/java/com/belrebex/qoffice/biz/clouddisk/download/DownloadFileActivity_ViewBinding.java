/*
 * ButterKnife binding for DownloadFileActivity: it fills viewPager from the view_pager view and
 * clears it again on unbind.
 */
package com.belrebex.qoffice.biz.clouddisk.download;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;

public class DownloadFileActivity_ViewBinding implements Unbinder {
  private DownloadFileActivity target;

  public DownloadFileActivity_ViewBinding(DownloadFileActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    DownloadFileActivity target = this.target;
    // A second unbind throws, because the target is set to null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
