package com.belrebex.qoffice.biz.workbench.repository.remote;

import android.util.Pair;

import com.belrebex.base.core.BaseService;
import com.belrebex.protocol.remindstruct.UserRosterInfo;
import com.belrebex.qoffice.biz.workbench.dao.WorkbenchRepository;
import com.belrebex.qoffice.biz.workbench.model.main.WorkbenchDetailVo;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * Workbench requests. The protocol has no workbench service, so the entries come from the local
 * store (WorkbenchRepository), read by the type that each screen asks for, over the month that
 * begins at the given day; the roster is empty.
 */
public class WorkbenchRepo extends BaseService {

    private static final long MONTH = 31L * 24 * 60 * 60 * 1000;

    private static WorkbenchRepo instance;

    private final WorkbenchRepository workbenchRepository = new WorkbenchRepository();

    private WorkbenchRepo() {
    }

    public static WorkbenchRepo getInstance() {
        if (null == instance) {
            instance = new WorkbenchRepo();
        }
        return instance;
    }

    public Observable<Pair<TreeMap<Long, ArrayList<WorkbenchDetailVo>>, TreeMap<Long, Boolean>>> getWorkbenchPairs(long startTime, long endTime, boolean range) {
        return workbenchRepository.getWorkbenchMap(startTime, range ? endTime : startTime + MONTH, 0);
    }

    public Observable<TreeMap<Long, ArrayList<WorkbenchDetailVo>>> getWorkbenchMap(long userId, long firstDay, int type) {
        return workbenchRepository.getWorkbenchMap(firstDay, firstDay + MONTH, type).map(pair -> pair.first);
    }

    public Observable<TreeMap<Long, UserRosterInfo>> getRosterMap(long orgId, long startTime, long endTime) {
        return Observable.just(new TreeMap<>());
    }
}
