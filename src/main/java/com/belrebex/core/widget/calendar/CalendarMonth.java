/*
 * Builds a Sunday-first month grid for a year and zero-based Calendar month. The constructor
 * computes, once, the month's first and last instants, the weekday of day 1, the number of week
 * rows and the first and last dates the grid shows.
 */
package com.belrebex.core.widget.calendar;

import com.belrebex.component.helpers.date.DateUtils;

import java.util.Calendar;

public class CalendarMonth extends TimeRange {


    public int year;
    public int month;
    public int days;  // days of month, then number of visible cells
    public int firstDayOfWeek;  // weekday of the first day of month, Sunday = 0
    public int rows;  // day rows
    public long lastVisible;
    public long firstVisible;


    public CalendarMonth(int year, int month) {
        this.year = year;
        this.month = month;


        Calendar tmp = DateUtils.newCalendar();
        tmp.set(year, month, 1, 0,0,0);
        tmp.set(Calendar.MILLISECOND, 0);

        days = tmp.getActualMaximum(Calendar.DAY_OF_MONTH);
        startTime = tmp.getTimeInMillis();

        firstDayOfWeek = tmp.get(Calendar.DAY_OF_WEEK) - 1;

        tmp.set(year, month, days, 23, 59, 59);
        endTime = tmp.getTimeInMillis();

        // A 28-day month that starts on Sunday fills 4 rows. One that starts on Saturday with 30
        // or more days, or on Friday with 31, needs 6: 31 days from Friday give 31 / 7 + 2 = 6.
        // Every other month takes 5.
        if (firstDayOfWeek == 0 && days == 28) {
            rows = 4;
        } else if ((firstDayOfWeek == 6 && days >= 30) || (firstDayOfWeek == 5 && days == 31)) {
            rows = days / 7 + 2;
        } else {
            rows = days / 7 + 1;
        }

        days =  rows * 7;

        // compute the first and last visible
        tmp.add(Calendar.DATE, 6 - (tmp.get(Calendar.DAY_OF_WEEK) - 1));
        // tmp still holds the last day at 23:59:59, so the add moves it to the Saturday that
        // closes the last row; a month ending on Wednesday adds 3 days.
        lastVisible = tmp.getTimeInMillis();

        tmp.setTimeInMillis(startTime);
        // Stepping back firstDayOfWeek days from day 1 at midnight reaches the Sunday that opens
        // the first row.
        tmp.add(Calendar.DATE, firstDayOfWeek * -1);
        firstVisible = tmp.getTimeInMillis();
    }


}
