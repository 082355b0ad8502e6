/*
 * Checks how daily reminder times are worked out for a time window, clamped to the rule's own
 * start and end, using one helper for fixed timestamps and one that builds a daily rule.
 */
package com.belrebex.qoffice.biz.schedule;

import com.belrebex.protocol.remindstruct.ContentDetail;
import com.belrebex.protocol.remindstruct.RFrequency;

import org.junit.Test;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class ReminderTimesTest {

    private static long at(int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        // Clearing first zeroes the seconds, milliseconds and every other field, so equal
        // arguments give equal millis and the lists compare exactly.
        calendar.clear();
        calendar.set(2026, Calendar.MARCH, day, hour, minute, 0);
        return calendar.getTimeInMillis();
    }

    private static ContentDetail daily(String rule, long start, long end) {
        RFrequency frequency = new RFrequency();
        // Every rule this helper builds gets frequency type 1, and the rule string is passed
        // through unchanged.
        frequency.setType(1);
        frequency.setRemindTime(rule);
        ContentDetail detail = new ContentDetail();
        detail.setRfrequency(frequency);
        detail.setStartTime(start);
        detail.setEndTime(end);
        return detail;
    }

    @Test
    public void dailyRuleFiresEachDayOfTheWindowClampedToTheRulesPeriod() {
        // The rule ends on the 3rd at noon, so the window of the 1st to the 10th gives three days.
        List<Long> times = ReminderTimes.getRemindTimes(at(1, 0, 0), at(10, 0, 0),
                daily("1|083000", at(1, 0, 0), at(3, 12, 0)));
        assertEquals(Arrays.asList(at(1, 8, 30), at(2, 8, 30), at(3, 8, 30)), times);
    }

    @Test
    public void windowAfterTheRulesEndGivesNull() {
        // A window wholly after the rule's end gives null, not an empty list.
        assertNull(ReminderTimes.getRemindTimes(at(5, 0, 0), at(6, 0, 0),
                daily("1|083000", at(1, 0, 0), at(3, 0, 0))));
    }
}
