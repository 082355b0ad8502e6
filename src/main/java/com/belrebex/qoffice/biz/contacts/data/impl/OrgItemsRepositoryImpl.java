/*
 * Wraps two education-directory queries as cold Observables: one packs a parent's child users and
 * child departments into an EventQueryOrgItems, and the other emits a single long from the
 * manager's countUsers. Each query runs when a subscriber subscribes, on that subscriber's thread,
 * emitting once and then completing.
 */
package com.belrebex.qoffice.biz.contacts.data.impl;

import com.belrebex.core.eventbus.EventQueryOrgItems;
import com.belrebex.core.services.CoreManager;
import com.belrebex.qoffice.biz.contacts.data.OrgItemsRepository;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class OrgItemsRepositoryImpl implements OrgItemsRepository {

    @Override
    public Observable<EventQueryOrgItems> fetchOrgItems(final long orgId, final long pid) {
        // Nothing is read until subscription; an exception thrown inside subscribe reaches the
        // subscriber as onError, so no partial event is emitted.
        return Observable.create(new ObservableOnSubscribe<EventQueryOrgItems>() {
            @Override
            public void subscribe(ObservableEmitter<EventQueryOrgItems> emitter) throws Exception {

                // Both lists are the direct children of pid in orgId, from the education directory's store.
                List<UserVo> userVoList = CoreManager.getInstance().getEduContactManager().getUsers(orgId, pid);
                List<BranchVo> branchVoList = CoreManager.getInstance().getEduContactManager().getChildDepartments(orgId, pid);
                EventQueryOrgItems eventQueryOrgItems = new EventQueryOrgItems();
                eventQueryOrgItems.branchVoList = branchVoList;
                eventQueryOrgItems.userVoList = userVoList;
                // Exactly one event is emitted per subscription, followed by completion.
                emitter.onNext(eventQueryOrgItems);
                emitter.onComplete();
            }
        });
    }

    @Override
    public Observable<Long> fetchDefaultBranchId(final long orgId, final boolean withSon) {

        return Observable.create(new ObservableOnSubscribe<Long>() {
            @Override
            public void subscribe(ObservableEmitter<Long> emitter) throws Exception {
                emitValue(orgId, withSon, emitter);
            }
        });

    }

    /**
     * The raw emitter accepts the long, which is autoboxed to Long before emission; with
     * Observable.create, exceptions from countUsers go to onError.
     */
    private static void emitValue(long orgId, boolean withSon, ObservableEmitter emitter) throws Exception {
        long rootId = CoreManager.getInstance().getEduContactManager().countUsers(orgId, withSon);
        emitter.onNext(rootId);
        emitter.onComplete();
    }
}
