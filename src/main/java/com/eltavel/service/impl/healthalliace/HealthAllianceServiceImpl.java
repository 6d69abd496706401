/*
 * Manages hospital alliance records and their member rows through an alliance mapper and a member
 * mapper. insertHospitalHealthAlliance and updateHospitalHealthAlliance each write to both tables
 * inside one transaction and report success as 1 and failure as 0. The remaining methods pass
 * their arguments to HospitalHealthAllianceMapper and return its result. The transactions roll
 * back only when an exception escapes, so a returned 0 does not undo a write already made in the
 * same call.
 */
package com.eltavel.service.impl.healthalliace;

import com.eltavel.dao.healthalliance.HospitalHealthAllianceMapper;
import com.eltavel.dao.healthalliance.HospitalHealthAllianceMemberMapper;
import com.eltavel.enums.HealthAllianceEnum;
import com.eltavel.pojo.bo.healthallian.HospitalHealthAllianceDto;
import com.eltavel.pojo.entity.healthallian.HospitalHealthAllianceEntity;
import com.eltavel.pojo.entity.healthallian.HospitalHealthAllianceMemberEntity;
import com.eltavel.service.healthalliace.HealthAllianceService;
import com.eltavel.util.UuidUtils;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class HealthAllianceServiceImpl implements HealthAllianceService {

    private Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private HospitalHealthAllianceMapper hospitalHealthAllianceMapper;

    @Autowired
    private HospitalHealthAllianceMemberMapper hospitalHealthAllianceMemberMapper;


    /**
     * Gives the DTO a fresh viewId and the PENDING_REVIEW status before inserting it, so the
     * caller's object carries the new id afterwards. The member row then depends on parentHosId.
     * When it is set and non-zero, the hospital joins the parent's alliance with role 2 and
     * records the parent's id and level. Otherwise it starts its own alliance with role 1. Returns
     * 1 only when both the alliance insert and the member insert report rows.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public int insertHospitalHealthAlliance(HospitalHealthAllianceDto hospitalHealthAllianceDto) {
        int flag = 0;
        //生成唯一的id
        hospitalHealthAllianceDto.setViewId(UuidUtils.generateUUID());
        hospitalHealthAllianceDto.setStatus(HealthAllianceEnum.PENDING_REVIEW.getValue());
        int allianceRows = hospitalHealthAllianceMapper.insert(hospitalHealthAllianceDto);
        if (allianceRows > 0) {
            flag = 1;
            logger.info("申请医联体成功========"+ flag);
            if (hospitalHealthAllianceDto.getParentHosId() != null && hospitalHealthAllianceDto.getParentHosId().intValue() != 0) {
                logger.info("有父医院============");
                //上级医院
                HospitalHealthAllianceMemberEntity parentHospitalHealthAllianceMember = hospitalHealthAllianceMemberMapper.getHealthAllianceMemberByHospitalId(hospitalHealthAllianceDto.getParentHosId());
                flag = 1;
                logger.info("获取父医院信息成功========="+ flag);
                HospitalHealthAllianceMemberEntity hospitalHealthAllianceMember = new HospitalHealthAllianceMemberEntity();
                hospitalHealthAllianceMember.setViewId(hospitalHealthAllianceDto.getViewId());
                hospitalHealthAllianceMember.setAllianceUuid(parentHospitalHealthAllianceMember.getAllianceUuid());
                hospitalHealthAllianceMember.setHospitalId(hospitalHealthAllianceDto.getHospitalId());
                hospitalHealthAllianceMember.setHospitalLevel(hospitalHealthAllianceDto.getHospitalLevel());
                hospitalHealthAllianceMember.setParentHosId(hospitalHealthAllianceDto.getParentHosId());
                hospitalHealthAllianceMember.setParentHosLevel(hospitalHealthAllianceDto.getParentHosLevel());
                hospitalHealthAllianceMember.setRole(2);
                hospitalHealthAllianceMember.setStatus(HealthAllianceEnum.PENDING_REVIEW.getValue());
                int memberRows = hospitalHealthAllianceMemberMapper.insert(hospitalHealthAllianceMember);
                if (memberRows > 0) {
                    logger.info("添加中间表成功======="+ flag);
                } else{
                    // Setting 0 here does not throw, so the alliance row inserted above stays
                    // committed.
                    flag = 0;
                    logger.info("添加中间表失败======="+ flag);
                }
            } else {
                logger.info("无父医联体========");
                HospitalHealthAllianceMemberEntity hospitalHealthAllianceMember = new HospitalHealthAllianceMemberEntity();
                hospitalHealthAllianceMember.setViewId(hospitalHealthAllianceDto.getViewId());
                // Using the new viewId as allianceUuid makes this hospital the root of a new
                // alliance. A later applicant naming this hospital as parent picks up this uuid
                // through the parent branch above.
                hospitalHealthAllianceMember.setAllianceUuid(hospitalHealthAllianceDto.getViewId());
                hospitalHealthAllianceMember.setHospitalId(hospitalHealthAllianceDto.getHospitalId());
                hospitalHealthAllianceMember.setHospitalLevel(hospitalHealthAllianceDto.getHospitalLevel());
                hospitalHealthAllianceMember.setRole(1);
                hospitalHealthAllianceMember.setStatus(HealthAllianceEnum.PENDING_REVIEW.getValue());
                int memberRows = hospitalHealthAllianceMemberMapper.insert(hospitalHealthAllianceMember);
                if (memberRows > 0) {
                    flag = 1;
                    logger.info("添加中间表成功======="+ flag);
                } else{
                    flag = 0;
                    logger.info("添加中间表失败======="+ flag);
                }
            }
        } else {
            flag = 0;
            logger.info("申请医联体失败========="+ flag);
        }
        return flag;

    }

    /**
     * Returns 0 without writing when the hospital has no alliance record. Otherwise it stores the
     * auditor and status on the alliance row, then copies the same status to the hospital's member
     * rows. It returns 1 only when both updates report rows, and a 0 from the member update leaves
     * the alliance update in place.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public int updateHospitalHealthAlliance(Long auditorId, Integer auditorType, Integer status, Long hospitalId) {
        int flag = 0;
        HospitalHealthAllianceEntity hospitalHealthAlliance = hospitalHealthAllianceMapper.selectByHosptialId(hospitalId);
        if (hospitalHealthAlliance == null) {
            logger.info("该医院未申请医联体========="+ flag);
            return flag;
        }
        int allianceRows = hospitalHealthAllianceMapper.updateByHospitalId(auditorId, auditorType, status, hospitalId);
        if (allianceRows > 0) {
            logger.info("医联体修改状态成功======="+ flag);
            int memberRows = hospitalHealthAllianceMemberMapper.updateByHospitalId(status, hospitalId);
            if (memberRows > 0) {
                flag = 1;
                logger.info("中间表状态修改成功======="+ flag);
            } else {
                flag = 0;
                logger.info("中间表状态修改失败======="+ flag);
            }
        } else {
            flag = 0;
            logger.info("医联体修改状态失败======="+ flag);
        }
        return flag;

    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public List<HospitalHealthAllianceEntity> getListHospitalHealthAlliance() {
         List<HospitalHealthAllianceEntity> list = hospitalHealthAllianceMapper.getListHospitalHealthAlliance();
        return list;
    }

    @Override
    public HospitalHealthAllianceEntity queryHospitalHealthAllianceByHosId(Long hospitalId) {
        return hospitalHealthAllianceMapper.selectByHosptialId(hospitalId);
    }


    /**
     * Unlike insertHospitalHealthAlliance, this method and insertHospitalHealthAllianceEntity
     * write only the alliance table. They set no viewId or status and create no member row.
     */
    @Override
    public int saveHospitalHealthAllianceEntity(Long hospitalId, String hospitalName, Integer hospitalLevel) {
        return  hospitalHealthAllianceMapper.saveHospitalHealthAllianceEntity(hospitalId,hospitalName,hospitalLevel);
    }

    @Override
    public int insertHospitalHealthAllianceEntity(HospitalHealthAllianceEntity hospitalHealthAlliance) {
        return hospitalHealthAllianceMapper.insertHospitalHealthAllianceEntity(hospitalHealthAlliance);
    }

    @Override
    public List<HospitalHealthAllianceEntity> queryHospitalHealthAlliance(String search, Integer type, Integer status, String appCode) {
        return hospitalHealthAllianceMapper.queryHospitalHealthAlliance(search, type, status, appCode);
    }

    /**
     * Counts with the same search, type and status filters as queryHospitalHealthAlliance, but the
     * count ignores appCode.
     */
    @Override
    public int getCountHospitalHealthAlliance(String search, Integer type, Integer status) {
        return hospitalHealthAllianceMapper.getCountHospitalHealthAlliance(search, type, status);
    }

    @Override
    public HospitalHealthAllianceEntity getHospitalHealthAllianceByViewId(String allianceUuid) {
        return hospitalHealthAllianceMapper.getHospitalHealthAllianceByViewId(allianceUuid);
    }

    /**
     * Uses a separate mapper query from getHospitalHealthAllianceByViewId with the same argument.
     */
    @Override
    public HospitalHealthAllianceEntity getHospitalHealthAllianceByViewId1(String allianceUuid) {
        return hospitalHealthAllianceMapper.getHospitalHealthAllianceByViewId1(allianceUuid);
    }

    @Override
    public int deleteHealthAlliance(String allianceUuid, Integer status) {
        return hospitalHealthAllianceMapper.deleteHealthAlliance(allianceUuid, status);
    }

    /**
     * Pairs with getCountHospitalHealthAlliance1: both take the member list as an extra filter
     * alongside search, type and status.
     */
    @Override
    public List<HospitalHealthAllianceEntity> queryHospitalHealthAllianceByAlliance(List<HospitalHealthAllianceMemberEntity> healthAllianceMemberEntityList, String search, Integer type, Integer status) {
        return hospitalHealthAllianceMapper.queryHospitalHealthAllianceByAlliance(healthAllianceMemberEntityList, search, type, status);
    }

    @Override
    public int getCountHospitalHealthAlliance1(List<HospitalHealthAllianceMemberEntity> healthAllianceMemberEntityList, String search, Integer type, Integer status) {
        return hospitalHealthAllianceMapper.getCountHospitalHealthAlliance1(healthAllianceMemberEntityList, search, type, status);
    }

    @Override
    public HospitalHealthAllianceEntity queryHospitalHealthAllianceByHosIdAndAllianceUuid(Long hospitalId,  String allianceUuid) {
        return hospitalHealthAllianceMapper.queryHospitalHealthAllianceByHosIdAndAllianceUuid(hospitalId,allianceUuid);
    }


    /**
     * Calls the same mapper method as deleteHealthAlliance, so both methods have the same effect
     * for the same uuid and status.
     */
    @Override
    public int updateHospitalHealthAllianceIsOnline(String allianceUuid, Integer status) {
        return hospitalHealthAllianceMapper.deleteHealthAlliance(allianceUuid, status);
    }

    @Override
    public int queryHealthAllianceCount() {
        return hospitalHealthAllianceMapper.queryHealthAllianceCount();
    }

    @Override
    public String getHosHealthAllianceByName(String search) {
        return hospitalHealthAllianceMapper.getHosHealthAllianceByName(search);
    }
}
