/*
 * Binds MailSelectActivity's title and select list from a root view with ButterKnife, and nulls
 * them on unbind; no listeners are attached.
 */
package com.belrebex.mail.activity.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import android.widget.ListView;
import android.widget.TextView;
import com.belrebex.mail.R;

public class MailSelectActivity_ViewBinding implements Unbinder {
  private MailSelectActivity target;

  public MailSelectActivity_ViewBinding(final MailSelectActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.select_list = Utils.findRequiredViewAsType(source, R.id.select_list, "field 'select_list'", ListView.class);
  }

  @Override
  public void unbind() {
    MailSelectActivity target = this.target;
    // A second unbind throws, because the target field is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.select_list = null;
  }
}
