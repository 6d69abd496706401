package com.eltavel.pojo.entity.consultation;

import com.eltavel.pojo.entity.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 支付账单（service_pay_bill）。status: 3 支付, 6 退款
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
public class ServicePayBillEntity extends BaseEntity {

    /**
     * 平台 appCode
     */
    private String appCode;

    /**
     * 机构名称拼音
     */
    private String organName;

    /**
     * 业务类型，如 YCHZ
     */
    private String workServiceCode;

    /**
     * 业务编号：appCode_机构拼音_YCHZ
     */
    private String serviceCode;

    /**
     * 应用编号（商户号）
     */
    private String applyCode;

    /**
     * 支付渠道
     */
    private String payChannel;

    /**
     * 交易时间
     */
    private Date tradeTime;

    /**
     * 三方渠道流水号
     */
    private String tradeNo;

    /**
     * 外部订单号（会诊订单 viewId）
     */
    private String outTradeNo;

    /**
     * 支付平台交易号
     */
    private String dealTradeNo;

    /**
     * 交易状态
     */
    private String tradeStatus;

    /**
     * 订单金额
     */
    private BigDecimal orderAmount;

    /**
     * 交易金额
     */
    private BigDecimal dealAmount;

    /**
     * 退款单号
     */
    private String refundNo;

    /**
     * 外部退款单号
     */
    private String outRefundNo;

    /**
     * 退款时间
     */
    private Date refundTime;

    /**
     * 退款金额
     */
    private BigDecimal refundAmount;

    /**
     * 备注
     */
    private String remark;
}
