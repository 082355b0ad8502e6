/*
 * Contract for loading workbench entries over a time range, mostly returning RxJava Observables.
 * Entries come as a flat list, as schedule list items, or grouped in a TreeMap keyed by Long. The
 * grouped form has plain, Remote and Local variants, and a Pair form also adds a TreeMap from Long
 * to Boolean. Roster data and travels likewise come back in TreeMaps keyed by Long. Single entries
 * are saved through a Completable.
 */
package com.belrebex.qoffice.biz.workbench.dao;

import android.util.Pair;

import com.belrebex.protocol.remindstruct.UserRosterInfo;
import com.belrebex.qoffice.biz.workbench.model.main.ScheduleListVo;
import com.belrebex.qoffice.biz.workbench.model.main.WorkbenchDetailVo;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public interface WorkbenchRepository2 {

    Completable saveWorkbenchDetail(WorkbenchDetailVo vo);
    /**
     * The first TreeMap maps each Long key to a list of entries, and the second maps Long keys to
     * Boolean flags. Because both are TreeMaps, iterating either one yields the keys in ascending
     * order.
     */
    Observable<Pair<TreeMap<Long, ArrayList<WorkbenchDetailVo>>, TreeMap<Long, Boolean>>> getWorkbenchPairs(final long startTime, final long endTime);

    Observable<Pair<TreeMap<Long, ArrayList<WorkbenchDetailVo>>, TreeMap<Long, Boolean>>> getWorkbenchPairsRemote(final long startTime, final long endTime);

    Observable<ArrayList<WorkbenchDetailVo>> getWorkbenchDetails(final long startTime, final long endTime);
    Observable<List<ScheduleListVo>> getScheduleList(final long beginTime, final long endTime);

    Observable<TreeMap<Long, ArrayList<WorkbenchDetailVo>>> getWorkbenchMap(long beginTime, long endTime);

    Observable<TreeMap<Long, ArrayList<WorkbenchDetailVo>>> getWorkbenchMapRemote(long beginTime, long endTime);

    Observable<TreeMap<Long, ArrayList<WorkbenchDetailVo>>> getWorkbenchMapLocal(long beginTime, long endTime);

    Observable<TreeMap<Long, UserRosterInfo>> getRosterMap(long startTime, long endTime);

    Observable<TreeMap<Long, ArrayList<WorkbenchDetailVo>>> getTravels(long startTime, long endTime);
}
