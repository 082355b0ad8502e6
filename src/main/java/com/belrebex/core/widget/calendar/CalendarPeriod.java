package com.belrebex.core.widget.calendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Seven days from a given day: the year and month of that first day, the day-of-month numbers of
 * the seven days, and the time span from the start of the first day to the end of the last.
 */
public class CalendarPeriod {

    public int year;
    public int month;
    public List<Integer> days = new ArrayList<>();
    public long startTime;
    public long endTime;

    public CalendarPeriod(Calendar start) {
        Calendar day = (Calendar) start.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        year = day.get(Calendar.YEAR);
        month = day.get(Calendar.MONTH);
        startTime = day.getTimeInMillis();
        for (int i = 0; i < 7; i++) {
            days.add(day.get(Calendar.DAY_OF_MONTH));
            day.add(Calendar.DATE, 1);
        }
        endTime = day.getTimeInMillis() - 1;
    }
}
