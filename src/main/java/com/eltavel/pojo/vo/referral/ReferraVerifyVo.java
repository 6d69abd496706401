/*
 * Request body for reviewing a referral: the referral id, the new review state code, the receiving
 * doctor chosen by id and name, and a refusal reason, each with Lombok-generated accessors.
 */
package com.eltavel.pojo.vo.referral;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 转诊审核参数
 */
@Data
@ApiModel("转诊审核参数")
public class ReferraVerifyVo {

    @ApiModelProperty(value = "转诊id")
    private Long id;

    @ApiModelProperty(value = "审核状态")
    private Integer state;

    @ApiModelProperty(value = "接诊医生id")
    private Long receiveDoctorId;

    @ApiModelProperty(value = "接诊医生姓名")
    private String receiveDoctorName;

    @ApiModelProperty(value = "拒绝原因")
    private String reason;
}
