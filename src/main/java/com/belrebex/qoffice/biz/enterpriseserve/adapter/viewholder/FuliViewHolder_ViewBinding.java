package com.belrebex.qoffice.biz.enterpriseserve.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.didi.R;

/**
 * The imported R here is com.belrebex.didi.R, matching the title_tv id in the holder.
 */
public class FuliViewHolder_ViewBinding implements Unbinder {
  private FuliViewHolder target;

  public FuliViewHolder_ViewBinding(FuliViewHolder target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // fuli_list is taken from com.belrebex.hbcy.R, as in the holder's annotation.
    target.fuliList = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.fuli_list, "field 'fuliList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FuliViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.fuliList = null;
  }
}
