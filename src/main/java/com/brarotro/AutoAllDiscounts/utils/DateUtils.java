/*
 * Formats a millisecond timestamp as a year-month-day string, using a new SimpleDateFormat on each
 * call in the default time zone.
 */
package com.brarotro.AutoAllDiscounts.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtils {
    /**
     * 时间戳转成yyyy-MM-dd
     *
     * @param timeStamps
     * @return
     */
    public static String formatDate(long timeStamps) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return format.format(timeStamps);
    }
}
