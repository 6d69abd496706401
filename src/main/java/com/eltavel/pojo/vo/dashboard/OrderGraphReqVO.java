/*
 * Request for the order chart, optionally narrowed to a platform code or hospital; Bean Validation
 * requires the period type.
 */
package com.eltavel.pojo.vo.dashboard;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotNull;

/**
 * 订单图表请求参数
 */
@Data
@ApiModel("订单图表请求参数")
public class OrderGraphReqVO {

    @ApiModelProperty("平台Code")
    private String appCode;

    @ApiModelProperty("医院id")
    private Integer organId;

    @ApiModelProperty("统计区间: 1 近一月(按周) 6 近半年 12 近一年")
    @NotNull(message = "type NotEmpty")
    private Short type;

    /**
     * Dates are strings; the pattern in the description is not checked here.
     */
    @ApiModelProperty("开始时间 yyyy-MM-dd")
    private String beginTime;

    @ApiModelProperty("结束时间 yyyy-MM-dd")
    private String endTime;
}
