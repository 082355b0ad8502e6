/*
 * Contract for contact and organization data and the screens built on it. Most lookups are
 * synchronous and return a value or a list directly. getPersonDetail instead returns an RxJava
 * Observable that delivers a list of users. Organization and department data is keyed by long ids,
 * while some user lookups take String uids. The screen-launching methods take a Context or an
 * Activity plus the ids, addresses or phone numbers they need.
 */
package com.belrebex.router.service;

import android.app.Activity;
import android.content.Context;

import com.annimon.stream.function.Consumer;
import com.belrebex.router.model.AdminInfoInterface;
import com.belrebex.router.model.IBranchVo;
import com.belrebex.router.model.IFriendVo;
import com.belrebex.router.model.IOrganizationVo;
import com.belrebex.router.model.IUserVo;
import com.belrebex.router.model.MemberAble;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import io.reactivex.Observable;

public interface ContactService {
    /**
     * 获取指定的人员信息
     */
    Observable<List<IUserVo>> getPersonDetail(String uid, String companyid);

    /**
     * Resolves a batch of long uids in one call, and the result is typed as a concrete ArrayList
     * rather than a List.
     */
    ArrayList<IUserVo> getContactsAndFriend(List<Long> uids);

    boolean isShowPhone(String uid);

    /**
     * 启动
     */
    void startContactAdminActivity(Context context, long orderId, List<Long> uids, int type);

    /**
     * Groups admin entries under String keys, with one list per key.
     */
    Map<String, List<AdminInfoInterface>> getAdminMap();

    /**
     * A TreeMap keeps its long keys in ascending order, so iterating over the result is sorted by
     * key.
     */
    TreeMap<Long, Long> getEDUOrgVerMap();

    void startPersonDetailActivityForMail(Context context, String uid, String mail);

    /**
     * Overload of the mail variant above that also passes an invite String.
     */
    void startPersonDetailActivityForMail(Context context, String uid, String mailAddr, String bizInvite);

    String getOrgAvatar(long orgId);

    /**
     * Single-user lookup by long uid; queryUsersByUid below returns a list for the same kind of
     * id.
     */
    IUserVo getUserByUid(long uid);

    List<IUserVo> queryUsersByUid(long uid);

    IUserVo getUserByMail(String mail);

    /**
     * This batch lookup takes uids as Strings, unlike the long ids used by getUserByUid.
     */
    List<IUserVo> queryMailUsersByUids(List<String> uids);

    String getMyOrgEmail(long orgId);

    List<String> queryOrgEmails(long orgId);

    IOrganizationVo getCurrentOrgInfo();

    /**
     * Returns every organization as a list, while getCurrentOrgInfo returns one and getOrgById
     * picks one by id.
     */
    List<IOrganizationVo> getMyOrgInfo();

    IOrganizationVo getOrgById(long orgId);

    void modifyUserEmail(long orgId, String email);

    IBranchVo getDepartment(long orgId, long departId);

    List<IBranchVo> queryMyDepartments(long orgId, long uid);

    /**
     * Factory for a new IUserVo, so callers need no concrete user class.
     */
    IUserVo newUserVo();

    String getCurrentOrgName();

    IFriendVo getFriend(String tel);

    /**
     * 拨打电话
     */
    void doAPhoneCall(Activity context, String tel, String name, String headUrl);

    long getCurrentOrgId();

    /**
     * 获取单位类型
     */
    int getEnterpriseType(long orgId);

    void doSendMsn(Context context, String uid);

    /**
     * 展示联系人信息
     */
    void showListDialog(Context context, List<String> phones, Consumer<Integer> callback);

    /**
     * Takes uids, members already grouped into nested lists, and an int count.
     */
    void startCommonMembersStatusActivity(Context context, List<String> uids, List<List<MemberAble>> groups, int count);

}
