/*
 * Lists status codes of health alliances and their members, with a negative code for removal. Each
 * code carries a label and is indexed by code when the class loads.
 */
package com.eltavel.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * 医联体及成员状态: 1 审核通过(上线), 2 待审核, -1 删除; -2 is 下线
 */
public enum HealthAllianceEnum implements IBaseEnum {

    EXAMINATION_PASSED(1, "审核通过"),
    PENDING_REVIEW(2, "待审核"),
    DETELE(-1, "删除"),

    ;

    private Integer value;

    private String display;

    private static Map<Integer, HealthAllianceEnum> valueMap;

    static {

        // Keys are the signed codes, so -1 maps to DETELE; a code with no constant, such as -2, is
        // absent from the map.
        valueMap = new HashMap<>();
        for (HealthAllianceEnum element : HealthAllianceEnum.values()) {
            valueMap.put(element.value, element);
        }
    }

    HealthAllianceEnum(int value, String display) {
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
