/*
 * Connects MyselfFragment to the views of its inflated layout. The constructor looks up each view
 * by id and assigns the fragment's fields. For views with a click method, it adds a
 * DebouncingOnClickListener that calls the fragment's handler. The clickable views are also kept
 * in fields of this class, so unbind can detach their listeners after nulling the fragment's
 * fields. unbind works once; a second call throws.
 */
package com.belrebex.qoffice.biz.enterpriseserve;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.fonticon.FontIconTextView;
import com.belrebex.component.widget.rollviewpager.RollPagerView;
import com.belrebex.hbcy.R;

public class MyselfFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is set to null in unbind, which is also how a repeated unbind is
   * detected.
   */
  private MyselfFragment target;

  /**
   * The view fields of this class hold only the ten views that get a click listener, so unbind can
   * remove each one; views bound without a listener are not kept here.
   */
  private View viewSetting;

  private View viewFuli;

  private View viewAvatar;

  private View viewUseBook;

  private View viewServiceOrder;

  private View viewHelp;

  private View viewFeedback;

  private View viewAssistant;

  private View viewEcode;

  private View viewInfo;

  /**
   * findRequiredView fails with an exception that names the description string when the id is
   * missing from source. castView and findRequiredViewAsType also fail when the view is not of the
   * declared class, so a layout change shows up here.
   */
  public MyselfFragment_ViewBinding(final MyselfFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.setting_btn, "field 'mFtvSetting' and method 'onSettingClicked'");
    target.mFtvSetting = Utils.castView(view, R.id.setting_btn, "field 'mFtvSetting'", FontIconTextView.class);
    viewSetting = view;
    // DebouncingOnClickListener ignores taps that come in before the current click has been
    // handled, so a quick double tap does not start a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSettingClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fuli_icon, "field 'mFtvFuli' and method 'onfuliClicked'");
    target.mFtvFuli = Utils.castView(view, R.id.fuli_icon, "field 'mFtvFuli'", FontIconTextView.class);
    viewFuli = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onfuliClicked();
      }
    });
    // The avatar does not have its own method; its clicks go to onViewClicked, which switches on
    // the id and reaches onAvatarClicked.
    view = Utils.findRequiredView(source, R.id.image_avatar, "field 'mAivHeader' and method 'onViewClicked'");
    target.mAivHeader = Utils.castView(view, R.id.image_avatar, "field 'mAivHeader'", AvatarImageView.class);
    viewAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvName and bannerView use ids from com.belrebex.base.R, so fragment_myself must contain views
    // with those ids.
    target.tvName = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.tv_name, "field 'tvName'", TextView.class);
    // These five rows get no listener here; MyselfFragment.bindClickListeners attaches their
    // listeners itself through setClickListener.
    target.accountLayout = Utils.findRequiredViewAsType(source, R.id.account_layout, "field 'accountLayout'", ConstraintLayout.class);
    target.orderLayout = Utils.findRequiredViewAsType(source, R.id.order_layout, "field 'orderLayout'", ConstraintLayout.class);
    target.shoucangLayout = Utils.findRequiredViewAsType(source, R.id.shoucang_layout, "field 'shoucangLayout'", ConstraintLayout.class);
    target.cardLayout = Utils.findRequiredViewAsType(source, R.id.card_layout, "field 'cardLayout'", ConstraintLayout.class);
    target.redPacketLayout = Utils.findRequiredViewAsType(source, R.id.red_packet_layout, "field 'redPacketLayout'", ConstraintLayout.class);
    target.bannerView = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.banner_view, "field 'bannerView'", RollPagerView.class);
    // help_layout, feedback_layout, use_book_layout and service_order_layout share onViewClicked,
    // which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.help_layout, "field 'helpLayout' and method 'onViewClicked'");
    target.helpLayout = Utils.castView(view, R.id.help_layout, "field 'helpLayout'", LinearLayout.class);
    viewHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_layout, "field 'feedbackLayout' and method 'onViewClicked'");
    target.feedbackLayout = Utils.castView(view, R.id.feedback_layout, "field 'feedbackLayout'", LinearLayout.class);
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.use_book_layout, "field 'useBookLayout' and method 'onViewClicked'");
    target.useBookLayout = Utils.castView(view, R.id.use_book_layout, "field 'useBookLayout'", LinearLayout.class);
    viewUseBook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_order_layout, "field 'serviceOrderLayout' and method 'onViewClicked'");
    target.serviceOrderLayout = Utils.castView(view, R.id.service_order_layout, "field 'serviceOrderLayout'", LinearLayout.class);
    viewServiceOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound only for clicks: this view has no field in MyselfFragment, but the reference is kept
    // so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.assistant_layout, "method 'onAssistantClicked'");
    viewAssistant = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAssistantClicked(v);
      }
    });
    // Like assistant_layout, fi_ecode and linear_info are bound for clicks alone and routed to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.fi_ecode, "method 'onViewClicked'");
    viewEcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_info, "method 'onViewClicked'");
    viewInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears this.target before anything else, then nulls the fragment's view fields, and then
   * removes every listener this class added.
   */
  @Override
  public void unbind() {
    MyselfFragment target = this.target;
    // A second unbind throws, because the first one already set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFtvSetting = null;
    target.mFtvFuli = null;
    target.mAivHeader = null;
    target.tvName = null;
    target.accountLayout = null;
    target.orderLayout = null;
    target.shoucangLayout = null;
    target.cardLayout = null;
    target.redPacketLayout = null;
    target.bannerView = null;
    target.helpLayout = null;
    target.feedbackLayout = null;
    target.useBookLayout = null;
    target.serviceOrderLayout = null;

    // Each listener holds the fragment, because the listeners capture the final target parameter.
    // Setting the listeners to null releases the fragment from the views, and nulling the fields
    // releases the views from this class.
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewFuli.setOnClickListener(null);
    viewFuli = null;
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewHelp.setOnClickListener(null);
    viewHelp = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewUseBook.setOnClickListener(null);
    viewUseBook = null;
    viewServiceOrder.setOnClickListener(null);
    viewServiceOrder = null;
    viewAssistant.setOnClickListener(null);
    viewAssistant = null;
    viewEcode.setOnClickListener(null);
    viewEcode = null;
    viewInfo.setOnClickListener(null);
    viewInfo = null;
  }
}
