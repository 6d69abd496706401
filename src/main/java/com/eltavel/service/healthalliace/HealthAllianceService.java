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
     * @param type
     * @param status
     * @param id
     * @return
     */
    int updateHospitalHealthAlliance(Long hosId, Integer type,Integer status, Long id);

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
     * @param hosId,reason,allianceUuid
     * @return
     */
    int saveHospitalHealthAllianceEntity(Long hosId, String reason, Integer allianceUuid);

    /**
     * 存储医院联盟
     * @param hospitalHealthAlliance
     * @return
     */
    int insertHospitalHealthAllianceEntity(HospitalHealthAllianceEntity hospitalHealthAlliance);

    /**
     * 查询医院联盟
     * @param allianceUuid
     * @param page
     * @param size
     * @return
     */
    List<HospitalHealthAllianceEntity> queryHospitalHealthAlliance(String allianceUuid,Integer page, Integer size, String orderByStr);

    /**
     * Returns a count for keyword kw and takes page and size like queryHospitalHealthAlliance,
     * which filters by allianceUuid and also takes an order string. Callers pairing a count with a
     * page of rows should pass the same filter to both methods.
     */
    int getCountHospitalHealthAlliance(String kw, Integer page, Integer size);

    /**
     * 通过中间表唯一Id查询联盟发起单位
     * @param orderViewId
     * @return
     */
    HospitalHealthAllianceEntity getHospitalHealthAllianceByViewId(String orderViewId);

    /**
     * 通过中间表唯一Id查询联盟发起单位
     * @param viewId
     * @return
     */
    HospitalHealthAllianceEntity getHospitalHealthAllianceByViewId1(String viewId);

    /**
     * 根据hosId，联盟方id来取消医院
     * @param id
     * @param allianceUuid
     * @return
     */
    int deleteHealthAlliance(String id, Integer allianceUuid);

    /**
     * 根据联盟id获取医院信息以及审核状态
     * @param healthAllianceList
     * @return
     */
    List<HospitalHealthAllianceEntity> queryHospitalHealthAllianceByAlliance(List<HospitalHealthAllianceMemberEntity> healthAllianceList,
                                                                             String kw,Integer page, Integer type);

    /**
     * 根据医院联盟信息获取
     * @param healthAllianceList
     * @param kw
     * @return
     */
    int getCountHospitalHealthAlliance1(List<HospitalHealthAllianceMemberEntity> healthAllianceList, String kw,Integer  page, Integer staus);

    /**
     * 查询医院是否在联盟中
     * @param hosId
     * @return
     */
    HospitalHealthAllianceEntity queryHospitalHealthAllianceByHosIdAndAllianceUuid(Long hosId,String allianceUuid);

    /**
     * 医院是否在线
     * @param hosId，isOnline
     * @return
     */
    int updateHospitalHealthAllianceIsOnline(String hosId,Integer isOnline);

    /**
     * 获取所有联盟医院总数
     * @return
     */
    int queryHealthAllianceCount();

    /**
     * 获取所有联盟医院医院id、联盟医院
     * @param hos_name
     * @return
     */
    String getHosHealthAllianceByName(String hos_name);
}
