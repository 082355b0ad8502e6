/*
 * Fills the five view fields of a BookContentViewHolder from its item view and clears them in
 * unbind. The holder wires its booking clicks to bookLayout and bookTv right after this
 * constructor runs, so both must be resolved by then.
 */
package com.belrebex.qoffice.biz.workbench.main.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.CustomizedButton;
import com.belrebex.hbcy.R;

public class TravelListAdapter$BookContentViewHolder_ViewBinding implements Unbinder {
  private TravelListAdapter.BookContentViewHolder target;

  public TravelListAdapter$BookContentViewHolder_ViewBinding(TravelListAdapter.BookContentViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws IllegalStateException carrying the quoted
    // field text.
    target.headTitleTv = Utils.findRequiredViewAsType(source, R.id.head_title_tv, "field 'headTitleTv'", TextView.class);
    // Only title_tv resolves through the com.belrebex.didi R class; the other ids use
    // com.belrebex.hbcy.
    target.titleTv = Utils.findRequiredViewAsType(source, com.belrebex.didi.R.id.title_tv, "field 'titleTv'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'descTv'", TextView.class);
    target.bookTv = Utils.findRequiredViewAsType(source, R.id.book_tv, "field 'bookTv'", CustomizedButton.class);
    target.bookLayout = Utils.findRequiredViewAsType(source, R.id.book_layout, "field 'bookLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TravelListAdapter.BookContentViewHolder target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitleTv = null;
    target.titleTv = null;
    target.descTv = null;
    target.bookTv = null;
    target.bookLayout = null;
  }
}
