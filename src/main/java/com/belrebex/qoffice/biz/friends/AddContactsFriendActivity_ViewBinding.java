/*
 * Binds the two view fields of AddContactsFriendActivity. The constructor finds each required view
 * by id under source, taking the empty view's id from the base module's resources and the list's
 * id from the app's own. unbind clears both fields and may run only once; a second call throws
 * IllegalStateException.
 */
package com.belrebex.qoffice.biz.friends;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;
import com.belrebex.base.core.widget.emptyview.StandardEmptyView;

public class AddContactsFriendActivity_ViewBinding implements Unbinder {
  private AddContactsFriendActivity activity;

  public AddContactsFriendActivity_ViewBinding(AddContactsFriendActivity activity,
      View source) {
    this.activity = activity;
    activity.noRecordEmptyview = Utils.findRequiredViewAsType(source, R.id.no_record_emptyview, "field 'noRecordEmptyview'", StandardEmptyView.class);
    activity.mContactListView = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.contacts_listview, "field 'mContactListView'", ListView.class);
  }

  @Override
  public void unbind() {
    AddContactsFriendActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    activity.noRecordEmptyview = null;
    activity.mContactListView = null;
  }
}
