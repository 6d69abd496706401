/*
 * Maps sex codes to constants with labels, and resolves a stored code back to its constant through
 * a static map built when the class loads.
 */
package com.eltavel.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * 性别: 1 男, 2 女
 */
public enum GanderEnum implements IBaseEnum {

    MALE(1, "男"),
    FEMALE(2, "女"),

    ;

    private Integer value;

    private String display;

    private static Map<Integer, GanderEnum> valueMap;

    static {

        valueMap = new HashMap<>();
        for (GanderEnum element : GanderEnum.values()) {
            valueMap.put(element.value, element);
        }
    }

    GanderEnum(int value, String display) {
        this.value = value;
        this.display = display;
    }

    @Override
    public Integer getValue() {
        return this.value;
    }

    @Override
    public String getDisplay() {
        return this.display;
    }

    /**
     * Null or unknown codes throw IllegalArgumentException.
     */
    public static GanderEnum getByValue(Integer value) {
        // HashMap allows a null key and returns null for it, so null input falls through to the
        // exception below. For example, 2 finds FEMALE, while 3 finds nothing and raises "No
        // element matches 3".
        GanderEnum result = valueMap.get(value);
        if (result == null) {
            throw new IllegalArgumentException("No element matches " + value);
        }

        return result;
    }
}
