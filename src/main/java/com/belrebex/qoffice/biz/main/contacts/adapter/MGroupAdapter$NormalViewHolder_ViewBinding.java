/*
 * Runs the common row's bindings through the parent class and then binds the group avatar. unbind
 * undoes them in reverse order, this class's field first and then the parent's.
 */
package com.belrebex.qoffice.biz.main.contacts.adapter;

import android.view.View;

import butterknife.internal.Utils;

import com.belrebex.base.R;
import com.belrebex.core.widget.avatar.GroupAvatarItemView;

/**
 * Binds the group avatar of a group row on top of the fields its parent binding binds.
 */
public class MGroupAdapter$NormalViewHolder_ViewBinding extends MGroupAdapter$CommonViewHolder_ViewBinding {
  private MGroupAdapter.NormalViewHolder target;

  public MGroupAdapter$NormalViewHolder_ViewBinding(MGroupAdapter.NormalViewHolder target,
                                                    View source) {
    super(target, source);

    this.target = target;

    // Throws when the row's layout has no view with this id, or when that view is not a
    // GroupAvatarItemView.
    target.groupAvatarItemView = Utils.findRequiredViewAsType(source, R.id.group_avatar, "field 'groupAvatarItemView'", GroupAvatarItemView.class);
  }

  @Override
  public void unbind() {
    MGroupAdapter.NormalViewHolder target = this.target;
    // A second unbind fails here, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupAvatarItemView = null;

    super.unbind();
  }
}
