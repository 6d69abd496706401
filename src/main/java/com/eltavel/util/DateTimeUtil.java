/*
 * Formats, strictly parses and shifts java.util.Date values with SimpleDateFormat and Calendar in
 * the JVM's default time zone. A new SimpleDateFormat is built on each call, which keeps the
 * static methods usable from several threads, as that class is not thread-safe.
 */
package com.eltavel.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间工具：格式化、解析、加减
 */
public class DateTimeUtil {

    /**
     * 默认（库中字符串时间）格式
     */
    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * 小程序订阅消息 time 类字段的中文时间格式
     */
    private static final String CHINA_PATTERN = "yyyy年MM月dd日 HH:mm";

    private DateTimeUtil() {
    }

    /**
     * 按 pattern 格式化时间；date 为 null 时返回 null
     */
    public static String formatTime(Date date, String pattern) {
        if (date == null) {
            return null;
        }
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * 按 pattern 严格解析时间；text 为空或不符合格式时抛 IllegalArgumentException
     */
    public static Date parseTime(String text, String pattern) {
        if (text == null) {
            throw new IllegalArgumentException("time is null, pattern " + pattern);
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            // Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling
            // them over, but DateFormat.parse can still accept trailing text after a matching
            // prefix.
            format.setLenient(false);
            return format.parse(text);
        } catch (ParseException e) {
            // The checked ParseException is wrapped as an unchecked exception that keeps it as the
            // cause.
            throw new IllegalArgumentException("time '" + text + "' does not match " + pattern, e);
        }
    }

    /**
     * 转中文时间，如 2020年01月02日 15:04
     */
    public static String chinaTime(Date date) {
        return formatTime(date, CHINA_PATTERN);
    }

    /**
     * 将 yyyy-MM-dd HH:mm:ss 字符串转中文时间，如 "2020-01-02 15:04:05" -> "2020年01月02日 15:04"
     *
     * @throws ParseException time 为 null 或不符合 yyyy-MM-dd HH:mm:ss
     */
    public static String chinaTime(String time) throws ParseException {
        // Unlike parseTime, this overload throws the checked ParseException, also for null, with
        // error offset 0.
        if (time == null) {
            throw new ParseException("time is null", 0);
        }
        SimpleDateFormat format = new SimpleDateFormat(DEFAULT_PATTERN);
        format.setLenient(false);
        // CHINA_PATTERN drops seconds without rounding, e.g. "2020-01-02 15:04:59" gives
        // "2020年01月02日 15:04".
        return chinaTime(format.parse(time));
    }

    public static Date addDay(Date date, int days) {
        return add(date, Calendar.DAY_OF_MONTH, days);
    }

    public static Date addHour(Date date, int hours) {
        return add(date, Calendar.HOUR_OF_DAY, hours);
    }

    public static Date addMinute(Date date, int minutes) {
        return add(date, Calendar.MINUTE, minutes);
    }

    /**
     * Calendar.add carries into larger fields, e.g. adding 2 hours to 23:30 gives 01:30 the next
     * day, and negative amounts go back; a null date fails in setTime.
     */
    private static Date add(Date date, int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(field, amount);
        return calendar.getTime();
    }
}
