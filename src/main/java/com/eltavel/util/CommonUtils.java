/*
 * Masks phone and ID numbers for display by keeping a fixed head and tail and replacing every
 * character between them with "*", leaving input that is too short unchanged.
 */
package com.eltavel.util;

/**
 * 公共工具：敏感信息脱敏
 */
public class CommonUtils {

    private CommonUtils() {
    }

    /**
     * 手机号脱敏：保留前 3 位和后 4 位，中间换成 *，如 13812345678 -> 138****5678。
     * null、空串或不足 8 位的原样返回。
     */
    public static String mobileEncrypt(String mobile) {
        if (mobile == null || mobile.length() < 8) {
            return mobile;
        }
        return mask(mobile, 3, 4);
    }

    /**
     * 证件号脱敏：保留前 6 位和后 4 位，中间换成 *，如 110101199001011234 -> 110101********1234。
     * 不足 11 位的保留首尾各 1 位；null、空串或不足 3 位的原样返回。
     */
    public static String idEncrypt(String id) {
        if (id == null || id.length() < 3) {
            return id;
        }
        if (id.length() < 11) {
            return mask(id, 1, 1);
        }
        return mask(id, 6, 4);
    }

    /**
     * Needs keepHead + keepTail below the length, which the callers' length checks ensure, so at
     * least one "*" is always written; e.g. the 8-char mobile 12345678 keeps 3 and 4 and gives
     * "123*5678".
     */
    private static String mask(String value, int keepHead, int keepTail) {
        StringBuilder sb = new StringBuilder(value.length());
        sb.append(value, 0, keepHead);
        for (int i = keepHead; i < value.length() - keepTail; i++) {
            sb.append('*');
        }
        sb.append(value, value.length() - keepTail, value.length());
        return sb.toString();
    }
}
