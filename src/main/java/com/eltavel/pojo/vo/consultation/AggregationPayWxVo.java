package com.eltavel.pojo.vo.consultation;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 聚合微信小程序支付下单请求（签名覆盖全部非空字段）
 */
@Data
public class AggregationPayWxVo {

    /**
     * 支付渠道
     */
    private String payChannel;

    /**
     * 支付方式
     */
    private String payType;

    /**
     * 商户编号
     */
    private String mchCode;

    /**
     * 业务编号：appCode_机构拼音_YCHZ
     */
    private String serviceCode;

    /**
     * 用户标识（openId）
     */
    private String userSign;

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
     * 优惠信息
     */
    private DiscountVo discountVo;

    /**
     * 付款码
     */
    private String authCode;

    /**
     * 随机串
     */
    private String nonceStr;

    /**
     * 支付结果回调地址
     */
    private String payNotifyUrl;

    /**
     * 应用编号
     */
    private String applyCode;

    /**
     * 签名
     */
    private String sign;
}
