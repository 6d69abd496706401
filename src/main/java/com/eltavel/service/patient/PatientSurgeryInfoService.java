package com.eltavel.service.patient;

import com.eltavel.pojo.entity.patient.PatientSurgeryInfoEntity;

import java.util.List;

/**
 * Like PatientOtherInfoService, the write and delete methods return Long, not an int row count.
 * Read the implementation before relying on the returned value being a count or a generated id.
 */
public interface PatientSurgeryInfoService {

    /**
     *  根据id查询手术信息实体
     * @param patientSurgeryInfoId
     * @return
     */
    PatientSurgeryInfoEntity findPatientSurgeryInfoById(Long patientSurgeryInfoId);

    /**
     * 根据id删除手术信息
     * @param patientSurgeryInfoId
     * @return
     */
    Long deletePatientSurgeryInfoById(Long patientSurgeryInfoId);

    /**
     * 根据id修改
     * @param patientSurgeryInfoEntity
     * @return
     */
    Long updatePatientSurgeryInfo(PatientSurgeryInfoEntity patientSurgeryInfoEntity);

    /**
     * 插入
     * @param patientSurgeryInfoEntity
     * @return
     */
    Long savePatientSurgeryInfo(PatientSurgeryInfoEntity patientSurgeryInfoEntity);

    /**
     * 根据id集合查询list聚合实体
     * @param patientSurgeryInfoIdList
     * @return
     */
    List<PatientSurgeryInfoEntity> findPatientSurgeryInfoListByIds(List<Long> patientSurgeryInfoIdList);
}
