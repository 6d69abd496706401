/*
 * Enumerates user-center account types by numeric code with display text, and indexes them by code
 * when the class initializes.
 */
package com.eltavel.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * @description:用户中心-》用户类型
 *
 */
public enum UserCenterTypeEnum implements IBaseEnum {
    PATIENT(0, "患者"),
    DOCTOR(1, "医生"),
    ORGANIZATION(1, "机构"),
    ADMIN(1, "管理员"),
    ;

    private Integer value;

    private String display;

    private static Map<Integer, UserCenterTypeEnum> valueMap;

    static {

        valueMap = new HashMap<>();
        for (UserCenterTypeEnum element : UserCenterTypeEnum.values()) {
            // DOCTOR, ORGANIZATION and ADMIN all carry code 1, so each put replaces the one
            // before. The map ends with 0 mapped to PATIENT and 1 mapped to ADMIN.
            valueMap.put(element.value, element);
        }
    }

    UserCenterTypeEnum(int value, String display) {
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
