/*
 * Enumerates how a signer is related to the patient, by integer codes in the 300s with labels. It
 * indexes them by code in a static map when the class loads.
 */
package com.eltavel.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * 签名人与患者关系: 301 本人, 302 夫妻, 303 父母, 304 子女, 305 其他
 */
public enum PatientSignerRelationshipEnum implements IBaseEnum {

    /**
     * The codes start at 301, so the ordinal (0 for ONESELF) cannot stand in for the stored value.
     */
    ONESELF(301, "本人"),
    SPOUSE(302, "夫妻"),
    PARENT(303, "父母"),
    CHILDREN(304, "子女"),
    OTHER(305, "其他"),

    ;

    private Integer value;

    private String display;

    private static Map<Integer, PatientSignerRelationshipEnum> valueMap;

    static {

        valueMap = new HashMap<>();
        for (PatientSignerRelationshipEnum element : PatientSignerRelationshipEnum.values()) {
            valueMap.put(element.value, element);
        }
    }

    PatientSignerRelationshipEnum(int value, String display) {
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
