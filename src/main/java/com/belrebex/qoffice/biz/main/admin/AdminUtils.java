/*
 * Decides organization and department admin rights from AdminInfo lists and picks the department
 * selection screen for an admin. isAdmin checks roles in a given list. checkDeptAdmin loads the
 * organization's admin list asynchronously, applies isAdmin, falls back to a department match, and
 * reports through a DataCallback. selectAdminDepart reads the cached admin map from AccountManager
 * and opens SelectDepartActivity according to the user's roles and departments, or shows an error
 * toast.
 */
package com.belrebex.qoffice.biz.main.admin;

import android.app.Activity;

import com.belrebex.base.core.util.DataCallback;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.core.services.CoreManager;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.contacts.SelectDepartActivity;
import com.belrebex.qoffice.biz.contacts.model.AdminInfo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.router.model.IBranchVo;


import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.observers.DisposableObserver;

public class AdminUtils {

    /**
     * 是否是管理员
     *
     * @param adminInfos 管理员
     * @return boolean
     */
    public static boolean isAdmin(long orgId, List<AdminInfo> adminInfos) {
        // A null or empty list means no admins, so the result is false.
        if (adminInfos == null || adminInfos.size() == 0) {
            return false;
        }
        boolean isAdmin = false;
        // The loop does not stop at the first match; once isAdmin is true it stays true.
        for (AdminInfo adminInfo : adminInfos) {
            // Because && binds tighter than ||, role 0 alone is enough, while role 5 also needs
            // the user to be found in the organization. For example, roles [5] with getUserInOrg
            // returning null does not count, but roles [0] always counts.
            if (!CollectionUtils.isEmpty(adminInfo.getRoles()) && (adminInfo.getRoles().contains(0) ||
                    adminInfo.getRoles().contains(5) &&
                            CoreManager.getInstance().getContactManager().getUserInOrg(orgId, Long.valueOf(adminInfo.getUid())) != null)) {
                isAdmin = true;
            }
        }
        return isAdmin;
    }

    /**
     * Passes true if the user is an organization admin or if any admin entry's deptIds contains
     * one of deptIds. An empty admin list gives false. On error the callback's onException gets
     * the error's message.
     */
    public static void checkDeptAdmin(final long orgId, final ArrayList<Long> deptIds,
            final DataCallback<Boolean> callback) {
        // applySchedulers decides which threads the load and the callbacks run on; the observer
        // expects onNext to carry a List of AdminInfo.
        DataRegistry.getInstance().getContactsRepository().loadAdminList(orgId)
                .compose(RxSchedulers.applySchedulers()).subscribeWith(new DisposableObserver() {
            @Override
            public void onNext(Object o) {
                // Unchecked cast; an item of another type would throw ClassCastException here.
                List<AdminInfo> list = (List<AdminInfo>) o;
                boolean isAdmin = false;
                if (!CollectionUtils.isEmpty(list)) {
                    isAdmin = isAdmin(orgId, list);
                    // The department check runs only when the organization admin check fails.
                    if (!isAdmin) {
                        if (CollectionUtils.isNotEmpty(deptIds)) {
                            // Returns true on the first requested department found in any entry's
                            // deptIds. For example, deptIds [7, 9] and an entry with deptIds [9]
                            // gives true when 9 is checked. The outer break then ends the search.
                            for (Long id : deptIds) {
                                for (AdminInfo adminInfo : list) {
                                    if (adminInfo != null && !isAdmin && adminInfo.getDeptIds() != null && adminInfo.getDeptIds().contains(id)) {
                                        isAdmin = true;
                                        break;
                                    }
                                }
                                if (isAdmin) {
                                    break;
                                }
                            }
                        }
                    }
                }
                // With a null callback the result is computed and then dropped.
                if (callback != null) {
                    callback.onDataReceived(isAdmin);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    // ErrorHandlers reduces the error to a message and passes it to
                    // callback.onException.
                    ErrorHandlers.handleGeneralError(e, callback::onException);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public static void  selectAdminDepart(Activity act, long orgId, String uid,
            int requestCode) {
        // The admin map is keyed by the organization id as a string. If there is no map, no list,
        // or no matching entry, nothing is opened and no toast is shown.
        Map<String, List<AdminInfo>> map = AccountManager.getInstance().getOrgAdminMap();
        if (map != null && !map.isEmpty()) {
            List<AdminInfo> list = map.get(String.valueOf(orgId));
            if (list != null && !list.isEmpty()) {
                for (AdminInfo adminInfo : list) {
                    // Each entry with this uid and non-empty roles is handled, so several matching
                    // entries can each open a screen. An entry with empty roles is skipped without
                    // a toast.
                    if (adminInfo.getUid().equals(uid) && !CollectionUtils.isEmpty(adminInfo.getRoles())) {
                        // Roles 0 or 5 get the same selection call as an organization-wide admin.
                        if (adminInfo.getRoles().contains(0) || adminInfo.getRoles().contains(5)) {
                            //系统管理员
                            SelectDepartActivity.start(act, 1,
                                    orgId, 1, requestCode);
                        } else if (adminInfo.getRoles().contains(3) || AccountManager.getInstance().hasMenuPermissionNoDept(3, orgId)) {
                            // A deptIds entry of 0 is treated like the organization-wide case, and
                            // continue skips the department-limited call below.
                            if (adminInfo.getDeptIds() != null && adminInfo.getDeptIds().contains(0L)) {
                                SelectDepartActivity.start(act, 1,
                                        orgId, 1, requestCode);
                                continue;
                            }
                            // Otherwise the screen is limited to a copy of the admin's
                            // departments, with an empty branch list. Null deptIds opens nothing.
                            if (adminInfo.getDeptIds() != null) {
                                SelectDepartActivity.start(act, 1,
                                        orgId, new ArrayList<Long>(
                                                adminInfo.getDeptIds()), new ArrayList<IBranchVo>(), 1
                                        , false, requestCode);
                            }
                        } else {
                            // The user matches but has none of the roles above and lacks menu
                            // permission 3 in this organization.
                            ToastUtils.show(act,
                                    R.string.admin_error);
                        }
                    }
                }
            }
        }
    }

}
