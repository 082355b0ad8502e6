/*
 * Declares the asynchronous activity operations a caller can use: type, member and search queries
 * return Observables, while create and modify return Completables, so each outcome arrives through
 * an Rx stream rather than a return value.
 */
package com.belrebex.qoffice.biz.activity.filter;

import com.belrebex.base.core.util.Pair2;
import com.belrebex.base.qoffice.biz.orderroom.model.ActivityMemberVo;
import com.belrebex.qoffice.biz.activity.model.ActivityTypeVO;
import com.belrebex.qoffice.biz.activity.model.ActivityVO;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public interface ActivityApi {

    Observable<List<ActivityTypeVO>> getSponsorActivityTypes();

    Observable<List<ActivityTypeVO>> getOrgActivityTypes();

    Completable createActivity(ActivityVO activityVo);

    /**
     * inform is forwarded unchanged to the server modify call.
     */
    Completable modifyActivity(ActivityVO activityVO, boolean inform);

    Observable<List<ActivityMemberVo>> getActivityMembers(ActivityVO activityVO);

    Observable<Pair2<List<ActivityVO>, Boolean>> searchActivities(long creator, int type, ArrayList<Integer> statuses, long startTime, long endTime, ArrayList<Integer> activityIds, ArrayList<Long> pids,long lastId);

}
