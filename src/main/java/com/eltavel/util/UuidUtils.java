/*
 * Random version 4 UUIDs as 32 hex characters.
 */
package com.eltavel.util;

import java.util.UUID;

/**
 * UUID 工具
 */
public class UuidUtils {

    private UuidUtils() {
    }

    /**
     * 32 位小写十六进制、不带 "-" 的随机 UUID
     */
    public static String generateUUID() {
        // Removing the four hyphens shortens the 36-character form to 32.
        return UUID.randomUUID().toString().replace("-", "");
    }
}
