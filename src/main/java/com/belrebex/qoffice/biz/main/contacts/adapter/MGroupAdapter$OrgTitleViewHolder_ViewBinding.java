/*
 * Links OrgTitleViewHolder's arrow icon (btn1), size text and row container to the org section
 * title views. Any missing or mistyped view makes binding throw. unbind nulls the three fields and
 * its target, so a second call throws IllegalStateException. MGroupAdapter relies on btn1 and
 * tvOrgSize being set when it binds the org title row.
 */
package com.belrebex.qoffice.biz.main.contacts.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.hbcy.R;

public class MGroupAdapter$OrgTitleViewHolder_ViewBinding implements Unbinder {
  private MGroupAdapter.OrgTitleViewHolder target;

  public MGroupAdapter$OrgTitleViewHolder_ViewBinding(MGroupAdapter.OrgTitleViewHolder target,
      View source) {
    this.target = target;

    target.btn1 = Utils.findRequiredViewAsType(source, R.id.btn_1, "field 'btn1'", FontIcon.class);
    target.tvOrgSize = Utils.findRequiredViewAsType(source, R.id.tv_org_size, "field 'tvOrgSize'", TextView.class);
    target.orgGroupItem = Utils.findRequiredViewAsType(source, R.id.org_group_item, "field 'orgGroupItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MGroupAdapter.OrgTitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn1 = null;
    target.tvOrgSize = null;
    target.orgGroupItem = null;
  }
}
