package com.belrebex.base.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TimeAndTextTest {

    private static long at(int daysAgo, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -daysAgo);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        return c.getTimeInMillis();
    }

    @Test
    public void chatTimesReadByHowLongAgo() {
        assertEquals("09:05", TimeUtils.formatChatTime(at(0, 9, 5)));
        assertEquals("昨天 23:59", TimeUtils.formatTime(at(1, 23, 59)));
        Calendar old = Calendar.getInstance();
        old.set(2001, Calendar.MARCH, 7, 8, 30);
        assertEquals("2001年3月7日 08:30", TimeUtils.formatTime(old.getTimeInMillis()));
        assertEquals("2001-03-07", TimeUtils.formatDate(old.getTimeInMillis()));
        assertEquals("周三", TimeUtils.getWeekday(old.getTimeInMillis()));
    }

    @Test
    public void overdueIsJudgedByTheMomentOrByTheDay() {
        long earlierToday = at(0, 0, 1);
        assertTrue(TimeUtils.isPast(earlierToday));
        assertFalse(TimeUtils.isDayOverdue(earlierToday));
        assertTrue(TimeUtils.isDayOverdue(at(1, 23, 59)));
        assertEquals(2, TimeUtils.getLeftMinutes(System.currentTimeMillis() + 61_000));
    }

    @Test
    public void namesAndCountersAreShortenedAndColoured() {
        assertEquals("小明", StringUtils.getAvatarText(" 王小明 "));
        assertEquals("", StringUtils.formatName(null));
        assertTrue(StringUtils.isBlank("  "));
        Spanned text = (Spanned) StringUtils.getColorText("35/30", 2, Color.RED, Color.GRAY);
        ForegroundColorSpan[] head = text.getSpans(0, 2, ForegroundColorSpan.class);
        assertEquals(Color.RED, head[0].getForegroundColor());
        assertEquals(2, text.getSpanEnd(head[0]));
    }

    @Test
    public void sizesAndFileNamesAsShown() {
        assertEquals("0B", FileSizeUtils.formatSize(0));
        assertEquals("1.5KB", FileSizeUtils.formatFileSize(1536));
        assertEquals("2MB", FileSizeUtils.formatSize(2L * 1024 * 1024));
        assertEquals("a.png", FileIconUtils.getFileName("http://h/x/a.png?w=1"));
        assertTrue(FileIconUtils.documentTypes.contains("pdf"));
        assertFalse(FileIconUtils.SUPPORTED_TYPES.contains("apk"));
    }

    @Test
    public void sessionTimeFollowsTheServerOffsetAndClears() {
        UserSession session = UserSession.getInstance();
        session.setUserId("u1");
        session.setTimeDiff(1_000_000L);
        assertTrue(session.isLogin());
        assertTrue(session.getServerTime() >= 1_000_000L);
        assertTrue(session.getServerTime() < System.currentTimeMillis());
        session.clear();
        assertFalse(UserSession.instance().isLogin());
        assertTrue(Math.abs(session.getServerTime() - System.currentTimeMillis()) < 1000);
    }
}
