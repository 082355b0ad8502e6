/*
 * Binds the friend-search screen's views from the inflated source into the activity's fields, and
 * sends clicks on the back view, the search input and the delete icon to the activity's single
 * onClick. The constructor looks up every view by id. The three clickable views are also kept in
 * this object so that unbind can detach their listeners later. unbind clears the target first and
 * throws on any later call, so it must run at most once per binding.
 */
package com.belrebex.qoffice.biz.friends;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.didi.R;

public class FriendsSearchActivity_ViewBinding implements Unbinder {
  private FriendsSearchActivity target;

  private View viewBack;

  private View viewSearchInput;

  private View viewImgDelete;

  /**
   * Utils.findRequiredView fails when the id is not in source; the description string names the
   * field and method for that error.
   */
  public FriendsSearchActivity_ViewBinding(final FriendsSearchActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = view;
    viewBack = view;
    // DebouncingOnClickListener drops a click that arrives while another debounced click is still
    // being handled, then hands the view to the activity's onClick, which must branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.base.R.id.et_search, "field 'searchInput' and method 'onClick'");
    // castView checks that the view found for et_search really is an EditText before it is stored.
    target.searchInput = Utils.castView(view, com.belrebex.base.R.id.et_search, "field 'searchInput'", EditText.class);
    viewSearchInput = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.base.R.id.img_delete, "field 'imgDelete' and method 'onClick'");
    target.imgDelete = view;
    viewImgDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // searchList and emptyView are bound only as fields with no listener, so no view reference is
    // kept for them.
    target.searchList = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.search_list, "field 'searchList'", ListView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.empty_view, "field 'emptyView'", TextView.class);
  }

  @Override
  public void unbind() {
    FriendsSearchActivity target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind hits this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.searchInput = null;
    target.imgDelete = null;
    target.searchList = null;
    target.emptyView = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer reach the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSearchInput.setOnClickListener(null);
    viewSearchInput = null;
    viewImgDelete.setOnClickListener(null);
    viewImgDelete = null;
  }
}
