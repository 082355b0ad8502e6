/*
 * Static helpers that map a team-remind type to a list of codes, start a phone call selection for
 * members, and open the team-remind editor or a member picker for a list of attendees. Phone and
 * mail features are looked up through the router by name; when one is absent, its step is skipped
 * without any message. openTeamRemind modifies the attendee list it is given in place.
 */
package com.belrebex.qoffice.biz.comment;

import android.app.Activity;
import android.text.TextUtils;

import com.belrebex.base.core.util.NetworkUtils;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.didi.R;
import com.belrebex.qoffice.biz.workbench.model.teamremind.TeamRemindVo;
import com.belrebex.qoffice.biz.workbench.teamremind.CreateOrEditTeamRemindActivity;
import com.sankuai.waimai.router.Router;
import com.belrebex.router.service.MailService;
import com.belrebex.router.service.PhoneService;
import com.belrebex.router.model.IUserVo;

import java.util.ArrayList;
import java.util.List;

public class TeamRemindHelper {

    public static ArrayList<Integer> getRemindTypes(int teamRemindType) {
        ArrayList<Integer> types = new ArrayList<Integer>();
        // 0 maps to an empty list and 1 or 2 to a single element. Any other value, such as 3 or
        // -1, maps to both 1 and 2.
        if (teamRemindType == 0) {
            return types;
        } else if (teamRemindType == 1) {
            types.add(1);
        } else if (teamRemindType == 2) {
            types.add(2);
        } else {
            types.add(1);
            types.add(2);
        }
        return types;
    }


    public static void startPhoneCallSelect(Activity activity, List<IUserVo> members) {
        // members must be non-null, because its size is read before any check.
        final int memberListSize = members.size();
        // The checks run in order: network, then an empty list, then more than 20 members. Each
        // failing check only shows a toast.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.show(activity, R.string.no_network);
        } else if (memberListSize <= 0) {
            ToastUtils.show(activity, com.belrebex.base.R.string.umeet_at_least_need_on_persion);
        } else if (memberListSize > 20) {
            ToastUtils.show(activity, com.belrebex.base.R.string.umeet_person_title);
        } else {
            PhoneService phoneService = Router.getService(PhoneService.class, "businesscall");
            if (phoneService == null) {
                return;
            }
            final boolean isFloatServiceRunning = phoneService.isFloatServiceRunning(activity);
            if (isFloatServiceRunning) {
                ToastUtils.show(activity, com.belrebex.base.R.string.in_meeting_tips);
                return;
            }
            phoneService.startPhoneSelectActivity(activity, members);
            // The activity is finished only after the selector has been started.
            activity.finish();
        }
    }


    public static void openTeamRemind(Activity activity, List<IUserVo> attendList, IUserVo current, String title, String attachmentName, String mid, String fid, boolean isFinish) {
        if (attendList != null && attendList.size() != 0) {
            // Removes at most one entry: the first non-null one whose user id is zero or below.
            // The break is required because removal shifts later elements left, so continuing
            // would skip the next entry.
            for (int i = 0; i < attendList.size(); i++) {
                IUserVo cu = attendList.get(i);
                if (cu != null && cu.getUserId() <= 0) {
                    attendList.remove(i);
                    break;
                }
            }
        }

        TeamRemindVo teamRemindVo = new TeamRemindVo();
        // A null or empty title becomes the localized no-subject string for the content. The raw
        // title is still passed to the mail service below.
        teamRemindVo.setContent(TextUtils.isEmpty(title) ? activity.getString(com.belrebex.base.R.string.mail_no_subject) : title);
        teamRemindVo.setFromSource(1);
        if (!TextUtils.isEmpty(attachmentName)) {
            MailService mailService = Router.getService(MailService.class, "mail");
            if (mailService != null) {
                teamRemindVo.setExtra(mailService.scheduleAttachJson(title, mid, fid, attachmentName));
            }
        }
        // With no attendees, or only the current user, the editor opens with no members. Exactly
        // one other person is preset as the member, and two or more go to the picker. current must
        // be non-null whenever the list is non-empty.
        if (attendList == null || attendList.size() == 0) {
            CreateOrEditTeamRemindActivity.start(activity, teamRemindVo);
        } else if (attendList.size() == 1 && attendList.get(0).getUserId() == current.getUserId()) {
            CreateOrEditTeamRemindActivity.start(activity, teamRemindVo);
        } else if (attendList.size() == 1 && attendList.get(0).getUserId() != current.getUserId()) {
            teamRemindVo.setMembersFromUserInfo(attendList);
            CreateOrEditTeamRemindActivity.start(activity, teamRemindVo);
        } else {
            // Drop the current user before selecting members
            for (int i = 0; i < attendList.size(); i++) {
                if (attendList.get(i).getUserId() == current.getUserId()) {
                    attendList.remove(i);
                    break;
                }
            }
            MailService mailService = Router.getService(MailService.class, "mail");
            if (mailService != null) {
                mailService.startMailSelectMemberActivityForYB(activity, attendList, title, 10003);
            }
        }

        // This runs on every path, including when no screen opened because a router service was
        // missing.
        if (isFinish) {
            activity.finish();
        }
    }

}
