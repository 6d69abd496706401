/*
 * Integer codes for the two user types, 1 for patient and 2 for doctor, with display labels.
 * getByValue resolves a stored code through a map filled once at class load.
 */
package com.eltavel.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户类型: 1 患者, 2 医生 (as the order's initiator type)
 */
public enum UserTypeEnum implements IBaseEnum {

    PATIENT(1, "患者"),
    SPECIALIST(2, "医生"),

    ;

    private Integer value;

    private String display;

    private static Map<Integer, UserTypeEnum> valueMap;

    static {

        valueMap = new HashMap<>();
        for (UserTypeEnum element : UserTypeEnum.values()) {
            valueMap.put(element.value, element);
        }
    }

    UserTypeEnum(int value, String display) {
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
    public static UserTypeEnum getByValue(Integer value) {
        // getByValue(2) returns SPECIALIST. getByValue(3) finds no entry and throws.
        UserTypeEnum result = valueMap.get(value);
        if (result == null) {
            throw new IllegalArgumentException("No element matches " + value);
        }

        return result;
    }
}
