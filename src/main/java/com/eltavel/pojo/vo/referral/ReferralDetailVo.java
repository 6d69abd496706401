/*
 * Detail of one referral as shown to the user: outgoing and receiving hospital, department and
 * doctor, the review outcome with its refusal reason, and the patient's identity and contact data.
 */
package com.eltavel.pojo.vo.referral;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 转诊详情
 */
@Data
@ApiModel("转诊详情")
public class ReferralDetailVo {

    @ApiModelProperty(value = "转诊id")
    private Long id;

    @ApiModelProperty(value = "转诊单号")
    private String viewId;

    /**
     * type, state and receiveDate are Strings here, not the Integer codes and Date used in
     * ReferralVo and ReferralCurtVo, so whatever fills them must turn the codes and the date into
     * text first.
     */
    @ApiModelProperty(value = "转诊类型")
    private String type;

    @ApiModelProperty(value = "审核状态")
    private String state;

    @ApiModelProperty(value = "机构名称")
    private String hospitalName;

    @ApiModelProperty(value = "转出科室名称")
    private String deptDetailName;

    @ApiModelProperty(value = "转出医生姓名")
    private String doctorName;

    @ApiModelProperty(value = "接收机构名称")
    private String receiveHospitalName;

    @ApiModelProperty(value = "接收科室名称")
    private String receiveDeptDetailName;

    @ApiModelProperty(value = "接诊医生姓名")
    private String receiveDoctorName;

    @ApiModelProperty(value = "转诊日期")
    private String receiveDate;

    @ApiModelProperty(value = "拒绝原因")
    private String reason;

    @ApiModelProperty(value = "就诊人id")
    private Long patientId;

    @ApiModelProperty(value = "患者姓名")
    private String patientName;

    @ApiModelProperty(value = "患者性别")
    private Integer patientGender;

    @ApiModelProperty(value = "患者年龄")
    private Integer patientAge;

    /**
     * Phone and card number are full personal data; CommonUtils.mobileEncrypt and
     * CommonUtils.idEncrypt can mask them for display.
     */
    @ApiModelProperty(value = "患者手机号")
    private String patientPhone;

    @ApiModelProperty(value = "患者身份证号")
    private String patientCardNo;
}
