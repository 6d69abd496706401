/*
 * Request body that finishes a consultation service, naming only the order id.
 */
package com.eltavel.pojo.vo.consultation;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * 完成会诊服务入参
 */
@Data
public class FinishConsultationVO {

    @ApiModelProperty(value = "订单id")
    private Long orderId;
}
