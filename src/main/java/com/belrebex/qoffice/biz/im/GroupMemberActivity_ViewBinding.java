/*
 * Binds the group member screen's views to fields of a GroupMemberActivity and sends clicks on
 * five of those views to its methods. The constructor looks up each view under the given root, and
 * unbind undoes all of it; unbind may run only once per binding. Every click goes through a
 * DebouncingOnClickListener, which drops repeat clicks that come in quick succession.
 */
package com.belrebex.qoffice.biz.im;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.R;
import com.belrebex.core.widget.letter.LetterView;

public class GroupMemberActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind; a null value marks a binding that has already been cleared.
   */
  private GroupMemberActivity target;

  /**
   * These hold the clickable views apart from the activity's fields, so unbind can still remove
   * the listeners after those fields are nulled.
   */
  private View imgDeleteView;
  private View addView;
  private View lookDetailView;
  private View searchView;
  private View view2131296532;

  public GroupMemberActivity_ViewBinding(final GroupMemberActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws IllegalStateException, naming the description string, when the
    // id is missing from the layout.
    target.mSearchText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mSearchText'", EditText.class);
    // The ids come from the R classes of several modules, and each one must exist in the inflated
    // layout.
    view = Utils.findRequiredView(source, R.id.img_delete, "field 'mSearchDeleteView' and method 'clickDelete'");
    target.mSearchDeleteView = view;
    imgDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDelete();
      }
    });
    target.noResultTV = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'noResultTV'", TextView.class);
    target.mLetterView = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.letter, "field 'mLetterView'", LetterView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, com.belrebex.didi.R.id.title, "field 'mTitleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add, "field 'mAddView' and method 'addMember'");
    target.mAddView = view;
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addMember();
      }
    });
    target.mSearchListView = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.search_listView, "field 'mSearchListView'", ListView.class);
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.look_detail, "field 'mContactView' and method 'clickContact'");
    // castView checks that the view is a TextView, because the field needs that type while the
    // listener only needs a View.
    target.mContactView = Utils.castView(view, com.belrebex.hbcy.R.id.look_detail, "field 'mContactView'", TextView.class);
    lookDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickContact();
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.listView, "field 'mListView'", ListView.class);
    target.mSearchLayout = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.et_search_layout, "field 'mSearchLayout'");
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.search, "field 'mSearchView' and method 'clickSearch'");
    target.mSearchView = view;
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearch();
      }
    });
    target.mListViewLayout = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.list_layout, "field 'mListViewLayout'");
    target.noResultView = Utils.findRequiredView(source, R.id.no_result_view, "field 'noResultView'");
    // This view is looked up by a raw resource id, has no field in the activity and only gets the
    // clickBack listener.
    view = Utils.findRequiredView(source, 2131296532, "method 'clickBack'");
    view2131296532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  public void unbind() {
    GroupMemberActivity target = this.target;
    // A second call throws instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchText = null;
    target.mSearchDeleteView = null;
    target.noResultTV = null;
    target.mLetterView = null;
    target.mTitleView = null;
    target.mAddView = null;
    target.mSearchListView = null;
    target.mContactView = null;
    target.mListView = null;
    target.mSearchLayout = null;
    target.mSearchView = null;
    target.mListViewLayout = null;
    target.noResultView = null;

    // Listeners are removed so these views no longer call into the activity after unbinding.
    imgDeleteView.setOnClickListener(null);
    imgDeleteView = null;
    addView.setOnClickListener(null);
    addView = null;
    lookDetailView.setOnClickListener(null);
    lookDetailView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    view2131296532.setOnClickListener(null);
    view2131296532 = null;
  }
}
