/*
 * Connects AnnounceSettingActivity's view fields and click handlers to its inflated layout, and
 * removes them again in unbind. The constructor looks up each view by id and fails with an
 * exception if one is missing or has the wrong type. Four clickable views are kept in this
 * object's own fields so unbind can detach their listeners. Those listeners call selectPerson,
 * preview (from two different views) and publish. unbind nulls the activity's fields, then clears
 * the listeners, and may run only once.
 */
package com.belrebex.qoffice.biz.announcement;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.didi.R;

public class AnnounceSettingActivity_ViewBinding implements Unbinder {
  private AnnounceSettingActivity target;

  /**
   * These four views keep their click listeners until unbind removes them, so they are held here
   * rather than on the activity.
   */
  private View membersLayoutView;

  private View previewLayoutView;

  private View previewButton;

  private View submitButton;

  public AnnounceSettingActivity_ViewBinding(AnnounceSettingActivity target, View source) {
    this.target = target;

    target.member1AvatarView = Utils.findRequiredViewAsType(source, R.id.member1_avatar_view, "field 'member1AvatarView'", AvatarImageView.class);
    target.member2AvatarView = Utils.findRequiredViewAsType(source, R.id.member2_avatar_view, "field 'member2AvatarView'", AvatarImageView.class);
    target.member3AvatarView = Utils.findRequiredViewAsType(source, R.id.member3_avatar_view, "field 'member3AvatarView'", AvatarImageView.class);
    target.membersCountTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.members_count_tv, "field 'membersCountTv'", TextView.class);
    target.addMemberFi = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.add_member_fi, "field 'addMemberFi'", FontIcon.class);
    // members_layout is looked up once and used both as the membersLayout field and as the
    // selectPerson click target.
    View view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.members_layout, "field 'membersLayout' and method 'selectPerson'");
    target.membersLayout = Utils.castView(view, com.belrebex.hbcy.R.id.members_layout, "field 'membersLayout'", LinearLayout.class);
    membersLayoutView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap does not open the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPerson();
      }
    });
    target.mCoverImage = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.cover_image, "field 'mCoverImage'", SimpleDraweeView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.write_announce_title, "field 'mTitleView'", TextView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.write_announce_content, "field 'mContentView'", TextView.class);
    target.mMsgSwitch = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.switch_btn_msg_alert, "field 'mMsgSwitch'", SwitchButton.class);
    target.mWaterSwitch = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.switch_btn_water, "field 'mWaterSwitch'", SwitchButton.class);
    // announce_preview_layout and announce_preview both call preview, so either one opens the
    // preview.
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.announce_preview_layout, "method 'preview'");
    previewLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.preview();
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.announce_preview, "method 'preview'");
    previewButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.preview();
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.ib_submit, "method 'publish'");
    submitButton = view;
    // Debouncing here keeps a double tap from calling publish twice and starting a second round of
    // uploads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.publish();
      }
    });
  }

  @Override
  public void unbind() {
    AnnounceSettingActivity target = this.target;
    // A second unbind throws, because target and the held views have already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.member1AvatarView = null;
    target.member2AvatarView = null;
    target.member3AvatarView = null;
    target.membersCountTv = null;
    target.addMemberFi = null;
    target.membersLayout = null;
    target.mCoverImage = null;
    target.mTitleView = null;
    target.mContentView = null;
    target.mMsgSwitch = null;
    target.mWaterSwitch = null;

    // Listeners are removed before the references are dropped, so the views stop calling back into
    // the unbound activity.
    membersLayoutView.setOnClickListener(null);
    membersLayoutView = null;
    previewLayoutView.setOnClickListener(null);
    previewLayoutView = null;
    previewButton.setOnClickListener(null);
    previewButton = null;
    submitButton.setOnClickListener(null);
    submitButton = null;
  }
}
