/*
 * Links surgery records to referrals: saves write link rows through SurgeryReferralMapper, and the
 * read turns a referral's link rows into surgery ids and then loads the surgery details from
 * PatientSurgeryInfoService. Every method except that read is a single call to the mapper.
 */
package com.eltavel.service.impl.referral;

import com.eltavel.dao.referral.SurgeryReferralMapper;
import com.eltavel.pojo.entity.patient.PatientSurgeryInfoEntity;
import com.eltavel.pojo.entity.referral.SurgeryReferralEntity;
import com.eltavel.service.patient.PatientSurgeryInfoService;
import com.eltavel.service.referral.SurgeryReferralService;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description 转诊信息手术
 */
@Service
public class SurgeryReferralServiceImpl implements SurgeryReferralService {

    @Autowired
    private SurgeryReferralMapper surgeryReferralMapper;
    @Autowired
    private PatientSurgeryInfoService patientSurgeryInfoService;

    @Override
    public int saveSurgeryReferral(SurgeryReferralEntity surgeryReferralEntity) {
        return surgeryReferralMapper.insertSelective(surgeryReferralEntity);
    }

    /**
     * 批量保存手术信息
     * @param surgeryList 手术列表
     */
    @Override
    public void batchSaveSurgery(List<SurgeryReferralEntity> surgeryList) {
        surgeryReferralMapper.batchSaveSurgeryReferral(surgeryList);
    }

    @Override
    public List<PatientSurgeryInfoEntity> getSurgeryInfoList(Long referralId) {
        // This empty list is what the caller gets when the referral has no linked surgeries.
        List<PatientSurgeryInfoEntity> patientSurgeryInfoEntities = new ArrayList<>();
        //1、查询转诊表关联手术关系id
        List<SurgeryReferralEntity> surgeryList = surgeryReferralMapper.getSurgeryInfoList(referralId, 1);
        // The ids keep the order of the link rows and are not de-duplicated before the lookup.
        List<Long> surgeryIds = surgeryList.stream().map(SurgeryReferralEntity::getSurgeryId).collect(Collectors.toList());

        //获取手术信息
        if (surgeryIds.size() == 0){
            // Returning here means the surgery service is never called with an empty id list.
            return patientSurgeryInfoEntities;
        }
        patientSurgeryInfoEntities = patientSurgeryInfoService.findPatientSurgeryInfoListByIds(surgeryIds);
        return patientSurgeryInfoEntities;
    }

    @Override
    public void deleteSurgeryReferral(Long referralId) {
        // The mapper's second argument is the fixed value -1, unlike the 1 that getSurgeryInfoList
        // passes.
        surgeryReferralMapper.deleteSurgeryByReferralId(referralId, -1);
    }
}
