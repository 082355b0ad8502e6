/*
 * Binds the views of a person-detail header layout into the fields of a PersonDetailHeader and
 * routes clicks on seven of them to its single onViewClicked handler. The constructor looks up
 * each id under source, stores the view (checked against the field's type where one is named) and
 * attaches a debouncing click listener where a handler is needed. unbind later reverses all of
 * that. The object holds the target only between those two calls.
 */
package com.belrebex.qoffice.biz.persondetail.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.R;
import com.belrebex.base.core.widget.CustomizedButton;
import com.belrebex.base.core.widget.TipBar;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.fonticon.FontIcon;

/**
 * Implements ButterKnife's Unbinder, so whoever holds this object can release every binding
 * through one unbind call.
 */
public class PersonDetailHeader_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses the null value to detect a second call.
   */
  private PersonDetailHeader target;

  /**
   * Views that received a click listener, seven in all. They are kept apart from the target's
   * fields so unbind can still clear their listeners after the target's fields have been nulled.
   */
  private View imgAvatarView;
  private View bidaLayoutView;
  private View callLayoutView;
  private View chatBtnView;
  private View callShortItemView;
  private View securityChatLayoutView;
  private View archivesLayoutView;

  /**
   * Every lookup is required: findRequiredView and findRequiredViewAsType throw an
   * IllegalStateException naming the field when the id is absent from source, and a view of the
   * wrong class fails the cast. Construction therefore either binds everything or stops part way,
   * with the earlier fields already set.
   */
  public PersonDetailHeader_ViewBinding(final PersonDetailHeader target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the exception message. It names both the field and the
    // handler because this view serves as both.
    view = Utils.findRequiredView(source, R.id.img_avatar, "field 'imgAvatar' and method 'onViewClicked'");
    // castView checks the view against AvatarImageView. Plain View fields such as bidaLayout skip
    // this check and take the found view directly.
    target.imgAvatar = Utils.castView(view, R.id.img_avatar, "field 'imgAvatar'", AvatarImageView.class);
    imgAvatarView = view;
    // DebouncingOnClickListener ignores a click that comes too soon after another debounced click.
    // All seven listeners call the same onViewClicked, which must tell the sources apart by the
    // passed view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Fields bound without a listener need only the lookup and type check. unbind nulls them but
    // has nothing else to release for them.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // Ids come from two R classes, com.belrebex.base.R and com.belrebex.hbcy.R, and the inflated
    // layout must contain every one of them.
    target.tvEspecially = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.tv_especially, "field 'tvEspecially'", FontIcon.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.tv_status, "field 'tvStatus'", TipBar.class);
    target.callPhoneBtn = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.call_btn, "field 'callPhoneBtn'", CustomizedButton.class);
    target.bidaIcon = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.bida_icon, "field 'bidaIcon'", FontIcon.class);
    view = Utils.findRequiredView(source, R.id.bida_layout, "field 'bidaLayout' and method 'onViewClicked'");
    target.bidaLayout = view;
    bidaLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.callIcon = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.call_icon, "field 'callIcon'", FontIcon.class);
    view = Utils.findRequiredView(source, R.id.call_layout, "field 'callLayout' and method 'onViewClicked'");
    target.callLayout = view;
    callLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.chat_btn, "field 'chatBtn' and method 'onViewClicked'");
    target.chatBtn = Utils.castView(view, com.belrebex.hbcy.R.id.chat_btn, "field 'chatBtn'", CustomizedButton.class);
    chatBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.call_short_item, "field 'callShortItem' and method 'onViewClicked'");
    target.callShortItem = view;
    callShortItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.security_chat_layout, "field 'securityChatLayout' and method 'onViewClicked'");
    target.securityChatLayout = view;
    securityChatLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.securityChatIcon = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.security_chat_icon, "field 'securityChatIcon'", FontIcon.class);
    target.securityChatTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.security_chat_tv, "field 'securityChatTv'", TextView.class);
    target.callTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.call_tv, "field 'callTv'", TextView.class);
    target.bidaTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.bida_tv, "field 'bidaTv'", TextView.class);
    target.tvFlagDesc = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.tv_flag_desc, "field 'tvFlagDesc'", TextView.class);
    target.flagIcon = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.fi_flag, "field 'flagIcon'", FontIcon.class);
    // flagLayout and phoneLayout are plain View fields with no listener, so neither appears among
    // the saved click views.
    target.flagLayout = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.flag_layout, "field 'flagLayout'");
    target.phoneLayout = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.phone_layout, "field 'phoneLayout'");
    target.bidaRedRound = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.bida_red_round, "field 'bidaRedRound'", TextView.class);
    target.securityChatRound = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.security_chat_round, "field 'securityChatRound'", TextView.class);
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.archives_layout, "field 'archivesLayout' and method 'onViewClicked'");
    target.archivesLayout = view;
    archivesLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PersonDetailHeader target = this.target;
    // A second unbind fails here instead of touching the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above trips on any later call.
    this.target = null;

    // Nulling each field lets the views be collected even while the target itself lives on; any
    // read of these fields afterwards returns null.
    target.imgAvatar = null;
    target.tvName = null;
    target.tvEspecially = null;
    target.tvStatus = null;
    target.callPhoneBtn = null;
    target.bidaIcon = null;
    target.bidaLayout = null;
    target.callIcon = null;
    target.callLayout = null;
    target.chatBtn = null;
    target.callShortItem = null;
    target.securityChatLayout = null;
    target.securityChatIcon = null;
    target.securityChatTv = null;
    target.callTv = null;
    target.bidaTv = null;
    target.tvFlagDesc = null;
    target.flagIcon = null;
    target.flagLayout = null;
    target.phoneLayout = null;
    target.bidaRedRound = null;
    target.securityChatRound = null;
    target.archivesLayout = null;

    // Removing the listeners matters because each anonymous listener captures target. A listener
    // left on a view would keep the header reachable from that view.
    imgAvatarView.setOnClickListener(null);
    imgAvatarView = null;
    bidaLayoutView.setOnClickListener(null);
    bidaLayoutView = null;
    callLayoutView.setOnClickListener(null);
    callLayoutView = null;
    chatBtnView.setOnClickListener(null);
    chatBtnView = null;
    callShortItemView.setOnClickListener(null);
    callShortItemView = null;
    securityChatLayoutView.setOnClickListener(null);
    securityChatLayoutView = null;
    archivesLayoutView.setOnClickListener(null);
    archivesLayoutView = null;
  }
}
