/*
 * Request to start a payment for one consultation order.
 */
package com.eltavel.pojo.dto.pay;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 创建支付交易请求
 */
@Data
public class PayOrderDtoReq {

    /**
     * Swagger's required flag only marks the docs and is not checked at runtime.
     */
    @ApiModelProperty(value = "会诊订单id", required = true)
    private Long orderId;

    @ApiModelProperty(value = "支付渠道")
    private String payChannel;

    @ApiModelProperty(value = "支付方式")
    private String payMethod;

    @ApiModelProperty(value = "微信小程序用户openId")
    private String openId;
}
