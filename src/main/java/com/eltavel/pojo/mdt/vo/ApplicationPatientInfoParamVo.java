/*
 * Query for the patient picker of one doctor, with an optional name filter.
 */
package com.eltavel.pojo.mdt.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 选择患者列表的请求参数
 */
@Data
public class ApplicationPatientInfoParamVo {
    @ApiModelProperty("医生id")
    private Long doctorId;
    @ApiModelProperty("按患者姓名模糊搜索 非必传")
    private String search;
}
