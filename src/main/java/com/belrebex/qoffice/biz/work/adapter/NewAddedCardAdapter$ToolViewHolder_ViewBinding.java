/*
 * Fills the four view fields of a NewAddedCardAdapter.ToolViewHolder from its item view and sets
 * them back to null on unbind. The constructor needs a view that holds every listed id. Unbind may
 * run only once per binding object.
 */
package com.belrebex.qoffice.biz.work.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;
import com.belrebex.base.core.widget.fonticon.FontIcon;

public class NewAddedCardAdapter$ToolViewHolder_ViewBinding implements Unbinder {
  private NewAddedCardAdapter.ToolViewHolder target;

  public NewAddedCardAdapter$ToolViewHolder_ViewBinding(NewAddedCardAdapter.ToolViewHolder target,
      View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class. A missing
    // view or a view of another type throws, and the message names the field.
    target.deleteIv = Utils.findRequiredViewAsType(source, R.id.delete_iv, "field 'deleteIv'", FontIcon.class);
    target.titleTv = Utils.findRequiredViewAsType(source, com.belrebex.didi.R.id.title_tv, "field 'titleTv'", TextView.class);
    target.dragFi = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.drag_fi, "field 'dragFi'", FontIcon.class);
    target.mLlContainer = Utils.findRequiredViewAsType(source, com.belrebex.didi.R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NewAddedCardAdapter.ToolViewHolder target = this.target;
    // A second unbind throws rather than clearing silently, because target is already null after
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deleteIv = null;
    target.titleTv = null;
    target.dragFi = null;
    target.mLlContainer = null;
  }
}
