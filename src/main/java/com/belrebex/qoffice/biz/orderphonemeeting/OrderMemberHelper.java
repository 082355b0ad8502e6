/*
 * Turns order-member records into inputs for routed screens: a member picker, and status screens
 * that split members into titled groups. It also offers thin pass-throughs for the user's phone,
 * the current org and launching activities. Each method builds its lists locally and hands them to
 * a service looked up through Router on every call, so nothing is kept between calls. On the
 * status screens, the title list and the group list are built in the same order, so the title at
 * each index labels the group at that index.
 */
package com.belrebex.qoffice.biz.orderphonemeeting;

import android.app.Activity;
import android.content.Context;

import com.sankuai.waimai.router.Router;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.qoffice.biz.orderroom.model.OrderMemberVo;
import com.belrebex.businesscall.R;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.router.navigation.UmeetRouter;
import com.belrebex.router.launcher.UserListRouter;
import com.belrebex.router.model.IUserVo;
import com.belrebex.router.model.MemberAble;
import com.belrebex.router.service.ActivityStarter;
import com.belrebex.router.service.ContactService;
import com.belrebex.router.service.UserSessionService;

import java.util.ArrayList;
import java.util.List;

public class OrderMemberHelper {

    public static void startMemberSelect(Activity activity, List<OrderMemberVo> members) {

        // A null or empty list opens the picker through UmeetRouter with no preselected users.
        // Otherwise the existing members are converted and passed as the preselection, with the
        // same numeric arguments on both branches.
        if (CollectionUtils.isEmpty(members)) {
            UmeetRouter.start(activity,
                    128, 20, 2,
                    AppUtils.getOpenPlatformType(), 10000);
        } else {
            ArrayList<IUserVo> userVos = new ArrayList<>();
            for(OrderMemberVo vo : members) {
                // A fresh user object is taken from the contact service for each member, so every
                // entry in userVos is a separate instance.
                IUserVo userVo = Router.getService(ContactService.class, "").newUserVo();
                // An empty or null uid becomes 0; otherwise the text is parsed, so "1024" gives
                // 1024L. Non-numeric text throws NumberFormatException and aborts the whole
                // launch.
                userVo.setUid(android.text.TextUtils.isEmpty(vo.getUid()) ? 0 : Long.parseLong(vo.getUid()));
                userVo.setName(vo.getName());
                userVo.setMobile(vo.getMobile());
                userVos.add(userVo);
            }

            UserListRouter.start(activity, 128, 20,
                    2, AppUtils.getOpenPlatformType(), userVos, 10000);
        }
    }

    public static void showMemberStatus(Context context, List<OrderMemberVo> members) {
        showMemberStatus(context, members, 0);
    }

    /**
     * Refusal wins over the read flag, so a member who refused is counted only as refused even if
     * unread. For example, members (refused and unread, unread, read) give counts 1, 1, 1 in the
     * order refused, unread, read. Null or empty input still opens the screen with three empty
     * groups.
     */
    public static void showMemberStatus(Context context, List<OrderMemberVo> members, int limit) {
        List<MemberAble>  refuseList = new ArrayList<>();
        List<MemberAble> readList = new ArrayList<>();
        List<MemberAble> unreadList = new ArrayList<>();

        if (CollectionUtils.isNotEmpty(members)) {
            for(OrderMemberVo vo : members) {
                if (vo.getIsRefuse()) {
                    refuseList.add(vo);
                } else if (!vo.getIsRead()) {
                    unreadList.add(vo);
                } else {
                    readList.add(vo);
                }
            }
        }

        List<String> groupTitle = new ArrayList<>();
        // Each title embeds the size of its group, so the titles must be built after the partition
        // loop has finished.
        groupTitle.add(context.getString(R.string.refuse_num, refuseList.size()));
        groupTitle.add(context.getString(R.string.unread_member_num, unreadList.size()));
        groupTitle.add(context.getString(R.string.read_member_num, readList.size()));

        List<List<MemberAble>> memberGroup = new ArrayList<>();
        memberGroup.add(refuseList);
        memberGroup.add(unreadList);
        memberGroup.add(readList);

        // limit is passed through unchanged; the two-argument overload passes 0.
        Router.getService(ContactService.class, "")
                .startCommonMembersStatusActivity(context, groupTitle, memberGroup, limit);
    }

    public static void showReceiveStatus(Context context, List<OrderMemberVo> members) {
        showReceiveStatus(context, members, 0);
    }

    /**
     * Every member lands in exactly one of two groups according to receivePhone(). Null or empty
     * input still opens the screen with two empty groups and counts of 0.
     */
    public static void showReceiveStatus(Context context, List<OrderMemberVo> members, int limit) {
        List<MemberAble>  receiveList = new ArrayList<>();
        List<MemberAble> notReceiveList = new ArrayList<>();

        if (CollectionUtils.isNotEmpty(members)) {
            for(OrderMemberVo vo : members) {
                if (vo.receivePhone()) {
                    receiveList.add(vo);
                } else {
                    notReceiveList.add(vo);
                }
            }
        }

        List<String> groupTitle = new ArrayList<>();
        groupTitle.add(context.getString(R.string.receive_member_num, receiveList.size()));
        groupTitle.add(context.getString(R.string.un_receive_member_num, notReceiveList.size()));

        List<List<MemberAble>> memberGroup = new ArrayList<>();
        memberGroup.add(receiveList);
        memberGroup.add(notReceiveList);

        Router.getService(ContactService.class, "")
                .startCommonMembersStatusActivity(context, groupTitle, memberGroup, limit);
    }

    public static String getUserPhone() {
        return Router.getService(UserSessionService.class, "").getPhone();
    }

    public static long getCurrentOrgId2() {
        return Router.getService(ContactService.class, "").getCurrentOrgId();
    }

    public static String getCurrentOrgName2() {
        return Router.getService(ContactService.class, "").getCurrentOrgName();
    }


    /**
     * Both overloads forward url and params to ActivityStarter unchanged; only the type of params
     * differs.
     */
    public static void openActivity(Context context, String url, String params) {
        Router.getService(ActivityStarter.class, "").startActivity(context, url, params);
    }

    public static void openActivity(Context context, String url, long params) {
        Router.getService(ActivityStarter.class, "").startActivity(context, url, params);
    }


}
