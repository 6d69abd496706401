/*
 * Request body for adding member hospitals to an existing alliance. The alliance is found by its
 * uuid together with the center hospital id.
 */
package com.eltavel.pojo.bo.healthallian;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

/**
 * 超级管理员_医联体成员添加: new member hospitals for an existing alliance.
 */
@ApiModel
@Data
public class SuperHospitalHealthAllianceUpdateDto {

    @ApiModelProperty(value = "医联体uuid")
    private String allianceUuid;

    @ApiModelProperty(value = "中心医院id")
    private Long hospitalId;

    @ApiModelProperty(value = "成员医院列表")
    private List<SuperHospitaMemberlDto> memberList;
}
