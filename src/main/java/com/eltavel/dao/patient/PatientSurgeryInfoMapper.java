package com.eltavel.dao.patient;

import com.eltavel.pojo.entity.patient.PatientSurgeryInfoEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 患者手术信息 Mapper
 */
@Mapper
public interface PatientSurgeryInfoMapper {

    /**
     * 根据id查询
     */
    PatientSurgeryInfoEntity selectById(@Param("id") Long id);

    /**
     * 逻辑删除：把状态改为 status
     */
    Long deleteById(@Param("id") Long id, @Param("status") Integer status);

    /**
     * 根据id修改非空字段
     */
    Long updateSurgeryInfo(PatientSurgeryInfoEntity patientSurgeryInfoEntity);

    /**
     * 新增，生成的主键回填到 id
     */
    Long insertSurgeryInfo(PatientSurgeryInfoEntity patientSurgeryInfoEntity);

    /**
     * 根据id集合与状态查询
     */
    List<PatientSurgeryInfoEntity> findPatientSurgeryInfoListByIds(@Param("ids") List<Long> ids, @Param("status") Integer status);
}
