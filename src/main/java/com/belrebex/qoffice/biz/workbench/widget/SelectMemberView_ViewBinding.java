/*
 * Binds SelectMemberView's annotated fields to views found under a source view, and clears them
 * again. The constructor looks up each id with Utils.findRequiredViewAsType, which fails when a
 * view is missing or has the wrong type, so the inflated layout must contain all nine views.
 * unbind nulls the same fields and may run only once.
 */
package com.belrebex.qoffice.biz.workbench.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.fonticon.FontIcon;

public class SelectMemberView_ViewBinding implements Unbinder {
  private SelectMemberView target;

  /**
   * The ids come from three resource classes (base, didi and hbcy), and the source view must
   * contain a view for each one.
   */
  public SelectMemberView_ViewBinding(SelectMemberView target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.member1AvatarView = Utils.findRequiredViewAsType(source, com.belrebex.didi.R.id.member1_avatar_view, "field 'member1AvatarView'", AvatarImageView.class);
    target.member2AvatarView = Utils.findRequiredViewAsType(source, com.belrebex.didi.R.id.member2_avatar_view, "field 'member2AvatarView'", AvatarImageView.class);
    target.member3AvatarView = Utils.findRequiredViewAsType(source, com.belrebex.didi.R.id.member3_avatar_view, "field 'member3AvatarView'", AvatarImageView.class);
    target.membersCountTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.members_count_tv, "field 'membersCountTv'", TextView.class);
    target.addMemberFi = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.add_member_fi, "field 'addMemberFi'", FontIcon.class);
    target.membersLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.members_layout, "field 'membersLayout'", LinearLayout.class);
    target.mTvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'mTvSubTitle'", TextView.class);
    target.mFontIcon = Utils.findRequiredViewAsType(source, R.id.fi_icon, "field 'mFontIcon'", FontIcon.class);
  }

  @Override
  public void unbind() {
    SelectMemberView target = this.target;
    // Clearing target on the first call makes a second unbind throw instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.member1AvatarView = null;
    target.member2AvatarView = null;
    target.member3AvatarView = null;
    target.membersCountTv = null;
    target.addMemberFi = null;
    target.membersLayout = null;
    target.mTvSubTitle = null;
    target.mFontIcon = null;
  }
}
