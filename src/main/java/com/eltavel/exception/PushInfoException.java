package com.eltavel.exception;

/**
 * 消息推送失败 (app, websocket, SMS, mini program). Unchecked, so push code can throw it from any
 * method; transactions list it in noRollbackFor.
 */
public class PushInfoException extends RuntimeException {

    public PushInfoException(String message) {
        super(message);
    }
}
