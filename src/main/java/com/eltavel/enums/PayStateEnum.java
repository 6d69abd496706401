/*
 * Numbers the settlement states of collected payments from 1 to 3: unsettled, settled and
 * refunded, each with a label returned through the IBaseEnum getters.
 */
package com.eltavel.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * 收单状态类型枚举类
 */
public enum PayStateEnum implements IBaseEnum {
    /**
     * 未结算
     */
    NO_PAY_STATE(1,"未结算"),
    /**
     * 已结算
     */
    HAS_PAY_STATE(2,"已结算"),
    /**
     * 已退款
     */
    PAY_REFUND(3,"已退款");

    private Integer value;
    private String display;

    private static Map<Integer, PayStateEnum> valueMap = new HashMap<>();

    static {
        for(PayStateEnum payStateEnum : values()) {
            valueMap.put(payStateEnum.getValue(), payStateEnum);
        }
    }

    /**
     * Values are int literals boxed into the Integer field, so getValue never returns null.
     */
    private PayStateEnum(int value, String display) {
        this.value = value;
        this.display = display;
    }

    @Override
    public Integer getValue() {
        return value;
    }

    @Override
    public String getDisplay() {
        return display;
    }
}
