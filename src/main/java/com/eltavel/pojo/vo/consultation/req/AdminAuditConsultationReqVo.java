/*
 * Request body for an admin's decision on a user's refund application for a consultation order;
 * its @NotNull checks run only when the caller validates it, e.g. with @Valid.
 */
package com.eltavel.pojo.vo.consultation.req;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * <p>Description: 管理员审核用户申请退款入参类</p>
 */
@ApiModel(value = "管理员审核用户申请退款订单入参类")
@Data
public class AdminAuditConsultationReqVo {

    @ApiModelProperty(value = "订单ID")
    @NotNull(message = "订单ID不能为Null")
    private Long consultationId;

    /**
     * 1 approves, 2 rejects; only non-null is checked, so other integers pass.
     */
    @ApiModelProperty(value = "审核状态 1:通过 2:拒绝")
    @NotNull(message = "审核状态不能为Null")
    private Integer isAudit;

    /**
     * Which of this and refundPrice is required depends on isAudit, stated in the API docs rather
     * than by a constraint here.
     */
    @ApiModelProperty(value = "拒绝原因 如果审核状态为拒绝,则必填")
    private String refuseReason;

    @ApiModelProperty(value = "退款金额 如果审核状态为通过,则必填")
    private BigDecimal refundPrice;

    @ApiModelProperty(value = "关闭者UserId,必传")
    @NotNull(message = "关闭者UserId不能为Null")
    private Long closerId;


}
