package com.eltavel.service.healthalliace;

import com.eltavel.pojo.entity.healthallian.HospitalHealthAllianceMemberEntity;

import java.util.List;

/**
 * (HospitalHealthAllianceMember)表服务接口
 *
 */
public interface HealthAllianceMemberService {
   /**
     * 根据成员id获取联盟id
     * @param hospitalId
     * @return
     */
    String getHealthAllianceByHospitalId(Long hospitalId);

    /**
     * 获取成员实体对象
     * @param hospitalId
     * @return
     */
    HospitalHealthAllianceMemberEntity getHealthAllianceMemberByHospitalId(Long hospitalId);

    /**
     * 存储医院联盟成员中间
     * @param hospitalHealthAllianceMember
     * @return
     */
    int insertHealthAllianceMember(HospitalHealthAllianceMemberEntity hospitalHealthAllianceMember);

    /**
     * 查询医院联盟成员中间
     * @param allianceUuid,hosId
     * @return
     */
    HospitalHealthAllianceMemberEntity queryHospitalHealthAllianceMember(String allianceUuid,Long hosId, Integer status);

    /**
     * 修改医院联盟成员中间关系
     * @param allianceUuid,hosId
     * @return
     */
    int updateHospitalHealthAllianceMemberByAllianceUuidAndHosId(String allianceUuid,Long hosId,Integer status,Integer isLast );

    /**
     * 获取联盟内成员
     * @param allianceUuid
     * @return
     */
    List<HospitalHealthAllianceMemberEntity> getHealthAllianceMemberByAllianceUuid(String allianceUuid,Long hosId);

    /**
     * 获取联盟内成员
     * @param allianceUuid
     * @return
     */
    List<HospitalHealthAllianceMemberEntity> getHealthAllianceMemberByAllianceUuid1(String allianceUuid,Long hosId);

    /**
     * 获取成员联盟id
     * @param hosId
     * @return
     */
    List<HospitalHealthAllianceMemberEntity> getListHealthAllianceMemberByHospitalId(Long hosId);

    /**
     * 获取成员联盟id
     * @param hosId
     * @return
     */
    List<HospitalHealthAllianceMemberEntity> getListHealthAllianceMemberByHospitalIdAndAppCode(Long hosId,String appCode);

    /**
     * 医院联盟成员中间是否在线
     * @param allianceUuid,status
     * @return
     */
    int updateHospitalHealthAllianceMemberIsOnline(String allianceUuid,Integer status);

    /**
     * 根据联盟id获取成员医院
     * @param allianceUuid
     * @return
     */
    List<HospitalHealthAllianceMemberEntity> getByAllianceUuId(String allianceUuid);

    /**
     * 使用成员医院id、角色厉来查询
     * @param hosId
     * @param role
     * @return
     */
    HospitalHealthAllianceMemberEntity getByHospitalIdAndRole(String hosId, Integer role);

    /**
     * 判断用是否存在益纯
     * @param hosId
     * @param viewIdList
     * @return
     */
    List<HospitalHealthAllianceMemberEntity> isExistYiChun(Long hosId,List<String> viewIdList);

    /***
     *
     * 获取联盟id
     * @param
     * @return
     */
    String getAllianceUuidByHosIdList(List<String> memberHosList);


    /**
     * 根据联盟id获取医院id
     * @param allianceList
     * @return
     */
    String getHosIdByAllianceList(List<String> allianceList);

    /**
     * 根据联盟id获取 hosId 集合
     * @param allianceUuid
     * @param statusList
     * @return
     */
    List<String> getHosIdListByAllianceAndStatus(String allianceUuid, List<Integer> statusList);

    /**
     * 根据appCode获取联盟信息
     * @param appCode
     * @return
     */
    List<HospitalHealthAllianceMemberEntity> getListHealthAllianceMemberByAppCode(String appCode);

    /**
     * 查询当前医院的联盟主医院列表
     * @param hosId 医院id
     * @return
     */
    List<Long> getHealthAlliance(Long hosId);
}
