package com.eltavel.dao.healthalliance;

import com.eltavel.pojo.entity.healthallian.HospitalHealthAllianceMemberEntity;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * Hospital ids appear as Long, Integer or String depending on the method, so pick the variant that
 * matches the caller's type. getMemberHosIdByAllianceUuid and getMemberHosIdByAllianceUuid2 take
 * an unannotated List, which MyBatis exposes to the statement as list or collection. Single-result
 * methods throw when several rows match.
 */
@Repository
public interface HospitalHealthAllianceMemberMapper {

    /**
     * 新增
     * @param healthAllianceMemberEntity
     * @return
     */
    int insert(HospitalHealthAllianceMemberEntity healthAllianceMemberEntity);

    /**
     * 审批
     * @param status
     * @param hospitalId
     * @return
     */
    int updateByHospitalId(@Param("status") Integer status, @Param("hospitalId") Long hospitalId);

    /**
     * 查询医院健康联盟成员
     * @param hospitalId
     * @return
     */
    HospitalHealthAllianceMemberEntity getHealthAllianceMemberByHospitalId(Long hospitalId);

    /**
     * 获取联盟成员
     * @param allianceUuId
     * @return
     */
    String selectHealthAllianceMemberByAllianceUuid(String allianceUuId);

    /**
     * 查询
     * @param allianceUuid
     * @param hosId
     * @return
     */
    HospitalHealthAllianceMemberEntity queryHospitalHealthAllianceMember(@Param("allianceUuid") String allianceUuid, @Param("hospitalId") Long hosId, @Param("status") Integer status);

    /**
     * 修改为当前联盟
     * @param allianceUuid 新联盟编号
     * @param hosId 医院id
     * @param status 审核状态
     * @param isLast 是否是最后所在审核
     * @return
     */
    int updateHospitalHealthAllianceMemberByAllianceUuidAndHosId(@Param("allianceUuid") String allianceUuid,@Param("hospitalId") Long hosId, @Param("status") Integer status, @Param("isLast") Integer isLast);

    /**
     * 获取联盟成员
     * @param viewId
     * @param hosId
     * @return
     */
    List<HospitalHealthAllianceMemberEntity> getHealthAllianceMemberByAllianceUuid(@Param("viewId") String viewId, @Param("hosId") Long hosId);

    /**
     * 获取联盟成员,根据状态筛选
     * @param viewId
     * @param hosId
     * @return
     */
    List<HospitalHealthAllianceMemberEntity> getHealthAllianceMemberByAllianceUuid1(@Param("viewId") String viewId, @Param("hosId") Long hosId);

    /**
     * 查询医院健康联盟UUID
     * @param hosId
     * @return
     */
    List<String> getMemberAllianceUuidByHosId(Long hosId);

    /**
     * 查询医院健康联盟成员
     * @param allianceUuid
     * @return
     */
    List<Integer> getMemberHosIdByAllianceUuid(List<String> allianceUuid);

    /**
     * 查询医院健康联盟成员
     * @param allianceUuid
     * @return
     */
    List<Long> getMemberHosIdByAllianceUuid2(List<String> allianceUuid);

    /**
     * 获取当前医院所属的医联体
     * @param hospitalId
     * @return
     */
    List<HospitalHealthAllianceMemberEntity> getListHealthAllianceMemberByHospitalId(@Param("hospitalId") Long hospitalId);

    /**
     * 根据appCode获取当前医院所属的医联体
     */
    List<HospitalHealthAllianceMemberEntity> getListHealthAllianceMemberByHospitalIdAndAppCode(@Param("hospitalId") Long hospitalId,@Param("appCode") String appCode);

    /**
     * 变更联盟成员状态
     * @param allianceUuid
     * @return
     */
    int updateHospitalHealthAllianceMemberIsOnline(@Param("allianceUuid") String allianceUuid, @Param("status") Integer status);

    /**
     *  获取联盟所有成员
     * @param allianceUuid
     * @return
     */
    List<HospitalHealthAllianceMemberEntity> getByAllianceUuId(@Param("allianceUuid") String allianceUuid);

    /**
     * hospitalId is a String here. One member per hospital and role is expected, and MyBatis
     * throws if several match.
     */
    HospitalHealthAllianceMemberEntity getByHospitalIdAndRole(@Param("hospitalId") String hospitalId, @Param("role") Integer role);

    /**
     * 判断是否存在医院与医联体的关系
     * @param hosId 医院id
     * @param viewIdList 联盟id
     * @return
     */
    List<HospitalHealthAllianceMemberEntity> isExistYiChun(@Param("hosId") Long hosId, @Param("viewIdList") List<String> viewIdList);

    /**
     * Many ids go in and one String comes out, so the statement must yield at most one row.
     */
    String getAllianceUuidByHosIdList(@Param("hosIdList") List<String> hosIdList);

    /**
     * Same single-row rule as getAllianceUuidByHosIdList.
     */
    String getHosIdByAllianceList(@Param("allianceList") List<String> allianceList);

    /**
     * Returns hospital ids as strings, unlike the Integer and Long variants above.
     */
    List<String> getHosIdListByAllianceAndStatus(@Param("allianceUuid") String allianceUuid, @Param("statusList") List<Integer> statusList);

    List<HospitalHealthAllianceMemberEntity> getListHealthAllianceMemberByAppCode(String appCode);
}
