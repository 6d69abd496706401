/*
 * Response of the referral detail view, bundling the referral itself with the patient's referral
 * history and case records; both lists start as null, since @Data adds no defaults.
 */
package com.eltavel.pojo.vo.referral;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

/**
 * 转诊详情及病历资料
 */
@Data
@ApiModel("转诊详情及病历资料")
public class ReferralDetailListVo {

    @ApiModelProperty(value = "转诊信息")
    private ReferralDetailVo referralDetailVo;

    @ApiModelProperty(value = "转诊履历")
    private List<ReferralCurtVo> referralCurtVos;

    @ApiModelProperty(value = "病历资料")
    private List<PatientCaseVo> patientCaseVos;
}
