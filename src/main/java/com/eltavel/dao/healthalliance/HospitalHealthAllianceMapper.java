package com.eltavel.dao.healthalliance;

import com.eltavel.pojo.bo.healthallian.HospitalHealthAllianceDto;
import com.eltavel.pojo.entity.healthallian.HospitalHealthAllianceEntity;
import com.eltavel.pojo.entity.healthallian.HospitalHealthAllianceMemberEntity;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface HospitalHealthAllianceMapper {

    /**
     * 新增医院健康联盟申请
     * @param hospitalHealthAllianceDto
     * @return
     */
    int insert(HospitalHealthAllianceDto hospitalHealthAllianceDto);

    /**
     * 修改
     * @param entity
     * @return
     */
    int update(HospitalHealthAllianceEntity entity);

    /**
     * 根据医院编号查询
     * @param hospitalId
     * @return
     */
    HospitalHealthAllianceEntity selectByHosptialId(Long hospitalId);

    /**
     * 审批申请
     * @param auditorId
     * @param auditorType
     * @param status
     * @param hospitalId
     * @return
     */
    int updateByHospitalId(@Param("auditorId") Long auditorId,@Param("auditorType") Integer auditorType,@Param("status") Integer status,@Param("hospitalId") Long hospitalId);

    /**
     * 查询医院健康联盟
     * @return
     */
    List<HospitalHealthAllianceEntity> getListHospitalHealthAlliance();

    /**
     * 保存数据
     * @return
     */
    int saveHospitalHealthAllianceEntity(@Param("hospitalId") Long hospitalId, @Param("hospitalName") String hospitalName, @Param("hospitalLevel") Integer hospitalLevel);

    /**
     * 重新申请
     * @return
     */
    int insertHospitalHealthAllianceEntity(HospitalHealthAllianceEntity hospitalHealthAllianceEntity);

    /**
     * 审核-查询医院健康联盟列表(超级管理员)
     * @param type
     * @return
     */
    List<HospitalHealthAllianceEntity> queryHospitalHealthAlliance(@Param("search") String search, @Param("type") Integer type,@Param("status") Integer status,@Param("appCode") String appCode);

    /**
     * 查询医院健康联盟总数(超级管理员)
     * @param type
     * @return
     */
    int getCountHospitalHealthAlliance(@Param("search") String search, @Param("type") Integer type,@Param("status") Integer status);

    /**
     * 查询医院健康联盟详情
     * @param viewId
     * @return
     */
    HospitalHealthAllianceEntity getHospitalHealthAllianceByViewId(String viewId);

    /**
     * 创始机构代审核文件
     * @param viewId
     * @return
     */
    HospitalHealthAllianceEntity getHospitalHealthAllianceByViewId1(String viewId);

    /**
     * 删除联盟
     * @param allianceUuid
     * @return
     */
    int deleteHealthAlliance(@Param("allianceUuid") String allianceUuid,@Param("status") Integer status);

    /**
     * 查询列表
     * @param healthAllianceMemberEntityList
     * @param search
     * @param type
     * @return
     */
    List<HospitalHealthAllianceEntity> queryHospitalHealthAllianceByAlliance(@Param("healthAllianceMemberEntityList") List<HospitalHealthAllianceMemberEntity> healthAllianceMemberEntityList, @Param("search") String search, @Param("type") Integer type,@Param("status") Integer status);

    /**
     * 查询总数
     * @param healthAllianceMemberEntityList
     * @param search
     * @param type
     * @return
     */
    int getCountHospitalHealthAlliance1(@Param("healthAllianceMemberEntityList") List<HospitalHealthAllianceMemberEntity> healthAllianceMemberEntityList,@Param("search") String search, @Param("type") Integer type,@Param("status") Integer status);

    /**
     * 查询医院健康联盟
     * @param hospitalId
     * @param allianceUuid
     * @return
     */
    HospitalHealthAllianceEntity queryHospitalHealthAllianceByHosIdAndAllianceUuid(@Param("hospitalId") Long hospitalId,@Param("allianceUuid") String allianceUuid);

    /**
     * 统计健康联盟数量
     * @return
     */
    int queryHealthAllianceCount();

    /**
     * 根据医院名称查询健康联盟
     */
    String getHosHealthAllianceByName(@Param("search") String search);
}
