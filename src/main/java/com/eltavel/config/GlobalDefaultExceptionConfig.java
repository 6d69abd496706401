/*
 * Turns any exception that escapes a Spring MVC handler into the same generic error body instead
 * of a raw error page, after logging it.
 */
package com.eltavel.config;

import com.ebaiyihui.framework.response.BaseResponse;
import com.ebaiyihui.framework.response.IError;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 全局未捕获异常处理
 */
@ControllerAdvice
public class GlobalDefaultExceptionConfig {
    private static final Logger log = LoggerFactory.getLogger(GlobalDefaultExceptionConfig.class);

    /**
     * 全局异常捕捉处理
     */
    @ResponseBody
    @ExceptionHandler({Exception.class})
    public BaseResponse errorHandler(Exception exception) {
        // The exception object is the only logging argument, so this log line is where a failure's
        // details are recorded; the client response below carries none of them.
        log.error("系统异常: {}", exception);
        // Every exception type, whatever its cause, maps to this one unknown-system-error code, so
        // callers cannot tell failures apart from the body.
        return BaseResponse.error(IError.SYSYTEM_UNKNOW);
    }
}
