/*
 * Connects the views of MailWaitSendListActivity's layout to its fields and connects the new-mail
 * button to goSendEmail. The constructor does the wiring and unbind undoes it. findRequiredView
 * and findRequiredViewAsType throw when an id is missing or the view has the wrong type, so a
 * layout that drops one of these ids fails as soon as binding runs.
 */
package com.belrebex.mail.activity.detail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.belrebex.mail.R;

public class MailWaitSendListActivity_ViewBinding implements Unbinder {
  private MailWaitSendListActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View actionNewEmailView;

  public MailWaitSendListActivity_ViewBinding(final MailWaitSendListActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.msg_list = Utils.findRequiredViewAsType(source, R.id.msg_list, "field 'msg_list'", ListView.class);
    target.noFileLayout = Utils.findRequiredView(source, R.id.no_file_layout, "field 'noFileLayout'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.tipLayout = Utils.findRequiredViewAsType(source, R.id.tip_layout, "field 'tipLayout'", LinearLayout.class);
    target.tipTextView = Utils.findRequiredViewAsType(source, R.id.tip_text, "field 'tipTextView'", TextView.class);
    target.actionNewEmail = Utils.findRequiredView(source, R.id.action_new_email, "field 'actionNewEmail'");
    // The same view is looked up twice, once for the field and once for the click method. The
    // debouncing listener drops repeat clicks that arrive in quick succession.
    view = Utils.findRequiredView(source, R.id.action_new_email, "method 'goSendEmail'");
    actionNewEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSendEmail();
      }
    });
  }

  @Override
  public void unbind() {
    MailWaitSendListActivity target = this.target;
    // A second call to unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.msg_list = null;
    target.noFileLayout = null;
    target.progressBar = null;
    target.tipLayout = null;
    target.tipTextView = null;
    target.actionNewEmail = null;

    // Clearing the listener drops the anonymous class that still refers to the activity.
    actionNewEmailView.setOnClickListener(null);
    actionNewEmailView = null;
  }
}
