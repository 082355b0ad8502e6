/*
 * Declares a cache of organisation items that streams the items of a branch, streams a default
 * branch id and can be cleared; the two query defaults return the matching fetch streams
 * unchanged.
 */
package com.belrebex.qoffice.biz.contacts.data;

import com.belrebex.core.eventbus.EventQueryOrgItems;

import io.reactivex.Observable;

public interface OrgItemsCacheSource {

    Observable<EventQueryOrgItems> fetchOrgItems(long orgId, long branchId);

    Observable<Long> fetchDefaultBranchId(long orgId, boolean showTopBranch);

    void clearOrgItems();

    default Observable<EventQueryOrgItems> queryHistoryDepartment(long orgId, long branchId) {
        return fetchOrgItems(orgId, branchId);
    }

    default Observable<Long> queryHistoryAdminCount(long orgId, boolean isDistinct) {
        return fetchDefaultBranchId(orgId, isDistinct);
    }
}
