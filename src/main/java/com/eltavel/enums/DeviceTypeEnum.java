/*
 * Enumerates the two client device types, each keyed by an upper-case string code with Chinese
 * display text, and exposes them through the string-valued getValue and getDisplay.
 */
package com.eltavel.enums;

import java.util.HashMap;
import java.util.Map;

public enum DeviceTypeEnum implements IBaseStrEnum {

    /**
     * 苹果设备类型
     */
    IOS("IOS","苹果设备类型"),

    /**
     * 安卓设备类型
     */
    ANDROID("ANDROID","安卓设备类型");


    ;

    private String value;

    private String display;

    private static Map<String, DeviceTypeEnum> valueMap;

    static {

        // Indexes each constant by its string code, so "IOS" maps to IOS.
        valueMap = new HashMap<>();
        for (DeviceTypeEnum element : DeviceTypeEnum.values()) {
            valueMap.put(element.value, element);
        }
    }

    DeviceTypeEnum(String value, String display) {
        this.value= value;
        this.display = display;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    @Override
    public String getDisplay() {
        return this.display;
    }
}
