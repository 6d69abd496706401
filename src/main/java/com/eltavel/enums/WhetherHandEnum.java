/*
 * Integer codes for how a bill is handled: 1 takes part in settlement, 2 is set aside for now.
 * Each code carries a display label.
 */
package com.eltavel.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * 账单处理方式: 1 参与结算, 2 暂不处理
 */
public enum WhetherHandEnum implements IBaseEnum {

    TREATED(1, "参与结算"),
    UNTREATED(2, "暂不处理"),

    ;

    private Integer value;

    private String display;

    private static Map<Integer, WhetherHandEnum> valueMap;

    static {

        // Keys each constant by its code once, when the enum class is initialised.
        valueMap = new HashMap<>();
        for (WhetherHandEnum element : WhetherHandEnum.values()) {
            valueMap.put(element.value, element);
        }
    }

    WhetherHandEnum(int value, String display) {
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
