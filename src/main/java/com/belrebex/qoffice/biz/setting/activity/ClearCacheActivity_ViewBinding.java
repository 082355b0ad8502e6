/*
 * Binds ClearCacheActivity's size label and attaches debounced click listeners to the clear-chat
 * and clear-cache rows, which call the activity's handlers. unbind nulls the label field, removes
 * both listeners and throws if it runs twice.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

public class ClearCacheActivity_ViewBinding implements Unbinder {
  private ClearCacheActivity target;

  private View clearChatView;

  private View clearUCacheView;

  public ClearCacheActivity_ViewBinding(final ClearCacheActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks tvClearUCache or the view is not a TextView, so renaming the id
    // breaks binding when the screen opens.
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tvClearUCache, "field 'tvCache'", TextView.class);
    view = Utils.findRequiredView(source, R.id.setting_clear_chat, "method 'clearChat'");
    clearChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearChat();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_clear_uCache, "method 'clearUCache'");
    clearUCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearUCache();
      }
    });
  }

  @Override
  public void unbind() {
    ClearCacheActivity target = this.target;
    // A null target means unbind already ran, so a second call fails loudly instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCache = null;

    clearChatView.setOnClickListener(null);
    clearChatView = null;
    clearUCacheView.setOnClickListener(null);
    clearUCacheView = null;
  }
}
