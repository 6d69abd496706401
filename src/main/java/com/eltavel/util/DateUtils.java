/*
 * Date helpers for formatting to text, shifting back by days and turning a LocalDate into a Date,
 * all in the JVM's default time zone; null input gives null except in dateBeforeDay.
 */
package com.eltavel.util;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtils {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private DateUtils() {
    }

    /**
     * 按 pattern 格式化；date 为 null 时返回 null
     */
    public static String dateToString(Date date, String pattern) {
        if (date == null) {
            return null;
        }
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * date 往前 day 天的时刻，yyyy-MM-dd HH:mm:ss
     */
    public static String dateBeforeDay(Date date, int day) {
        // Subtracts calendar days with carry, e.g. 2020-03-01 10:00:00 minus 1 day gives
        // "2020-02-29 10:00:00"; a negative day moves forward, and a null date throws.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, -day);
        return dateToString(calendar.getTime(), DEFAULT_PATTERN);
    }

    /**
     * 导出用时间串 yyyy-MM-dd HH:mm:ss；null 返回 null
     */
    public static String getValidDateStr(Date date) {
        return dateToString(date, DEFAULT_PATTERN);
    }

    /**
     * LocalDate 转 Date（系统时区当天 00:00:00）；null 返回 null
     */
    public static Date convertLocalDateToDate(LocalDate localDate) {
        if (localDate == null) {
            return null;
        }
        // atStartOfDay in the system zone gives local midnight, so the same LocalDate maps to
        // different instants on servers in different zones.
        return Date.from(localDate.atStartOfDay(ZoneId.systemDefault()).toInstant());
    }
}
