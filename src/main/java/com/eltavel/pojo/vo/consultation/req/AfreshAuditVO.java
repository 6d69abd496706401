/*
 * Input for redoing a quality-control audit of an order; Bean Validation rejects a blank order
 * number or a missing result.
 */
package com.eltavel.pojo.vo.consultation.req;

import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 重新审核(质控)入参
 */
@Data
public class AfreshAuditVO {

    @ApiModelProperty(value = "订单编号")
    @NotBlank(message = "订单编号不能为空")
    private String orderViewId;

    /**
     * 1 (BaseStatusEnum.STATUS_VALID) 审核合格, any other value 不合格
     */
    @ApiModelProperty(value = "审核结果 1:合格 -1:不合格")
    @NotNull(message = "审核结果不能为空")
    private Integer type;

    @ApiModelProperty(value = "操作备注")
    private String remark;

    /**
     * remark and operator are optional and carry no validation.
     */
    @ApiModelProperty(value = "操作人")
    private String operator;
}
