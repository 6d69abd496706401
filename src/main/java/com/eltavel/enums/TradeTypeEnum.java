/*
 * Integer trade type codes with display labels. Code 1, WeChat Pay, is the one constant declared.
 */
package com.eltavel.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * 交易类型
 */
public enum TradeTypeEnum implements IBaseEnum {

    TYPE_WEIXIN(1, "微信支付"),

    ;

    private Integer value;

    private String display;

    private static Map<Integer, TradeTypeEnum> valueMap;

    static {

        // Maps each code to its constant once, at class initialisation.
        valueMap = new HashMap<>();
        for (TradeTypeEnum element : TradeTypeEnum.values()) {
            valueMap.put(element.value, element);
        }
    }

    TradeTypeEnum(int value, String display) {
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
