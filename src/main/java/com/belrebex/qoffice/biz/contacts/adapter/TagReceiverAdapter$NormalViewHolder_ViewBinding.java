/*
 * Connects the NormalViewHolder's fields to child views of its item view, and clears them again on
 * unbind. The constructor looks up each field by id and throws if a required view is missing or
 * has the wrong type. unbind nulls every field and can run only once per binding object.
 */
package com.belrebex.qoffice.biz.contacts.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;

public class TagReceiverAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  private TagReceiverAdapter.NormalViewHolder target;

  public TagReceiverAdapter$NormalViewHolder_ViewBinding(TagReceiverAdapter.NormalViewHolder target,
      View source) {
    this.target = target;

    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
    target.nameTv = Utils.findRequiredViewAsType(source, com.belrebex.didi.R.id.name_tv, "field 'nameTv'", TextView.class);
    target.countTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.count_tv, "field 'countTv'", TextView.class);
    target.showDetailLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.show_detail_layout, "field 'showDetailLayout'", LinearLayout.class);
    // itemLayout is declared as a plain View, so it is looked up without a type check.
    target.itemLayout = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.item_layout, "field 'itemLayout'");
  }

  @Override
  public void unbind() {
    TagReceiverAdapter.NormalViewHolder target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;
    target.nameTv = null;
    target.countTv = null;
    target.showDetailLayout = null;
    target.itemLayout = null;
  }
}
