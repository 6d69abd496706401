/*
 * Request body for a super admin creating a health alliance. It gives the center hospital, whose
 * name also serves as the alliance name, plus the list of member hospitals.
 */
package com.eltavel.pojo.bo.healthallian;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

/**
 * 超级管理员_医联体创建: the center hospital and its member hospitals.
 */
@ApiModel
@Data
public class SuperHospitalHealthAllianceDto {

    @ApiModelProperty(value = "类型")
    private Integer type;

    @ApiModelProperty(value = "医联体类型")
    private Integer allianceType;

    @ApiModelProperty(value = "中心医院id")
    private Long hospitalId;

    @ApiModelProperty(value = "中心医院等级")
    private Integer hospitalLevel;

    @ApiModelProperty(value = "中心医院名称, 即医联体名称")
    private String hospitalName;

    @ApiModelProperty(value = "appCode")
    private String appCode;

    /**
     * Each entry carries only a member hospital's id and level.
     */
    @ApiModelProperty(value = "成员医院列表")
    private List<SuperHospitaMemberlDto> memberList;
}
