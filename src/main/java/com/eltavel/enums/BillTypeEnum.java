/*
 * Classifies doctor bill entries by integer code and label, mapping each code to its constant in a
 * static map filled when the class loads.
 */
package com.eltavel.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * 医生账单类型: 0 支出, 1 收入 (as the platform's bill type), 2 提成
 */
public enum BillTypeEnum implements IBaseEnum {

    EXPEND(0, "支出"),
    INCOME(1, "收入"),
    COMMISSION(2, "提成"),

    ;

    private Integer value;

    private String display;

    private static Map<Integer, BillTypeEnum> valueMap;

    static {

        valueMap = new HashMap<>();
        for (BillTypeEnum element : BillTypeEnum.values()) {
            valueMap.put(element.value, element);
        }
    }

    /**
     * The int argument is boxed into the Integer field, so getValue never returns null.
     */
    BillTypeEnum(int value, String display) {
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
