/*
 * Binds the GroupPhoneCallActivity view fields to views looked up by id under a source view, and
 * routes clicks on the close, minimize and host avatar layout views to the activity's single
 * onClick(View) handler. The activity's fields can be used only after the constructor returns.
 * unbind nulls them and detaches the three click listeners, and it may run only once, since a
 * second call throws.
 */
package com.belrebex.qoffice.biz.umeet;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.businesscall.R;
import com.belrebex.component.widget.viewpager.ImageDotView;
import com.belrebex.core.widget.progress.RingProgressView;

public class GroupPhoneCallActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here is how a repeated unbind is detected.
   */
  private GroupPhoneCallActivity target;

  /**
   * Held so unbind can detach the listener set on this view; the same holds for the two view
   * fields below.
   */
  private View closeIvView;

  private View minimizeIvView;

  private View hostAvatarLayoutView;

  public GroupPhoneCallActivity_ViewBinding(final GroupPhoneCallActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.ringProgressView = Utils.findRequiredViewAsType(source, R.id.ringProgressView, "field 'ringProgressView'", RingProgressView.class);
    target.hostAvatarView = Utils.findRequiredViewAsType(source, R.id.host_avatar_view, "field 'hostAvatarView'", AvatarImageView.class);
    target.hostPhoneStateTv = Utils.findRequiredViewAsType(source, R.id.host_phone_state_tv, "field 'hostPhoneStateTv'", TextView.class);
    target.hostRoleIv = Utils.findRequiredViewAsType(source, R.id.host_role_iv, "field 'hostRoleIv'", ImageView.class);
    target.hostNameTv = Utils.findRequiredViewAsType(source, R.id.host_name_tv, "field 'hostNameTv'", TextView.class);
    target.chronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'chronometer'", Chronometer.class);
    target.promptTv = Utils.findRequiredViewAsType(source, R.id.prompt_tv, "field 'promptTv'", TextView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.imageDotView = Utils.findRequiredViewAsType(source, R.id.image_dot_view, "field 'imageDotView'", ImageDotView.class);
    // Looked up once and then cast, so the same view object serves both as the field and as the
    // click source.
    view = Utils.findRequiredView(source, R.id.close_iv, "field 'closeIv' and method 'onClick'");
    target.closeIv = Utils.castView(view, R.id.close_iv, "field 'closeIv'", ImageView.class);
    closeIvView = view;
    // The debouncing listener swallows rapid repeat taps, so the activity's handler runs once per
    // burst and receives the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.minimize_iv, "field 'minimizeIv' and method 'onClick'");
    target.minimizeIv = Utils.castView(view, R.id.minimize_iv, "field 'minimizeIv'", ImageView.class);
    minimizeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.connectingTipTv = Utils.findRequiredViewAsType(source, R.id.connecting_tip_tv, "field 'connectingTipTv'", TextView.class);
    target.orgNameTv = Utils.findRequiredViewAsType(source, R.id.org_name_tv, "field 'orgNameTv'", TextView.class);
    // The host avatar layout gets only a click listener and no activity field, so unbind clears
    // nothing for it beyond that listener.
    view = Utils.findRequiredView(source, R.id.host_avatar_layout, "method 'onClick'");
    hostAvatarLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    GroupPhoneCallActivity target = this.target;
    // Fails fast on a second unbind instead of repeating the teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ringProgressView = null;
    target.hostAvatarView = null;
    target.hostPhoneStateTv = null;
    target.hostRoleIv = null;
    target.hostNameTv = null;
    target.chronometer = null;
    target.promptTv = null;
    target.viewpager = null;
    target.imageDotView = null;
    target.closeIv = null;
    target.minimizeIv = null;
    target.connectingTipTv = null;
    target.orgNameTv = null;

    // Removing the listeners drops the anonymous classes' reference to the activity, which they
    // hold through the final target parameter.
    closeIvView.setOnClickListener(null);
    closeIvView = null;
    minimizeIvView.setOnClickListener(null);
    minimizeIvView = null;
    hostAvatarLayoutView.setOnClickListener(null);
    hostAvatarLayoutView = null;
  }
}
