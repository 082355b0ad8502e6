/*
 * Connects FolderListActivity to its layout. It fills the swipe-refresh container, the folder
 * list, the title and the help view, then wires debounced clicks on help_layout to goHelpWeb and
 * on setting to setting. help_layout is both the helpIv field and a click source. The two clicked
 * views are kept by the binding, so unbind can null the four fields and then remove both
 * listeners.
 */
package com.belrebex.mail.activity.setup;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.belrebex.mail.R;

public class FolderListActivity_ViewBinding implements Unbinder {
  private FolderListActivity target;

  /**
   * These references exist only so unbind can clear the listeners.
   */
  private View helpLayoutView;

  private View settingView;

  public FolderListActivity_ViewBinding(final FolderListActivity target, View source) {
    this.target = target;

    View view;
    target.refreshableView = Utils.findRequiredViewAsType(source, R.id.refreshable_view, "field 'refreshableView'", SwipeRefreshLayout.class);
    // The folder list is found under the id layout_detail and must be a ListView, or the lookup
    // throws.
    target.folderList = Utils.findRequiredViewAsType(source, R.id.layout_detail, "field 'folderList'", ListView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.helpIv = Utils.findRequiredView(source, R.id.help_layout, "field 'helpIv'");
    // help_layout is looked up again as the click source; it is the same view already stored in
    // helpIv.
    view = Utils.findRequiredView(source, R.id.help_layout, "method 'goHelpWeb'");
    helpLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goHelpWeb();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting, "method 'setting'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setting();
      }
    });
  }

  @Override
  public void unbind() {
    FolderListActivity target = this.target;
    // A repeated unbind throws, since the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshableView = null;
    target.folderList = null;
    target.title = null;
    target.helpIv = null;

    helpLayoutView.setOnClickListener(null);
    helpLayoutView = null;

    settingView.setOnClickListener(null);
    settingView = null;
  }
}
