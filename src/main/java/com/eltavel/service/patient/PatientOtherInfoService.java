package com.eltavel.service.patient;

import com.eltavel.pojo.entity.patient.PatientOtherInfoEntity;

import java.util.List;

/**
 * Delete, update and save return Long rather than the int row count used by
 * PatientCaseInfoService. Check the implementation before treating the result as a count or as an
 * id.
 */
public interface PatientOtherInfoService {

    /**
     * 根据id查询其他信息实体
     * @param patientOtherInfoId
     * @return
     */
    PatientOtherInfoEntity findPatientOtherInfoById(Long patientOtherInfoId);

    /**
     * 根据id删除其他信息
     * @param patientOtherInfoId
     * @return
     */
    Long deletePatientOtherInfoById(Long patientOtherInfoId);

    /**
     * 根据id修改
     * @param patientOtherInfoEntity
     * @return
     */
    Long updatePatientOtherInfo(PatientOtherInfoEntity patientOtherInfoEntity);

    /**
     * 插入
     * @param patientOtherInfoEntity
     * @return
     */
    Long savePatientOtherInfo(PatientOtherInfoEntity patientOtherInfoEntity);

    /**
     * 根据id集合查询list聚合实体
     * @param patientOtherInfoIdList
     * @return
     */
    List<PatientOtherInfoEntity> findPatientOtherInfoListByIds(List<Long> patientOtherInfoIdList);
}
