/*
 * Thin service layer over the patient surgery-info mapper: each method passes its input to a
 * single mapper call and returns that result directly, with no checks, caching or extra logic.
 */
package com.eltavel.service.impl.patient;

import com.eltavel.dao.patient.PatientSurgeryInfoMapper;
import com.eltavel.pojo.entity.patient.PatientSurgeryInfoEntity;
import com.eltavel.service.patient.PatientSurgeryInfoService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PatientSurgeryInfoServiceImpl implements PatientSurgeryInfoService {

    private static final Logger log = LoggerFactory.getLogger(PatientSurgeryInfoServiceImpl.class);

    @Autowired
    private PatientSurgeryInfoMapper patientSurgeryInfoMapper;

    @Override
    public PatientSurgeryInfoEntity findPatientSurgeryInfoById(Long id) {
        return patientSurgeryInfoMapper.selectById(id);
    }

    @Override
    public Long deletePatientSurgeryInfoById(Long id) {
        // Forwards the id with the fixed value -1 as a second argument to the delete query.
        return patientSurgeryInfoMapper.deleteById(id, -1);
    }

    @Override
    public Long updatePatientSurgeryInfo(PatientSurgeryInfoEntity patientSurgeryInfoEntity) {
        // Updates go through the mapper's own updateSurgeryInfo statement rather than a generic
        // update by id, so which columns change is decided there.
        return patientSurgeryInfoMapper.updateSurgeryInfo(patientSurgeryInfoEntity);
    }

    @Override
    public Long savePatientSurgeryInfo(PatientSurgeryInfoEntity patientSurgeryInfoEntity) {
        return patientSurgeryInfoMapper.insertSurgeryInfo(patientSurgeryInfoEntity);
    }

    @Override
    public List<PatientSurgeryInfoEntity> findPatientSurgeryInfoListByIds(List<Long> ids) {
        // The constant 1 is sent with the id list, and an empty or null list is passed through
        // unchecked.
        return patientSurgeryInfoMapper.findPatientSurgeryInfoListByIds(ids, 1);
    }
}
