/*
 * Reports whether the device clock lies strictly between two fixed instants, each built by setting
 * year, month, day and hour on a Calendar in the GMT+2 zone. inTimeFrame reads the current
 * milliseconds, builds both bounds fresh on each call and compares them, keeping no state between
 * calls.
 */
package com.alnonor.swaganimals;

import java.util.Calendar;
import java.util.TimeZone;

public class DateCheckerForPromo {

    private static final int START_DAY = 19;
    private static int END_DAY = 20;

    public static boolean inTimeFrame() {
        long currentTime = getCurrentTime();
        long from = getStartTime();
        long to = getEndTime();
        return isTimeInTimeFrame(currentTime, from, to);
    }

    private static long getStartTime() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+2"));
        calendar.set(2015, Calendar.MAY, START_DAY, 22, 0, 0);
        return calendar.getTimeInMillis();
    }

    private static long getEndTime() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+2"));
        calendar.set(2015, Calendar.JUNE, END_DAY, 2, 0, 0);
        return calendar.getTimeInMillis();
    }

    private static long getCurrentTime() {
        Calendar calendar = Calendar.getInstance();
        return calendar.getTimeInMillis();
    }


    private static boolean isTimeInTimeFrame(long currentTime, long from, long to) {
        // Both comparisons are strict, so a current time exactly equal to either bound gives
        // false.
        return currentTime > from && currentTime < to;
    }
}
