/*
 * Finds the delete icon, title and drag icon in the item view of a NewAddedCardAdapter.ViewHolder,
 * and sets those fields back to null on unbind.
 */
package com.belrebex.qoffice.biz.work.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;
import com.belrebex.base.core.widget.fonticon.FontIcon;

public class NewAddedCardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewAddedCardAdapter.ViewHolder target;

  public NewAddedCardAdapter$ViewHolder_ViewBinding(NewAddedCardAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The ids come from three different R classes. If source lacks a view, or the view has another
    // type, the lookup throws.
    target.deleteIv = Utils.findRequiredViewAsType(source, R.id.delete_iv, "field 'deleteIv'", FontIcon.class);
    target.titleTv = Utils.findRequiredViewAsType(source, com.belrebex.didi.R.id.title_tv, "field 'titleTv'", TextView.class);
    target.dragFi = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.drag_fi, "field 'dragFi'", FontIcon.class);
  }

  @Override
  public void unbind() {
    NewAddedCardAdapter.ViewHolder target = this.target;
    // Clearing target first makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deleteIv = null;
    target.titleTv = null;
    target.dragFi = null;
  }
}
