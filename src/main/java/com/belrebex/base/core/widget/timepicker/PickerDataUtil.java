/*
 * Makes and reads the texts on the pickers' wheels. It lists every day of a year as month-day
 * text, turns that text back into numbers, and pads hours and minutes to two digits. The day texts
 * are built and parsed by one pair of methods, so the wheel labels and the calendar fields stay in
 * step.
 */
package com.belrebex.base.core.widget.timepicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The texts of the time pickers' wheels. Months are 0-based, as Calendar gives them; a day of a
 * year reads "3月7日".
 */
public class PickerDataUtil {

  /**
   * Indexed by Calendar.DAY_OF_WEEK minus one, since that field runs from 1 for Sunday to 7.
   */
  private static final String[] WEEKDAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

  /**
   * Every day of the year, January 1st first.
   */
  public static List<String> getDateList(int year) {
    List<String> list = new ArrayList<>();
    Calendar calendar = Calendar.getInstance();
    // clear() drops the current time of day and other fields, so only the date set next counts.
    calendar.clear();
    calendar.set(year, Calendar.JANUARY, 1);
    // Adds a day at a time until the year rolls over, which gives 365 or 366 entries.
    while (calendar.get(Calendar.YEAR) == year) {
      list.add(formatMonthDay(calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE)));
      calendar.add(Calendar.DATE, 1);
    }
    return list;
  }

  public static String formatMonthDay(int month, int day) {
    // Example: month 2 (0-based) and day 7 give "3月7日".
    return (month + 1) + "月" + day + "日";
  }

  /**
   * The month (0-based) and the day of a text made by formatMonthDay.
   */
  public static int[] parseMonthDay(String value) {
    int monthEnd = value.indexOf('月');
    // Example: "12月31日" gives {11, 31}.
    int month = Integer.parseInt(value.substring(0, monthEnd)) - 1;
    int day = Integer.parseInt(value.substring(monthEnd + 1, value.indexOf('日')));
    return new int[]{month, day};
  }

  public static String formatDate(int year, int month, int day) {
    return year + "年" + formatMonthDay(month, day);
  }

  public static String formatWeekday(int year, int month, int day) {
    Calendar calendar = Calendar.getInstance();
    calendar.clear();
    calendar.set(year, month, day);
    return WEEKDAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
  }

  public static List<String> getHourList() {
    return numbers(24);
  }

  public static List<String> getMinuteList() {
    return numbers(60);
  }

  public static String formatHour(int hour) {
    // Example: 7 gives "07", the same text numbers() puts on the wheel, so a lookup by text finds
    // it.
    return String.format(Locale.US, "%02d", hour);
  }

  public static String formatMinute(int minute) {
    return String.format(Locale.US, "%02d", minute);
  }

  private static List<String> numbers(int count) {
    List<String> list = new ArrayList<>();
    for (int i = 0; i < count; i++) {
      list.add(String.format(Locale.US, "%02d", i));
    }
    return list;
  }
}
