package com.eltavel.pojo.dto.pay;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 参与验签的聚合支付回调字段
 */
@Data
public class PayNotifyAggregationVo {

    /**
     * 通信结果 SUCCESS/FAIL
     */
    private String returnCode;

    private String returnMsg;

    /**
     * 业务结果 SUCCESS/FAIL
     */
    private String resultCode;

    private String errCode;

    private String errCodeDes;

    /**
     * 支付渠道
     */
    private String payChannel;

    /**
     * 业务编号
     */
    private String serviceCode;

    /**
     * 支付平台交易号
     */
    private String dealTradeNo;

    /**
     * 外部订单号（会诊订单 viewId）
     */
    private String outTradeNo;

    /**
     * 订单金额
     */
    private BigDecimal totalAmount;

    /**
     * 支付时间
     */
    private Date payTime;

    /**
     * 三方渠道流水号
     */
    private String tradeNo;

    private String mchCode;

    private String mchId;

    private String mchName;

    private String notifyResultStr;

    private String attach;

    private String remake;

    /**
     * 签名
     */
    private String sign;

    /**
     * 应用id，对应商户配置的 applyId
     */
    private String applyId;
}
