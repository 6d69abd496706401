package com.eltavel.util;

import java.util.Objects;

/**
 * 公用
 */
public class CompleteUtils {

    /**
     * The suffix starts with a space, so "yyyy-MM-dd" becomes "yyyy-MM-dd 00:00:00".
     */
    private static final String BEGIN_TIME_SUFFIX = " 00:00:00";
    private static final String END_TIME_SUFFIX = " 23:59:59";
    /**
     * 暂无
     */
    public final static String NOT_AVAILABLE = "暂无";
    /**
     * 补全筛选开始时间（返回 开始时间+  00:00:00）
     *
     * @param beginTime 开始时间
     * @return /
     */
    public static String compleBeginTime(String beginTime) {
        // The contains check stops a value that already has the suffix from getting it twice. Null
        // or empty input is returned unchanged.
        if (StringUtil.isNotEmpty(beginTime) && !beginTime.contains(BEGIN_TIME_SUFFIX)) {
            return beginTime + BEGIN_TIME_SUFFIX;
        }
        return beginTime;
    }


    /**
     * 补全筛选结束时间 （返回 结束时间+  23:59:59）
     *
     * @param endTime 结束时间
     * @return /
     */
    public static String compleEndTime(String endTime) {
        // Same rule as the begin time: an existing suffix is kept, and null or empty input passes
        // through.
        if (StringUtil.isNotEmpty(endTime) && !endTime.contains(END_TIME_SUFFIX)) {
            return endTime + END_TIME_SUFFIX;
        }
        return endTime;
    }

    /**
     * 判空 如果为空 返回空字符串
     *
     * @param targetString
     * @return
     */
    public static String judgeEmptyString(String targetString) {
        // Both null and empty input map to "".
        return StringUtil.isNotEmpty(targetString) ? targetString : "";
    }

    /**
     * 判空  如果为空 返回 暂无
     *
     * @param targetString
     * @return
     */
    public static String judgeAvailableString(String targetString) {
        return StringUtil.isNotEmpty(targetString) ? targetString : NOT_AVAILABLE;
    }

    /**
     * 判空  如果为空  返回 0
     *
     * @param digit 判空的数字
     * @return
     */
    public static Long judgeNullLong(Long digit) {
        // Null becomes 0L, and any other value is returned as given.
        return Objects.isNull(digit) ? 0L : digit;
    }

    /**
     * 暂定
     */
    private static final String NOT_PROVISIONAL = "暂定";

    /**
     * 判空  如果为空 返回 暂定
     * @param targetString
     * @return
     */
    public static String judeProvisionalString(String targetString){
      return   StringUtil.isNotEmpty(targetString) ? targetString : NOT_PROVISIONAL;
    }

}
