/*
 * Wires FontSizeActivity's fields and click handlers to the views of the inflated layout and
 * undoes the wiring on unbind. The constructor resolves nine fields with required-view lookups,
 * which throw if an id is missing. It then gives the five option rows and the back view debouncing
 * listeners that forward to onFontSelected or onBack. Each clicked view is also kept in its own
 * field so that unbind can detach its listener after clearing the activity's fields.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.hbcy.R;

public class FontSizeActivity_ViewBinding implements Unbinder {
  private FontSizeActivity target;

  /**
   * Clicked views are kept only so unbind can remove their listeners.
   */
  private View viewFont0;

  private View viewFont1;

  private View viewFont2;

  private View viewFont3;

  private View viewFont4;

  private View viewBack;

  public FontSizeActivity_ViewBinding(final FontSizeActivity target, View source) {
    this.target = target;

    // One reusable local holds each clickable view while its listener is attached.
    View view;
    target.fi0 = Utils.findRequiredView(source, R.id.fi_0, "field 'fi0'");
    target.fi1 = Utils.findRequiredView(source, R.id.fi_1, "field 'fi1'");
    target.fi2 = Utils.findRequiredView(source, R.id.fi_2, "field 'fi2'");
    target.fi3 = Utils.findRequiredView(source, R.id.fi_3, "field 'fi3'");
    target.fi4 = Utils.findRequiredView(source, R.id.fi_4, "field 'fi4'");
    target.mAvatarHeader = Utils.findRequiredViewAsType(source, R.id.aiv_header, "field 'mAvatarHeader'", AvatarImageView.class);
    target.mSdvHeader = Utils.findRequiredViewAsType(source, R.id.sdv_header, "field 'mSdvHeader'", SimpleDraweeView.class);
    target.txtPreview = Utils.findRequiredViewAsType(source, R.id.txt_preview, "field 'txtPreview'", TextView.class);
    target.txtPreview1 = Utils.findRequiredViewAsType(source, R.id.txt_preview1, "field 'txtPreview1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_font_0, "method 'onFontSelected'");
    viewFont0 = view;
    // ButterKnife's debouncing listener drops a click that arrives while the previous one is still
    // being handled, so fast taps don't run onFontSelected twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on so onFontSelected can tell the five rows apart by id.
        target.onFontSelected(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_font_1, "method 'onFontSelected'");
    viewFont1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFontSelected(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_font_2, "method 'onFontSelected'");
    viewFont2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFontSelected(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_font_3, "method 'onFontSelected'");
    viewFont3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFontSelected(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_font_4, "method 'onFontSelected'");
    viewFont4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFontSelected(v);
      }
    });
    // The back view comes from the didi resource class, unlike the other ids.
    view = Utils.findRequiredView(source, com.belrebex.didi.R.id.back, "method 'onBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    FontSizeActivity target = this.target;
    // Only the first unbind succeeds; a second call finds target already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fi0 = null;
    target.fi1 = null;
    target.fi2 = null;
    target.fi3 = null;
    target.fi4 = null;
    target.mAvatarHeader = null;
    target.mSdvHeader = null;
    target.txtPreview = null;
    target.txtPreview1 = null;

    // Detaching the listeners drops their references to the activity, so a view that outlives it
    // won't call back into it.
    viewFont0.setOnClickListener(null);
    viewFont0 = null;
    viewFont1.setOnClickListener(null);
    viewFont1 = null;
    viewFont2.setOnClickListener(null);
    viewFont2 = null;
    viewFont3.setOnClickListener(null);
    viewFont3 = null;
    viewFont4.setOnClickListener(null);
    viewFont4 = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
