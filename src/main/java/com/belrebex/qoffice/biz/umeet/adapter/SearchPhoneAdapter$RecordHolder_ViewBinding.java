/*
 * Connects a SearchPhoneAdapter.RecordHolder to the views of one inflated row and later
 * disconnects it.
 */
package com.belrebex.qoffice.biz.umeet.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.businesscall.R;

public class SearchPhoneAdapter$RecordHolder_ViewBinding implements Unbinder {
  private SearchPhoneAdapter.RecordHolder target;

  /**
   * Looks up each holder field by its view id inside the source row. ButterKnife's required
   * lookups throw an IllegalStateException naming the field if the id is missing or, for typed
   * lookups, if the view has the wrong class.
   */
  public SearchPhoneAdapter$RecordHolder_ViewBinding(SearchPhoneAdapter.RecordHolder target,
      View source) {
    this.target = target;

    target.itemView = Utils.findRequiredView(source, R.id.item_view, "field 'itemView'");
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'avatarView'", AvatarImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.msgFi = Utils.findRequiredViewAsType(source, R.id.msg_fi, "field 'msgFi'", FontIcon.class);
    target.phoneFi = Utils.findRequiredViewAsType(source, R.id.phone_fi, "field 'phoneFi'", FontIcon.class);
    target.dividerView = Utils.findRequiredView(source, R.id.divider_view, "field 'dividerView'");
  }

  @Override
  public void unbind() {
    // Clearing the target first makes a second unbind fail with the exception below, and nulling
    // each field releases the row's views from the holder.
    SearchPhoneAdapter.RecordHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemView = null;
    target.avatarView = null;
    target.nameTv = null;
    target.phoneTv = null;
    target.msgFi = null;
    target.phoneFi = null;
    target.dividerView = null;
  }
}
