/*
 * Enumerates four health alliance types with codes 1 to 4 and display text, exposed through
 * getValue and getDisplay.
 */
package com.eltavel.enums;

import java.util.HashMap;
import java.util.Map;

public enum HealthAllianceTypeEnum implements IBaseEnum{
    /**
     * 1: 医疗集团, 2: 专科联盟, 3: 区域医共体, 4: 远程医疗协作
     */
    MEDICAL_GROUP(1, "医疗集团"),

    SPECIALIST_LEAGUE(2, "专科联盟"),

    REGIONAL_MEDICAL_COMMUNITY(3, "区域医共体"),

    TELEMEDICINE_COLLABORATION(4, "远程医疗协作"),

    ;

    private Integer value;

    private String display;

    private static Map<Integer, HealthAllianceEnum> valueMap;

    static {

        valueMap = new HashMap<>();
    }

    /**
     * Stores the code and display text as given. Nothing in the enum reassigns them afterwards.
     */
    HealthAllianceTypeEnum(Integer value, String display) {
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
