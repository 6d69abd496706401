/*
 * Request body for applying to join a health alliance. It names the applicant, its hospital and
 * level, the alliance name and the superior hospital with its level.
 */
package com.eltavel.pojo.bo.healthallian;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 申请医联体. viewId and status are filled by the service, not by the caller.
 */
@ApiModel
@Data
public class HospitalHealthAllianceDto {

    /**
     * hidden = true leaves viewId and status out of the generated API docs, so callers see only
     * the request fields.
     */
    @ApiModelProperty(value = "医联体uuid", hidden = true)
    private String viewId;

    @ApiModelProperty(value = "申请者id")
    private Long applicantId;

    @ApiModelProperty(value = "申请者type")
    private Integer applicantType;

    @ApiModelProperty(value = "医院id")
    private Long hospitalId;

    @ApiModelProperty(value = "医院等级")
    private Integer hospitalLevel;

    @ApiModelProperty(value = "医联体名称")
    private String yltName;

    @ApiModelProperty(value = "上级医院id")
    private Long parentHosId;

    @ApiModelProperty(value = "上级医院等级")
    private Integer parentHosLevel;

    @ApiModelProperty(value = "状态", hidden = true)
    private Integer status;
}
