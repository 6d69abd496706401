package com.eltavel.pojo.bo.pay;

import lombok.Data;

/**
 * 支付核心的支付结果通知
 */
@Data
public class PayNotify {

    /**
     * 通知类型，支付为 paid
     */
    private String notifyType;

    /**
     * 结果类型，成功为 SUCCESS
     */
    private String resultType;

    /**
     * 交易号
     */
    private String dealSeq;

    /**
     * 业务订单号（会诊订单 viewId）
     */
    private String bizDealSeq;

    /**
     * 支付时间 yyyy-MM-dd HH:mm:ss
     */
    private String paymentTime;
}
