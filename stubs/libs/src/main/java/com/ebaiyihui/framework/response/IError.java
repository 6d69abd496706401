// Stand-in for the platform's private library class: only the members this service calls.
package com.ebaiyihui.framework.response;

/**
 * An error that BaseResponse.error can report: a code and a message.
 */
public interface IError {

    IError SYSYTEM_UNKNOW = new IError() {
        @Override
        public String getCode() {
            return "-1";
        }

        @Override
        public String getMsg() {
            return "系统未知错误";
        }
    };

    String getCode();

    String getMsg();
}
