package com.belrebex.core.widget.calendar;

public class CalendarPeriod {
}
