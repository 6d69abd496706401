/*
 * Enumerates payment settlement types by numeric code, with display text, and indexes the
 * constants by code when the class initializes.
 */
package com.eltavel.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付类型
 */
public enum PayTypeEnum implements IBaseEnum {

    /**
     * 月结
     */
    MONTH_SETTLE(1, "月结"),

    /**
     * 正常支付
     */
    NORMAL_SETTLE(3, "正常支付"),

    ;

    private Integer value;

    private String display;

    private static Map<Integer, PayTypeEnum> valueMap;

    static {

        valueMap = new HashMap<>();
        // Codes 1 and 3 are not consecutive, so the map holds exactly these two keys and 2 has no
        // entry.
        for (PayTypeEnum element : PayTypeEnum.values()) {
            valueMap.put(element.value, element);
        }
    }

    PayTypeEnum(int value, String display) {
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
