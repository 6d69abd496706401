/*
 * One row of the referral list, where every value except id is a String, including type, state and
 * both dates; patientInfo joins name, gender and age into one text, as its Swagger description
 * states.
 */
package com.eltavel.pojo.vo.referral;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 转诊列表项
 */
@Data
@ApiModel("转诊列表项")
public class ReferralPageVo {

    @ApiModelProperty(value = "转诊id")
    private Long id;

    @ApiModelProperty(value = "转诊单号")
    private String viewId;

    @ApiModelProperty(value = "机构名称")
    private String hospitalName;

    @ApiModelProperty(value = "科室名称")
    private String deptDetailName;

    @ApiModelProperty(value = "医生姓名")
    private String doctorName;

    @ApiModelProperty(value = "转诊日期")
    private String referralDate;

    @ApiModelProperty(value = "转诊类型")
    private String type;

    @ApiModelProperty(value = "审核状态")
    private String state;

    @ApiModelProperty(value = "创建时间")
    private String createTime;

    @ApiModelProperty(value = "患者信息（姓名/性别/年龄）")
    private String patientInfo;
}
