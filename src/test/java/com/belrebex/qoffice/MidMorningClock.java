package com.belrebex.qoffice;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;

/**
 * The tests' device clock reads mid-morning: surefire starts this listener in each test JVM, and
 * it gives the JVM a whole-hour time zone in which the hour is about ten. The schedule jobs count
 * from now (the tab's add menu starts an item at the next hour of the picked day, a booked call
 * begins minutes from now), so a run near midnight would put what a test makes on the next day.
 * The start (StartApp) keeps the host's zone.
 */
public class MidMorningClock extends RunListener {

    @Override
    public void testRunStarted(Description run) {
        if (run != null && run.toString().contains(".start.")) return;
        int hour = ZonedDateTime.now(ZoneOffset.UTC).getHour();
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours((10 - hour + 36) % 24 - 12)));
    }
}
