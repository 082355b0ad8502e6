package com.belrebex.mail.util;

import android.app.Activity;

import com.belrebex.base.core.model.MailShareVO;
import com.belrebex.mail.store.LocalMessage;
import com.belrebex.mail.vo.SwitchBean;
import com.belrebex.router.model.IUserVo;
import com.belrebex.router.service.MailFeatureService;
import com.sankuai.waimai.router.Router;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 邮件与同事之间的动作：给收发件人打电话，或和他们发起聊天
 */
public class MailUtil {

    /** 给这些同事打电话 */
    public static void startCall(Activity activity, List<IUserVo> users, IUserVo currentUser, String subject, boolean isBiz) {
        MailFeatureService service = Router.getService(MailFeatureService.class, "");
        if (service != null) {
            service.startCallPhone(activity, users);
        }
    }

    /** 以邮件主题为名，和这些同事发起聊天 */
    public static void startChat(Activity activity, List<IUserVo> users, IUserVo currentUser, String subject, boolean isBiz,
                                 MailShareVO sharedMail) {
        MailFeatureService service = Router.getService(MailFeatureService.class, "");
        if (service != null) {
            service.createConversation(activity, users, subject, isBiz ? 1 : 0, 0L).subscribe(id -> {
            }, Throwable::printStackTrace);
        }
    }

    /** 按发送时间排序，新邮件在前 */
    public static void sortMails(List<LocalMessage> mails) {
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
            beans.add(new SwitchBean(mail.getAccount(), mail.getUid(), mail.getFolder().getName()));
        }
        return beans;
    }
}
