package com.eltavel.pojo.vo.referral;

import io.swagger.annotations.ApiModel;

/**
 * 转诊草稿病例资料: the same fields as a referral's case (PatientCaseInfoVo)
 */
@ApiModel("转诊草稿病例资料")
public class PatientCaseDraftVo extends PatientCaseInfoVo {
}
