package com.eltavel.pojo.entity.healthallian;

import com.eltavel.pojo.entity.BaseEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * (HospitalHealthAlliance)表实体类: one health alliance, founded by its center hospital.
 * viewId is the alliance uuid that member rows carry as allianceUuid.
 */
@ApiModel
@Data
public class HospitalHealthAllianceEntity extends BaseEntity {

    @ApiModelProperty(value = "医联体uuid")
    private String viewId;

    @ApiModelProperty(value = "类型")
    private Integer type;

    @ApiModelProperty(value = "医联体类型")
    private Integer allianceType;

    @ApiModelProperty(value = "中心医院id")
    private Long hospitalId;

    @ApiModelProperty(value = "中心医院等级")
    private Integer hospitalLevel;

    @ApiModelProperty(value = "医联体名称")
    private String yltName;

    @ApiModelProperty(value = "appCode")
    private String appCode;
}
