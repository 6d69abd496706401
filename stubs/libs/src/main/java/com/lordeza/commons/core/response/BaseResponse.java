// Stand-in for the platform's private library class: only the members this service calls.
package com.lordeza.commons.core.response;

import lombok.Data;

/**
 * The patient service's response: a code, a message and the data.
 */
@Data
public class BaseResponse<T> {

    private String code;
    private String msg;
    private T data;
}
