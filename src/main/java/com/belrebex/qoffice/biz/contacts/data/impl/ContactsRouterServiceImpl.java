/*
 * Adapts the app's contacts, account and UI helpers to the ContactService interface so other
 * modules can reach them through the router. Most methods delegate to AccountManager, the
 * CoreManager contacts manager/repository or the DataRegistry repositories. List results are
 * re-wrapped so concrete model lists come back typed by their router interfaces. Some user lookups
 * return fresh UserVo copies holding only selected fields, and the start/show methods just forward
 * to activities and dialog helpers. Null and empty handling differs per method: some return empty
 * collections, others pass null through.
 */
package com.belrebex.qoffice.biz.contacts.data.impl;

import android.app.Activity;
import android.content.Context;

import com.sankuai.waimai.router.annotation.RouterService;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.services.CoreManager;
import com.belrebex.core.error.AppHelper;
import com.belrebex.core.error.DialogHelper;
import com.belrebex.qoffice.biz.contacts.manager.contactadmin.ContactAdminActivity;
import com.belrebex.qoffice.biz.contacts.model.AdminInfo;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.friends.data.FriendSource;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.orderphonemeeting.CommonMembersStatusActivity;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.router.model.AdminInfoInterface;
import com.belrebex.router.model.IBranchVo;
import com.belrebex.router.model.IFriendVo;
import com.belrebex.router.model.IOrganizationVo;
import com.belrebex.router.model.IUserVo;
import com.belrebex.router.model.MemberAble;
import com.belrebex.router.service.ContactService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import io.reactivex.Observable;

/**
 * The router library annotation registers this class as an implementation of ContactService, so
 * callers reach it through the interface rather than by direct construction.
 */
@RouterService
public class ContactsRouterServiceImpl implements ContactService {

    @Override
    public long getCurrentOrgId() {
        return AccountManager.getInstance().getCurrentOrgId();
    }

    @Override
    public String getCurrentOrgName() {
        return AccountManager.getInstance().getCurrentOrgName();
    }

    /**
     * The repository's Observable is returned unchanged; whatever it emits and its threading come
     * from the repository.
     */
    public Observable<List<AdminInfoInterface>> getAllAdminInfosByOrgId(long orgId) {
        return DataRegistry.getInstance().getContactsRepository().getAdminInfos(orgId);
    }

    @Override
    public Map<String, List<AdminInfoInterface>> getAdminMap() {
        // A null or empty admin map yields an empty map, never null.
        Map<String, List<AdminInfoInterface>> result = new HashMap<>();
        Map<String, List<AdminInfo>> adminMap = AccountManager.getInstance().getOrgAdminMap();
        if (CollectionUtils.isNotEmpty(adminMap)) {
            for (Map.Entry<String, List<AdminInfo>> entry : adminMap.entrySet()) {
                // Each list is copied into a new ArrayList typed by the interface, because a
                // List<AdminInfo> cannot be returned as a List<AdminInfoInterface>.
                result.put(entry.getKey(), new ArrayList<AdminInfoInterface>(entry.getValue()));
            }
        }
        return result;
    }

    public boolean isLogin() {
        return AccountManager.getInstance().isLoggedIn();
    }

    @Override
    public IOrganizationVo getCurrentOrgInfo() {
        return AccountManager.getInstance().getCurrentOrganization();
    }

    @Override
    public List<IOrganizationVo> getMyOrgInfo() {
        List<OrganizationVo> orgs = AccountManager.getInstance().getOrganizations();
        List<IOrganizationVo> orgList = new ArrayList<>();
        // A null or empty organization list gives an empty result rather than null.
        if (CollectionUtils.isNotEmpty(orgs)) {
            for (OrganizationVo vo : orgs) {
                orgList.add(vo);
            }
        }
        return orgList;
    }

    @Override
    public String getOrgAvatar(long orgId) {
        OrganizationVo membersVo = AccountManager.getInstance().getOrganization(orgId);
        // An unknown orgId gives an empty string rather than null.
        return membersVo != null ? membersVo.avatar : "";
    }

    @Override
    public String getMyOrgEmail(long orgId) {
        return CoreManager.getInstance().getContactsManager().getOrgEmail(orgId);
    }

    @Override
    public List<IBranchVo> queryMyDepartments(long orgId, long parentId) {

        List<BranchVo> branchVos = DataRegistry.getInstance().getContactsRepository().getMyDepartments(orgId, parentId);

        List<IBranchVo> branchVoList = new ArrayList<>();
        // The repository list must be non-null for this loop; an empty list gives an empty result.
        for (BranchVo vo : branchVos) {
            branchVoList.add(vo);
        }

        return branchVoList;
    }

    public IBranchVo newBranchVo() {
        return new BranchVo();
    }

    public List<IBranchVo> searchBranchsByIds(long orgId, List<Long> ids) {
        List<BranchVo> branchVos = CoreManager.getInstance().getContactsManager().getBranchesByIds(orgId, ids);
        // Null is passed through to the caller here, unlike getMyOrgInfo, which turns a missing
        // list into an empty one.
        if (branchVos == null) {
            return null;
        } else {
            return new ArrayList<>(branchVos);
        }
    }

    @Override
    public IBranchVo getDepartment(long orgId, long deptId) {
        return CoreManager.getInstance().getContactsManager().getBranch(orgId, deptId);
    }

    public ArrayList<IUserVo> getUserListByUids(List<Long> uids) {
        ArrayList<UserVo> userVos = CoreManager.getInstance().getContactsManager().getUsersByUids(uids);
        if (userVos == null) {
            return null;
        } else {
            return new ArrayList<>(userVos);
        }
    }

    @Override
    public IUserVo getUserByUid(long userId) {
        UserVo vo = CoreManager.getInstance().getContactsManager().getUserByUid(userId);
        IUserVo vo1 = null;
        // The result is a new UserVo holding only uid and name, not the stored object; other
        // fields keep their defaults. An unknown uid gives null.
        if (vo != null) {
            vo1 = new com.belrebex.qoffice.biz.contacts.model.UserVo();
            vo1.setUid(vo.uid);
            vo1.setName(vo.name);
        }
        return vo1;
    }

    @Override
    public List<IUserVo> queryUsersByUid(long uid) {
        List<IUserVo> interfaceList = new ArrayList<>();
        List<UserVo> userVos = CoreManager.getInstance().getContactsManager().getUsersByUid(uid);
        // A null or empty list from the contacts manager gives an empty list.
        if (CollectionUtils.isNotEmpty(userVos)) {
            interfaceList.addAll(userVos);
        }

        return interfaceList;
    }

    @Override
    public List<IUserVo> queryMailUsersByUids(List<String> uids) {
        List<UserVo> userVos = DataRegistry.getInstance().getContactsRepository().getMailUsers(uids);
        List<IUserVo> interfaceList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(userVos)) {
            for (UserVo vo : userVos) {
                // Each result is a new UserVo with only uid, name and email copied.
                IUserVo user = new com.belrebex.qoffice.biz.contacts.model.UserVo();
                user.setUid(vo.uid);
                user.setName(vo.name);
                user.setEmail(vo.email);
                interfaceList.add(user);
            }
        }
        return interfaceList;
    }

    @Override
    public Observable<List<IUserVo>> getPersonDetail(String uid, String personStr) {
        // The map step copies each emitted list into a new ArrayList so its element type widens to
        // IUserVo.
        return DataRegistry.getInstance().getContactsRepository().getPersonDetail(uid, personStr).map(list -> new ArrayList<>(list));
    }

    @Override
    public IUserVo getUserByMail(String email) {
        UserVo uservo = CoreManager.getInstance().getContactsManager().getUserByEmail(email);
        IUserVo iUserVo = null;
        // As in getUserByUid, a copy with uid, name and email is returned, or null if no user has
        // that address.
        if (uservo != null) {
            iUserVo = new com.belrebex.qoffice.biz.contacts.model.UserVo();
            iUserVo.setUid(uservo.uid);
            iUserVo.setName(uservo.name);
            iUserVo.setEmail(uservo.email);
        }
        return iUserVo;
    }

    @Override
    public IUserVo newUserVo() {
        return new com.belrebex.qoffice.biz.contacts.model.UserVo();
    }

    @Override
    public ArrayList<IUserVo> getContactsAndFriend(List<Long> uids) {
        ArrayList<IUserVo> iUserVos = new ArrayList<>();
        ArrayList<UserVo> userVos = DataRegistry.getInstance().getContactsRepository().getContactsAndFriend(uids);
        // A null or empty repository result gives an empty list.
        if (CollectionUtils.isNotEmpty(userVos)) {
            iUserVos.addAll(userVos);
        }
        return iUserVos;
    }

    @Override
    public List<String> queryOrgEmails(long orgId) {
        return CoreManager.getInstance().getContactsRepository().getEmailsByUid(orgId);
    }

    @Override
    public void modifyUserEmail(long uid, String email) {
        // Any exception from the repository is printed and swallowed, so the caller gets no signal
        // that the change failed.
        try {
            DataRegistry.getInstance().getContactsRepository().modifyUserEmail(uid, email);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startPersonDetailActivityForMail(Context context, String account, String from) {
        PersonDetailActivity.startForMail(context, account, from);
    }

    @Override
    public void startPersonDetailActivityForMail(Context context, String account, String from, String pm) {
        // This overload also passes pm and marks the friend source as SOURCE_NET.
        PersonDetailActivity.startForMailWithSource(context, account, from, pm, FriendSource.SOURCE_NET);
    }

    @Override
    public int getEnterpriseType(long orgId) {
        return DataRegistry.getInstance().getContactsRepository().getEnterpriseType(orgId);
    }

    @Override
    public TreeMap<Long, Long> getEDUOrgVerMap() {
        return VersionCache.getInstance().getEduOrgVersions();
    }

    @Override
    public IOrganizationVo getOrgById(long orgId) {
        return CoreManager.getInstance().getContactsManager().getOrganization(orgId);
    }

    @Override
    public IFriendVo getFriend(String uid) {
        return DataRegistry.getInstance().getFriendsRepository().getFriend(uid);
    }

    @Override
    public void showListDialog(Context context, List<String> items, com.annimon.stream.function.Consumer<Integer> callback) {
        DialogHelper.showListDialog(context, items, callback);
    }

    @Override
    public boolean isShowPhone(String phone) {
        // The check always uses the current organization, whatever organization the phone belongs
        // to.
        long orgId = AccountManager.getInstance().getCurrentOrgId();
        return AccountManager.getInstance().isPhoneVerificationRequired(orgId, phone);
    }

    @Override
    public void doAPhoneCall(Activity context, final String fromWhere, final String uid, final String phone) {
        AppHelper.callNumberWithTitle(context, fromWhere, uid, phone);
    }

    @Override
    public void doSendMsn(Context context, final String phone) {
        AppHelper.sendSmsWithSign(context, phone);
    }

    @Override
    public void startContactAdminActivity(Context context, long orgId, List<Long> adminUids, int type) {
        ContactAdminActivity.start(context, orgId, adminUids, type);
    }

    @Override
    public void startCommonMembersStatusActivity(Context context, List<String> members, List<List<MemberAble>> memberList, int type) {
        CommonMembersStatusActivity.start(context, members, memberList, type);
    }
}
