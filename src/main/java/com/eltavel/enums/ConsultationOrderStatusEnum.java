/*
 * Lists consultation order states by integer code and label. The codes are sparse, so the static
 * map rather than the ordinal links a code to its constant.
 */
package com.eltavel.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * 会诊订单状态, the same codes as OrderStatusEnum
 */
public enum ConsultationOrderStatusEnum implements IBaseEnum {

    WAITING(20, "待接诊"),
    FINISH(40, "已完成"),

    ;

    private Integer value;

    private String display;

    private static Map<Integer, ConsultationOrderStatusEnum> valueMap;

    static {

        valueMap = new HashMap<>();
        for (ConsultationOrderStatusEnum element : ConsultationOrderStatusEnum.values()) {
            valueMap.put(element.value, element);
        }
    }

    ConsultationOrderStatusEnum(int value, String display) {
        this.value = value;
        this.display = display;
    }

    /**
     * Returns the stored code, not ordinal(): WAITING has ordinal 0 but value 20, and FINISH has
     * ordinal 1 but value 40.
     */
    @Override
    public Integer getValue() {
        return this.value;
    }

    @Override
    public String getDisplay() {
        return this.display;
    }
}
