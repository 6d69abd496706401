/*
 * Statistics request for the doctor side; Bean Validation requires doctorId to be non-null, while
 * the period and date range are optional.
 */
package com.eltavel.pojo.vo.dashboard;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotNull;

/**
 * 医生端统计请求参数
 */
@Data
@ApiModel("医生端统计请求参数")
public class DoctorReqVO {

    /**
     * doctorId is an Integer here, not a Long.
     */
    @ApiModelProperty("医生id")
    @NotNull(message = "doctorId NotEmpty")
    private Integer doctorId;

    @ApiModelProperty("统计区间: 1 近一月(按周) 6 近半年 12 近一年")
    private Short type;

    @ApiModelProperty("开始时间 yyyy-MM-dd")
    private String beginTime;

    @ApiModelProperty("结束时间 yyyy-MM-dd")
    private String endTime;
}
