/*
 * Integer codes for two separate sets: referral direction (1 up, 2 back) and review state (10, 20,
 * 30). getByValue resolves any code through a single lookup map. Because both sets share that map,
 * the two number ranges must stay apart.
 */
package com.eltavel.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * 转诊类型 (1 上转, 2 回转) and 审核状态 (10 待审核, 20 审核通过, 30 审核拒绝). Both share one map, so codes must stay distinct
 */
public enum ReferralEnum implements IBaseEnum {

    REFERRAL_HIGHER(1, "上转"),
    REFERRAL_BACK(2, "回转"),
    REVIEW_TOAUDIT(10, "待审核"),
    REVIEW_APPROVED(20, "审核通过"),
    REVIEW_REFUSED(30, "审核拒绝"),

    ;

    private Integer value;

    private String display;

    /**
     * Holds every constant keyed by its code. If two constants shared a code, HashMap.put would
     * keep only the later one.
     */
    private static Map<Integer, ReferralEnum> valueMap;

    static {

        // The static block runs after all constants are built, so values() is complete here and
        // the map is filled once per class load.
        valueMap = new HashMap<>();
        for (ReferralEnum element : ReferralEnum.values()) {
            valueMap.put(element.value, element);
        }
    }

    ReferralEnum(int value, String display) {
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
     * Null or unknown codes throw IllegalArgumentException.
     */
    public static ReferralEnum getByValue(Integer value) {
        // getByValue(20) returns REVIEW_APPROVED. getByValue(3) finds no entry and throws.
        ReferralEnum result = valueMap.get(value);
        if (result == null) {
            throw new IllegalArgumentException("No element matches " + value);
        }

        return result;
    }
}
