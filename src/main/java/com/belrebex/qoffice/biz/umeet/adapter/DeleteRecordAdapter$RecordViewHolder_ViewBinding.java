/*
 * Connects a DeleteRecordAdapter.RecordViewHolder to the views inside one inflated record row: the
 * constructor fills the holder's five view fields by id from the source view, and unbind empties
 * them again. The holder's ButterKnife.bind call leads here, and each binding may be unbound only
 * once.
 */
package com.belrebex.qoffice.biz.umeet.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.businesscall.R;

public class DeleteRecordAdapter$RecordViewHolder_ViewBinding implements Unbinder {
  private DeleteRecordAdapter.RecordViewHolder target;

  public DeleteRecordAdapter$RecordViewHolder_ViewBinding(DeleteRecordAdapter.RecordViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row lacks the id or the view there is not of the given type; the
    // quoted text names the field in that error.
    target.inOrOut = Utils.findRequiredViewAsType(source, R.id.in_or_out, "field 'inOrOut'", FontIcon.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.phone_record_title, "field 'title'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.phone_record_desc, "field 'desc'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.phone_record_icon, "field 'icon'", FontIcon.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.phone_record_time, "field 'time'", TextView.class);
  }

  @Override
  public void unbind() {
    DeleteRecordAdapter.RecordViewHolder target = this.target;
    // A second unbind is rejected with an exception rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inOrOut = null;
    target.title = null;
    target.desc = null;
    target.icon = null;
    target.time = null;
  }
}
