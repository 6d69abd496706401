/*
 * Names the payment channels; each value string equals its constant's name, so valueOf(getValue())
 * returns the same constant, and desc holds the readable label.
 */
package com.eltavel.enums;

public enum PayChannelEnum {
    /**
     * APP支付
     */
    APP("APP", "APP支付渠道"),
    /**
     * 微信小程序支付
     */
    WX_XCX("WX_XCX", "微信小程序支付"),
    /**
     * 二维码
     */
    QR_CODE("QR_CODE", "二维码"),
    /**
     * 微信H5支付
     */
    WX_H5("WX_H5", "微信H5支付"),
    ;

    private String value;
    private String desc;

    PayChannelEnum(String value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public String getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }
}
