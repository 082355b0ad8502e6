/*
 * Connects SendBonusActivity's view fields and click handlers to the inflated layout and undoes
 * this on unbind. The constructor looks up each required view by id and casts it to the field's
 * type. For each clickable view, it keeps the view in a private field and attaches a
 * DebouncingOnClickListener that forwards to the matching activity method. unbind clears the
 * target reference first, then every field, then each stored listener. Calling it a second time
 * throws IllegalStateException.
 */
package com.belrebex.qoffice.biz.bonus.presenter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.didi.R;

public class SendBonusActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Null means the bindings have been cleared.
   */
  private SendBonusActivity target;

  /**
   * The clickable views are kept apart from the activity's fields so that unbind can still reach
   * them after those fields are nulled. btn_show_detail has no field, so viewShowDetail is its
   * only reference.
   */
  private View viewBack;

  private View viewAttendMember;

  private View viewBless;

  private View viewSendBonus;

  private View viewUnvalidLink;

  private View viewShowDetail;

  public SendBonusActivity_ViewBinding(final SendBonusActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and the description string
    // names the field and method in that error. castView does the same when the type does not
    // match.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBackFi' and method 'onBack'");
    target.mBackFi = Utils.castView(view, R.id.back, "field 'mBackFi'", FontIcon.class);
    viewBack = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession after one it has
    // handled, so a rapid double tap runs onBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    // Views that are only read, not clicked, are found and cast in one step, with no listener.
    target.mTvPerBonusAmount = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.tv_per_bonus_amount, "field 'mTvPerBonusAmount'", TextView.class);
    target.mImgAttender1 = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.img_attender1, "field 'mImgAttender1'", AvatarImageView.class);
    target.mImgAttender2 = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.img_attender2, "field 'mImgAttender2'", AvatarImageView.class);
    target.mImgAttender3 = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.img_attender3, "field 'mImgAttender3'", AvatarImageView.class);
    target.mTvEllipsis = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.tv_ellipsis, "field 'mTvEllipsis'", TextView.class);
    target.mTvAttenderCount = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.tv_attender_count, "field 'mTvAttenderCount'", TextView.class);
    // The attendee row both fills a field and triggers selectMember, so it needs the find, cast
    // and listener steps.
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.rl_attend_member, "field 'mRlAttendMember' and method 'selectMember'");
    target.mRlAttendMember = Utils.castView(view, com.belrebex.hbcy.R.id.rl_attend_member, "field 'mRlAttendMember'", RelativeLayout.class);
    viewAttendMember = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectMember();
      }
    });
    target.mTvBless = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.tv_bless, "field 'mTvBless'", TextView.class);
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.rl_bless, "field 'mRlBless' and method 'selectBless'");
    target.mRlBless = Utils.castView(view, com.belrebex.hbcy.R.id.rl_bless, "field 'mRlBless'", RelativeLayout.class);
    viewBless = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectBless();
      }
    });
    target.mTvTotalBonusAmount = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.tv_total_bonus_amount, "field 'mTvTotalBonusAmount'", TextView.class);
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.btn_send_bonus, "field 'mBtnSendBonus' and method 'sendBonus'");
    target.mBtnSendBonus = Utils.castView(view, com.belrebex.hbcy.R.id.btn_send_bonus, "field 'mBtnSendBonus'", Button.class);
    viewSendBonus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendBonus();
      }
    });
    target.mTvUnvalidHint = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.tv_unvalid_hint, "field 'mTvUnvalidHint'", TextView.class);
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.tv_unvalid_link, "field 'mTvUnvalidLink' and method 'toUnvalidUsersView'");
    target.mTvUnvalidLink = Utils.castView(view, com.belrebex.hbcy.R.id.tv_unvalid_link, "field 'mTvUnvalidLink'", TextView.class);
    viewUnvalidLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toUnvalidUsersView();
      }
    });
    target.mLlUnvalidUsers = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.ll_unvalid_users, "field 'mLlUnvalidUsers'", LinearLayout.class);
    target.mLlSendBonus = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.ll_send_bonus, "field 'mLlSendBonus'", LinearLayout.class);
    target.mTvBonusAmount = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.tv_bonus_amount, "field 'mTvBonusAmount'", TextView.class);
    target.mLlSuccess = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.ll_success, "field 'mLlSuccess'", LinearLayout.class);
    // This button binds only a method, so nothing is cast and no activity field is set.
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.btn_show_detail, "method 'showDetail'");
    viewShowDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDetail();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets the fields below be cleared after this.target has already been nulled.
    SendBonusActivity target = this.target;
    // Guards against a second unbind, which would otherwise fail on the null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackFi = null;
    target.mTvPerBonusAmount = null;
    target.mImgAttender1 = null;
    target.mImgAttender2 = null;
    target.mImgAttender3 = null;
    target.mTvEllipsis = null;
    target.mTvAttenderCount = null;
    target.mRlAttendMember = null;
    target.mTvBless = null;
    target.mRlBless = null;
    target.mTvTotalBonusAmount = null;
    target.mBtnSendBonus = null;
    target.mTvUnvalidHint = null;
    target.mTvUnvalidLink = null;
    target.mLlUnvalidUsers = null;
    target.mLlSendBonus = null;
    target.mTvBonusAmount = null;
    target.mLlSuccess = null;

    // The listeners are removed before the views are dropped. Each anonymous listener captures the
    // activity, so this releases that reference.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewAttendMember.setOnClickListener(null);
    viewAttendMember = null;
    viewBless.setOnClickListener(null);
    viewBless = null;
    viewSendBonus.setOnClickListener(null);
    viewSendBonus = null;
    viewUnvalidLink.setOnClickListener(null);
    viewUnvalidLink = null;
    viewShowDetail.setOnClickListener(null);
    viewShowDetail = null;
  }
}
