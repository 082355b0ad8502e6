/*
 * Implements the router's MemoNavigator so other modules can open workbench screens, mainly from
 * mail. Mail content becomes either a new remind or a memo, marked with source 1 and carrying the
 * mail id as extra. Call requests go to the phone service only when one is registered. The main
 * screen intent is also built here.
 */
package com.belrebex.qoffice.biz.workbench;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.annotation.RouterService;
import com.belrebex.base.qoffice.biz.orderroom.model.TeamRemindMemberVo;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.biz.workbench.model.memo.MemoVO;
import com.belrebex.qoffice.biz.workbench.model.teamremind.TeamRemindVo;
import com.belrebex.qoffice.biz.workbench.newremind.CreateOrEditNewRemindActivity;
import com.belrebex.router.model.IUserVo;
import com.belrebex.router.service.MemoNavigator;
import com.belrebex.router.service.PhoneService;

import java.util.ArrayList;
import java.util.List;

@RouterService
public class WorkbenchRouterService implements MemoNavigator {

    @Override
    public void createNewRemindActivityForMail(Activity activity, String content, List<IUserVo> members, String mailId) {
        TeamRemindVo teamRemindVo = new TeamRemindVo();
        teamRemindVo.setContent(content);
        teamRemindVo.setFromSource(1);
        // When members is null or empty, the remind gets no member list.
        if (CollectionUtils.isNotEmpty(members)) {
            List<TeamRemindMemberVo> memberVoList = new ArrayList<>();
            for (IUserVo vo : members) {
                // The signed-in user is left out by uid, and every other member is set to be
                // reminded; for example, members A, self and B give two entries.
                if (!AccountManager.getInstance().getUserId().equals(vo.getUid())) {
                    TeamRemindMemberVo memberVo = new TeamRemindMemberVo();
                    memberVo.setUid(vo.getUid());
                    memberVo.setName(vo.getName());
                    memberVo.setRemind(true);
                    memberVoList.add(memberVo);
                }
            }
            teamRemindVo.setMembers(memberVoList);
        }
        teamRemindVo.setFromSource(1);
        teamRemindVo.setExtra(mailId);
        CreateOrEditNewRemindActivity.start(activity, teamRemindVo);
    }

    @Override
    public void startCallForIds(Context context, List<Long> uids) {
        // When no "businesscall" phone service is registered, the call request is dropped without
        // notice.
        if (Router.getService(PhoneService.class, "businesscall") != null) {
            PhoneService phoneService = Router.getService(PhoneService.class, "businesscall");
            phoneService.startCallForIds2PhoneUtils(context, uids);
        }
    }

    @Override
    public void navigateToCreateMemo(Context context, String content, String mailId) {
        MemoVO vo = new MemoVO();
        vo.setContent(content);
        vo.setExtra(mailId);
        vo.setFromSource(1);
        // Goes through WorkbenchNavigator, which ignores a null context.
        WorkbenchNavigator.getInstance().openCreateMemo(context, vo);
    }

    @Override
    public Intent getMainIntent(Context context) {
        return new Intent(context,MainActivity.class);
    }


}
