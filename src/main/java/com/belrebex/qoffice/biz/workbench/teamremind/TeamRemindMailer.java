/*
 * Provides static helpers that decide whether a team remind has changed, turn member uids into
 * mail recipients, and send create, change, cancel or remind mails. Member lists are turned into
 * numeric uids and resolved through the contacts service into a map of mail pairs keyed by uid.
 * The subject and body are chosen by whether the remind is an event remind, and the body text
 * comes from buildMailBody. Every send looks up the MailService registered under "mail" at call
 * time, and the class keeps no state of its own.
 */
package com.belrebex.qoffice.biz.workbench.teamremind;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.belrebex.base.core.util.StringUtils;
import com.belrebex.base.qoffice.biz.orderroom.model.TeamRemindMemberVo;
import com.belrebex.hbcy.R;
import com.belrebex.component.AppContext;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.services.CoreManager;
import com.belrebex.qoffice.biz.workbench.model.teamremind.TeamRemindVo;
import com.belrebex.router.service.MailService;
import com.sankuai.waimai.router.Router;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

class TeamRemindMailer {

    /**
     * Checks content, then voice URL, then member count, then whether any old member is missing
     * from the new list, judged by TeamRemindMemberVo equality. For example, old [A,B] and new
     * [A,C] have the same size, but removeAll leaves [B], so the result is true. removeAll drops
     * every copy, so old [A,A] against new [A,B] leaves nothing and returns false.
     */
    static boolean isRemindChanged(TeamRemindVo oldRemind, TeamRemindVo newRemind) {
        if (!StringUtils.equals(oldRemind.getContent(), newRemind.getContent())) {
            return true;
        }

        if (!StringUtils.equals(oldRemind.getVoiceUrl(), newRemind.getVoiceUrl())) {
            return true;
        }

        if (newRemind.getMembers().size() != oldRemind.getMembers().size()) {
            return true;
        }

        List<TeamRemindMemberVo> memberVos = new ArrayList<>(oldRemind.getMembers());
        memberVos.removeAll(newRemind.getMembers());

        return !CollectionUtils.isEmpty(memberVos);
    }

    /**
     * Only members flagged isRemind become recipients. Each uid string must parse as a long, or
     * Long.parseLong throws NumberFormatException.
     */
    static Map<Long, Pair<String, String>> getRemindMailPairs(List<TeamRemindMemberVo> members) {
        List<Long> uidList = new ArrayList<>();
        for (TeamRemindMemberVo member : members) {
            if (member.isRemind()) {
                uidList.add(Long.parseLong(member.getUid()));
            }
        }

        return CoreManager.getInstance().getContactsService().getUserInfos(uidList);
    }

    /**
     * Resolves every member regardless of the remind flag, so syncBindingMail can flag the whole
     * list.
     */
    private static Map<Long, Pair<String, String>> getMemberMailPairs(List<TeamRemindMemberVo> members) {
        List<Long> uidList = new ArrayList<>();
        for (TeamRemindMemberVo member : members) {
            uidList.add(Long.parseLong(member.getUid()));
        }

        return CoreManager.getInstance().getContactsService().getUserInfos(uidList);
    }

    // Flags each member according to whether a mail address is known for them.
    static void syncBindingMail(TeamRemindVo remind) {
        // The flags are only recomputed when the remind pushes mail; otherwise they stay as they
        // were.
        if (!remind.isPushMail()) {
            return;
        }

        Map<Long, Pair<String, String>> bindingMailUids = getMemberMailPairs(remind.getMembers());
        if (CollectionUtils.isEmpty(bindingMailUids)) {
            for (TeamRemindMemberVo member : remind.getMembers()) {
                member.setBindingMail(false);
            }
        } else {
            Set<Long> uidSet = bindingMailUids.keySet();
            for (TeamRemindMemberVo member : remind.getMembers()) {
                // Long.valueOf boxes the string uid so it matches the Long keys of the returned
                // map by value.
                if (uidSet.contains(Long.valueOf(member.getUid()))) {
                    member.setBindingMail(true);
                } else {
                    member.setBindingMail(false);
                }
            }
        }
    }

    /**
     * Picks one of four cases: audio label plus text, text only, audio label only, or an empty
     * string when neither a voice URL nor content is set.
     */
    private static String buildMailBody(TeamRemindVo remind) {
        String content;
        if (!TextUtils.isEmpty(remind.getVoiceUrl())
                && !TextUtils.isEmpty(remind.getContent())) {
            content = AppContext.getInstance().getString(R.string.meet_audio_message) + remind.getContent();
        } else if (TextUtils.isEmpty(remind.getVoiceUrl())
                && !TextUtils.isEmpty(remind.getContent())) {
            content = remind.getContent();
        } else if (!TextUtils.isEmpty(remind.getVoiceUrl())
                && TextUtils.isEmpty(remind.getContent())) {
            content = AppContext.getInstance().getString(R.string.meet_audio_message);
        } else {
            content = "";
        }

        return content;
    }

    /**
     * The built body is passed as the format argument of the event or team template.
     */
    static void sendCreateMail(Context activity, TeamRemindVo remind, List<Pair<String, String>> emails) {
        String subject = remind.isEventRemind() ?
                activity.getString(R.string.event_mail_out) : activity.getString(R.string.team_mail_out);
        String body = remind.isEventRemind() ?
                activity.getString(R.string.event_mail_out_content, buildMailBody(remind)) :
                activity.getString(R.string.team_mail_out_content, buildMailBody(remind));

        // If no service is registered under "mail", the mail is dropped without any error.
        MailService mailService = Router.getService(MailService.class, "mail");
        if (null != mailService) {
            mailService.sendMessage(activity, emails, subject, body);
        }
    }

    /**
     * Same flow as sendCreateMail, but the body templates come from the base module's resources.
     */
    static void sendChangeMail(Context activity, TeamRemindVo remind, List<Pair<String, String>> emails) {
        String subject = remind.isEventRemind() ? activity
                .getString(R.string.event_mail_change) : activity.getString(R.string.team_mail_change);
        String body = remind.isEventRemind() ? activity
                .getString(com.belrebex.base.R.string.event_mail_change_content, buildMailBody(remind)) : activity
                .getString(com.belrebex.base.R.string.team_mail_change_content, buildMailBody(remind));

        MailService mailService = Router.getService(MailService.class, "mail");
        if (null != mailService) {
            mailService.sendMessage(activity, emails, subject, body);
        }
    }

    /**
     * Same flow with the cancel templates; the presenter's pushMail uses this one.
     */
    static void sendCancelMail(Context activity, TeamRemindVo remind, List<Pair<String, String>> emails) {
        String subject = remind.isEventRemind() ?
                activity.getString(R.string.event_mail_cancel) : activity.getString(R.string.team_mail_cancel);
        String body = remind.isEventRemind() ?
                activity.getString(com.belrebex.base.R.string.event_mail_cancel_content, buildMailBody(remind)) :
                activity.getString(com.belrebex.base.R.string.team_mail_cancel_content, buildMailBody(remind));

        MailService mailService = Router.getService(MailService.class, "mail");
        if (null != mailService) {
            mailService.sendMessage(activity, emails, subject, body);
        }
    }

    /**
     * Unlike the other sends, the body is the plain built text with no template around it.
     */
    static void sendRemindMail(Context activity, TeamRemindVo remind, List<Pair<String, String>> emails) {
        String subject = activity.getString(remind.isEventRemind() ? R.string.event_remind : R.string.team_remind);
        String body = buildMailBody(remind);
        MailService mailService = Router.getService(MailService.class, "mail");

        if (null != mailService) {
            mailService.sendMessage(activity, emails, subject, body);
        }
    }
}
