package com.eltavel.dao.patient;

import com.eltavel.pojo.entity.patient.PatientOtherInfoEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 患者病例其他信息 Mapper
 */
@Mapper
public interface PatientOtherInfoMapper {

    /**
     * 根据id查询
     */
    PatientOtherInfoEntity selectById(@Param("id") Long id);

    /**
     * 逻辑删除：把状态改为 status
     */
    Long deleteById(@Param("id") Long id, @Param("status") Integer status);

    /**
     * 根据id修改非空字段
     */
    Long updateById(PatientOtherInfoEntity patientOtherInfoEntity);

    /**
     * 新增，生成的主键回填到 id
     */
    Long insertOtherInfo(PatientOtherInfoEntity patientOtherInfoEntity);

    /**
     * 根据id集合与状态查询
     */
    List<PatientOtherInfoEntity> findPatientOtherInfoListByIds(@Param("ids") List<Long> ids, @Param("status") Integer status);
}
