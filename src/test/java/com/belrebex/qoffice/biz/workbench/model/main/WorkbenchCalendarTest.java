/*
 * Exercises the calendar's plain models without a device: WorkbenchWeek's paging and week names,
 * CalendarPeriod's seven days from a given moment, MonthData's work and rest lookup, and
 * TimeFormatUtils' remind text.
 */
package com.belrebex.qoffice.biz.workbench.model.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.core.widget.calendar.CalendarPeriod;
import com.belrebex.qoffice.biz.workbench.newcalendar.TimeFormatUtils;

import org.junit.Test;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

public class WorkbenchCalendarTest {

    // WorkbenchFragment's week picker lists the weeks by name and moves the week view to the one
    // picked; the view then marks today only in the current week.
    @Test
    public void pickingAWeekByNameMovesTheWeekViewThereAndBack() {
        WorkbenchWeek week = new WorkbenchWeek();
        week.init();
        assertTrue(week.isCurrentWeek());
        assertTrue(week.isToday(week.getTodayPosition()));
        List<String> weeks = WorkbenchWeek.getWeekList();

        // A week ahead no longer holds today, so the today position falls to -1.
        week.nextWeek();
        assertFalse(week.isCurrentWeek());
        assertEquals(-1, week.getTodayPosition());
        // The end is the week's last millisecond, so end + 1 - start spans exactly seven days.
        assertEquals(7 * DateUtils.DAY, week.getEndTime() + 1 - week.getStartTime());

        // The name at index 1 of the list belongs to week 2 of the year.
        WorkbenchWeek.navigateToTime(week, weeks.get(1));
        assertEquals(2, week.getWeekOfYear());
        week.navigateToTime(System.currentTimeMillis());
        assertTrue(week.isCurrentWeek());

        long inTwoWeeks = System.currentTimeMillis() + 14 * DateUtils.DAY;
        week.navigateToTime(inTwoWeeks);
        // The navigate position is the target day's whole-day offset from the shown week's start.
        assertEquals((DateUtils.dayStart(inTwoWeeks) - week.getStartTime()) / DateUtils.DAY, week.getNavigatePosition());
        // An unknown name does not bring the view back to the current week.
        WorkbenchWeek.navigateToTime(week, "no such week");
        assertFalse(week.isCurrentWeek());
    }

    // The week view's columns carry on across the end of a month.
    @Test
    public void aWeekOfTheCalendarCarriesItsDaysIntoTheNextMonth() {
        Calendar start = Calendar.getInstance();
        start.set(2026, Calendar.JANUARY, 29, 15, 30);
        CalendarPeriod period = new CalendarPeriod(start);
        // Started on 29 January, the seven days run past the 31st into February, while the month
        // stays January.
        assertEquals(Arrays.asList(29, 30, 31, 1, 2, 3, 4), period.days);
        assertEquals(Calendar.JANUARY, period.month);
        // The period begins at the start of the given day, so the 15:30 is dropped.
        assertEquals(DateUtils.dayStart(start.getTimeInMillis()), period.startTime);
        assertEquals(period.startTime + 7 * DateUtils.DAY - 1, period.endTime);
    }

    // The month view marks work and rest days by the day's start, whatever the hour asked.
    @Test
    public void theMonthViewKnowsWorkAndRestDaysAndTheRemindTimesReadAsText() {
        long day = DateUtils.dayStart(System.currentTimeMillis());
        MonthData monthData = new MonthData();
        assertNull(monthData.isWork(day));
        TreeMap<Long, Boolean> tips = new TreeMap<>();
        tips.put(day, false);
        monthData.setTipsMap(tips);
        // A lookup five hours into the day still finds the entry keyed by the day's start; the
        // next day has no entry and gives null.
        assertEquals(Boolean.FALSE, monthData.isWork(day + 5 * DateUtils.HOUR));
        assertNull(monthData.isWork(day + DateUtils.DAY));
        monthData.clear();
        assertNull(monthData.getTipsMap());

        // No offsets read as 不提醒; otherwise each offset is worded in list order and joined with 、.
        assertEquals("不提醒", TimeFormatUtils.formatRemindTime(Collections.emptyList()));
        assertEquals("开始时、提前15分钟、提前2小时、提前1天",
                TimeFormatUtils.formatRemindTime(Arrays.asList(0L, 15 * DateUtils.MINUTE, 2 * DateUtils.HOUR, DateUtils.DAY)));
    }
}
