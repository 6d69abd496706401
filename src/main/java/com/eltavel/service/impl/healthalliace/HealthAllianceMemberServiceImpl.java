/*
 * Service layer over HospitalHealthAllianceMemberMapper for hospital alliance membership records.
 * Most methods pass their arguments straight to the mapper method of the same name and return its
 * result unchanged. getHealthAllianceByHospitalId and getHealthAlliance add logic: both first find
 * the alliances a hospital belongs to, then the hospital ids of the members of those alliances.
 * The class holds no state besides the mapper.
 */
package com.eltavel.service.impl.healthalliace;

import com.eltavel.dao.healthalliance.HospitalHealthAllianceMemberMapper;
import com.eltavel.pojo.entity.healthallian.HospitalHealthAllianceMemberEntity;
import com.eltavel.service.healthalliace.HealthAllianceMemberService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class HealthAllianceMemberServiceImpl implements HealthAllianceMemberService {



    @Autowired
    private HospitalHealthAllianceMemberMapper hospitalHealthAllianceMemberMapper;

    /**
     * Returns the member hospital ids as a comma-joined string. When the hospital is in no
     * alliance it returns "0", but when alliances exist and the second query finds no ids it
     * returns the empty string. Example: ids 3 and 7 build "3,7,", and the trailing comma is cut
     * to give "3,7".
     */
    @Override
    public String getHealthAllianceByHospitalId(Long hospitalId) {
        String ids = "";
        List<String> allianceUuidList = hospitalHealthAllianceMemberMapper.getMemberAllianceUuidByHosId(hospitalId);
        if (allianceUuidList == null || allianceUuidList.size() < 1) {
            return "0";
        }
        List<Integer> hosIdList = hospitalHealthAllianceMemberMapper.getMemberHosIdByAllianceUuid(allianceUuidList);
        for (Integer hosId : hosIdList) {
            ids += hosId.toString() + ",";
        }
        // The guard keeps an empty result empty instead of calling substring(0, -1).
        if (ids.length() > 0) {
            ids = ids.substring(0, ids.length() - 1);
        }
        return ids;
    }

    @Override
    public HospitalHealthAllianceMemberEntity getHealthAllianceMemberByHospitalId(Long hospitalId) {
        return hospitalHealthAllianceMemberMapper.getHealthAllianceMemberByHospitalId(hospitalId);
    }

    @Override
    public int insertHealthAllianceMember(HospitalHealthAllianceMemberEntity hospitalHealthAllianceMemberEntity) {
        return hospitalHealthAllianceMemberMapper.insert(hospitalHealthAllianceMemberEntity);
    }

    @Override
    public HospitalHealthAllianceMemberEntity queryHospitalHealthAllianceMember(String allianceUuid, Long hospitalId, Integer status) {
        return hospitalHealthAllianceMemberMapper.queryHospitalHealthAllianceMember(allianceUuid, hospitalId, status);
    }

    @Override
    public int updateHospitalHealthAllianceMemberByAllianceUuidAndHosId(String allianceUuid, Long hospitalId, Integer status, Integer isLast) {
        return hospitalHealthAllianceMemberMapper.updateHospitalHealthAllianceMemberByAllianceUuidAndHosId(allianceUuid, hospitalId, status, isLast);
    }

    /**
     * This method and getHealthAllianceMemberByAllianceUuid1 take the same arguments but call
     * separate mapper queries, so any difference in their results comes from the mapper.
     */
    @Override
    public List<HospitalHealthAllianceMemberEntity> getHealthAllianceMemberByAllianceUuid(String viewId, Long hosId) {
        return hospitalHealthAllianceMemberMapper.getHealthAllianceMemberByAllianceUuid(viewId, hosId);
    }

    @Override
    public List<HospitalHealthAllianceMemberEntity> getHealthAllianceMemberByAllianceUuid1(String viewId, Long hosId) {
        return hospitalHealthAllianceMemberMapper.getHealthAllianceMemberByAllianceUuid1(viewId, hosId);
    }

    @Override
    public List<HospitalHealthAllianceMemberEntity> getListHealthAllianceMemberByHospitalId(Long hospitalId) {
        return hospitalHealthAllianceMemberMapper.getListHealthAllianceMemberByHospitalId(hospitalId);
    }

    @Override
    public List<HospitalHealthAllianceMemberEntity> getListHealthAllianceMemberByHospitalIdAndAppCode(Long hospitalId, String appCode) {
        return hospitalHealthAllianceMemberMapper.getListHealthAllianceMemberByHospitalIdAndAppCode(hospitalId, appCode);
    }

    @Override
    public int updateHospitalHealthAllianceMemberIsOnline(String allianceUuid, Integer status) {
        return hospitalHealthAllianceMemberMapper.updateHospitalHealthAllianceMemberIsOnline(allianceUuid, status);
    }

    @Override
    public List<HospitalHealthAllianceMemberEntity> getByAllianceUuId(String uuid) {
        return hospitalHealthAllianceMemberMapper.getByAllianceUuId(uuid);
    }

    /**
     * Takes hospitalId as a String, unlike the Long used elsewhere in this class, and passes it on
     * as is.
     */
    @Override
    public HospitalHealthAllianceMemberEntity getByHospitalIdAndRole(String hospitalId, Integer role) {
        return hospitalHealthAllianceMemberMapper.getByHospitalIdAndRole(hospitalId, role);
    }

    @Override
    public List<HospitalHealthAllianceMemberEntity> isExistYiChun(Long hosId, List<String> viewIdList) {
        return hospitalHealthAllianceMemberMapper.isExistYiChun(hosId, viewIdList);
    }

    /**
     * Returns one String for the whole list, in whatever format the mapper query yields;
     * getHosIdByAllianceList below works the same way.
     */
    @Override
    public String getAllianceUuidByHosIdList(List<String> hosIdList) {
        return hospitalHealthAllianceMemberMapper.getAllianceUuidByHosIdList(hosIdList);
    }

    @Override
    public String getHosIdByAllianceList(List<String> allianceList) {
        return hospitalHealthAllianceMemberMapper.getHosIdByAllianceList(allianceList);
    }

    @Override
    public List<String> getHosIdListByAllianceAndStatus(String allianceUuid, List<Integer> statusList) {
        return hospitalHealthAllianceMemberMapper.getHosIdListByAllianceAndStatus(allianceUuid,statusList);
    }

    @Override
    public List<HospitalHealthAllianceMemberEntity> getListHealthAllianceMemberByAppCode(String appCode) {
        return hospitalHealthAllianceMemberMapper.getListHealthAllianceMemberByAppCode(appCode);
    }

    /**
     * Uses the same two-step lookup as getHealthAllianceByHospitalId but returns a List<Long> from
     * getMemberHosIdByAllianceUuid2. When the hospital is in no alliance it returns a new empty
     * list rather than "0". CollectionUtils.isEmpty covers both a null and an empty uuid list.
     */
    @Override
    public List<Long> getHealthAlliance(Long hosId) {
        List<String> allianceUuidList = hospitalHealthAllianceMemberMapper.getMemberAllianceUuidByHosId(hosId);
        if (CollectionUtils.isEmpty(allianceUuidList)) {
            return new ArrayList<>();
        }
        List<Long> hosIdList = hospitalHealthAllianceMemberMapper.getMemberHosIdByAllianceUuid2(allianceUuidList);
        return hosIdList;
    }



}
