/*
 * Request body for an expert accepting an order, identified only by its id.
 */
package com.eltavel.pojo.vo.consultation;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * 专家接诊入参
 */
@Data
public class ExpertAcceptVO {

    @ApiModelProperty(value = "订单id")
    private Long orderId;
}
