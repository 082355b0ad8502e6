/*
 * Looks up the twelve views that SelectDepAndUserActivity declares with BindView and stores each
 * in its field; unbind clears them all and may run only once. Lookups use ids from two R classes,
 * the imported one and com.belrebex.hbcy.R, matching the ids named in the activity's annotations.
 * No click listeners are set here; the activity sets them itself in onCreate.
 */
package com.belrebex.qoffice.biz.work;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.didi.R;

public class SelectDepAndUserActivity_ViewBinding implements Unbinder {
  private SelectDepAndUserActivity target;

  public SelectDepAndUserActivity_ViewBinding(SelectDepAndUserActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout without
    // one of these views fails at bind time rather than with a later null.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", FontIcon.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.right_tv, "field 'rightTv'", TextView.class);
    target.depsNameTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.deps_name_tv, "field 'depsNameTv'", TextView.class);
    target.depsNumTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.deps_num_tv, "field 'depsNumTv'", TextView.class);
    target.depSelectLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.dep_select_layout, "field 'depSelectLayout'", LinearLayout.class);
    target.member1AvatarView = Utils.findRequiredViewAsType(source, R.id.member1_avatar_view, "field 'member1AvatarView'", AvatarImageView.class);
    target.member2AvatarView = Utils.findRequiredViewAsType(source, R.id.member2_avatar_view, "field 'member2AvatarView'", AvatarImageView.class);
    target.member3AvatarView = Utils.findRequiredViewAsType(source, R.id.member3_avatar_view, "field 'member3AvatarView'", AvatarImageView.class);
    target.membersCountTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.members_count_tv, "field 'membersCountTv'", TextView.class);
    target.membersSelectLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.members_select_layout, "field 'membersSelectLayout'", LinearLayout.class);
    target.confirmTv = Utils.findRequiredViewAsType(source, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectDepAndUserActivity target = this.target;
    // Fails on a second call because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.back = null;
    target.title = null;
    target.rightTv = null;
    target.depsNameTv = null;
    target.depsNumTv = null;
    target.depSelectLayout = null;
    target.member1AvatarView = null;
    target.member2AvatarView = null;
    target.member3AvatarView = null;
    target.membersCountTv = null;
    target.membersSelectLayout = null;
    target.confirmTv = null;
  }
}
