/*
 * Links OtherTitleViewHolder's arrow icon (btn2), size text and row container to the other-groups
 * title views. Any missing or mistyped view makes binding throw. unbind nulls the three fields and
 * its target, so a second call throws IllegalStateException. MGroupAdapter relies on btn2 and
 * tvSize being set when it binds the other-groups title row.
 */
package com.belrebex.qoffice.biz.main.contacts.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.hbcy.R;

public class MGroupAdapter$OtherTitleViewHolder_ViewBinding implements Unbinder {
  private MGroupAdapter.OtherTitleViewHolder target;

  public MGroupAdapter$OtherTitleViewHolder_ViewBinding(MGroupAdapter.OtherTitleViewHolder target,
      View source) {
    this.target = target;

    target.btn2 = Utils.findRequiredViewAsType(source, R.id.btn_2, "field 'btn2'", FontIcon.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.otherGroupItem = Utils.findRequiredViewAsType(source, R.id.other_group_item, "field 'otherGroupItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MGroupAdapter.OtherTitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn2 = null;
    target.tvSize = null;
    target.otherGroupItem = null;
  }
}
