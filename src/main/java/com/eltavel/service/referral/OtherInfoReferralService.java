/*
 * Defines how other-info records are linked to a referral: single and batch saves, plus a read and
 * a delete that are both narrowed by a type argument as well as the referral id.
 */
package com.eltavel.service.referral;

import com.eltavel.pojo.entity.patient.PatientOtherInfoEntity;
import com.eltavel.pojo.entity.referral.OtherInfoReferralEntity;

import java.util.List;

/**
 * 转诊其他信息关系
 */
public interface OtherInfoReferralService {

    /**
     * 保存其他信息关系
     */
    int saveOtherInfoReferral(OtherInfoReferralEntity otherInfoReferral);

    /**
     * 批量保存 其他信息
     * @param otherInfoList 列表
     */
    void batchSaveOtherInfo(List<OtherInfoReferralEntity> otherInfoList);

    /**
     * 获取其他信息列表
     * @param referralId 转诊id
     */
    List<PatientOtherInfoEntity> getOtherInfoList(Long referralId, Integer type);

    /**
     * Unlike the case and surgery delete methods, this one also takes a type.
     */
    void deleteOtherInfo(Long referralId, Integer type);
}
