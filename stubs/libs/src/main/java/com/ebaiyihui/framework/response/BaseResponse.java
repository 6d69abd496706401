// Stand-in for the platform's private library class: only the members this service calls.
package com.ebaiyihui.framework.response;

import com.fasterxml.jackson.annotation.JsonIgnore;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The platform's generic response: a string code ("1" is success), a message and the data.
 */
@Data
@NoArgsConstructor
public class BaseResponse<T> {

    private static final String SUCCESS_CODE = "1";
    private static final String ERROR_CODE = "0";

    private String code;
    private String msg;
    private T data;

    private BaseResponse(String code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public static <T> BaseResponse<T> success() {
        return new BaseResponse<>(SUCCESS_CODE, "成功", null);
    }

    public static <T> BaseResponse<T> success(T data) {
        return new BaseResponse<>(SUCCESS_CODE, "成功", data);
    }

    public static <T> BaseResponse<T> error(String msg) {
        return new BaseResponse<>(ERROR_CODE, msg, null);
    }

    public static <T> BaseResponse<T> error(IError error) {
        return new BaseResponse<>(error.getCode(), error.getMsg(), null);
    }

    public static <T> BaseResponse<T> error(IError error, String msg) {
        return new BaseResponse<>(error.getCode(), msg, null);
    }

    @JsonIgnore
    public boolean isSuccess() {
        return SUCCESS_CODE.equals(code);
    }
}
