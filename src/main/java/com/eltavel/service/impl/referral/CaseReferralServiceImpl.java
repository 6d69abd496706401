/*
 * Stores links between referrals and patient case records through CaseReferralMapper and resolves
 * a referral's links into full case records. Listing reads the link rows, collects their case ids,
 * and fetches all of those cases in a single PatientCaseInfoService call. Listing passes 1 and
 * deletion passes -1 as the mapper's extra argument.
 */
package com.eltavel.service.impl.referral;

import com.eltavel.dao.referral.CaseReferralMapper;
import com.eltavel.pojo.entity.patient.PatientCaseInfoEntity;
import com.eltavel.pojo.entity.referral.CaseReferralEntity;
import com.eltavel.service.patient.PatientCaseInfoService;
import com.eltavel.service.referral.CaseReferralService;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class CaseReferralServiceImpl implements CaseReferralService {

    @Autowired
    private CaseReferralMapper caseReferralMapper;

    @Autowired
    private PatientCaseInfoService patientCaseInfoService;
    @Override
    public int saveCaseReferral(CaseReferralEntity caseReferralEntity) {

        return caseReferralMapper.insertSelective(caseReferralEntity);
    }

    @Override
    @Transactional(rollbackFor = RuntimeException.class)
    public void batchSaveCaseReferral(List<CaseReferralEntity> caseList) {
        caseReferralMapper.batchSaveCaseReferral(caseList);
    }

    @Override
    public List<PatientCaseInfoEntity> getCaseReferralList(Long referralId) {
        List<CaseReferralEntity> caseList = caseReferralMapper.getCaseReferralList(referralId, 1);
        // Ids are mapped one per link row, so duplicate or null case ids in the rows carry through
        // to the lookup.
        List<Long> caseIds = caseList.stream().map(CaseReferralEntity::getCaseId).collect(Collectors.toList());
        List<PatientCaseInfoEntity> patientCaseInfoDTOS = new ArrayList<>();
        // With no link rows, e.g. a referral never given cases, caseIds is empty and a new empty
        // list is returned without calling the case service.
        if(caseIds.size() == 0){
            return patientCaseInfoDTOS;
        }
        patientCaseInfoDTOS = patientCaseInfoService.findPatientCaseInfoListByIds(caseIds);
        return patientCaseInfoDTOS;
    }

    @Override
    public void deleteCaseReferral(Long referralId) {
        // Acts on every link row of the referral; nothing is returned, so callers cannot tell how
        // many rows were affected.
        caseReferralMapper.deleteCaseReferralByReferral(referralId, -1);
    }
}
