/*
 * Static helpers for the mail screens. Call and chat actions go through a MailFeatureService found
 * by the router. The other helpers sort messages, map folder names to type codes, build switch
 * lists for the detail screen, show login error toasts and build quoted reply text. None of them
 * keep state between calls.
 */
package com.belrebex.mail.util;

import android.app.Activity;

import com.belrebex.base.core.model.MailShareVO;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.mail.R;
import com.belrebex.mail.activity.detail.MailWriteActivity;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.mail.model.MailDraft;
import com.belrebex.mail.store.LocalMessage;
import com.belrebex.mail.vo.SwitchBean;
import com.belrebex.router.model.IUserVo;
import com.belrebex.router.service.MailFeatureService;
import com.fsck.k9.mail.Flag;
import com.sankuai.waimai.router.Router;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 邮件与同事之间的动作：给收发件人打电话，或和他们发起聊天
 */
public class MailUtil {

    /** 给这些同事打电话 */
    public static void startCall(Activity activity, List<IUserVo> users, IUserVo currentUser, String subject, boolean isBiz) {
        MailFeatureService service = Router.getService(MailFeatureService.class, "");
        // When the router finds no service, the call does nothing.
        if (service != null) {
            service.startCallPhone(activity, users);
        }
    }

    /** 以邮件主题为名，和这些同事发起聊天 */
    public static void startChat(Activity activity, List<IUserVo> users, IUserVo currentUser, String subject, boolean isBiz,
                                 MailShareVO sharedMail) {
        MailFeatureService service = Router.getService(MailFeatureService.class, "");
        if (service != null) {
            // isBiz is sent as 1 or 0; a successful result is ignored, and errors are only
            // printed.
            service.createConversation(activity, users, subject, isBiz ? 1 : 0, 0L).subscribe(id -> {
            }, Throwable::printStackTrace);
        }
    }

    /** 按发送时间排序，新邮件在前 */
    public static void sortMails(List<LocalMessage> mails) {
        // Comparing b to a puts later dates first; a message with no sent date counts as time 0
        // and sorts last.
        Collections.sort(mails, (a, b) -> Long.compare(sentTime(b), sentTime(a)));
    }

    private static long sentTime(LocalMessage mail) {
        Date date = mail.getSentDate();
        return date == null ? 0 : date.getTime();
    }

    /** 邮件详情里可以左右切换的这些邮件 */
    public static ArrayList<SwitchBean> toSwitchBeans(List<LocalMessage> mails) {
        ArrayList<SwitchBean> beans = new ArrayList<>();
        for (LocalMessage mail : mails) {
            // Each bean carries the account, uid and folder name, the same keys LocalStore,
            // getFolder and MailFolder look things up by.
            beans.add(new SwitchBean(mail.getAccount(), mail.getUid(), mail.getFolder().getName()));
        }
        return beans;
    }

    /** 发送失败后给邮件加的标记 */
    public static Flag getFailureFlag(Throwable e) {
        // Any non-null error maps to X_SEND_FAILED; null means no flag.
        return e == null ? null : Flag.X_SEND_FAILED;
    }

    /** 文件夹的类别：1 收件箱，3 草稿箱，4 已发送，5 发件箱，6 已删除或垃圾邮件，0 其他 */
    public static int getFolderType(String folderName) {
        // Matching ignores case under Locale.US, e.g. INBOX gives 1; null or unknown names give 0,
        // and no name maps to 2.
        String name = folderName == null ? "" : folderName.toLowerCase(Locale.US);
        switch (name) {
            case "inbox":
                return 1;
            case "drafts":
                return 3;
            case "sent":
                return 4;
            case "outbox":
                return 5;
            case "trash":
            case "junk":
            case "spam":
                return 6;
            default:
                return 0;
        }
    }

    /** 登录邮箱失败时按原因提示（原因见 MailManager 的 ERROR_ 常量） */
    public static void handleAccountError(Activity activity, int errorCode) {
        if (errorCode == MailManager.ERROR_AUTH) {
            ToastUtils.showRes(activity, R.string.mail_account_login_error);
        } else if (errorCode == MailManager.ERROR_CONNECT) {
            ToastUtils.showRes(activity, R.string.mail_net_work_error);
        } else {
            // Every code other than auth and connect gets the generic settings message.
            ToastUtils.showRes(activity, R.string.mail_setting_error);
        }
    }

    /** 回复时附在正文后的原文：PREFIX 逐行加 "> "，HEADER 先写发件人和时间 */
    public static MailDraft buildReplyDraft(Activity activity, LocalMessage message, String html,
                                            MailWriteActivity.QuoteStyle style) {
        String text = HtmlTextUtil.htmlToText(html);
        StringBuilder quoted = new StringBuilder();
        // Any style other than PREFIX, null included, takes the header branch.
        if (style == MailWriteActivity.QuoteStyle.PREFIX) {
            // The -1 limit keeps trailing empty strings, so text ending in a newline gives a final
            // '> ' line; e.g. a\nb gives > a and > b, each followed by a newline.
            for (String line : text.split("\n", -1)) {
                quoted.append("> ").append(line).append('\n');
            }
        } else {
            // The label is followed by the first From address and the Date's default toString,
            // then a blank line and the text; with no sender the address is empty.
            quoted.append(activity.getString(R.string.message_compose_from_hint)).append(' ')
                    .append(message.getFrom().length > 0 ? message.getFrom()[0].toString() : "")
                    .append(' ').append(message.getSentDate()).append("\n\n").append(text);
        }
        MailDraft draft = new MailDraft();
        draft.quotedText = quoted.toString();
        return draft;
    }
}
