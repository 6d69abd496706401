/*
 * Defines how surgery records are linked to a referral: single and batch saves, a read that
 * returns the linked patient surgery records, and a delete by referral id.
 */
package com.eltavel.service.referral;

import com.eltavel.pojo.entity.patient.PatientSurgeryInfoEntity;
import com.eltavel.pojo.entity.referral.SurgeryReferralEntity;

import java.util.List;

public interface SurgeryReferralService {
    /**
     * 保存手术信息
     * @param surgeryReferral 手术
     */
    int saveSurgeryReferral(SurgeryReferralEntity surgeryReferral);

    /**
     * 批量保存手术信息
     * @param surgeryList 手术列表
     */
    void batchSaveSurgery(List<SurgeryReferralEntity> surgeryList);

    /**
     * 获取手术列表
     * @param referralId 转诊id
     */
    List<PatientSurgeryInfoEntity> getSurgeryInfoList(Long referralId);

    void deleteSurgeryReferral(Long referralId);
}
