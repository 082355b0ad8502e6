/*
 * Wires a RecordingActivity to its inflated layout. The constructor looks up each required view
 * under source and stores six of them in the activity's fields. It also attaches debounced click
 * listeners that call playOrPause, record, repeatRecord and use. The four clicked views are kept
 * here so unbind can detach their listeners after it clears the activity's fields, and unbind can
 * succeed only once per instance.
 */
package com.belrebex.qoffice.biz.recording;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.core.widget.inputbar.VoiceView;
import com.belrebex.hbcy.R;

public class RecordingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as cleared, which
   * makes any second unbind throw.
   */
  private RecordingActivity target;

  /**
   * These four view fields exist only so unbind can remove the click listeners it installed.
   */
  private View viewFiPlay;

  private View viewImgRecord;

  private View viewTxtRepeat;

  private View viewTxtUse;

  public RecordingActivity_ViewBinding(final RecordingActivity target, View source) {
    this.target = target;

    View view;
    target.mTxtRecordTime = Utils.findRequiredViewAsType(source, R.id.txt_record_time, "field 'mTxtRecordTime'", TextView.class);
    // fi_play is both a field and a click target, so it is found once as a plain View, then cast
    // for the field, and that same View gets the listener that calls playOrPause.
    view = Utils.findRequiredView(source, R.id.fi_play, "field 'mFiPlay' and method 'playOrPause'");
    target.mFiPlay = Utils.castView(view, R.id.fi_play, "field 'mFiPlay'", FontIcon.class);
    viewFiPlay = view;
    // The debouncing listener forwards the click to the activity method and filters out repeated
    // rapid clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.playOrPause();
      }
    });
    target.mPlayContainer = Utils.findRequiredViewAsType(source, R.id.play_container, "field 'mPlayContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_record, "field 'imgRecord' and method 'record'");
    target.imgRecord = Utils.castView(view, R.id.img_record, "field 'imgRecord'", ImageView.class);
    viewImgRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.record();
      }
    });
    target.mLeftVoice = Utils.findRequiredViewAsType(source, R.id.left_voice, "field 'mLeftVoice'", VoiceView.class);
    target.mRightVoice = Utils.findRequiredViewAsType(source, R.id.right_voice, "field 'mRightVoice'", VoiceView.class);
    // txt_repeat and txt_use are bound only for their click handlers; the views are kept here but
    // never assigned into the activity.
    view = Utils.findRequiredView(source, R.id.txt_repeat, "method 'repeatRecord'");
    viewTxtRepeat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.repeatRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_use, "method 'use'");
    viewTxtUse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.use();
      }
    });
  }

  @Override
  public void unbind() {
    RecordingActivity target = this.target;
    // Copying to a local and nulling this.target first means a repeated call finds null and throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtRecordTime = null;
    target.mFiPlay = null;
    target.mPlayContainer = null;
    target.imgRecord = null;
    target.mLeftVoice = null;
    target.mRightVoice = null;

    // Removing the listeners drops the anonymous classes, which hold the activity through the
    // captured target, from the views.
    viewFiPlay.setOnClickListener(null);
    viewFiPlay = null;
    viewImgRecord.setOnClickListener(null);
    viewImgRecord = null;
    viewTxtRepeat.setOnClickListener(null);
    viewTxtRepeat = null;
    viewTxtUse.setOnClickListener(null);
    viewTxtUse = null;
  }
}
