package com.eltavel.pojo.bo.pay;

import lombok.Data;

/**
 * 统一下单请求（取支付二维码或 JSAPI 参数）
 */
@Data
public class UnifiedOrder {

    /**
     * 交易号
     */
    private String dealSeq;

    /**
     * 交易类型：NATIVE 或 JSAPI
     */
    private String dealType;

    /**
     * JSAPI 支付时的用户 openId
     */
    private String openId;

    /**
     * 商户号
     */
    private String merchantSeq;

    /**
     * 业务系统编号
     */
    private String bizSysSeq;
}
