// Stand-in platform: reads fields of the seed rows (data.json) and of the JSON bodies the service sends.
package com.eltavel.stubs.platform;

import java.math.BigDecimal;
import java.util.Map;

final class Rows {

    private Rows() {
    }

    static String text(Map<String, ?> row, String field) {
        Object v = row == null ? null : row.get(field);
        return v == null ? null : String.valueOf(v);
    }

    static Integer integer(Map<String, ?> row, String field) {
        String v = text(row, field);
        return v == null || v.isEmpty() ? null : Integer.valueOf(v);
    }

    static Long number(Map<String, ?> row, String field) {
        String v = text(row, field);
        return v == null || v.isEmpty() ? null : Long.valueOf(v);
    }

    static BigDecimal decimal(Map<String, ?> row, String field) {
        String v = text(row, field);
        return v == null || v.isEmpty() ? null : new BigDecimal(v);
    }

    /** True when the text is null or empty, or equals the field (compared as text). */
    static boolean matches(Map<String, ?> row, String field, Object wanted) {
        return wanted == null || String.valueOf(wanted).isEmpty() || String.valueOf(wanted).equals(text(row, field));
    }
}
