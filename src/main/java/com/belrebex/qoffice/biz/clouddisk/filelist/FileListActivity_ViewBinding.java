/*
 * Binds FileListActivity's views with ButterKnife: the constructor finds each required view in
 * source and sets it on the activity's fields. No click listeners are bound here. unbind therefore
 * only nulls those fields and may run once. The ids come from three R classes (base, didi and
 * hbcy), so each field's id must exist in the class it names.
 */
package com.belrebex.qoffice.biz.clouddisk.filelist;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import com.belrebex.base.R;
import com.belrebex.base.core.widget.designtablayout.TabLayout;
import com.belrebex.base.core.widget.emptyview.StandardEmptyView;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.qoffice.biz.clouddisk.widget.FilterTabLayout;

public class FileListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
   */
  private FileListActivity target;

  public FileListActivity_ViewBinding(final FileListActivity target, View source) {
    this.target = target;

    // Each lookup throws at bind time if the view is absent or of another type, so a layout change
    // shows up at once and not as a later null.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyview, "field 'emptyView'", StandardEmptyView.class);
    target.back = Utils.findRequiredViewAsType(source, com.belrebex.didi.R.id.back, "field 'back'", FontIcon.class);
    target.titleTv = Utils.findRequiredViewAsType(source, com.belrebex.didi.R.id.title, "field 'titleTv'", TextView.class);
    target.helpIv = Utils.findRequiredViewAsType(source, com.belrebex.didi.R.id.help_iv, "field 'helpIv'", FontIcon.class);
    target.actionSearch = Utils.findRequiredViewAsType(source, R.id.action_search, "field 'actionSearch'", FontIcon.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.docTabLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.doc_tab_layout, "field 'docTabLayout'", FilterTabLayout.class);
    // createDirTv, bottomMenuLayout and apTip are bound as plain Views, so the activity can only
    // use View methods on them without a cast.
    target.createDirTv = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.create_dir_tv, "field 'createDirTv'");
    target.bottomMenuLayout = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.bottom_menu_layout, "field 'bottomMenuLayout'");
    target.apTip = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.ap_tip, "field 'apTip'");
  }

  @Override
  public void unbind() {
    FileListActivity target = this.target;
    // A second unbind throws instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tabLayout = null;
    target.emptyView = null;
    target.back = null;
    target.titleTv = null;
    target.helpIv = null;
    target.actionSearch = null;
    target.refreshLayout = null;
    target.docTabLayout = null;
    target.createDirTv = null;
    target.bottomMenuLayout = null;
    target.apTip = null;
  }
}
