/*
 * Names the business codes shared by special consultation configuration and operation logs. One
 * code is declared, and a map from code to constant is built when the class initializes.
 */
package com.eltavel.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * 会诊特殊配置 / 操作日志业务编码
 */
public enum ConfigurationEnum implements IBaseEnum {

    VIDEO_VIWE(1, "视频会诊订单后加七要素"),

    ;

    private Integer value;

    private String display;

    private static Map<Integer, ConfigurationEnum> valueMap;

    static {

        // Keyed by the declared code, so a lookup uses value 1 and not the ordinal 0.
        valueMap = new HashMap<>();
        for (ConfigurationEnum element : ConfigurationEnum.values()) {
            valueMap.put(element.value, element);
        }
    }

    ConfigurationEnum(int value, String display) {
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
