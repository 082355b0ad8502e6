/*
 * Declares a repository that streams the items of an organisation branch and a default branch id
 * as RxJava Observables. Its three defaults are extra names that return those two streams
 * unchanged: two for fetchOrgItems and one for fetchDefaultBranchId.
 */
package com.belrebex.qoffice.biz.contacts.data;

import com.belrebex.core.eventbus.EventQueryOrgItems;

import io.reactivex.Observable;

public interface OrgItemsRepository {

    Observable<Long> fetchDefaultBranchId(long orgId, boolean showTopBranch);

    Observable<EventQueryOrgItems> fetchOrgItems(long orgId, long branchId);

    default Observable<EventQueryOrgItems> queryOrgItems(long orgId, long branchId) {
        return fetchOrgItems(orgId, branchId);
    }

    default Observable<EventQueryOrgItems> querySearchDepartment(long orgId, long branchId) {
        return fetchOrgItems(orgId, branchId);
    }

    default Observable<Long> getOrgMemberCount(long orgId, boolean isDistinct) {
        return fetchDefaultBranchId(orgId, isDistinct);
    }
}
