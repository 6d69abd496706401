/*
 * Maps the numeric business-type codes of bill entries to constants with display text. A static
 * map, built when the class initializes, indexes every constant by its code. getByValue resolves a
 * code through that map, so a lookup does not walk the constant list.
 */
package com.eltavel.enums;

import java.util.HashMap;
import java.util.Map;

public enum BillBusinessTypeEnum implements IBaseEnum {

    /**
     * 医院图文会诊接诊：51111
     * 医院图文会诊陪诊：51112
     * 医院视频会诊接诊：51121
     * 医院视频会诊陪诊：51122
     * 医院图文问诊：51210
     * 医院视频问诊：51220
     * 个人图文会诊接诊：52111
     * 个人图文会诊陪诊：52112
     * 个人视频会诊接诊：52121
     * 个人视频会诊陪诊：52122
     * 个人图文问诊：52210
     * 个人视频问诊：52220
     * 提现：-1
     * 会诊劳务费：100
     * 其他：200
     */

    HOS_UNION_TUWEN_RECV(51111, "医院图文会诊接诊"),
    HOS_UNION_TUWEN_COMP(51112, "医院图文会诊陪诊"),
    HOS_UNION_VIDEO_RECV(51121, "医院视频会诊接诊"),
    HOS_UNION_VIDEO_COMP(51122, "医院视频会诊陪诊"),
    HOS_ASK_TUWEN(51210, "医院图文会诊接诊"),
    HOS_ASK_VIDEO(51220, "医院视频会诊陪诊"),

    PER_UNION_TUWEN_RECV(52111, "个人图文会诊接诊"),
    PER_UNION_TUWEN_COMP(52112, "个人图文会诊陪诊"),
    PER_UNION_VIDEO_RECV(52121, "个人视频会诊接诊"),
    PER_UNION_VIDEO_COMP(52122, "个人视频会诊陪诊"),
    PER_ASK_TUWEN(52210, "医院图文会诊接诊"),
    PER_ASK_VIDEO(52220, "医院视频会诊陪诊"),


    WITHDRAW(-1, "提现"),
    UNION_REWARD(100, "会诊劳务费"),
    OTHERS(200, "其他"),

    ;

    private Integer value;

    private String display;

    private static Map<Integer, BillBusinessTypeEnum> valueMap;

    static {
        // Runs after all constants exist, since values() is complete only once the constant list
        // has been built. Every code here is distinct, so no entry overwrites another.
        valueMap = new HashMap<>();
        for (BillBusinessTypeEnum element : BillBusinessTypeEnum.values()) {
            valueMap.put(element.value, element);
        }
    }

    BillBusinessTypeEnum(Integer value, String display) {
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
     * A null or unlisted code, such as 51113, finds no entry and throws IllegalArgumentException
     * instead of returning null.
     */
    public static BillBusinessTypeEnum getByValue(Integer value) {
        BillBusinessTypeEnum result = valueMap.get(value);
        if (result == null) {
            throw new IllegalArgumentException("No element matches " + value);
        }

        return result;
    }
}
