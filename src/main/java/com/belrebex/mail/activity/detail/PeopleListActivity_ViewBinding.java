/*
 * Wires PeopleListActivity's three title views to their fields and to debounced click handlers
 * that call goYban, goChat and goCall. The constructor looks up each view, fails if it is missing,
 * and keeps it so unbind can later clear both the activity fields and the listeners.
 */
package com.belrebex.mail.activity.detail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.mail.R;

public class PeopleListActivity_ViewBinding implements Unbinder {
  private PeopleListActivity target;

  private View viewTitleMore;

  private View viewTitleChat;

  private View viewTitlePhone;

  public PeopleListActivity_ViewBinding(final PeopleListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_more, "field 'titleMore' and method 'goYban'");
    target.titleMore = view;
    viewTitleMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goYban();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_chat, "field 'titleChat' and method 'goChat'");
    target.titleChat = view;
    viewTitleChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goChat();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_phone, "field 'titlePhone' and method 'goCall'");
    target.titlePhone = view;
    viewTitlePhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goCall();
      }
    });
  }

  @Override
  public void unbind() {
    PeopleListActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleMore = null;
    target.titleChat = null;
    target.titlePhone = null;

    // Listeners are detached so the views stop calling into the activity after unbinding.
    viewTitleMore.setOnClickListener(null);
    viewTitleMore = null;
    viewTitleChat.setOnClickListener(null);
    viewTitleChat = null;
    viewTitlePhone.setOnClickListener(null);
    viewTitlePhone = null;
  }
}
