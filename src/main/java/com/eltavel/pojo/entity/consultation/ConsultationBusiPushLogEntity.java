/*
 * One failed callback: the URL called, the parameters sent, the response received and when it was
 * logged.
 */
package com.eltavel.pojo.entity.consultation;

import lombok.Data;

import java.util.Date;

/**
 * 业务服务回调失败的记录
 */
@Data
public class ConsultationBusiPushLogEntity {

    private Long id;

    /**
     * 回调地址
     */
    private String url;

    /**
     * 请求参数
     */
    private String requestParams;

    /**
     * 返回结果
     */
    private String responseResult;

    /**
     * 创建时间
     */
    private Date createDateTime;
}
