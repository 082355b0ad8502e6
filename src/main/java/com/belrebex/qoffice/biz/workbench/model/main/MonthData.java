package com.belrebex.qoffice.biz.workbench.model.main;

import com.belrebex.component.helpers.date.DateUtils;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * What the month calendar marks: the days of the month that have events, the festival text by
 * date key (WorkbenchUtils.toDateKey), and whether a day is a work day (true) or a rest day
 * (false), keyed by the day's start.
 */
public class MonthData {

    private List<Integer> hasEventDay;
    private Map<Integer, String> festivals;
    private TreeMap<Long, Boolean> tipsMap;

    public void clear() {
        hasEventDay = null;
        festivals = null;
        tipsMap = null;
    }

    public String getFestival(int dateKey) {
        return festivals == null ? null : festivals.get(dateKey);
    }

    /** Null when the day is neither marked as work day nor as rest day. */
    public Boolean isWork(long time) {
        return tipsMap == null ? null : tipsMap.get(DateUtils.dayStart(time));
    }

    public List<Integer> getHasEventDay() {
        return hasEventDay;
    }

    public void setHasEventDay(List<Integer> hasEventDay) {
        this.hasEventDay = hasEventDay;
    }

    public Map<Integer, String> getFestivals() {
        return festivals;
    }

    public void setFestivals(Map<Integer, String> festivals) {
        this.festivals = festivals;
    }

    public TreeMap<Long, Boolean> getTipsMap() {
        return tipsMap;
    }

    public void setTipsMap(TreeMap<Long, Boolean> tipsMap) {
        this.tipsMap = tipsMap;
    }
}
