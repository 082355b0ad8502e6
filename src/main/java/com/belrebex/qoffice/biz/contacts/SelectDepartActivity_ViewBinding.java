/*
 * Wires SelectDepartActivity's annotated fields and click handlers to its layout views and undoes
 * that wiring. The constructor finds each required view, assigns it to the target, and attaches
 * debouncing click listeners that call confirm, onClearText, onSearch and onBack. Clickable views
 * are also kept here so unbind can detach their listeners.
 */
package com.belrebex.qoffice.biz.contacts;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.CustomizedButton;
import com.belrebex.hbcy.R;

public class SelectDepartActivity_ViewBinding implements Unbinder {
  private SelectDepartActivity target;

  private View viewBtnConfirm;

  private View viewBack;

  private View viewImgDelete;

  private View viewSearch;

  /**
   * Every lookup is required, so a missing view id fails here rather than leaving a null field.
   */
  public SelectDepartActivity_ViewBinding(final SelectDepartActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mConfirmBtn' and method 'confirm'");
    target.mConfirmBtn = Utils.castView(view, R.id.btn_confirm, "field 'mConfirmBtn'", CustomizedButton.class);
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    target.mTitleView = Utils.findRequiredViewAsType(source, com.belrebex.didi.R.id.title, "field 'mTitleView'", TextView.class);
    target.mSelectRecyclerView = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.recycler_view, "field 'mSelectRecyclerView'", RecyclerView.class);
    target.mSearchTextView = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.et_search, "field 'mSearchTextView'", EditText.class);
    view = Utils.findRequiredView(source, com.belrebex.base.R.id.img_delete, "field 'mSearchCloseView' and method 'onClearText'");
    target.mSearchCloseView = Utils.castView(view, com.belrebex.base.R.id.img_delete, "field 'mSearchCloseView'", ImageView.class);
    viewImgDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearText();
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "field 'mSearchView' and method 'onSearch'");
    target.mSearchView = view;
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch();
      }
    });
    target.mSearchLayout = Utils.findRequiredView(source, R.id.et_search_layout, "field 'mSearchLayout'");
    // The back view is kept only for its listener and has no field on the target.
    view = Utils.findRequiredView(source, com.belrebex.didi.R.id.back, "method 'onBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    SelectDepartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's view fields and listeners lets the views and activity be freed after
    // unbinding.
    target.mConfirmBtn = null;
    target.mTitleView = null;
    target.mSelectRecyclerView = null;
    target.mSearchTextView = null;
    target.mSearchCloseView = null;
    target.mSearchView = null;
    target.mSearchLayout = null;

    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
    viewImgDelete.setOnClickListener(null);
    viewImgDelete = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
