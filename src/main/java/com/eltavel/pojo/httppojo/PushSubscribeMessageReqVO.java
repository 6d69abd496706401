package com.eltavel.pojo.httppojo;

import java.util.Map;

import lombok.Data;

/**
 * Request body of the mini-program subscribe-message push. Each data entry maps a template field
 * name to {"value": ...}.
 */
@Data
public class PushSubscribeMessageReqVO {
    /**
     * 客户端编码
     */
    private String clientCode;
    /**
     * 消息模板编码
     */
    private String templateCode;
    /**
     * 跳转页面
     */
    private String page;
    /**
     * 接收者openId
     */
    private String openId;
    /**
     * 模板内容
     */
    private Map<String, Map<String, Object>> data;
}
