package com.belrebex.qoffice.biz.im;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

/**
 * Binds the title, the search button and the search box of SearchBaseActivity; the subclass
 * bindings extend it.
 */
public class SearchBaseActivity_ViewBinding implements Unbinder {
  private SearchBaseActivity target;

  private View viewSearch;

  private View viewSearchClose;

  public SearchBaseActivity_ViewBinding(final SearchBaseActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleView = Utils.findRequiredViewAsType(source, com.belrebex.didi.R.id.title, "field 'mTitleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search, "field 'mSearchView' and method 'clickSearch'");
    target.mSearchView = view;
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSearch();
      }
    });
    target.mSearchLayout = Utils.findRequiredView(source, R.id.et_search_layout, "field 'mSearchLayout'");
    target.mSearchTextView = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mSearchTextView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_delete, "field 'mSearchCloseView' and method 'clearSearchText'");
    target.mSearchCloseView = Utils.castView(view, R.id.img_delete, "field 'mSearchCloseView'", ImageView.class);
    viewSearchClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearSearchText();
      }
    });
    target.noResultView = Utils.findRequiredView(source, R.id.no_result, "field 'noResultView'");
    target.mSelectRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mSelectRecyclerView'", RecyclerView.class);
    target.mBottomView = Utils.findRequiredView(source, R.id.select_bottom_layout, "field 'mBottomView'");
    target.mCompleteView = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mCompleteView'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchBaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mSearchView = null;
    target.mSearchLayout = null;
    target.mSearchTextView = null;
    target.mSearchCloseView = null;
    target.noResultView = null;
    target.mSelectRecyclerView = null;
    target.mBottomView = null;
    target.mCompleteView = null;

    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewSearchClose.setOnClickListener(null);
    viewSearchClose = null;
  }
}
