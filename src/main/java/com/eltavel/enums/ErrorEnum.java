/*
 * Supplies error codes and messages as IError constants for framework error responses, with the
 * codes held as strings, such as "403".
 */
package com.eltavel.enums;

import com.ebaiyihui.framework.response.IError;

/**
 * 错误码, reported through BaseResponse.error
 */
public enum ErrorEnum implements IError {

    NO_PERMISSION("403", "没有权限"),

    ;

    private String code;

    private String msg;

    ErrorEnum(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String getCode() {
        return this.code;
    }

    @Override
    public String getMsg() {
        return this.msg;
    }
}
