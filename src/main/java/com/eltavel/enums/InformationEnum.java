/*
 * Numbers the six kinds of patient record material from 1 to 6 and labels each one; it implements
 * no interface and offers only the two getters.
 */
package com.eltavel.enums;

import java.util.HashMap;
import java.util.Map;

public enum InformationEnum {
    /*
    病历资料信息
     */
    INFORMATION_CASE_DATA(1, "病例资料"),
    INFORMATION_LABORATORY_DATA(2, "化验资料"),
    INFORMATION_LMAGE_DATA(3, "影像资料"),
    INFORMATION_OPERATION_RECORDS(4, "手术记录"),
    INFORMATION_DOCTOR_ADVICE(5, "医嘱信息"),
    INFORMATION_REHABILITATION(6, "康复计划");

    private Integer value;
    private String display;
    private static Map<Integer, InformationEnum> valueMap = new HashMap<>();

    /**
     * The values run in declaration order, so getValue equals ordinal() plus one.
     */
    private InformationEnum(int value, String display){
        this.value = value;
        this.display = display;
    }
    
    public Integer getValue() {
        return this.value;
    }

    public String getDisplay() {
        return this.display;
    }
}
