/*
 * Stores links between referrals and patient "other info" records through OtherInfoReferralMapper,
 * and turns a referral's links of one type into full records. Listing filters link rows by
 * referral and type, collects their ids, and fetches the records in one PatientOtherInfoService
 * call. Listing passes 1 and deletion passes -1 as the mapper's final argument.
 */
package com.eltavel.service.impl.referral;

import com.eltavel.dao.referral.OtherInfoReferralMapper;
import com.eltavel.pojo.entity.patient.PatientOtherInfoEntity;
import com.eltavel.pojo.entity.referral.OtherInfoReferralEntity;
import com.eltavel.service.patient.PatientOtherInfoService;
import com.eltavel.service.referral.OtherInfoReferralService;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OtherInfoReferralServiceImpl implements OtherInfoReferralService {

    @Autowired
    private OtherInfoReferralMapper otherInfoReferralMapper;

    @Autowired
    private PatientOtherInfoService patientOtherInfoService;

    @Override
    public int saveOtherInfoReferral(OtherInfoReferralEntity otherInfoReferral) {
        // Returns the mapper's count unchanged for the caller to interpret.
        return otherInfoReferralMapper.insertSelective(otherInfoReferral);
    }

    @Override
    public void batchSaveOtherInfo(List<OtherInfoReferralEntity> infoList) {
        otherInfoReferralMapper.batchSaveOtherInfoReferral(infoList);
    }

    @Override
    public List<PatientOtherInfoEntity> getOtherInfoList(Long referralId, Integer type) {
        List<PatientOtherInfoEntity> patientOtherInfoEntities = new ArrayList<>();
        // Both referralId and type narrow the rows, so the same referral yields different lists
        // for different type values.
        List<OtherInfoReferralEntity> infoList = otherInfoReferralMapper.getOtherInfoList(referralId, type, 1);
        List<Long> otherInfoIds = infoList.stream().map(OtherInfoReferralEntity::getOtherInfoId).collect(Collectors.toList());
        // An empty id list short-circuits to a new empty list, so the info service is only queried
        // when at least one link row matched.
        if(otherInfoIds.size() == 0){
            return patientOtherInfoEntities;
        }
        patientOtherInfoEntities = patientOtherInfoService.findPatientOtherInfoListByIds(otherInfoIds);
        return patientOtherInfoEntities;
    }

    @Override
    public void deleteOtherInfo(Long referralId, Integer type) {
        // Only link rows of the given type for this referral are targeted; other types under the
        // same referral are left alone.
        otherInfoReferralMapper.deleteOtherInfoByReferral(referralId,type, -1);
    }
}
