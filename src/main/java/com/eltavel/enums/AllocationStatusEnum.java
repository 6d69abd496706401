/*
 * Enumerates whether a bill's funds have been allocated, as integer codes with display text. It
 * indexes the constants in a code-to-constant map built when the class loads.
 */
package com.eltavel.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * 账单划拨状态; a bill with assign status 1 is kept by clearBillInfo
 */
public enum AllocationStatusEnum implements IBaseEnum {

    NOT_ALLOCATED(0, "未划拨"),
    HAVE_ALLOCATED(1, "已划拨"),

    ;

    private Integer value;

    private String display;

    private static Map<Integer, AllocationStatusEnum> valueMap;

    static {

        // Filled in a static block rather than in the constructor, because an enum constructor may
        // not refer to this non-constant static field.
        valueMap = new HashMap<>();
        for (AllocationStatusEnum element : AllocationStatusEnum.values()) {
            valueMap.put(element.value, element);
        }
    }

    AllocationStatusEnum(int value, String display) {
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
