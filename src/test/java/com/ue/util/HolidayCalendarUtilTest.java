/*
 * Tests HolidayCalendarUtil's play-time check for minors without a network. Reflection resets its
 * static state before each test. It then writes the state a parsed reply would leave: the holiday
 * flag, today's start and end times, and a clock offset timeDiff. under18PlayTimeCheck thus judges
 * a chosen time of day in GMT+8. The outcome is read from toasts: none inside the window, WARN in
 * its last two minutes, and EXIT outside it or on a non-holiday.
 */
package com.ue.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HolidayCalendarUtilTest {
    private static final String WARN = "请注意，未成年人游戏时间即将结束。";
    private static final String EXIT = "非未成年人游戏时间，游戏将在10秒内退出。";
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        set("isInit", false);
        set("isReady", false);
        set("isConnecting", false);
        set("checkTask", null);
    }

    /**
     * Writes a private static field, hence the null target.
     */
    private static void set(String name, Object value) throws Exception {
        Field f = HolidayCalendarUtil.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** The state a parsed reply leaves: today's window in GMT+8, with the clock moved to {@code now}. */
    private static void loaded(boolean holiday, String start, String end, LocalTime now) throws Exception {
        ZoneId beijing = ZoneId.of("GMT+8");
        // at is today's date in GMT+8 at the chosen time, in epoch ms. timeDiff is at minus the
        // current millis, so adding timeDiff to the clock yields that time. For example, with the
        // real clock at 10:00 GMT+8 and now at 20:30, timeDiff is 10.5 h in ms.
        long at = ZonedDateTime.now(beijing).with(now).toInstant().toEpochMilli();
        set("isInit", true);
        set("isReady", true);
        set("isHoliday", holiday);
        set("startPlayTime", start);
        set("endPlayTime", end);
        set("timeDiff", at - System.currentTimeMillis());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void insideTheWindowTheGamePlaysOnAndIsEndedWhenTheWindowCloses() throws Exception {
        loaded(true, "20:00:00", "21:00:00", LocalTime.of(20, 30));
        HolidayCalendarUtil.under18PlayTimeCheck(activity);
        idle();
        // 20:30 lies inside 20:00–21:00 and more than two minutes before the end, so no toast is
        // shown.
        assertNull(ShadowToast.getTextOfLatestToast());

        set("endPlayTime", "20:10:00");
        // With the end moved to 20:10, 20:30 is outside the window. Within 30 s the check runs
        // again by itself and shows EXIT, so it keeps rescheduling.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals(EXIT, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLastTwoMinutesWarnAndTheGamePlaysOn() throws Exception {
        // 20:58:30 is 90 s before the end, inside the last two minutes, so WARN is the one and
        // only toast.
        loaded(true, "20:00:00", "21:00:00", LocalTime.of(20, 58, 30));
        HolidayCalendarUtil.under18PlayTimeCheck(activity);
        idle();
        assertEquals(WARN, ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void outsideTheWindowOrOnAWorkdayTheGameIsEnded() throws Exception {
        // 21:00:30 is past the end, so EXIT is shown.
        loaded(true, "20:00:00", "21:00:00", LocalTime.of(21, 0, 30));
        HolidayCalendarUtil.under18PlayTimeCheck(activity);
        idle();
        assertEquals(EXIT, ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // On a non-holiday even 20:30, inside the times, gives EXIT.
        loaded(false, "20:00:00", "21:00:00", LocalTime.of(20, 30));
        HolidayCalendarUtil.under18PlayTimeCheck(activity);
        idle();
        assertEquals(EXIT, ShadowToast.getTextOfLatestToast());
    }
}
