/*
 * Connects RankFragment to its layout. The constructor looks up the list, empty view, switch
 * layout and switch title by id, then attaches debounced listeners to the title and to the layout;
 * both listeners call the fragment's single onClick with the tapped view. The two clicked views
 * are kept so that unbind can detach their listeners after nulling the fragment's fields. A second
 * unbind throws.
 */
package com.belrebex.pedometer.rank;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.widget.RelativeLayout;
import android.widget.TextView;
import com.belrebex.component.widget.AutoLoadListView;
import com.belrebex.pedometer.R;

public class RankFragment_ViewBinding implements Unbinder {
  private RankFragment target;

  private View tvSwitchTitleView;

  private View switchLayoutView;

  public RankFragment_ViewBinding(final RankFragment target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", AutoLoadListView.class);
    // This lookup checks no type, so a view of any class under empty_view is accepted.
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.switchLayout = Utils.findRequiredViewAsType(source, R.id.switch_layout, "field 'switchLayout'", RelativeLayout.class);
    target.tvSwitchTitle = Utils.findRequiredViewAsType(source, R.id.tvSwitchTitle, "field 'tvSwitchTitle'", TextView.class);
    // tvSwitchTitle is looked up a second time for its click handler. Both handlers pass the
    // tapped view as p0 to the same onClick.
    view = Utils.findRequiredView(source, R.id.tvSwitchTitle, "method 'onClick'");
    tvSwitchTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_layout, "method 'onClick'");
    switchLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RankFragment target = this.target;
    // target is nulled on the next line, so a repeated unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.mEmptyView = null;
    target.switchLayout = null;
    target.tvSwitchTitle = null;

    // Each anonymous listener captures the final target, so detaching the listeners leaves the
    // views with no reference to the fragment.
    tvSwitchTitleView.setOnClickListener(null);
    tvSwitchTitleView = null;

    switchLayoutView.setOnClickListener(null);
    switchLayoutView = null;
  }
}
