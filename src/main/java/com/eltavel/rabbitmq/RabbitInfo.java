package com.eltavel.rabbitmq;

import java.io.Serializable;

import lombok.Data;

/**
 * A business callback carried through the notify queues: RabbitConsumer calls url with the given
 * method and retries through the delay queues until the business answers code "1".
 * It is sent with the template's default converter, which writes it with Java serialization, so
 * it must stay Serializable.
 */
@Data
public class RabbitInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Address of the business callback.
     */
    private String url;

    /**
     * HTTP method of the callback, "post" or "get" (any case); any other value makes no call.
     */
    private String type;

    /**
     * The notification received, as it came (JSON text): the parameters sent to the callback.
     */
    private String notifyReqVo;

    /**
     * The callback's response, after a successful call.
     */
    private String notifyRestVo;
}
