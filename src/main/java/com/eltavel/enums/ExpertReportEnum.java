/*
 * Lists the submission states of expert reports, numbered 0 to 2, each with a number and a label
 * that the IBaseEnum getters return.
 */
package com.eltavel.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * 专家报告
 */
public enum ExpertReportEnum implements IBaseEnum {

    REPORT_TO_BE_SUBMITTED(0, "待提交"),
    ALL_REPORTS_SUBMITTED(1, ""),
    TO_BE_SUBMITTED_BY_OTHERS(2, "待其他医生提交");

    private Integer value;
    private String display;

    private static Map<Integer,ExpertReportEnum> valueMap = new HashMap<>();

    static {
        for(ExpertReportEnum expertReportEnum : values()) {
            valueMap.put(expertReportEnum.getValue(), expertReportEnum);
        }
    }

    /**
     * Each constant passes an int literal, so the boxed value field is never null.
     */
    private ExpertReportEnum(int value, String display) {
        this.value = value;
        this.display = display;
    }

    @Override
    public Integer getValue() {
        return value;
    }

    @Override
    public String getDisplay() {
        return display;
    }
}
