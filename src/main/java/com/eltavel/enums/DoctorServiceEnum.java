/*
 * Enumerates doctor service kinds as numeric codes with display text: hospital and personal text
 * and video consultations, plus the accompanying ones. A static map built at class initialization
 * indexes each constant by its code, and getByValue resolves codes through it.
 */
package com.eltavel.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * @description: 医生服务类型
 *
 */
public enum DoctorServiceEnum implements IBaseEnum {

    /**
     * 	图文会诊医院:101
     * 	图文会诊个人：105
     * 	视频会诊医院:103
     * 	视频会诊个人:107
     * 	视频会诊陪诊：113
     * 	图文会诊陪诊：111
     */
    CONSULTATION_TUWEN_HOSPITAL(101, "图文会诊医院"),

    CONSULTATION_TUWEN_PERSONAL(105, "图文会诊个人"),

    CONSULTATION_VEDIO_HOSPITAL(103, "视频会诊医院"),

    CONSULTATION_VEDIO_PERSERNAL(107, "视频会诊个人"),

    CONSULTATION_VEDIO_SURGERY(113, "视频会诊陪诊"),

    CONSULTATION_TUWEN_SURGERY(111, "图文会诊陪诊"),

    ;

    private Integer value;

    private String display;

    private static Map<Integer, DoctorServiceEnum> valueMap;

    static {

        valueMap = new HashMap<>();
        for (DoctorServiceEnum element : DoctorServiceEnum.values()) {
            // Uses getValue(), which returns the same Integer as the field. All six codes are
            // distinct, so the map ends with six entries.
            valueMap.put(element.getValue(), element);
        }
    }

    DoctorServiceEnum(int value, String display) {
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

    /**
     * Throws IllegalArgumentException for a null or unlisted code, such as 102.
     */
    public static DoctorServiceEnum getByValue(Integer value) {
        DoctorServiceEnum result = valueMap.get(value);
        if (result == null) {
            throw new IllegalArgumentException("No element matches " + value);
        }

        return result;
    }
}
