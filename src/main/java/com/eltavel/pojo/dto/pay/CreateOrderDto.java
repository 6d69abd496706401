package com.eltavel.pojo.dto.pay;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 预支付下单请求
 */
@Data
public class CreateOrderDto {

    /**
     * 商户编号
     */
    private String mchCode;

    /**
     * 业务编号
     */
    private String serviceCode;

    /**
     * 外部订单号（会诊订单 viewId）
     */
    private String outTradeNo;

    /**
     * 订单总金额
     */
    private BigDecimal totalAmount;

    /**
     * 实付金额
     */
    private BigDecimal actuallyAmount;

    /**
     * 订单描述
     */
    private String productInfo;

    /**
     * 支付渠道
     */
    private String payChannel;

    /**
     * 支付方式：JSAPI、NATIVE、APP
     */
    private String payType;

    /**
     * 用户标识（openId）
     */
    private String userSign;
}
