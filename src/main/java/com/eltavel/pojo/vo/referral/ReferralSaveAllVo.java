/*
 * Request body for creating a referral in one call: the referral form plus lists of the patient's
 * case records, surgery records and other records, each field starting as null.
 */
package com.eltavel.pojo.vo.referral;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

/**
 * 创建转诊参数
 */
@Data
@ApiModel("创建转诊参数")
public class ReferralSaveAllVo {

    @ApiModelProperty(value = "转诊单信息")
    private ReferralVo referralVo;

    @ApiModelProperty(value = "患者病例信息")
    private List<PatientCaseInfoVo> patientCaseInfoVos;

    @ApiModelProperty(value = "手术记录")
    private List<PatientSurgeryInfoVo> patientSurgeryInfoVos;

    @ApiModelProperty(value = "其他（化验，影像，医嘱，康复）")
    private List<PatientOtherInfoVo> patientOtherInfoVos;
}
