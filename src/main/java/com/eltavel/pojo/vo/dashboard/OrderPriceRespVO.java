/*
 * Response holding consultation order amounts: a total, plus video and image amounts, each paired
 * with a share shown as percent text.
 */
package com.eltavel.pojo.vo.dashboard;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;

/**
 * 会诊订单金额统计
 */
@Data
@ApiModel("会诊订单金额统计")
public class OrderPriceRespVO {

    /**
     * Defaults of zero and "0%" let an unfilled response serialize as zeros rather than null.
     */
    @ApiModelProperty("订单总金额")
    private BigDecimal totalPrice = BigDecimal.ZERO;

    /**
     * Unlike the other fields, type and price have no defaults and stay null unless set.
     */
    private Integer type;

    private BigDecimal price;

    @ApiModelProperty("视频订单总金额")
    private BigDecimal videoPrice = BigDecimal.ZERO;

    @ApiModelProperty("视频订单占比")
    private String videoProportion = "0%";

    @ApiModelProperty("图文订单总金额")
    private BigDecimal imagePrice = BigDecimal.ZERO;

    @ApiModelProperty("图文订单占比")
    private String imageProportion = "0%";
}
