/*
 * String return codes sent back to callers, each with a display label. "1" and "0" are plain
 * success and failure, and "2" and "3" mark parameter errors and consultation service faults.
 */
package com.eltavel.enums;

/**
 * 返回码: "1" 成功, "0" 失败 (as the platform's BaseResponse)
 */
public enum ReturnCodeEnum implements IBaseStrEnum {

    SUCCEED("1", "成功"),
    FAILURE("0", "失败"),
    PARAMETER_ERROR("2", "参数错误"),
    CONSULTATION_SERVER_ERROR("3", "会诊服务异常"),

    ;

    private String value;

    private String display;

    ReturnCodeEnum(String value, String display) {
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
