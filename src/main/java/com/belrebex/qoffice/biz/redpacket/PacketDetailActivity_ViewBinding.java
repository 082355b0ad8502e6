/*
 * Connects PacketDetailActivity to its layout: it finds the title bar, recycler view and right
 * text view and stores them in the activity, and sends clicks on the back view to onClickBack.
 * unbind clears those fields and the back listener and succeeds only once.
 */
package com.belrebex.qoffice.biz.redpacket;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.TitleTopBar;
import com.belrebex.hbcy.R;

public class PacketDetailActivity_ViewBinding implements Unbinder {
  private PacketDetailActivity target;

  /**
   * Kept only so unbind can remove the back listener; rightTv gets its click listener in the
   * activity's onCreate, not here.
   */
  private View viewBack;

  public PacketDetailActivity_ViewBinding(final PacketDetailActivity target, View source) {
    this.target = target;

    View view;
    target.titleTopBar = Utils.findRequiredViewAsType(source, R.id.head_title_bar, "field 'titleTopBar'", TitleTopBar.class);
    // The ids come from different R classes, matching the packages named in the activity's
    // BindView and OnClick annotations.
    target.recyclerView = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    view = Utils.findRequiredView(source, com.belrebex.didi.R.id.back, "method 'onClickBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    PacketDetailActivity target = this.target;
    // A repeated unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTopBar = null;
    target.recyclerView = null;
    target.rightTv = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
