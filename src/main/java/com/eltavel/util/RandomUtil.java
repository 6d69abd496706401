/*
 * Gives six-digit random strings from the calling thread's ThreadLocalRandom.
 */
package com.eltavel.util;

import java.util.concurrent.ThreadLocalRandom;

/**
 * 随机数工具
 */
public class RandomUtil {

    private RandomUtil() {
    }

    /**
     * 6 位随机数字串（可有前导 0），用于拼接文件名、视图 id 的随机后缀
     */
    public static String getRandom() {
        // The bound gives 0 to 999999; %06d pads, so 42 becomes "000042".
        return String.format("%06d", ThreadLocalRandom.current().nextInt(1000000));
    }
}
