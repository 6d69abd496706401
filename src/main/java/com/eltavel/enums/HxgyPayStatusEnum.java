/*
 * Defines the single payment result treated as success. It pairs code 1 with the result text kept
 * in display, and indexes the constant by code in a static map.
 */
package com.eltavel.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付回调结果; the display is compared, ignoring case, with the notify's result type
 */
public enum HxgyPayStatusEnum implements IBaseEnum {

    /**
     * Here display holds protocol text rather than a label, so changing its spelling changes which
     * notifications count as paid.
     */
    PAY_SUCCESS(1, "SUCCESS"),

    ;

    private Integer value;

    private String display;

    private static Map<Integer, HxgyPayStatusEnum> valueMap;

    static {

        valueMap = new HashMap<>();
        for (HxgyPayStatusEnum element : HxgyPayStatusEnum.values()) {
            valueMap.put(element.value, element);
        }
    }

    HxgyPayStatusEnum(int value, String display) {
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
}
