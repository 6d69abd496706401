/*
 * Referral form submitted when a referral is created: the type code, the outgoing and receiving
 * hospitals by id and name, the referral date, and the patient's identity, gender, age and contact
 * data.
 */
package com.eltavel.pojo.vo.referral;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;

/**
 * 转诊单信息
 */
@Data
@ApiModel("转诊单信息")
public class ReferralVo {

    @ApiModelProperty(value = "转诊类型")
    private Integer type;

    @ApiModelProperty(value = "转出机构id")
    private Long hospitalId;

    @ApiModelProperty(value = "转出机构名称")
    private String hospitalName;

    @ApiModelProperty(value = "转出科室名称")
    private String deptDetailName;

    @ApiModelProperty(value = "转出医生姓名")
    private String doctorName;

    @ApiModelProperty(value = "接收机构id")
    private Long receiveHospitalId;

    @ApiModelProperty(value = "接收机构名称")
    private String receiveHospitalName;

    @ApiModelProperty(value = "接收科室名称")
    private String receiveDeptDetailName;

    /**
     * Unlike ReferralDetailVo, the referral date is a java.util.Date here and type is an Integer
     * code.
     */
    @ApiModelProperty(value = "转诊日期")
    private Date receiveDate;

    @ApiModelProperty(value = "就诊人id")
    private Long patientId;

    @ApiModelProperty(value = "患者姓名")
    private String patientName;

    @ApiModelProperty(value = "患者性别")
    private Integer patientGender;

    @ApiModelProperty(value = "患者年龄")
    private Integer patientAge;

    @ApiModelProperty(value = "患者手机号")
    private String patientPhone;

    @ApiModelProperty(value = "患者身份证号")
    private String patientCardNo;
}
