/*
 * Binds the views of MailDetailActivity's layout to its fields, and later clears them. The
 * constructor looks up each view by resource id under the given root and writes it straight into a
 * field of the target. unbind sets the same fields to null and forgets the target; it must follow
 * the constructor and may run only once.
 */
package com.belrebex.mail.activity.detail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.component.widget.scrollview.ScrollListView;
import com.belrebex.mail.R;
import com.belrebex.mail.other.MailWebView;
import com.belrebex.mail.other.NonLockingScrollView;

public class MailDetailActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second call is detected.
   */
  private MailDetailActivity target;

  public MailDetailActivity_ViewBinding(final MailDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is not under source or the
    // view is not of the given class, and the quoted field name goes into the message. Fields that
    // need a specific type, such as FontIcon here, use this form.
    target.fontMail = Utils.findRequiredViewAsType(source, R.id.fontMail, "field 'fontMail'", FontIcon.class);
    target.nextMail = Utils.findRequiredViewAsType(source, R.id.nextMail, "field 'nextMail'", FontIcon.class);
    // The scroll container is a NonLockingScrollView, and the reply box is an EditText.
    target.detailScrollview = Utils.findRequiredViewAsType(source, R.id.detail_scrollview, "field 'detailScrollview'", NonLockingScrollView.class);
    target.etMailDetailRestore = Utils.findRequiredViewAsType(source, R.id.et_mail_detail_restore, "field 'etMailDetailRestore'", EditText.class);
    // findRequiredView also throws on a missing id but does no cast, so these four fields get a
    // plain View.
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    target.actionYouban = Utils.findRequiredView(source, R.id.action_youban, "field 'actionYouban'");
    target.actionChat = Utils.findRequiredView(source, R.id.action_chat, "field 'actionChat'");
    target.actionPhone = Utils.findRequiredView(source, R.id.action_phone, "field 'actionPhone'");
    // Header texts, then the attachment area: its container, top label, icon, bottom label and
    // list.
    target.tvMailDetailAllPeople = Utils.findRequiredViewAsType(source, R.id.tv_mail_detail_all_people, "field 'tvMailDetailAllPeople'", TextView.class);
    target.llAttachment = Utils.findRequiredViewAsType(source, R.id.ll_attachment, "field 'llAttachment'", LinearLayout.class);
    target.tvMailDetailSubject = Utils.findRequiredViewAsType(source, R.id.tv_mail_detail_subject, "field 'tvMailDetailSubject'", TextView.class);
    target.tvMailDetailTime = Utils.findRequiredViewAsType(source, R.id.tv_mail_detail_time, "field 'tvMailDetailTime'", TextView.class);
    target.tvMailDetailSend = Utils.findRequiredViewAsType(source, R.id.tv_mail_detail_send, "field 'tvMailDetailSend'", TextView.class);
    target.tvMailDetailAttachmentTop = Utils.findRequiredViewAsType(source, R.id.tv_mail_detail_attachment_top, "field 'tvMailDetailAttachmentTop'", TextView.class);
    target.tvMailDetailAttachmentTopFont = Utils.findRequiredViewAsType(source, R.id.tv_mail_detail_attachment_top_font, "field 'tvMailDetailAttachmentTopFont'", FontIcon.class);
    target.tvMailDetailAttachmentBottom = Utils.findRequiredViewAsType(source, R.id.tv_mail_detail_attachment_bottom, "field 'tvMailDetailAttachmentBottom'", TextView.class);
    target.lvMailDetailAttachment = Utils.findRequiredViewAsType(source, R.id.lv_mail_detail_attachment, "field 'lvMailDetailAttachment'", ScrollListView.class);
    // The divider is a plain View, and the body is held in a MailWebView.
    target.webViewDivider = Utils.findRequiredView(source, R.id.webView_divider, "field 'webViewDivider'");
    target.mailDetailWebview = Utils.findRequiredViewAsType(source, R.id.mail_detail_webview, "field 'mailDetailWebview'", MailWebView.class);
    // The bar actions and the schedule entry are bound as plain View, so any widget type in the
    // layout fits them.
    target.barSetUnread = Utils.findRequiredView(source, R.id.set_unread, "field 'barSetUnread'");
    target.barReplyQuick = Utils.findRequiredView(source, R.id.reply_quick, "field 'barReplyQuick'");
    target.barReplyOrForward = Utils.findRequiredView(source, R.id.reply_or_forward, "field 'barReplyOrForward'");
    target.barDeleteMail = Utils.findRequiredView(source, R.id.delete_mail, "field 'barDeleteMail'");
    target.schedule_mail = Utils.findRequiredView(source, R.id.schedule_mail, "field 'schedule_mail'");
    // The last four: a ProgressBar, a Button, an ImageView and the top bar as a plain View.
    target.progressMail = Utils.findRequiredViewAsType(source, R.id.progress_mail, "field 'progressMail'", ProgressBar.class);
    target.quickSend = Utils.findRequiredViewAsType(source, R.id.quick_send, "field 'quickSend'", Button.class);
    target.tv_mail_detail_star = Utils.findRequiredViewAsType(source, R.id.tv_mail_detail_star, "field 'tv_mail_detail_star'", ImageView.class);
    target.topBar = Utils.findRequiredView(source, R.id.top_bar, "field 'topBar'");
  }

  @Override
  public void unbind() {
    MailDetailActivity target = this.target;
    // Throws on a second call, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above catches any later call.
    this.target = null;

    // Each field goes back to null, so the activity no longer holds these views.
    target.fontMail = null;
    target.nextMail = null;
    target.detailScrollview = null;
    target.etMailDetailRestore = null;
    target.bottomLine = null;
    target.actionYouban = null;
    target.actionChat = null;
    target.actionPhone = null;
    target.tvMailDetailAllPeople = null;
    target.llAttachment = null;
    target.tvMailDetailSubject = null;
    target.tvMailDetailTime = null;
    target.tvMailDetailSend = null;
    target.tvMailDetailAttachmentTop = null;
    target.tvMailDetailAttachmentTopFont = null;
    target.tvMailDetailAttachmentBottom = null;
    target.lvMailDetailAttachment = null;
    target.webViewDivider = null;
    target.mailDetailWebview = null;
    target.barSetUnread = null;
    target.barReplyQuick = null;
    target.barReplyOrForward = null;
    target.barDeleteMail = null;
    target.schedule_mail = null;
    target.progressMail = null;
    target.quickSend = null;
    target.tv_mail_detail_star = null;
    target.topBar = null;
  }
}
