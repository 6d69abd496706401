package com.eltavel.pojo.entity.consultation;

import com.eltavel.pojo.entity.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.math.BigDecimal;

/**
 * 订单的支付交易记录. status: 1 发起支付, 2 支付成功, -1 已关闭
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
public class ConsultationPayInfoEntity extends BaseEntity {

    private Long viewId;

    /**
     * 订单编号 (the order's viewId as a number)
     */
    private Long orderViewId;

    /**
     * 订单类型
     */
    private Integer orderType;

    /**
     * 交易类型 (TradeTypeEnum)
     */
    private Integer tradeType;

    /**
     * 支付方式
     */
    private String payMethod;

    /**
     * 支付渠道
     */
    private String payChannel;

    /**
     * 交易号
     */
    private String tradeNo;

    /**
     * 银行交易号
     */
    private String bankTradeNo;

    /**
     * 商户号
     */
    private String merchantSeq;

    /**
     * 业务系统编号
     */
    private String bizsysSeq;

    private BigDecimal totalPrice;

    private BigDecimal payPrice;

    /**
     * 支付时间
     */
    private String paymentTime;
}
