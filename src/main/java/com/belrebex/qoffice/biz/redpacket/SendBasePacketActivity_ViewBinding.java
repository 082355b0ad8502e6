/*
 * Wires the help_iv view to SendBasePacketActivity.clickHelp through a debouncing listener and
 * removes it on unbind. Every subclass layout must contain help_iv, or the constructor fails.
 */
package com.belrebex.qoffice.biz.redpacket;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.didi.R;

public class SendBasePacketActivity_ViewBinding implements Unbinder {
  private SendBasePacketActivity target;

  private View helpView;

  public SendBasePacketActivity_ViewBinding(final SendBasePacketActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.help_iv, "method 'clickHelp'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHelp();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    helpView.setOnClickListener(null);
    helpView = null;
  }
}
