/*
 * Binds TopicSearchActivity's six view fields to the views with matching ids in a root view, and
 * routes clicks on the clear and search views to textClear and search. It keeps its own references
 * to those two clickable views so that unbind can detach their listeners after clearing the
 * activity's fields. unbind may be called only once.
 */
package com.belrebex.qoffice.biz.reportform;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.R;

public class TopicSearchActivity_ViewBinding implements Unbinder {
  private TopicSearchActivity target;

  private View clearView;

  private View searchView;

  public TopicSearchActivity_ViewBinding(final TopicSearchActivity target, View source) {
    this.target = target;

    target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEditText'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.img_delete, "field 'mClearView' and method 'textClear'");
    target.mClearView = view;
    clearView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before it calls doClick, so a double
    // tap does not run textClear twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.textClear();
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.search, "field 'mSearchView' and method 'search'");
    target.mSearchView = view;
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
    target.mNoResultView = Utils.findRequiredView(source, R.id.no_result_view, "field 'mNoResultView'");
    target.mNoResultTextView = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'mNoResultTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    TopicSearchActivity target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;
    target.mClearView = null;
    target.mSearchView = null;
    target.mListView = null;
    target.mNoResultView = null;
    target.mNoResultTextView = null;

    // The listeners are removed through the kept references, because the activity's own fields
    // were set to null just above.
    clearView.setOnClickListener(null);
    clearView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
