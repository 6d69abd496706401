/*
 * Defines how case records are linked to a referral: save one link or a batch, read the linked
 * patient case records by referral id, and delete a referral's links.
 */
package com.eltavel.service.referral;

import com.eltavel.pojo.entity.patient.PatientCaseInfoEntity;
import com.eltavel.pojo.entity.referral.CaseReferralEntity;

import java.util.List;

public interface CaseReferralService {
    /**
     * 保存病例关系
     */
    int saveCaseReferral(CaseReferralEntity caseReferral);

    /**
     * 批量保存病例关系
     * @param caseList 病例列表
     */
    void batchSaveCaseReferral(List<CaseReferralEntity> caseList);

    /**
     * 获取病例列表
     * @param referralId 转诊id
     */
    List<PatientCaseInfoEntity> getCaseReferralList(Long referralId);

    void deleteCaseReferral(Long referralId);
}
