/*
 * Fixed string result codes of the pay platform's callback, SUCCESS and FAIL, each carrying a
 * display label that the IBaseStrEnum getters return.
 */
package com.eltavel.enums;

/**
 * 支付平台回调的返回码
 */
public enum PayStatusEnum implements IBaseStrEnum {

    SUCCESS("SUCCESS", "成功"),
    FAIL("FAIL", "失败"),

    ;

    private String value;

    private String display;

    PayStatusEnum(String value, String display) {
        this.value = value;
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
