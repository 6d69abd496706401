/*
 * One member hospital of a health alliance, given by its id and level.
 */
package com.eltavel.pojo.bo.healthallian;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 医联体成员医院
 */
@ApiModel
@Data
public class SuperHospitaMemberlDto {

    @ApiModelProperty(value = "成员医院id")
    private Long hospitalId;

    @ApiModelProperty(value = "成员医院等级")
    private Integer hospitalLevel;
}
