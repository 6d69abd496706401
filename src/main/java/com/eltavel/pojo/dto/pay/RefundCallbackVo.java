package com.eltavel.pojo.dto.pay;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 聚合支付的退款结果回调参数
 */
@Data
public class RefundCallbackVo {

    /**
     * 退款结果 SUCCESS/FAIL
     */
    private String returnCode;

    /**
     * 应用id，对应商户配置的 applyId
     */
    private String applyId;

    /**
     * 支付渠道
     */
    private String payChannel;

    /**
     * 外部订单号（会诊订单 viewId）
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
     * 退款单号
     */
    private String refundNo;

    /**
     * 退款金额
     */
    private BigDecimal refundMoney;

    /**
     * 退款时间
     */
    private Date refundTime;

    /**
     * 签名
     */
    private String sign;
}
