/*
 * Binds the chat detail screen's views into a ChatDetailActivity, wires its click handlers, and
 * later undoes both. The constructor looks up each id in the source view and casts it where the
 * target field has a narrower type. It stores each view on the target and, for clickable views,
 * attaches a debouncing listener that forwards to one target method. Each clickable view is also
 * kept in a private field so that unbind can remove its listener. The constructor must run before
 * unbind, and unbind may run only once, because a second call throws.
 */
package com.belrebex.qoffice.biz.im;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.core.widget.fonticon.FontIconTextView;
import com.belrebex.base.core.widget.fonticon.FontIconWidget;
import com.belrebex.base.core.widget.refreshlist.PullToRefreshListView;
import com.belrebex.component.widget.rollviewpager.hintview.CommonHintView;
import com.belrebex.core.widget.ChatBgView;
import com.belrebex.core.widget.inputbar.ChatVoiceView;
import com.belrebex.core.widget.inputbar.SmileBar;
import com.belrebex.hbcy.R;

public class ChatDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value marks the bindings as cleared and is how a
   * repeated unbind is detected.
   */
  private ChatDetailActivity target;

  /**
   * This and the other private View fields below hold the clicked views so that unbind can detach
   * their listeners after the target's own fields have been nulled.
   */
  private View viewSetIcon;

  private View viewBack;

  private View viewDetailPhone;

  private View viewDetailSecurity;

  private View viewDetailRight;

  private View viewNoticeClose;

  private View viewUnreadSelect;

  private View viewChatRefer;

  private View viewGoRank;

  private View viewReplyClose;

  private View viewSendMail;

  private View viewShareCancel;

  private View viewNoticeTitleLayout;

  /**
   * Every lookup is required. If source lacks an id, or a view has the wrong class, Butter Knife
   * throws and the binding stops part way, leaving earlier fields set and earlier listeners
   * attached. The quoted description in each call names the field and method, so that error
   * message points at the right entry.
   */
  public ChatDetailActivity_ViewBinding(final ChatDetailActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views use two steps: findRequiredView fetches the raw view for the listener, then
    // castView checks it against the field's declared type, here ImageView.
    view = Utils.findRequiredView(source, R.id.set_icon, "field 'setIcon' and method 'onViewClicked'");
    target.setIcon = Utils.castView(view, R.id.set_icon, "field 'setIcon'", ImageView.class);
    viewSetIcon = view;
    // DebouncingOnClickListener drops further clicks until the main thread has run its re-enable
    // post, so a fast double tap calls onViewClicked once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // back, title and sub_title take their ids from com.belrebex.didi.R, unlike the rest, which use
    // this module's R; keep the qualifier when editing these lookups.
    view = Utils.findRequiredView(source, com.belrebex.didi.R.id.back, "field 'mBack' and method 'onBackClick'");
    // mBack takes the plain View with no cast, so any view class under that id is accepted.
    target.mBack = view;
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    target.mTitleView = Utils.findRequiredViewAsType(source, com.belrebex.didi.R.id.title, "field 'mTitleView'", TextView.class);
    // Fields declared as plain View, such as mMiView, mAddLayout and mFaceLayout, skip the type
    // check that findRequiredViewAsType performs on the others.
    target.mMiView = Utils.findRequiredView(source, R.id.chat_mi_image, "field 'mMiView'");
    target.mAddLayout = Utils.findRequiredView(source, R.id.chat_detail_gridview, "field 'mAddLayout'");
    target.mHintView = Utils.findRequiredViewAsType(source, R.id.chv_hint, "field 'mHintView'", CommonHintView.class);
    target.mAddViewPage = Utils.findRequiredViewAsType(source, R.id.chat_add_viewpage, "field 'mAddViewPage'", ViewPager.class);
    target.mFaceLayout = Utils.findRequiredView(source, R.id.chat_smile_layout, "field 'mFaceLayout'");
    target.mFaceViewPage = Utils.findRequiredViewAsType(source, R.id.chat_smile_viewpage, "field 'mFaceViewPage'", ViewPager.class);
    target.mHintSmile = Utils.findRequiredViewAsType(source, R.id.chv_smile, "field 'mHintSmile'", CommonHintView.class);
    target.ll_pic_shortcut = Utils.findRequiredViewAsType(source, R.id.ll_chat_detail_pic_shortcut, "field 'll_pic_shortcut'", LinearLayout.class);
    target.im_pic_shortcut = Utils.findRequiredViewAsType(source, R.id.im_chat_detail_pic_shortcut, "field 'im_pic_shortcut'", SimpleDraweeView.class);
    target.mPanelLy = Utils.findRequiredViewAsType(source, R.id.cd_switchlayout, "field 'mPanelLy'", KPSwitchPanelLinearLayout.class);
    target.mPullRefreshListView = Utils.findRequiredViewAsType(source, R.id.chat_list, "field 'mPullRefreshListView'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.chat_detail_right, "field 'mDetailView' and method 'clickRight'");
    target.mDetailView = Utils.castView(view, R.id.chat_detail_right, "field 'mDetailView'", FontIconTextView.class);
    viewDetailRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRight();
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_detail_phone, "field 'mPhoneView' and method 'clickPhone'");
    target.mPhoneView = Utils.castView(view, R.id.chat_detail_phone, "field 'mPhoneView'", FontIconTextView.class);
    viewDetailPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_detail_security, "field 'mSecurityView' and method 'clickSecurity'");
    target.mSecurityView = Utils.castView(view, R.id.chat_detail_security, "field 'mSecurityView'", FontIconTextView.class);
    viewDetailSecurity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSecurity();
      }
    });
    target.mSmileBar = Utils.findRequiredViewAsType(source, R.id.smileBar, "field 'mSmileBar'", SmileBar.class);
    // unread_select is cast to TextView before its listener is attached, so a wrong view type
    // fails the binding before any click handler exists for it.
    view = Utils.findRequiredView(source, R.id.unread_select, "field 'mNewChatTextView' and method 'clickUnread'");
    target.mNewChatTextView = Utils.castView(view, R.id.unread_select, "field 'mNewChatTextView'", TextView.class);
    viewUnreadSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickUnread();
      }
    });
    // A click on chat_refer calls clickUnActive; the id and the handler name differ, so trace this
    // click by method name rather than by id.
    view = Utils.findRequiredView(source, R.id.chat_refer, "field 'mChatRefer' and method 'clickUnActive'");
    target.mChatRefer = view;
    viewChatRefer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickUnActive();
      }
    });
    target.mailLayout = Utils.findRequiredView(source, R.id.mail_layout, "field 'mailLayout'");
    target.mailSubjectTV = Utils.findRequiredViewAsType(source, R.id.tv_mail_subject, "field 'mailSubjectTV'", TextView.class);
    target.mailContentTV = Utils.findRequiredViewAsType(source, R.id.tv_mail_content, "field 'mailContentTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_go_rank, "field 'mBtnGoRank' and method 'goRank'");
    target.mBtnGoRank = Utils.castView(view, R.id.btn_go_rank, "field 'mBtnGoRank'", Button.class);
    viewGoRank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goRank();
      }
    });
    target.mReplyLayout = Utils.findRequiredView(source, R.id.reply_layout, "field 'mReplyLayout'");
    target.mReplyText = Utils.findRequiredViewAsType(source, R.id.reply_text, "field 'mReplyText'", TextView.class);
    target.mReplyDivide = Utils.findRequiredView(source, R.id.reply_divide, "field 'mReplyDivide'");
    view = Utils.findRequiredView(source, R.id.reply_close, "field 'mReplyClose' and method 'replyClose'");
    target.mReplyClose = Utils.castView(view, R.id.reply_close, "field 'mReplyClose'", FontIconWidget.class);
    viewReplyClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.replyClose();
      }
    });
    target.mMaskView = Utils.findRequiredViewAsType(source, R.id.water, "field 'mMaskView'", ChatBgView.class);
    target.memberStatus = Utils.findRequiredViewAsType(source, com.belrebex.didi.R.id.sub_title, "field 'memberStatus'", TextView.class);
    target.mRecorderLayout = Utils.findRequiredView(source, R.id.recorder_layout, "field 'mRecorderLayout'");
    target.mDeleteIcon = Utils.findRequiredViewAsType(source, R.id.recorder_delete, "field 'mDeleteIcon'", TextView.class);
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.recorder_text, "field 'mStateView'", TextView.class);
    target.mTimeView = Utils.findRequiredViewAsType(source, R.id.recorder_time, "field 'mTimeView'", TextView.class);
    target.mVoiceView = Utils.findRequiredViewAsType(source, R.id.recorder_voice, "field 'mVoiceView'", ChatVoiceView.class);
    target.mZanImage = Utils.findRequiredViewAsType(source, R.id.zan_image, "field 'mZanImage'", ImageView.class);
    target.mNoticeLayout = Utils.findRequiredView(source, R.id.notice_layout, "field 'mNoticeLayout'");
    target.mNoticeTitleContent = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'mNoticeTitleContent'", TextView.class);
    target.mNoticeContent = Utils.findRequiredViewAsType(source, R.id.notice_content, "field 'mNoticeContent'", TextView.class);
    target.mNoticeIcon = Utils.findRequiredViewAsType(source, R.id.notice_icon, "field 'mNoticeIcon'", TextView.class);
    // The field name mNoticeCloce is used as it stands; renaming it on the activity needs the same
    // change here and in unbind.
    view = Utils.findRequiredView(source, R.id.notice_close, "field 'mNoticeCloce' and method 'clickNoticeClose'");
    target.mNoticeCloce = Utils.castView(view, R.id.notice_close, "field 'mNoticeCloce'", TextView.class);
    viewNoticeClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNoticeClose();
      }
    });
    target.mNoticeTitleIcon = Utils.findRequiredViewAsType(source, R.id.notice_title_icon, "field 'mNoticeTitleIcon'", TextView.class);
    target.mNoticeTitleName = Utils.findRequiredView(source, R.id.notice_title_name, "field 'mNoticeTitleName'");
    // Both Lottie views are required lookups, so the layout must contain animation_view and
    // animation_birthday for the binding to complete.
    target.animationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);
    target.birthAnimationView = Utils.findRequiredViewAsType(source, R.id.animation_birthday, "field 'birthAnimationView'", LottieAnimationView.class);
    // The send, share-cancel and notice-title views are bound only to methods. The target gets no
    // field for them, so viewSendMail, viewShareCancel and viewNoticeTitleLayout are their sole
    // references and the only way unbind can reach them.
    view = Utils.findRequiredView(source, R.id.tv_send_mail, "method 'sendMail'");
    viewSendMail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendMail();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_cancel, "method 'cancleShareMail'");
    viewShareCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancleShareMail();
      }
    });
    view = Utils.findRequiredView(source, R.id.notice_title_layout, "method 'clickNoticeTitle'");
    viewNoticeTitleLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNoticeTitle();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target into a local and nulling the field before anything else means a second unbind
    // fails fast with IllegalStateException instead of touching the views again.
    ChatDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each injected field drops the activity's references to the view tree; this list must
    // cover every field assigned in the constructor.
    target.setIcon = null;
    target.mBack = null;
    target.mTitleView = null;
    target.mMiView = null;
    target.mAddLayout = null;
    target.mHintView = null;
    target.mAddViewPage = null;
    target.mFaceLayout = null;
    target.mFaceViewPage = null;
    target.mHintSmile = null;
    target.ll_pic_shortcut = null;
    target.im_pic_shortcut = null;
    target.mPanelLy = null;
    target.mPullRefreshListView = null;
    target.mDetailView = null;
    target.mPhoneView = null;
    target.mSecurityView = null;
    target.mSmileBar = null;
    target.mNewChatTextView = null;
    target.mChatRefer = null;
    target.mailLayout = null;
    target.mailSubjectTV = null;
    target.mailContentTV = null;
    target.mBtnGoRank = null;
    target.mReplyLayout = null;
    target.mReplyText = null;
    target.mReplyDivide = null;
    target.mReplyClose = null;
    target.mMaskView = null;
    target.memberStatus = null;
    target.mRecorderLayout = null;
    target.mDeleteIcon = null;
    target.mStateView = null;
    target.mTimeView = null;
    target.mVoiceView = null;
    target.mZanImage = null;
    target.mNoticeLayout = null;
    target.mNoticeTitleContent = null;
    target.mNoticeContent = null;
    target.mNoticeIcon = null;
    target.mNoticeCloce = null;
    target.mNoticeTitleIcon = null;
    target.mNoticeTitleName = null;
    target.animationView = null;
    target.birthAnimationView = null;

    // Each anonymous listener captured the final target parameter, so removing it from its view is
    // what stops that view from keeping the activity reachable. Clearing the private field
    // afterwards releases the view from this binding.
    viewSetIcon.setOnClickListener(null);
    viewSetIcon = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewDetailRight.setOnClickListener(null);
    viewDetailRight = null;
    viewDetailPhone.setOnClickListener(null);
    viewDetailPhone = null;
    viewDetailSecurity.setOnClickListener(null);
    viewDetailSecurity = null;
    viewUnreadSelect.setOnClickListener(null);
    viewUnreadSelect = null;
    viewChatRefer.setOnClickListener(null);
    viewChatRefer = null;
    viewGoRank.setOnClickListener(null);
    viewGoRank = null;
    viewReplyClose.setOnClickListener(null);
    viewReplyClose = null;
    viewNoticeClose.setOnClickListener(null);
    viewNoticeClose = null;
    viewSendMail.setOnClickListener(null);
    viewSendMail = null;
    viewShareCancel.setOnClickListener(null);
    viewShareCancel = null;
    viewNoticeTitleLayout.setOnClickListener(null);
    viewNoticeTitleLayout = null;
  }
}
