/*
 * Assigns MeetingListActivity's title bar and content frame fields from the layout by id, and
 * clears them on unbind, which throws if run twice.
 */
package com.belrebex.qoffice.biz.workbench.meetremind;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.TitleTopBar;
import com.belrebex.hbcy.R;

public class MeetingListActivity_ViewBinding implements Unbinder {
  private MeetingListActivity target;

  public MeetingListActivity_ViewBinding(MeetingListActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist and have the given type; the string names the field
    // in the error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleTopBar.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, com.belrebex.didi.R.id.content_layout, "field 'contentLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MeetingListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.contentLayout = null;
  }
}
