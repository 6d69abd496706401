/*
 * Turns a year and week number into that week's Monday-to-Sunday dates as text.
 */
package com.eltavel.util;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;

/**
 * 周工具
 */
public class WeekUtils {

    private static final DateTimeFormatter FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    private WeekUtils() {
    }

    /**
     * 某年第 week 周的起止日期，如 (2024, 1) -> "2024-01-01~2024-01-07"。
     * 周一为一周第一天；第 1 周是含 1 月 4 日的那周（即 MySQL DATE_FORMAT 的 %u、WEEK(date, 1)），
     * 第 0 周为其前一周。
     */
    public static String getWeekBeginAndEnd(int year, int week) {
        // The Monday on or before 4 January starts week 1; for 2022, 4 January is a Tuesday, so
        // week 1 starts 2022-01-03.
        LocalDate firstWeekMonday = LocalDate.of(year, 1, 4).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        // Week 0 starts a week earlier, (2022, 0) at 2021-12-27; the week is not range-checked.
        LocalDate begin = firstWeekMonday.plusWeeks(week - 1L);
        // Monday plus six days is the Sunday that ends the week.
        LocalDate end = begin.plusDays(6);
        return begin.format(FORMATTER) + "~" + end.format(FORMATTER);
    }
}
