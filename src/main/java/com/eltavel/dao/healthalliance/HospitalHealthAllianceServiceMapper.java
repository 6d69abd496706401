package com.eltavel.dao.healthalliance;

import com.eltavel.pojo.entity.healthallian.HospitalHealthAllianceServiceEntity;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * (HospitalHealthAllianceService)表数据库访问层
 *
 */
public interface HospitalHealthAllianceServiceMapper  {

    /**
     * 根据医院id和服务id查询服务信息
     *
     * @param hospitalId 依赖关系的医院id
     * @param parentHosId 主医院id
     * @param serviceId 服务id
     * @return com.eltavel.pojo.entity.healthallian.HospitalHealthAllianceServiceEntity
     */
    HospitalHealthAllianceServiceEntity getHealthAllianceServiceByHospitalIdAndServiceId(@Param("hospitalId") Long hospitalId,
                                                                                   @Param("parentHosId") Long parentHosId,
                                                                                   @Param("serviceId") Integer serviceId);

    /**
     * 插入医院联盟服务数据
     * @param hospitalHealthAllianceService
     */
    int insertHospitalHealthAllianceService(HospitalHealthAllianceServiceEntity hospitalHealthAllianceService);

    /**
     * 根据医院id和服务id编辑状态
     *
     * @param hospitalId 医院id
     * @param status 状态
     * @param serviceId 服务id
     * @return int
     */
    int updateHealthAllianceService(@Param("hospitalId") Long hospitalId, @Param("status") Integer status, @Param("serviceId") Integer serviceId);

    /**
     * 根据医院id获取服务信息列表
     *
     * @param hospitalId 医院id
     * @return java.util.List<com.eltavel.pojo.entity.healthallian.HospitalHealthAllianceServiceEntity>
     */
    List<HospitalHealthAllianceServiceEntity> getListHospitalHealthAllianceService(Long hospitalId);

    /**
     * 查询联盟服务是否被开启
     * @param hospitalId
     * @param serviceId 服务id
     * @return
     */
    List<HospitalHealthAllianceServiceEntity> selectHospitalHealthAllianceServiceIsOpen(@Param("hospitalId") Long hospitalId, @Param("serviceId") Integer serviceId);

    /**
     * 根据id编辑服务状态
     * @param status 状态
     * @param id id
     * @return int
     */
    int updateStatusById(@Param("status") Integer status,@Param("id") Long id);

    /**
     * 获取被退出的服务信息
     * @return
     */
    List<HospitalHealthAllianceServiceEntity> getDeleteMemberService(@Param("allianceUuid") String allianceUuid);

    /**
     * 将发起方的全部服务下线
     * @param status 状态
     * @param hopitalId 医院id
     * @return
     */
    int updateStatusByHospitalId(@Param("status") Integer status, @Param("hopitalId") Long hopitalId);
}
