/*
 * Query parameters for looking up patient cases: appCode and organId must be present, while idCard
 * and patientName are optional.
 */
package com.eltavel.pojo.vo.patient;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotEmpty;

@ApiModel(value = "患者病历查询参数")
@Data
public class PatientCaseReqVO {

    @ApiModelProperty(value = "身份证号")
    private String idCard;

    @ApiModelProperty(value = "患者姓名")
    private String patientName;

    @NotEmpty(message = "平台code不能为空")
    @ApiModelProperty(value = "平台code")
    private String appCode;

    @NotEmpty(message = "医院id不能为空")
    @ApiModelProperty(value = "医院id")
    private String organId;

}
