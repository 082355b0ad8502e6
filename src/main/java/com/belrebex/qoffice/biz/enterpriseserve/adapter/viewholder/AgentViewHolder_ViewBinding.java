/*
 * Wires AgentViewHolder to its item layout. Each annotated field is looked up by id, and the
 * lookup throws, naming the field, if a view is missing or of the wrong type. Taps on the
 * assistant area go to onViewClicked through a debouncing listener. unbind reverses all of this:
 * it nulls the fields and detaches that listener.
 */
package com.belrebex.qoffice.biz.enterpriseserve.adapter.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.hbcy.R;

public class AgentViewHolder_ViewBinding implements Unbinder {
  private AgentViewHolder target;

  /**
   * Kept so that unbind can remove the click listener installed on it, since the holder has no
   * field for this view.
   */
  private View viewAssistantLayout;

  public AgentViewHolder_ViewBinding(final AgentViewHolder target, View source) {
    this.target = target;

    View view;
    target.imageAvatar = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'imageAvatar'", AvatarImageView.class);
    target.sdvIcon1 = Utils.findRequiredViewAsType(source, R.id.sdv_icon1, "field 'sdvIcon1'", SimpleDraweeView.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
    target.tvDesc1 = Utils.findRequiredViewAsType(source, R.id.tv_desc1, "field 'tvDesc1'", TextView.class);
    target.linearFeedback = Utils.findRequiredViewAsType(source, R.id.linear_feedback, "field 'linearFeedback'", LinearLayout.class);
    // line is a plain View field, so the untyped lookup is used. Its id comes from a different R
    // class than the other ids.
    target.line = Utils.findRequiredView(source, com.belrebex.didi.R.id.line, "field 'line'");
    target.sdvIcon2 = Utils.findRequiredViewAsType(source, R.id.sdv_icon2, "field 'sdvIcon2'", SimpleDraweeView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    target.tvDesc2 = Utils.findRequiredViewAsType(source, R.id.tv_desc2, "field 'tvDesc2'", TextView.class);
    target.linearOrder = Utils.findRequiredViewAsType(source, R.id.linear_order, "field 'linearOrder'", LinearLayout.class);
    target.linearApps = Utils.findRequiredViewAsType(source, R.id.linear_apps, "field 'linearApps'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.assistant_layout, "method 'onViewClicked'");
    viewAssistantLayout = view;
    // A DebouncingOnClickListener ignores a tap that arrives right after the previous one, so a
    // rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    AgentViewHolder target = this.target;
    // Nulling target before the fields makes any second unbind throw instead of touching cleared
    // state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageAvatar = null;
    target.sdvIcon1 = null;
    target.tvTitle1 = null;
    target.tvDesc1 = null;
    target.linearFeedback = null;
    target.line = null;
    target.sdvIcon2 = null;
    target.tvTitle2 = null;
    target.tvDesc2 = null;
    target.linearOrder = null;
    target.linearApps = null;

    // Detaching the listener drops its reference to the holder, so the assistant view no longer
    // keeps the holder reachable.
    viewAssistantLayout.setOnClickListener(null);
    viewAssistantLayout = null;
  }
}
