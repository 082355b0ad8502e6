/*
 * Connects BelongPacketFragment to its inflated layout. The constructor lets the base binding
 * attach the shared views, then fills the six member-related fields and attaches debounced click
 * listeners for selectPerson() and save(). unbind() nulls those fields, removes both listeners and
 * then calls the base unbind. Because target is cleared, any later call throws.
 */
package com.belrebex.qoffice.biz.redpacket.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.didi.R;

public class BelongPacketFragment_ViewBinding extends PacketBaseFragment_ViewBinding {
  private BelongPacketFragment target;

  private View viewMembersLayout;

  private View viewSave;

  public BelongPacketFragment_ViewBinding(final BelongPacketFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.member1AvatarView = Utils.findRequiredViewAsType(source, R.id.member1_avatar_view, "field 'member1AvatarView'", AvatarImageView.class);
    target.member2AvatarView = Utils.findRequiredViewAsType(source, R.id.member2_avatar_view, "field 'member2AvatarView'", AvatarImageView.class);
    target.member3AvatarView = Utils.findRequiredViewAsType(source, R.id.member3_avatar_view, "field 'member3AvatarView'", AvatarImageView.class);
    target.membersCountTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.members_count_tv, "field 'membersCountTv'", TextView.class);
    target.addMemberFi = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.add_member_fi, "field 'addMemberFi'", FontIcon.class);
    // members_layout is both a bound field and the click target. It is found once and then cast,
    // so the field and the listener refer to the same view.
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.members_layout, "field 'membersLayout' and method 'selectPerson'");
    target.membersLayout = Utils.castView(view, com.belrebex.hbcy.R.id.members_layout, "field 'membersLayout'", LinearLayout.class);
    viewMembersLayout = view;
    // Debouncing drops repeat taps within its interval, so the member picker is not launched twice
    // by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectPerson();
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.base.R.id.save, "method 'save'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.save();
      }
    });
  }

  @Override
  public void unbind() {
    BelongPacketFragment target = this.target;
    // The first unbind nulls target, so calling unbind again always fails here rather than
    // clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.member1AvatarView = null;
    target.member2AvatarView = null;
    target.member3AvatarView = null;
    target.membersCountTv = null;
    target.addMemberFi = null;
    target.membersLayout = null;

    // The click listeners capture the fragment, so they are removed before the references are
    // dropped.
    viewMembersLayout.setOnClickListener(null);
    viewMembersLayout = null;
    viewSave.setOnClickListener(null);
    viewSave = null;

    super.unbind();
  }
}
