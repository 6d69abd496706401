package com.eltavel.util;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * MD5 工具
 */
public class MD5Utils {

    private MD5Utils() {
    }

    /**
     * UTF-8 字符串的 MD5，32 位小写十六进制
     */
    public static String string2MD5(String str) {
        return DigestUtils.md5Hex(str);
    }
}
