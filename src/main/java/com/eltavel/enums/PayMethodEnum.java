/*
 * Names payment methods by string code and display label; unlike the integer-coded enums, it keeps
 * no code-to-constant map.
 */
package com.eltavel.enums;

/**
 * 支付方式
 */
public enum PayMethodEnum implements IBaseStrEnum {

    WECHAT_PAY("WECHAT", "微信支付"),

    ;

    private String value;

    private String display;

    PayMethodEnum(String value, String display) {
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
