/*
 * Builds workbench views from the local workbench store and from the server, reached through
 * WorkbenchRepo. Day maps are TreeMaps keyed by day, each holding a list of entries, and paired
 * with a second map holding a flag per day. Some reads emit the local map and then the server's.
 * Others ask only the server. getWorkbenchDetails and getTravels flatten or filter those maps into
 * entries within a time range.
 */
package com.belrebex.qoffice.biz.workbench.repository.impl;

import android.util.Pair;

import com.belrebex.base.core.db.entity.WorkbenchEntity;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.core.services.CoreManager;
import com.belrebex.protocol.remindstruct.UserRosterInfo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.workbench.WorkbenchUtils;
import com.belrebex.qoffice.biz.workbench.dao.WorkbenchRepository;
import com.belrebex.qoffice.biz.workbench.dao.WorkbenchRepository2;
import com.belrebex.qoffice.biz.workbench.model.main.ScheduleListVo;
import com.belrebex.qoffice.biz.workbench.model.main.WorkbenchDetailVo;
import com.belrebex.qoffice.biz.workbench.model.mapper.WorkbenchMapper;
import com.belrebex.qoffice.biz.workbench.repository.remote.WorkbenchRepo;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class WorkbenchRepositoryImpl implements WorkbenchRepository2 {

    @Override
    public Observable<Pair<TreeMap<Long, ArrayList<WorkbenchDetailVo>>, TreeMap<Long, Boolean>>> getWorkbenchPairs(long userId, long dateTime) {
        WorkbenchRepository workbenchRepository = CoreManager.getInstance().workbenchRepository();
        // The local read starts at the beginning of dateTime's day, while the server is given
        // dateTime as passed.
        Observable<Pair<TreeMap<Long, ArrayList<WorkbenchDetailVo>>, TreeMap<Long, Boolean>>> obj1 = workbenchRepository.getWorkbenchMap(userId, DateUtils.dayStart(dateTime), 0).compose(RxSchedulers.io());
        Observable<Pair<TreeMap<Long, ArrayList<WorkbenchDetailVo>>, TreeMap<Long, Boolean>>> obj2 = WorkbenchRepo.getInstance().getWorkbenchPairs(userId, dateTime, false).compose(RxSchedulers.io());
        // concat emits the local pair before the server pair, and queries the server only once the
        // local read completes.
        return Observable.concat(obj1, obj2);
    }

    @Override
    public Observable<Pair<TreeMap<Long, ArrayList<WorkbenchDetailVo>>, TreeMap<Long, Boolean>>> getWorkbenchPairsRemote(long userId, long dateTime) {
        return WorkbenchRepo.getInstance().getWorkbenchPairs(userId, dateTime, false).compose(RxSchedulers.io());
    }

    @Override
    public Observable<ArrayList<WorkbenchDetailVo>> getWorkbenchDetails(long startTime, long endTime) {
        Observable<Pair<TreeMap<Long, ArrayList<WorkbenchDetailVo>>, TreeMap<Long, Boolean>>> remote = WorkbenchRepo.getInstance().getWorkbenchPairs(startTime, endTime, true).compose(RxSchedulers.io());
        Observable<Pair<TreeMap<Long, ArrayList<WorkbenchDetailVo>>, TreeMap<Long, Boolean>>> database = CoreManager.getInstance().workbenchRepository().getWorkbenchMap(startTime, endTime, 0).compose(RxSchedulers.io());

        // mergeDelayError subscribes to both sources at once. Each map is converted and emitted as
        // soon as it arrives, in whichever order, so a subscriber may receive two lists. An error
        // from one source is held back until the other source finishes.
        return Observable.mergeDelayError(remote, database).map(pair -> {
            ArrayList<WorkbenchDetailVo> details = new ArrayList<>();
            for (Map.Entry<Long, ArrayList<WorkbenchDetailVo>> entry : pair.first.entrySet()) {
                if (entry.getValue() != null) {
                    for (WorkbenchDetailVo detail : entry.getValue()) {
                        long time;
                        // Type 3 entries are placed by start time, and those with cancel status 1
                        // or 2 are skipped. All other entries are placed by remind time.
                        if (detail.getWorkbenchType() == 3) {
                            if (detail.getCancelStatus() == 1 || detail.getCancelStatus() == 2) {
                                continue;
                            }
                            time = detail.getStartTime();
                        } else {
                            time = detail.getRemindTime();
                        }

                        // Both ends of the range count: for 100 to 200, an entry starting at 200
                        // is kept and one reminding at 201 is dropped.
                        if (time >= startTime && time <= endTime) {
                            details.add(detail);
                        }
                    }
                }
            }
            return details;
        });
    }

    @Override
    public io.reactivex.Completable saveWorkbenchDetail(final WorkbenchDetailVo detailVo) {
        // The write is deferred until subscription and runs on the subscriber's thread, because no
        // scheduler is composed here. If the mapper or the write throws, Completable.create
        // reports it as onError instead of completing.
        return io.reactivex.Completable.create((io.reactivex.CompletableOnSubscribe) emitter -> {
            WorkbenchEntity entity = WorkbenchMapper.INSTANCE.voToDb(detailVo);
            CoreManager.getInstance().workbenchRepository().saveWorkbench(entity);
            emitter.onComplete();
        });
    }

    @Override
    public Observable<List<ScheduleListVo>> getScheduleList(long userId, long firstDay) {
        return WorkbenchRepo.getInstance().getWorkbenchMap(userId, firstDay, 2).map(map -> {
            return WorkbenchMapper.INSTANCE.toNoticeList(map);
        });
    }

    @Override
    public Observable<TreeMap<Long, ArrayList<WorkbenchDetailVo>>> getWorkbenchMap(long userId, long selectedDate) {
        return WorkbenchRepo.getInstance().getWorkbenchMap(userId, selectedDate, 3);
    }

    @Override
    public Observable<TreeMap<Long, ArrayList<WorkbenchDetailVo>>> getWorkbenchMapRemote(long userId, long selectedDate) {
        return WorkbenchRepo.getInstance().getWorkbenchMap(userId, selectedDate, 5);
    }

    @Override
    public Observable<TreeMap<Long, ArrayList<WorkbenchDetailVo>>> getWorkbenchMapLocal(long userId, long selectedDate) {
        return WorkbenchRepo.getInstance().getWorkbenchMap(userId, selectedDate, 11);
    }

    @Override
    public Observable<TreeMap<Long, UserRosterInfo>> getRosterMap(long startTime, long endTime) {
        // The org id is read when this method is called, not when the stream is subscribed.
        long orgId = AccountManager.getInstance().getCurrentOrgId();

        return WorkbenchRepo.getInstance().getRosterMap(orgId, startTime, endTime);
    }

    /**
     * The stored entries of each day in the range that are travels; days without one are left
     * out.
     */
    @Override
    public Observable<TreeMap<Long, ArrayList<WorkbenchDetailVo>>> getTravels(long startTime, long endTime) {
        // Each day's entries are filtered in their stored order. The result is a TreeMap, so the
        // days stay in ascending key order.
        return CoreManager.getInstance().workbenchRepository().getWorkbenchMap(startTime, endTime, 0).map(pair -> {
            TreeMap<Long, ArrayList<WorkbenchDetailVo>> travels = new TreeMap<>();
            for (Map.Entry<Long, ArrayList<WorkbenchDetailVo>> entry : pair.first.entrySet()) {
                ArrayList<WorkbenchDetailVo> days = new ArrayList<>();
                for (WorkbenchDetailVo detail : entry.getValue()) {
                    if (WorkbenchUtils.isTravel(detail)) {
                        days.add(detail);
                    }
                }
                if (!days.isEmpty()) {
                    travels.put(entry.getKey(), days);
                }
            }
            return travels;
        });
    }
}
