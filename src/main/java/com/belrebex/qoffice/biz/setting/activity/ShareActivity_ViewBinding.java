/*
 * Connects ShareActivity to its layout. The constructor looks up each annotated view by id and
 * assigns it to the activity's field, and wires the scanIcon view to swichLog through a debouncing
 * listener. unbind reverses this by nulling the fields and detaching that listener; it may be
 * called only once.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.core.widget.imageview.IconView;
import com.belrebex.hbcy.R;

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  /**
   * Kept only so unbind can remove the click listener it set; the activity never reads it.
   */
  private View scanIconView;

  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    target.ivUban = Utils.findRequiredViewAsType(source, R.id.share_uban, "field 'ivUban'", IconView.class);
    target.ivQQ = Utils.findRequiredViewAsType(source, R.id.share_qq, "field 'ivQQ'", IconView.class);
    target.ivWeChat = Utils.findRequiredViewAsType(source, R.id.share_wechat, "field 'ivWeChat'", IconView.class);
    target.ivMoment = Utils.findRequiredViewAsType(source, R.id.share_moment, "field 'ivMoment'", IconView.class);
    // The scanIcon view backs both the erweima field and the swichLog click. It is found once,
    // cast for the field, and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.scanIcon, "field 'erweima' and method 'swichLog'");
    target.erweima = Utils.castView(view, R.id.scanIcon, "field 'erweima'", ImageView.class);
    scanIconView = view;
    // The debouncing listener filters rapid repeat clicks before swichLog sees them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.swichLog(clickedView);
      }
    });
    target.shareTo = Utils.findRequiredViewAsType(source, R.id.share_to, "field 'shareTo'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ShareActivity target = this.target;
    // Clearing target first makes a second unbind fail fast with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUban = null;
    target.ivQQ = null;
    target.ivWeChat = null;
    target.ivMoment = null;
    target.erweima = null;
    target.shareTo = null;

    scanIconView.setOnClickListener(null);
    scanIconView = null;
  }
}
