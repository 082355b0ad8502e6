/*
 * Fills a PraiseMeAdapter row holder's avatar, name, time and container fields from the row view
 * by layout id, and clears them again on unbind. Every lookup is required, so a row layout that
 * lacks any of the four ids, or holds the wrong view type, fails as soon as the holder is bound.
 */
package com.belrebex.pedometer.rank.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.pedometer.R;

public class PraiseMeAdapter$PraiseViewHolder_ViewBinding implements Unbinder {
  private PraiseMeAdapter.PraiseViewHolder target;

  public PraiseMeAdapter$PraiseViewHolder_ViewBinding(PraiseMeAdapter.PraiseViewHolder target, View source) {
    this.target = target;

    target.avatarView = Utils.findRequiredViewAsType(source, R.id.ai_avatar, "field 'avatarView'", AvatarImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copying to a local and then nulling the field makes a second unbind() throw instead of
    // clearing the holder twice.
    PraiseMeAdapter.PraiseViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarView = null;
    target.txtName = null;
    target.txtTime = null;
    target.llContainer = null;
  }
}
