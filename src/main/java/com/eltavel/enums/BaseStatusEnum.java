/*
 * Marks data as valid (1) or invalid (-1), giving the number through getValue and the label
 * through getDisplay; the constructor sets both fields and nothing reassigns them.
 */
package com.eltavel.enums;

import java.util.HashMap;
import java.util.Map;

public enum BaseStatusEnum implements IBaseEnum {
    STATUS_VALID(1, "数据有效"),
    STATUS_INVALID(-1, "数据无效");

    private Integer value;
    private String display;

    /**
     * The int argument is autoboxed into the Integer field, so getValue never returns null.
     */
    private BaseStatusEnum(int value, String display) {
        this.value = value;
        this.display = display;
    }

    private static Map<Integer, BaseStatusEnum> valueMap = new HashMap();

    static {
        for (BaseStatusEnum status : values()) {
            valueMap.put(status.value, status);
        }
    }

    public Integer getValue() {
        return this.value;
    }

    public String getDisplay() {
        return this.display;
    }
}
