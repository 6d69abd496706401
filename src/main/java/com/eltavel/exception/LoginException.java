package com.eltavel.exception;

/**
 * 登录或令牌校验失败; the message is returned to the caller.
 */
public class LoginException extends Exception {

    public LoginException(String message) {
        super(message);
    }
}
