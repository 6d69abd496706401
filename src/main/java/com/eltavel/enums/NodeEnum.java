/*
 * Enumerates two service nodes, codes 1 and 2, each with display text. A static map built at class
 * initialization indexes them by code.
 */
package com.eltavel.enums;

import java.util.HashMap;
import java.util.Map;

public enum NodeEnum implements IBaseEnum {


    ZWBY_NODE(1, "伟硕华重构的服务"),

    HUAXI_NODE(2, "瑞康开发的服务"),

    ;

    private Integer value;

    private String display;

    private static Map<Integer, NodeEnum> valueMap;

    static {

        valueMap = new HashMap<>();
        // The two codes are distinct, so the map ends with two entries.
        for (NodeEnum element : NodeEnum.values()) {
            valueMap.put(element.value, element);
        }
    }

    NodeEnum(int value, String display) {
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
