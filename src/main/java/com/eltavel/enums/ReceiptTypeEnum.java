/*
 * Distinguishes the two types of payment collection, numbered 1 and 2, returning the number
 * through getValue and the label through getDisplay.
 */
package com.eltavel.enums;

import java.util.HashMap;
import java.util.Map;

public enum ReceiptTypeEnum implements IBaseEnum {
    WECHAT_PAY(1,"微信收款"),
    ALI_PAY(2,"支付宝收款");

    private Integer value;
    private String display;

    private static Map<Integer, ReceiptTypeEnum> valueMap = new HashMap();

    static {
        for (ReceiptTypeEnum refundState : values()) {
            valueMap.put(refundState.value, refundState);
        }
    }

    /**
     * The constructor boxes each constant's int value once, and nothing reassigns the fields.
     */
    private ReceiptTypeEnum(int value, String display) {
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
