/*
 * Binds ReaderFragment's views and its back-button click with ButterKnife. The constructor looks
 * up each view in source, fails if a required view is missing or has another type, and sets it on
 * the fragment's fields. unbind reverses that: it clears the fields and the click listener and
 * must be called only once.
 */
package com.belrebex.qoffice.biz.clouddisk.download;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.widget.LinearLayout;
import android.widget.TextView;
import com.belrebex.base.core.widget.FileIcon;
import com.belrebex.base.core.widget.TitleTopBar;
import com.belrebex.core.widget.ChatBgView;
import com.belrebex.didi.R;

public class ReaderFragment_ViewBinding implements Unbinder {
  private ReaderFragment target;

  /**
   * Kept only so unbind can take the click listener off the back button; the other views are
   * reached through target's fields.
   */
  private View backView;

  public ReaderFragment_ViewBinding(final ReaderFragment target, View source) {
    this.target = target;

    View view;
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'mTxtTitle'", TitleTopBar.class);
    target.fileInfoLayout = Utils.findRequiredViewAsType(source, R.id.file_info_layout, "field 'fileInfoLayout'", LinearLayout.class);
    target.fileType = Utils.findRequiredViewAsType(source, R.id.file_type, "field 'fileType'", FileIcon.class);
    target.fileNameView = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'fileNameView'", TextView.class);
    target.bottomContent = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'bottomContent'", LinearLayout.class);
    target.container_view = Utils.findRequiredView(source, R.id.ll_container, "field 'container_view'");
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tipTv'", TextView.class);
    target.water = Utils.findRequiredViewAsType(source, R.id.water, "field 'water'", ChatBgView.class);
    // The description string names the handler method, so a missing back view is reported against
    // onViewClicked rather than a field.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    // The debouncing listener collapses rapid repeated taps into one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReaderFragment target = this.target;
    // Clearing target first makes a second unbind fail loudly instead of nulling fields of a
    // fragment that may have been bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.fileInfoLayout = null;
    target.fileType = null;
    target.fileNameView = null;
    target.bottomContent = null;
    target.container_view = null;
    target.tipTv = null;
    target.water = null;

    // Removing the listener drops the anonymous class's hold on the fragment, so the back view no
    // longer keeps it reachable.
    backView.setOnClickListener(null);
    backView = null;
  }
}
