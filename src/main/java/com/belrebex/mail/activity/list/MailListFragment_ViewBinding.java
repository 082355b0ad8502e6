/*
 * Looks up MailListFragment's refresh list and empty view in a root view with ButterKnife, and
 * clears both on unbind; no click listeners are attached.
 */
package com.belrebex.mail.activity.list;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import android.widget.LinearLayout;
import com.belrebex.base.core.widget.refreshlist.PullToRefreshListView;
import com.belrebex.mail.R;

public class MailListFragment_ViewBinding implements Unbinder {
  private MailListFragment target;

  public MailListFragment_ViewBinding(final MailListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout and the field types must match.
    target.refreshList = Utils.findRequiredViewAsType(source, R.id.refresh_list, "field 'refreshList'", PullToRefreshListView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty, "field 'emptyView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MailListFragment target = this.target;
    // The target is nulled below, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshList = null;
    target.emptyView = null;
  }
}
