/*
 * Checks how auto sign's duty times are mapped into epoch-second sign times, with half an hour of
 * grace around the frames. The `duty` helper builds the protocol `UserDutyTime` from on/off
 * strings and feeds it to the mapper. The tests then read the start times, the grace-widened
 * bounds and the day's last times back from the resulting `SignTimes`.
 */
package com.belrebex.qoffice.biz.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belrebex.protocol.signinsettingstruct.DutyTime;
import com.belrebex.protocol.signinsettingstruct.TimeFrame;
import com.belrebex.protocol.signinsettingstruct.UserDutyTime;
import com.belrebex.qoffice.biz.sign.model.SignMapper;
import com.belrebex.qoffice.biz.sign.model.SignTimes;

import org.junit.Test;

import java.util.ArrayList;

/** The duty times auto sign schedules its alarms from: frames in epoch seconds, with half an hour of grace. */
public class DutyTimesTest {

    /**
     * Takes the strings as on/off pairs, so frame k uses `onOff[2k]` and `onOff[2k+1]`. No strings
     * give an empty frame list, and an odd count fails with an index error on the missing off
     * time.
     */
    private static UserDutyTime duty(int signinType, String... onOff) {
        ArrayList<TimeFrame> frames = new ArrayList<>();
        for (int i = 0; i < onOff.length; i += 2) {
            TimeFrame frame = new TimeFrame();
            frame.setOnDutyTime(onOff[i]);
            frame.setOffDutyTime(onOff[i + 1]);
            frames.add(frame);
        }
        DutyTime dutyTime = new DutyTime();
        dutyTime.setTimeList(frames);
        UserDutyTime userDutyTime = new UserDutyTime();
        userDutyTime.setSigninType(signinType);
        userDutyTime.setDutyTime(dutyTime);
        return userDutyTime;
    }

    /**
     * Worked example: a frame starting at 09:00 starts at day + 32400 and opens for signing 1800
     * earlier, at day + 30600. The day's latest time is 18:00 plus 1800, that is day + 66600.
     */
    @Test
    public void framesBecomeSecondsAndTheDayEndsHalfAnHourAfterTheLastFrame() throws Exception {
        SignTimes times = SignMapper.getInstance().aceToVo(duty(1, "2026-03-02 09:00", "2026-03-02 12:00", "2026-03-02 13:30", "2026-03-02 18:00"));
        assertEquals(1, times.getType());
        // `SimpleDateFormat` parses in the default time zone, so `day` is local midnight in
        // seconds; the sums below only match if the mapper reads the frame strings in that same
        // zone.
        long day = new java.text.SimpleDateFormat("yyyy-MM-dd").parse("2026-03-02").getTime() / 1000;
        SignTimes.SignTime first = times.getSignTimes().get(0);
        assertEquals(day + 9 * 3600, first.startTime);
        assertEquals(day + 9 * 3600 - 1800, first.getLowStartTime(0));
        // For the second frame the expected low start sits 300 seconds under 13:30, that is 13:25,
        // not half an hour before its 13:30 start as for the first.
        assertEquals(day + 13 * 3600 + 1800 - 300, times.getSignTimes().get(1).getLowStartTime(1));
        assertEquals(day + 18 * 3600 + 1800, times.latestTime());
        // The previous day's latest time is expected to be exactly one `DAY_SECOND` earlier than
        // today's.
        assertEquals(day + 18 * 3600 + 1800 - SignTimes.DAY_SECOND, times.yesterdayLatestTime());
        assertEquals(day + 18 * 3600, times.latestEndTime());
    }

    @Test
    public void aFreeTypeOrADayWithoutFramesGivesNoTimes() {
        // A sign-in type of 3 or an empty frame list both map to null rather than to an empty
        // `SignTimes`, so callers must check for null.
        assertNull(SignMapper.getInstance().aceToVo(duty(3, "2026-03-02 09:00", "2026-03-02 18:00")));
        assertNull(SignMapper.getInstance().aceToVo(duty(1)));
        // An empty `SignTimes` reports `Long.MAX_VALUE` as its latest time, so a comparison
        // against the current time never treats the day as over.
        assertTrue(new SignTimes(new ArrayList<>()).latestTime() == Long.MAX_VALUE);
    }
}
