/*
 * Request body that starts a consultation service for the given order id.
 */
package com.eltavel.pojo.vo.consultation;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * 开始会诊服务入参
 */
@Data
public class StartConsultationVO {

    @ApiModelProperty(value = "订单id")
    private Long orderId;
}
