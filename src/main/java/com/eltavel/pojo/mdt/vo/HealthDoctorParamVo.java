/*
 * Holds the parameters of a doctor lookup: a required default flag and a service code, optional
 * filters by doctor, hospital, department, title and search text, doctor ids to exclude, and page
 * size and number. Lombok generates its accessors and toString.
 */
package com.eltavel.pojo.mdt.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.ToString;

import java.util.List;

@Data
@ToString
public class HealthDoctorParamVo {
    @ApiModelProperty("是否默认 1：是 0：否 必传")
    private String isDefault;
    @ApiModelProperty("服务code 51110:医联体图文会诊 51120:医联体视频会诊 52110:远程图文会诊 52120:远程视频会诊")
    private String serviceCode;
    @ApiModelProperty("医生id 非必传")
    private Long doctorId;
    @ApiModelProperty("需要过滤医生id")
    private List<Long> filterDoctorIdList;
    @ApiModelProperty("医院id")
    private Long hospitalId;
    @ApiModelProperty("模糊搜索 非必传")
    private String search;
    /**
     * Unlike the other ids here, the department id is a String.
     */
    @ApiModelProperty("二级标准科室ID 非必传")
    private String  deptId;
    @ApiModelProperty("医生职称 非必传")
    private String professionCode;
    @ApiModelProperty("每页条数 非必传")
    private Integer pageSize;
    @ApiModelProperty("当前页 非必传")
    private Integer pageNum;
}
