/*
 * Response body reporting a user's refund progress for one consultation order, with Swagger
 * annotations describing each field for the API docs.
 */
package com.eltavel.pojo.vo.consultation.res;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;

@Data
@ApiModel("用户获取退款进度返回值类")
public class UserRefundRespVo {
    /**
     * Swagger labels this as the order ID even though the field is named consultationId.
     */
    @ApiModelProperty("订单ID")
    private Long consultationId;
    /**
     * 申请退款原因
     */
    @ApiModelProperty("申请退款原因")
    private String refundReason;
    /**
     * 拒绝退款原因
     */
    @ApiModelProperty("拒绝退款原因")
    private String refuseReason;
    /**
     * 是否申请退款 0:未申请 1:已申请
     */
    @ApiModelProperty("是否申请退款 0:未申请 1:已申请")
    private Integer isRefund;
    /**
     * 申请退款时间
     */
    @ApiModelProperty("申请退款时间")
    private String applyRefundTime;
    /**
     * 退款状态
     * 10:待审核
     * 20:审核通过
     * 30:审核拒绝
     */
    @ApiModelProperty("退款状态 10:待审核 20:审核通过 30:审核拒绝")
    private Integer refundStatus;
    /**
     * 退款金额
     */
    @ApiModelProperty("退款金额")
    private BigDecimal refundPrice;
    /**
     * 退款单号
     */
    @ApiModelProperty("退款单号")
    private String refundNo;
}
