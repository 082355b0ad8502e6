/*
 * Connects SelectChatActivity's views to the inflated layout and wires four click targets to its
 * multiClick, confirm, clickSearch and onBack methods. The superclass binding runs first, so the
 * shared search fields are bound before these. Unbind reverses the work: it nulls each field,
 * detaches each listener and calls the superclass unbind last. The ids come from several R
 * classes, and each must exist in the inflated layout or the required-view lookup throws.
 */
package com.belrebex.qoffice.biz.im;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.R;
import com.belrebex.base.core.widget.CustomizedButton;

public class SelectChatActivity_ViewBinding extends SearchBaseActivity_ViewBinding {
  private SelectChatActivity target;

  /**
   * Each stored view is kept only so that unbind can detach its listener.
   */
  private View multiSelectView;

  private View confirmView;

  private View searchView;

  private View backView;

  public SelectChatActivity_ViewBinding(final SelectChatActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
    target.mSearchListView = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.search_listview, "field 'mSearchListView'", ListView.class);
    target.mBottomView = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.select_bottom_layout, "field 'mBottomView'");
    // The multi-select view is looked up once, cast to TextView for the field and kept for unbind.
    // Its debouncing listener suppresses rapid repeat clicks before calling multiClick.
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.multi_select, "field 'mMultiView' and method 'multiClick'");
    target.mMultiView = Utils.castView(view, com.belrebex.hbcy.R.id.multi_select, "field 'mMultiView'", TextView.class);
    multiSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.multiClick();
      }
    });
    target.mSelectRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mSelectRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.btn_confirm, "field 'mConfirmBtn' and method 'confirm'");
    target.mConfirmBtn = Utils.castView(view, com.belrebex.hbcy.R.id.btn_confirm, "field 'mConfirmBtn'", CustomizedButton.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
    target.mChatLayout = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.select_chat_layout, "field 'mChatLayout'");
    target.mContactLayout = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.select_contact_layout, "field 'mContactLayout'");
    target.mChooseContact = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.choose_contact, "field 'mChooseContact'");
    // The search and back views are bound only for their click handlers and are not stored on the
    // activity.
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.search, "method 'clickSearch'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSearch();
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.didi.R.id.back, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    SelectChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind throw instead of touching views that were
    // already nulled.
    this.target = null;

    target.mListView = null;
    target.mSearchListView = null;
    target.mBottomView = null;
    target.mMultiView = null;
    target.mSelectRecyclerView = null;
    target.mConfirmBtn = null;
    target.mChatLayout = null;
    target.mContactLayout = null;
    target.mChooseContact = null;

    // Removing the listeners stops these views from holding the anonymous classes that reference
    // the activity.
    multiSelectView.setOnClickListener(null);
    multiSelectView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    backView.setOnClickListener(null);
    backView = null;

    // The superclass unbind runs last, after this class's fields are cleared, which mirrors the
    // constructor order.
    super.unbind();
  }
}
