package com.belrebex.qoffice.biz.contacts.data;

import com.belrebex.core.eventbus.EventQueryOrgItems;

import io.reactivex.Observable;

/**
 * Org item lookup; every result arrives asynchronously through an Observable.
 */
public interface OrgItemsRepository {

    /**
     * The flag decides whether the top-level branch counts when choosing the default.
     */
    Observable<Long> fetchDefaultBranchId(long orgId, boolean showTopBranch);

    Observable<EventQueryOrgItems> fetchOrgItems(long orgId, long branchId);
}
