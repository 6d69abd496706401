package com.eltavel.pojo.dto.pay;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 发往聚合支付的退款请求（签名覆盖全部非空字段）
 */
@Data
public class RefundHttpVo {

    /**
     * 支付渠道
     */
    private String payChannel;

    /**
     * 商户编号
     */
    private String mchCode;

    /**
     * 外部订单号
     */
    private String outTradeNo;

    /**
     * 支付平台交易号
     */
    private String dealTradeNo;

    /**
     * 订单金额
     */
    private BigDecimal totalAmount;

    /**
     * 退款金额
     */
    private BigDecimal refundAmount;

    /**
     * 随机串
     */
    private String nonceStr;

    /**
     * 退款结果回调地址
     */
    private String refundNotifyUrl;

    /**
     * 应用编号
     */
    private String applyCode;

    /**
     * 签名
     */
    private String sign;
}
