/*
 * Null-tolerant emptiness checks, random alphanumeric strings drawn from a shared SecureRandom,
 * and Hanzi-to-pinyin conversion through hutool's PinyinUtil.
 */
package com.eltavel.util;

import cn.hutool.extra.pinyin.PinyinUtil;

import java.security.SecureRandom;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * 62 characters; each position of a random string picks one of them with equal chance.
     */
    private static final String RANDOM_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private static final SecureRandom RANDOM = new SecureRandom();

    private StringUtil() {
    }

    /**
     * null 或长度为 0 时为空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * null、长度为 0 或只含空白字符时为空
     */
    public static boolean isBlank(String str) {
        // trim removes only characters up to U+0020, so a string of full-width spaces (U+3000) is
        // not blank.
        return str == null || str.trim().isEmpty();
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /**
     * 生成指定长度的随机串（大小写字母与数字），如支付请求的 nonceStr
     */
    public static String getRandomString(int length) {
        // A negative length makes the StringBuilder constructor throw NegativeArraySizeException;
        // zero gives "".
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // nextInt(62) gives an index from 0 to 61.
            sb.append(RANDOM_CHARS.charAt(RANDOM.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * 汉字转拼音，小写，无分隔符；非汉字字符原样保留。
     *
     * @param hanzi 汉字串，null 返回 ""
     * @param full  true：全拼（"远程会诊" -> "yuanchenghuizhen"）；false：首字母（"远程会诊" -> "ychz"）
     */
    public static String convertHanzi2Pinyin(String hanzi, boolean full) {
        // Empty input returns "" without calling the library, as null does.
        if (isEmpty(hanzi)) {
            return "";
        }
        if (full) {
            return PinyinUtil.getPinyin(hanzi, "");
        }
        return PinyinUtil.getFirstLetter(hanzi, "");
    }
}
