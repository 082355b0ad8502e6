/*
 * Connects VedioActivity's annotated fields and click handlers to the views of a layout root. The
 * constructor looks up each required view, assigns it to the activity field and attaches debounced
 * listeners that call onSwitch, onBack, onCancel and onConfirm. unbind reverses this: it nulls the
 * activity fields and detaches those listeners, and it can run only once.
 */
package com.belrebex.qoffice.biz.video.ui;

import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.R;
import com.belrebex.base.core.widget.VedioRecorderButton;
import com.belrebex.qoffice.biz.video.ui.view.AspectFrameLayout;

public class VedioActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private VedioActivity target;

  /**
   * The listener-bearing views are kept here so unbind can detach their listeners after the
   * activity fields are cleared.
   */
  private View switchView;

  private View backView;

  private View cancelView;

  private View confirmView;

  public VedioActivity_ViewBinding(final VedioActivity target, View source) {
    this.target = target;

    View view;
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_preview, "field 'mVideoView'", VideoView.class);
    target.mPreviewContainer = Utils.findRequiredViewAsType(source, R.id.previewContainer, "field 'mPreviewContainer'", AspectFrameLayout.class);
    // The switch button is needed both as a field and as a click target, so one lookup serves
    // both.
    view = Utils.findRequiredView(source, R.id.switching_btn, "field 'mSwitchView' and method 'onSwitch'");
    target.mSwitchView = view;
    switchView = view;
    // DebouncingOnClickListener ignores clicks that arrive again before the current one has been
    // dispatched, so a double tap does not switch the camera twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitch();
      }
    });
    target.mRecorderBtn = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.vedio_record, "field 'mRecorderBtn'", VedioRecorderButton.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.text, "field 'mTextView'", TextView.class);
    target.mTopView = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.title_layout, "field 'mTopView'");
    target.mBottomView = Utils.findRequiredView(source, R.id.bottom, "field 'mBottomView'");
    // The back view is looked up only to route clicks to onBack and is not stored on the activity.
    view = Utils.findRequiredView(source, com.belrebex.didi.R.id.back, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.confirm, "method 'onConfirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirm();
      }
    });
  }

  @Override
  public void unbind() {
    VedioActivity target = this.target;
    // A second call throws instead of failing silently, because the target reference is already
    // gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoView = null;
    target.mPreviewContainer = null;
    target.mSwitchView = null;
    target.mRecorderBtn = null;
    target.mTextView = null;
    target.mTopView = null;
    target.mBottomView = null;

    // Listeners are removed so the detached views no longer reference the activity through the
    // anonymous click classes.
    switchView.setOnClickListener(null);
    switchView = null;
    backView.setOnClickListener(null);
    backView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
