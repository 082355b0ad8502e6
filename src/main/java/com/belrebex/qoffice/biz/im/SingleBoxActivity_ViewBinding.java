/*
 * Binds the title view of SingleBoxActivity and routes clicks on chat_detail_right to its
 * onViewClicked through a debouncing listener, then undoes both on unbind.
 */
package com.belrebex.qoffice.biz.im;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.didi.R;

public class SingleBoxActivity_ViewBinding implements Unbinder {
  private SingleBoxActivity target;

  private View viewChatDetailRight;

  public SingleBoxActivity_ViewBinding(final SingleBoxActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.chat_detail_right, "method 'onViewClicked'");
    viewChatDetailRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SingleBoxActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;

    // Removing the listener drops the view's reference to the anonymous listener and through it to
    // the activity; a second unbind throws because target is already null.
    viewChatDetailRight.setOnClickListener(null);
    viewChatDetailRight = null;
  }
}
