package com.eltavel.service.healthalliace;

import com.eltavel.pojo.bo.healthallian.HospitalHealthAllianceDto;
import com.eltavel.pojo.entity.healthallian.HospitalHealthAllianceEntity;
import com.eltavel.pojo.entity.healthallian.HospitalHealthAllianceMemberEntity;

import java.util.List;

/**
 * (HospitalHealthAlliance)表服务接口
 *
 */
public interface HealthAllianceService {
    /***
     * 创建或修改医院联盟信息
     * @param healthAllianceDto
     * @return
     */
    int insertHospitalHealthAlliance(HospitalHealthAllianceDto healthAllianceDto);

    /***
     *  修改医院联盟信息
     * @param auditorType
     * @param status
     * @param hospitalId
     * @return
     */
    int updateHospitalHealthAlliance(Long auditorId, Integer auditorType,Integer status, Long hospitalId);

    /**
     * 获取所有联盟信息
     * @param
     * @return
     */
    List<HospitalHealthAllianceEntity> getListHospitalHealthAlliance();

    /**
     * 查询医院联盟
     * @param
     * @return
     */
    HospitalHealthAllianceEntity queryHospitalHealthAllianceByHosId(Long hosId);

    /**
     * 存储医院联盟
     * @param hosId,hospitalName,hospitalLevel
     * @return
     */
    int saveHospitalHealthAllianceEntity(Long hosId, String hospitalName, Integer hospitalLevel);

    /**
     * 存储医院联盟
     * @param hospitalHealthAlliance
     * @return
     */
    int insertHospitalHealthAllianceEntity(HospitalHealthAllianceEntity hospitalHealthAlliance);

    /**
     * 查询医院联盟
     * @param search
     * @param type
     * @param status
     * @return
     */
    List<HospitalHealthAllianceEntity> queryHospitalHealthAlliance(String search,Integer type, Integer status, String appCode);

    /**
     * Returns a count for keyword kw and takes type and status like queryHospitalHealthAlliance,
     * which also takes an appCode. Callers pairing a count with a page of rows should pass the
     * same filter to both methods.
     */
    int getCountHospitalHealthAlliance(String kw, Integer type, Integer status);

    /**
     * 通过中间表唯一Id查询联盟发起单位
     * @param allianceUuid
     * @return
     */
    HospitalHealthAllianceEntity getHospitalHealthAllianceByViewId(String allianceUuid);

    /**
     * 通过中间表唯一Id查询联盟发起单位
     * @param allianceUuid
     * @return
     */
    HospitalHealthAllianceEntity getHospitalHealthAllianceByViewId1(String allianceUuid);

    /**
     * 根据联盟方id来更新联盟状态
     * @param allianceUuid
     * @param status
     * @return
     */
    int deleteHealthAlliance(String allianceUuid, Integer status);

    /**
     * 根据联盟id获取医院信息以及审核状态
     * @param healthAllianceList
     * @return
     */
    List<HospitalHealthAllianceEntity> queryHospitalHealthAllianceByAlliance(List<HospitalHealthAllianceMemberEntity> healthAllianceList,
                                                                             String kw,Integer type, Integer status);

    /**
     * 根据医院联盟信息获取
     * @param healthAllianceList
     * @param kw
     * @return
     */
    int getCountHospitalHealthAlliance1(List<HospitalHealthAllianceMemberEntity> healthAllianceList, String kw,Integer  type, Integer status);

    /**
     * 查询医院是否在联盟中
     * @param hosId
     * @return
     */
    HospitalHealthAllianceEntity queryHospitalHealthAllianceByHosIdAndAllianceUuid(Long hosId,String allianceUuid);

    /**
     * 医院是否在线
     * @param allianceUuid，status
     * @return
     */
    int updateHospitalHealthAllianceIsOnline(String allianceUuid,Integer status);

    /**
     * 获取所有联盟医院总数
     * @return
     */
    int queryHealthAllianceCount();

    /**
     * 获取所有联盟医院医院id、联盟医院
     * @param search
     * @return
     */
    String getHosHealthAllianceByName(String search);
}
