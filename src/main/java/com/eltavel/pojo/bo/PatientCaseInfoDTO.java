package com.eltavel.pojo.bo;

/**
 * 患者病例相关常量
 */
public class PatientCaseInfoDTO {

    /**
     * 病例类型：会诊下单时创建的病例（转诊创建的病例为 1，见 ReferralServiceImpl.CASE_TYPE_REFERRAL）
     */
    public static final Integer CONSULTATION_TYPE = 2;
}
