/*
 * Binds AddFriendsActivity to its layout through Butter Knife. The constructor looks up each
 * required view under source and stores weixinInvite, qqInvite, redDot and titleTv into the
 * activity's fields. It attaches a DebouncingOnClickListener to all thirteen clickable views, and
 * each listener forwards to target.onClick. The clickable views are also kept here so unbind can
 * detach their listeners; unbind nulls the target first, so a second call throws.
 */
package com.belrebex.qoffice.biz.friends;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.core.widget.ItemMenuView;
import com.belrebex.hbcy.R;

public class AddFriendsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  private AddFriendsActivity target;

  /**
   * Each View field in this group keeps a clicked view only so unbind can clear its listener.
   */
  private View weixinInviteView;

  private View qqInviteView;

  private View scanningLayoutView;

  private View addBookLayoutView;

  private View backView;

  private View numberLayoutView;

  private View qrcodeCardView;

  private View createTeamView;

  private View addEspeciallyView;

  private View addFrequentView;

  private View smsInviteView;

  private View addPeopleView;

  private View addTagView;

  public AddFriendsActivity_ViewBinding(final AddFriendsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent under source; the description string names the
    // field and method that need it, for that error message.
    view = Utils.findRequiredView(source, R.id.weixin_invite, "field 'weixinInvite' and method 'onClick'");
    // castView checks the view is an ItemMenuView before it is stored in the activity's field.
    target.weixinInvite = Utils.castView(view, R.id.weixin_invite, "field 'weixinInvite'", ItemMenuView.class);
    weixinInviteView = view;
    // Every click reaches the activity's single onClick, which switches on the view id, so a new
    // row needs both a listener here and a case there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_invite, "field 'qqInvite' and method 'onClick'");
    target.qqInvite = Utils.castView(view, R.id.qq_invite, "field 'qqInvite'", ItemMenuView.class);
    qqInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // redDot and titleTv only need a typed lookup and get no click listener.
    target.redDot = Utils.findRequiredViewAsType(source, R.id.mingpian_red_dot, "field 'redDot'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, com.belrebex.didi.R.id.title, "field 'titleTv'", TextView.class);
    // Views bound only for clicks are not stored in the activity, just kept here for unbind.
    view = Utils.findRequiredView(source, R.id.scanning_layout, "method 'onClick'");
    scanningLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_book_layout, "method 'onClick'");
    addBookLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back id comes from com.belrebex.didi.R, the same resource class the activity uses for
    // this case.
    view = Utils.findRequiredView(source, com.belrebex.didi.R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.number_layout, "method 'onClick'");
    numberLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qrcode_card, "method 'onClick'");
    qrcodeCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_team, "method 'onClick'");
    createTeamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_especially, "method 'onClick'");
    addEspeciallyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_frequent, "method 'onClick'");
    addFrequentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sms_invite, "method 'onClick'");
    smsInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_people, "method 'onClick'");
    addPeopleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_tag, "method 'onClick'");
    addTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddFriendsActivity target = this.target;
    // A second unbind finds target already null and throws instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the four views stored in the activity's fields are cleared there; the click-only views
    // were never assigned to it.
    target.weixinInvite = null;
    target.qqInvite = null;
    target.redDot = null;
    target.titleTv = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold a
    // listener that points back to the activity.
    weixinInviteView.setOnClickListener(null);
    weixinInviteView = null;
    qqInviteView.setOnClickListener(null);
    qqInviteView = null;
    scanningLayoutView.setOnClickListener(null);
    scanningLayoutView = null;
    addBookLayoutView.setOnClickListener(null);
    addBookLayoutView = null;
    backView.setOnClickListener(null);
    backView = null;
    numberLayoutView.setOnClickListener(null);
    numberLayoutView = null;
    qrcodeCardView.setOnClickListener(null);
    qrcodeCardView = null;
    createTeamView.setOnClickListener(null);
    createTeamView = null;
    addEspeciallyView.setOnClickListener(null);
    addEspeciallyView = null;
    addFrequentView.setOnClickListener(null);
    addFrequentView = null;
    smsInviteView.setOnClickListener(null);
    smsInviteView = null;
    addPeopleView.setOnClickListener(null);
    addPeopleView = null;
    addTagView.setOnClickListener(null);
    addTagView = null;
  }
}
