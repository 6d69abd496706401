/*
 * Enumerates settlement split modes by integer code, with only the fixed-amount mode declared. A
 * static map from each code to its constant is filled once, when the enum class loads.
 */
package com.eltavel.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * 分账方式: 1 固定金额, 2 比例 (any code other than FIXED is taken as a percentage)
 */
public enum AccountTypeEnum implements IBaseEnum {

    FIXED(1, "固定金额"),

    ;

    private Integer value;

    private String display;

    private static Map<Integer, AccountTypeEnum> valueMap;

    static {

        valueMap = new HashMap<>();
        // values() already holds every constant here; a repeated code would leave only the last
        // constant with that code in the map.
        for (AccountTypeEnum element : AccountTypeEnum.values()) {
            valueMap.put(element.value, element);
        }
    }

    AccountTypeEnum(int value, String display) {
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
