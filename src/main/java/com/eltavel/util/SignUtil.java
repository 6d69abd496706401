package com.eltavel.util;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * Signature of the requests sent to the pay platform and of its notifications.
 * <p>
 * The string signed is made of the parameters sorted by name (ascending, by code point), each as
 * name=value, joined with "&amp;", leaving out the "sign" parameter, the excluded names and every
 * parameter whose value is null or empty; then "&amp;key=" and the merchant key are appended. The
 * signature is the MD5 of that string (UTF-8) as 32 upper-case hex digits. For example
 * {b=2, a=1, c=""} with key K signs "a=1&amp;b=2&amp;key=K".
 */
public class SignUtil {

    /**
     * Name of the parameter that carries the signature.
     */
    public static final String SIGN = "sign";

    private SignUtil() {
    }

    /**
     * The non-null fields of the object (its class and superclasses, static fields left out) as
     * name to text. Strings, numbers, booleans, characters and enums (by name) are written as text
     * (BigDecimal without exponent); any other value (a nested object, a list, a date) as its JSON
     * text, as it appears in the request body.
     */
    public static Map<String, String> getKeyAndValue(Object obj) {
        Map<String, String> map = new HashMap<>();
        if (obj == null) {
            return map;
        }
        for (Class<?> clazz = obj.getClass(); clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
            for (Field field : clazz.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || map.containsKey(field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                Object value;
                try {
                    value = field.get(obj);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("cannot read field " + field.getName(), e);
                }
                if (value != null) {
                    map.put(field.getName(), toText(value));
                }
            }
        }
        return map;
    }

    /**
     * Signs the parameters with the key.
     *
     * @param params      parameter name to value
     * @param key         the merchant's signing key
     * @param excludeKeys names of parameters left out of the signature, besides "sign"
     * @return the MD5 signature, upper-case hex
     */
    public static String createSign(Map<String, String> params, String key, String... excludeKeys) {
        Set<String> excluded = new HashSet<>();
        excluded.add(SIGN);
        if (excludeKeys != null) {
            excluded.addAll(Arrays.asList(excludeKeys));
        }
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
                String value = entry.getValue();
                if (excluded.contains(entry.getKey()) || value == null || value.isEmpty()) {
                    continue;
                }
                sb.append(entry.getKey()).append('=').append(value).append('&');
            }
        }
        sb.append("key=").append(key == null ? "" : key);
        return DigestUtils.md5Hex(sb.toString().getBytes(StandardCharsets.UTF_8)).toUpperCase();
    }

    /**
     * Checks the "sign" parameter of the map against the signature of the other parameters.
     *
     * @return false when the map has no sign or it does not match
     */
    public static Boolean checkSign(Map<String, String> params, String key) {
        if (params == null) {
            return false;
        }
        String sign = params.get(SIGN);
        if (sign == null || sign.isEmpty()) {
            return false;
        }
        return sign.equalsIgnoreCase(createSign(params, key));
    }

    private static String toText(Object value) {
        if (value instanceof BigDecimal) {
            return ((BigDecimal) value).toPlainString();
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value instanceof CharSequence || value instanceof Number || value instanceof Boolean
                || value instanceof Character) {
            return value.toString();
        }
        return JSON.toJSONString(value);
    }
}
