/*
 * Request body an admin sends to refund a consultation order directly, giving the order, reason,
 * amount and the user who closes it.
 */
package com.eltavel.pojo.vo.consultation.req;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * <p>Description: 管理员申请退款入参类</p>
 */
@ApiModel(value = "管理员申请退款入参类")
@Data
public class AdminRefundConsultationReqVo {


    @ApiModelProperty(value = "订单ID")
    @NotNull(message = "订单ID不能为Null")
    private Long consultationId;

    @ApiModelProperty(value = "退款原因")
    @NotBlank(message = "退款原因不能为空")
    private String refundReason;

    /**
     * Only non-null is checked, so a zero or negative amount passes validation.
     */
    @ApiModelProperty(value = "退款金额")
    @NotNull(message = "退款金额不能为Null")
    private BigDecimal refundPrice;

    @ApiModelProperty(value = "关闭者UserId,必传")
    @NotNull(message = "关闭者UserId不能为Null")
    private Long closerId;


}
