/*
 * Row of the administrators' alliance list, with the alliance's name and type, the hospital's
 * level and category, and counts of experts and member hospitals.
 */
package com.eltavel.pojo.vo.healthalliance;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * One alliance (or one member hospital of it) as listed to the administrators.
 */
@ApiModel
@Data
public class SuperHospitalHealthAllianceVo {

    @ApiModelProperty("id")
    private Long id;

    @ApiModelProperty("医联体uuid / 成员uuid")
    private String viewId;

    @ApiModelProperty("医院id")
    private Long hospitalId;

    @ApiModelProperty("医院名称")
    private String hospitalName;

    @ApiModelProperty("医院等级")
    private Integer hospitalLevel;

    @ApiModelProperty("医联体名称")
    private String yltName;

    @ApiModelProperty("医联体类型")
    private Integer allianceType;

    @ApiModelProperty("状态")
    private Integer status;

    /**
     * organCategory is the code and categoryName its display text.
     */
    @ApiModelProperty("医院类类型code")
    private String organCategory;

    @ApiModelProperty("医院类类型")
    private String categoryName;

    @ApiModelProperty("专家数量")
    private Integer doctorNum;

    @ApiModelProperty("成员医院数量")
    private Integer hosNum;

    /**
     * The total count travels on the row itself, as this class has no separate list wrapper.
     */
    @ApiModelProperty("总条数")
    private Integer total;
}
