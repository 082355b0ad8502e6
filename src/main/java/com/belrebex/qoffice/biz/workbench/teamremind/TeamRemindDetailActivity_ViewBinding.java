/*
 * Binds the views of a team-remind detail screen into fields of TeamRemindDetailActivity by
 * looking each id up in a source view with Butter Knife's Utils, and sends taps on six of them to
 * the activity's single onClick(View). The constructor does every lookup at once, and
 * findRequiredView fails when an id is missing, so the inflated layout must contain every id
 * listed here. The six clickable views are kept in their own fields so unbind can take their
 * listeners off again. unbind may run only once: it nulls every bound field on the activity,
 * removes the listeners, and a second call throws.
 */
package com.belrebex.qoffice.biz.workbench.teamremind;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.component.widget.scrollview.CustomScrollView;
import com.belrebex.core.widget.progress.RecordProgressView;
import com.belrebex.didi.R;
import com.belrebex.qoffice.biz.workbench.widget.MemberStatusLayout;

public class TeamRemindDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private TeamRemindDetailActivity target;

  /**
   * Handles to the views that got click listeners, kept only so unbind can remove those listeners;
   * views without listeners need no handle.
   */
  private View backClickView;
  private View moreClickView;
  private View memberStatusClickView;
  private View sourceClickView;
  private View unreadStatusClickView;
  private View fromClickView;

  public TeamRemindDetailActivity_ViewBinding(final TeamRemindDetailActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable view. It is found as a plain View first so the same instance can
    // be cast into the activity field, stored for unbind and given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'backFi' and method 'onClick'");
    target.backFi = Utils.castView(view, R.id.back, "field 'backFi'", FontIcon.class);
    backClickView = view;
    // DebouncingOnClickListener suppresses rapid repeat taps, so a double tap on back does not
    // reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All six listeners call the same onClick, so the activity must tell taps apart by the
        // clicked view's id.
        target.onClick(clickedView);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    // Ids come from several R classes (the app's, hbcy's and base's), and each one must resolve to
    // a view inside this same layout.
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.more_fi, "field 'moreFi' and method 'onClick'");
    target.moreFi = Utils.castView(view, com.belrebex.hbcy.R.id.more_fi, "field 'moreFi'", FontIcon.class);
    moreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.recordView = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.record_view, "field 'recordView'", RecordProgressView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.ownerNameTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.owner_name_tv, "field 'ownerNameTv'", TextView.class);
    target.futurePublishFi = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.future_publish_fi, "field 'futurePublishFi'", FontIcon.class);
    target.publishTimeTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.publish_time_tv, "field 'publishTimeTv'", TextView.class);
    // remindTimeLayout is bound as a plain View with no cast, so any view type in the layout
    // satisfies it.
    target.remindTimeLayout = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.remind_time_layout, "field 'remindTimeLayout'");
    target.remindTimeTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.remind_time_tv, "field 'remindTimeTv'", TextView.class);
    target.memberStatueTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.member_statue_tv, "field 'memberStatueTv'", TextView.class);
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.member_status_layout, "field 'memberStatusLayout' and method 'onClick'");
    target.memberStatusLayout = Utils.castView(view, com.belrebex.hbcy.R.id.member_status_layout, "field 'memberStatusLayout'", RelativeLayout.class);
    memberStatusClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.bodyScrollView = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.body_scroll_view, "field 'bodyScrollView'", CustomScrollView.class);
    target.sourceFi = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.source_fi, "field 'sourceFi'", FontIcon.class);
    target.sourceTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.source_tv, "field 'sourceTv'", TextView.class);
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.source_layout, "field 'sourceLayout' and method 'onClick'");
    target.sourceLayout = Utils.castView(view, com.belrebex.hbcy.R.id.source_layout, "field 'sourceLayout'", RelativeLayout.class);
    sourceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.msgRemindFi = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.msg_remind_fi, "field 'msgRemindFi'", FontIcon.class);
    target.msgRemindTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.msg_remind_tv, "field 'msgRemindTv'", TextView.class);
    target.mailFi = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.mail_fi, "field 'mailFi'", FontIcon.class);
    target.mailTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.mail_tv, "field 'mailTv'", TextView.class);
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.unread_status_layout, "field 'unreadStatusLayout' and method 'onClick'");
    target.unreadStatusLayout = Utils.castView(view, com.belrebex.hbcy.R.id.unread_status_layout, "field 'unreadStatusLayout'", MemberStatusLayout.class);
    unreadStatusClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.msgPhoneLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.msg_phone_layout, "field 'msgPhoneLayout'", LinearLayout.class);
    target.phoneRemindFi = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.phone_remind_fi, "field 'phoneRemindFi'", FontIcon.class);
    target.phoneRemindTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.phone_remind_tv, "field 'phoneRemindTv'", TextView.class);
    target.mailLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.mail_layout, "field 'mailLayout'", LinearLayout.class);
    target.statusIv = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.status_iv, "field 'statusIv'", ImageView.class);
    target.memberArrowIv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.member_arrow_iv, "field 'memberArrowIv'", FontIcon.class);
    target.hostAvatarView = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.host_avatar_view, "field 'hostAvatarView'", AvatarImageView.class);
    target.fromIconView = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.from_icon_view, "field 'fromIconView'", SimpleDraweeView.class);
    target.fromTitleTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.from_title_tv, "field 'fromTitleTv'", TextView.class);
    target.fromContentTv = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.from_content_tv, "field 'fromContentTv'", TextView.class);
    view = Utils.findRequiredView(source, com.belrebex.hbcy.R.id.from_layout, "field 'fromLayout' and method 'onClick'");
    target.fromLayout = Utils.castView(view, com.belrebex.hbcy.R.id.from_layout, "field 'fromLayout'", RelativeLayout.class);
    fromClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Last lookup; if any earlier id had been missing, the constructor would have thrown before
    // reaching it.
    target.contentAttachLayout = Utils.findRequiredViewAsType(source, com.belrebex.hbcy.R.id.content_attach_layout, "field 'contentAttachLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TeamRemindDetailActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binder drops its reference to the activity even before the fields are
    // reset.
    this.target = null;

    // Nulling every bound field releases the activity's references to the view hierarchy.
    target.backFi = null;
    target.titleTv = null;
    target.moreFi = null;
    target.recordView = null;
    target.contentTv = null;
    target.ownerNameTv = null;
    target.futurePublishFi = null;
    target.publishTimeTv = null;
    target.remindTimeLayout = null;
    target.remindTimeTv = null;
    target.memberStatueTv = null;
    target.memberStatusLayout = null;
    target.bodyScrollView = null;
    target.sourceFi = null;
    target.sourceTv = null;
    target.sourceLayout = null;
    target.msgRemindFi = null;
    target.msgRemindTv = null;
    target.mailFi = null;
    target.mailTv = null;
    target.unreadStatusLayout = null;
    target.msgPhoneLayout = null;
    target.phoneRemindFi = null;
    target.phoneRemindTv = null;
    target.mailLayout = null;
    target.statusIv = null;
    target.memberArrowIv = null;
    target.hostAvatarView = null;
    target.fromIconView = null;
    target.fromTitleTv = null;
    target.fromContentTv = null;
    target.fromLayout = null;
    target.contentAttachLayout = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which
    // reference the activity. The handles are then dropped too.
    backClickView.setOnClickListener(null);
    backClickView = null;
    moreClickView.setOnClickListener(null);
    moreClickView = null;
    memberStatusClickView.setOnClickListener(null);
    memberStatusClickView = null;
    sourceClickView.setOnClickListener(null);
    sourceClickView = null;
    unreadStatusClickView.setOnClickListener(null);
    unreadStatusClickView = null;
    fromClickView.setOnClickListener(null);
    fromClickView = null;
  }
}
