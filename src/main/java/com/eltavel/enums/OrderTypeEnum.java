/*
 * Lists consultation order types by integer code and label. It turns a stored code back into its
 * constant through a map filled when the class loads.
 */
package com.eltavel.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单类型: 4 视频, 5 图文 (as ConsultationConstant.TYPE_ORDER_VIDEO and TYPE_ORDER_TUWEN)
 */
public enum OrderTypeEnum implements IBaseEnum {

    TYPE_VEDIO(4, "视频会诊"),
    TYPE_TUWEN(5, "图文会诊"),

    ;

    private Integer value;

    private String display;

    private static Map<Integer, OrderTypeEnum> valueMap;

    static {

        valueMap = new HashMap<>();
        for (OrderTypeEnum element : OrderTypeEnum.values()) {
            valueMap.put(element.value, element);
        }
    }

    OrderTypeEnum(int value, String display) {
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
    public static OrderTypeEnum getByValue(Integer value) {
        // Example: 5 gives TYPE_TUWEN, while 0 or null finds no entry. The check below then
        // throws, so callers never receive a null type and must be ready for the exception.
        OrderTypeEnum result = valueMap.get(value);
        if (result == null) {
            throw new IllegalArgumentException("No element matches " + value);
        }

        return result;
    }
}
