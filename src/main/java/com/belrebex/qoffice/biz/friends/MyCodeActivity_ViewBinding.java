/*
 * Binds MyCodeActivity's nine view fields and checks each view against its expected class, so a
 * missing id or wrong type fails during construction. Only code_save gets a click listener here,
 * and it calls saveClick. The share icons instead receive their listener from the activity through
 * IconView.setIconClickListener. unbind clears every field and the stored code_save listener, and
 * it may run only once.
 */
package com.belrebex.qoffice.biz.friends;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.avatar.GroupAvatarItemView;
import com.belrebex.core.widget.imageview.IconView;
import com.belrebex.hbcy.R;

public class MyCodeActivity_ViewBinding implements Unbinder {
  private MyCodeActivity target;

  private View viewCodeSave;

  public MyCodeActivity_ViewBinding(final MyCodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up each id and casts it to the given class, failing if either
    // step does not match.
    target.mCodeView = Utils.findRequiredViewAsType(source, R.id.my_code_image, "field 'mCodeView'", ImageView.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.heand_name, "field 'mNameView'", TextView.class);
    target.mAvatarView = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.head_image, "field 'mAvatarView'", AvatarImageView.class);
    target.ivUban = Utils.findRequiredViewAsType(source, R.id.share_uban, "field 'ivUban'", IconView.class);
    target.ivQQ = Utils.findRequiredViewAsType(source, R.id.share_qq, "field 'ivQQ'", IconView.class);
    target.ivWeChat = Utils.findRequiredViewAsType(source, R.id.share_wechat, "field 'ivWeChat'", IconView.class);
    target.ivMoment = Utils.findRequiredViewAsType(source, R.id.share_moment, "field 'ivMoment'", IconView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, com.belrebex.didi.R.id.title, "field 'mTitleView'", TextView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.code_group_avatar, "field 'mGridView'", GroupAvatarItemView.class);
    // code_save has no field in the activity, so this view is kept only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.code_save, "method 'saveClick'");
    viewCodeSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveClick();
      }
    });
  }

  @Override
  public void unbind() {
    MyCodeActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCodeView = null;
    target.mNameView = null;
    target.mAvatarView = null;
    target.ivUban = null;
    target.ivQQ = null;
    target.ivWeChat = null;
    target.ivMoment = null;
    target.mTitleView = null;
    target.mGridView = null;

    // Removing the listener drops the anonymous class that captures the activity.
    viewCodeSave.setOnClickListener(null);
    viewCodeSave = null;
  }
}
