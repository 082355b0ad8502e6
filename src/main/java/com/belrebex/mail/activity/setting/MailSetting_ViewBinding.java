/*
 * Fills MailSetting's address list and title from a root view through ButterKnife and clears both
 * on unbind. Nothing here handles clicks.
 */
package com.belrebex.mail.activity.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import android.widget.ListView;
import android.widget.TextView;
import com.belrebex.mail.R;

public class MailSetting_ViewBinding implements Unbinder {
  private MailSetting target;

  public MailSetting_ViewBinding(final MailSetting target, View source) {
    this.target = target;

    target.addressListView = Utils.findRequiredViewAsType(source, R.id.address_list_view, "field 'addressListView'", ListView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    MailSetting target = this.target;
    // The target was cleared by the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressListView = null;
    target.title = null;
  }
}
