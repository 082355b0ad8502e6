/*
 * Fetches travel records for a time range from the workbench repository and turns the day-keyed
 * map into list items for the view. loadHistory lists travels day by day, newest day first, with a
 * single placeholder when nothing comes back. loadMonthlyHistory also inserts placeholders for
 * months in the range that have no travels. refresh rebuilds the range from selectedTime, which
 * TravelHistoryLoadCallback sets on each successful load.
 */
package com.belrebex.qoffice.biz.workbench.travel.presenter;

import com.belrebex.base.core.BasePresenter;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.qoffice.biz.workbench.WorkbenchUtils;
import com.belrebex.qoffice.biz.workbench.model.main.WorkBenchTypeItemVO;
import com.belrebex.qoffice.biz.workbench.model.main.WorkbenchDetailVo;
import com.belrebex.qoffice.biz.workbench.dao.WorkbenchRepository2;
import com.belrebex.qoffice.biz.workbench.repository.impl.WorkbenchRepositoryImpl;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class TravelHistoryPresenter extends BasePresenter<TravelHistoryView> {

    private WorkbenchRepository2 repository = new WorkbenchRepositoryImpl();
    /**
     * Start time of the last default-range load that succeeded; it stays 0 until then.
     */
    long selectedTime;

    public void loadHistory(long startTime, long endTime) {
        // The map step turns the repository's map into items, and the callback receives the start
        // time so it can record it on success.
        subscribe(repository.getTravels(startTime, endTime)
                .map(map -> buildItems(startTime, map)), new TravelHistoryLoadCallback(this, startTime));
    }

    private static List buildItems(long startTime, TreeMap map) throws Exception {
        List list = new ArrayList();
        if(CollectionUtils.isNotEmpty(map)) {
            // Keys are re-sorted in descending order, whatever order the incoming map uses, so the
            // newest day comes first.
            TreeMap<Long, ArrayList<WorkbenchDetailVo>> treeMap = new TreeMap<>((o1, o2) -> {
                return Long.compare(o2, o1);
            });
            treeMap.putAll(map);
            for(Map.Entry<Long, ArrayList<WorkbenchDetailVo>> m : treeMap.entrySet()) {
                Long key = m.getKey();
                ArrayList<WorkbenchDetailVo> items = m.getValue();
                if(CollectionUtils.isNotEmpty(items)) {
                    for(WorkbenchDetailVo detailVo : items) {
                        // An entry is listed only if it counts as travel and its event start falls
                        // on the same day as its map key.
                        if(WorkbenchUtils.isTravel(detailVo) && DateUtils.isSameDay(detailVo.getEventStartTime(), key)) {
                            WorkBenchTypeItemVO vo = new WorkBenchTypeItemVO(detailVo);
                            list.add(vo);
                        }
                    }
                }
            }
        } else {
            // When no data comes back, a single item built from startTime stands in place of
            // travel entries.
            list.add(new WorkBenchTypeItemVO(startTime));
        }

        // Every list from here ends with a type-7 item, which showItems removes before the next
        // page is appended.
        list.add(new WorkBenchTypeItemVO(7));
        return list;
    }

    public void loadMonthlyHistory(long startTime, long endTime) {
        subscribe(repository.getTravels(startTime, endTime)
                .map(map -> buildMonthlyItems(endTime, startTime, map)), new TravelHistoryRefreshCallback(this));
    }

    private static List buildMonthlyItems(long endTime, long startTime, TreeMap map) throws Exception {
        List list = new ArrayList();
        List monthly = new ArrayList();
        // Months run from startTime in one-month steps while before the month start of endTime, so
        // endTime's own month is excluded; e.g. startTime on Jan 1 and endTime in April give [Jan,
        // Feb, Mar].
        long end = DateUtils.getMonthStart(endTime);
        Calendar cal = DateUtils.getCalendar();
        cal.setTimeInMillis(startTime);
        while (cal.getTimeInMillis() < end) {
            monthly.add(cal.getTimeInMillis());
            cal.add(Calendar.MONTH, 1);
        }
        if(CollectionUtils.isNotEmpty(map)) {
            TreeMap<Long, ArrayList<WorkbenchDetailVo>> treeMap = new TreeMap<>((o1, o2) -> {
                return Long.compare(o2, o1);
            });
            treeMap.putAll(map);
            for(Map.Entry<Long, ArrayList<WorkbenchDetailVo>> m : treeMap.entrySet()) {
                // A matched month is removed along with every later month still pending, and each
                // later one is first emitted as a placeholder; e.g. pending [Jan, Feb, Mar] with
                // keys Mar 5 then Jan 10 gives Mar travels, a Feb placeholder, then Jan travels.
                int index = monthly.indexOf(DateUtils.getMonthStart(m.getKey()));
                // A second key in the same month finds -1 because its month was already removed,
                // so no placeholders repeat.
                if(index != -1) {
                    for(int i = monthly.size() - 1; i > index; i--) {
                        WorkBenchTypeItemVO vo = new WorkBenchTypeItemVO((long) monthly.get(i));
                        list.add(vo);
                        monthly.remove(i);
                    }
                    monthly.remove(index);
                }

                Long key = m.getKey();
                ArrayList<WorkbenchDetailVo> items = m.getValue();
                if(CollectionUtils.isNotEmpty(items)) {
                    for(WorkbenchDetailVo detailVo : items) {
                        if(WorkbenchUtils.isTravel(detailVo) && DateUtils.isSameDay(detailVo.getStartTime(), key)) {
                            WorkBenchTypeItemVO vo = new WorkBenchTypeItemVO(detailVo);
                            list.add(vo);
                        }
                    }
                }
            }
        } else {
            for(Long m : (List<Long>) monthly) {
                WorkBenchTypeItemVO vo = new WorkBenchTypeItemVO(m);
                // Inserting at index 0 reverses the ascending months, so [Jan, Feb, Mar] lists as
                // Mar, Feb, Jan.
                list.add(0, vo);
            }
        }
        // Monthly lists end with a type-4 item rather than the type-7 one used by buildItems.
        list.add(new WorkBenchTypeItemVO(4));

        return list;
    }

    public void refresh() {
        // Builds the range around the last successful load time, records its start on the view as
        // selectedId, then reloads that range.
        long[] times = WorkbenchUtils.getTimeRange(selectedTime);
        getView().setSelectedId(times[0]);
        loadHistory(times[0], times[1]);
    }

}
