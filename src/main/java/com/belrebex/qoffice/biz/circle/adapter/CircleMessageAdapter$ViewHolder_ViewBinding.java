/*
 * Connects each field of a CircleMessageAdapter.ViewHolder to its child view, looked up by id
 * under the row's root view, and sets them back to null on unbind. The constructor does all
 * lookups at once, so the holder's fields are usable right after it returns.
 */
package com.belrebex.qoffice.biz.circle.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.R;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.fonticon.FontIcon;

public class CircleMessageAdapter$ViewHolder_ViewBinding implements Unbinder {

  private CircleMessageAdapter.ViewHolder target;

  public CircleMessageAdapter$ViewHolder_ViewBinding(CircleMessageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws when the id is missing or the view has the wrong
    // type. The quoted field name appears in that error message.
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'avatarView'",
        AvatarImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, com.belrebex.didi.R.id.name_tv, "field 'nameTv'",
        TextView.class);
    target.likeFi = Utils
        .findRequiredViewAsType(source, com.belrebex.hbcy.R.id.like_fi, "field 'likeFi'", FontIcon.class);
    target.commentTv = Utils
        .findRequiredViewAsType(source, com.belrebex.hbcy.R.id.comment_tv, "field 'commentTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, com.belrebex.didi.R.id.time_tv, "field 'timeTv'",
        TextView.class);
    target.draweeView = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.drawee_view, "field 'draweeView'",
        SimpleDraweeView.class);
    target.feedContentTv = Utils
        .findRequiredViewAsType(source, com.belrebex.hbcy.R.id.feed_content_tv, "field 'feedContentTv'",
            TextView.class);
  }

  @Override
  public void unbind() {
    CircleMessageAdapter.ViewHolder target = this.target;
    // Unbinding twice fails, because the target reference is cleared on the first call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.avatarView = null;
    target.nameTv = null;
    target.likeFi = null;
    target.commentTv = null;
    target.timeTv = null;
    target.draweeView = null;
    target.feedContentTv = null;
  }
}
