/*
 * Binds DownloadFragment's views for ButterKnife. The constructor looks up each required view,
 * stores it in the fragment's field, and routes stop, cancel and back clicks to onViewClicked
 * through debouncing listeners. unbind reverses this: it clears the fields and detaches those
 * listeners, and may run only once.
 */
package com.belrebex.qoffice.biz.clouddisk.download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.R;
import com.belrebex.base.core.widget.CustomizedButton;
import com.belrebex.base.core.widget.FileIcon;

public class DownloadFragment_ViewBinding implements Unbinder {
  private DownloadFragment target;

  /**
   * Click-bearing views are kept here so unbind can detach their listeners; the back view has no
   * fragment field.
   */
  private View stopTvView;

  private View cancleTvView;

  private View backView;

  @UiThread
  public DownloadFragment_ViewBinding(final DownloadFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or has another type, so
    // a layout change fails at bind time, not later.
    target.fileType = Utils.findRequiredViewAsType(source, R.id.file_type, "field 'fileType'", FileIcon.class);
    target.fileName = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.file_name, "field 'fileName'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.status_tv, "field 'statusTv'", TextView.class);
    target.tipTv = Utils.findRequiredViewAsType(source, com.belrebex.didi.R.id.tip_tv, "field 'tipTv'", TextView.class);
    target.fileSize = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.file_size, "field 'fileSize'", TextView.class);
    target.statusLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.status_layout, "field 'statusLayout'", LinearLayout.class);
    target.downloadTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.download_tv, "field 'downloadTv'", CustomizedButton.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.stop_tv, "field 'stopTv' and method 'onViewClicked'");
    target.stopTv = Utils.castView(view, com.belrebex.hbcy.R.id.stop_tv, "field 'stopTv'", CustomizedButton.class);
    stopTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.cancle_tv, "field 'cancleTv' and method 'onViewClicked'");
    target.cancleTv = Utils.castView(view, com.belrebex.hbcy.R.id.cancle_tv, "field 'cancleTv'", CustomizedButton.class);
    cancleTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.downloadLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.download_layout, "field 'downloadLayout'", LinearLayout.class);
    // Only the listener is wired for back; the fragment keeps no reference to this view.
    view = Utils.findRequiredView(source, com.belrebex.didi.R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadFragment target = this.target;
    // A second unbind throws; DownloadFragment calls it once, from onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fileType = null;
    target.fileName = null;
    target.statusTv = null;
    target.tipTv = null;
    target.fileSize = null;
    target.statusLayout = null;
    target.downloadTv = null;
    target.progressBar = null;
    target.stopTv = null;
    target.cancleTv = null;
    target.downloadLayout = null;

    // Clearing the listeners drops their references to the fragment through the anonymous listener
    // classes.
    stopTvView.setOnClickListener(null);
    stopTvView = null;
    cancleTvView.setOnClickListener(null);
    cancleTvView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
