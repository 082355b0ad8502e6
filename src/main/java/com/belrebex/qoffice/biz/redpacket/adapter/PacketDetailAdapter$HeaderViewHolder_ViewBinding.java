/*
 * Binds the red packet detail header's child views to a `PacketDetailAdapter.HeaderViewHolder`.
 * The constructor keeps the holder, looks up each required child of `source` by id and assigns it
 * to the matching holder field. `unbind()` later clears those fields and the stored holder, and it
 * may run only once. Each id is read from one of several `R` classes, so the inflated header
 * layout must contain all of them.
 */
package com.belrebex.qoffice.biz.redpacket.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.hbcy.R;

public class PacketDetailAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills. It is set to null by `unbind()`, and that null is how
   * a second `unbind()` is detected.
   */
  private PacketDetailAdapter.HeaderViewHolder target;

  public PacketDetailAdapter$HeaderViewHolder_ViewBinding(PacketDetailAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // `findRequiredViewAsType` throws when the id is missing from `source` or the view has another
    // type. A layout that lacks any of these children therefore fails while the holder is being
    // built, not later while rows are bound.
    target.topIv = Utils.findRequiredViewAsType(source, R.id.top_iv, "field 'topIv'", ImageView.class);
    target.avatarView = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.avatar_view, "field 'avatarView'", AvatarImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, com.belrebex.didi.R.id.name_tv, "field 'nameTv'", TextView.class);
    target.wishTv = Utils.findRequiredViewAsType(source, R.id.wish_tv, "field 'wishTv'", TextView.class);
    // Fetched without a type check because the holder field is a plain `View`. Callers only set
    // its visibility or click listener.
    target.positionLayout = Utils.findRequiredView(source, R.id.position_layout, "field 'positionLayout'");
    target.positionTv = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.position_tv, "field 'positionTv'", TextView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTv'", TextView.class);
    target.moneyUnitTv = Utils.findRequiredViewAsType(source, R.id.money_unit_tv, "field 'moneyUnitTv'", TextView.class);
    target.withdrawTv = Utils.findRequiredViewAsType(source, R.id.withdraw_tv, "field 'withdrawTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
    target.divideLine = Utils.findRequiredView(source, R.id.divide_line, "field 'divideLine'");
    target.noBindHintTv = Utils.findRequiredViewAsType(source, R.id.no_bind_hint_tv, "field 'noBindHintTv'", TextView.class);
    target.noBindHelpFi = Utils.findRequiredViewAsType(source, R.id.no_bind_help_fi, "field 'noBindHelpFi'", FontIcon.class);
    target.hasBindHint1Tv = Utils.findRequiredViewAsType(source, R.id.has_bind_hint1_tv, "field 'hasBindHint1Tv'", TextView.class);
    target.hasBindHint2Tv = Utils.findRequiredViewAsType(source, R.id.has_bind_hint2_tv, "field 'hasBindHint2Tv'", TextView.class);
    target.hintLayout = Utils.findRequiredViewAsType(source, R.id.hint_layout, "field 'hintLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PacketDetailAdapter.HeaderViewHolder target = this.target;
    // Calling `unbind()` twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the header views, so they can be
    // collected even if the holder lives on.
    target.topIv = null;
    target.avatarView = null;
    target.nameTv = null;
    target.wishTv = null;
    target.positionLayout = null;
    target.positionTv = null;
    target.moneyTv = null;
    target.moneyUnitTv = null;
    target.withdrawTv = null;
    target.statusTv = null;
    target.divideLine = null;
    target.noBindHintTv = null;
    target.noBindHelpFi = null;
    target.hasBindHint1Tv = null;
    target.hasBindHint2Tv = null;
    target.hintLayout = null;
  }
}
