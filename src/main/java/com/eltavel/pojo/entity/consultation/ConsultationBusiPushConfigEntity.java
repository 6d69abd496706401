package com.eltavel.pojo.entity.consultation;

import lombok.Data;

/**
 * 会诊服务业务对接配置: where the callbacks of a business node are pushed to
 */
@Data
public class ConsultationBusiPushConfigEntity {

    private Long id;

    /**
     * 业务节点编码
     */
    private String appCode;

    /**
     * 推送地址的域名
     */
    private String domain;

    /**
     * 推送地址的路径
     */
    private String uri;

    /**
     * 请求方式
     */
    private String method;
}
