/*
 * Enumerates patient relationship kinds in two parallel code ranges, 301 to 305 and 1001 to 1005,
 * which share the same five display texts. A static map indexes every constant by its code, and
 * getByValue looks codes up there.
 */
package com.eltavel.enums;

import java.util.HashMap;
import java.util.Map;

public enum RelationShipEnum implements IBaseEnum {
    /**
     * 301: '本人', 302: '配偶', 303: '父母',304: '子女', 305: '其他'
     */
    SELF(301, "本人"),
    MATE(302, "配偶"),
    PARENTS(303, "父母"),
    CHILDREN(304, "子女"),
    OTHER(305, "其他"),
    /**
     * This second range mirrors the first: codes 1001 through 1005 match 301 through 305 in order
     * and in display text.
     */
    SELF2(1001, "本人"),
    MATE2(1002, "配偶"),
    PARENTS2(1003, "父母"),
    CHILDREN2(1004, "子女"),
    OTHER2(1005, "其他"),

    ;

    private Integer value;

    private String display;

    private static Map<Integer, RelationShipEnum> valueMap;

    static {

        valueMap = new HashMap<>();
        for (RelationShipEnum element : RelationShipEnum.values()) {
            valueMap.put(element.value, element);
        }
    }

    RelationShipEnum(int value, String display) {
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
     * Gives null for null or unmatched codes such as 306.
     */
    public static RelationShipEnum getByValue(Integer value) {
        return valueMap.get(value);
    }
}
