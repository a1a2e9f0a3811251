/*
 * Counts whole calendar days between two dates: it truncates both to midnight in the default time
 * zone and divides their millisecond gap by the length of one day.
 */
package com.syrenex.wnl2.utils;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    public static long getTimeDistance(Date date1, Date date2) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date1);
        // Clearing hour through millisecond makes 23:59 and 00:01 on the next day one day apart,
        // while two times on the same day give 0.
        calendar1.set(Calendar.HOUR_OF_DAY, calendar1.getMinimum(Calendar.HOUR_OF_DAY));
        calendar1.set(Calendar.MINUTE, calendar1.getMinimum(Calendar.MINUTE));
        calendar1.set(Calendar.SECOND, calendar1.getMinimum(Calendar.SECOND));
        calendar1.set(Calendar.MILLISECOND, calendar1.getMinimum(Calendar.MILLISECOND));
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2);
        calendar2.set(Calendar.HOUR_OF_DAY, calendar1.getMinimum(Calendar.HOUR_OF_DAY));
        calendar2.set(Calendar.MINUTE, calendar1.getMinimum(Calendar.MINUTE));
        calendar2.set(Calendar.SECOND, calendar1.getMinimum(Calendar.SECOND));
        calendar2.set(Calendar.MILLISECOND, calendar1.getMinimum(Calendar.MILLISECOND));
        // The absolute value makes argument order irrelevant; for example, 3 May against 1 May
        // yields 2 either way.
        return Math.abs(
                (calendar2.getTime().getTime() - calendar1.getTime().getTime()) / (24L * 60 * 60 * 1000));
    }
}
