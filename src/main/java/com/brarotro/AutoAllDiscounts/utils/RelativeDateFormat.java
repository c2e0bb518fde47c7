package com.brarotro.AutoAllDiscounts.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Turns the dt of a comment or reply into how long ago it was: "刚刚" under a minute (and for a
 * time ahead of the clock), then "3分钟前", "5小时前", "2天前", "4个月前" (30-day months) and
 * "1年前" (365-day years). dt may be "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" or a
 * Unix time in seconds or milliseconds. Anything else, such as a "刚刚" that a screen set itself,
 * is returned unchanged; null gives "".
 */
public class RelativeDateFormat {

    private static final long ONE_MINUTE = 60 * 1000L;
    private static final long ONE_HOUR = 60 * ONE_MINUTE;
    private static final long ONE_DAY = 24 * ONE_HOUR;
    private static final long ONE_MONTH = 30 * ONE_DAY;
    private static final long ONE_YEAR = 365 * ONE_DAY;

    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    public static String format(String dt) {
        if (dt == null) {
            return "";
        }
        Date date = parse(dt.trim());
        if (date == null) {
            return dt;
        }
        long delta = System.currentTimeMillis() - date.getTime();
        if (delta < ONE_MINUTE) {
            return "刚刚";
        }
        if (delta < ONE_HOUR) {
            return delta / ONE_MINUTE + "分钟前";
        }
        if (delta < ONE_DAY) {
            return delta / ONE_HOUR + "小时前";
        }
        if (delta < ONE_MONTH) {
            return delta / ONE_DAY + "天前";
        }
        if (delta < ONE_YEAR) {
            return delta / ONE_MONTH + "个月前";
        }
        return delta / ONE_YEAR + "年前";
    }

    private static Date parse(String dt) {
        if (dt.matches("\\d{9,10}")) {
            return new Date(Long.parseLong(dt) * 1000L);
        }
        if (dt.matches("\\d{12,13}")) {
            return new Date(Long.parseLong(dt));
        }
        for (String pattern : PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(dt, position);
            if (date != null && position.getIndex() == dt.length()) {
                return date;
            }
        }
        return null;
    }
}
