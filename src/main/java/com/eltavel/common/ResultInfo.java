package com.eltavel.common;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 通用返回结果: a string code (ReturnCodeEnum, "1" is success), a message and the data.
 */
@Data
@NoArgsConstructor
public class ResultInfo<T> {

    private String code;

    private String msg;

    private T data;

    public ResultInfo(String code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }
}
