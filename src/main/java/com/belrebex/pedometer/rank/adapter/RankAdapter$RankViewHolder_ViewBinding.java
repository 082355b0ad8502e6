/*
 * Fills a RankAdapter row holder's nine view fields from a ranking row by layout id, and clears
 * them on unbind. Every lookup is required, so both row layouts that RankAdapter inflates must
 * contain all nine ids. rootLayout is taken as a plain View, while the other eight are checked
 * against their declared types.
 */
package com.belrebex.pedometer.rank.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.pedometer.R;

public class RankAdapter$RankViewHolder_ViewBinding implements Unbinder {
  private RankAdapter.RankViewHolder target;

  public RankAdapter$RankViewHolder_ViewBinding(RankAdapter.RankViewHolder target, View source) {
    this.target = target;

    target.avatarImg = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'avatarImg'", AvatarImageView.class);
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.rankIcon = Utils.findRequiredViewAsType(source, R.id.icon_rank, "field 'rankIcon'", ImageView.class);
    target.tvStepCount = Utils.findRequiredViewAsType(source, R.id.tv_step_count, "field 'tvStepCount'", TextView.class);
    // There is no type check here because the field is declared as View, so any view with this id
    // fits.
    target.rootLayout = Utils.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
    target.llPraise = Utils.findRequiredViewAsType(source, R.id.ll_praise, "field 'llPraise'", LinearLayout.class);
    target.fiPraise = Utils.findRequiredViewAsType(source, R.id.fi_praise, "field 'fiPraise'", FontIcon.class);
    target.txtPraiseCount = Utils.findRequiredViewAsType(source, R.id.txt_praise_count, "field 'txtPraiseCount'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying to a local and then nulling the field makes a second unbind() fail with
    // IllegalStateException instead of running twice.
    RankAdapter.RankViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarImg = null;
    target.tvRank = null;
    target.tvName = null;
    target.rankIcon = null;
    target.tvStepCount = null;
    target.rootLayout = null;
    target.llPraise = null;
    target.fiPraise = null;
    target.txtPraiseCount = null;
  }
}
