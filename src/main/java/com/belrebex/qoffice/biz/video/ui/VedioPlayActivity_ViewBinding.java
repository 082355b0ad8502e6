/*
 * Connects VedioPlayActivity's annotated fields to the views of a layout root and routes clicks on
 * the play-state view to play. The constructor looks up six required views and assigns them to the
 * activity's fields. unbind clears those fields and the one click listener, and a second call
 * throws.
 */
package com.belrebex.qoffice.biz.video.ui;

import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.hbcy.R;

public class VedioPlayActivity_ViewBinding implements Unbinder {
  private VedioPlayActivity target;

  /**
   * Held so unbind can remove the click listener after the activity field is cleared.
   */
  private View playStateView;

  public VedioPlayActivity_ViewBinding(final VedioPlayActivity target, View source) {
    this.target = target;

    View view;
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.mPictureView = Utils.findRequiredViewAsType(source, R.id.vedio_image, "field 'mPictureView'", SimpleDraweeView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, com.belrebex.didi.R.id.progress, "field 'mProgressBar'", ProgressBar.class);
    target.videoSurface = Utils.findRequiredViewAsType(source, R.id.video_surface, "field 'videoSurface'", SurfaceView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.video_surface_container, "field 'mContainer'", ViewGroup.class);
    // The play-state view serves both as the mPlayState field and as the play click target, so one
    // lookup fills both.
    view = Utils.findRequiredView(source, R.id.play_state, "field 'mPlayState' and method 'play'");
    target.mPlayState = view;
    playStateView = view;
    // A debounced listener keeps a double tap from starting playback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.play();
      }
    });
  }

  @Override
  public void unbind() {
    VedioPlayActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.mPictureView = null;
    target.mProgressBar = null;
    target.videoSurface = null;
    target.mContainer = null;
    target.mPlayState = null;

    // Removing the listener drops the last reference from the view back to the activity.
    playStateView.setOnClickListener(null);
    playStateView = null;
  }
}
