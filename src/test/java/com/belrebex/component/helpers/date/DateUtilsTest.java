/*
 * Checks date text parsing and formatting, day and month boundaries, day counting, duration text
 * and lunar day labels. A fixed Asia/Shanghai default zone is set before each test and restored
 * after it, so results based on midnight do not depend on the machine that runs them.
 */
package com.belrebex.component.helpers.date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.belrebex.component.util.date.LunarUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DateUtilsTest {
    /**
     * Default zone found before the test. restore puts it back so later tests in the same JVM see
     * the zone they started with.
     */
    private TimeZone saved;

    @Before
    public void useShanghai() {
        saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void restore() {
        TimeZone.setDefault(saved);
    }

    @Test
    public void textRoundTripsAndBadTextReadsAsZero() {
        long time = DateUtils.parseDateTime("2019-03-12 08:30");
        assertEquals("2019-03-12 08:30", DateUtils.formatDateTime(time));
        assertEquals("2019-03-12", DateUtils.formatDate(time));
        assertEquals("08:30", DateUtils.formatHourMinute(time));
        assertEquals(DateUtils.parseDate("2019-03-12"), DateUtils.getDayStart(time));
        // Text in another layout does not throw. It reads as 0, and so does null, which callers
        // can test for.
        assertEquals(0, DateUtils.parseDateTime("12/03/2019"));
        assertEquals(0, DateUtils.parseDate(null));
        assertEquals(time, DateUtils.toTimeMillis("2019-03-12 08:30"));
        // The once-remind form carries the date and the time as yyyyMMdd|HHmmss, so
        // 20190312|083000 must resolve to the same instant as 2019-03-12 08:30.
        assertEquals(time, DateUtils.parseOnceRemindTime("20190312|083000"));
    }

    @Test
    public void dayBoundsAndComparisons() {
        long morning = DateUtils.parseDateTime("2019-03-12 08:30");
        long night = DateUtils.parseDateTime("2019-03-12 23:59");
        long next = DateUtils.parseDateTime("2019-03-13 00:00");
        assertTrue(DateUtils.isSameDay(morning, night));
        assertFalse(DateUtils.isSameDay(night, next));
        // getDayEnd is the last millisecond of the day, one before the next midnight. getRangeEnd
        // is that midnight itself, usable as an exclusive upper bound.
        assertEquals(next - 1, DateUtils.getDayEnd(morning));
        assertEquals(next, DateUtils.getRangeEnd(morning));
        assertEquals(DateUtils.parseDate("2019-03-01"), DateUtils.getMonthStart(morning));
        // 23:59 and the following 00:00 are one minute apart, yet they count as 1 day, so
        // daysBetween counts calendar days crossed rather than whole 24-hour spans.
        assertEquals(1, DateUtils.daysBetween(night, next));
        assertEquals(DateUtils.parseDateTime("2019-04-01 08:30"),
                DateUtils.mergeDateAndTime(DateUtils.parseDate("2019-04-01"), morning));
        // March 12 lies between 08:30 on the 12th and midnight of the 13th, but the 14th does not.
        // Calendar.MARCH is 2 because months count from 0.
        assertTrue(DateUtils.isInRange(2019, Calendar.MARCH, 12, morning, next));
        assertFalse(DateUtils.isInRange(2019, Calendar.MARCH, 14, morning, next));
        // 2 hours plus 5 minutes, in milliseconds, formats as 2小时5分钟, hours first and then
        // minutes.
        assertEquals("2小时5分钟", DateUtils.formatDuration(morning, morning + 2 * DateUtils.HOUR + 5 * DateUtils.MINUTE));
    }

    @Test
    public void calendarDaysCarryTheirLunarLabel() {
        // 2019-02-05 is the first day of the lunar year, so the day label gives the month name 正月
        // instead of a day number. The lines below cover ordinary days (初五, 十五, 二十) and the first
        // day of a leap fourth month (闰四月).
        assertEquals("正月", DateFormatter.getInstance().getDayLabel(DateUtils.parseDate("2019-02-05")));
        assertEquals("初五", LunarUtils.getInstance().getLunarText(DateUtils.parseDate("2019-02-09")));
        assertEquals("十五", LunarUtils.getInstance().getLunarText(DateUtils.parseDate("2019-02-19")));
        assertEquals("二十", LunarUtils.getInstance().getLunarText(DateUtils.parseDate("2019-02-24")));
        assertEquals("闰四月", LunarUtils.getInstance().getLunarText(DateUtils.parseDate("2020-05-23")));
    }
}
