/*
 * Filters of the referral list query; startTime and endTime are date-only strings in yyyy-MM-dd
 * bounding the creation time, and every field is a nullable wrapper or String.
 */
package com.eltavel.pojo.vo.referral;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 转诊列表查询条件
 */
@Data
@ApiModel("转诊列表查询条件")
public class ReferralPageParamVo {

    @ApiModelProperty(value = "患者姓名")
    private String patientName;

    @ApiModelProperty(value = "转诊类型")
    private Integer type;

    @ApiModelProperty(value = "审核状态")
    private Integer state;

    @ApiModelProperty(value = "创建时间起 yyyy-MM-dd")
    private String startTime;

    @ApiModelProperty(value = "创建时间止 yyyy-MM-dd")
    private String endTime;
}
