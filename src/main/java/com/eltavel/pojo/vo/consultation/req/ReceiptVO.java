/*
 * Request body recording how payment for an order was received: the order number, the collection
 * channel and the receipt number.
 */
package com.eltavel.pojo.vo.consultation.req;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
@ApiModel
public class ReceiptVO {

    @NotNull(message = "订单编号不能为空")
    @ApiModelProperty(name = "订单编号")
    private String orderViewId;

    @NotNull(message = "收款方式不能为空")
    @ApiModelProperty(name = "收款方式" ,value = "1:微信收款  2：支付宝收款")
    private Integer receiptType;

    @NotNull(message = "收款编号不能为空")
    @ApiModelProperty(name = "收款编号")
    private String receiptNumber;

}
