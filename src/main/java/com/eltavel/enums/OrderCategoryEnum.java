/*
 * Lists the order categories that split rules are keyed by, as integer service codes with Chinese
 * labels. It indexes them by code in a static map built when the class loads.
 */
package com.eltavel.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * 分账规则业务编码, the service codes of DoctorServiceEnum: 101 医联体图文, 103 医联体视频, 107 专家视频
 */
public enum OrderCategoryEnum implements IBaseEnum {

    TYPE_MEDICAL_TUWEN(101, "医联体图文会诊"),
    TYPE_MEDICAL_VEDIO(103, "医联体视频会诊"),
    /**
     * The codes are not contiguous, so lookups must use the value and never ordinal(); TYPE_VEDIO
     * has ordinal 2 but code 107.
     */
    TYPE_VEDIO(107, "专家视频会诊"),

    ;

    private Integer value;

    private String display;

    private static Map<Integer, OrderCategoryEnum> valueMap;

    static {

        valueMap = new HashMap<>();
        for (OrderCategoryEnum element : OrderCategoryEnum.values()) {
            valueMap.put(element.value, element);
        }
    }

    OrderCategoryEnum(int value, String display) {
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
