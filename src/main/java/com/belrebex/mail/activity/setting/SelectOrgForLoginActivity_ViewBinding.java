/*
 * Connects SelectOrgForLoginActivity's title, save button and select list to its layout. The save
 * view also gets a debounced click that calls save, and the binding keeps it so unbind can detach
 * the listener after nulling the fields.
 */
package com.belrebex.mail.activity.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.widget.ListView;
import android.widget.TextView;
import com.belrebex.mail.R;

public class SelectOrgForLoginActivity_ViewBinding implements Unbinder {
  private SelectOrgForLoginActivity target;

  /**
   * Held only so unbind can clear the click listener.
   */
  private View saveView;

  public SelectOrgForLoginActivity_ViewBinding(final SelectOrgForLoginActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
    target.select_list = Utils.findRequiredViewAsType(source, R.id.select_list, "field 'select_list'", ListView.class);
    // The save view is already bound to the save field above; it is looked up again to attach the
    // click.
    view = Utils.findRequiredView(source, R.id.save, "method 'save'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  public void unbind() {
    SelectOrgForLoginActivity target = this.target;
    // A second unbind throws, since the target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.save = null;
    target.select_list = null;

    saveView.setOnClickListener(null);
    saveView = null;
  }
}
